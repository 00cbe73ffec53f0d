// Stand-in for the Tencent IM SDK's TIMManager, unserved host SDK; the app only logs its version.
package com.tencent;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "stand-in 1.0";
    }
}
