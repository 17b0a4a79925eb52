/*
 * Draws a grey filled circle, centred and sized to the shorter side of the bounds, with an
 * optional white upper-cased letter centred on it. Alpha and colour filter are applied to both
 * paints together.
 */
package drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round avatar showing one letter (upper-cased), or just the circle when there is none.
 */
public final class LetterDrawable extends Drawable {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String letter;

    public LetterDrawable(Context context, String letter) {
        // A null letter stays null, so draw paints only the circle.
        this.letter = letter == null ? null : letter.toUpperCase();
        circlePaint.setColor(0xFF757575);
        letterPaint.setColor(0xFFFFFFFF);
        letterPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Example: bounds of 100×80 give a radius of 40, and the circle is centred in the
        // rectangle.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
        if (letter != null) {
            // The text size equals the radius, so the letter scales with the circle. A radius of
            // 40 gives 40px text.
            letterPaint.setTextSize(radius);
            // The letter's vertical centre is half its ascent plus descent above the baseline.
            float baseline = bounds.exactCenterY() - (letterPaint.ascent() + letterPaint.descent()) / 2;
            canvas.drawText(letter, bounds.exactCenterX(), baseline, letterPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Both paints take the same alpha, so the letter never fades apart from the circle.
        circlePaint.setAlpha(alpha);
        letterPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        letterPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circle are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
