package kotlin.a

fun <T> Array<out T>.contains(element: T): Boolean = indexOf(element) >= 0

/**
 * Null is matched with == against each slot, so equals is never called on a null element. Returns
 * the first match or -1.
 */
fun <T> Array<out T>.indexOf(element: T): Int {
    if (element == null) {
        for (index in indices)
            if (this[index] == null)
                return index
    } else {
        for (index in indices)
            if (element == this[index])
                return index
    }
    return -1
}

fun <T> Array<T>.asSequence(): Sequence<T> {
    if (isEmpty()) return emptySequence()
    // Each iteration takes a new iterator, so the sequence can be walked more than once.
    return Sequence { this.iterator() }
}
