/*
 * Exercises zzf.H2, which turns a binder into a zze, and the zzg proxy it returns. It runs them
 * against an in-process Binder that checks the interface token and answers according to the
 * transaction code. The cases are: null input, a binder that already carries a local zze, how
 * calls are marshalled (checked against the recorded codes), and an exception written into the
 * reply.
 */
package com.google.android.gms.internal.ads_identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class zzfTest {

    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** Answers as the advertising-id service would, once the interface token matches. */
    private static final class Service extends Binder {
        /**
         * Every transaction code that passed the token check, in order of arrival.
         */
        final List<Integer> codes = new ArrayList<>();
        boolean refuse;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws if the proxy did not write DESCRIPTOR first, so a recorded
            // code also proves the token was sent.
            data.enforceInterface(DESCRIPTOR);
            codes.add(code);
            if (refuse) {
                // Written in place of a result; the last test expects it to come back out of the
                // caller's call as a SecurityException.
                reply.writeException(new SecurityException("refused"));
                return true;
            }
            reply.writeNoException();
            if (code == 1) reply.writeString("ad-id");
            else if (code == 2) zzc.a(reply, zzc.b(data)); // echoes the flag it was sent
            else if (code == 6) zzc.a(reply, true);
            return true;
        }
    }

    @Test
    public void h2GivesNullTheSameProcessServiceOrAProxy() {
        assertNull(zzf.H2(null));
        zze proxy = zzf.H2(new Service());
        assertTrue(proxy instanceof zzg);
        Binder local = new Binder();
        // attachInterface makes queryLocalInterface on this binder return the proxy, so H2 is
        // expected to hand back that same object rather than wrap it.
        local.attachInterface(proxy, DESCRIPTOR);
        assertSame(proxy, zzf.H2(local));
    }

    @Test
    public void proxySendsEachCallWithTheTokenAndReadsTheReply() throws RemoteException {
        Service service = new Service();
        zze proxy = zzf.H2(service);
        assertEquals("ad-id", proxy.Y3());
        assertFalse(proxy.I4(false));
        assertTrue(proxy.I4(true));
        assertTrue(proxy.b());
        // Code 1 comes from Y3, 2 from each I4 call and 6 from b; the two I4 results show the flag
        // travels both ways.
        assertEquals(Arrays.asList(1, 2, 2, 6), service.codes);
    }

    @Test(expected = SecurityException.class)
    public void anExceptionInTheReplyReachesTheCaller() throws RemoteException {
        Service service = new Service();
        service.refuse = true;
        zzf.H2(service).b();
    }
}
