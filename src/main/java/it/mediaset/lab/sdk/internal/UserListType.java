/*
 * Names the six user-list kinds that a ListChange reports through listType().
 */
package it.mediaset.lab.sdk.internal;

public enum UserListType {
    FAVORITES, FAVOURITES_SERIES, WATCHLIST, CONTINUEWATCH, BOOKMARKS, RATINGS;
}
