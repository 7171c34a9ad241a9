/*
 * Packs one of three deferred jobs into a Runnable, chosen by the constructor that built it. The
 * jobs are: applying a device status update to a CastSession and notifying its listener; loading
 * or creating a stored app set ID and completing a task with it; or preparing a service and
 * handing it a request. The two Object fields hold the job's inputs and are cast back in run
 * according to kind.
 */
package cast;

import java.util.UUID;

import appset.AppSetIdException;
import appset.AppSetIdProvider;
import appsetid.AppSetIdResult;
import com.google.android.gms.cast.ApplicationMetadata;
import app.cast2.CastSessionTypes;
import app.cast2.DeviceSettings;
import services.ServiceCallback;
import services.ServiceRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DeviceStatusTask implements Runnable {
    /**
     * Holds the session, the provider or the service request, depending on kind.
     */
    public final Object first;
    /**
     * Holds the volume status, the completion source or the service callback, depending on kind.
     */
    public final Object second;
    // Selects which of the three tasks run() performs.
    public final int kind;

    public DeviceStatusTask(CastSession castSession, DeviceVolumeStatus deviceVolumeStatus) {
        this.kind = 0;
        this.first = castSession;
        this.second = deviceVolumeStatus;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                CastSession castSession = (CastSession) this.first;
                DeviceVolumeStatus deviceVolumeStatus = (DeviceVolumeStatus) this.second;
                ApplicationMetadata applicationMetadata = deviceVolumeStatus.deviceInfo;
                // Objects.equals treats two nulls as unchanged. A changed value is stored on the
                // session before the listener hears of it.
                boolean sameMetadata = java.util.Objects.equals(applicationMetadata, castSession.applicationMetadata);
                CastSessionTypes.CastListener listener = castSession.listener;
                if (!sameMetadata) {
                    castSession.applicationMetadata = applicationMetadata;
                    listener.onSessionChanged(applicationMetadata);
                }
                double d2 = deviceVolumeStatus.volume;
                boolean volumeChanged;
                // A NaN volume is ignored, and differences of at most 1.0E-7 count as no change.
                // With a session volume of 0.5, an update of 0.50000005 leaves it alone, while
                // 0.51 is stored and flagged.
                if (!Double.isNaN(d2) && Math.abs(d2 - castSession.volume) > 1.0E-7d) {
                    castSession.volume = d2;
                    volumeChanged = true;
                } else {
                    volumeChanged = false;
                }
                boolean muted = deviceVolumeStatus.muted;
                // A mute change also counts as a volume change, so one onVolumeChanged call covers
                // both.
                if (muted != castSession.muted) {
                    castSession.muted = muted;
                    volumeChanged = true;
                }
                Double.isNaN(deviceVolumeStatus.micLevel);
                CastLogger logger2 = CastSession.LOG;
                logger2.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(volumeChanged), Boolean.valueOf(castSession.firstDeviceStatusUpdate));
                // On the first status update each of these callbacks fires even when nothing
                // changed, so the listener receives initial values.
                if (listener != null && (volumeChanged || castSession.firstDeviceStatusUpdate)) {
                    listener.onVolumeChanged();
                }
                boolean activeInputChanged;
                if (deviceVolumeStatus.activeInputState != castSession.activeInputState) {
                    castSession.activeInputState = deviceVolumeStatus.activeInputState;
                    activeInputChanged = true;
                } else {
                    activeInputChanged = false;
                }
                logger2.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(activeInputChanged), Boolean.valueOf(castSession.firstDeviceStatusUpdate));
                if (listener != null && (activeInputChanged || castSession.firstDeviceStatusUpdate)) {
                    listener.onActiveInputChanged(castSession.activeInputState);
                }
                boolean standbyChanged;
                if (deviceVolumeStatus.standbyState != castSession.standbyState) {
                    castSession.standbyState = deviceVolumeStatus.standbyState;
                    standbyChanged = true;
                } else {
                    standbyChanged = false;
                }
                logger2.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(standbyChanged), Boolean.valueOf(castSession.firstDeviceStatusUpdate));
                if (listener != null && (standbyChanged || castSession.firstDeviceStatusUpdate)) {
                    listener.onStandbyChanged(castSession.standbyState);
                }
                DeviceSettings deviceSettings = deviceVolumeStatus.deviceSettings;
                // Device settings are stored without any listener callback.
                if (!java.util.Objects.equals(castSession.deviceSettings, deviceSettings)) {
                    castSession.deviceSettings = deviceSettings;
                }
                // The flag is cleared only after all three checks, so every check in the first
                // pass sees it set.
                castSession.firstDeviceStatusUpdate = false;
                return;
            }
            case 1: {
                final AppSetIdProvider appSetIdProvider = (AppSetIdProvider) this.first;
                final TaskCompletionSource taskSource = (TaskCompletionSource) this.second;
                // Reads the stored ID and its last-used time from the app_set_id_storage
                // preferences. A missing time reads as -1.
                String string = appSetIdProvider.context.getSharedPreferences("app_set_id_storage", 0).getString("app_set_id", null);
                long j = appSetIdProvider.context.getSharedPreferences("app_set_id_storage", 0).getLong("app_set_id_last_used_time", -1L);
                // Expiry is the last-used time plus a fixed offset, or -1 when no time is stored,
                // and any current time exceeds -1. For example, a last use at 1000 gives an expiry
                // of 33696001000.
                long j2 = j == -1 ? -1L : j + 33696000000L;
                if (string == null || System.currentTimeMillis() > j2) {
                    string = UUID.randomUUID().toString();
                    try {
                        // commit writes synchronously and returns false on failure. That failure
                        // becomes an AppSetIdException, which fails the task.
                        if (appSetIdProvider.context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", string).commit()) {
                            // Only after the new ID is committed does the code call recordUsage
                            // and then store the creation time.
                            AppSetIdProvider.recordUsage(appSetIdProvider.context);
                            long currentTimeMillis = System.currentTimeMillis();
                            if (!appSetIdProvider.context.getSharedPreferences("app_set_id_storage", 0).edit().putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                                String valueOf3 = String.valueOf(appSetIdProvider.context.getPackageName());
                                if (valueOf3.length() != 0) {
                                    "Failed to store app set ID creation time for App ".concat(valueOf3);
                                }
                                throw new AppSetIdException("Failed to store the app set ID creation time.");
                            }
                        } else {
                            String valueOf4 = String.valueOf(appSetIdProvider.context.getPackageName());
                            if (valueOf4.length() != 0) {
                                "Failed to store app set ID generated for App ".concat(valueOf4);
                            }
                            throw new AppSetIdException("Failed to store the app set ID.");
                        }
                    } catch (AppSetIdException e) {
                        taskSource.setException(e);
                        return;
                    }
                } else {
                    try {
                        // A still-valid ID is kept and only recordUsage runs; if it throws, the
                        // task fails.
                        AppSetIdProvider.recordUsage(appSetIdProvider.context);
                    } catch (AppSetIdException e) {
                        taskSource.setException(e);
                        return;
                    }
                }
                // Reached only when no exception was set, so the task completes once, with either
                // the reused or the new ID.
                taskSource.setResult(new AppSetIdResult(string, 1));
                return;
            }
            // Every kind other than 0 and 1 runs the service job, calling prepare before
            // handleRequest on the same service.
            default:
                ((ServiceCallback) this.second).service.prepare();
                ((ServiceCallback) this.second).service.handleRequest((ServiceRequest) this.first);
                return;
        }
    }

    public DeviceStatusTask(AppSetIdProvider appSetIdProvider, TaskCompletionSource taskCompletionSource) {
        this.kind = 1;
        this.first = appSetIdProvider;
        this.second = taskCompletionSource;
    }

    /**
     * The request goes into first and the callback into second, the reverse of the argument order.
     */
    public DeviceStatusTask(ServiceCallback serviceCallback, ServiceRequest serviceRequest) {
        this.kind = 2;
        this.first = serviceRequest;
        this.second = serviceCallback;
    }
}
