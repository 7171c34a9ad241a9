package ik;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A section of a page holding a list of boxes.
 */
public class SpaceItem implements Serializable
{

    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;
    @SerializedName("ddg_date")
    public String ddgDate;
    @SerializedName("show_title")
    public Boolean showTitle;
    @SerializedName("title")
    public String title;
    @SerializedName("status")
    public String status;
    @SerializedName("text")
    public String text;
    // valori locali, non letti dal JSON
    public String extraTag;
    /**
     * extraTag and extraNote carry no JsonName and are filled by local code, not by the JSON.
     */
    public String extraNote;
    /** The calendar box's day URL formats (editions, services), set locally from the endpoints. */
    public String calendarPrimary;
    public String calendarSecondary;
    @SerializedName("boxes")
    public List<BoxItem> boxes = null;

}
