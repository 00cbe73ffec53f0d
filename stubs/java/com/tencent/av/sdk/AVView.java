// Stand-in for the Tencent AV SDK's AVView (which stream of a member is asked for), unserved host
// SDK.
package com.tencent.av.sdk;

public class AVView {

    /** 1: camera, 2: screen. */
    public int videoSrcType;
}
