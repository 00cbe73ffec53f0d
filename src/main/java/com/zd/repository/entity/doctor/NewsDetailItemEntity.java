/*
 * Pairs a long time and a content string with a NewsDetailEntity.SenderinfoBean. The only
 * constructor takes all three values, and setters can replace each one later. The sender object is
 * stored and returned as the same reference that was passed in.
 */
package com.zd.repository.entity.doctor;

public class NewsDetailItemEntity {
    private long time;
    private String content;
    private NewsDetailEntity.SenderinfoBean mSenderinfo;

    public NewsDetailItemEntity(long time, String content, NewsDetailEntity.SenderinfoBean senderinfo) {
        this.time = time;
        this.content = content;
        mSenderinfo = senderinfo;
    }

    public String getContent() {
        return content;
    }

    public NewsDetailEntity.SenderinfoBean getSenderinfo() {
        return mSenderinfo;
    }

    public long getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSenderinfo(NewsDetailEntity.SenderinfoBean senderinfo) {
        mSenderinfo = senderinfo;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
