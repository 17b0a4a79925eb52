/** Stand-in for the Crashlytics settings JSON transform (obfuscated Firebase library part). */
package settings;

import app.remote.RemoteConfigParser;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
    AppSettings parseSettings(RemoteConfigParser timeSource, JSONObject json) throws JSONException;
}
