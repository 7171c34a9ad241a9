/*
 * Declares the contract for a controllable playback target. Commands report their outcome through
 * a Callback tagged with the ActionType. Status, duration, position and rate changes, connection
 * events and password prompts go to a single registered Listener. The boolean capability queries
 * tell a caller what the target supports or needs before it builds a request.
 */
package it.ixnenex.isstreaming;

import it.ixnenex.proxy.ProxyServer;

import java.io.IOException;

import okhttp3.HttpUrl;

public interface Device {
    /**
     * One value per command, so a single Callback implementation can tell which operation
     * finished.
     */
    enum ActionType {
        CONNECT, DISCONNECT, PLAY, STOP, TOGGLE_PAUSE, SEEK, REFRESH_INFO
    }

    interface Callback {
        void onCompleted(Device device, ActionType action, boolean success, Throwable error);
    }

    interface PasswordCallback {
        void submit(String password);
    }

    interface Listener {
        void onStatusChanged(DeviceStatus oldStatus, DeviceStatus newStatus);

        void onPlaybackDurationChanged(int oldDuration, int newDuration);

        void onPlaybackPositionChanged(int oldPosition, int newPosition);

        void onPlaybackRateChanged(float oldRate, float newRate);

        void onConnected();

        void onDisconnected();

        /**
         * The listener answers the prompt by calling submit on the PasswordCallback it receives.
         */
        void onPasswordRequest(PasswordCallback passwordCallback);
    }

    interface Configuration {
        ProxyServer getProxyServer() throws IOException;

        void acquire();

        void release();

        void ensureAcquired() throws IllegalStateException;

        void shutdown();
    }

    DeviceStatus getStatus();

    void setListener(Listener myListener);

    String getDeviceId();

    boolean isConnected();

    /**
     * Unlike the playback commands, connect and disconnect also return a boolean besides reporting
     * through the Callback.
     */
    boolean connect(Callback callback);

    boolean disconnect(Callback callback);

    String getName();

    HttpUrl getPlaybackUrl();

    void play(PlayRequest playRequest, Callback callback);

    void stop(Callback callback);

    void seek(int desiredPositionSeconds, Callback callback);

    void togglePause(Callback callback);

    void refreshPlaybackInfo(Callback callback);

    DeviceType getDeviceType();

    boolean isSupportedMimeType(String mimeType);

    boolean requireAllowCrossOrigin();

    boolean supportsArbitraryPlaybackStartPosition();

    boolean requireManualRefresh();

    boolean supportsHlsConcatTS();

    boolean requireSize();

    int getPlaybackPosition();

    int getPlaybackDuration();

    float getPlaybackRate();
}
