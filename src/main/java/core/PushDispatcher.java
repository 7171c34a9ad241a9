/*
 * A single shared instance holding one mutable field; publisher reads as null until something
 * assigns it.
 */
package core;

import notification.NotificationPublisher;

/**
 * Shares the one NotificationPublisher that App creates at start, so that push and alarm code
 * publish their notifications through it.
 */
public final class PushDispatcher {
    public static final PushDispatcher instance = new PushDispatcher();

    public NotificationPublisher publisher;
}
