/*
 * Client proxy that turns each zze call into one Binder transaction under the
 * IAdvertisingIdService descriptor. I4 sends a boolean after the token with code 2. Y3 sends only
 * the token with code 1 and reads back a string. b uses code 6. Each method reads its result
 * before recycling the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    zzg(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean I4(boolean value) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzc.a(data, value);
        Parcel reply = transactAndReadException(2, data);
        boolean result = zzc.b(reply);
        // transactAndReadException hands ownership of the reply to the caller, so each method
        // recycles it after reading.
        reply.recycle();
        return result;
    }

    @Override
    public final String Y3() throws RemoteException {
        Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final boolean b() throws RemoteException {
        Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
        boolean result = zzc.b(reply);
        reply.recycle();
        return result;
    }
}
