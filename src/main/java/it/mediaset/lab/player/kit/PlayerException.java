package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import it.mediaset.lab.sdk.MediaIdException;
import it.mediaset.lab.sdk.UnauthorizedException;
import it.mediaset.lab.sdk.internal.ErrorUtils;
import it.mediaset.lab.sdk.internal.LicenseRequestException;
import it.mediaset.lab.sdk.internal.smil.SmilException;

import java.io.IOException;
import java.util.zip.ZipException;

/**
 * Class used to return a PlayerException with characteristic error information.
 */
public final class PlayerException extends Exception {

    public int action;
    public final int category;
    public String analyticsCode;
    public boolean playbackStopped;
    public Long lastKnownPosition;
    /** The media being played when the error was raised (PlayerView.errorContextSupplier), null when none was. */
    public PlayerState errorContext;

    /**
     * Used to create a new PlayerException error.
     *
     * @param action            action type.
     * @param category          category type.
     * @param cause             the root problem.
     * @param isPlaybackStopped flag to indicate if the playback is been stopped.
     * @param lastKnownPosition last known playback position.
     */
    public PlayerException(int action, int category, Throwable cause, boolean isPlaybackStopped, Long lastKnownPosition) {
        super(cause);
        this.action = action;
        this.category = category;
        this.playbackStopped = isPlaybackStopped;
        this.lastKnownPosition = lastKnownPosition;

        // Updates current analytics code
        updateAnalyticsCode();
    }

    /**
     * Used to create a new PlayerException error.
     *
     * @param category          category type.
     * @param cause             the root problem.
     * @param isPlaybackStopped flag to indicate if the playback is been stopped.
     * @param lastKnownPosition last known playback position.
     */
    public PlayerException(int category, Throwable cause, boolean isPlaybackStopped, Long lastKnownPosition) {
        // This constructor leaves action at its default of 0.
        super(cause);
        this.category = category;
        this.playbackStopped = isPlaybackStopped;
        this.lastKnownPosition = lastKnownPosition;

        // Updates current analytics code
        updateAnalyticsCode();
    }

