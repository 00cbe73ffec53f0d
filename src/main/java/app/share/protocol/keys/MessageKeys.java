package app.share.protocol.keys;

/**
 * Keys of the maps that media messages turn into (MediaMessage.toMap).
 */
public class MessageKeys {
    public static final String URL = "url";
    public static final String MEDIA_TYPE = "media_type";
    public static final String TITLE = "title";
}
