/*
 * ReadLaterResultConsumer calls it with the parsed list after a successful GET.
 */
package readlaterapi;

import java.util.List;

import model.ContentInfo;

/**
 * Receives the user's read-later list once it is loaded.
 */
public interface ReadLaterProvider {
    void onItemsLoaded(List<ContentInfo> items);
}
