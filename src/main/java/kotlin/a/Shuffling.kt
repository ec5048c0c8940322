package kotlin.a

import java.util.Collections

fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>): Unit {
    // Lists of 0 or 1 element are left untouched.
    if (size > 1) Collections.sort(this, comparator)
}

/**
 * Shuffles the list from toMutableList, using the default random source of Collections.shuffle.
 */
fun <T> Iterable<T>.shuffled(): List<T> = toMutableList().apply { Collections.shuffle(this) }
