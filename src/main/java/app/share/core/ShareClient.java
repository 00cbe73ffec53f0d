package app.share.core;

/**
 * The side that runs share actions. An action gets its callback when attached.
 */
public interface ShareClient {

    interface Callback {
    }
}
