// Stand-in for the Tencent iLive SDK's ILiveMemStatusLisenter (sic; room member status events),
// unserved host SDK.
package com.tencent.ilivesdk;

public interface ILiveMemStatusLisenter {

    /** eventId 3: these members have camera video; 7: they share their screen. */
    boolean onEndpointsUpdateInfo(int eventId, String[] ids);
}
