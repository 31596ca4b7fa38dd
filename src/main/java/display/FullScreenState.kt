package display

object FullScreenState {
    /**
     * True from the show of a full-screen ad until it is dismissed or fails to show.
     */
    var isShowing = false
}
