/**
 * Stand-in for androidx.appcompat.view.SupportMenuInflater (AAR-only library): the framework
 * inflater, plus the app-namespace item attributes app:actionViewClass (the view is made with the
 * menu's context) and app:showAsAction.
 */
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;

public class SupportMenuInflater extends MenuInflater {
    private final Context context;

    public SupportMenuInflater(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void inflate(int menuRes, Menu menu) {
        super.inflate(menuRes, menu);
        try (XmlResourceParser parser = context.getResources().getLayout(menuRes)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                int id = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
                // Skips items with no android:id, so they get no app:showAsAction or
                // app:actionViewClass, where the real inflater applies them to every item.
                MenuItem item = id == 0 ? null : menu.findItem(id);
                if (item == null) {
                    continue;
                }
                int showAsAction = AppAttributes.getInt(parser, "showAsAction", -1);
                if (showAsAction >= 0) {
                    item.setShowAsAction(showAsAction);
                }
                String actionViewClass = AppAttributes.getString(parser, "actionViewClass");
                if (actionViewClass != null) {
                    item.setActionView((View) Class.forName(actionViewClass, true, context.getClassLoader())
                            .getConstructor(Context.class).newInstance(context));
                }
            }
        } catch (Exception e) {
            // Throws IllegalStateException, where the real SupportMenuInflater throws
            // InflateException.
            throw new IllegalStateException("Error inflating menu XML", e);
        }
    }
}
