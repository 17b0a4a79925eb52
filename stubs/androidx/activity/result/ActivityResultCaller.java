/** Stand-in for androidx.activity.result.ActivityResultCaller (AAR-only library). */
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Lacks the library's second overload, which also takes a registry.
 */
public interface ActivityResultCaller {
    <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback);
}
