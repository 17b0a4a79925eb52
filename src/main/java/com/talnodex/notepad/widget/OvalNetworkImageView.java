package com.talnodex.notepad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Shows the network image clipped to the oval inscribed in the view bounds.
 */
public class OvalNetworkImageView extends NetworkImageView {

    private Canvas bitmapCanvas;
    private Paint paint;
    private RectF ovalBounds;
 
    public OvalNetworkImageView(Context context) {
        super(context);
    }
 
    public OvalNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public OvalNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
 
        // The image is drawn into this bitmap, which then fills the oval through a shader
        Bitmap bm = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bm);
        ovalBounds = new RectF(0, 0, w, h);
 
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
 
        BitmapShader shader = new BitmapShader(bm, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
 
    }
 
    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass paints into the offscreen bitmap, not the screen; bitmapCanvas is set
        // only in onSizeChanged, which must run first.
        // The bitmap is cleared first, so no pixels of an earlier image show through.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(bitmapCanvas);
        // The shader supplies that bitmap's pixels, so only the oval shows.
        canvas.drawOval(ovalBounds, paint);
    }
}
