/*
 * Fills an Outline for a view using a ShapeDrawable built from the ShapeableImageView's C, sized
 * to its v bounds, created once and reused.
 */
package ui.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import ui.shape.ShapeDrawable;

public final class ShapeableOutlineProvider extends ViewOutlineProvider {
    public final ShapeableImageView shapeableView;
    public final Rect outlineBounds = new Rect();

    public ShapeableOutlineProvider(ShapeableImageView shapeableView) {
        this.shapeableView = shapeableView;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // With C null the outline is left untouched.
        if (shapeableView.C == null) {
            return;
        }
        // Lazily create the drawable that supplies the outline
        if (shapeableView.B == null) {
            shapeableView.B = new ShapeDrawable(shapeableView.C);
        }
        RectF bounds = shapeableView.v;
        // round sends each edge to the nearest integer, for example left 10.4 to 10 and right 20.6
        // to 21; outlineBounds is reused across calls.
        bounds.round(outlineBounds);
        shapeableView.B.setBounds(outlineBounds);
        shapeableView.B.getOutline(outline);
    }
}
