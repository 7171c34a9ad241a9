// Stand-in for the Cast framework's CastMediaOptions under its short name
// (play-services-cast-framework is not served): the CastMediaOptions stand-in built from the same
// six values; `a_3` is its builder (a the image picker, b the notification's custom action, c the
// default actions switch).
package zb;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImagePicker;

public final class a_2 extends CastMediaOptions {

    public a_2(String mediaIntentReceiverClassName, String expandedControllerActivityClassName,
            n0_2 imagePicker, String customAction, boolean enableNotificationAction, boolean enableDefaultActions) {
        super(mediaIntentReceiverClassName, expandedControllerActivityClassName, imagePicker, customAction,
                enableNotificationAction, enableDefaultActions);
    }

    public static final class a_3 {
        private final CastMediaOptions.Builder defaults = new CastMediaOptions.Builder();
        public ImagePicker a = defaults.baseSelector;
        public String b = defaults.customAction;
        public boolean c = defaults.enableDefaultActions;
    }
}
