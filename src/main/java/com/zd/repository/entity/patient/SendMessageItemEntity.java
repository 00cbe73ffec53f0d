/*
 * Holds one sent message's time, content and avatar, set only in the constructor and read through
 * getters; it parses nothing itself, so callers supply every value.
 */
package com.zd.repository.entity.patient;

/**
 * One sent message flattened from SendMessageEntity and its Message, like NewsDetailItemEntity.
 */
public class SendMessageItemEntity {
    private long time;
    private String content;
    private String avatar;

    public SendMessageItemEntity(long time, String content, String avatar) {
        this.time = time;
        this.content = content;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
