/*
 * Holds a list of messages plus one head_pic string, which Gson maps to avatar. Each nested
 * Message binds its long time to the JSON key addtime and its content to content.
 */
package com.zd.repository.entity.patient;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendMessageEntity {
    @SerializedName("head_pic")
    private String avatar;
    /**
     * Null when the JSON has no message key; callers must check before iterating.
     */
    private List<Message> message;

    public String getAvatar() {
        return avatar;
    }

    public List<Message> getMessage() {
        return message;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public static class Message {
        private String content;
        /**
         * Filled from addtime; renaming the annotation value would leave time at 0.
         */
        @SerializedName("addtime")
        private long time;

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

}
