/*
 * Names the three kinds of device that Device.getDeviceType can return.
 */
package it.ixnenex.isstreaming;

public enum DeviceType {
    UPNP_MEDIARENDERER, CHROMECAST, AIRPLAY
}
