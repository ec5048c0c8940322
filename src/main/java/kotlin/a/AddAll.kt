package kotlin.a

fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    if (elements is Collection<T>)
        // Collections go to the member bulk addAll. Other iterables are added one by one, and true
        // means at least one add changed this collection.
        return addAll(elements)
    var changed: Boolean = false
    for (item in elements)
        if (add(item)) changed = true
    return changed
}
