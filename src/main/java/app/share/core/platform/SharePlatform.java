package app.share.core.platform;

/**
 * Where a share goes. MORE hands the content to the system share chooser.
 */
public enum SharePlatform {
    MORE
}
