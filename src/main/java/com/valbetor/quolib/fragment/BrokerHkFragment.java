/*
 * Shows a two-column list of broker codes and names, buy side and sell side, for the stock passed
 * in the fragment arguments. initView inflates a fixed pool of MAX_MANAGER_NUM rows once, and
 * switchManagerPlate only changes which of them are visible, either 10 or 40. Data pushed from
 * BrokerHkPresenter rewrites every row in the pool through a ViewHolderBsManager kept as each
 * row's tag. Broker names are looked up on a background executor and posted back to the row's
 * TextView, so a name can appear after its code.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.db.BrokerInfoDBHelper;
import com.valbetor.quolib.presenter.BrokerHkPresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.BrokerUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IBrokerHkView;
import com.valbetor.quolib.vo.BsManagerItemVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.threadlib.ExecutorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪队列 -- - 香港
 * 
 */
public class BrokerHkFragment extends BaseFragment implements IBrokerHkView, IObtainFunctionID{

	private TextView bs_manager_switch;

	private View margin_view;
	private LinearLayout bs_manager_layout;

	/**
	 * Number of rows currently visible; it starts equal to MAX_MANAGER_NUM because every inflated
	 * row is visible until initView calls switchManagerPlate(10).
	 */
	private int managerCount = 40;
	/**
	 * Size of the row pool; updateManagerView and switchManagerPlate index children of
	 * bs_manager_layout below this bound, so the pool must hold at least this many rows.
	 */
	public static final int MAX_MANAGER_NUM = 40;

	protected JFStockVo stockInfo;

	private BrokerHkPresenter presenter;

	private View bs_manager_title_layout;
	private TextView buy_manager_title;
	private TextView sell_manager_title;

	@Override
	protected int getLayoutResource() {
		return R.layout.quo_fragment_broker_hk;
	}

	@Override
	protected void initData() {
		// Requires arguments carrying a JFStockVo under "extra_stock_info"; if getArguments()
		// returned null this line would throw.
		stockInfo = (JFStockVo) getArguments().getSerializable("extra_stock_info");

		// The presenter must exist before the first load; obtainFunctionID, refresh and
		// onDestroyView all read this field.
		presenter = new BrokerHkPresenter(activity, this, stockInfo, 1);
		presenter.loadManagerData(activity, String.valueOf(111),false);
		presenter.viewShow(activity);
	}

	@Override
	protected void initView(View rootView) {
		bs_manager_switch = (TextView) rootView.findViewById(R.id.bs_manager_switch);
		bs_manager_switch.setOnClickListener(v -> onSwitchManagerClick(v));

		bs_manager_title_layout = rootView.findViewById(R.id.bs_manager_title_layout);
		buy_manager_title = (TextView) rootView.findViewById(R.id.buy_manager_title);
		sell_manager_title = (TextView) rootView.findViewById(R.id.sell_manager_title);
		margin_view = rootView.findViewById(R.id.margin_view);

		bs_manager_layout = (LinearLayout) rootView.findViewById(R.id.bs_manager_layout);
		// Rows must be inflated before switchManagerPlate runs, because it hides children by
		// index.
		initManagerView();
		// With managerCount still 40, count 10 takes the hiding branch and sets rows 10 through 39
		// to GONE, leaving 10 shown.
		switchManagerPlate(10);
	}
	@Override
	public List<Integer> obtainFunctionID(){
		// Before initData has run there is no presenter, so an empty list is returned instead of a
		// function id.
		if(presenter == null){
			return  new ArrayList<Integer>();
		}
		List<Integer> messageList = new ArrayList<Integer>();
		messageList.add(presenter.getFunIds());
		return messageList;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the viewShow call made in initData.
		presenter.viewHide(activity);
	}

	@Override
	public void refresh(boolean isDowngrade) {
		// Reloads with the same arguments as initData; isDowngrade is not used.
		presenter.loadManagerData(activity,"111",false);
	}

	@Override
	public void loadFailed(int errorCode, String errorMsg) {

	}

	@Override
	public void updateManagerView(List<BsManagerItemVo> buyManagerList, List<BsManagerItemVo> sellManagerList) {
		// Every pooled row is rewritten, not only the visible ones, so switching from 10 to 40
		// later reveals current data rather than stale rows.
		updateManagerView(buyManagerList, sellManagerList, MAX_MANAGER_NUM);
	}

