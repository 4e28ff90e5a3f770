package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for proxies implementing AIDL interfaces. Manages the binder
 * proxy and hosts utility methods.
 */
public class InterfaceProxy implements IInterface {

    /**
     * Every call goes through this binder, and descriptor is written as the interface token of
     * each request.
     */
    private final IBinder binder;
    private final String descriptor;

    protected InterfaceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Obtains a Parcel that's ready to be populated by the caller. The Parcel
     * will automatically have the interface's descriptor token written to it.
     *
     * @return The Parcel.
     */
    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The token is written first so the receiving stub's enforceInterface check passes;
        // callers append arguments after it.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * Transacts a synchronous request with the remote service associated with
     * this proxy.
     *
     * @param code The id of the transaction.
     * @param data The Parcel containing the request data. The Parcel will
     *             automatically be recycled upon return, whether or not an
     *             exception is raised.
     * @throws RemoteException If an error occurs sending the request.
     */
    protected final void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both Parcels are recycled even on failure, so callers must not touch data after
            // transact.
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Transacts a oneway, asynchronous request with the remote service
     * associated with this proxy.
     *
     * @param code The id of the transaction.
     * @param data The Parcel containing the request data. The Parcel will
     *             automatically be recycled upon return, whether or not an
     *             exception is raised.
     * @throws RemoteException If an error occurs sending the request.
     */
    protected final void transactOneway(int code, Parcel data) throws RemoteException {
        try {
            // With FLAG_ONEWAY the call returns without waiting, so no reply Parcel is passed and
            // remote exceptions are never reported back.
            this.binder.transact(code, data, null,
                    IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

}
