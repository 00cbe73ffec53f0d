/*
 * Wraps a response of the form code, msg and data, where data holds the room and signature values
 * in public fields. Both the outer class and DataModel implement Serializable, so the whole object
 * can be serialized as one graph.
 */
package com.zd.repository.entity.sign;

import java.io.Serializable;

/**
 * 用户签名实体类
 */
public class UserSignEntity implements Serializable {

    public int code;
    public String msg;
    public DataModel data;

    /**
     * Must stay Serializable; if it did not, serializing a UserSignEntity with non-null data would
     * throw NotSerializableException.
     */
    public static class DataModel implements Serializable {

        public String privateMapKey;
        public int roomid;
        public String sdkAppid;
        public String userSig;
        public int userid;

    }
}
