/**
 * Helper of the stand-ins (not a library class): reads an app-namespace attribute (app:menu,
 * app:headerLayout, app:layoutManager, ...) by name, so the stand-ins need no R of the app.
 */
package androidx.appcompat.view;

import android.util.AttributeSet;

public final class AppAttributes {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private AppAttributes() {
    }

    private static int indexOf(AttributeSet attrs, String name) {
        if (attrs == null) {
            return -1;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i)) && !ANDROID_NS.equals(attrs.getAttributeNamespace(i))) {
                return i;
            }
        }
        return -1;
    }

    public static int getResourceId(AttributeSet attrs, String name) {
        int index = indexOf(attrs, name);
        return index < 0 ? 0 : attrs.getAttributeResourceValue(index, 0);
    }

    public static String getString(AttributeSet attrs, String name) {
        int index = indexOf(attrs, name);
        return index < 0 ? null : attrs.getAttributeValue(index);
    }

    public static int getInt(AttributeSet attrs, String name, int defaultValue) {
        int index = indexOf(attrs, name);
        return index < 0 ? defaultValue : attrs.getAttributeIntValue(index, defaultValue);
    }
}
