/** Stand-in for a Play services Task (obfuscated library part): the outcome of a settings fetch. */
package tasks;

public interface FetchResult {
    boolean isSuccessful();

    Throwable getError();
}
