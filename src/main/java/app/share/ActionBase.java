package app.share;

import android.content.Context;

import app.share.core.ShareClient;
import app.share.core.ShareContent;
import app.share.core.ShareListener;

/**
 * Base of a share action: holds the context and client callback between attach and detach.
 */
public abstract class ActionBase {

    private Context context;
    private ShareClient.Callback callback;

    public void attach(Context context, ShareClient.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void detach() {
        this.context = null;
        this.callback = null;
    }

    public Context getContext() {
        return context;
    }

    public ShareClient.Callback getCallback() {
        return callback;
    }

    /**
     * Returns whether the content was handed on; the outcome goes to the listener.
     */
    public abstract boolean share(ShareContent content, ShareListener listener);
}
