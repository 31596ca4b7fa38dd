/*
 * Toggles a view between INVISIBLE and VISIBLE, keeping its layout space.
 */
package app.wifi.util

import android.view.View

object ViewVisibility {
    fun setInvisible(view: View, invisible: Boolean) {
        view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }
}
