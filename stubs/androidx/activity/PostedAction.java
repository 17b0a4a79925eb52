/**
 * Stand-in for an R8-merged lambda Runnable (AAR-only library name) that the About screen posts:
 * kind 19 puts a "1" badge on the top-end corner of the fragment's purchase button (its overlay).
 */
package androidx.activity;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class PostedAction implements Runnable {
    private final int kind;
    private final Fragment fragment;

    public PostedAction(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View view = fragment.getView();
        View button = view == null ? null : view.findViewById(com.talnodex.notepad.R.id.purchase);
        if (kind != 19 || button == null) {
            return;
        }
        float density = button.getResources().getDisplayMetrics().density;
        int size = Math.round(16 * density);
        int left = button.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 0 : button.getWidth() - size;
        Badge badge = new Badge(button.getResources().getDisplayMetrics().scaledDensity);
        badge.setBounds(left, 0, left + size, size);
        button.getOverlay().clear();
        button.getOverlay().add(badge);
    }

    /** A red circle with a white "1". */
    private static final class Badge extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Badge(float scaledDensity) {
            paint.setTextSize(11 * scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            paint.setColor(0xFFB3261E);
            canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), getBounds().width() / 2f, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText("1", getBounds().exactCenterX(), getBounds().exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
