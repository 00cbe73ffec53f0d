package app.share.message;

import android.text.TextUtils;

/**
 * Base of the media messages that point somewhere: a url with a title, a description and a
 * thumbnail image.
 */
public abstract class ShareMessageBase implements MediaMessage {
    protected String url;
    protected String title;
    protected String description;
    protected ImageMessage thumb;

    public ShareMessageBase() {
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * A message without a url has nothing to point to.
     */
    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(url);
    }

    /**
     * The message this one was made from; none for a message made directly.
     */
    public ShareMessageBase getParent() {
        return null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(ImageMessage thumb) {
        this.thumb = thumb;
    }
}
