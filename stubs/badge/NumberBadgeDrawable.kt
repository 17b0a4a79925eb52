/**
 * Stand-in for a badge drawable of the Material components library (AAR-only), under the name the
 * app uses: a red circle with a white [number], drawn at the top-end corner of its bounds and moved
 * by the offsets.
 */
package badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class NumberBadgeDrawable(context: Context) : Drawable() {
    var number = 0
        set(value) { field = value; invalidateSelf() }
    var horizontalOffset = 0
        set(value) { field = value; invalidateSelf() }
    var verticalOffset = 0
        set(value) { field = value; invalidateSelf() }

    private val size = Math.round(16 * context.resources.displayMetrics.density)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 11 * context.resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    override fun getIntrinsicWidth() = size

    override fun getIntrinsicHeight() = size

    override fun draw(canvas: Canvas) {
        val radius = size / 2f
        val x = bounds.right - radius + horizontalOffset
        val y = bounds.top + radius + verticalOffset
        paint.color = 0xFFB3261E.toInt()
        canvas.drawCircle(x, y, radius, paint)
        paint.color = 0xFFFFFFFF.toInt()
        canvas.drawText(number.toString(), x, y - (paint.ascent() + paint.descent()) / 2, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
