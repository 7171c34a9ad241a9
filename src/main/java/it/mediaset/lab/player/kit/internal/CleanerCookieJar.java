/*
 * An OkHttp CookieJar that can also be emptied through clear().
 */
package it.mediaset.lab.player.kit.internal;

import okhttp3.CookieJar;

public interface CleanerCookieJar extends CookieJar {
    void clear();
}