	@Override
	public void updateTheme() {
		super.updateTheme();
		bs_manager_title_layout.setBackgroundColor(foregroundColor);
		buy_manager_title.setTextColor(titleColor);
		sell_manager_title.setTextColor(titleColor);

		int bgId = themeManager.getThemeValueResId(activity, R.attr.quo_shape_stk_switch_txt_bg, QuoUtils.getTheme(themeManager));
		bs_manager_switch.setBackgroundResource(bgId);
		int color = themeManager.getThemeColor(activity, R.attr.quo_bs_stk_switch_txt_color, QuoUtils.getTheme(themeManager));
		bs_manager_switch.setTextColor(color);

		margin_view.setBackgroundColor(bgColor);
	}

	//**************************   private method   ******************************

	private void initManagerView() {
		// These colors are applied once at inflation; updateTheme does not touch the rows.
		int buyContainerColor = themeManager.getThemeColor(activity,R.attr.quo_buy_manager_bg,QuoUtils.getTheme(themeManager));
		int sellContainerColor = themeManager.getThemeColor(activity,R.attr.quo_sell_manager_bg,QuoUtils.getTheme(themeManager));
		int itemTxtColor = themeManager.getThemeColor(activity,R.attr.com_b_w_txt_color,UIUtils.getTheme(themeManager));
		
		for(int i = 0 ; i < MAX_MANAGER_NUM ; i++){
			// Inflated with a null parent, so the item root's layout attributes are not applied
			// and addView supplies default layout params.
			View itemView = LayoutInflater.from(activity).inflate(R.layout.quo_item_manager,null);
			ViewHolderBsManager holderBsManager = new ViewHolderBsManager();
			holderBsManager.buyCode = (TextView) itemView.findViewById(R.id.buy_code);
			holderBsManager.buyCode.setTextColor(itemTxtColor);
			holderBsManager.buyManagerName = (TextView) itemView.findViewById(R.id.buy_manager_name);
			holderBsManager.buyManagerName.setTextColor(itemTxtColor);
			holderBsManager.sellCode = (TextView) itemView.findViewById(R.id.sell_code);
			holderBsManager.sellCode.setTextColor(itemTxtColor);
			holderBsManager.sellManagerName = (TextView) itemView.findViewById(R.id.sell_manager_name);
			holderBsManager.sellManagerName.setTextColor(itemTxtColor);
			holderBsManager.buy_container = itemView.findViewById(R.id.buy_container);
			holderBsManager.buy_container.setBackgroundColor(buyContainerColor);
			holderBsManager.sell_container = itemView.findViewById(R.id.sell_container);
			holderBsManager.sell_container.setBackgroundColor(sellContainerColor);
			// The holder is stored as the tag so updateManagerView can reach a row's TextViews
			// through getChildAt(i).getTag().
			itemView.setTag(holderBsManager);
			bs_manager_layout.addView(itemView);
		}
	}

	private void onSwitchManagerClick(View anchorView) {
		showSwitchManagerDialog(anchorView);
	}

	private void showSwitchManagerDialog(View anchorView) {
		// Pop-up anchored to the switch text offers the two plate sizes; each option is 50dp tall,
		// converted to pixels.
		new PopupDialog.Builder(activity)
				.setView(anchorView)
				.addOption("10", -1, UIUtils.dip2px(activity, 50), v -> onManager10Click(v))
				.addOption("40", -1, UIUtils.dip2px(activity, 50), v -> onManager40Click(v))
				.setTrianglePosition(1)
				.show2();
	}

	private void onManager10Click(View v) {
		switchManagerPlate(10);
	}

	private void onManager40Click(View v) {
		switchManagerPlate(40);
	}

	/**
	 * Only rows between the old and new count change visibility. Example: going from 10 to 40,
	 * managerCount 10 is not greater than 40, so rows 10 through 39 become VISIBLE; picking the
	 * current size again changes only the label. count must not exceed MAX_MANAGER_NUM or
	 * getChildAt returns null.
	 */
	private void switchManagerPlate(int count) {
		bs_manager_switch.setText(String.valueOf(count));

		if (managerCount > count) {
			for (int i = count ; i < managerCount ; i++) {
				bs_manager_layout.getChildAt(i).setVisibility(View.GONE);
			}
		} else {
			for (int i = managerCount ; i < count ; i++) {
				bs_manager_layout.getChildAt(i).setVisibility(View.VISIBLE);
			}
		}

		managerCount = count;
	}

