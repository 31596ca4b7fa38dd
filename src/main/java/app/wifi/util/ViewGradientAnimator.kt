/*
 * Paints a four-stop gradient onto a view through the GradientColor builder; the two public
 * methods differ only in their color arrays. Each array needs four entries, one per position.
 */
package app.wifi.util

import android.graphics.Color
import android.view.View
import gradient.GradientColor

object ViewGradientAnimator {

    private fun applyGradient(view: View, colors: IntArray) {
        GradientColor
            .create()
            .setColors(colors)
            .setPositions(
                0.0f,
                0.15f,
                0.25f,
                1.0f
            ).setAngle(90.0f)
            .setTarget(view)
    }

    fun applyPrimaryGradient(view: View) {
        applyGradient(
            view,
            intArrayOf(
                Color.parseColor("#0697FF"),
                Color.parseColor("#42B4FF"),
                Color.parseColor("#F6F9FD"),
                Color.parseColor("#F7F9FC")
            )
        )
    }

    fun applyLightGradient(view: View) {
        applyGradient(
            view,
            intArrayOf(
                Color.parseColor("#D0EBFF"),
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#FFFFFF")
            )
        )
    }

}
