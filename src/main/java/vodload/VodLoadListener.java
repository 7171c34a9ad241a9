/*
 * Reports how an on-demand video load ended: onLoaded carries its VodData, onError carries no
 * detail.
 */
package vodload;

import vod.VodData;

/**
 * Told how loading an on-demand video ended.
 */
public interface VodLoadListener {
    void onLoaded(VodData data);

    void onError();
}
