/** Stand-in for a Play services Dynamite VersionPolicy.IVersions (obfuscated library part): where a module's versions are read. */
package app.remote;

import android.content.Context;

public interface ModuleVersions {
    int getLocalVersion(Context context, String moduleId);

    int getVersion(Context context, String moduleId, boolean forceStaging);
}
