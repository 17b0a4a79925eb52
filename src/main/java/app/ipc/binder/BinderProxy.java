/*
 * Wraps an IBinder and returns it unchanged from asBinder, serving as both BinderInterface and
 * IInterface.
 */
package app.ipc.binder;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements BinderInterface, IInterface {

  public final IBinder binder;

  public BinderProxy(IBinder iBinder) {
    binder = iBinder;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }
}
