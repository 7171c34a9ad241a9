/*
 * Wraps an OkHttp Cookie so that equality and hashing depend only on name, domain, path, secure
 * and hostOnly, not on value or expiry. Two cookies that differ only in value or expiry therefore
 * compare equal, which lets a set or map treat a newer cookie as replacing an older one with the
 * same identity. decorateAll wraps each cookie in iteration order.
 */
package it.mediaset.lab.player.kit.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

class IdentifiableCookie {

    private Cookie cookie;

    static List<IdentifiableCookie> decorateAll(Collection<Cookie> cookies) {
        List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            identifiableCookies.add(new IdentifiableCookie(cookie));
        }

        return identifiableCookies;
    }

    IdentifiableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    Cookie getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IdentifiableCookie)) {
            return false;
        }

        IdentifiableCookie otherIdentifiableCookie = (IdentifiableCookie) other;
        return otherIdentifiableCookie.cookie.name().equals(cookie.name())
                && otherIdentifiableCookie.cookie.domain().equals(cookie.domain())
                && otherIdentifiableCookie.cookie.path().equals(cookie.path())
                && otherIdentifiableCookie.cookie.secure() == cookie.secure()
                && otherIdentifiableCookie.cookie.hostOnly() == cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        // Both booleans map to 0 or 1, and the same five fields feed equals, so equal wrappers
        // always produce equal hashes.
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }

}
