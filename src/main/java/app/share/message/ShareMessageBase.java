package app.share.message;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.share.protocol.keys.MessageKeys;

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
     * The url, the kind and the title; empty for a message that is not available.
     */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (this.isAvailable()) {
            map.put(MessageKeys.URL, this.url);
            map.put(MessageKeys.MEDIA_TYPE, this.getMediaType());
            map.put(MessageKeys.TITLE, this.title);
        }
        return map;
    }

    /**
     * The thumbnail's bytes, null without a thumbnail.
     */
    @Override
    public byte[] getBytes() {
        return this.thumb != null ? this.thumb.getBytes() : null;
    }

    public abstract MediaType getMediaType();

    /**
     * The message this one was made from; none for a message made directly.
     */
    public ShareMessageBase getParent() {
        return null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumb(ImageMessage thumb) {
        this.thumb = thumb;
    }
}
