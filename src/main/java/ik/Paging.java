package ik;

import annotations.JsonName;

import java.io.Serializable;

/**
 * Holds the links to the neighbouring result pages.
 */
public class Paging implements Serializable
{

    /**
     * The JSON key is spelled "previus" and must stay so to match the payload, while the field is
     * named previous.
     */
    @JsonName("previus")
    public String previous;
    @JsonName("next")
    public String next;

}
