/*
 * Adds to the player's related-content list the stations that share an EPG channel pool with the
 * current live feed, sets the camera selector's chosen camera, and then shows the camera selection
 * control. When the current program has a channel pool id, stations whose pool contains that id
 * are added directly. Otherwise, pool ids are collected from stations whose call sign matches, and
 * stations sharing any of those ids are added. Stations are appended to the existing
 * relatedContent list.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import it.mediaset.lab.player.kit.internal.ChannelCameraImpl;
import it.mediaset.lab.sdk.internal.feed.Station;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class StationListConsumer implements Consumer<List<Station>> {
    public final PlayerView player;
    public final LiveFeedInfo feedInfo;
    public final String callSign;

    public StationListConsumer(PlayerView player, LiveFeedInfo feedInfo, String callSign) {
        this.player = player;
        this.feedInfo = feedInfo;
        this.callSign = callSign;
    }

    @Override
    public final void accept(List<Station> list) {
        List<Station> list2 = list;
        PlayerView playerView = this.player;
        playerView.getClass();
        LiveFeedInfo liveFeedInfo = this.feedInfo;
        String main_epgId = liveFeedInfo.currentProgram().epgChannelPool();
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(main_epgId)) {
            for (Station station : list2) {
                if (station.mediasetstation$channelPool != null && !station.mediasetstation$channelPool.isEmpty() && station.mediasetstation$channelPool.contains(main_epgId)) {
                    playerView.relatedContent.add(station);
                }
            }
            // The chosen camera is set only when related stations were found and the pause overlay
            // exists.
            if (playerView.relatedContent.size() > 0 && playerView.pauseOverlay != null) {
                String main_cameraId = PlayerUtils.extractTitle(liveFeedInfo.stations());
                // Requires the current ad of currentMedia to be a PlayRequestWithFlags; its feedId
                // is used as the chosen camera.
                String selected_cameraId = ((PlayRequestWithFlags) playerView.currentMedia.getCurrentAd()).feedId;
                CamSelectorView camSelectorView = playerView.pauseOverlay;
                camSelectorView.getClass();
                // If either id is missing, the selection is cleared instead of a ChannelCameraImpl
                // being built.
                if (TextUtils.isEmpty(selected_cameraId) || TextUtils.isEmpty(main_cameraId)) {
                    camSelectorView.selectedCam = null;
                } else {
                    camSelectorView.selectedCam = new ChannelCameraImpl(selected_cameraId, main_cameraId);
                }
            }
            playerView.relatedContent.toString();
        } else {
            // Without the program's pool id, the feed's call sign drives the search instead.
            String callSign2 = this.callSign;
            CamSelectorView camSelectorView2 = playerView.pauseOverlay;
            if (camSelectorView2 != null) {
                // Both checks test null, so this branch clears the overlay's chosen camera
                // whenever the overlay exists.
                if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
                    camSelectorView2.selectedCam = new ChannelCameraImpl(null, null);
                } else {
                    camSelectorView2.selectedCam = null;
                }
            }
            for (Station station2 : list2) {
                // The call sign is compared without case, and only the first pool entry of each
                // matching station is collected.
                if (station2.callSign.equalsIgnoreCase(callSign2) && station2.mediasetstation$channelPool != null && !station2.mediasetstation$channelPool.isEmpty()) {
                    String main_epgId2 = station2.mediasetstation$channelPool.get(0);
                    if (!TextUtils.isEmpty(main_epgId2)) {
                        arrayList.add(main_epgId2);
                    }
                }
            }
            // The HashSet drops duplicate pool ids; for example, two matching stations that both
            // list the same id lead to one search pass, not two.
            List<String> ids = new ArrayList<>(new HashSet(arrayList));
            for (String id : ids) {
                for (Station station3 : list2) {
                    if (station3.mediasetstation$channelPool != null && !station3.mediasetstation$channelPool.isEmpty() && station3.mediasetstation$channelPool.contains(id)) {
                        playerView.relatedContent.add(station3);
                    }
                }
            }
            Objects.toString(playerView.relatedContent);
        }
        PlayerController playerUiBundle = playerView.controlsBundle;
        // Without a controls bundle the list is still filled, but no control is shown.
        if (playerUiBundle == null) {
            return;
        }
        if (playerView.relatedContent != null && playerView.relatedContent.size() > 0) {
            // The label shown as the current camera is the overlay handler's name when one exists,
            // otherwise the first related station's title.
            String callSign3 = playerView.overlayHandler != null ? playerView.overlayHandler.name : ((Station) playerView.relatedContent.get(0)).title;
            if (playerUiBundle.mControls != null) {
                playerUiBundle.mControls.setTaggedVisible("selectCamera", true);
            }
            if (playerUiBundle.mControls != null) {
                playerUiBundle.mControls.setCurrentCameraSelected(callSign3);
            }
        }
    }
}
