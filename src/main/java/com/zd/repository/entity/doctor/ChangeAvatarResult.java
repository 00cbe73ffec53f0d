package com.zd.repository.entity.doctor;

/**
 * The reply to an avatar upload. Has no annotations, so the field name head_pic is its JSON key.
 */
public class ChangeAvatarResult {

    private String head_pic;

    public String getHead_pic() {
        return head_pic;
    }
}
