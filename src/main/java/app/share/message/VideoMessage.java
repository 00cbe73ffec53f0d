package app.share.message;

/**
 * A video: its url, with an optional low-band url for slow networks.
 */
public class VideoMessage extends ShareMessageBase {
    private String lowBandUrl;

    public VideoMessage(String url) {
        super();
        this.url = url;
    }

    public MediaType getMediaType() {
        return MediaType.VEDIO;
    }

    public String getLowBandUrl() {
        return lowBandUrl;
    }
}
