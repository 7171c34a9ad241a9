/*
 * Receives discovery events, which ISStreamingManagerImpl posts on the main thread.
 */
package it.ixnenex.isstreaming;

public interface DiscoveryListener {
    void onDeviceAdded(Device device);
    void onDeviceRemoved(Device device);
    void onNetworkUnavailable();
}
