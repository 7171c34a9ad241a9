/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.interfaces;

/** Receives the ad events it was added for. */
public interface IEventListener {
    void run(IEvent event);
}
