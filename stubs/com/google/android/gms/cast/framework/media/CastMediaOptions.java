// Stand-in for the Cast framework's CastMediaOptions (play-services-cast-framework is not served),
// with the member names its callers use: the media intent receiver and expanded controller class
// names, the image picker's binder, the notification's custom action and two default-action
// switches; a safe parcel, as the cast options it is part of.
package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class CastMediaOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CastMediaOptions> CREATOR = new Parcelable.Creator<CastMediaOptions>() {
        @Override
        public CastMediaOptions createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String receiverClassName = null;
            String controllerClassName = null;
            IBinder imagePicker = null;
            String customAction = null;
            boolean enableNotificationAction = false;
            boolean enableDefaultActions = false;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2:
                        receiverClassName = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        controllerClassName = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        imagePicker = SafeParcelReader.readIBinder(parcel, header);
                        break;
                    case 5:
                        customAction = SafeParcelReader.createString(parcel, header);
                        break;
                    case 6:
                        enableNotificationAction = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 7:
                        enableDefaultActions = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new CastMediaOptions(receiverClassName, controllerClassName, imagePicker, customAction,
                    enableNotificationAction, enableDefaultActions);
        }

        @Override
        public CastMediaOptions[] newArray(int size) {
            return new CastMediaOptions[size];
        }
    };

    public final String mediaIntentReceiverClassName;
    public final String expandedControllerActivityClassName;
    public final IBinder imagePicker;
    public final String customAction;
    public final boolean enableNotificationAction;
    public final boolean enableDefaultActions;

    public CastMediaOptions(String mediaIntentReceiverClassName, String expandedControllerActivityClassName,
            IBinder imagePicker, String customAction, boolean enableNotificationAction, boolean enableDefaultActions) {
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.imagePicker = imagePicker;
        this.customAction = customAction;
        this.enableNotificationAction = enableNotificationAction;
        this.enableDefaultActions = enableDefaultActions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, mediaIntentReceiverClassName, false);
        SafeParcelWriter.writeString(parcel, 3, expandedControllerActivityClassName, false);
        SafeParcelWriter.writeIBinder(parcel, 4, imagePicker, false);
        SafeParcelWriter.writeString(parcel, 5, customAction, false);
        SafeParcelWriter.writeBoolean(parcel, 6, enableNotificationAction);
        SafeParcelWriter.writeBoolean(parcel, 7, enableDefaultActions);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    /** What the media options are built from. */
    public static final class Builder {
        public boolean enableDefaultActions = true;
        public String customAction;
        public ImagePicker baseSelector;

        public Builder setImagePicker(ImagePicker imagePicker) {
            baseSelector = imagePicker;
            return this;
        }

        /**
         * Always gives a null expanded controller class and false for enableNotificationAction,
         * while the Cast framework's builder takes the controller class from
         * setExpandedControllerActivityClassName, which this stub lacks.
         */
        public CastMediaOptions build() {
            // The media intent receiver is named by its class string, so renaming or moving that class
            // breaks this silently.
            return new CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null,
                    baseSelector != null ? baseSelector.actionProvider : null, customAction, false, enableDefaultActions);
        }
    }
}
