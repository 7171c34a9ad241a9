/*
 * Body of a list add request: a content id plus an optional rating, built by two factory methods,
 * with constants for the rating words.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.userlist;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.ValueType;

@ValueType
public abstract class UserListBodyAddService {
    public static final String POSITIVE = "positive";
    public static final String NEGATIVE = "negative";

    /**
     * Leaves rating null, for adds that carry no rating.
     */
    public static UserListBodyAddService create(String contentId) {
        return new AutoValue_UserListBodyAddService(contentId, null);
    }

    public static UserListBodyAddService create(String contentId, String rating) {
        return new AutoValue_UserListBodyAddService(contentId, rating);
    }

    public abstract String contentId();

    public abstract String rating();

    /**
     * SOURCE retention keeps this annotation out of compiled classes. It only lets Android lint
     * check that annotated strings are POSITIVE or NEGATIVE.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            POSITIVE,
            NEGATIVE
    })
    public @interface Ratings {

    }
}
