package kotlin.a

import java.util.Arrays
import java.util.Collections

fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)

fun <T> Array<T>.copyToArrayOfAny(isVarargs: Boolean): Array<Any?>
        = if (isVarargs && this.javaClass == Array<Any?>::class.java) this as Array<Any?> else Arrays.copyOf(this, size, Array<Any?>::class.java)
