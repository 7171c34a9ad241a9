/*
 * Implements l_2 on top of a CookieCache and keeps a mirror list of its contents. d adds the given
 * cookies to the cache and then rebuilds the mirror from the whole cache. c prunes entries whose c
 * field is before the current time and returns the remaining ones that match the url. Both methods
 * lock this instance, so pruning and adding never interleave.
 */
package it.mediaset.lab.player.kit.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lo.k_2;
import lo.l_2;
import lo.u_2;

/**
 * Cookie handler backed by a cookie cache.
 * Also keeps its own list of saved cookies.
 */
public final class CookieStore2 implements l_2 {
  public final CookieCache store;
  public final ArrayList<k_2> cookies;

  public CookieStore2(DefaultCookieCache store) {
    this.store = store;
    this.cookies = new ArrayList<>();
  }

  @Override
  public synchronized List<k_2> c(u_2 url) {
    ArrayList expiredCookies = new ArrayList();
    ArrayList matchingCookies = new ArrayList();

    for (Iterator it = store.iterator(); it.hasNext(); ) {
      k_2 cookie = (k_2) it.next();
      boolean isExpired = cookie.c < System.currentTimeMillis();
      if (isExpired) {
        expiredCookies.add(cookie);
        // Removing through the iterator shrinks the cache in place without a
        // concurrent-modification error. The pruned entries are then dropped from the mirror list
        // after the loop.
        it.remove();
      } else if (cookie.a(url)) {
        matchingCookies.add(cookie);
      }
    }
    cookies.removeAll(expiredCookies);
    return matchingCookies;
  }

  @Override
  public synchronized void d(u_2 url, List<k_2> cookies) {
    ((DefaultCookieCache) store).addAll(cookies);
    // The list is rebuilt from the whole cache instead of appended to, so it matches the cache
    // after the add.
    this.cookies.clear();
    for (Iterator it = store.iterator(); it.hasNext(); ) {
      this.cookies.add((k_2) it.next());
    }
  }
}
