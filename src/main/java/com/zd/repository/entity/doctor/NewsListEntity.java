/*
 * Holds one entry of a news list as Gson maps it, with every field bound to a JSON key through
 * @SerializedName. The class only stores and returns values.
 */
package com.zd.repository.entity.doctor;

import com.google.gson.annotations.SerializedName;

public class NewsListEntity {
    /**
     * sendType is an int and reads as 0 when sendtype is absent.
     */
    @SerializedName("sendtype")
    private int sendType;
    @SerializedName("sender_id")
    private String senderId;
    @SerializedName("nickname")
    private String name;
    /**
     * time is filled from maxaddtime and messageContent from lastmessage. The Java names differ
     * from the keys, so search by key when tracing the JSON.
     */
    @SerializedName("maxaddtime")
    private long time;
    @SerializedName("lastmessage")
    private String messageContent;
    @SerializedName("head_pic")
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getName() {
        return name;
    }

    public int getSendType() {
        return sendType;
    }

    public String getSenderId() {
        return senderId;
    }

    public long getTime() {
        return time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
