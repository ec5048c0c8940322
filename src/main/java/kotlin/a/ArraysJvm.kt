package kotlin.a

/**
 * Delegates to ArraysUtilJVM.
 */
fun <T> Array<out T>.asList(): List<T> = ArraysUtilJVM.asList(this)
