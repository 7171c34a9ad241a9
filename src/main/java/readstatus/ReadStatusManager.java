/*
 * Process-wide singleton that is also the read-later provider: refresh gives this instance to a
 * new ReadLaterService, and a loaded list arrives through onItemsLoaded. statuses, readItems and
 * items are views of one map, so filling or clearing any one of them changes all three.
 */
package readstatus;

import it.mediaset.lab.sdk.model.RTILabUser;
import it.obvara.tg5.service.readlater.ReadLaterService;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import model.ContentInfo;

import readlaterapi.ReadLaterProvider;

/**
 * The signed-in user's read-later list and which of its contents were read, kept for the whole
 * process. refresh() loads the list again from the read-later service.
 */
public final class ReadStatusManager implements ReadLaterProvider {
    private static ReadStatusManager instance;

    /**
     * True once the list was loaded for the current user; cleared on logout.
     */
    public static boolean loaded;

    /**
     * The saved contents by url, in the order the service gives them.
     */
    public final LinkedHashMap<String, ContentInfo> statuses = new LinkedHashMap<>();
    /**
     * The same contents: the ones a read report may mark read (MarkReadTask), and the ones isRead
     * finds.
     */
    public final LinkedHashMap<String, ContentInfo> readItems = statuses;
    /**
     * The same contents, which a logout clears.
     */
    public final Collection<ContentInfo> items = statuses.values();

    /**
     * synchronized keeps threads racing on the first call from creating two instances.
     */
    public static synchronized ReadStatusManager getInstance() {
        if (instance == null) {
            instance = new ReadStatusManager();
        }
        return instance;
    }

    public final void refresh() {
        new ReadLaterService(this).markAsRead(false, null);
    }

    /**
     * Whether the content is in the read-later list, only for a signed-in user.
     */
    public final boolean isRead(String url, RTILabUser user) {
        // A null user gives false even when the url is stored.
        return user != null && readItems.containsKey(url);
    }

    @Override
    public final void onItemsLoaded(List<ContentInfo> loadedItems) {
        // Clearing first drops entries the new list no longer holds; a url listed twice keeps the
        // later item at the earlier position, since putting an existing key again keeps its place
        // in a LinkedHashMap.
        statuses.clear();
        for (ContentInfo item : loadedItems) {
            statuses.put(item.url, item);
        }
        loaded = true;
    }
}
