/*
 * Stand-in for the Play services Parcel helper, which cannot be had here: a boolean travels as an
 * int, 1 for true and 0 for false.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public final class zzc {

    public static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean b(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
