/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.interfaces;

/** One ad inside a slot. */
public interface IAdInstance {
    int getAdId();
}
