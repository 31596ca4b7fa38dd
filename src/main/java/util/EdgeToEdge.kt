package util

import android.view.View

object EdgeToEdge {

    /**
     * Lets the window lay out the view's content behind the status bar, which stays shown.
     */
    fun addEdgeToEdge(view: View) {
        view.systemUiVisibility = view.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
