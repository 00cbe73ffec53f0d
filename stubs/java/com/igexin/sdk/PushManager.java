// Stand-in for the GeTui push SDK's PushManager (push service client), unserved host SDK. It keeps
// the services the app registers. No push server is reachable here, so a test or the start class
// plays the push side through deliverClientId / deliverTransmitMessage, which start the registered
// GTIntentService the way the SDK would.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        this.context = context.getApplicationContext();
        this.pushServiceClass = pushService;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        this.context = context.getApplicationContext();
        this.intentServiceClass = intentService;
    }

    /** True once the SDK has been initialised. */
    public boolean sendFeedbackMessage(Context context, String taskId, String msgId, int actionId) {
        return pushServiceClass != null;
    }

    public Class<?> getPushServiceClass() {
        return pushServiceClass;
    }

    public Class<? extends GTIntentService> getPushIntentServiceClass() {
        return intentServiceClass;
    }

    /** Push side: the service hands out a client id. False while no intent service is registered. */
    public boolean deliverClientId(String clientId) {
        return start(new Intent().putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    /** Push side: a transparent message arrives. False while no intent service is registered. */
    public boolean deliverTransmitMessage(String taskId, String messageId, byte[] payload) {
        return start(new Intent().putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_TRANSMIT)
                .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    private boolean start(Intent intent) {
        if (context == null || intentServiceClass == null) {
            return false;
        }
        intent.setClass(context, intentServiceClass);
        return context.startService(intent) != null;
    }
}
