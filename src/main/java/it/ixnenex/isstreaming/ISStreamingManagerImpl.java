/*
 * Runs device discovery: startDiscovery registers for connectivity broadcasts and evaluates the
 * network at once, and each broadcast re-evaluates it. When a connected local network with an IPv4
 * address appears or differs from the one recorded, the three discovery protocols are restarted on
 * it with an emptied device list. When no such network is usable, the protocols are stopped and
 * the listener hears onNetworkUnavailable. Protocol callbacks update the device list under its own
 * lock and forward each event to the DiscoveryListener on the main thread. stopDiscovery stops the
 * protocols, unregisters the receiver and releases the locks taken while discovering.
 */
package it.ixnenex.isstreaming;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import unnamed.AddressDiscoveryProtocol;
import unnamed.ContextAddressDiscoveryProtocol;
import unnamed.ContextDiscoveryProtocol;

public class ISStreamingManagerImpl extends ISStreamingManager {
    /**
     * Makes startDiscovery and stopDiscovery idempotent, and makes connectivity broadcasts that
     * arrive after a stop do nothing.
     */
    private boolean discovering;
    private Device selectedDevice;
    /**
     * The wake, Wi-Fi and multicast locks are created at most once per discovery session and held
     * until stopDiscovery; null means not held.
     */
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;
    private DiscoveryProtocol[] discoveryTasks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WifiManager.MulticastLock multicastLock;
    private DiscoveryListener listener;
    /**
     * Last network the protocols were started on; null means none, so the next usable network
     * always triggers a start.
     */
    private NetworkState currentNetwork;

    private final List<Device> devices = new ArrayList<>();

    public ISStreamingManagerImpl(Context ctx) {
        super(ctx);
    }

    @Override
    public synchronized void startDiscovery() {
        if (discovering) {
            return;
        }
        discovering = true;
        // Registered before the first evaluation, and evaluated at once rather than waiting for a
        // broadcast.
        context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        onConnectivityChanged(true);
    }

