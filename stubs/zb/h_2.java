// Stand-in for the Cast framework's internal base of RemoteMediaClient (play-services-cast-framework
// is not served), under the short names its callers use: `e()` the media status, `x()` whether a
// media session is open, `s()` a request refused for want of one, `y(request)` sends a request
// (the stand-in device applies it at once).
package zb;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public abstract class h_2 {
    /** The receiver's media status, or null before media is loaded. */
    public abstract MediaStatus e();

    /** Whether a media session is open on the receiver. */
    public abstract boolean x();

    /** Sets the receiver's stream mute flag and reports the new status. */
    public abstract void setStreamMute(boolean mute);

    /** A request made without a media session: it fails at once. */
    public static RemoteMediaClient.MediaStatusEvent s() {
        return failed("NOT_CONNECTED");
    }

    /** Sends a request to the receiver; the stand-in device applies it at once. */
    public static RemoteMediaClient.MediaStatusEvent y(w_2 request) {
        request.client.setStreamMute(request.mute);
        return failed(null);
    }

    private static RemoteMediaClient.MediaStatusEvent failed(String reason) {
        MediaError error = reason == null ? null : new MediaError(reason);
        return new RemoteMediaClient.MediaStatusEvent() {
            @Override
            public MediaError getError() {
                return error;
            }

            @Override
            public com.google.android.gms.common.api.Status getStatus() {
                return reason == null ? com.google.android.gms.common.api.Status.RESULT_SUCCESS
                        : com.google.android.gms.common.api.Status.RESULT_INTERNAL_ERROR;
            }
        };
    }
}
