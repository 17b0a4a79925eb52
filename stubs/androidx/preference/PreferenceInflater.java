/**
 * Stand-in for androidx.preference's PreferenceInflater (AAR-only library): builds a
 * PreferenceScreen from preferences XML (PreferenceScreen, ListPreference, Preference) and stores
 * each setting's android:defaultValue if it has no value yet.
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class PreferenceInflater {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private PreferenceInflater() {
    }

    public static PreferenceScreen inflate(Context context, int xmlRes, SharedPreferences preferences) {
        PreferenceScreen screen = null;
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                Preference preference;
                switch (parser.getName()) {
                    case "PreferenceScreen":
                        preference = new PreferenceScreen(context);
                        break;
                    case "ListPreference":
                        ListPreference list = new ListPreference(context);
                        list.entries = array(context, parser, "entries");
                        list.entryValues = array(context, parser, "entryValues");
                        preference = list;
                        break;
                    // Any other tag, including categories and switches, becomes a plain
                    // Preference; the library builds the named class.
                    default:
                        preference = new Preference(context);
                        break;
                }
                preference.key = parser.getAttributeValue(ANDROID_NS, "key");
                preference.title = text(context, parser, "title");
                preference.summary = text(context, parser, "summary");
                preference.onAttached(preferences, text(context, parser, "defaultValue"));
                if (screen == null) {
                    screen = (PreferenceScreen) preference;
                } else {
                    // Every later element is added flat to the root screen, so nesting in the XML
                    // is lost, unlike the library's tree.
                    screen.addPreference(preference);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Error inflating preferences XML", e);
        }
        return screen;
    }

    private static CharSequence text(Context context, XmlResourceParser parser, String name) {
        int res = parser.getAttributeResourceValue(ANDROID_NS, name, 0);
        return res != 0 ? context.getText(res) : parser.getAttributeValue(ANDROID_NS, name);
    }

    private static CharSequence[] array(Context context, XmlResourceParser parser, String name) {
        int res = parser.getAttributeResourceValue(ANDROID_NS, name, 0);
        return res == 0 ? null : context.getResources().getTextArray(res);
    }
}
