/*
 * Decides how a playback request continues, based on the login result in its input tuple.
 * Logged-in users go straight to the factory's fetchSingle. Otherwise a standard or hero ad type
 * runs a rights check whose result feeds AvodContentChecker, and any other type passes the request
 * on unchanged.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.model.SdkResult;

public final class LoginAwareFunction implements Function<b2.c_2, Single> {

    public final String adType;
    public final SingleFactory service;

    public LoginAwareFunction(SingleFactory service, String adType) {
        this.service = service;
        this.adType = adType;
    }

    @Override
    public Single apply(b2.c_2 tuple) {
        SingleFactory factory = service;
        SdkResult loginInfo = (SdkResult) tuple.first;
        PlaybackRequest playRequestId = (PlaybackRequest) tuple.b;


        Single result;
        // A null login result counts as not logged in, and reaches AvodContentChecker as null.
        if (loginInfo != null && loginInfo.status() == SdkResult.AuthStatus.LOGGED_IN) {
            result = factory.fetchSingle(playRequestId, loginInfo);
        } else {
            String adType = this.adType;
            // The comparison ignores case, so "Standard" also takes this path.
            if ("standard".equalsIgnoreCase(adType) || PlayerUtils.isHeroType(adType)) {
                RightsCallable rightsCallable = new RightsCallable(0, playRequestId);
                io.reactivex.Single rightsSingle;
                AvodContentChecker checker;
                rightsSingle = io.reactivex.Single.fromCallable(rightsCallable);
                checker = new AvodContentChecker(factory, playRequestId, loginInfo);

                result = rightsSingle.flatMap(checker);

            } else {
                result = Single.just(playRequestId);
            }
        }

        return result;
    }
}
