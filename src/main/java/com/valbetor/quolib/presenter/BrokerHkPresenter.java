/*
 * Keeps the buy and sell broker queues of one Hong Kong stock current for an IBrokerHkView.
 * loadManagerData fetches a snapshot over HTTP, parses it into the two lists and shows them, and
 * when asked it then registers the presenter for socket pushes. Pushes with protocol 18 are parsed
 * from a delimited string, checked against the current stock's asset id, and replace both queues
 * at once. The latest lists stay in buyQueue and sellQueue for the getters, and reloadData
 * switches the target stock without reloading.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IBrokerHkView;
import com.valbetor.quolib.vo.BsManagerItemVo;
import com.valbetor.quolib.vo.BsManagerVO;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerHkPresenter  extends SimpleSocketResponseHandler {

    /**
     * 港股中经纪队列
     */
    private IBrokerHkView view;

    /**
     * 当前经纪队列股票实时信息
     */
    private JFStockVo stockVo;
    private Context context;
    /**
     * Replaced whole by each snapshot or push and never edited in place; stays null until the
     * first one arrives.
     */
    private List<BsManagerItemVo> buyQueue;
    private List<BsManagerItemVo> sellQueue;
    private int type = 1;

    public static final String  JF_MANAGER_CODE_1 =  "0230";
    public static final String  JF_MANAGER_CODE_2 = "0238";
    public static final String  JF_MANAGER_CODE_3 = "0239";


    /**
     * stockVo must be non-null before any load or push, because its asset id is read in both.
     */
    public BrokerHkPresenter(Context context, IBrokerHkView view, JFStockVo vo, int type){
        this.context = context;
        this.view = view;
        this.stockVo = vo;
        this.type = type;
    }


    /**
     * 一次加载经纪队列
     */
    private void parseManagerAndUpdateUI(JSONObject result, boolean isTransfer) throws JSONException {
        // Expects result.data to be a nested array whose element at [0][0] is a JSON string of a
        // BsManagerVO, which Gson turns into the two queues. A missing level throws, and the
        // caller then reports loadFailed(-1, "").
        JSONArray array = result.optJSONArray("data");
        array = array.optJSONArray(0);
        String str = array.getString(0);
        BsManagerVO vo = GsonManager.getInstance().fromJson(str, BsManagerVO.class);
        List<BsManagerItemVo> bQueue = vo.getBuyQueue();
        List<BsManagerItemVo> sQueue = vo.getSellQueue();

        this.buyQueue = bQueue;
        this.sellQueue = sQueue;
        view.updateManagerView(bQueue, sQueue);
    }

    /**
     * 推送更新
     */
    private void parsePushManager(String data) throws JSONException {
        JSONArray srcArray = new JSONArray(data);
        JSONArray array = srcArray.optJSONArray(0);
        String assetId = array.optString(0);
        // Pushes for any other asset are ignored, compared without regard to case, so a push that
        // arrives after reloadData has switched stocks cannot overwrite the new stock's queues.
        if(!stockVo.getAssetId().equalsIgnoreCase(assetId)){
            return;
        }
        array = srcArray.getJSONArray(0);
        String buyStr = array.optString(1);
        String sellStr = array.optString(2);
        // Entries are separated by "||" and each entry is flag|broker. For example, "1|A||2|B"
        // gives two items: flag 1 with A, and flag 2 with B.
        String[] items = buyStr.split("\\|\\|");
        String[] sell = sellStr.split("\\|\\|");
        List<BsManagerItemVo> newBuyManagers = new ArrayList<>();
        List<BsManagerItemVo> newSellManagers = new ArrayList<>();


        for(int i = 0; i < items.length; i++){
            if(items[i].isEmpty()){
                continue;
            }
            String[] buyFields = items[i].split("\\|");
            BsManagerItemVo bsManager = new BsManagerItemVo();
            // Short.valueOf throws on a non-numeric flag, and an entry without "|" throws on
            // buyFields[1]; either exception aborts the whole push. An empty side string splits
            // to [""], which is skipped above and leaves that side empty.
            bsManager.setFlag(Short.valueOf(buyFields[0]));
            bsManager.setiStocker(buyFields[1]);
            newBuyManagers.add(bsManager);
        }
        for(int i = 0; i < sell.length; i++){
            if(sell[i].isEmpty()){
                continue;
            }
            String[] sellFields = sell[i].split("\\|");
            BsManagerItemVo bsManager = new BsManagerItemVo();
            bsManager.setFlag(Short.valueOf(sellFields[0]));
            bsManager.setiStocker(sellFields[1]);
            newSellManagers.add(bsManager);
        }
        // Both queues are assigned only after both sides have parsed, so a failing entry leaves
        // the previous lists and the view untouched.
        this.buyQueue = newBuyManagers;
        this.sellQueue = newSellManagers;

        view.updateManagerView(newBuyManagers,newSellManagers);
    }


    public List<BsManagerItemVo> getBuyQueue() {
        return buyQueue;
    }

    public List<BsManagerItemVo> getSellQueue() {
        return sellQueue;
    }

    /**
     * Sends the current stockVo's asset id as the only entry of assetIds, while the assetId
     * argument goes out as the fields value. A non-zero code in the reply, or any parse exception,
     * reports loadFailed. On success with isTransfer true, the presenter registers for pushes
     * after the first snapshot is shown.
     */
    public void loadManagerData(Context contex, String assetId, boolean isTransfer){
        JSONObject reqParam = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(this.stockVo.getAssetId());
        ReqParamUtils.putValue(reqParam,"assetIds",array);
        ReqParamUtils.putValue(reqParam,"fields",assetId);
        ReqParamUtils.putValue(reqParam,"sessionId", STKUserInfoManager.getSessionId(contex));
        reqParam = ReqParamUtils.getReqParam(reqParam);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException apiException) {
                view.loadFailed(apiException.getCode(), apiException.getDisplayMessage());
            }
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resJson = new JSONObject(result);
                    if (resJson.optInt("code") != 0) {
                        view.loadFailed(resJson.optInt("code"), resJson.optString("message"));
                        return;
                    }
                    resJson = resJson.optJSONObject("result");
                    parseManagerAndUpdateUI(resJson, false);
                    if(isTransfer){
                        viewShow(contex);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }


    @Override
    public void onSocketReadResponse(Context context, String protocolId, TcpPackage mTcpPackage) {
        try{
            short pid = mTcpPackage.getHeadPackage().getProtocolCode();
            String bodyContent = mTcpPackage.getBodyPackage().toString();
            // Only protocol 18, the id that getFunIds reports, is handled. Other packages, and any
            // exception while parsing, are dropped without touching the view.
            if(pid == 18){
                LogUtil.d("Rowan","港股经纪席位推送:"+bodyContent);
                parsePushManager(bodyContent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getFunIds(){
        return 18;
    }

    /**
     * 更新信息
     * @param vo
     */
    public void reloadData(JFStockVo vo, int type){
        // Only swaps the stock and the type. The queues stay as they are until the next load or
        // matching push, and pushes for the old asset are filtered out from then on.
        this.stockVo = vo;
        this.type = type;
    }



    /**
     * 取消订阅
     */
    public void viewHide(Context context){
        // Registration with the shared SocketUtil alone decides whether onSocketReadResponse gets
        // pushes; this presenter sends no subscription request of its own.
        SocketUtil.getInstance(context).unregist(this);
    }

    /**
     * 订阅
     */
    public void viewShow(Context context){

        SocketUtil.getInstance(context).regist(this);
    }
}
