package com.valbetor.android.valbetor.msg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.message.adapter.ChatListAdapter;
import com.valbetor.android.valbetor.message.adapter.NewStockMsgAdapter;
import com.valbetor.android.valbetor.message.adapter.StkPriceReminderMsgAdapter;
import com.valbetor.android.valbetor.message.adapter.StockPushMsgAdapter;
import com.valbetor.android.valbetor.message.adapter.TradeMsgAdapter;
import com.valbetor.android.valbetor.message.vo.ConversationHolder;
import com.valbetor.android.valbetor.msg.vo.JFMessageVo;
import com.valbetor.android.valbetor.presenter.CommonPresenter;
import com.valbetor.android.valbetor.utils.APPAPIConfig;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Message centre. Without EXTRA_TYPE it lists the kinds of message with their unread counts; a
 * kind opens this screen again with EXTRA_TYPE, which lists that kind's messages (fetching them
 * marks them read on the server).
 */
@Route(path = "/app/MessageActivity")
public class MessageActivity extends BaseTitleActivity {

    public static final String EXTRA_TYPE = "msg_type";

    private static final List<Integer> TYPES = Arrays.asList(6, 7, 8, 11, 9);

    private ListView listView;
    private View emptyView;
    private ChatListAdapter chatAdapter;
    private SimpleBaseAdapter msgAdapter;
    private CommonPresenter presenter;
    private int type;

    @Override
    protected int getChildLayoutId() {
        return R.layout.app_activity_message;
    }

    @Override
    protected void initView() {
        registerEventBus();
        listView = findViewById(R.id.msg_list);
        emptyView = findViewById(R.id.msg_empty);
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        presenter = new CommonPresenter(this);
        if (type == -1) {
            titleBarView.setTitleTxt(R.string.msg_center);
            chatAdapter = new ChatListAdapter(this);
            List<ConversationHolder> conversations = new ArrayList<>();
            for (int t : TYPES) {
                conversations.add(new ConversationHolder(t));
            }
            chatAdapter.setConversations(conversations);
            listView.setAdapter(chatAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                    new Intent(this, MessageActivity.class)
                            .putExtra(EXTRA_TYPE, chatAdapter.getItem(position).getConversationType())));
        } else {
            msgAdapter = createMsgAdapter(type);
            listView.setAdapter(msgAdapter);
        }
    }

    private SimpleBaseAdapter createMsgAdapter(int type) {
        switch (type) {
            case 6:
                titleBarView.setTitleTxt(R.string.msg_price_reminder);
                return new StkPriceReminderMsgAdapter(this);
            case 7:
                titleBarView.setTitleTxt(R.string.msg_stk_push);
                return new StockPushMsgAdapter(this);
            case 9:
                titleBarView.setTitleTxt(R.string.msg_trade_reminder);
                return new TradeMsgAdapter(this);
            case 11:
                titleBarView.setTitleTxt(R.string.msg_ipo_reminder_2);
                return new NewStockMsgAdapter(this);
            default:
                titleBarView.setTitleTxt(R.string.msg_ipo_reminder);
                return new NewStockMsgAdapter(this);
        }
    }

    @Override
    protected void initData() {
        if (msgAdapter != null) {
            fetchMessages();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getRedPointNum(this, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_NEW_VIEWPOINT.getValue());
    }

    private void fetchMessages() {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(this));
        ReqParamUtils.putValue(params, "msgType", type);
        HttpServer.getInstance().post(APPAPIConfig.getCommonAPI("/common_api/fetch_message_list"),
                ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            if (json.optInt("code") != 0 || json.optJSONArray("result") == null) {
                                return;
                            }
                            List<JFMessageVo> list = GsonManager.getInstance().fromJson(
                                    json.getJSONArray("result").toString(),
                                    new TypeToken<List<JFMessageVo>>() {}.getType());
                            msgAdapter.replaceAll(list);
                            emptyView.setVisibility(msgAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(JFRedPointNumVo event) {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }
}
