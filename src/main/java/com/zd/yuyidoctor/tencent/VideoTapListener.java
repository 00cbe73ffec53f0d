/*
 * Handles a confirmed single tap on a small video view by swapping that view with the view at
 * index 0, using the root view held by RoomSubViewListener.
 */
package com.zd.yuyidoctor.tencent;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoTapListener extends GestureDetector.SimpleOnGestureListener {
    final int index;
    final RoomSubViewListener listener;

    VideoTapListener(RoomSubViewListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        listener.view.swapVideoView(0, index);
        return super.onSingleTapConfirmed(event);
    }
}
