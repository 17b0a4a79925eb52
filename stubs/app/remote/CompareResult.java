/** Stand-in for a Play services Dynamite VersionPolicy.SelectionResult (obfuscated library part): both versions and the choice (-1 local, 1 remote, 0 none). */
package app.remote;

public final class CompareResult {
    public int localVersion;
    public int remoteVersion;
    public int result;
}
