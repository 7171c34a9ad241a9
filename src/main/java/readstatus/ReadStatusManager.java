package readstatus;

import it.mediaset.lab.sdk.model.RTILabUser;
import it.obvara.tg5.service.readlater.ReadLaterService;

import java.util.ArrayList;
import java.util.HashMap;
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
     * The saved contents, in the order the service gives them.
     */
    public final List<ContentInfo> items = new ArrayList<>();
    /**
     * The same contents by url.
     */
    public final LinkedHashMap<String, ContentInfo> statuses = new LinkedHashMap<>();
    /**
     * The contents already read, by url.
     */
    public final HashMap<String, ContentInfo> readItems = new HashMap<>();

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
     * Contents count as read only for a signed-in user.
     */
    public final boolean isRead(String url, RTILabUser user) {
        return user != null && readItems.containsKey(url);
    }

    @Override
    public final void onItemsLoaded(List<ContentInfo> loadedItems) {
        items.clear();
        statuses.clear();
        readItems.clear();
        for (ContentInfo item : loadedItems) {
            items.add(item);
            statuses.put(item.url, item);
            if (Boolean.TRUE.equals(item.enabled)) {
                readItems.put(item.url, item);
            }
        }
        loaded = true;
    }
}
