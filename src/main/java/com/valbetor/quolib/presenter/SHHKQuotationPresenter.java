/*
 * Fills an ISHHKQuotationView for an HGT or SGT market, chosen by marketCode, first from one HTTP
 * snapshot and then from socket pushes. loadQuotation fetches a SHHKQuotationVo through the base
 * class and turns its row lists into surplus and hot-stock view updates. broker and cancelBroker
 * subscribe and unsubscribe the market's protocol IDs. Pushes arrive in onSocketResponse, which
 * routes by marketCode to a per-market switch on protocol ID. Each case parses a list of string
 * rows with Gson and refreshes one view section. Rows are positional string lists, so column order
 * is the contract with the server.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.ISHHKQuotationView;
import com.valbetor.quolib.vo.AHStockVo;
import com.valbetor.quolib.vo.HKSHSZVo;
import com.valbetor.quolib.vo.SHHKQuotationVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SHHKQuotationPresenter extends BaseMarketQuoPresenter {
    private ISHHKQuotationView view;

    /**
     * Stores into fields inherited from BaseMarketQuoPresenter. marketCode decides which snapshot
     * list feeds the HK2SHSZ section and which socket protocol IDs are handled.
     */
    public SHHKQuotationPresenter(Context context, ISHHKQuotationView view, String marketCode) {
        this.appContext = context;
        this.view = view;
        this.marketCode = marketCode;
    }

    @Override
    protected void broker(Context context) {
        // Subscribes with an empty JSONArray alongside the market's protocol IDs.
        QuotationBrokerUtils.broker(context, new JSONArray(), getMarketProtocolIds());
    }

    @Override
    protected void cancelBroker(Context context) {
        QuotationBrokerUtils.cancelBroker(context, getMarketProtocolIds());
    }

    /**加载行情数据*/
    public void loadQuotation(Context context, boolean isRefresh, int blockId) {
        fetchMarketIndex(context, isRefresh, blockId, new HttpResponseListener<SHHKQuotationVo>() {
            @Override
            public void onErrorCode(ApiException apiException) {
                view.loadFailed(apiException.getCode(), apiException.getDisplayMessage());
            }

            @Override
            public void onSuccess(SHHKQuotationVo shhkQuotationVo) {
                // Any exception from row conversion, such as a row too short for its indexes,
                // skips loadSuccess and becomes loadFailed with code -1 and a null message.
                try {
                    adapterAndUpdateView(shhkQuotationVo);
                    view.loadSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, null);
                }
            }
        });
    }

    /**处理并更新界面数据*/
    private void adapterAndUpdateView(SHHKQuotationVo shhkQuotationVo) throws Exception {
        view.updateSurplusView(getSurplusData(shhkQuotationVo.surplus));
        // The ggtStks list always feeds the SHSZ2HK section, whatever the market.
        view.updateSHSZ2HKView(parseHotStocksChgPct(shhkQuotationVo.ggtStks));
        // Only HGT uses hgtStks; SGT and any other market code use sgtStks.
        if (TextUtils.equals(marketCode, EMarketType.HGT.toString())) {
            view.updateHK2SHSZView(parseHotStocksChgPct(shhkQuotationVo.hgtStks));
        } else {
            view.updateHK2SHSZView(parseHotStocksChgPct(shhkQuotationVo.sgtStks));
        }
    }

    /**
     * Converts each server row by position, so every row needs at least eight entries (indexes 0
     * to 7); a shorter row makes get throw IndexOutOfBoundsException. Null or empty input yields
     * an empty list, not null.
     */
    private List<HKSHSZVo> getSurplusData(List<List<String>> result) {
        List<HKSHSZVo> hkshszVos = new ArrayList<>();
        if (result == null || result.size() == 0) {
            return hkshszVos;
        }
        for (List<String> item : result) {
            HKSHSZVo hkshszVo = new HKSHSZVo();
            hkshszVo.setSurplusAsset(item.get(0));
            hkshszVo.setSurplusPct(item.get(1));
            hkshszVo.setMarketTye(item.get(2));
            hkshszVo.setUpdateTime(item.get(3));
            hkshszVo.setTotalAsset(item.get(4));
            hkshszVo.setUpStockTotal(item.get(5));
            hkshszVo.setOtherStockTotal(item.get(6));
            hkshszVo.setDownStockTotal(item.get(7));
            hkshszVos.add(hkshszVo);
        }
        return hkshszVos;
    }

    /**处理AH个股数据*/
    private List<AHStockVo> getAhStockVos(List<List<String>> aHStockList) throws Exception {
        List<AHStockVo> ahstockVos = new ArrayList<>();
        if (aHStockList == null || aHStockList.size() == 0) {
            return ahstockVos;
        }
        for (List<String> item : aHStockList) {
            AHStockVo ahStockVo = new AHStockVo();
            ahStockVo.setAssetId_h(item.get(0));
            ahStockVo.setStkName_h(item.get(1));
            ahStockVo.setPrice_h(item.get(2));
            ahStockVo.setChangePct_h(item.get(3));
            ahStockVo.setType_h(item.get(4));
            ahStockVo.setAssetId_a(item.get(5));
            ahStockVo.setStkName_a(item.get(6));
            ahStockVo.setPrice_a(item.get(7));
            ahStockVo.setChangePct_a(item.get(8));
            ahStockVo.setType_a(item.get(9));
            ahStockVo.setYi_jia(item.get(10));
            ahStockVo.setTime(item.get(11));
            ahstockVos.add(ahStockVo);
        }
        return ahstockVos;
    }

    @Override
    protected void onSocketResponse(int protocolId, String data) {
        // Pushes are ignored unless marketCode is SGT or HGT. Each market has its own protocol
        // IDs: 71 to 73 for SGT and 75 to 77 for HGT.
        if (TextUtils.equals(marketCode, EMarketType.SGT.toString())) {
            parseSGTSocketData(protocolId, data);
        } else if (TextUtils.equals(marketCode, EMarketType.HGT.toString())) {
            parseHGTSocketData(protocolId, data);
        }
    }

    /**处理深股通socket数据*/
    private void parseSGTSocketData(int protocolId, String data) {
        // Unlisted protocol IDs match no case and are ignored. Each case catches its own parse
        // error and only prints it, so no view update is sent for a bad push.
        switch (protocolId) {
            case 71: //H2S领涨（跌）股
                try {
                    List<List<String>> result = GsonManager.getInstance().fromJson(data, new TypeToken<List<List<String>>>() {
                    }.getType());
                    view.updateHK2SHSZView(parseHotStocksChgPct(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 72: //S2H领涨（跌）股
                try {
                    List<List<String>> result = GsonManager.getInstance().fromJson(data, new TypeToken<List<List<String>>>() {
                    }.getType());
                    view.updateSHSZ2HKView(parseHotStocksChgPct(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 73: //AH比价表
                try {
                    List<List<String>> result = GsonManager.getInstance().fromJson(data, new TypeToken<List<List<String>>>() {
                    }.getType());
                    // AH comparison rows come only from these pushes; loadQuotation does not fill
                    // this section.
                    view.updateAHView(getAhStockVos(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**处理沪股通socket数据**/
    private void parseHGTSocketData(int protocolId, String data) {
        // Mirrors the SGT switch with IDs 75 to 77, sending the same three kinds of rows to the
        // same view sections.
        switch (protocolId) {
            case 75: //H2S领涨（跌）股
                try {
                    List<List<String>> result = GsonManager.getInstance().fromJson(data, new TypeToken<List<List<String>>>() {
                    }.getType());
                    view.updateHK2SHSZView(parseHotStocksChgPct(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 76: //S2H（沪股通）领涨（跌）股
                try {
                    List<List<String>> result = GsonManager.getInstance().fromJson(data, new TypeToken<List<List<String>>>() {
                    }.getType());
                    view.updateSHSZ2HKView(parseHotStocksChgPct(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 77: //AH比价表
                try {
                    List<List<String>> result = GsonManager.getInstance().fromJson(data, new TypeToken<List<List<String>>>() {
                    }.getType());
                    view.updateAHView(getAhStockVos(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
