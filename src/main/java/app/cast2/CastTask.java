/*
 * A Runnable whose work is picked by kind: 0 applies a device status update to a cast session and
 * fires listener callbacks for changes, 1 hands the outcome of a Future to the target, 2 stores a
 * DMA consent setting when its source outranks the stored one, and any other value attaches a
 * connected measurement service to its connector. Payload and target are untyped and each branch
 * casts them to the types it expects, so whoever builds a task must pair kind with matching
 * objects.
 */
package app.cast2;

import android.content.SharedPreferences;

import cast.DeviceVolumeStatus;
import cast.CastLogger;
import cast.StringUtil;
import com.google.android.gms.internal.ads.d22;
import com.google.android.gms.internal.ads.et;
import com.google.android.gms.internal.ads.h12;
import com.google.android.gms.internal.ads.ph0;
import com.google.android.gms.internal.ads.ws;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import common.Preconditions;
import measurement.ConsentSettings;
import measurement.ConsentUpdateTask;
import measurement.DmaConsent;
import measurement.MeasurementFrontend;
import measurement.MeasurementLog;
import measurement.MeasurementPrefs;
import measurement.MeasurementService;
import measurement.ServiceConnectionHandler;
import measurement.ServiceConnector;

public final class CastTask implements Runnable {
    public final Object payload;
    /**
     * Selects the branch in both run and toString; each switch case shows the payload and target
     * types that kind needs.
     */
    public final int kind;
    public final Object target;

