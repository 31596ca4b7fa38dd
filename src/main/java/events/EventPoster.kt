/*
 * Single shared instance that writes each posted event's fields to the log.
 */
package events

import logging.log

class EventPoster private constructor() {

    fun post(params: EventParams) {
        log(this, "post event: $params")
    }

    companion object {
        private val instance = EventPoster()

        fun getInstance(): EventPoster = instance
    }
}
