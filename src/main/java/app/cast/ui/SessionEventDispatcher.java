/*
 * Relays Cast session callbacks to every listener registered on a CastSession. Each callback
 * copies the session's listeners into a new HashSet before iterating, so a listener that adds or
 * removes listeners during delivery does not disturb the loop. Because of that copy, duplicate
 * registrations are notified once and the delivery order is unspecified. Mute changes go through
 * the session's own handling first and reach the listeners afterwards.
 */
package app.cast.ui;

import com.google.android.gms.cast.ApplicationMetadata;
import app.cast2.CastSessionTypes.CastListener;

import java.util.HashSet;
import java.util.Iterator;

public final class SessionEventDispatcher extends CastListener {
    /**
     * The session whose listeners receive every relayed callback.
     */
    public final CastSession sessionManager;

    public SessionEventDispatcher(CastSession sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override // app.cast2.CastSessionTypes.CastListener
    public final void onActiveInputChanged(int i) {
        CastSession castSession = this.sessionManager;
        // Iterating a copy avoids a ConcurrentModificationException if a listener changes the
        // session's listener collection while being called.
        Iterator it = new HashSet(castSession.listeners).iterator();
        while (it.hasNext()) {
            ((CastListener) it.next()).onActiveInputChanged(i);
        }
    }

    @Override // app.cast2.CastSessionTypes.CastListener
    public final void onMuteChanged(int i) {
        // Both session calls run before the listener loop, so whatever they update is already in
        // place when the listeners are called.
        CastSession.handleMuteChange(this.sessionManager, i);
        this.sessionManager.notifyMuteChange(i);
        CastSession castSession = this.sessionManager;
        Iterator it = new HashSet(castSession.listeners).iterator();
        while (it.hasNext()) {
            ((CastListener) it.next()).onMuteChanged(i);
        }
    }

    @Override // app.cast2.CastSessionTypes.CastListener
    public final void onSessionChanged(ApplicationMetadata applicationMetadata) {
        CastSession castSession = this.sessionManager;
        Iterator it = new HashSet(castSession.listeners).iterator();
        while (it.hasNext()) {
            ((CastListener) it.next()).onSessionChanged(applicationMetadata);
        }
    }

    @Override // app.cast2.CastSessionTypes.CastListener
    public final void onDisconnected() {
        CastSession castSession = this.sessionManager;
        Iterator it = new HashSet(castSession.listeners).iterator();
        // No exception is caught here or in the other relays, so a listener that throws stops
        // delivery to the listeners after it.
        while (it.hasNext()) {
            ((CastListener) it.next()).onDisconnected();
        }
    }

    @Override // app.cast2.CastSessionTypes.CastListener
    public final void onStandbyChanged(int i) {
        CastSession castSession = this.sessionManager;
        Iterator it = new HashSet(castSession.listeners).iterator();
        while (it.hasNext()) {
            ((CastListener) it.next()).onStandbyChanged(i);
        }
    }

    @Override // app.cast2.CastSessionTypes.CastListener
    public final void onVolumeChanged() {
        CastSession castSession = this.sessionManager;
        Iterator it = new HashSet(castSession.listeners).iterator();
        while (it.hasNext()) {
            ((CastListener) it.next()).onVolumeChanged();
        }
    }
}
