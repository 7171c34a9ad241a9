/*
 * Callback interface that receives an AdPlaybackState through onEvent.
 */
package app.listener;

import androidx.media3.common.AdPlaybackState;

public interface ResultListener {

    public void onEvent(AdPlaybackState filter);

}
