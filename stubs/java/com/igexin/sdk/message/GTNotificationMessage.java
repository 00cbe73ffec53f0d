// Stand-in for the GeTui push SDK's GTNotificationMessage (a notification the push service showed),
// unserved host SDK. The app only receives it in callbacks it leaves empty.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
