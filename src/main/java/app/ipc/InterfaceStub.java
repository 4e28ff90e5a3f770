/*
 * Server-side base for binder interfaces: it registers itself under a descriptor, checks that
 * token on incoming calls and passes each call on to dispatchTransact.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for local implementations of AIDL interfaces. Provides utilities
 * that interface implementations are likely to need.
 */
public class InterfaceStub extends Binder implements IInterface {

    protected InterfaceStub(String descriptor) {
        // Registers this object as the local interface for the descriptor, so
        // getInterfaceDescriptor and in-process lookups return it.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /** Handles an incoming transaction; subclasses override this. */
    protected boolean dispatchTransact(int code, Parcel data, Parcel reply,
                                       int flags) throws RemoteException {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply,
                                    int flags) throws RemoteException {
        final boolean handled;
        if (code > LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // Application codes must start with the token that InterfaceProxy.obtainParcel writes;
            // enforceInterface throws on a mismatch before any subclass code runs.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        return dispatchTransact(code, data, reply, flags);
    }

}
