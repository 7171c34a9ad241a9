package ik;

import annotations.JsonName;

import java.io.Serializable;
import java.util.List;

/**
 * A section of a page holding a list of boxes.
 */
public class SpaceItem implements Serializable
{

    @JsonName("id")
    public String id;
    @JsonName("type")
    public String type;
    @JsonName("ddg_date")
    public String ddgDate;
    @JsonName("show_title")
    public Boolean showTitle;
    @JsonName("title")
    public String title;
    @JsonName("status")
    public String status;
    @JsonName("text")
    public String text;
    // valori locali, non letti dal JSON
    public String extraTag;
    /**
     * extraTag and extraNote carry no JsonName and are filled by local code, not by the JSON.
     */
    public String extraNote;
    @JsonName("boxes")
    public List<BoxItem> boxes = null;

}
