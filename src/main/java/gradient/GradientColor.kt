package gradient

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/**
 * Builds a linear gradient background. The angle is in degrees in screen coordinates, so 0 runs
 * left to right and 90 top to bottom; positions pair with colors by index.
 */
class GradientColor private constructor() {
    private var colors = IntArray(0)
    private var positions: FloatArray? = null
    private var angle = 0f

    companion object {
        fun create() = GradientColor()
    }

    fun setColors(colors: IntArray) = apply { this.colors = colors }

    fun setPositions(vararg positions: Float) = apply { this.positions = positions }

    fun setAngle(angle: Float) = apply { this.angle = angle }

    /**
     * Sets the gradient as the view's background; it spans the view's size whenever that changes.
     */
    fun setTarget(view: View) {
        val radians = Math.toRadians(angle.toDouble())
        val dx = cos(radians).toFloat()
        val dy = sin(radians).toFloat()
        val colors = colors
        val positions = positions
        view.background = ShapeDrawable(RectShape()).apply {
            shaderFactory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader {
                    val cx = width / 2f
                    val cy = height / 2f
                    return LinearGradient(
                        cx - dx * cx, cy - dy * cy, cx + dx * cx, cy + dy * cy,
                        colors, positions, Shader.TileMode.CLAMP
                    )
                }
            }
        }
    }
}
