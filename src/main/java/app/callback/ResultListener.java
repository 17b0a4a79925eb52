/*
 * Declares a single callback that receives each Result event.
 */
package app.callback;

public interface ResultListener {
    void onResult(Result event);
}
