/*
 * Top-level response envelope read from JSON, pairing the content payload with its result counts
 * and paging.
 */
package ik;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse implements Serializable
{

    @SerializedName("data")
    public ResultData data;
    @SerializedName("resultInfo")
    public ResultInfo resultInfo;


}
