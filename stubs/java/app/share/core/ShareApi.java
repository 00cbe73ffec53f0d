// Stand-in for the share SDK's API singleton (the entry point that gets activity results and is
// released with the screen), unserved host SDK. The app's own share code (app.share.*) does the
// sharing; this records what the screen hands over.
package app.share.core;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ShareApi {

    private static ShareApi instance;

    private Context context;
    private final List<String> activityResults = new ArrayList<>();

    private ShareApi() {
    }

    public static synchronized ShareApi get(Context context) {
        if (instance == null) {
            instance = new ShareApi();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Recorded as "requestCode/resultCode". */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResults.add(requestCode + "/" + resultCode);
    }

    public void release() {
        context = null;
    }

    public boolean isReleased() {
        return context == null;
    }

    public List<String> getActivityResults() {
        return activityResults;
    }
}
