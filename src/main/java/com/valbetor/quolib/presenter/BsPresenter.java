/*
 * Loads an order-book ladder of bid and ask prices and volumes for one stock, plus queue columns
 * for TYPE_HK, and hands the lists to an IBSView. An HTTP load runs through parseDataAndUpdateUI
 * to a per-market parser. Socket pushes arrive in onSocketReadResponse and go to parsers that read
 * a different column layout. Every parser clears and refills the same list fields and shares
 * closePrice, which only a load sets. viewShow and viewHide add and remove this handler with
 * SocketUtil, and broker and cancelBroker subscribe and unsubscribe the asset under the code from
 * getFunIds.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IBSView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BsPresenter extends SimpleSocketResponseHandler {
    /**
     * Market selectors held in type; each one picks the field list, the parser and the
     * subscription code.
     */
    public static final int TYPE_A = 3;
    public static final int TYPE_HK = 1;
    public static final int TYPE_US = 2;
    private Context context;
    private IBSView view;
    private JFStockVo stockVo;
    /**
     * Set only when a parser runs with isPush false, so pushes reuse the last loaded value; it
     * stays 0.0 until a load succeeds.
     */
    private double closePrice;
    private int type = TYPE_HK;
    /**
     * The ladder lists are cleared and refilled in place on every parse, and the same list objects
     * go to the view each time, so any list the view keeps will show later contents.
     */
    private List<String> sellPrice = new ArrayList<>();
    private List<String> sellVol = new ArrayList<>();
    private List<String> buyPrice = new ArrayList<>(); //买入价格
    private List<String> buyVol = new ArrayList<>();  //买入数量
    /**
     * Only the HK parsers fill the queue lists; the US and A load parsers leave them as they were.
     */
    private List<String> buyQueue = new ArrayList<>();
    private List<String> sellQueue = new ArrayList<>();

    public BsPresenter(Context context, IBSView view, JFStockVo stockVo, int type) {
        this.context = context;
        this.view = view;
        this.stockVo = stockVo;
        this.type = type;

    }


    /**
     * Parsers read the reply by position, and the counts line up with these lists. HK asks for 63
     * fields and parseBuySellDataHK reads columns 0 to 62, A asks for 21 and its parser reads 0 to
     * 20, and US asks for 5 and reads 0 to 4. Adding or reordering a field shifts those indexes.
     * An unknown type gets an empty string.
     */
    private String getFields() {
        switch (type) {
            case TYPE_HK:
                return "16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32|33|34|35|50|51|53|52|54|55|56|57|58|59|60|61|62|63|64|65|66|67|68|69|109|110|73|74|75|76|77|78|79|80|81|82|83|84|85|86|87|88|89|90|91|92|6";
            case TYPE_A:
                return "16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32|33|34|35|6";
            case TYPE_US:
                return "26|31|20|25|5";
        }
        return "";
    }


    /**
     * Posts one quote request for stockVo's asset with the current type's fields and the session
     * id from the given context. A reply with a non-zero code goes to loadFailed with the server
     * message. Any exception while parsing, such as a missing result or data array, is caught and
     * reported as loadFailed(-1, "").
     */
    public void loadBuySellData(Context context) {
        JSONObject param = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(stockVo.getAssetId());
        ReqParamUtils.putValue(param, "assetIds", jsonArray);
        ReqParamUtils.putValue(param, "fields", getFields());
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject obj = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), obj,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailed(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Server-side errors come back as a successful HTTP reply with a
                            // non-zero code, so the code is checked before the body is parsed.
                            if (jsonObject.optInt("code") != 0) {
                                view.loadFailed(jsonObject.optInt("code"), jsonObject.optString("message"));
                                return;
                            }
                            JSONObject result = jsonObject.optJSONObject("result");
                            // false marks a full load, so the parser also takes closePrice from
                            // the reply.
                            parseDataAndUpdateUI(result, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadFailed(-1, "");
                        }
                    }
                });
    }

    /**
     * Only the first row of result.data is parsed. An unrecognised type matches no case, so
     * nothing is parsed and the view is not updated.
     */
    private void parseDataAndUpdateUI(JSONObject jsonObject, boolean isPush) {
        switch (type) {
            case TYPE_HK:
                parseBuySellDataHK(jsonObject.optJSONArray("data").optJSONArray(0), isPush);
                break;
            case TYPE_US:
                parseBuySellDataUS(jsonObject.optJSONArray("data").optJSONArray(0), isPush);
                break;
            case TYPE_A:
                parseBuySellDataA(jsonObject.optJSONArray("data").optJSONArray(0), isPush);
                break;
        }
    }

    /**
     * Builds ten levels per side; missing columns become "0". Ask prices take columns 4 down to 0
     * and then 34 down to 30, so sellPrice index 0 holds column 4 and index 5 holds column 34. Ask
     * volumes mirror this with 9 to 5 and 39 to 35. Bid prices take 10 to 14 then 20 to 24, and
     * bid volumes take 15 to 19 then 25 to 29, in ascending order.
     */
    private void parseBuySellDataHK(JSONArray jsonArray, boolean isPush) {
        sellPrice.clear();
        sellVol.clear();
        buyPrice.clear();
        buyVol.clear();
        buyQueue.clear();
        sellQueue.clear();
        sellPrice.add(jsonArray.optString(4, "0"));
        sellPrice.add(jsonArray.optString(3, "0"));
        sellPrice.add(jsonArray.optString(2, "0"));
        sellPrice.add(jsonArray.optString(1, "0"));
        sellPrice.add(jsonArray.optString(0, "0"));
        sellPrice.add(jsonArray.optString(34, "0"));
        sellPrice.add(jsonArray.optString(33, "0"));
        sellPrice.add(jsonArray.optString(32, "0"));
        sellPrice.add(jsonArray.optString(31, "0"));
        sellPrice.add(jsonArray.optString(30, "0"));

        buyPrice.add(jsonArray.optString(10, "0"));
        buyPrice.add(jsonArray.optString(11, "0"));
        buyPrice.add(jsonArray.optString(12, "0"));
        buyPrice.add(jsonArray.optString(13, "0"));
        buyPrice.add(jsonArray.optString(14, "0"));
        buyPrice.add(jsonArray.optString(20, "0"));
        buyPrice.add(jsonArray.optString(21, "0"));
        buyPrice.add(jsonArray.optString(22, "0"));
        buyPrice.add(jsonArray.optString(23, "0"));
        buyPrice.add(jsonArray.optString(24, "0"));

        sellVol.add(jsonArray.optString(9, "0"));
        sellVol.add(jsonArray.optString(8, "0"));
        sellVol.add(jsonArray.optString(7, "0"));
        sellVol.add(jsonArray.optString(6, "0"));
        sellVol.add(jsonArray.optString(5, "0"));
        sellVol.add(jsonArray.optString(39, "0"));
        sellVol.add(jsonArray.optString(38, "0"));
        sellVol.add(jsonArray.optString(37, "0"));
        sellVol.add(jsonArray.optString(36, "0"));
        sellVol.add(jsonArray.optString(35, "0"));

        buyVol.add(jsonArray.optString(15, "0"));
        buyVol.add(jsonArray.optString(16, "0"));
        buyVol.add(jsonArray.optString(17, "0"));
        buyVol.add(jsonArray.optString(18, "0"));
        buyVol.add(jsonArray.optString(19, "0"));
        buyVol.add(jsonArray.optString(25, "0"));
        buyVol.add(jsonArray.optString(26, "0"));
        buyVol.add(jsonArray.optString(27, "0"));
        buyVol.add(jsonArray.optString(28, "0"));
        buyVol.add(jsonArray.optString(29, "0"));

        //经纪
        buyQueue.add(jsonArray.optString(42, "0"));
        buyQueue.add(jsonArray.optString(43, "0"));
        buyQueue.add(jsonArray.optString(44, "0"));
        buyQueue.add(jsonArray.optString(45, "0"));
        buyQueue.add(jsonArray.optString(46, "0"));
        buyQueue.add(jsonArray.optString(47, "0"));
        buyQueue.add(jsonArray.optString(48, "0"));
        buyQueue.add(jsonArray.optString(49, "0"));
        buyQueue.add(jsonArray.optString(50, "0"));
        buyQueue.add(jsonArray.optString(51, "0"));

        // Ask queue entries come from columns 52 to 61, right after the ten bid queue columns 42
        // to 51.
        sellQueue.add(jsonArray.optString(52, "0"));
        sellQueue.add(jsonArray.optString(53, "0"));
        sellQueue.add(jsonArray.optString(54, "0"));
        sellQueue.add(jsonArray.optString(55, "0"));
        sellQueue.add(jsonArray.optString(56, "0"));
        sellQueue.add(jsonArray.optString(57, "0"));
        sellQueue.add(jsonArray.optString(58, "0"));
        sellQueue.add(jsonArray.optString(59, "0"));
        sellQueue.add(jsonArray.optString(60, "0"));
        sellQueue.add(jsonArray.optString(61, "0"));
        // Column 62 updates closePrice only when isPush is false, which the load path always
        // passes.
        if (!isPush) {
            closePrice = JFUtils.parseDouble(jsonArray.optString(62, "0"));
        }
        view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, buyQueue, sellQueue, isPush, closePrice);
    }

    /**
     * US data has one level per side, and load and push rows differ. A load row gives bid price,
     * bid volume, ask price and ask volume in columns 0 to 3 and closePrice in 4. A push row
     * starts with the asset id and puts the bid in columns 2 and 3 and the ask in 4 and 5. No "0"
     * default is given, so missing columns become empty strings.
     */
    private void parseBuySellDataUS(JSONArray jsonArray, boolean isPush) {
        sellPrice.clear();
        sellVol.clear();
        buyPrice.clear();
        buyVol.clear();

        if (isPush) {
            sellPrice.add(jsonArray.optString(4));
            sellVol.add(jsonArray.optString(5));
            buyPrice.add(jsonArray.optString(2));
            buyVol.add(jsonArray.optString(3));
        } else {
            buyPrice.add(jsonArray.optString(0));
            buyVol.add(jsonArray.optString(1));
            sellPrice.add(jsonArray.optString(2));
            sellVol.add(jsonArray.optString(3));
            closePrice = JFUtils.parseDouble(jsonArray.optString(4, "0"));
        }

        view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, null, null, isPush, closePrice);
    }

    /**
     * Five levels per side from a load row: ask prices from 4 down to 0, ask volumes 9 down to 5,
     * bid prices 10 to 14 and bid volumes 15 to 19. closePrice comes from column 20 when isPush is
     * false.
     */
    private void parseBuySellDataA(JSONArray jsonArray, boolean isPush) {
        sellPrice.clear();
        sellVol.clear();
        buyPrice.clear();
        buyVol.clear();
        sellPrice.add(jsonArray.optString(4, "0"));
        sellPrice.add(jsonArray.optString(3, "0"));
        sellPrice.add(jsonArray.optString(2, "0"));
        sellPrice.add(jsonArray.optString(1, "0"));
        sellPrice.add(jsonArray.optString(0, "0"));

        sellVol.add(jsonArray.optString(9, "0"));
        sellVol.add(jsonArray.optString(8, "0"));
        sellVol.add(jsonArray.optString(7, "0"));
        sellVol.add(jsonArray.optString(6, "0"));
        sellVol.add(jsonArray.optString(5, "0"));

        buyPrice.add(jsonArray.optString(10, "0"));
        buyPrice.add(jsonArray.optString(11, "0"));
        buyPrice.add(jsonArray.optString(12, "0"));
        buyPrice.add(jsonArray.optString(13, "0"));
        buyPrice.add(jsonArray.optString(14, "0"));

        buyVol.add(jsonArray.optString(15, "0"));
        buyVol.add(jsonArray.optString(16, "0"));
        buyVol.add(jsonArray.optString(17, "0"));
        buyVol.add(jsonArray.optString(18, "0"));
        buyVol.add(jsonArray.optString(19, "0"));

        if (!isPush) {
            closePrice = JFUtils.parseDouble(jsonArray.optString(20, "0"));
        }

        view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, null, null, isPush, closePrice);
    }

    /**
     * Switches to another stock or market and reloads with the stored context. broker and
     * cancelBroker read stockVo and type when called, so cancelling after this call would target
     * the new asset and code rather than the old ones.
     */
    public void reloadData(JFStockVo stockVo, int type) {
        this.stockVo = stockVo;
        this.type = type;
        loadBuySellData(context);
    }

    /**
     * @see SimpleSocketResponseHandler#onSocketReadResponse(Context, String, TcpPackage)
     */
    @Override
    public void onSocketReadResponse(Context ctx, String action, final TcpPackage tp) {
        // The protocol code is the value getFunIds returns for each type: 17 for HK, 21 for US and
        // 3 for A. Any exception, such as a missing or non-array row, is printed and the packet is
        // dropped without telling the view.
        short funID = tp.getHeadPackage().getProtocolCode();

        try {
            String bodyData = tp.getBodyPackage().toString();
            switch (funID) {
                case 17:
                    LogUtil.d("Tim", "港股买卖盘口推送:" + bodyData);
                    parsePushBuySellDataHk(bodyData);
                    break;
                case 21:
                    LogUtil.d("Tim", "美股买卖盘口推送:" + bodyData);
                    JSONArray usData = new JSONArray(bodyData);
                    JSONArray dataObj1 = usData.optJSONArray(0);
                    // A push can carry other subscribed assets, so a row whose column 0 differs
                    // from this asset id (ignoring case) is ignored; only the first row is
                    // checked.
                    if (!stockVo.getAssetId().equalsIgnoreCase(dataObj1.optString(0))) {
                        return;
                    }
                    // Same row as dataObj1, read with getJSONArray so that a non-array value
                    // throws.
                    JSONArray dataArray = usData.getJSONArray(0);
                    parseBuySellDataUS(dataArray, true);
                    break;
                case 3://沪深五档行情推送
                    LogUtil.d("Tim", "沪深五档推送:" + bodyData);
                    parsePushBuySellDataA(bodyData);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A-share push layout: column 0 is the asset id checked below, ask prices come from 6 down to
     * 2, ask volumes from 11 down to 7, bid prices 12 to 16 and bid volumes 17 to 21. Only the
     * first row of the packet is examined.
     */
    private void parsePushBuySellDataA(String bodyData) throws JSONException {
        JSONArray data = new JSONArray(bodyData);
        JSONArray dataObj = data.optJSONArray(0);
        if (!stockVo.getAssetId().equalsIgnoreCase(dataObj.optString(0))) {
            return;
        }
        JSONArray dataArray = data.getJSONArray(0);
        sellPrice.clear();
        sellVol.clear();
        buyPrice.clear();
        buyVol.clear();

        //卖五
        sellPrice.add(dataArray.optString(6, "0"));
        //卖四
        sellPrice.add(dataArray.optString(5, "0"));
        //卖三
        sellPrice.add(dataArray.optString(4, "0"));
        //卖二
        sellPrice.add(dataArray.optString(3, "0"));
        //卖一
        sellPrice.add(dataArray.optString(2, "0"));

        //卖五
        sellVol.add(dataArray.optString(11, "0"));
        //卖四
        sellVol.add(dataArray.optString(10, "0"));
        //卖三
        sellVol.add(dataArray.optString(9, "0"));
        //卖二
        sellVol.add(dataArray.optString(8, "0"));
        //卖一
        sellVol.add(dataArray.optString(7, "0"));

        //买一
        buyPrice.add(dataArray.optString(12, "0"));
        buyPrice.add(dataArray.optString(13, "0"));
        buyPrice.add(dataArray.optString(14, "0"));
        buyPrice.add(dataArray.optString(15, "0"));
        buyPrice.add(dataArray.optString(16, "0"));
        //买一量
        buyVol.add(dataArray.optString(17, "0"));
        buyVol.add(dataArray.optString(18, "0"));
        buyVol.add(dataArray.optString(19, "0"));
        buyVol.add(dataArray.optString(20, "0"));
        buyVol.add(dataArray.optString(21, "0"));

        // closePrice is the value from the last load, and the queue lists are passed exactly as
        // this parser found them.
        view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, buyQueue, sellQueue, true, closePrice);
    }


    /**
     * HK push rows put the asset id in column 0 and leave column 1 unread. After that come six
     * blocks of ten: bid prices 2 to 11, bid volumes 12 to 21, bid queue 22 to 31, ask prices 32
     * to 41, ask volumes 42 to 51 and ask queue 52 to 61. Unlike the load layout, ask prices keep
     * their column order here.
     */
    private void parsePushBuySellDataHk(String bodyData) throws JSONException {
        JSONArray data = new JSONArray(bodyData);
        JSONArray dataObj = data.optJSONArray(0);
        if (!stockVo.getAssetId().equalsIgnoreCase(dataObj.optString(0))) {
            return;
        }
        JSONArray dataArray = data.getJSONArray(0);
        sellPrice.clear();
        sellVol.clear();
        buyPrice.clear();
        buyVol.clear();
        buyQueue.clear();
        sellQueue.clear();
        //买一
        for (int i = 2; i < 12; i++) {
            buyPrice.add(dataArray.optString(i, "0"));
        }
        for (int i = 12; i < 22; i++) {
            buyVol.add(dataArray.optString(i, "0"));
        }

        for (int i = 22; i < 32; i++) {
            buyQueue.add(dataArray.optString(i, "0"));
        }

        for (int i = 32; i < 42; i++) {
            sellPrice.add(dataArray.optString(i, "0"));
        }

        for (int i = 42; i < 52; i++) {
            sellVol.add(dataArray.optString(i, "0"));
        }

        for (int i = 52; i < 62; i++) {
            sellQueue.add(dataArray.optString(i, "0"));
        }
        view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, buyQueue, sellQueue, true, closePrice);
    }

    /**
     * 1,港股\tab,2,美股\tab 3,A股
     */
    public int getFunIds() {
        // Returns the subscription code that onSocketReadResponse also matches; an unknown type
        // yields -1, which broker and cancelBroker would send as "-1".
        int ids = -1;
        if (type == TYPE_HK) {
            ids = 17;
        } else if (type == TYPE_A) {
            ids = 3;
        } else if (type == TYPE_US) {
            ids = 21;
        }
        return ids;
    }

    /**
     * Subscribes only the current asset under the code for the current type; cancelBroker builds
     * the same list and code to undo it.
     */
    public void broker(Context context) {
        List<String> codesList = new ArrayList<>();
        codesList.add(stockVo.getAssetId());
        QuotationBrokerUtils.broker(context, codesList, String.valueOf(getFunIds()));
    }

    public void cancelBroker(Context context) {
        List<String> codesList = new ArrayList<>();
        codesList.add(stockVo.getAssetId());
        QuotationBrokerUtils.cancelBroker(context, codesList, String.valueOf(getFunIds()));
    }

    /**
     * Returns 0.0 until a load reply has been parsed.
     */
    public double getClosePrice() {
        return closePrice;
    }

    /**
     * Re-sends the current lists without fetching new data, with isPush false. Non-HK types get
     * null queues, as the US and A load parsers send.
     */
    public void updateView() {
        if (type == TYPE_HK) {
            view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, buyQueue, sellQueue, false, closePrice);
        } else {
            view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, null, null, false, closePrice);
        }
    }

    public void viewShow(Context context) {
        SocketUtil.getInstance(context).regist(this);
    }

    public void viewHide(Context context) {
        SocketUtil.getInstance(context).unregist(this);
    }
}
