package app.share.core;

/**
 * Settings shared by every share action.
 */
public class ShareSettings {
    /**
     * Title of the system share chooser; null leaves the system's own title.
     */
    public static String chooserTitle;
}
