/*
 * Wraps a remote binder as a small client proxy. A caller gets a request parcel stamped with a
 * fixed interface descriptor and adds its arguments. It then sends the parcel as the first
 * transaction code and reads the results from the reply it gets back.
 */
package com.google.android.Interface;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerProxy implements IInterface {
	private final String descriptor;

	private final IBinder remote;

	protected InstallReferrerProxy(IBinder remote) {
		this.remote = remote;
		descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	public final Parcel newRequestParcel() {
		Parcel request = Parcel.obtain();
		request.writeInterfaceToken(descriptor);
		return request;
	}

	public final Parcel sendRequest(Parcel request) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(IBinder.FIRST_CALL_TRANSACTION, request, reply, 0);
			// Rethrows any exception the remote side wrote into the reply. The reply is recycled
			// only when a runtime exception escapes; otherwise the caller owns it and must recycle
			// it.
			reply.readException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		}
		return reply;
	}
}
