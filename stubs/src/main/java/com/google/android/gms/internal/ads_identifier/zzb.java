/*
 * Stand-in for the Play services binder base class, which cannot be had here: a local Binder that
 * is its own interface.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class zzb extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
