/*
 * A CompletableOnSubscribe that writes a device identity into the "rti-lab-device-id" preferences,
 * or removes all six of its keys when given null, and then completes. Any exception raised during
 * the write goes to onError instead.
 */
package it.mediaset.lab.sdk;

import android.content.SharedPreferences;

import java.util.Objects;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public final class DeviceIdSaver implements CompletableOnSubscribe {
    public final DeviceIdProvider publisher;
    public final AndroidIdInfo publisher2;
    @Override
    public final void subscribe(CompletableEmitter observer) {
        DeviceIdProvider deviceIdProvider = this.publisher;
        AndroidIdInfo androidIdInfo = this.publisher2;
        deviceIdProvider.getClass();
        try {
            // Holding the provider's lock keeps the lazy preference setup and the edit from
            // interleaving with other code synchronized on the provider; the inner block on the
            // same monitor just re-enters it.
            synchronized (deviceIdProvider) {
                if (deviceIdProvider.preferences == null) {
                    synchronized (deviceIdProvider) {
                        if (deviceIdProvider.preferences == null) {
                            deviceIdProvider.preferences = deviceIdProvider.context.getSharedPreferences("rti-lab-device-id", 0);
                        }
                    }
                }
                SharedPreferences.Editor edit = deviceIdProvider.preferences.edit();
                // Null clears the stored identity, after which loadDeviceInfo reads a null id
                // again.
                if (androidIdInfo == null) {
                    edit.remove("deviceId");
                    edit.remove("sourceApplicationName");
                    edit.remove("timestamp");
                    edit.remove("sourcePackageId");
                    edit.remove("sourceVersionName");
                    edit.remove("sourceVersionCode");
                } else {
                    edit.putString("deviceId", androidIdInfo.getAndroidId());
                    edit.putString("sourceApplicationName", androidIdInfo.getApplicationName());
                    edit.putLong("timestamp", androidIdInfo.getTimestamp());
                    edit.putString("sourcePackageId", androidIdInfo.getSourcePackageId());
                    edit.putString("sourceVersionName", androidIdInfo.getSourceVersionName());
                    edit.putString("sourceVersionCode", androidIdInfo.getSourceVersionCode());
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so onComplete does not wait for the disk write.
                edit.apply();
            }
            Objects.toString(androidIdInfo);
            observer.onComplete();
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    public DeviceIdSaver(DeviceIdProvider deviceIdProvider, AndroidIdData androidIdData) {
        this.publisher = deviceIdProvider;
        this.publisher2 = androidIdData;
    }
}
