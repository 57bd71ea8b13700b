/*
 * Defines a one-method Binder interface that passes a command number with a key string and a value
 * string between processes. Stub is the receiving side: it answers the descriptor query and
 * unpacks onDataReceive transactions into a call on the subclass. asInterface returns the local
 * object when the binder lives in the same process; otherwise it wraps the binder in Proxy2, which
 * packs the arguments into a Parcel and sends them as a transaction. A static default
 * implementation can be set once, and the proxy falls back to it when transact returns false.
 */
package com.selmero.reader.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DataReceiveInterface extends IInterface {

    void onDataReceive(int cmd, String key, String value) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements DataReceiveInterface {
        /**
         * The proxy writes this as the interface token and enforceInterface checks it on receipt,
         * so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.selmero.reader.sdk.DataReceiveInterface";
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a DataReceiveInterface interface,
         * generating a proxy if needed.
         */
        public static DataReceiveInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object attached in the constructor only within the
            // same process, which lets local callers skip Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DataReceiveInterface))) {
                return ((DataReceiveInterface) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * This is the only custom transaction code; the proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_onDataReceive = (IBinder.FIRST_CALL_TRANSACTION + 0);

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDataReceive: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order of int, string, string must match the proxy's write order
                    // exactly, or the values are misread.
                    int cmd = data.readInt();
                    String key = data.readString();
                    String value = data.readString();
                    this.onDataReceive(cmd, key, value);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy2 implements DataReceiveInterface {
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDataReceive(int cmd, String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    _data.writeString(key);
                    _data.writeString(value);
                    // Flags 0 make a blocking call that waits for the reply. If transact returns
                    // false and a default implementation is set, the call goes to that
                    // implementation and the reply is not read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onDataReceive, _data, _reply, 0);
                    if (!_status && DataReceiveInterface.Stub.getDefaultImpl() != null) {
                        DataReceiveInterface.Stub.getDefaultImpl().onDataReceive(cmd, key, value);
                        return;
                    }
                    // readException rethrows an exception the remote side wrote into the reply; on
                    // success it consumes the no-exception marker written by onTransact.
                    _reply.readException();
                } finally {
                    // Both Parcels are recycled in finally, so they return to the pool even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static DataReceiveInterface sDefaultImpl;

        }

        public static DataReceiveInterface getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is stored, and any later call throws
         * IllegalStateException. Passing null returns false and leaves it unset.
         */
        public static boolean setDefaultImpl(DataReceiveInterface impl) {
            if (Proxy2.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy2.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

    }

    /**
     * No-op implementation: asBinder returns null and onDataReceive ignores its arguments.
     */
    class EmptyImpl implements DataReceiveInterface {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onDataReceive(int cmd, String key, String value) throws RemoteException {

        }
    }
}
