/**
 * Stand-in for the event parameters builder of Firebase Analytics KTX (library), under the name the
 * app uses: the parameters are put into bundle.
 */
package events;

import android.os.Bundle;

public final class ParamsHolder {
    public final Bundle bundle = new Bundle();

    public ParamsHolder(int size) {
    }
}
