/** Stand-in for a Play services Task continuation (obfuscated library part): runs when a settings fetch ends. */
package tasks;

public interface FetchCallback {
    Object handleFetchResult(FetchResult result);
}
