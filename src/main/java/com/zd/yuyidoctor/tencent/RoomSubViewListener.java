/*
 * Waits for the root view to create its sub views, then makes each small video view at indices 1
 * through 9 draggable. It attaches to each a tap listener that knows that view's index.
 */
package com.zd.yuyidoctor.tencent;

import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

class RoomSubViewListener implements AVRootView.onSubViewCreatedListener {

    final AVRootView view;

    RoomSubViewListener(RoomActivity activity, AVRootView view) {
        this.view = view;
    }

    @Override
    public void onSubViewCreated() {
        for (int i = 1; i < 10; i++) {
            AVVideoView renderView = view.getViewByIndex(i);
            renderView.setDragable(true);
            renderView.setGestureListener(new VideoTapListener(this, i));
        }
    }

}
