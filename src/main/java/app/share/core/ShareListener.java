package app.share.core;

import app.share.core.platform.SharePlatform;

/**
 * Outcome of one share on one platform.
 */
public interface ShareListener {

    void onStart(SharePlatform platform);

    void onError(SharePlatform platform, Throwable throwable);

    void onComplete(SharePlatform platform);

    void onCancel(SharePlatform platform);
}
