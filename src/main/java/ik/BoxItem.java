/*
 * One box entry inside a space: the NewsItem it shows, whether it is highlighted, and its
 * dimension as a raw string.
 */
package ik;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoxItem implements Serializable
{

    @SerializedName("highlighted")
    public boolean highlighted;
    @SerializedName("dimension")
    public String dimension;
    @SerializedName("box")
    public NewsItem box;

}
