/*
 * Describes a shared web page, and also the mini program target that WeChatMessageBuilder reads
 * through getUserName and getPath. toMap exposes the url, the WEBPAGE media type and the title
 * only when isAvailable holds, and getBytes returns the thumbnail's bytes, or null when there is
 * no thumbnail.
 */
package app.share.message;

import java.util.HashMap;
import java.util.Map;

import app.share.protocol.keys.MessageKeys;

public class WebpageMessage extends ShareMessageBase {

    /** 要打开小程序的原始 ID  */
    private String userName;
    /** 具体页面路径 */
    private String path;

    /**
     * 默认构造方法
     */
    public WebpageMessage() {
        super();
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap();
        if (this.isAvailable()) {
            map.put(MessageKeys.URL, this.url);
            map.put(MessageKeys.MEDIA_TYPE, this.getMediaType());
            map.put(MessageKeys.TITLE, this.title);
        }
        return map;
    }

    @Override
    public byte[] getBytes() {

        return this.thumb != null ?this.thumb.getBytes() : null;
    }

    public MediaType getMediaType() {
        return MediaType.WEBPAGE;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }
}
