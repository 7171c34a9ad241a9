/*
 * Defers a mute-change notification: when run, it passes the stored int to the owning
 * CastSession's listener through onMuteChanged.
 */
package cast;

public final class ListenerNotifyRunnable implements Runnable {
    public final CastSession owner;
    public final int eventType;

    public ListenerNotifyRunnable(CastSession castSession, int i) {
        this.owner = castSession;
        this.eventType = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CastSession castSession = this.owner;
        castSession.listener.onMuteChanged(this.eventType);
    }
}
