/*
 * Carries a result callback across a Binder boundary as a Parcelable. When writeToParcel finds no
 * callback set, it creates a local stub that routes incoming results into the overridable
 * onResult. The receiving side's constructor gets back the same in-process callback object or a
 * Binder proxy to it. The receiver then calls sendResult, which forwards a code and Bundle through
 * that callback.
 */
package app.ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

@SuppressLint("BanParcelableUsage")
public class CallbackParcelable implements Parcelable {
    /**
     * Used by the Parcel framework to rebuild instances on the receiving side through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CallbackParcelable> CREATOR = new CallbackCreator();
    /**
     * Null until either the Parcel constructor fills it or the first writeToParcel installs a
     * stub.
     */
    public ResultCallback callback;

    public final class CallbackStub extends ResultCallback.Stub {
        @Override
        public final void onResult(int code, Bundle result) {
            CallbackParcelable.this.onResult(code, result);
        }
    }

    /**
     * Reads exactly the one strong binder that writeToParcel writes. A null binder leaves the
     * callback null, so sendResult on that side does nothing.
     */
    public CallbackParcelable(Parcel parcel) {
        IBinder binder = parcel.readStrongBinder();
        ResultCallback cb;
        if (binder == null) {
            cb = null;
        } else {
            // In the same process the lookup returns the original callback object, so calls go to
            // it directly instead of through a proxy.
            IInterface iInterface = binder.queryLocalInterface(ResultCallback.DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ResultCallback) {
                cb = (ResultCallback) iInterface;
            } else {
                cb = new ResultCallback.Stub.Proxy(binder);
            }
        }
        this.callback = cb;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        // Locking makes concurrent writes share one lazily created stub instead of each installing
        // its own.
        synchronized (this) {
            if (this.callback == null) {
                this.callback = new CallbackStub();
            }
            dest.writeStrongBinder(this.callback.asBinder());
        }
    }

    /**
     * No-op by default; subclasses override it to receive results that arrive through the stub.
     */
    public void onResult(int code, Bundle result) {
    }

    public final void sendResult(int code, Bundle result) {
        // The field is read once so the null check and the call use the same reference. A
        // RemoteException from a dead or failing remote is dropped without notice.
        ResultCallback callback2 = this.callback;
        if (callback2 != null) {
            try {
                callback2.onResult(code, result);
            } catch (RemoteException unused) {
            }
        }
    }

    public static class CallbackCreator implements Parcelable.Creator<CallbackParcelable> {
        @Override
        public CallbackParcelable createFromParcel(Parcel in) {
            return new CallbackParcelable(in);
        }

        @Override
        public CallbackParcelable[] newArray(int size) {
            return new CallbackParcelable[size];
        }
    }
}
