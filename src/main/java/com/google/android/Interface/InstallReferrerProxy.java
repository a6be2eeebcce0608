package com.google.android.Interface;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the install referrer service; every request parcel carries this descriptor as
 * its interface token.
 */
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

	/**
	 * Caller owns the returned parcel; the interface token must be written first so the remote
	 * side accepts the transaction.
	 */
	public final Parcel newRequestParcel() {
		Parcel pointedit = Parcel.obtain();
		pointedit.writeInterfaceToken(descriptor);
		return pointedit;
	}

	public final Parcel sendRequest(Parcel pointedit) throws RemoteException {
		Parcel pointedit2 = Parcel.obtain();
		try {
			remote.transact(IBinder.FIRST_CALL_TRANSACTION, pointedit, pointedit2, 0);
			pointedit2.readException();
		} catch (RuntimeException e) {
			pointedit2.recycle();
			throw e;
		}
		return pointedit2;
	}
}
