package ik;

import annotations.JsonName;

import java.io.Serializable;

/**
 * One box inside a space: the display flags plus the news item it shows in box.
 */
public class BoxItem implements Serializable
{

    @JsonName("highlighted")
    public boolean highlighted;
    @JsonName("dimension")
    public String dimension;
    @JsonName("box")
    public NewsItem box;

}
