/** Stand-in for androidx.activity.result.ActivityResultCallback (AAR-only library). */
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
