/*
 * View callback for a Hong Kong market home screen that is filled section by section. Each board,
 * ranking, derivative and industry list arrives through its own method. An announcement URL,
 * calendar show or hide, IPO info and subscribable IPO rows also have their own methods.
 */
package com.valbetor.quolib.view;

import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.quolib.vo.JFFinTechVo;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.MktIpoInfo;
import com.valbetor.quolib.vo.NSCalendarInfo;
import com.valbetor.quolib.vo.UpDownVO;

import java.util.List;

public interface IHKQuotationView {
	void updateArgumentCenterView(ArgumentCenterVO argumentCenterVO);
	void updateFinTechView(JFFinTechVo finTecdh);
	void updateMainBoardView(List<JFHotStkVo> hots);
	void updateLHView(List<JFHotStkVo> hots);
	void updateConceptView(List<HotIndustryVo> hots);
	/**
	 * 恒指成份股
	 * @param upDownVO
	 */
	void updateIndexRatioView(UpDownVO upDownVO);
	/**
	 * 热门窝轮
	 */
	void updateTurboStockView(List<JFHotStkVo> hots);
	/**
	 * 牛熊证
	 * @param stocks
	 */
	void updateBullBearStockView(List<JFHotStkVo> stocks);
	/**
	 * 创业板
	 * @param stocks
	 */
	void updateGemBoardView(List<JFHotStkVo> stocks);
	/**
	 * ETF
	 * @param stocks
	 */
	void updateETFStockView(List<JFHotStkVo> stocks);
	/**
	 * 高风险
	 * @param stocks
	 */
	void updateHighRiskView(List<JFHotStkVo> stocks);
	/**
	 * 热门行业
	 * @param industrys
	 */
	void updateHotIndustryView(List<HotIndustryVo> industrys);
	/**
	 * Overall load success takes no data, while loadFailed carries the failing command id and
	 * message.
	 */
	void loadSuccess();
	void loadFailed(int cmdId, String errorMsg);

	/**
	 * The announcement arrives as a URL string rather than a VO.
	 */
	void updateAnnounceView(String url);

	/**
	 * Showing the calendar needs its NSCalendarInfo, but hiding it takes no data.
	 */
	void setNSCalendarShow(NSCalendarInfo nsCalendarInfo);
	void setNSCalendarHide();

	void updateIpoInfodData(MktIpoInfo mktIpoInfo);

	/**
	 * IPO rows use the IpoCanPurchaseVo.ResultBean type from the ipo package.
	 */
	void updateIPOView(List<IpoCanPurchaseVo.ResultBean> resultBeanList);

	/**
	 * This has the same signature as the index update in IAQuotationView, including the boolean
	 * mode flag.
	 */
	void updateIndexView(List<JFHotStkVo> indexs, boolean sub);
}
