/*
 * Abstract pair of a device name and a cast device name template.
 */
package it.mediaset.lab.player.kit.internal;

public abstract class CastDeviceName {

    public abstract String deviceName();

    public abstract String castDeviceNameTemplate();
}
