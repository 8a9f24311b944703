/*
 * Base presenter for one market's quote screens. It holds a market code that is read by the rest
 * of the class, turns that code into a comma-separated list of protocol ids, and converts server
 * rows of strings into stock, industry and forecast value objects. It also posts the market-index
 * HTTP request. As a socket handler, it unwraps each pushed TCP package into a protocol code and
 * body text, and passes non-empty bodies to the subclass through onSocketResponse. viewShow
 * registers with the shared SocketUtil before calling broker, and viewHide unregisters before
 * calling cancelBroker, so subclasses add only their own subscribe and unsubscribe steps.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFFinTechVo;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关市场 资讯&大行预测&基本资料(市场概览)
 */

public abstract class BaseMarketQuoPresenter extends SimpleSocketResponseHandler {

    /**
     * Compared with the EMarketType names to pick the protocol ids, and sent as the market
     * parameter in fetchMarketIndex; a null or unknown value gives an empty id list.
     */
    protected String marketCode;
    protected Context appContext;

    /**
     * Puts a separator only between appends, so the ids have no trailing comma: for HGT the result
     * is "70,71,72,73". TextUtils.equals is null-safe, so a null marketCode falls through every
     * branch and returns an empty string.
     */
    protected String getMarketProtocolIds(){
        StringBuffer buff = new StringBuffer();
        if(TextUtils.equals(marketCode,EMarketType.HK.toString())){
            buff.append(200); //市场资讯 小时快讯
            buff.append(",");
            buff.append(201); //市场资讯 经济
            buff.append(",");
            buff.append(202); //市场资讯 大行
            buff.append(",");
            buff.append(203); //市场资讯 每日快讯
            buff.append(",");
            buff.append(204); //市场资讯 异动
            buff.append(",");
            buff.append(205); //市场资讯 新股
            buff.append(",");
            buff.append(206);
            buff.append(",");
            buff.append(207);
            buff.append(",");
            buff.append(208);
        }else if(TextUtils.equals(marketCode,EMarketType.US.toString())){
            buff.append(300);
            buff.append(",");
            buff.append(301);
            buff.append(",");
            buff.append(302);
            buff.append(",");
            buff.append(303);
            buff.append(",");
            buff.append(304);
            buff.append(",");
            buff.append(305);
        }else if(TextUtils.equals(marketCode,EMarketType.HSG.toString())){
            buff.append(12); //市场概览
            buff.append(",");
            buff.append(14); //沪股通
            buff.append(",");
            buff.append(22); //深股通
            buff.append(",");
            buff.append(23); //市场异动
        }else if(TextUtils.equals(marketCode, EMarketType.HGT.toString())){
            buff.append(70);
            buff.append(",");
            buff.append(71);
            buff.append(",");
            buff.append(72);
            buff.append(",");
            buff.append(73);
        }else if(TextUtils.equals(marketCode, EMarketType.SGT.toString())){
            buff.append(74);
            buff.append(",");
            buff.append(75);
            buff.append(",");
            buff.append(76);
            buff.append(",");
            buff.append(77);
        }

        return buff.toString();
    }

    /**
     * Each row must hold at least six strings: asset id, name, price, change, change percent, and
     * stock type at index 5. A "--" in the change or change percent column is stored as -999999.99
     * instead of being parsed.
     */
    protected List<JFHotStkVo> parseHotStocks(List<List<String>> data) {
        List addStks = new ArrayList<>();
        int addSize = data.size();

        for (int i = 0; i < addSize; i++) {
            JFBaseStkVo vo = new JFHotStkVo();
            vo.setAssetId(data.get(i).get(0));
            vo.setStkName(data.get(i).get(1));
            vo.setPrice(data.get(i).get(2));
            if ("--".equals(data.get(i).get(3))) {
                vo.setStkChange(-999999.99);
            } else {
                vo.setStkChange(JFUtils.parseDouble(data.get(i).get(3)));
            }
            if (data.get(i).get(4).equals("--")) {
                vo.setStkChgPct(-999999.99);
            } else {
                vo.setStkChgPct(JFUtils.parseDouble(data.get(i).get(4)));
            }
            vo.setStkType(JFUtils.parseInt(data.get(i).get(5)));
            addStks.add(vo);
        }
        return addStks;
    }

