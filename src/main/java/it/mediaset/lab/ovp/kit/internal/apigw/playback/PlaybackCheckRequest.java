/*
 * Value type for the playbackCheck body. create forwards all seven arguments in order to
 * AutoValue_PlaybackCheckRequest, which throws if streamType, resolution or delivery is null and
 * accepts null for the other four.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.playback;

import annotations.ValueType;

@ValueType
public abstract class PlaybackCheckRequest {
    public static PlaybackCheckRequest create(String streamType, String contentId, String resolution, String delivery, String channelCode, String parentalControlPin, Boolean createDevice) {
        return new AutoValue_PlaybackCheckRequest(streamType, contentId, resolution, delivery, channelCode, parentalControlPin, createDevice);
    }

    public abstract String streamType();
    public abstract String contentId();
    public abstract String resolution();
    public abstract String delivery();
    public abstract String channelCode();
    public abstract String parentalControlPin();
    public abstract Boolean createDevice();
}
