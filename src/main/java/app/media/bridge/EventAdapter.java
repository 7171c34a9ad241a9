package app.media.bridge;

import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.Extractor;
import androidx.media3.session.LibraryResult;

import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.model.SdkResult;

import io.reactivex.functions.Predicate;

import java.lang.reflect.Constructor;

import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

/**
 * Single adapter for many callback interfaces; caseId selects the branch in test.
 */
public final class EventAdapter implements
        Consumer,
        Predicate,
        IEventListener {
    public final int caseId;

    public EventAdapter(int caseId) {
        this.caseId = caseId;
    }

    public final Constructor<? extends Extractor> loadExtractorConstructor()
            throws ClassNotFoundException, NoSuchMethodException {
        // Loads the extractor by name at runtime; throws ClassNotFoundException when that class is
        // absent.
        Class<? extends Extractor> midiExtractorClass =
                Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(Extractor.class);
        return midiExtractorClass.getConstructor();
    }

    public final Object parseBundle(Bundle bundle) {
        return LibraryResult.fromUnknownBundle(bundle);
    }

    @Override
    public final boolean test(Object error) {
        switch (this.caseId) {
            case 7:
                // What the steps of this branch did, on error-event and failure classes that
                // are in no file:
                // True only when a failure is present and its code equals 2; a null failure gives
                // false.
                // No file builds kind 7 (the first commit built none either), so the filter that
                // made it is outside this tree and no job reaches this branch.
                throw new UnsupportedOperationException();

            case 10:
                SdkResult sessionState = (SdkResult) error;

                String sessionId = PlayerView.sessionId;

                // Passes only sessions whose status is LOGGED_IN.
                boolean loggedIn = sessionState.status() == SdkResult.AuthStatus.LOGGED_IN;
                return loggedIn;

            default:
                AuthResponse response
                        = (AuthResponse) error;

                boolean hasError = response.isPresent();

                return hasError;
        }
    }

    public final Object onTaskResult(Object task) {
        // What the steps of this method did:
        // Always returns 403, whatever the task result.
        // Was Firebase Messaging's own task lambda, internal to that library.
        throw new UnsupportedOperationException();
    }

    public final void setEnabled(boolean isEnabled) {
        // What the steps of this method did:
        // Skips starting the monitor once a crash has been reported for it; a start failure is
        // recorded so later calls skip it too.
        // Was the Facebook SDK's own feature-check lambda, internal to that library.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void accept(Object o) {
      Player player = (Player) o;
        player.prepare();
    }

    @Override
    public final void run(IEvent iEvent) {
        
        Object obj = iEvent.getData();
        
        String str = obj.toString();
    }
}
