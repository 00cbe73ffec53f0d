/*
 * Fans iLive messages out to many listeners from one shared instance, which LiveSession registers
 * as the room message listener. addListener keeps the list free of duplicates, and onNewMessage
 * passes each message to every listener in the order they were added. onForceOffline reaches only
 * listeners that also implement TILVBStatusListener. Both dispatch methods loop over a copy of the
 * list, so a listener may add or remove itself during delivery without a
 * ConcurrentModificationException.
 */
package com.zd.yuyidoctor.tencent.e;

import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.listener.ILiveMessageListener;

import java.util.LinkedList;

public class MessageListenerHub implements ILiveMessageListener, ILiveLoginManager.TILVBStatusListener {
    private LinkedList<ILiveMessageListener> listeners = new LinkedList<>();

    private static volatile MessageListenerHub instance;

    public static MessageListenerHub getInstance() {
        if (instance == null) {
            synchronized (MessageListenerHub.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two hubs. The volatile field makes the finished instance visible to
                // other threads.
                if (instance == null) {
                    instance = new MessageListenerHub();
                }
            }
        }
        return instance;
    }

    public void removeListener(ILiveMessageListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onForceOffline(int error, String message) {
        LinkedList<ILiveMessageListener> safeList = new LinkedList<>(listeners);
        for (ILiveMessageListener listener : safeList) {
            if (listener instanceof ILiveLoginManager.TILVBStatusListener) {
                ((ILiveLoginManager.TILVBStatusListener) listener).onForceOffline(error, message);
            }
        }
    }

    @Override
    public void onNewMessage(ILiveMessage msg) {
        LinkedList<ILiveMessageListener> safeList = new LinkedList<>(listeners);
        for (ILiveMessageListener listener : safeList) {
            listener.onNewMessage(msg);
        }
    }

    public void addListener(ILiveMessageListener listener) {
        // contains uses equals, so adding a listener that is already registered does nothing and
        // it still receives each message once.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }
}
