/*
 * Defines a binder interface that carries an int result code plus an optional Bundle, with a stub
 * that turns incoming transactions into sendResult calls. Callers get an instance with
 * asInterface. A binder that registered the same descriptor in this process is returned directly,
 * and any other non-null binder is wrapped in ResultReceiverProxy. On the receiving side,
 * onTransact checks the interface token, reads the code and then the Bundle through ParcelHelper,
 * and passes both to the subclass's sendResult.
 */
package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    void sendResult(int i, Bundle bundle);

    public static class ParcelHelper {
        /**
         * Reads an int flag first. A nonzero flag means the object follows and is built by the
         * creator, and zero gives null, so the sender must write the same flag before the object.
         */
        private static <T> T readNullableParcelable(Parcel in, Parcelable.Creator<T> c) {
            return in.readInt() != 0 ? c.createFromParcel(in) : null;
        }
    }

    public static abstract class ResultReceiverStub extends Binder implements IResultReceiver {
        private static class ResultReceiverProxy implements IResultReceiver {
            private IBinder remote;

            ResultReceiverProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void sendResult(int i, Bundle bundle) {
            }
        }

        public ResultReceiverStub() {
            // Registering this object under the descriptor makes queryLocalInterface return it.
            // That lets asInterface hand back this stub itself instead of a proxy inside the same
            // process.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // A binder with no local interface, or one of another type, is wrapped so it can still
            // be held as an IResultReceiver.
            if (iin == null || !(iin instanceof IResultReceiver)) {
                return new ResultReceiverProxy(binder);
            }
            return (IResultReceiver) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes in the call transaction range carry the interface token
            if (code >= 1 && code <= 16777215) {
                // The token check runs before any argument is read, so a call written for another
                // interface is refused before sendResult is reached.
                data.enforceInterface("android.support.v4.os.IResultReceiver");
            }
            switch (code) {
                case 1:
                    // The result code must be read before the Bundle flag, matching the order of
                    // the fields in the parcel. A null Bundle arrives when the flag is zero.
                    int resultCode = data.readInt();
                    sendResult(resultCode, (Bundle) ParcelHelper.readNullableParcelable(data, Bundle.CREATOR));
                    return true;
                case 1598968902:
                    // Interface descriptor query
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
