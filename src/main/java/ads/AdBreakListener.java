/*
 * Callbacks for break and ad boundaries, a loaded HLS ad playlist, and each tracking event
 * dispatched for an ad.
 */
package ads;

import ads.model.Ad;
import ads.model.AdBreak;
import streaming.manifest.HlsManifest;

public interface AdBreakListener {
	public void onBreakStart(AdBreak adBreak);

	public void onBreakEnd(AdBreak break2);

	public void onAdStart(Ad ad);

	public void onAdEnd(Ad ad);

	public void onVastLoaded(HlsManifest streamList);

	public void onEvent(Ad ad, String event);
}
