/*
 * Holds one rating string read from an element of a programme's ratings list.
 */
package it.mediaset.lab.sdk.internal.feed;

import com.google.gson.annotations.SerializedName;

/**
 * A rating of the program.
 */
public class Rating {

    @SerializedName("rating")
    public final String rating;

    public Rating(String rating) {
        this.rating = rating;
    }
}
