package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote interface: every call starts a parcel with the interface descriptor
 * ({@link #T()}) and sends it to the remote binder {@link #Y}, either waiting for a reply
 * ({@link #W(int, Parcel)}) or only for the remote side to finish ({@link #X(int, Parcel)}).
 */
public class x_2 implements IInterface {
    public final IBinder Y;
    public final String descriptor;
    public final int kind;

    public x_2(IBinder binder, String descriptor, int kind) {
        this.Y = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this.Y;
    }

    /** A new call parcel that already holds the interface descriptor. */
    public final Parcel T() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * Sends the call and returns the reply, after any exception the remote side wrote has been
     * thrown here; the caller recycles the reply. The call parcel is always recycled.
     */
    public final Parcel W(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.Y.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends the call and waits for it to finish; both parcels are recycled. */
    public final void X(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.Y.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
