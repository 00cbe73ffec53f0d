package app.share.core.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * From API 24 a file can only be handed to another app through a content URI, served by the
 * FileProvider with authority "<package>.fileprovider".
 */
public class FileUriHelper {

    public static Uri getUri(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
