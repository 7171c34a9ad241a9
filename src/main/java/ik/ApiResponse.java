package ik;

import annotations.JsonName;

import java.io.Serializable;

/**
 * Top-level envelope: the payload in data, the paging and count information in resultInfo.
 */
public class ApiResponse implements Serializable
{

    @JsonName("data")
    public ResultData data;
    @JsonName("resultInfo")
    public ResultInfo resultInfo;


}
