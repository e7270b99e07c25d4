/*
 * Binder interface with three calls, implemented by the zzg proxy, each able to throw
 * RemoteException.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    boolean I4(boolean value) throws RemoteException;

    String Y3() throws RemoteException;

    boolean b() throws RemoteException;
}
