/*
 * Which ledger a list shows; passed to view holders and page loads.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

enum class LedgerType {
    coin,
    money
}
