/*
 * Fetches one stock's analysis data over HTTP and turns each response into lists and chart
 * entities for the IHKAnalyze view. The data covers historical valuation, cumulative net
 * turnover-in, shareholding ratio, short selling and broker statistics. Each load method posts a
 * request holding sessionId and assetId through HttpServer and handles the reply in an anonymous
 * listener, directly or through a private process method. Three fields keep the last valuation,
 * shareholding rows and short-selling items so the getters can answer per-index lookups; they stay
 * null until the matching load succeeds. Chart results reuse KLineTimeEntity with flat candles,
 * and axis bounds are padded by ten percent of the data range.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.MacdHistogram;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IHKAnalyze;
import com.valbetor.quolib.vo.BroItem;
import com.valbetor.quolib.vo.HKTCFVo;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.OverSellVo;
import com.valbetor.quolib.vo.StkBrokerVo;
import com.valbetor.quolib.vo.ValuationUSVO;
import com.valbetor.quolib.vo.ValuationVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  描述:股票港股-分析Presenter
 */
public class HKAnalyzePresenter {
    /**
     * Receives every result and failure; the listeners call it directly from their callbacks.
     */
    private IHKAnalyze view;

    /**
     * Last valuation built by loadValuation, read by getvaluationData; for HK stocks its list is
     * reversed relative to the response order.
     */
    private ValuationVo valuation;
    /**
     * Shareholding rows from processHCRatioData, each inserted at the front, so index i matches
     * index i of the reversed chart lists sent with the same update.
     */
    private List<JSONArray> hcData;
    /**
     * Short-selling items from processOverSellData, inserted at the front like hcData so they line
     * up with the reversed chart lists.
     */
    private List<OverSellVo> overSellList;

    public HKAnalyzePresenter(IHKAnalyze view){
        this.view = view;
    }

    /**
     * Returns null before any shareholding data has loaded, after an empty load or when position
     * is past the end; position is expected to be non-negative.
     */
    public JSONArray getHcData(int position){
        if(hcData == null || hcData.size() < 1){
            return null;
        }else{
            if(position >= hcData.size()){
                return null;
            }else {
                return hcData.get(position);
            }
        }
    }

    /**
     * Same lookup rule as getHcData, applied to the short-selling items.
     */
    public OverSellVo getOverSellByIndex(int index){
        if(overSellList == null || overSellList.size() < 1){
            return null;
        }else{
            if(index >= overSellList.size()){
                return null;
            }
            return overSellList.get(index);
        }
    }

    /**
     * One size check covers both the empty list and an index past the end: a list of 3 returns
     * null for index 3 or more.
     */
    public ValuationVo.ListVo getvaluationData(int index){
        if(valuation == null || valuation.getList() == null
                || valuation.getList().size() <= index ){
            return null;
        }else{
            return valuation.getList().get(index);
        }
    }

