package com.valbetor.android.valbetor.getui;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.event.PushMsgEventHttp;
import com.valbetor.userlib.event.PushMsgEvent;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Receives the Getui client id and pass-through messages and posts them as PushMsgEvent: the
 * client id under METHOD_RECEIVE_CLIENT_ID (in obj), a message's payload
 * {"method":281,"code":0,"msg":"..."} under its method; 295 also as the PushMsgEventHttp JFApplication handles.
 */
public class GetuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        PushMsgEvent event = new PushMsgEvent(PushMsgEvent.METHOD_RECEIVE_CLIENT_ID, 0);
        event.obj = clientid;
        EventBusUtil.post(event);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            PushMsgEvent event = new PushMsgEvent(json.getInt("method"), json.optInt("code"));
            event.msg = json.optString("msg");
            EventBusUtil.post(event);
            if (event.method == 295) {
                EventBusUtil.post(new PushMsgEventHttp(295, event.msg));
            }
        } catch (Exception e) {
            LogUtil.d("Getui", "bad push payload: " + e.getMessage());
        }
    }
}
