package app.image.process;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Work done on an image before it is shared (a filter, a watermark...). init runs once before
 * the first process.
 */
public interface BitmapProcessor {

    void init(Context context);

    Bitmap process(Bitmap bitmap);
}
