/*
 * Decides from a content's tag string whether an age check must run before playback. Tags
 * containing "rosso", or equal to "w_arancione15", lead to a lazily read birth date from the
 * session's user profile, which is mapped through RatingCheckFunction with the request, session
 * and tags. Empty or other tags pass the request through unchanged.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import app.config.ValueReader;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.model.SdkResult;

public final class BirthDateCheckFunction implements Function<String, Single<PlaybackRequest>> {
    public final SingleFactory helper;
    public final PlaybackRequest content;
    public final SdkResult rights;

    public BirthDateCheckFunction(SingleFactory helper2, PlaybackRequest contentItem, SdkResult sessionState) {
        this.helper = helper2;
        this.content = contentItem;
        this.rights = sessionState;
    }

    @Override
    public final Single<PlaybackRequest> apply(String str) {
        String tags = str;
        this.helper.getClass();
        PlaybackRequest content2 = this.content;
        if (!TextUtils.isEmpty(tags) && (tags.contains("rosso") || tags.equals("w_arancione15"))) {
            SdkResult sessionState = this.rights;
            // A missing user profile gives an empty birth date rather than null.
            String birthDate = sessionState.userProfile() != null ? sessionState.userProfile().birthDate() : "";
            ValueReader reader = new ValueReader(birthDate, 1);
            // fromCallable runs the reader only on subscription, so nothing is read if the
            // returned Single is never subscribed.
            io.reactivex.Single source = io.reactivex.Single.fromCallable(reader);
            RatingCheckFunction ratingCheck = new RatingCheckFunction(content2, sessionState, tags);
            return source.map(ratingCheck);
        }
        return Single.just(content2);
    }
}