    private void onConnectivityChanged(boolean force) {
        if (!discovering) {
            return;
        }

        // keep the CPU awake while discovering
        if (wakeLock == null) {
            PowerManager powmgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powmgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ISStreamingManager");
            wakeLock.acquire();
        }

        NetworkInfo networkInfo = NetworkHelper.getActiveNetworkInfo(context);
        // Wi-Fi and multicast locks are taken only when the active network is Wi-Fi, and they are
        // kept until stopDiscovery even if the network later changes type.
        if (networkInfo != null && NetworkHelper.isWifi(networkInfo)) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiLock == null) {
                wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "ISStreamingManager");
                wifiLock.acquire();
            }

            if (multicastLock == null) {
                multicastLock = wm.createMulticastLock("ISStreamingManager");
                multicastLock.acquire();
            }
        }


        Inet4Address addr = NetworkHelper.getLocalIpv4Address(context);
        // Discovery needs a connected local network and a local IPv4 address; anything else counts
        // as unavailable.
        if (networkInfo != null && NetworkHelper.isLocalNetwork(networkInfo) &&
                networkInfo.isConnected() && addr != null) {
            NetworkState newNwState = new NetworkState(networkInfo, addr);
            // A restart happens only when NetworkState differs. For example, a new broadcast with
            // the same address, type, state and reason leaves the running protocols alone, while a
            // changed address restarts them.
            if (currentNetwork == null || !currentNetwork.equals(newNwState)) {
                // network changed or start up
                currentNetwork = newNwState;
                startTasks();
            }
        }
        else {
            stopTasks();
            // Clearing it means that when the same network comes back, it is treated as new and
            // the protocols are restarted.
            currentNetwork = null;
            notifyNetworkUnavailable();
        }
    }

    /**
     * Stops any running protocols first, so old and new ones never run together. The device list
     * is emptied without listener notifications, so a listener keeps devices from the previous
     * network unless it clears them itself.
     */
    private void startTasks() {
        stopTasks();

        devices.clear();

        DiscoveryProtocol.ProtocolListener wirelessDiscoveryProtocolListener = new DiscoveryProtocol.ProtocolListener() {
            @Override
            public void onDeviceAdded(final Device device) {
                synchronized (devices) {
                    devices.add(device);
                }
                // The listener is read once into a local, so a later setDiscoveryListener call
                // cannot change it between the null check and the posted run.
                final DiscoveryListener discoveryListener = listener;
                if (discoveryListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            discoveryListener.onDeviceAdded(device);
                        }
                    });
                }
            }

            @Override
            public void onDeviceRemoved(final Device device) {
                synchronized (devices) {
                    devices.remove(device);
                }

                final DiscoveryListener discoveryListener = listener;
                if (discoveryListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            discoveryListener.onDeviceRemoved(device);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Protocol failures are only logged; they do not stop discovery or reach the
                // DiscoveryListener.
                Log.e("ISStreamingManager", "onFailure", error);
            }
        };

        final boolean isWiFiNw = NetworkHelper.isWifi(currentNetwork.networkInfo);
        // One LocksHolder is shared by all three protocols through NetworkLocks, and it keeps
        // Wi-Fi awake only on a Wi-Fi network.
        final NetworkLocks locks = new NetworkLocks(new LocksHolder(context, isWiFiNw), currentNetwork.address);
        final List<DiscoveryProtocol> discoveryTasks = new ArrayList<>(3);
        discoveryTasks.add(new AddressDiscoveryProtocol(locks, wirelessDiscoveryProtocolListener, currentNetwork.address));
        discoveryTasks.add(new ContextDiscoveryProtocol(locks, wirelessDiscoveryProtocolListener, context));
        discoveryTasks.add(new ContextAddressDiscoveryProtocol(context, locks, wirelessDiscoveryProtocolListener, currentNetwork.address));

        this.discoveryTasks = discoveryTasks.toArray(new DiscoveryProtocol[discoveryTasks.size()]);
        for (DiscoveryProtocol task : this.discoveryTasks) {
            task.start();
        }
    }

    /**
     * Snapshot of the network discovery was started on, compared to decide whether a connectivity
     * broadcast needs a restart.
     */
    private static class NetworkState {
        private final InetAddress address;
        private final NetworkInfo networkInfo;

        NetworkState(NetworkInfo nwInfo, InetAddress addr) {
            networkInfo = nwInfo;
            address = addr;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof NetworkState)) {
                return false;
            }

            NetworkState newNw = (NetworkState) obj;
            // Address, type, subtype, state, detailed state, extra info and reason must all match;
            // a change in any one, such as the reason text, counts as a new network.
            boolean result = address.equals(newNw.address) &&
                    networkInfo.getType() == newNw.networkInfo.getType() &&
                    networkInfo.getSubtype() == newNw.networkInfo.getSubtype() &&
                    networkInfo.getState() == newNw.networkInfo.getState() &&
                    networkInfo.getDetailedState() == newNw.networkInfo.getDetailedState() &&
                    equalsNullable(networkInfo.getExtraInfo(), newNw.networkInfo.getExtraInfo()) &&
                    equalsNullable(networkInfo.getReason(), newNw.networkInfo.getReason());
            return result;
        }

        /**
         * Two nulls are equal and one null is not: (null, null) gives true, while ("a", null) and
         * (null, "a") give false.
         */
        static boolean equalsNullable(String s1, String s2) {
            return (s1 == null && s2 == null) || s1 != null && s1.equals(s2);
        }
    }

    /**
     * null means nothing is running, so repeated calls do nothing; otherwise the protocols are
     * stopped and the array dropped.
     */
    private void stopTasks() {
        if (discoveryTasks == null)
            return;

        for (DiscoveryProtocol task : discoveryTasks) {
            task.stop();
        }

        discoveryTasks = null;
    }

    @Override
    public synchronized void stopDiscovery() {
        if (!discovering) {
            return;
        }

        // Protocols are stopped and the flag cleared before the locks are released, so later
        // broadcasts return early and take no new locks.
        stopTasks();

        discovering = false;
        currentNetwork = null;
        context.unregisterReceiver(connectivityReceiver);

        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }

        if (wifiLock != null) {
            wifiLock.release();
            wifiLock = null;
        }

        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void setDiscoveryListener(DiscoveryListener listener) {
        this.listener = listener;
    }

    @Override
    public void selectDevice(Device dev) {
        selectedDevice = dev;
    }

    @Override
    public Device getSelectedDevice() {
        return selectedDevice;
    }

    /**
     * Returns a copy made under the list's lock, so callers can iterate while protocols add or
     * remove devices.
     */
    @Override
    public Device[] getDevices() {
        synchronized (devices) {
            return devices.toArray(new Device[devices.size()]);
        }
    }

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged(false);
        }
    };

    /**
     * Posted to the main thread like device events; nothing is posted without a listener.
     */
    private void notifyNetworkUnavailable() {
        final DiscoveryListener discoveryListener = listener;
        if (discoveryListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    discoveryListener.onNetworkUnavailable();
                }
            });
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Returns at once unless discovery is still running, so an instance that was already
        // stopped just runs the superclass finalizer.
        stopDiscovery();
        super.finalize();
    }

    /**
     * Lock callbacks for one discovery session's protocols. Acquire creates each lock once, and
     * release frees and nulls what is held. Both are synchronised, so repeated or concurrent calls
     * do not stack acquisitions.
     */
    private static class LocksHolder implements NetworkLocks.LockCallback {
        final Context context;
        final boolean keepWifiAwake;
        PowerManager.WakeLock wakeLock;
        WifiManager.WifiLock wifiLock;

        private LocksHolder(Context ctx, boolean awakeWifi) {
            context = ctx;
            keepWifiAwake = awakeWifi;
        }

        @Override
        public synchronized void acquireLocks() {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ISStreamingManager-DeviceConfig");
                wakeLock.acquire();
            }

            if (keepWifiAwake && wifiLock == null) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // This Wi-Fi lock uses high-performance mode, unlike the manager's full-mode lock,
                // and has its own tag.
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ISStreamingManager-DeviceConfig");
                wifiLock.acquire();
            }
        }

        @Override
        public synchronized void releaseLocks() {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }

            if (wifiLock != null) {
                wifiLock.release();
                wifiLock = null;
            }
        }
    }
}
