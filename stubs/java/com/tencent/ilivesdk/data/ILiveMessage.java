// Stand-in for the Tencent iLive SDK's ILiveMessage (base of room messages), unserved host SDK.
package com.tencent.ilivesdk.data;

public abstract class ILiveMessage {
}
