/*
 * Shares content through the system chooser. attach keeps the context as an Activity, share builds
 * an ACTION_SEND intent for an image stream or plain text and launches the chooser from that
 * activity, and detach clears it. share only opens the chooser between attach and detach.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.share.core.ShareClient;
import app.share.core.ShareContent;
import app.share.core.ShareListener;
import app.share.core.ShareSettings;
import app.share.message.ImageMessage;
import app.share.core.platform.SharePlatform;
import app.share.core.util.FileUriHelper;

public class ShareAction extends ActionBase {

	private Activity activity;

	@Override
	public void attach(Context context, ShareClient.Callback callback) {
		super.attach(context, callback);
		// The cast throws ClassCastException unless the context is an Activity.
		this.activity = (Activity) context;
	}

	@Override
	public void detach() {
		super.detach();
		this.activity = null;
	}

	@Override
	public boolean share(ShareContent content, final ShareListener listener) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		if (content.message != null && content.message instanceof ImageMessage) {
			shareIntent.setType("image/*");
			ImageMessage message = (ImageMessage) content.message;
			// With no file path, the intent keeps the image type but has no stream attached.
			if(message.getFile().getPath()!=null) {
				Uri myUri = FileUriHelper.getUri(getContext(), message.getFile().getPath());
				shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
			}
		} else {
			shareIntent.setType("text/plain");
		}
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, content.subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, content.text);
		Intent chooserIntent = Intent.createChooser(shareIntent, ShareSettings.chooserTitle);
		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			if(this.activity != null && !this.activity.isFinishing()) {
				this.activity.startActivity(chooserIntent);
			}
			listener.onComplete(SharePlatform.MORE);
		} catch (Exception e) {
			listener.onError(SharePlatform.MORE, e);
		}
		// Returns true even after an error has gone to onError.
		return true;
	}
}
