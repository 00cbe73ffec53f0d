package app.share.message;

import java.util.HashMap;
import java.util.Map;

import app.share.protocol.keys.MessageKeys;

/**
 * A video: its url, with an optional low-band url for slow networks.
 */
public class VideoMessage extends ShareMessageBase {
    private String lowBandUrl;

    public VideoMessage(String url) {
        super();
        this.url = url;
    }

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

    @Override
    public byte[] getBytes() {
        return this.thumb != null ? this.thumb.getBytes() : null;
    }

    public MediaType getMediaType() {
        return MediaType.VEDIO;
    }

    public String getLowBandUrl() {
        return lowBandUrl;
    }

    public void setLowBandUrl(String lowBandUrl) {
        this.lowBandUrl = lowBandUrl;
    }
}
