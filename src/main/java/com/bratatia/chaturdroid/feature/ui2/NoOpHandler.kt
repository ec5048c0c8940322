/*
 * Zero-argument function that does nothing; hideProgress uses it as its default handler.
 */
package com.bratatia.chaturdroid.feature.ui2

object NoOpHandler : ()-> Unit {
    override fun invoke() {
    }
}
