package app.media.bridge;

import android.os.Bundle;

import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.model.SessionState;

import common.BundleConvertible;

import compat.Equality;

import app.crash.CrashGuard;

import errors.ErrorEvent;
import errors.ErrorHandler;

import extractor.Extractor;
import extractor.ExtractorFactory;

import features.FeatureCheck;

import io.reactivex.functions.Predicate;

import monitor.Monitor;

import result.Failure;

import session.LibraryResult;
import session.LibrarySessionStub;
import session.PlayerWrapper;

import tasks.Continuation;
import tasks.Task;

import toggles.Toggle;

import util.Consumer;

import java.lang.reflect.Constructor;

import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

/**
 * Single adapter for many callback interfaces; caseId selects the branch in test.
 */
public final class EventAdapter implements
        BundleConvertible.Creator,
        ExtractorFactory.ExtensionLoader.ConstructorSupplier,
        Consumer,
        FeatureCheck.Callback,
        Continuation,
        Predicate,
        Toggle.Listener,
        IEventListener {
    public final int caseId;

    public EventAdapter(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Constructor<? extends Extractor> loadExtractorConstructor()
            throws ClassNotFoundException, NoSuchMethodException {
        int[] fileTypes = ExtractorFactory.fileTypes;
        // Loads the extractor by name at runtime; throws ClassNotFoundException when that class is
        // absent.
        Class<? extends Extractor> midiExtractorClass =
                Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(Extractor.class);
        return midiExtractorClass.getConstructor();
    }

    @Override
    public final BundleConvertible parseBundle(Bundle bundle) {
        return LibraryResult.fromBundle(bundle, null);
    }

    @Override
    public final boolean test(Object error) {
        switch (this.caseId) {
            case 7:
                ErrorEvent genericError = (ErrorEvent) error;
                int counter = ErrorHandler.counter;
                Failure cause = genericError.error;
                boolean result = true;
                // True only when a failure is present and its code equals 2; a null failure gives
                // false.
                if (cause == null || !Equality.areEqual(cause.getCode(), 2)) {
                    result = false;
                }
                return result;

            case 10:
                SessionState sessionState = (SessionState) error;

                String sessionId = PlayerView.sessionId;

                // Passes only sessions whose status is LOGGED_IN.
                boolean loggedIn = sessionState.getStatus() == SessionState.Status.LOGGED_IN;
                return loggedIn;

            default:
                AuthResponse response
                        = (AuthResponse) error;

                boolean hasError = response.hasError();

                return hasError;
        }
    }

    @Override
    public final Object onTaskResult(Task task) {
        Object messagingState = com.google.firebase.messaging.l_2.c;
        // Always returns 403, whatever the task result.
        return 403;
    }

    @Override
    public final void setEnabled(boolean isEnabled) {
        if (isEnabled) {
            Monitor instance = Monitor.INSTANCE;
            // Skips starting the monitor once a crash has been reported for it; a start failure is
            // recorded so later calls skip it too.
            if (!CrashGuard.isReported(Monitor.class)) {
                try {
                    Monitor.enabled.set(true);
                    Monitor.start();
                } catch (Throwable t) {
                    CrashGuard.reportCrash(Monitor.class, t);
                }
            }
        }
    }

    @Override
    public final void accept(Object o) {
      PlayerWrapper player = (PlayerWrapper) o;
        int counter = LibrarySessionStub.counter;
        player.prepare();
    }

    @Override
    public final void run(IEvent iEvent) {
        
        Object obj = iEvent.getData();
        
        String str = obj.toString();
    }
}