    public CastTask(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Fills the same fields as the first constructor; only the parameter order differs.
     */
    public CastTask(Object target, Object payload, int kind) {

        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {

        int kind = this.kind;
        switch (kind) {
            case 2:
                MeasurementFrontend frontend = (MeasurementFrontend) this.target;
                MeasurementPrefs prefs = frontend.getPrefs();
                DmaConsent consent = (DmaConsent) this.payload;
                // Preference access below must happen on the worker thread, and this check
                // enforces that before the stored consent is read.
                prefs.checkOnWorkerThread();
                DmaConsent storedConsent = prefs.getDmaConsent();
                boolean accepted = true;
                // Only a proposal whose source has higher precedence than the stored one is
                // persisted; otherwise accepted becomes false and the warning further down is
                // logged.
                if (ConsentSettings.isHigherPrecedence(consent.source, storedConsent.source)) {
                    SharedPreferences.Editor edit = prefs.getSharedPreferences().edit();
                    edit.putString("dma_consent_settings", consent.settings);
                    // apply writes asynchronously, so the new value is visible in memory at once
                    // but not yet guaranteed on disk.
                    edit.apply();
                } else {
                    accepted = false;
                }

                if (accepted) {
                    frontend.getLog().info.logValue(consent, "Setting DMA consent(FE)");
                    // When the service is available the consent update is queued on the connector
                    // after the thread and initialization checks; otherwise reconnect(false) is
                    // called instead of queueing.
                    if (frontend.getServiceConnector().isServiceAvailable()) {
                        ServiceConnector connector = frontend.getServiceConnector();
                        connector.checkOnWorkerThread();
                        connector.checkInitialized();
                        connector.enqueue(new ConsentUpdateTask(connector));
                        break;

                    } else {
                        frontend.getServiceConnector().reconnect(false);
                        break;

                    }

                }

                // Reached only when accepted is false, because both accepted paths break out
                // earlier.
                MeasurementLog log = frontend.getLog();
                Integer source = consent.source;
                log.warning.logValue(source, "Lower precedence consent source ignored, proposed source");
                break;

            case 0:
                SessionHolder holder = (SessionHolder) this.payload;
                CastSession castSession = holder.session;
                DeviceVolumeStatus status = (DeviceVolumeStatus) this.target;
                CastLogger logger = CastSession.logger;
                ApplicationMetadata applicationMetadata = status.deviceInfo;
                // Metadata is replaced and reported to the listener only when it differs from what
                // the session already holds.
                if (!StringUtil.equal(applicationMetadata, castSession.applicationMetadata)) {
                    castSession.applicationMetadata = applicationMetadata;
                    castSession.listener.onSessionChanged(applicationMetadata);
                }
                double volume = status.volume;
                boolean volumeChanged;
                // A NaN volume is ignored, and a difference of 1e-7 or less counts as no change;
                // for example going from 0.5 to 0.50000005 differs by 5e-8 and leaves the stored
                // volume untouched.
                if (!Double.isNaN(volume) && Math.abs(volume - castSession.volume) > 1.0E-7d) {
                    castSession.volume = volume;
                    volumeChanged = true;
                } else {
                    volumeChanged = false;
                }
                if (status.muted != castSession.muted) {
                    // The two flags differed, so inverting the stored one makes it equal
                    // status.muted.
                    castSession.muted = !castSession.muted;
                    volumeChanged = true;
                }
                logger.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(volumeChanged), Boolean.valueOf(castSession.firstDeviceStatusUpdate));
                // On the first status update every callback below fires even when nothing changed,
                // so a non-null listener receives the initial values.
                if (castSession.listener != null && (volumeChanged || castSession.firstDeviceStatusUpdate)) {
                    castSession.listener.onVolumeChanged();
                }

                Double.isNaN(status.micLevel);

                int activeInputState = status.activeInputState;
                boolean activeInputChanged = activeInputState != castSession.activeInputState;
                // The new state is stored whether or not it changed; the flag computed above only
                // decides whether the listener is told.
                castSession.activeInputState = activeInputState;
                logger.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", activeInputChanged, castSession.firstDeviceStatusUpdate);
                if (castSession.listener != null && (activeInputChanged || castSession.firstDeviceStatusUpdate)) {
                    castSession.listener.onActiveInputChanged(castSession.activeInputState);
                }
                boolean standbyChanged = status.standbyState != castSession.standbyState;
                castSession.standbyState = status.standbyState;
                logger.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", standbyChanged, castSession.firstDeviceStatusUpdate);
                if (castSession.listener != null && (standbyChanged || castSession.firstDeviceStatusUpdate)) {
                    castSession.listener.onStandbyChanged(castSession.standbyState);
                }
                DeviceSettings deviceSettings = status.deviceSettings;
                if (!StringUtil.equal(castSession.deviceSettings, deviceSettings)) {
                    castSession.deviceSettings = deviceSettings;
                }
                // Cleared last, after all three checks have read it, so only the first update
                // forces the callbacks.
                castSession.firstDeviceStatusUpdate = false;
                break;

            case 1:
                Future future = (Future) this.payload;
                Throwable failure;
                // If the future is a d22 whose a() returns a throwable, that throwable goes
                // straight to the target's e without reading the future.
                if ((future instanceof d22) && (failure = ((d22) future).a()) != null) {
                    ((h12) this.target).e(failure);
                    break;

                }

                Object result;
                try {
                    // An ExecutionException is unwrapped so e receives its cause, runtime
                    // exceptions and errors are passed on as they are, and only a normal result
                    // reaches c.
                    result = ws.q(future);
                } catch (ExecutionException e) {
                    ((h12) this.target).e(e.getCause());
                    break;

                } catch (RuntimeException | Error e) {
                    ((h12) this.target).e(e);
                    break;
                }
                ((h12) this.target).c(result);
                break;
            default:
                // Holding the handler's lock makes clearing connecting and installing the service
                // one step relative to other code that locks the same handler.
                synchronized ((ServiceConnectionHandler) this.target) {
                    ((ServiceConnectionHandler) this.target).connecting = false;
                    // Only an unconnected connector takes the service; if one is already
                    // connected, the payload is dropped and only connecting is cleared.
                    if (!((ServiceConnectionHandler) this.target).connector.isConnected()) {
                        ((ServiceConnectionHandler) this.target).connector.getLog().verbose.log("Connected to remote service");
                        ServiceConnector serviceConnector = ((ServiceConnectionHandler) this.target).connector;
                        MeasurementService service = (MeasurementService) this.payload;
                        serviceConnector.checkOnWorkerThread();
                        Preconditions.checkNotNull(service);
                        serviceConnector.service = service;
                        serviceConnector.notifyConnected();
                        // The service is assigned first and notifyConnected is called before
                        // processQueue, so queued work runs with the new service in place.
                        serviceConnector.processQueue();
                        break;

                    }

                    break;
                }

        }

    }

    @Override
    public final String toString() {
        // Only kind 1 gets a custom string, built through ph0 and et with the target stored in the
        // new entry; every other kind uses the default Object text.
        switch (this.kind) {
            case 1:
                ph0 helper = new ph0(CastTask.class.getSimpleName());
                h12 future = (h12) this.target;
                et entry = new et();
                ((et) helper.d).b = entry;
                helper.d = entry;
                entry.a = future;
                return helper.toString();
            default:
                return super.toString();
        }
    }

}
