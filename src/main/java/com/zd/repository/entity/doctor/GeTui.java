/*
 * Holds eight values of one message with getters and setters and no logic. Field names keep
 * lowercase and underscore forms such as head_pic and roomid, and no @SerializedName is used, so a
 * name-based mapper fills them only from keys spelled exactly like the fields.
 */
package com.zd.repository.entity.doctor;

public class GeTui {

    private String content;
    private String doctorid;
    private String head_pic;
    private int msgtype;
    private String nickname;
    private String roomid;
    /**
     * timestamp is a String, so ordering or time arithmetic needs the caller to parse it first.
     * msgtype is the only int and reads as 0 when unset.
     */
    private String timestamp;
    private String title;

    public String getContent() {
        return content;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
