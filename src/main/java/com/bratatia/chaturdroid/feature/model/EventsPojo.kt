/*
 * Wraps a read-only list of EventFormattedModel; toString prints the list's own string inside
 * EventsPojo braces.
 */
package com.bratatia.chaturdroid.feature.model

import com.bratatia.events.EventFormattedModel

data class EventsPojo (private val events: List<EventFormattedModel>){

    override fun toString(): String {
        return "EventsPojo{" +
                " events='" + events + '\'' +
                '}'
    }
}
