/*
 * Binder proxy for the second loader interface, built like the first one: both methods write
 * wrapper, string, int and a second wrapper, send them, and convert the returned strong binder
 * with ObjectWrapper.asInterface before recycling the reply. They differ only in transaction code,
 * 2 for loadModule and 3 for loadModuleFallback.
 */
package app.remote;

import android.os.IBinder;
import android.os.Parcel;
import binder.ProxyBase;
import dynamic.ModuleHandle;
import dynamic.ObjectWrapper;
import parcel.ParcelUtils;

public final class DynamiteLoaderV2Proxy extends ProxyBase {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 3);
    }

    public final ModuleHandle loadModule(ObjectWrapper wrapper, String str, int i, ObjectWrapper extraWrapper) {
        Parcel parcel = createRequest();
        ParcelUtils.writeWrapper(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelUtils.writeWrapper(parcel, extraWrapper);
        Parcel parcel2 = transactAndRead(parcel, 2);
        ModuleHandle asInterface = ObjectWrapper.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return asInterface;
    }

    public final ModuleHandle loadModuleFallback(ObjectWrapper wrapper, String str, int i, ObjectWrapper extraWrapper) {
        Parcel parcel = createRequest();
        ParcelUtils.writeWrapper(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelUtils.writeWrapper(parcel, extraWrapper);
        // Same payload as loadModule; only transaction code 3 selects the other remote method.
        Parcel parcel2 = transactAndRead(parcel, 3);
        ModuleHandle asInterface = ObjectWrapper.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return asInterface;
    }
}
