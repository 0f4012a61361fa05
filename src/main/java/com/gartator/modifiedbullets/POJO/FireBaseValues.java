/*
 * A Gson model holding an "ack" string and a numeric "userid" from a server reply.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FireBaseValues {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * A boxed Integer, so a missing or JSON-null userid reads as null rather than 0, and callers
     * that unbox it must check first.
     */
    @SerializedName("userid")
    @Expose
    private Integer userid;

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

}
