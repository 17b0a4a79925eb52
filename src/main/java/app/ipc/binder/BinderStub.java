/*
 * Abstract Binder base for BinderInterface implementations, with a zero interfaceVersion constant.
 */
package app.ipc.binder;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements BinderInterface, IInterface {

  public static final int interfaceVersion = 0;
}
