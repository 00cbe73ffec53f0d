// Stand-in for the share SDK's API singleton (the entry point that gets activity results and is
// released with the screen), unserved host SDK. The app's own share code (app.share.*) does the
// sharing; this plain stand-in has nothing to receive or release.
package app.share.core;

import android.content.Context;
import android.content.Intent;

public class ShareApi {

    private static ShareApi instance;

    private ShareApi() {
    }

    public static synchronized ShareApi get(Context context) {
        if (instance == null) {
            instance = new ShareApi();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