    /**
     * 大行推荐板块列表，名称，涨跌幅，股票名称，股票代码，股票涨跌幅，股票现价，stktype
     */
    protected List<HotIndustryVo> parseHotIndustries(List<List<String>> data) {
        List<HotIndustryVo> hotIndustries = new ArrayList<>();
        int addSize = data.size();
        for (int i = 0; i < addSize; i++) {

            HotIndustryVo hotIndustryVo = new HotIndustryVo();
            hotIndustryVo.setIndustryId(data.get(i).get(0));
            hotIndustryVo.setIndustryName(data.get(i).get(1));
            // Both percent columns, 2 and 5, map "--" to -999999.99 the same way as the stock
            // parsers, while the price in column 6 is kept as the raw string.
            if (TextUtils.equals("--", data.get(i).get(2))) {
                hotIndustryVo.setIndustryChgPct(-999999.99);
            } else {
                hotIndustryVo.setIndustryChgPct(JFUtils.parseDouble(data.get(i).get(2)));
            }
            hotIndustryVo.setStkName(data.get(i).get(3));
            hotIndustryVo.setAssetId(data.get(i).get(4));
            if (TextUtils.equals("--", data.get(i).get(5))) {
                hotIndustryVo.setStkChgPct(-999999.99);
            } else {
                hotIndustryVo.setStkChgPct(JFUtils.parseDouble(data.get(i).get(5)));
            }

            hotIndustryVo.setStkPrice(data.get(i).get(6));
            // Each row therefore needs at least eight columns, because the stock type is read from
            // index 7.
            hotIndustryVo.setStkType(JFUtils.parseInt(data.get(i).get(7)));
            hotIndustries.add(hotIndustryVo);
        }
        return hotIndustries;
    }

    /**
     * Column 1 is parsed with no "--" check, while column 4 falls back to -999999.99 when it is
     * empty or "--"; the list must hold at least five entries.
     */
    protected JFFinTechVo parseFinTech(List<String> rs){
        //标题,涨跌幅,卖出或关注,买入或关注,涨跌幅
        JFFinTechVo vo = new JFFinTechVo();
        vo.setTitle(rs.get(0));
        vo.setStkChgPct(JFUtils.parseDouble(rs.get(1)));
        vo.setDes1(rs.get(2));
        vo.setDes2(rs.get(3));
        if (!JFUtils.isEmpty(rs.get(4)) && !"--".equals(rs.get(4))) {
            vo.setDayStkChgPct(JFUtils.parseDouble(rs.get(4)));
        } else {
            vo.setDayStkChgPct(-999999.99);
        }
        return vo;
    }


    /**
     * Unlike parseHotStocks, a null or empty input returns an empty list, and column 3 is stored
     * as the change percent rather than the change. Column 4 is never read, but column 5 must
     * still exist for the stock type.
     */
    protected List<JFHotStkVo> parseHotStocksChgPct(List<List<String>> data) throws JSONException {
        List addStks = new ArrayList<>();
        if (data == null || data.size() == 0)
            return addStks;
        int addSize = data.size();
        for (int i = 0; i < addSize; i++) {
            JFBaseStkVo vo = new JFHotStkVo();
            vo.setAssetId(data.get(i).get(0));
            vo.setStkName(data.get(i).get(1));
            vo.setPrice(data.get(i).get(2));
            if ("--".equals(data.get(i).get(3))) {
                vo.setStkChgPct(-999999.99);
            } else {
                vo.setStkChgPct(JFUtils.parseDouble(data.get(i).get(3)));
            }
            vo.setStkType(JFUtils.parseInt(data.get(i).get(5)));
            addStks.add(vo);
        }
        return addStks;
    }


    /**
     * Sends the market, the count under the key isCollapsing, and the session id to
     * fetch_market_index. The post goes out even when building the JSON throws, carrying whatever
     * fields were put before the exception, and the listener gets the reply.
     */
    protected void fetchMarketIndex(Context context, boolean isClick, int count,
                                    HttpResponseListener httpResponseListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("market", marketCode);
            object.put("isCollapsing", count);
            object.put("sessionId", STKUserInfoManager.getSessionId(context));
            object = ReqParamUtils.getReqParam(object);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_market_index"),
                object, httpResponseListener);

    }

    @Override
    public void onSocketReadResponse(Context context, String protocolId, TcpPackage mTcpPackage) {
        // If reading the header or body throws, pid keeps -1 and bodyContent stays null, and the
        // empty check below then drops the package; onSocketResponse sees only packages with
        // non-empty body text.
        short pid = -1;
        String bodyContent = null;

        try {
            pid = mTcpPackage.getHeadPackage().getProtocolCode();
            bodyContent = mTcpPackage.getBodyPackage().toString();
        } catch (Exception e) {}

        if (TextUtils.isEmpty(bodyContent)) {
            return;
        }

        onSocketResponse(pid, bodyContent);
    }

    /**
     * Gets the protocol code widened to int together with the body text; subclasses choose by pid
     * what to parse.
     */
    protected abstract void onSocketResponse(int pid, String content);

    /**
     * 取消订阅广播
     * @param context
     */
    public void viewHide(Context context){
        // Unregistering first stops further pushes from reaching onSocketReadResponse before the
        // subclass cancels its subscription.
        SocketUtil.getInstance(context).unregist(this);
        LogUtil.d("Rowan","市场取消订阅="+this.marketCode);
        cancelBroker(context);
    }

    protected abstract void cancelBroker(Context context);

    /**
     * 订阅广播
     * @param context
     */
    public void viewShow(Context context){
        // Registering first means this handler is already listening when the subclass sends its
        // subscription in broker.
        SocketUtil.getInstance(context).regist(this);
        LogUtil.d("Rowan","市场订阅="+this.marketCode);
        broker(context);
    }

    protected abstract void broker(Context context);
}
