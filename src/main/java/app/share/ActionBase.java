package app.share;

import android.content.Context;

import app.share.core.ShareClient;
import app.share.core.ShareContent;
import app.share.core.ShareListener;

/**
 * Base of a share action: holds the context between attach and detach.
 */
public abstract class ActionBase {

    private Context context;

    public void attach(Context context, ShareClient.Callback callback) {
        this.context = context;
    }

    public void detach() {
        this.context = null;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns whether the content was handed on; the outcome goes to the listener.
     */
    public abstract boolean share(ShareContent content, ShareListener listener);
}
