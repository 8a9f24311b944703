// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk): no push server is reached. initialize() gives
// this install a client id (kept in preferences); the intent service registered with registerPushIntentService()
// receives that id, and deliverMessage() hands it a message as the push channel would.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String clientId;
    private GTIntentService intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers this install: makes (or reads back) its client id. */
    public void initialize(Context context, Class<?> userPushService) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        clientId = id;
        notifyClientId(context);
    }

    /** Creates the app's GTIntentService subclass that receives the client id and messages. */
    public void registerPushIntentService(Context context, Class<?> serviceClass) {
        if (!GTIntentService.class.isAssignableFrom(serviceClass)) {
            throw new IllegalArgumentException(serviceClass.getName() + " is not a GTIntentService");
        }
        try {
            intentService = (GTIntentService) serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + serviceClass.getName(), e);
        }
        notifyClientId(context);
    }

    /** The client id, or null before initialize(). */
    public String getClientid(Context context) {
        return clientId;
    }

    /** Hands a pushed message to the registered intent service, on the main thread. */
    public void deliverMessage(Context context, String taskId, String messageId, byte[] payload) {
        GTIntentService service = intentService;
        if (service == null || clientId == null) {
            return;
        }
        GTTransmitMessage message = new GTTransmitMessage(taskId, messageId, payload, clientId,
                context.getPackageName());
        Context app = context.getApplicationContext();
        mainHandler.post(() -> service.onReceiveMessageData(app, message));
    }

    private void notifyClientId(Context context) {
        GTIntentService service = intentService;
        String id = clientId;
        if (service != null && id != null) {
            Context app = context.getApplicationContext();
            mainHandler.post(() -> service.onReceiveClientId(app, id));
        }
    }
}
