/*
 * Runnable that sets enabled on the given content and on the manager's copy under the same url,
 * then files the content in readItems.
 */
package app.readstatus;

import model.ContentInfo;

import readstatus.ReadStatusManager;

/**
 * Records on this device that a read-later content was read, once the read-later service took the
 * report: the content and the manager's copy of it are marked read.
 */
public final class MarkReadTask implements Runnable {

    public final ReadStatusManager manager;
    public final ContentInfo content;

    public MarkReadTask(ReadStatusManager manager, ContentInfo content) {
        this.manager = manager;
        this.content = content;
    }

    @Override
    public void run() {
        // Locks the manager, so code that synchronizes on the same manager sees these writes
        // together.
        synchronized (manager) {
            content.enabled = true;
            ContentInfo tracked = manager.statuses.get(content.url);
            if (tracked != null) {
                tracked.enabled = true;
            }
            // A second run for the same url replaces the earlier entry.
            manager.readItems.put(content.url, content);
        }
    }
}
