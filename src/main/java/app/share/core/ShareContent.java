package app.share.core;

import java.io.File;

import app.share.message.MediaMessage;

/**
 * What to share: a media message and/or a subject and text, or a file.
 */
public class ShareContent {
    public MediaMessage message;
    public String subject;
    public String text;
    public File file;
}
