/** Stand-in for com.bumptech.glide.RequestBuilder (AAR-only library): into() shows the placeholder only (see Glide). */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class RequestBuilder<T> {
    private final Context context;
    private final Object model;
    private Drawable placeholder;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<T> placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    /**
     * Ignores the model; Glide would load it, not just the placeholder.
     */
    public void into(ImageView view) {
        view.setImageDrawable(placeholder);
    }
}
