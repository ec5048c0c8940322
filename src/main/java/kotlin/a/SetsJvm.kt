package kotlin.a

/**
 * Returns Java's immutable single-element set.
 */
fun <T> singletonSet(element: T): Set<T> = java.util.Collections.singleton(element)