	private void updateManagerView(List<BsManagerItemVo> buyManagerList,
            List<BsManagerItemVo> sellManagerList, int count) {
		for(int i = 0 ; i < count ; i++){
			BsManagerItemVo buyItem = (BsManagerItemVo) JFUtils.getItem(buyManagerList, i);
			BsManagerItemVo sellItem = (BsManagerItemVo) JFUtils.getItem(sellManagerList, i);

			ViewHolderBsManager viewHolder = (ViewHolderBsManager) bs_manager_layout.getChildAt(i).getTag();
			// A side with no item at index i is cleared, so that row shows no earlier entry.
			if(buyItem != null){
				updateBuyManagerView(viewHolder, buyItem.getiStocker(),buyItem.getFlag());
			}else{
				viewHolder.buyCode.setText("");
				viewHolder.buyManagerName.setText("");
			}
			if(sellItem != null){
				updateSellManagerView(viewHolder, sellItem.getiStocker(),sellItem.getFlag());
			}else{
				viewHolder.sellCode.setText("");
				viewHolder.sellManagerName.setText("");
			}
		}
	}

	/**
	 * Flag 0 shows the raw code and starts an asynchronous name lookup; any other flag shows the
	 * code wrapped as a marker, so "1234" becomes "-1234S", and blanks the name field.
	 */
	private void updateBuyManagerView(ViewHolderBsManager viewHolder,String code,int flag) {

		if(TextUtils.equals(code,"0230") || TextUtils.equals(code,"0238") || TextUtils.equals(code,"0239")){
			viewHolder.buyCode.setTextColor(mainColor);
			viewHolder.buyManagerName.setTextColor(mainColor);
		}else{
			viewHolder.buyCode.setTextColor(titleColor);
			viewHolder.buyManagerName.setTextColor(titleColor);
		}
		viewHolder.buyCode.setTextColor(titleColor);
		viewHolder.buyManagerName.setTextColor(titleColor);
		if(flag == 0){
			viewHolder.buyCode.setText(code);
			ExecutorHandler.getInstance().forLightWeightBackgroundTasks().execute(() -> loadBuyManagerName(code, viewHolder));
		}else{
			viewHolder.buyCode.setText("-"+code+"S");
			viewHolder.buyManagerName.setText("");
		}
	}

	/**
	 * Same handling as the buy side, but the wrapped form uses a plus sign, so "1234" becomes
	 * "+1234S".
	 */
	private void updateSellManagerView(ViewHolderBsManager viewHolder,String code,int flag) {
		viewHolder.sellCode.setTextColor(titleColor);
		viewHolder.sellManagerName.setTextColor(titleColor);
		if(flag == 0){
			viewHolder.sellCode.setText(code);
			ExecutorHandler.getInstance().forLightWeightBackgroundTasks().execute(() -> loadSellManagerName(code, viewHolder));
		}else{
			viewHolder.sellCode.setText("+"+code+"S");
			viewHolder.sellManagerName.setText("");
		}
	}
	
	/**
	 * Runs on the background executor: maps the row's code to a broker id via BrokerUtils, queries
	 * the broker database, then posts the result to the UI thread through the TextView. A null or
	 * empty name posts nothing, leaving the field's current text.
	 */
	private void loadBuyManagerName(String managerId,ViewHolderBsManager viewHolder) {
	    String brokerId = BrokerUtils.getBrokerId(managerId);
	    final String brokerName = BrokerInfoDBHelper.getBrokerSc(activity, brokerId);
	    if (!TextUtils.isEmpty(brokerName)) {
	    	viewHolder.buyManagerName.post(() -> setBuyManagerName(viewHolder, brokerName));
	    }
	}
	
	private void setBuyManagerName(ViewHolderBsManager viewHolder,String changeName){
		// The stored name goes through MultiLanguageUtils before it is displayed.
		viewHolder.buyManagerName.setText(MultiLanguageUtils.getInstance(activity).change(changeName));
	}
	
	/**
	 * Sell-side counterpart of loadBuyManagerName, with the same lookup and the same empty-name
	 * rule.
	 */
	private void loadSellManagerName(String managerId,ViewHolderBsManager viewHolder) {
	    String brokerId = BrokerUtils.getBrokerId(managerId);
	    final String brokerName = BrokerInfoDBHelper.getBrokerSc(activity, brokerId);
	    if (!TextUtils.isEmpty(brokerName)) {
	    	viewHolder.sellManagerName.post(() -> setSellManagerName(viewHolder, brokerName));
	    }
	}
	
	private void setSellManagerName(ViewHolderBsManager viewHolder,String changeName){
		viewHolder.sellManagerName.setText(MultiLanguageUtils.getInstance(activity).change(changeName));
	}

	/**
	 * One holder per inflated row; its fields are set in initManagerView and never replaced, so
	 * the same views are reused for every data update.
	 */
	private class ViewHolderBsManager{

		private View buy_container;

		private TextView buyCode = null;
		private TextView buyManagerName = null;

		private View sell_container;

		private TextView sellCode = null;
		private TextView sellManagerName = null;
	}

}