    /**
     * Updates current analytics code on the basis of the the internal information.
     */
    public final void updateAnalyticsCode() {
        // The category is mapped to an event code first; the switch works on that code, not on the
        // raw category (categories count from 1, event codes from 0).
        int eventCode = category - 1;

        switch (eventCode) {
            case 0:
                if (getCause() instanceof MediaIdException) {
                    this.analyticsCode = ((MediaIdException) getCause()).getKey();
                } else {
                    this.analyticsCode = "AG-NN-IO";
                }
                break;
            // Player playback error category
            case 2:
                this.analyticsCode = "PLAYBACK";

                if (getCause() instanceof androidx.media3.common.PlaybackException) {
                    this.analyticsCode += "-EXO";
                    if (getCause().getCause() instanceof androidx.media3.exoplayer.source.BehindLiveWindowException) {
                        this.analyticsCode += "-BLW";
                    } else if (getCause().getCause() instanceof androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) {
                        // The HTTP field of the cause is appended as is, giving for example
                        // "PLAYBACK-EXO-HTTP404" when that field is 404.
                        this.analyticsCode += "-HTTP" + ((androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) getCause().getCause()).responseCode;
                    } else if (getCause().getCause() instanceof androidx.media3.datasource.HttpDataSource.HttpDataSourceException) {
                        this.analyticsCode += getCause().getCause().getCause() instanceof ZipException ? "-IO-ZIP" : "-IO";
                    } else {
                        this.analyticsCode += "-" + ErrorUtils.getName(getCause().getCause());
                    }
                }
                break;
            // Feed error category
            case 4:
                if (getCause() instanceof IOException) {
                    this.analyticsCode = "CTS-FEED-IO";
                } else if (getCause() instanceof MediaIdException) {
                    this.analyticsCode = ((MediaIdException) getCause()).getKey();
                } else if (getCause() instanceof MediaNotFoundError) {
                    ((MediaNotFoundError) getCause()).onMediaNotFound();
                    this.analyticsCode = "CTS-FEED-MEDIANOTFOUND";
                }
                break;
            // Smil error category
            case 3:
                if (getCause() instanceof IOException) {
                    this.analyticsCode = "CTS-SMIL-IO";
                } else if (getCause() instanceof MediaIdException) {
                    this.analyticsCode = ((MediaIdException) getCause()).getKey();
                } else if (getCause() instanceof MediaNotFoundError) {
                    ((MediaNotFoundError) getCause()).onMediaNotFound();
                    this.analyticsCode = "CTS-FEED-MEDIANOTFOUND";
                } else if (getCause() instanceof SmilException && ((SmilException) getCause()).isAuthError()) {
                    this.analyticsCode = "CTS-SMIL-NOAUTH";
                }
                break;
            // Drm playback error category
            case 1:
                if (getCause() instanceof androidx.media3.common.PlaybackException && getCause().getCause() != null) {
                    Throwable exo = getCause().getCause();
                    if (exo instanceof androidx.media3.exoplayer.drm.DrmSession.DrmSessionException) {
                        String drmContext = "";
                        Throwable drmCause = exo.getCause();
                        if (drmCause != null) {
                            if (drmCause instanceof MediaIdException) {
                                this.analyticsCode = "CTS-DRM-" + ((MediaIdException) drmCause).mediaId;
                            } else {
                                if (drmCause instanceof androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) {
                                    drmContext = "CTS-DRM-HTTP" + ((androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) drmCause).responseCode;
                                } else if (drmCause instanceof androidx.media3.datasource.HttpDataSource.HttpDataSourceException) {
                                    drmContext = "PLAYBACK-DRM-IO";
                                }

                                // If the DRM cause is neither kind of HTTP nor IO error, the code
                                // is not assigned and keeps its earlier value.
                                if (!TextUtils.isEmpty(drmContext)) {
                                    this.analyticsCode = drmContext;
                                }
                            }
                        }
                    } else {
                        this.analyticsCode = "PLAYBACK-DRM";
                    }
                } else if (getCause() instanceof LicenseRequestException) {
                    this.analyticsCode = "CTS-DRM-IO";
                } else if (getCause() instanceof MediaIdException) {
                    this.analyticsCode = ((MediaIdException) getCause()).getKey();
                } else {
                    this.analyticsCode = "PLAYBACK-DRM";
                }
                break;
            case 5:
                if (getCause() instanceof MediaIdException) {
                    this.analyticsCode = ((MediaIdException) getCause()).getKey();
                } else {
                    this.analyticsCode = "AG-WL-IO";
                }
                break;
            case 9:
                if (getCause() instanceof RatingException) {
                    this.analyticsCode = "PR-RATING-"
                            + ((RatingException) getCause()).code;
                } else if (getCause() instanceof UnauthorizedException) {
                    this.analyticsCode = "PR-NOAUTH";
                }
                break;
            case 10:
                if (getCause() instanceof IOException) {
                    this.analyticsCode = "AG-PC-IO";
                }

                // This assignment always runs, so the IO check above has no effect on the result;
                // only a MediaIdException cause changes the code.
                analyticsCode = "AG-PC-IO";
                if (getCause() instanceof MediaIdException) {
                    this.analyticsCode = ((MediaIdException) getCause()).getKey();
                }
                break;
            // Ad call error category
            case 6:
                analyticsCode = "FW-ADCALL";
                break;
            case 7:
                if (getCause() instanceof MediaResult.FailureException) {
                    this.analyticsCode = "FW-" + ((MediaResult.FailureException) getCause()).code;
                } else {
                    this.analyticsCode = "FW-UNKNOWN";
                }
                break;
            case 11:
                if (getCause() instanceof CastException) {
                    this.analyticsCode = ((CastException) getCause()).prefix;
                } else {
                    this.analyticsCode = "CAST-UNKNOWN";
                }
                break;
            default:
                analyticsCode = "PLAYBACK";
        }
    }

    @Override
    public final String toString() {
        return "PlayerException{"
                + "action=" + action
                + ", category=" + category
                + ", analyticsCode='" + analyticsCode + '\''
                + ", isPlaybackStopped=" + playbackStopped
                + ", lastKnowPosition=" + lastKnownPosition
                + '}';
    }
}
