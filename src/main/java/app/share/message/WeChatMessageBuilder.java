/*
 * Turns the shared content held by the base builder into one WeChat SDK WXMediaMessage.
 * buildMessage chooses a private builder from the share type code, and each builder fills a
 * matching SDK media object, then sets the wrapper's title, description and thumbnail through
 * helper methods of the base builder. Image and emoji messages go through ImageMessage, which
 * converts its source to bytes or a file on demand, so building one of them can trigger encoding
 * or file writes.
 */
package app.share.message;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import app.share.core.ShareContent;
import app.share.util.ValidationUtils;

public class WeChatMessageBuilder extends MessageBuilderBase {

    /**
     * 构造方法
     * @param shareContent
     */
    public WeChatMessageBuilder(ShareContent shareContent) {
        super(shareContent);
    }

    public WXMediaMessage buildMessage(){
        // Codes 2 and 3 both give an image message, 4 music, 8 video, 16 webpage, 32 file, 64
        // emoji and 128 mini program; any other code falls back to plain text.
        switch (this.getShareType()){
            case 2:
            case 3:
                return buildImageMessage();
            case 4:
                return buildMusicMessage();
            case 16:
                return buildWebpageMessage();
            case 8:
                return buildVideoMessage();
            case 64:
                return buildEmojiMessage();
            case 32:
                return buildFileMessage();
            case 128:
                return buildMiniProgramMessage();
            default:
                return buildTextMessage();
        }
    }

    /**
     * 创建小程序分享消息
     * @return
     */
    private WXMediaMessage buildMiniProgramMessage() {
        // The mini program's url, user name and path come from the WebpageMessage returned by
        // getMiniProgram, while its title, description and thumbnail go on the wrapper.
        WXMiniProgramObject object = new WXMiniProgramObject();
        WebpageMessage message = this.getMiniProgram();
        object.webpageUrl = message.getUrl();
        object.userName = message.getUserName(); // 小程序原始id
        object.path = message.getPath();

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.title = getTitle(message);
        mediaMessage.description = getDescription(message);
        mediaMessage.thumbData = getThumbData(message);
        mediaMessage.mediaObject = object;
        return mediaMessage;
    }

    /**
     * 创建图片分享消息
     * @return
     */
    private WXMediaMessage buildImageMessage() {
        ImageMessage imageMessage = this.getImage();
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        WXImageObject wxImageObject = new WXImageObject();
        wxImageObject.imageData = imageMessage.readBytes();
        // 图片数据
        if(useImagePath(imageMessage)){
            // When useImagePath accepts the image, the SDK object gets a file path, written
            // through ImageMessage.getFile for non-file sources, and imageData is cleared so the
            // object carries the path alone.
            wxImageObject.imagePath = imageMessage.getFile().toString();
            wxImageObject.imageData = null;
        }
        else{
            // Otherwise the bytes come from getImageData, replacing the readBytes value set above.
            wxImageObject.imageData = getImageData(imageMessage);
        }
        // 缩略图
        wxMediaMessage.thumbData = getImageThumbData(imageMessage);
        // 内容
        wxMediaMessage.mediaObject = wxImageObject;

        return wxMediaMessage;
    }

    /**
     * 创建音乐分享消息
     * @return
     */
    private WXMediaMessage buildMusicMessage(){
        MusicMessage musicMessage = this.getMusic();
        WXMusicObject object = new WXMusicObject();
        // musicUrl comes from getMusicUrl, while the message's own url becomes musicDataUrl.
        object.musicUrl = getMusicUrl(musicMessage);
        object.musicDataUrl = musicMessage.getUrl();
        // Low-band urls are copied only when non-empty, leaving the SDK object's defaults
        // otherwise.
        if(!TextUtils.isEmpty(musicMessage.getLowBandDataUrl())){
            object.musicLowBandDataUrl = musicMessage.getLowBandDataUrl();
        }
        if(!TextUtils.isEmpty(musicMessage.getLowBandUrl())){
            object.musicLowBandUrl = musicMessage.getLowBandUrl();
        }

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = object;
        wxMediaMessage.title = getTitle(musicMessage);
        wxMediaMessage.description = getDescription(musicMessage);
        wxMediaMessage.mediaObject = object;
        wxMediaMessage.thumbData = getThumbData(musicMessage);

        return wxMediaMessage;
    }

    /**
     * 创建视频分享消息
     * @return
     */
    private WXMediaMessage buildVideoMessage(){
        VideoMessage videoMessage = this.getVideo();
        WXVideoObject object = new WXVideoObject();
        object.videoUrl = videoMessage.getUrl();
        // The low-band url is set only when non-empty.
        if(!TextUtils.isEmpty(videoMessage.getLowBandUrl())){
            object.videoLowBandUrl = videoMessage.getLowBandUrl();
        }
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = object;
        wxMediaMessage.title = getTitle(videoMessage);
        wxMediaMessage.description = getDescription(videoMessage);
        wxMediaMessage.thumbData = getThumbData(videoMessage);

        return wxMediaMessage;
    }

    /**
     * 创建文本分享消息
     * @return
     */
    private WXMediaMessage buildTextMessage() {
        WXTextObject wxTextObject = new WXTextObject();
        // Both the text object and the description take formatText of the share text.
        wxTextObject.text = formatText(this.getShareText());
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxTextObject;
        wxMediaMessage.description = formatText(this.getShareText());
        return wxMediaMessage;
    }

    /**
     * 创建网页地址分享消息
     * @return
     */
    private WXMediaMessage buildWebpageMessage(){
        // Any ShareMessageBase from getWebpage fits here, since only its url is read directly and
        // title, description and thumbnail go through the base helpers.
        ShareMessageBase message = this.getWebpage();
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = message.getUrl();
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.title = getTitle(message);
        wxMediaMessage.description = getDescription(message);
        wxMediaMessage.mediaObject = object;
        wxMediaMessage.thumbData = getThumbData(message);

        return wxMediaMessage;
    }

    /**
     * 创建表情分享消息
     * @return
     */
    private WXMediaMessage buildEmojiMessage(){
        ImageMessage message = this.getEmojiImage();
        // The emoji travels as a file path: ImageMessage.getFile returns a File source directly
        // and writes any other source out through ImageCodec first; no title or description is
        // set.
        String emoji = message.getFile().toString();
        WXEmojiObject object = new WXEmojiObject();
        object.emojiPath = emoji;
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = object;
        wxMediaMessage.thumbData = getThumbData(message);

        return wxMediaMessage;
    }

    /**
     * 创建文件分享消息
     * @return
     */
    private WXMediaMessage buildFileMessage(){
        WXFileObject object = new WXFileObject();
        // The file is turned into bytes by ValidationUtils.toBytes, and title and description come
        // from the share title and text rather than a message object.
        object.fileData = ValidationUtils.toBytes(this.getShareFile());
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = object;
        wxMediaMessage.description = getShareText();
        wxMediaMessage.title = getShareTitle();
        return wxMediaMessage;
    }
}
