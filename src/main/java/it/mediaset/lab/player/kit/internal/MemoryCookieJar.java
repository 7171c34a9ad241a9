/*
 * Keeps OkHttp cookies in memory in an EntryCollection and a mirrored cookieList. Saving merges
 * new cookies into the cache and rebuilds the list; loading walks the cache, removes expired
 * cookies from both, and returns the live ones that match the request URL. Every public method is
 * synchronized, so the cache and the list change together.
 */
package it.mediaset.lab.player.kit.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieJar
    implements CleanerCookieJar {

  private EntryCollection cache;
  private List<Cookie> cookieList;

  public MemoryCookieJar(EntryCollection cache) {

    this.cache = cache;
    cookieList = new ArrayList<>();
  }

  @Override
  public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

    // The cache decides how duplicate cookies are merged; cookieList is refilled from it.
    cache.putAll(cookies);
    cookieList.clear();
    for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
      cookieList.add(it.next());
    }
  }

  @Override
  public synchronized List<Cookie> loadForRequest(HttpUrl url)  {

    List<Cookie> expiredCookies = new ArrayList<>();
    List<Cookie> validCookies = new ArrayList<>();

    // Expiry is checked before matching, so an expired cookie is removed even when it belongs to
    // another host.
    for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
      Cookie currentCookie = it.next();
      if (isCookieExpired(currentCookie)) {
        expiredCookies.add(currentCookie);

        // Removal goes through the cache's iterator, so the cache shrinks during this walk.
        it.remove();
      } else if (currentCookie.matches(url)) {
        validCookies.add(currentCookie);
      }
    }

    // drop expired cookies from the tracked list too
    cookieList.removeAll(expiredCookies);

    return validCookies;
  }

  private static boolean isCookieExpired(Cookie cookie) {

    // expiresAt is in epoch milliseconds; a cookie whose expiry equals the current millisecond
    // still counts as valid.
    return cookie.expiresAt() < System.currentTimeMillis();
  }

  @Override
  public synchronized void clear() {

    cache.clear();
    cookieList.clear();
  }
}
