// Stand-in for the Tealium Android library's Tealium (com.tealium.library, not served): named
// instances with their data sources and remote commands; trackView and trackEvent are kept on the
// instance ("view NAME" / "event NAME", in order) and sent nowhere.
package com.tealium.library;

import android.app.Application;
import android.content.Context;

import com.tealium.internal.tagbridge.RemoteCommand;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Tealium {
    private static final Map<String, Tealium> INSTANCES = new HashMap<>();

    private final DataSources dataSources;
    private final Map<String, RemoteCommand> remoteCommands = new LinkedHashMap<>();
    /** The views and events tracked on this instance, in order. */
    public final List<String> tracked = new CopyOnWriteArrayList<>();

    private Tealium(String name, Config config) {
        dataSources = new DataSources(config.application.getSharedPreferences("tealium.datasources." + name, Context.MODE_PRIVATE));
    }

    public static synchronized Tealium createInstance(String name, Config config) {
        Tealium instance = new Tealium(name, config);
        INSTANCES.put(name, instance);
        return instance;
    }

    public static synchronized Tealium getInstance(String name) {
        return INSTANCES.get(name);
    }

    /**
     * The data map is dropped here, while the Tealium library sends it with the view.
     */
    public void trackView(String viewName, Map<String, ?> data) {
        tracked.add("view " + viewName);
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        tracked.add("event " + eventName);
    }

    public DataSources getDataSources() {
        return dataSources;
    }

    /**
     * The command is stored but never invoked here, while in the Tealium library the tag bridge
     * runs it when a tag asks for it.
     */
    public synchronized void addRemoteCommand(RemoteCommand command) {
        remoteCommands.put(command.getCommandName(), command);
    }

    public synchronized void removeRemoteCommand(RemoteCommand command) {
        remoteCommands.remove(command.getCommandName());
    }

    public static final class Config {
        final Application application;
        final String account;
        final String profile;
        final String environment;
        private String forceOverrideLogLevel;
        private boolean remoteCommandEnabled;

        private Config(Application application, String account, String profile, String environment) {
            this.application = application;
            this.account = account;
            this.profile = profile;
            this.environment = environment;
        }

        public static Config create(Application application, String account, String profile, String environment) {
            return new Config(application, account, profile, environment);
        }

        public void setForceOverrideLogLevel(String logLevel) {
            this.forceOverrideLogLevel = logLevel;
        }

        public void setRemoteCommandEnabled(boolean enabled) {
            this.remoteCommandEnabled = enabled;
        }
    }
}
