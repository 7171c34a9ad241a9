/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.interfaces;

/** The ad SDK entry point; it makes the ad contexts. */
public interface IAdManager {
    IAdContext newContext();
}
