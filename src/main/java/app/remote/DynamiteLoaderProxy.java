/*
 * Sends module-load requests over a binder to a remote loader interface. Every method follows the
 * same sequence: createRequest gives a fresh parcel, the arguments are written in a fixed order,
 * transactAndRead sends it with a method-specific transaction code, and ObjectWrapper.asInterface
 * turns the strong binder in the reply into a ModuleHandle before the reply parcel is recycled.
 * The methods differ only in transaction code and in whether they write a second wrapper or a
 * boolean and a long.
 */
package app.remote;

import android.os.IBinder;
import android.os.Parcel;
import binder.ProxyBase;
import dynamic.ModuleHandle;
import dynamic.ObjectWrapper;
import parcel.ParcelUtils;

public final class DynamiteLoaderProxy extends ProxyBase {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 3);
    }

    public final ModuleHandle loadModule(ObjectWrapper wrapper, String str, int i) {
        Parcel parcel = createRequest();
        ParcelUtils.writeWrapper(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        // Transaction code 2; the remote side reads wrapper, string and int in exactly this order,
        // so reordering the writes breaks the call.
        Parcel parcel2 = transactAndRead(parcel, 2);
        ModuleHandle asInterface = ObjectWrapper.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return asInterface;
    }

    public final ModuleHandle loadModuleWithFallback(ObjectWrapper wrapper, String str, int i, ObjectWrapper extraWrapper) {
        Parcel parcel = createRequest();
        ParcelUtils.writeWrapper(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelUtils.writeWrapper(parcel, extraWrapper);
        Parcel parcel2 = transactAndRead(parcel, 8);
        ModuleHandle asInterface = ObjectWrapper.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return asInterface;
    }

    public final ModuleHandle loadModuleLegacy(ObjectWrapper wrapper, String str, int i) {
        Parcel parcel = createRequest();
        ParcelUtils.writeWrapper(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        Parcel parcel2 = transactAndRead(parcel, 4);
        ModuleHandle asInterface = ObjectWrapper.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return asInterface;
    }

    public final ModuleHandle loadModuleWithFlag(ObjectWrapper wrapper, String str, boolean z, long j) {
        Parcel parcel = createRequest();
        ParcelUtils.writeWrapper(parcel, wrapper);
        parcel.writeString(str);
        // The flag travels as an int, 1 for true and 0 for false, followed by the long.
        parcel.writeInt(z ? 1 : 0);
        parcel.writeLong(j);
        Parcel parcel2 = transactAndRead(parcel, 7);
        ModuleHandle asInterface = ObjectWrapper.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return asInterface;
    }
}
