/*
 * Acts as an RxJava Function whose behaviour is picked by kind. Kind 0 turns a segmentation fetch
 * error into SegmentationProvider's recovery Single. Any other kind turns an AuthResponse holding
 * a (SyntheticUserInfo, expiry) pair into a Maybe of that user info, gated by a fallback flag and
 * by expiry.
 */
package it.mediaset.lab.login.kit.internal;

import androidx.core.util.Pair;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;

public final class SegmentationMapper implements Function {
    public final int kind;
    public final Object source;
    public final boolean refresh;

    public SegmentationMapper(int i10, Object obj, boolean z10) {
        this.kind = i10;
        this.source = obj;
        this.refresh = z10;
    }

    @Override
    public final Object apply(Object obj) {
        int i10 = this.kind;
        boolean z10 = this.refresh;
        Object obj2 = this.source;
        switch (i10) {
            case 0:
                // Here source is the provider, refresh is its forceRefresh flag and obj is the
                // error being recovered.
                return SegmentationProvider.onFetchError((SegmentationProvider) obj2, z10, (Throwable) obj);
            default:
                {
                    // In this branch source holds the fallback flag, so unboxing a null Boolean
                    // would throw.
                    Boolean fallbackToDefault = (Boolean) obj2;
                    AuthResponse response = (AuthResponse) obj;
                    int flags = AuthManager2.IDLE_STATE;
                    SyntheticUserInfo userInfo = (SyntheticUserInfo) ((Pair) response.get()).first;
                    Maybe result;
                    // With the fallback flag set, the Maybe is never empty: a missing user info is
                    // replaced by a default-built one.
                    if (fallbackToDefault) {
                        result = Maybe.just(userInfo == null ? SyntheticUserInfo.builder().build() : userInfo);
                    } else {
                        long expiration = ConsentUtils.toLong((Long) ((Pair) response.get()).second);
                        // Otherwise the info is emitted only with no refresh, a present info and
                        // an expiry still ahead. For example, an expiry 5000 ms ahead emits it
                        // with refresh false and yields empty with refresh true.
                        result = !z10 && userInfo != null && expiration > System.currentTimeMillis() ? Maybe.just(userInfo) : Maybe.empty();
                    }
                    return result;
                }
        }
    }
}
