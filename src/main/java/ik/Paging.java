/*
 * Links to the previous and next pages; previous is read from the JSON key spelled previus.
 */
package ik;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Paging implements Serializable
{

    @SerializedName("previus")
    public String previous;
    @SerializedName("next")
    public String next;

}
