package kotlin.a

import java.util.ArrayList

fun <T> emptyList(): List<T> = EmptyList

fun <T> listOf(vararg elements: T): List<T> = if (elements.isNotEmpty()) elements.asList() else emptyList()

fun <T> toArrayList(vararg elements: T): List<T> {
    // Always returns a new list, even when empty, unlike listOf.
    if (elements.isEmpty()) return ArrayList<T>()
    return ArrayList<T>(ArrayAsCollection(elements, true))
}

/**
 * Gives -1 for an empty list.
 */
val <T> List<T>.lastIndex: Int get() = this.size - 1

fun <T> List<T>.optimizeReadOnlyList() = when (size) {
    0 -> emptyList()
    1 -> singletonList(this[0])
    else -> this
}

fun throwIndexOverflow(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
}
