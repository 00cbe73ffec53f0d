package app.share.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.share.core.ShareContent;

/**
 * Reads a ShareContent for a platform's message builder: what kind of share it is, its parts, and
 * their texts and images cut to the sizes a share client takes.
 */
public class MessageBuilderBase {
    /** Share types: the kind of content, with TYPE_TEXT added to an image that comes with text. */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MUSIC = 4;
    public static final int TYPE_VIDEO = 8;
    public static final int TYPE_WEBPAGE = 16;
    public static final int TYPE_FILE = 32;
    public static final int TYPE_EMOJI = 64;
    public static final int TYPE_MINI_PROGRAM = 128;

    /** Largest thumbnail, in bytes and in pixels along its longer side. */
    public static final int THUMB_LIMIT = 32 * 1024;
    public static final int THUMB_SIZE = 150;
    /** Larger images are passed by path, not by data. */
    public static final int IMAGE_DATA_LIMIT = 10 * 1024 * 1024;
    public static final int TITLE_LIMIT = 512;
    public static final int DESCRIPTION_LIMIT = 1024;
    public static final int TEXT_LIMIT = 10 * 1024;

    private final ShareContent shareContent;

    public MessageBuilderBase(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * A file wins over the message. An image is an emoji when it holds a GIF, and a webpage is a
     * mini program when it names one.
     */
    public int getShareType() {
        if (shareContent.file != null) {
            return TYPE_FILE;
        }
        MediaMessage message = shareContent.message;
        int text = TextUtils.isEmpty(shareContent.text) ? 0 : TYPE_TEXT;
        if (message instanceof ImageMessage) {
            byte[] data = ((ImageMessage) message).readBytes();
            if (data != null && data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
                return TYPE_EMOJI;
            }
            return TYPE_IMAGE | text;
        }
        if (message instanceof MusicMessage) {
            return TYPE_MUSIC;
        }
        if (message instanceof VideoMessage) {
            return TYPE_VIDEO;
        }
        if (message instanceof WebpageMessage) {
            return TextUtils.isEmpty(((WebpageMessage) message).getUserName()) ? TYPE_WEBPAGE : TYPE_MINI_PROGRAM;
        }
        return text;
    }

    public String getShareText() {
        return shareContent.text;
    }

    public String getShareTitle() {
        return shareContent.subject;
    }

    public File getShareFile() {
        return shareContent.file;
    }

    public ImageMessage getImage() {
        return (ImageMessage) shareContent.message;
    }

    public ImageMessage getEmojiImage() {
        return (ImageMessage) shareContent.message;
    }

    public ShareMessageBase getWebpage() {
        return (ShareMessageBase) shareContent.message;
    }

    public WebpageMessage getMiniProgram() {
        return (WebpageMessage) shareContent.message;
    }

    public MusicMessage getMusic() {
        return (MusicMessage) shareContent.message;
    }

    public VideoMessage getVideo() {
        return (VideoMessage) shareContent.message;
    }

    /**
     * The message's title, else the share subject.
     */
    public String getTitle(ShareMessageBase message) {
        String title = TextUtils.isEmpty(message.title) ? getShareTitle() : message.title;
        return cut(title, TITLE_LIMIT);
    }

    /**
     * The message's description, else the share text.
     */
    public String getDescription(ShareMessageBase message) {
        String description = TextUtils.isEmpty(message.description) ? getShareText() : message.description;
        return cut(description, DESCRIPTION_LIMIT);
    }

    public byte[] getThumbData(ShareMessageBase message) {
        return message.thumb == null ? null : compressThumb(message.thumb.readBytes());
    }

    public boolean useImagePath(ImageMessage image) {
        byte[] data = image.readBytes();
        return data != null && data.length > IMAGE_DATA_LIMIT && image.getFile() != null;
    }

    public byte[] getImageData(ImageMessage image) {
        return image.readBytes();
    }

    /**
     * The image's own thumbnail, else one made from the image.
     */
    public byte[] getImageThumbData(ImageMessage image) {
        ImageMessage thumb = image.thumb != null ? image.thumb : image;
        return compressThumb(thumb.readBytes());
    }

    /**
     * The page the music is played on, else the music itself.
     */
    public String getMusicUrl(MusicMessage music) {
        return TextUtils.isEmpty(music.getTargetUrl()) ? music.getUrl() : music.getTargetUrl();
    }

    public String formatText(String text) {
        return text == null ? "" : cut(text, TEXT_LIMIT);
    }

    private static String cut(String text, int limit) {
        return text != null && text.length() > limit ? text.substring(0, limit) : text;
    }

    /**
     * Scaled to THUMB_SIZE and encoded as JPEG at falling quality until it fits THUMB_LIMIT.
     */
    private static byte[] compressThumb(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = 90; ; quality -= 10) {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= THUMB_LIMIT || quality <= 10) {
                break;
            }
        }
        return out.toByteArray();
    }
}
