/*
 * Base for Binder proxies. obtainAndWriteInterfaceToken starts a request parcel stamped with the
 * descriptor. transactAndReadException then sends it synchronously with flags 0, rethrows any
 * exception the remote side wrote into the reply, and hands the reply to the caller. The request
 * parcel is recycled in the finally block once the transaction is attempted.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected zza(IBinder binder, String descriptor) {
        remote = binder;
        this.descriptor = descriptor;
    }

    protected final Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
