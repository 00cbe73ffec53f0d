package app.share.message;

/**
 * A piece of music: the url of its data, the page it is played on, and optional low-band urls for
 * slow networks.
 */
public class MusicMessage extends ShareMessageBase {
    private String targetUrl;
    private String lowBandUrl;
    private String lowBandDataUrl;

    public MusicMessage(String url) {
        super();
        this.url = url;
    }

    public MediaType getMediaType() {
        return MediaType.MUSIC;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getLowBandUrl() {
        return lowBandUrl;
    }

    public String getLowBandDataUrl() {
        return lowBandDataUrl;
    }
}
