package ik;

import annotations.JsonName;

import java.io.Serializable;

public class ResultInfo implements Serializable
{

    /**
     * Primitive ints default to 0 when the key is missing, so 0 cannot be told apart from absent.
     */
    @JsonName("from")
    public int from;
    @JsonName("to")
    public int to;
    @JsonName("totalResult")
    public int totalResult;
    @JsonName("size")
    public int size;
    @JsonName("detailLevel")
    public int detailLevel;
    @JsonName("paging")
    public Paging paging;

}
