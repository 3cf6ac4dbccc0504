/*
 * A hand-written binder interface with two int calls: a service-side stub decodes transactions and
 * a client-side proxy encodes them. Both sides must agree on the descriptor string and on code 1
 * for getRemotePid and code 2 for getOwnPid. BaseActivity uses the local stub or wraps the binder
 * in the proxy when the service connects.
 */
package app.main;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;

import net.jalvovan.service.IsolatedService.Impl;

public interface IsolatedServiceApi extends IInterface {
    int getRemotePid() throws RemoteException;

    int getOwnPid() throws RemoteException;

    abstract class IsolatedServiceStub extends Binder implements IsolatedServiceApi {
        /**
         * 0 asks for an ordinary call that waits for the reply.
         */
        public static final int flags = 0;
        static final int TRANSACTION_getRemotePid = 1;
        static final int TRANSACTION_getOwnPid = 2;

        /**
         * Attaching the descriptor lets queryLocalInterface return this object to callers in the
         * same process.
         */
        public IsolatedServiceStub() {
            this.attachInterface(this, "net.jalvovan.IIsolatedService");
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    // Checks the token the proxy wrote before anything else is read, and rejects a
                    // mismatch by throwing.
                    data.enforceInterface("net.jalvovan.IIsolatedService");
                    // The stub casts itself to the service implementation, so only that subclass
                    // can answer code 1.
                    int result = ((Impl) this).getRemotePid();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("net.jalvovan.IIsolatedService");
                    // Replies with the pid of the process running the stub, without calling the
                    // implementation.
                    int result = Process.myPid();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Descriptor query: writes the interface name and no exception header.
                case 1598968902: {
                    reply.writeString("net.jalvovan.IIsolatedService");
                    return true;
                }
                default: {
                    // Any other code falls back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class IsolatedServiceProxy implements IsolatedServiceApi {
            public android.os.IBinder remote;

            public IsolatedServiceProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getRemotePid() throws android.os.RemoteException {
                // Parcels are taken from a pool and recycled in finally, even when the transaction
                // or a read throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("net.jalvovan.IIsolatedService");
                    if (!this.remote.transact(TRANSACTION_getRemotePid, data, reply, flags)) {
                    }

                    // Rethrows an exception written by the remote side; the stub writes none, so
                    // the int is read next. getOwnPid below follows the same sequence with code 2.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int getOwnPid() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("net.jalvovan.IIsolatedService");
                    if (!this.remote.transact(TRANSACTION_getOwnPid, data, reply, flags)) {
                    }

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
