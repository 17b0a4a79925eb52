/** Stand-in for a Play services Dynamite VersionPolicy (obfuscated library part merged into app.remote): picks the local or the remote module version. */
package app.remote;

import android.content.Context;

public interface ConfigSource {
    CompareResult compareVersions(Context context, String moduleId, ModuleVersions moduleVersions);
}