   /**
    * dialogType selects the plotted metric: 1 plots perTtm, any other value plots pbr. It is only
    * used once the response arrives.
    */
   public void loadValuation(Context context,String marketId, final int dialogType){
       JSONObject param  = new JSONObject();
       ReqParamUtils.putValue(param,"sessionId", STKUserInfoManager.getSessionId(context));
       ReqParamUtils.putValue(param,"assetId",marketId);
       String url = "";
       // The market code picks the endpoint: HK assets use the history appraisement API, every
       // other market the US valuation API, whose reply has a different shape.
       String market = JFUtils.getMarket(marketId);
       if(TextUtils.equals("HK",market)){
           url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_history_appraisement");

       }else{
           url =HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_company_valuation");
       }
       JSONObject request = ReqParamUtils.getReqParam(param);
       HttpServer.getInstance().post(url,request,new HttpResponseListener<String>(){

           @Override
           public void onSuccess(String result) {
               try {
                   // The market is derived again inside the callback from the captured marketId,
                   // so the reply is parsed with the same HK/US rule that chose the URL.
                   String market = JFUtils.getMarket(marketId);
                   boolean isHKStock = TextUtils.equals("HK",market);
                   JSONObject json = new JSONObject(result);
                   JSONObject res = json.optJSONObject("result");
                   int code = json.optInt("code");
                   // A reply needs code 0 and a result object; anything else fails the load with
                   // code -1.
                   if (code == 0 && res != null) {
                       if(isHKStock){
                           valuation = GsonManager.getInstance().fromJson(res.toString(),ValuationVo.class);
                           // The HK history is reversed before the view and the chart see it, so
                           // getvaluationData indexes follow the reversed order.
                           Collections.reverse(valuation.getList());
                           view.updateValuation(valuation);
                           processValuationData(valuation, dialogType);
                       }else{
                           // US replies are mapped into a ValuationVo: the history becomes the
                           // list, and the today block, when present, fills the time and current
                           // pbr and perTtm.
                           valuation = new ValuationVo();
                           ValuationUSVO usVO = GsonManager.getInstance().fromJson(res.toString(),ValuationUSVO.class);
                           valuation.setList(usVO.getHistory());
                           ValuationUSVO.TodayBean todayBean = usVO.getToday();
                           if(todayBean != null){
                               valuation.setTime(todayBean.getTime());
                               valuation.setCurrentPbr(todayBean.getPbr());
                               valuation.setCurrentPerTtm(todayBean.getPerTtm());
                           }
                           // An empty or absent US history fails the load instead of reaching the
                           // chart code.
                           if(valuation.getList() != null && valuation.getList().size() > 0){
                               view.updateValuation(valuation);
                               processValuationData(valuation, dialogType);
                           }else{
                               view.loadFailed(-1, "");
                           }
                       }
                   } else {
                       view.loadFailed(-1, "");
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }


           @Override
           public void onErrorCode(ApiException e) {
               view.loadFailed(e.getCode(),e.getDisplayMessage());
           }

       });
    }

    /**
     * Builds the valuation chart from the list, using the same updateOverSellData path as the
     * short-selling chart, with perTtm as the price line and pbr as the second line.
     */
    private void processValuationData(final ValuationVo app, final int dialogType) {
        if (app == null || app.getList() == null || app.getList().size() < 1) {
            view.loadFailed(-1, "");
            return;
        }
        // The chart is drawn only if at least one entry has a non-zero value for the selected
        // metric; an all-zero history fails the load.
        boolean isValidation = true;
        for (ValuationVo.ListVo listVo : app.getList()) {
            if ((dialogType == 1 && listVo.getPerTtm() != 0) || (dialogType != 1 && listVo.getPbr() != 0)) {
                isValidation = false;
                break;
            }
        }
        if (isValidation) {
            view.loadFailed(-1, "");
            return;
        }
        // hcData is replaced with an empty list, so shareholding lookups return null after a
        // valuation chart is built.
        hcData = new ArrayList<>();
        KLineTimeEntity entity = new KLineTimeEntity();
        double maxclosePrice = Double.MIN_VALUE, minclosePrice = Double.MAX_VALUE;//市盈率
        double maxAmount = Double.MIN_VALUE, minAmount = Double.MAX_VALUE;//市净率
        List<CandleLine.CandleLineBean> candles = new ArrayList<>();
        List<String> priceList = new ArrayList<>();
        List<String> avList = new ArrayList<>();
        List<Long> timeMills = new ArrayList<>();
        List<Histogram.HistogramBean> turnoverList = new ArrayList<>();
        List<MacdHistogram.MacdBean> macdBeans = new ArrayList<>();
        for (int j = 0; j < app.getList().size(); j++) {
            // close holds perTtm and open holds pbr; both are collected for every entry whatever
            // dialogType is, and only the candles depend on it.
            float close = app.getList().get(j).getPerTtm();
            float open = app.getList().get(j).getPbr();
            String date = app.getList().get(j).getTime();
            maxclosePrice = Math.max(maxclosePrice, close);
            minclosePrice = Math.min(minclosePrice, close);
            maxAmount = Math.max(maxAmount, open);
            minAmount = Math.min(minAmount, open);
            priceList.add(String.valueOf((double) close));//滚动图数据
            avList.add(String.valueOf((double) open));
            timeMills.add(DateTimeUtils.dateFormatToLong2(date, "yyyy-MM-dd"));
            CandleLine.CandleLineBean candleBean = new CandleLine.CandleLineBean();
            // Open, close, high and low all take the selected metric, so each candle is a flat
            // point at that value.
            if (dialogType == 1) {//市盈率
                candleBean.setClosePrice(close);
                candleBean.setLowPrice(close);
                candleBean.setHeightPrice(close);
                candleBean.setTimeMills(DateTimeUtils.dateFormatToLong2(date, "yyyy-MM-dd"));
                candleBean.setOpenPrice(close);
            } else {//市净率
                candleBean.setClosePrice(open);
                candleBean.setLowPrice(open);
                candleBean.setHeightPrice(open);
                candleBean.setTimeMills(DateTimeUtils.dateFormatToLong2(date, "yyyy-MM-dd"));
                candleBean.setOpenPrice(open);
            }
            candles.add(candleBean);
        }
        // Pads the perTtm axis by ten percent of its range: values 8..12 give a range of 4, a
        // margin of about 0.4 and bounds of about 12.4 and 7.6. Equal values give a range forced
        // to 1, so bounds of value ± 0.1.
        double range = maxclosePrice - minclosePrice;
        if (range == 0) range = 1;
        double margin = range * 0.1f;
        double realTopVal = maxclosePrice + margin;
        double realBtmVal = minclosePrice - margin;

        // The pbr bounds have no zero-range guard: when every pbr is equal, top and bottom both
        // equal that value.
        double rangeAmount = (maxAmount - minAmount);
        double marginAmount = rangeAmount * (float) 0.1;
        double realTopValAmount = maxAmount + marginAmount;
        double realBtmValAmount = minAmount - marginAmount;

        entity.setYesterdayClose(String.valueOf(0));//昨收
        // The main axis bounds follow dialogType, while the sell-ratio bounds below always carry
        // the pbr bounds.
        entity.setMaxPrice(dialogType == 1 ? String.valueOf(realTopVal) : String.valueOf(realTopValAmount));
        entity.setMinPrice(dialogType == 1 ? String.valueOf(realBtmVal) : String.valueOf(realBtmValAmount));
        entity.setPriceList(priceList);//市盈率
        entity.setAvList(avList);//市净率
        entity.setTurnoverList(turnoverList);//成交量
        entity.setMacdBeans(macdBeans);//MACD

        // The turnover and MACD lists stay empty for valuation, so the turnover bounds are left at
        // their untouched start values.
        entity.setMaxTurnover(String.valueOf(Double.MIN_VALUE));
        entity.setMinTurnover(String.valueOf(Double.MAX_VALUE));
        entity.setMaxSellRatio(String.valueOf(realTopValAmount));
        entity.setMinSellRatio(String.valueOf(realBtmValAmount));
        entity.setTimeMills(timeMills);//时间
        view.updateOverSellData(entity, candles);
    }

    /**
     * 获取刻度
     * */
    public Map<String, List<String>> getTimeSharingScale(int scaleNum,String maxHS,String minHS,String maxHSAmount,String minHSAmount) {
        float hsTopVal = JFUtils.parseFloat(maxHS);
        float hsCenterVal = JFUtils.parseFloat(minHS);
        // The step uses float division, so a scaleNum of 1 divides by zero; equal bounds then give
        // 0/0, which is NaN and is reset to 0.
        Float hsUnitPrice = (hsTopVal - hsCenterVal) / (scaleNum - 1);
        if (hsUnitPrice.isNaN()) {
            hsUnitPrice = 0f;
        }
        float hsAmountTopVal = JFUtils.parseFloat(maxHSAmount);
        float hsAmountBottomVal = JFUtils.parseFloat(minHSAmount);
        Float hsAmountUnitPrice = (hsAmountTopVal - hsAmountBottomVal) / (scaleNum - 1);
        if (hsAmountUnitPrice.isNaN()) {
            hsAmountUnitPrice = 0f;
        }

        List<String> leftScale = new ArrayList<>();
        List<String> rightScale = new ArrayList<>();

        for (int i = 0; i < scaleNum; i++) {
            //左侧刻度除以100
            leftScale.add(String.valueOf((hsAmountTopVal - hsAmountUnitPrice * i ) / 100));
            rightScale.add(String.valueOf(hsTopVal - hsUnitPrice * i));
        }

        Map<String, List<String>> scaleMap = new HashMap<>();
        scaleMap.put("leftscale", leftScale);
        scaleMap.put("rightscale", rightScale);
        return scaleMap;
    }

    /**
     * 累计净流入
     * */
    public void loadTurnoverIn(Context context, String assetId){
        JSONObject param  = new JSONObject();
        ReqParamUtils.putValue(param,"sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param,"assetId",assetId);
        JSONObject request = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getF10ApiUrl("/f10_api/stockConnect/cumulative/netTurnoverIn");

        HttpServer.getInstance().post(url,request,new HttpResponseListener<String>(){
            @Override
            public void onSuccess(String result) {
 				try {
                    JSONObject json = new JSONObject(result);
                    JSONArray res = json.optJSONArray("result");
                    if(res != null && res.length() > 0){
                        List<HKTCFVo> hctfs = new ArrayList<>();
                        for(int index = 0; index < res.length(); index++){
                            JSONObject item = res.optJSONObject(index);
                            HKTCFVo vo = GsonManager.getInstance().fromJson(item.toString(), HKTCFVo.class);
                            hctfs.add(vo);
                        }
                        view.updateHKCFView(hctfs);
                    }else{
                        view.updateHKCFView(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.updateHKCFView(null);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.updateHKCFView(null);
            }
        });
    }

    /**
     * Requests 60 rows when no count is given.
     */
    public void loadHKSCData(Context context, String assetId){
        loadHKSCData(context,assetId,60);
    }
    /**
     * 持仓占比
     * */
    public void loadHKSCData(Context context, String assetId,int count){
        JSONObject param  = new JSONObject();
        ReqParamUtils.putValue(param,"sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param,"assetId",assetId);
        ReqParamUtils.putValue(param,"size",count);
        JSONObject request = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getF10ApiUrl("/f10_api/stockConnect/shareholdingRatio/info");

        HttpServer.getInstance().post(url,request,new HttpResponseListener<String>(){
            @Override
            public void onSuccess(String result) {
				// Parsing, chart building and failure reporting all happen in processHCRatioData.
				processHCRatioData(result,count);
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(),e.getDisplayMessage());
            }
        });
    }


    /**
     * Requests 60 items when no count is given.
     */
    public void loadOverSellData(final Context context,String assetId){
        loadOverSellData(context,assetId,60);
    }
    /**
     * 沽空
     * */
    public void loadOverSellData(final Context context,final String assetId,final int count){
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param,"sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param,"assetId",assetId);
        ReqParamUtils.putValue(param,"count",count);
        ReqParamUtils.putValue(param,"page",1);
        if(!JFUtils.isHKMKT(assetId)){
            ReqParamUtils.putValue(param,"startDate",DateTimeUtils.formatSimpleFullDate.format(new Date(0)));
            ReqParamUtils.putValue(param,"endDate",DateTimeUtils.formatSimpleFullDate.format(new Date()));
        }
        JSONObject request = ReqParamUtils.getReqParam(param);
        String url = JFUtils.isHKMKT(assetId)?HTTPAPIConfig.getF10ApiUrl("/f10_api/get_short_selling"):
                HTTPAPIConfig.getF10ApiUrl("/us_f10_api/daily_short_selling");
        HttpServer.getInstance().post(url,request,new HttpResponseListener<String>(){
            @Override
            public void onSuccess(String result) {
                // The market check is repeated here so processOverSellData reads the field names
                // that match the endpoint used.
                processOverSellData(result,count,JFUtils.isHKMKT(assetId));
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(),e.getDisplayMessage());
            }
        });
    }

    /**
     * count is sent as period. The listener is typed, so the result arrives as a StkBrokerVo and
     * not as raw JSON.
     */
    public void loadBrokerData(Context context,String assetId,int count){
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param,"sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param,"assetId",assetId);
        ReqParamUtils.putValue(param,"period",count);
        JSONObject request = ReqParamUtils.getReqParam(param);
        //经纪商汇总统计
        String url = HTTPAPIConfig.getF10ApiUrl("/f10_api/stock/broker/statistics");

        HttpServer.getInstance().post(url,request,new HttpResponseListener<StkBrokerVo>(){
            @Override
            public void onSuccess(StkBrokerVo result) {
                // Both buy and sell lists must exist and at least one must be non-empty, otherwise
                // the load fails with -1.
                if(result == null || result.getBuy() == null || result.getSell() == null ||
                        (result.getBuy().size() <= 0 && result.getSell().size() <= 0)) {
                    view.loadFailed(-1,"");
                    return;
                }

                view.updateBroDate(result.getUpdateTime());
                List<BroItem> broItems = new ArrayList<>();

                long netVolume = 0;
                // Pairs the buy and sell lists row by row up to the longer list's length; a side
                // with no entry at index i comes back as null and is filled with zero and an empty
                // name.
                for (int i = 0; i < Math.max(result.getBuy().size(),result.getSell().size());i++){
                   StkBrokerVo.BrokerVo buy = JFUtils.getItem(result.getBuy(),i);
                   StkBrokerVo.BrokerVo sell = JFUtils.getItem(result.getSell(),i);
                   BroItem broItem = new BroItem();
                    // The larger net volume of the first buy and first sell entries is the
                    // denominator for every ratio. Buy 800 and sell 500 at index 0 give a
                    // denominator of 800, ratios 1.0 and 0.625, and a later buy of 400 gets 0.5.
                    if(i == 0){
                        netVolume =  Math.max(buy == null?0:buy.getNetVolume(),
                                sell == null?0:sell.getNetVolume());
                    }
                    if(buy == null){
                        broItem.setLeftData(0);
                        broItem.setLeftName("");
                        broItem.setLeftRatio(0);
                    }else{
                        //买
                        broItem.setLeftData(buy.getNetVolume());
                        broItem.setLeftName(buy.getBrokerName());
                        broItem.setLeftRatio(buy.getNetVolume() / (double)netVolume);
                    }
                    //卖
                    if(sell == null){
                        broItem.setRightData(0);
                        broItem.setRightName("");
                        broItem.setRightRatio(0d);
                    }else{
                        broItem.setRightData(sell.getNetVolume());
                        broItem.setRightName(sell.getBrokerName());
                        broItem.setRightRatio(sell.getNetVolume() / (double)netVolume);
                    }
                    // Rows where neither side has a positive net volume are dropped before
                    // reaching the view.
                    if(broItem.getRightData() > 0
                            || broItem.getLeftData() > 0){
                        broItems.add(broItem);
                    }
                }
                view.updateHKBrokerView(broItems);
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(),e.getDisplayMessage());
            }
        });
    }


    /**
     * Builds the short-selling chart: close prices form the price line and short-selling ratios
     * are mapped onto the same scale for the second line. isHk picks between the HK and US field
     * names and date formats.
     */
    private void processOverSellData(String result, int count,boolean isHk) {
        try {
            JSONObject json = new JSONObject(result);
            JSONArray res = json.optJSONArray("result");
            // A non-zero code or an absent or empty result array fails the load with -1.
            if (json.optInt("code") != 0 || res == null || res.length() <= 0) {
                view.loadFailed(-1, "");
            } else {
                overSellList = new ArrayList<>();
                KLineTimeEntity entity = new KLineTimeEntity();
                double maxclosePrice = Double.MIN_VALUE, minclosePrice = Double.MAX_VALUE;//收盘价
                double maxPBR = Double.MIN_VALUE, minPBR = Double.MAX_VALUE;//沽空比率
                double maxAmount = Double.MIN_VALUE, minAmount = Double.MAX_VALUE;//沽空金额
                List<CandleLine.CandleLineBean> candles = new ArrayList<>();
                List<String> priceList = new ArrayList<>();
                List<String> sellRatioList = new ArrayList<>();
                List<String> avList = new ArrayList<>();
                List<Long> timeMills = new ArrayList<>();
                List<Histogram.HistogramBean> turnoverList = new ArrayList<>();
                // Reads at most count items, in response order; each OverSellVo is inserted at the
                // front, so overSellList ends up reversed.
                for (int i = 0; i < Math.min(res.length(), count); i++) {
                    JSONObject item = res.optJSONObject(i);
                    OverSellVo vo = GsonManager.getInstance().fromJson(item.toString(), OverSellVo.class);
                    overSellList.add(0, vo);

                   double close = 0;
                   if(isHk){
                       close = item.optDouble("closePrice");
                   }else{
                       close = item.optDouble("close");
                   }

                   double sellRatio = 0;//沽空比率
                    if(isHk){
                        sellRatio = item.optDouble("shortSellingRatio");
                    }else{
                        sellRatio = item.optDouble("sellRatio");
                    }

                    float amount = 0;
                    if(isHk){
                        // The amount is read as a long and widened to float for the histogram and
                        // the bounds.
                        amount = item.optLong("shortSellingAmount");
                    }else{
                        amount = item.optLong("amount");
                    }

                    maxclosePrice = Math.max(maxclosePrice, close);
                    minclosePrice = Math.min(minclosePrice, close);
                    maxPBR = Math.max(maxPBR, sellRatio);
                    minPBR = Math.min(minPBR, sellRatio);
                    maxAmount = Math.max(maxAmount, amount);
                    minAmount = Math.min(minAmount, amount);
                    priceList.add(String.valueOf(close));//滚动图数据
                    sellRatioList.add(String.valueOf(sellRatio));

                    Histogram.HistogramBean turnoverBean = new Histogram.HistogramBean();
                    turnoverBean.setVolume(amount);
                    turnoverBean.setIsUp(0.0);
                    turnoverList.add(turnoverBean);
                    // HK items carry tradeDate as yyyyMMdd, US items reportDate as yyyy-MM-dd; the
                    // same parse is done again for the candle time.
                    timeMills.add(isHk?DateTimeUtils.dateFormatToLong2(item.optString("tradeDate"), "yyyyMMdd"):
                    DateTimeUtils.dateFormatToLong2(item.optString("reportDate"), "yyyy-MM-dd"));
                    CandleLine.CandleLineBean candleBean = new CandleLine.CandleLineBean();
                    candleBean.setClosePrice((float) close);
                    candleBean.setLowPrice((float) close);
                    candleBean.setHeightPrice((float) close);
                    candleBean.setTimeMills(isHk?DateTimeUtils.dateFormatToLong2(item.optString("tradeDate"), "yyyyMMdd"):
                            DateTimeUtils.dateFormatToLong2(item.optString("reportDate"), "yyyy-MM-dd"));
                    candleBean.setVolume(amount);
                    candleBean.setOpenPrice((float) close);
                    candles.add(candleBean);
                }

                // A second pass is needed because getFakeClose maps each ratio using the ratio and
                // price extremes, which are only known after the first loop.
                for(int i = 0; i < Math.min(res.length(), count); i++ ){
                    JSONObject item = res.optJSONObject(i);
                    double sellRatio = 0;//沽空比率
                    if(isHk){
                        sellRatio = item.optDouble("shortSellingRatio");
                    }else{
                        sellRatio = item.optDouble("sellRatio");
                    }
                    avList.add(getFakeClose(sellRatio,maxPBR,minPBR,maxclosePrice,minclosePrice));
                }
                // Price bounds get a ten percent margin: closes 50..70 give a margin of 2 and
                // bounds of 72 and 48. A zero range is replaced by 1.
                double range = maxclosePrice - minclosePrice;
                if (range == 0) range = 1;
                double margin = range * 0.1f;
                double realTopVal = maxclosePrice + margin;
                double realBtmVal = minclosePrice - margin;

                // The ratio bounds get the same ten percent margin and are scaled by 100 below:
                // ratios 0.1..0.3 give about 32 and 8.
                double rangePBR = (maxPBR - minPBR);
                double marginPBR = rangePBR * (float) 0.1;
                double realTopValPBR = maxPBR + marginPBR;
                double realBtmValPBR = minPBR - marginPBR;

                //数据需要反过来
                Collections.reverse(priceList);
                Collections.reverse(avList);
                Collections.reverse(turnoverList);
                Collections.reverse(timeMills);
                Collections.reverse(candles);

                entity.setYesterdayClose(String.valueOf(0));//昨收
                entity.setMaxPrice(String.valueOf(realTopVal));
                entity.setMinPrice(String.valueOf(realBtmVal));
                entity.setPriceList(priceList);//收盘价
                entity.setAvList(avList);//沽空数据
                entity.setTurnoverList(turnoverList);//成交量
                entity.setMaxTurnover(String.valueOf(maxAmount));
                entity.setMinTurnover(String.valueOf(minAmount));
                entity.setMaxSellRatio(String.valueOf(realTopValPBR * 100));
                entity.setMinSellRatio(String.valueOf(realBtmValPBR * 100));
                entity.setTimeMills(timeMills);//时间
                view.updateOverSellData(entity, candles);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            view.loadFailed(-1, "");
        }
    }



    /**
     * Builds the shareholding chart from result.item, a list of rows read by position: index 0 is
     * a yyyy-MM-dd date, 1 a ratio, 3 a volume and 6 a close price.
     */
    private void processHCRatioData(String result, int count) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject res = json.optJSONObject("result");
            if (json.optInt("code") != 0 || res == null) {
                view.loadFailed(-1, "");
                return;
            }
            JSONArray array = res.optJSONArray("item");
            // An empty array fails the load. The loops would otherwise run zero times and the view
            // would receive empty lists with the extremes still at their start values.
            if(array == null || array.length() < 1){
                view.loadFailed(-1, "");
                return;
            }

            hcData = new ArrayList<>();
            KLineTimeEntity entity = new KLineTimeEntity();
            double maxclosePrice = Double.MIN_VALUE, minclosePrice = Double.MAX_VALUE;//收盘价
            double maxPBR = Double.MIN_VALUE, minPBR = Double.MAX_VALUE;//比率
            double maxAmount = Double.MIN_VALUE, minAmount = Double.MAX_VALUE;//成交量
            List<CandleLine.CandleLineBean> candles = new ArrayList<>();
            List<String> priceList = new ArrayList<>();
            List<String> sellRatioList = new ArrayList<>();
            List<String> avList = new ArrayList<>();
            List<Long> timeMills = new ArrayList<>();
            List<Histogram.HistogramBean> turnoverList = new ArrayList<>();
            List<MacdHistogram.MacdBean> macdBeans = new ArrayList<>();
            // profitRatio and avgCost are copied from the result object before the rows are read,
            // as plain strings.
            entity.setProfitRatio(res.optString("profitRatio"));
            entity.setAvgCost(res.optString("avgCost"));
            // At most count rows are read; each row is inserted at the front of hcData, which
            // leaves it reversed against the response order.
            for (int i = 0; i < Math.min(array.length(), count); i++) {
                JSONArray row = array.optJSONArray(i);
                hcData.add(0,row);
                double close = row.optDouble(6);//收盘价
                // The ratio is multiplied by 100 as it is read, so unlike the short-selling chart
                // its bounds below are not scaled again.
                double sellRatio = row.optDouble(1) * 100;//比率
                float amount = row.optLong(3);//成交量

                maxclosePrice = Math.max(maxclosePrice, close);
                minclosePrice = Math.min(minclosePrice, close);
                maxPBR = Math.max(maxPBR, sellRatio);
                minPBR = Math.min(minPBR, sellRatio);
                maxAmount = Math.max(maxAmount, amount);
                minAmount = Math.min(minAmount, amount);
                priceList.add(String.valueOf(close));//滚动图数据
                sellRatioList.add(String.valueOf(sellRatio));
                Histogram.HistogramBean turnoverBean = new Histogram.HistogramBean();
                turnoverBean.setVolume(amount);
                turnoverBean.setIsUp(0.0);
                turnoverList.add(turnoverBean);
                // Each row also feeds a MACD bar built from its volume, reversed with the other
                // lists so the indices stay aligned.
                macdBeans.add(new MacdHistogram.MacdBean(amount));
                timeMills.add(DateTimeUtils.dateFormatToLong2(row.optString(0), "yyyy-MM-dd"));
                CandleLine.CandleLineBean candleBean = new CandleLine.CandleLineBean();
                candleBean.setClosePrice((float) close);
                candleBean.setLowPrice((float) close);
                candleBean.setHeightPrice((float) close);
                candleBean.setTimeMills(DateTimeUtils.dateFormatToLong2(row.optString(0), "yyyy-MM-dd"));
                candleBean.setVolume(amount);
                candleBean.setOpenPrice((float) close);
                candles.add(candleBean);
            }
            // Reads the ratio again with the same ×100 scale, so it matches maxPBR and minPBR when
            // mapped onto the price axis.
            for(int i = 0; i < Math.min(array.length(), count); i++ ){
                JSONArray row = array.optJSONArray(i);
                double close = row.optDouble(1) * 100;
                avList.add(getFakeClose(close,maxPBR,minPBR,maxclosePrice,minclosePrice));
            }
            double range = maxclosePrice - minclosePrice;
            if (range == 0) range = 1;
            double margin = range * 0.1f;
            double realTopVal = maxclosePrice + margin;
            double realBtmVal = minclosePrice - margin;

            double rangePBR = (maxPBR - minPBR);
            double marginPBR = rangePBR * (float) 0.1;
            double realTopValPBR = maxPBR + marginPBR;
            double realBtmValPBR = minPBR - marginPBR;

            //数据需要反过来
            Collections.reverse(priceList);
            Collections.reverse(avList);
            Collections.reverse(turnoverList);
            Collections.reverse(macdBeans);
            Collections.reverse(timeMills);
            Collections.reverse(candles);

            entity.setYesterdayClose(String.valueOf(0));//昨收
            entity.setMaxPrice(String.valueOf(realTopVal));
            entity.setMinPrice(String.valueOf(realBtmVal));
            entity.setPriceList(priceList);//收盘价
            entity.setAvList(avList);//比率数据
            entity.setTurnoverList(turnoverList);//成交量
            entity.setMacdBeans(macdBeans);//Macd
            entity.setMaxTurnover(String.valueOf(maxAmount));
            entity.setMinTurnover(String.valueOf(minAmount));
            entity.setMaxSellRatio(String.valueOf(realTopValPBR));
            entity.setMinSellRatio(String.valueOf(realBtmValPBR));
            entity.setTimeMills(timeMills);//时间
            view.updateOverSellData(entity, candles);
        } catch (JSONException e) {
            e.printStackTrace();
            view.loadFailed(-1, "");
        }
    }

    /**
     * Maps a ratio onto the price axis so both lines share one chart scale: per = (cur - minRadio)
     * / (maxRadio - minRadio), result = per * (maxPrice - minPrice) + minPrice. With ratios 10..30
     * and prices 50..70, a ratio of 20 gives per 0.5 and a value of 60. When every ratio is equal
     * the middle of the price range is returned.
     */
    private String getFakeClose(double curRadio, double maxRadio, double minRadio, double maxPrice, double minPrice){
        if (maxRadio == minRadio) {
            return String.valueOf((maxPrice + minPrice) / 2);
        }
        // At both call sites curRadio is one of the values the extremes came from, so per stays
        // within 0..1 and the result within minPrice..maxPrice.
        double per = (curRadio - minRadio) / (maxRadio - minRadio );
        double high =  per * (maxPrice - minPrice) + minPrice;
        return String.valueOf(high);
    }
}
