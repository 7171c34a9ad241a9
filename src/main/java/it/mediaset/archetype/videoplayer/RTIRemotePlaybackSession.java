/*
 * Drives playback of one play request on one remote device: it connects, asks the device to play,
 * and turns the device's raw status and position callbacks into a UI status that it forwards, with
 * position, duration, connection and password events, to registered listeners. A Handler polls
 * playback info every second while connected for devices that need manual refresh. After play or a
 * seek the session holds back PLAYING until the position really moves, or until a seek lands near
 * its target or times out, so listeners are not told it is playing too early. start runs only
 * once; stop is terminal, detaches the device listener and disconnects.
 */
package it.mediaset.archetype.videoplayer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import it.ixnenex.isstreaming.Device;
import it.ixnenex.isstreaming.DeviceStatus;
import it.ixnenex.isstreaming.DeviceType;
import it.ixnenex.isstreaming.PlayRequest;

import java.util.HashSet;
import java.util.Set;

public class RTIRemotePlaybackSession
{
    public static final String TAG = "RemotePlaybackSession";

    public interface Listener extends Device.Listener
    {
    }

    /**
     * Delay in milliseconds between polling messages.
     */
    private static final int REFRESH_PLAYBACK_INFO_INTERVAL = 1000;
    private static final int MSG_REFRESH_PLAYBACK_INFO = 0;

    /**
     * Milliseconds after a seek during which off-target positions are ignored.
     */
    private static final int SEEK_WAIT_TIMEOUT = 5000;
    /**
     * Tolerance around the seek target, in the device's position units, that counts as having
     * arrived.
     */
    private static final int SEEK_WAIT_POSITION_OFFSET = 5;

    private final Device mDevice;

    private final PlayRequest mPlayRequest;

    /**
     * Set once the device confirms play; before that an UNKNOWN or STOPPED status does not end the
     * session.
     */
    private volatile boolean mPlayExecuted;
    /**
     * Set when connect neither promised a callback nor connected at once, so the device listener's
     * onConnected completes startup.
     */
    private boolean mWaitingDeviceOnConnected;
    private boolean mStartedOnce;
    private boolean mConnected;
    private boolean mStopped;

    /**
     * While true, PLAYING is not reported until a position change arrives with the device playing.
     */
    private boolean mWaitPositionChangeForPlaying;

    /**
     * True from seek until a position report shows the seek has landed or timed out.
     */
    private boolean mWaitSeek;
    private int mLastSeekPosition;
    /**
     * True when the target was at or after the position at seek time; decides which side of the
     * target still counts as "not there yet".
     */
    private boolean mForwardSeek;
    private long mLastSeekTime;

