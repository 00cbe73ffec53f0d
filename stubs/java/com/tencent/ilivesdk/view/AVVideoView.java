// Stand-in for the Tencent iLive SDK's AVVideoView (one video slot of AVRootView), unserved host
// SDK. It draws a dark frame with the id of the member it shows; taps reach the gesture listener.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class AVVideoView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDetector gestureDetector;
    private String identifier;
    private int videoSrcType;

    public AVVideoView(Context context) {
        super(context);
    }

    /**
     * An empty body in this stub, so a finger never moves the view; in the iLive SDK,
     * setDragable(true) lets the user drag the video view.
     */
    public void setDragable(boolean dragable) {
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getVideoSrcType() {
        return videoSrcType;
    }

    void show(String identifier, int videoSrcType) {
        this.identifier = identifier;
        this.videoSrcType = videoSrcType;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (identifier == null) {
            return;
        }
        canvas.drawColor(Color.rgb(40, 40, 40));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        canvas.drawText(identifier, getWidth() / 2f, getHeight() / 2f, paint);
    }
}
