// Stand-in for the Tencent iLive SDK's AVRootView (the video area of a call), unserved host SDK: a
// FrameLayout holding AVVideoViews. Slot 0 fills it; the other slots in use are small views stacked
// at the right. It calls onSubViewCreated once the room manager has had it create its views.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.ILiveSDK;

import java.util.ArrayList;
import java.util.List;

public class AVRootView extends FrameLayout {

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    public static final int MAX_VIEW = 10;

    private final List<AVVideoView> videoViews = new ArrayList<>();
    private onSubViewCreatedListener subCreatedListener;

    public AVRootView(Context context) {
        super(context);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where the small views go; they stay at the right here. */
    public void setGravity(int gravity) {
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        this.subCreatedListener = listener;
    }

    /** Null before the views are created. */
    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < videoViews.size() ? videoViews.get(index) : null;
    }

    /** Swaps what two slots show. */
    public void swapVideoView(int first, int second) {
        AVVideoView a = getViewByIndex(first);
        AVVideoView b = getViewByIndex(second);
        if (a == null || b == null) {
            return;
        }
        String id = a.getIdentifier();
        int srcType = a.getVideoSrcType();
        a.show(b.getIdentifier(), b.getVideoSrcType());
        b.show(id, srcType);
        updateVisibility();
    }

    /**
     * render true shows the member's video in the first free slot (false when none is free);
     * render false takes it off its slot.
     */
    public boolean renderVideoView(boolean render, String identifier, int videoSrcType, boolean autoLayout) {
        AVVideoView shown = null;
        AVVideoView free = null;
        for (AVVideoView view : videoViews) {
            if (identifier.equals(view.getIdentifier()) && view.getVideoSrcType() == videoSrcType) {
                shown = view;
            } else if (free == null && view.getIdentifier() == null) {
                free = view;
            }
        }
        if (!render) {
            if (shown != null) {
                shown.show(null, 0);
                updateVisibility();
            }
            return shown != null;
        }
        if (shown == null) {
            if (free == null) {
                return false;
            }
            free.show(identifier, videoSrcType);
            updateVisibility();
        }
        return true;
    }

    /** Called by the room manager's initAvRootView. */
    public void initSubViews() {
        if (videoViews.isEmpty()) {
            for (int i = 0; i < MAX_VIEW; i++) {
                AVVideoView view = new AVVideoView(getContext());
                videoViews.add(view);
                addView(view);
            }
            updateVisibility();
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (subCreatedListener != null) {
                    subCreatedListener.onSubViewCreated();
                }
            }
        }, 0);
    }

    /** Called by the room manager when the room is left. */
    public void clearVideoViews() {
        for (AVVideoView view : videoViews) {
            view.show(null, 0);
        }
        updateVisibility();
    }

    private void updateVisibility() {
        for (int i = 1; i < videoViews.size(); i++) {
            AVVideoView view = videoViews.get(i);
            view.setVisibility(view.getIdentifier() == null ? View.GONE : View.VISIBLE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < videoViews.size(); i++) {
            int w = i == 0 ? width : width / 4;
            int h = i == 0 ? height : height / 4;
            videoViews.get(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int margin = width / 40;
        int y = margin;
        for (int i = 0; i < videoViews.size(); i++) {
            AVVideoView view = videoViews.get(i);
            if (i == 0) {
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            } else if (view.getVisibility() != View.GONE) {
                int x = width - view.getMeasuredWidth() - margin;
                view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
                y += view.getMeasuredHeight() + margin;
            }
        }
    }
}
