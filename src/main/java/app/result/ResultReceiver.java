/*
 * Makes a result callback that can be written into a Parcel and sent to another process.
 * writeToParcel lazily creates a ResultTransport stub under a lock and writes its binder. The
 * receiving side rebuilds a ResultReceiver from that binder through asInterface. When the stub
 * gets sendResult, it posts the result to the handler if one is set, and otherwise calls
 * onReceiveResult on the calling thread.
 */
package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    /**
     * Null means results are delivered synchronously on whatever thread called sendResult.
     * Instances rebuilt from a parcel always have it null.
     */
    final Handler handler;
    final boolean local;
    /**
     * Holds either the remote endpoint read from a parcel or the local transport created on the
     * first write.
     */
    IResultReceiver receiver;

    class ReceiveRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ReceiveRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }
        /**
         * Runs on the handler's thread, so the subclass callback sees the same code and Bundle it
         * would have got directly.
         */
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    class ResultTransport extends IResultReceiver.ResultReceiverStub {
        ResultTransport() {
        }

        public void sendResult(int resultCode, Bundle resultData) {
            if (ResultReceiver.this.handler != null) {
                ResultReceiver.this.handler.post(ResultReceiver.this.new ReceiveRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    ResultReceiver(Parcel in) {
        this.local = false;
        this.handler = null;
        this.receiver = IResultReceiver.ResultReceiverStub.asInterface(in.readStrongBinder());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writes create only one transport, so every parcel carries the
        // same binder and all results reach this one object.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ResultTransport();
            }
            dest.writeStrongBinder(this.receiver.asBinder());
        }
    }
}
