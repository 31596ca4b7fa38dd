package events

/** Reports the app start as an event. */
class MyEventManager private constructor() {

    fun report() {
        EventLogger.logEvent("ow_app_start")
    }

    object Factory {
        private val instance = MyEventManager()
        fun getInstance() = instance
    }

    companion object {
        val factory = Factory
    }
}
