/*
 * H2 turns an IBinder into a zze in one of three ways: null gives null, a same-process object
 * found under the IAdvertisingIdService descriptor is returned as is, and anything else is wrapped
 * in a zzg proxy.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzf extends zzb implements zze {

    public static zze H2(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return localInterface instanceof zze ? (zze) localInterface : new zzg(binder);
    }
}
