/*
 * Checks InstallReferrerProxy against a local Binder. Its onTransact enforces the install-referrer
 * interface token and replies with a string naming the transaction code. A matching reply
 * therefore proves that the request parcel carried the right token and was sent as transaction 1.
 */
package com.google.android.Interface;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerProxyTest {
    @Test
    public void sendRequestSendsTheGivenParcelAsTransaction1AndReturnsTheReply() throws Exception {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws if newRequestParcel did not write this descriptor first,
                // which fails the test.
                data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                reply.writeNoException();
                reply.writeString("referrer of transaction " + code);
                return true;
            }
        };
        InstallReferrerProxy proxy = new InstallReferrerProxy(service);
        Parcel reply = proxy.sendRequest(proxy.newRequestParcel());
        assertEquals("referrer of transaction 1", reply.readString());
    }
}
