/*
 * Small RxJava Function and Consumer whose kind picks the behaviour. As a Consumer it receives
 * Throwables, and kind 1 logs them through RTILabAnalyticsKit. As a Function it converts a
 * UserInfo for kind 0, maps a login screen-set event for kind 1, and for any other kind folds
 * integer states into three values.
 */
package analytics;

import app.analytics.UserInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import it.mediaset.lab.analytics.kit.RTILabAnalyticsKit;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.login.kit.internal.screenset.ScreenSetEvent;
import it.mediaset.lab.sdk.UserInfoConverter;

public final class TaggedConsumer implements Function, Consumer {
    public final int kind;

    public TaggedConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object input) {
        switch (kind) {
            case 0:
                ((Throwable) input).getMessage();
                break;
            case 1:
                RTILabAnalyticsKit.logError((Throwable) input);
                break;
            default:
                break;
        }
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                return UserInfoConverter.convert((UserInfo) input);
            case 1:
                return RTILabLoginKit.mapScreenSetEvent((ScreenSetEvent) input);
            default:
                Integer state = (Integer) input;
                int mapped;
                // Pairs merge: 11 and 16 become 11, 12 and 15 become 12, 13 and 14 become 13, and
                // any other value, such as 7, comes back unchanged. A null input throws
                // NullPointerException when unboxed for the switch.
                switch (state) {
                    case 11:
                    case 16:
                        mapped = 11;
                        break;
                    case 12:
                    case 15:
                        mapped = 12;
                        break;
                    case 13:
                    case 14:
                        mapped = 13;
                        break;
                    default:
                        mapped = state;
                        break;
                }
                return mapped;
        }
    }
}
