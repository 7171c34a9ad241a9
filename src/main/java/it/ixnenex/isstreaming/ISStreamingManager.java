package it.ixnenex.isstreaming;

import android.content.Context;

/**
 * The base API for discovering media renderers and picking a default device.
 */
public abstract class ISStreamingManager {
    final Context context;

    /**
     * @param ctx - the context to use in order to perform network discovery.
     */
    public ISStreamingManager(Context ctx) {
        // only the application context is kept, so the caller's context is not leaked.
        context = ctx.getApplicationContext();
    }

    /**
     * Discovers compatible Media Renderer devices on the local network. Call this method in order to start discovering
     * devices. Calling this method will keep ISStreamingManager busy with network discovery, until you call
     * {@link #stopDiscovery()}.
     */
    public abstract void startDiscovery();

    /**
     * Stops discovering devices on the local network.
     */
    public abstract void stopDiscovery();

    /**
     * Sets a {@link DiscoveryListener} for obtaining event notifications from ISStreamingManager.
     * Use this method to be notified when devices are discovered or removed.
     */
    public abstract void setDiscoveryListener(DiscoveryListener listener);

    /**
     * Selects a specific {@link Device} instance as the default device for playing contents. This is useful when you have
     * more than one device on the local network.
     *
     * @param dev - the device to be selected as the default playback device.
     */
    public abstract void selectDevice(Device dev);

    /**
     * Returns the currently selected Media Renderer device on the local network.
     *
     * @return - the device set with {@link #selectDevice(Device)}, or null if none has been selected.
     */
    public abstract Device getSelectedDevice();

    /**
     * Returns the devices discovered so far.
     *
     * @return the array of discovered devices.
     */
    public abstract Device[] getDevices();
}
