// Stand-in for the comScore Analytics SDK's Configuration (com.comscore, not served): keeps the
// publisher clients and the application name it is given.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

public final class Configuration {
    private final List<PublisherConfiguration> clients = new ArrayList<>();
    private String applicationName;

    Configuration() {
    }

    public synchronized void addClient(PublisherConfiguration client) {
        clients.add(client);
    }

    /** The client added for this publisher id, or null. */
    public synchronized PublisherConfiguration getPublisherConfiguration(String publisherId) {
        for (PublisherConfiguration client : clients) {
            if (publisherId.equals(client.getPublisherId())) {
                return client;
            }
        }
        return null;
    }

    public synchronized void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
}
