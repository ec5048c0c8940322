package kotlin.a

fun <T> emptySet(): Set<T> = EmptySet

/**
 * Size 0 or 1 is replaced by a shared or single-element set. Larger sets are returned as they are.
 */
fun <T> Set<T>.optimizeReadOnlySet() = when (size) {
    0 -> emptySet()
    1 -> singletonSet(iterator().next())
    else -> this
}
