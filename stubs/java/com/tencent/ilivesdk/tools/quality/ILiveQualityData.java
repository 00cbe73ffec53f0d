// Stand-in for the Tencent iLive SDK's ILiveQualityData (call quality figures; loss rates in
// hundredths of a percent, CPU rates in percent), unserved host SDK.
package com.tencent.ilivesdk.tools.quality;

public class ILiveQualityData {

    private final long sendKbps;
    private final int sendLossRate;
    private final long recvKbps;
    private final int recvLossRate;
    private final int appCPURate;
    private final int sysCPURate;

    public ILiveQualityData(long sendKbps, int sendLossRate, long recvKbps, int recvLossRate,
                            int appCPURate, int sysCPURate) {
        this.sendKbps = sendKbps;
        this.sendLossRate = sendLossRate;
        this.recvKbps = recvKbps;
        this.recvLossRate = recvLossRate;
        this.appCPURate = appCPURate;
        this.sysCPURate = sysCPURate;
    }

    public long getSendKbps() {
        return sendKbps;
    }

    public int getSendLossRate() {
        return sendLossRate;
    }

    public long getRecvKbps() {
        return recvKbps;
    }

    public int getRecvLossRate() {
        return recvLossRate;
    }

    public int getAppCPURate() {
        return appCPURate;
    }

    public int getSysCPURate() {
        return sysCPURate;
    }
}
