package com.zd.repository.entity.doctor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The message thread of one sender: the sender's info and the messages. Shaped like
 * SendMessageEntity, with the avatar inside senderinfo.
 */
public class NewsDetailEntity {

    private SenderinfoBean senderinfo;
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public SenderinfoBean getSenderinfo() {
        return senderinfo;
    }

    public static class SenderinfoBean {
        @SerializedName("head_pic")
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    public static class MessageBean {
        private String content;
        /**
         * Seconds.
         */
        @SerializedName("addtime")
        private long time;

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }
    }
}
