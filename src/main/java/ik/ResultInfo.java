/*
 * Count and range metadata for a result, with nested paging links. Missing numeric keys read as 0,
 * and a missing paging object leaves null.
 */
package ik;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultInfo implements Serializable
{

    @SerializedName("from")
    public int from;
    @SerializedName("to")
    public int to;
    @SerializedName("totalResult")
    public int totalResult;
    @SerializedName("size")
    public int size;
    @SerializedName("detailLevel")
    public int detailLevel;
    @SerializedName("paging")
    public Paging paging;

}