    /**
     * Last status sent to listeners; null until the first change, which getStatus reports as
     * UNKNOWN.
     */
    private DeviceStatus mUiStatus;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Polling only continues while connected; once disconnected no message is re-posted,
            // so the loop ends.
            if (msg.what == MSG_REFRESH_PLAYBACK_INFO && mConnected)
            {
                if (mDevice != null)
                {
                    mDevice.refreshPlaybackInfo(null);

                    // Re-posting here is what makes the one-second loop; devices that refresh
                    // themselves get a single refresh.
                    if (mDevice.requireManualRefresh())
                    {
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PLAYBACK_INFO, REFRESH_PLAYBACK_INFO_INTERVAL);
                    }
                }
            }
            else
            {
                super.handleMessage(msg);
            }
        }
    };

    private final Set<Listener> mListeners = new HashSet<Listener>();

    private final Device.Listener mDeviceListener = new Device.Listener()
    {
        public void onConnected()
        {
            // Connect events the session is not waiting for are ignored.
            if (mWaitingDeviceOnConnected)
            {
                mWaitingDeviceOnConnected = false;
                RTIRemotePlaybackSession.this.onConnected();
            }
        }

        public void onDisconnected()
        {
            if (mConnected)
            {
                mConnected = false;
                notifyConnectionChange(false);
            }
        }

        @Override
        public void onPlaybackRateChanged(float oldValue, float newValue)
        {
        }

        public void onStatusChanged(DeviceStatus oldStatus, DeviceStatus newStatus)
        {
            // PLAYING is held back while waiting for movement or a seek; any other status such as
            // UNKNOWN or STOPPED, once play was confirmed, stops the session.
            if (newStatus == DeviceStatus.PLAYING && !mWaitPositionChangeForPlaying && !mWaitSeek)
            {
                checkStatusChanged(DeviceStatus.PLAYING);
            }
            else if (newStatus == DeviceStatus.PAUSED)
            {
                checkStatusChanged(DeviceStatus.PAUSED);
            }
            else if (newStatus == DeviceStatus.LOADING)
            {
                checkStatusChanged(DeviceStatus.LOADING);
            }
            else if (mPlayExecuted && hasUnknownOrStoppedStatus(mDevice))
            {
                RTIRemotePlaybackSession.this.stop();
            }
        }

        public void onPlaybackPositionChanged(int oldValue, int newValue)
        {
            if (mWaitPositionChangeForPlaying && mDevice.getStatus() == DeviceStatus.PLAYING)
            {
                mWaitPositionChangeForPlaying = false;
                checkStatusChanged(DeviceStatus.PLAYING);
            }
            else if (mWaitSeek)
            {
                // Keeps waiting only if all hold: the position is still on the near side of the
                // target, outside the tolerance, and the seek is under 5000 ms old. Example:
                // forward seek from 40 to 100; a report of 60 after one second keeps waiting, 97
                // or 120 ends it, and any report after five seconds ends it.
                if ((!mForwardSeek || newValue < mLastSeekPosition) && (mForwardSeek || newValue > mLastSeekPosition) &&
                        (newValue < mLastSeekPosition - SEEK_WAIT_POSITION_OFFSET || newValue > mLastSeekPosition + SEEK_WAIT_POSITION_OFFSET) &&
                        System.currentTimeMillis() - mLastSeekTime < SEEK_WAIT_TIMEOUT)
                {
                    return;
                }

                mWaitSeek = false;

                switch (mDevice.getStatus())
                {
                case PLAYING:
                    // Landing exactly on the target while PLAYING waits for the next movement
                    // before announcing PLAYING.
                    if (newValue == mLastSeekPosition)
                    {
                        mWaitPositionChangeForPlaying = true;
                        return;
                    }
                    else
                    {
                        checkStatusChanged(DeviceStatus.PLAYING);
                    }
                    break;

                case PAUSED:
                    checkStatusChanged(DeviceStatus.PAUSED);
                    break;

                case LOADING:
                    checkStatusChanged(DeviceStatus.LOADING);
                    break;

                default:
                    break;
                }
            }

            // Listeners get every position report except those skipped by the returns above.
            notifyPositionChanged(oldValue, newValue);
        }

        public void onPlaybackDurationChanged(int oldValue, int newValue)
        {
            notifyDurationChanged(oldValue, newValue);
        }

        public void onPasswordRequest(Device.PasswordCallback callback)
        {
            Listener[] listeners = getListeners();

            if (listeners != null && listeners.length > -1)
            {
                for (Listener listener : listeners)
                {
                    listener.onPasswordRequest(callback);
                }
            }
        }
    };

    /**
     * Device callbacks are routed through mDeviceListener from construction on; a null device is
     * tolerated by every method.
     */
    public RTIRemotePlaybackSession(Device device, PlayRequest playRequest)
    {
        mDevice = device;
        mPlayRequest = playRequest;

        if (mDevice != null)
        {
            mDevice.setListener(mDeviceListener);
        }
    }

    public void addListener(Listener listener)
    {
        if (listener != null)
        {
            mListeners.add(listener);
        }
    }

    public void removeListener(Listener listener)
    {
        if (listener != null)
        {
            mListeners.remove(listener);
        }
    }

    public String getDisplayTitle()
    {
        // Null device or request yield empty strings, a default device type and -1 for duration
        // and position.
        return mPlayRequest != null ? mPlayRequest.displayTitle() : "";
    }

    public String getDeviceName()
    {
        return mDevice != null ? mDevice.getName() : "";
    }

    public DeviceType getDeviceType()
    {
        return mDevice != null ? mDevice.getDeviceType() : DeviceType.UPNP_MEDIARENDERER;
    }

    public DeviceStatus getStatus()
    {
        return mUiStatus != null ? mUiStatus : DeviceStatus.UNKNOWN;
    }

    public int getDuration()
    {
        return mDevice != null ? mDevice.getPlaybackDuration() : -1;
    }

    public int getPosition()
    {
        return mDevice != null ? mDevice.getPlaybackPosition() : -1;
    }

    /**
     * Repeated calls do nothing. LOADING is announced before connecting; with a null device the
     * session goes straight to connected without playing.
     */
    public void start()
    {
        if (mStartedOnce)
        {
            return;
        }

        mStartedOnce = true;
        checkStatusChanged(DeviceStatus.LOADING);

        if (mDevice == null || mDevice.isConnected())
        {
            onConnected();
        }
        else
        {
            // A true return is treated as "the callback will report the result"; false means the
            // outcome must be decided here.
            if (mDevice.connect(new Device.Callback()
            {
                @Override
                public void onCompleted(Device device, Device.ActionType type, boolean response, Throwable error)
                {
                    onConnected(response, error);
                }
            }))
            {
                Log.v(TAG, "Connect wait callback:" + true);
            }
            else
            {
                Log.v(TAG, "Connect wait callback:" + false);

                if (mDevice.isConnected())
                {
                    onConnected();
                }
                else
                {
                    // Neither connected nor a callback pending: the device listener's onConnected
                    // finishes startup later.
                    mWaitingDeviceOnConnected = true;
                }
            }
        }
    }

    private void onConnected()
    {
        onConnected(true, null);
    }

    /**
     * Results arriving after stop are ignored so a stopped session is not reconnected or played.
     */
    private void onConnected(boolean response, Throwable error)
    {
        Log.v(TAG, "Successfully connected to device");

        if (mStopped)
        {
            Log.v(TAG, "Returning since it's stopped");
            return;
        }

        if (response)
        {
            Log.v(TAG, "Successfully connected to device");
            mConnected = true;
            notifyConnectionChange(true);

            if (mDevice != null)
            {
                if (mDevice.requireManualRefresh())
                {
                    // Pending messages are removed first so only one polling chain runs.
                    mHandler.removeMessages(MSG_REFRESH_PLAYBACK_INFO);
                    mHandler.sendEmptyMessage(MSG_REFRESH_PLAYBACK_INFO);
                }

                // Set before play so the first PLAYING status waits for the position to move.
                mWaitPositionChangeForPlaying = true;
                mDevice.play(mPlayRequest, new Device.Callback()
                {
                    @Override
                    public void onCompleted(Device device, Device.ActionType type, boolean response, Throwable error)
                    {
                        Log.v(TAG, "Play success");

                        if (mStopped)
                        {
                            return;
                        }

                        mPlayExecuted = true;

                        // UNKNOWN or STOPPED right after play gets one refresh; if the status is
                        // still the same, the connection is dropped and listeners are told.
                        if (hasUnknownOrStoppedStatus(device))
                        {
                            mDevice.refreshPlaybackInfo(new Device.Callback()
                            {

                                @Override
                                public void onCompleted(Device device, Device.ActionType type, boolean response, Throwable error)
                                {

                                    if (hasUnknownOrStoppedStatus(device))
                                    {

                                        mConnected = false;
                                        mDevice.disconnect(null);
                                        notifyConnectionChange(false);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
        else
        {
            Log.v(TAG, "Failed to connect to device");
            mConnected = false;

            if (mDevice != null)
            {
                mDevice.disconnect(null);
            }

            notifyConnectionChange(false);
        }
    }

    /**
     * Only the first call acts. The device listener is cleared before disconnecting, so later
     * device callbacks no longer reach this session.
     */
    public void stop()
    {
        if (!mStopped)
        {
            mStopped = true;

            if (mDevice != null)
            {
                mDevice.setListener(null);
                mDevice.disconnect(null);
            }

            checkStatusChanged(DeviceStatus.STOPPED);

            if (mConnected)
            {
                mConnected = false;
                notifyConnectionChange(false);
            }
        }
    }

    public void togglePause()
    {
        if (mDevice != null)
        {
            mDevice.togglePause(null);
        }
    }

    /**
     * LOADING is announced at once and the target and time recorded before the device is asked to
     * seek. From position 40, a target of 100 is forward and 20 is backward; equal counts as
     * forward.
     */
    public void seek(int newPosition)
    {
        checkStatusChanged(DeviceStatus.LOADING);
        mLastSeekPosition = newPosition;
        mWaitPositionChangeForPlaying = false;
        mWaitSeek = true;
        mLastSeekTime = System.currentTimeMillis();

        if (mDevice != null)
        {
            int currPosition = mDevice.getPlaybackPosition();
            mForwardSeek = mLastSeekPosition >= currPosition;
            mDevice.seek(mLastSeekPosition, null);
        }
    }

    private void checkStatusChanged(DeviceStatus newStatus)
    {
        // Listeners hear only real changes, so repeated identical statuses are silent.
        if (mUiStatus != newStatus)
        {
            DeviceStatus oldStatus = mUiStatus;
            mUiStatus = newStatus;

            Listener[] listeners = RTIRemotePlaybackSession.this.getListeners();
            if (listeners != null && listeners.length > -1)
            {
                for (Listener listener : listeners)
                {
                    listener.onStatusChanged(oldStatus, newStatus);
                }
            }
        }
    }

    private void notifyPositionChanged(int oldValue, int newValue)
    {
        Listener[] listeners = RTIRemotePlaybackSession.this.getListeners();
        if (listeners != null && listeners.length > -1)
        {
            for (Listener listener : listeners)
            {
                listener.onPlaybackPositionChanged(oldValue, newValue);
            }
        }
    }

    private void notifyDurationChanged(int oldValue, int newValue)
    {
        Listener[] listeners = RTIRemotePlaybackSession.this.getListeners();
        if (listeners != null && listeners.length > -1)
        {
            for (Listener listener : getListeners())
            {
                listener.onPlaybackDurationChanged(oldValue, newValue);
            }
        }
    }

    /**
     * Returns a snapshot array, so listeners may add or remove listeners while being notified.
     */
    private Listener[] getListeners()
    {
        Listener[] result = null;
        Set<Listener> listeners = mListeners;

        if (listeners != null)
        {
            result = listeners.toArray(new Listener[listeners.size()]);
        }

        return result;
    }

    private void notifyConnectionChange(boolean connected)
    {
        Listener[] listeners = getListeners();

        if (listeners != null && listeners.length > -1)
        {
            for (Listener listener : listeners)
            {
                if (connected)
                {
                    listener.onConnected();
                }
                else
                {
                    listener.onDisconnected();
                }
            }
        }
    }

    /**
     * A null device counts as stopped.
     */
    private static boolean hasUnknownOrStoppedStatus(Device device)
    {
        if (device == null)
        {
            return true;
        }

        DeviceStatus status = device.getStatus();
        return status == DeviceStatus.UNKNOWN ||
                status == DeviceStatus.STOPPED;
    }
}
