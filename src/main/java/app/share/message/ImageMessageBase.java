/*
 * Lets subclasses build an ImageMessage with a null context and null bitmap.
 */
package app.share.message;

public class ImageMessageBase extends ImageMessage{
    protected ImageMessageBase() {
        super(null, null);
    }

}
