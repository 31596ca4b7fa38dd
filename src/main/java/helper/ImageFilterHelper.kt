package helper

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.BarUtils

/**
 * Status bar helpers for screens that draw behind a transparent status bar.
 */
object ImageFilterHelper {

    /**
     * Makes the status bar transparent; lightMode true gives dark status bar icons.
     */
    fun setupStatusBar(activity: Activity, lightMode: Boolean) {
        BarUtils.transparentStatusBar(activity)
        BarUtils.setStatusBarLightMode(activity, lightMode)
    }

    /**
     * Grows the title bar by the status bar height and pads its content below the status bar.
     */
    fun fitTitleBar(titleBar: View) {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        titleBar.layoutParams?.takeIf { it.height > 0 }?.let { it.height += statusBarHeight }
        titleBar.setPadding(
            titleBar.paddingLeft, titleBar.paddingTop + statusBarHeight,
            titleBar.paddingRight, titleBar.paddingBottom
        )
    }

    /**
     * Moves a header view below the status bar with a top margin; a second call adds nothing.
     */
    fun applyFilter(view: View) {
        BarUtils.addMarginTopEqualStatusBarHeight(view)
    }
}
