package app.tracking

/**
 * Hears the clicks and shows of the ads of a place.
 */
interface AdTracker {
    fun onAdClicked(place: String) {
        AdTracker.log("clicked", place)
    }

    fun onAdShown(place: String) {
        AdTracker.log("shown", place)
    }

    companion object {
        fun log(message: String, place: String) {
            logging.log(AdTracker, "[$place] $message")
        }
    }
}
