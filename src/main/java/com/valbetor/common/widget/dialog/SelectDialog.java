/*
 * Wraps a Dialog that shows a titled single-choice list and reports the tapped row. The
 * constructor inflates the layout and attaches the inner SelectItemAdapter to the ListView; the
 * adapter reads the shared items field. The setItems overloads replace that field and notify the
 * adapter, so items can be set before or after showDialog(). A tap passes the position and its
 * ItemVO to the registered OnSelectedItemListener, then dismisses the dialog.
 */
package com.valbetor.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 单选dialog
 * 
 */
public class SelectDialog implements AdapterView.OnItemClickListener {
	private Context context;
	private LayoutInflater inflater;
	private Dialog dialog;
	private SelectItemAdapter adapter;
	private TextView title;
	private List<ItemVO> items;
	private OnSelectedItemListener onSelectedItemListener;
	private View splite_line; 
	private ListView listView;
	private View root_select_dialog;
	/**
	 * The context is cast to Activity in initView to read display metrics, so an Activity must be
	 * passed.
	 */
	public SelectDialog(Context context) {
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		dialog = new Dialog(context, R.style.Dialog_Style_1);
		inflater = LayoutInflater.from(context);
		View popUpView = inflater.inflate(R.layout.comm_select_dialog, null);
		dialog.setContentView(popUpView);
		title = popUpView.findViewById(R.id.title);
		splite_line = popUpView.findViewById(R.id.splite_line);
		listView = popUpView.findViewById(R.id.list_view);
		root_select_dialog = popUpView.findViewById(R.id.root_select_dialog);
		listView.setOnItemClickListener(this);
		adapter = new SelectItemAdapter();
		listView.setAdapter(adapter);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// The dialog is 70% of the display width, truncated to an int: 1080 px gives 756 px.
		wl.width = (int) (dm.widthPixels * 0.7);
		window.setAttributes(wl);
		// The default title comes from R.string.dialog_choose until setTitle is called.
		title.setText(context.getString(R.string.dialog_choose));
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public Dialog getSelectDialog() {
		return dialog;
	}

	class SelectItemAdapter extends BaseAdapter {
		public SelectItemAdapter() {

		}

		public int getCount() {
			// A null list counts as empty, so the list shows no rows before setItems is called.
			return items == null ? 0:items.size();
		}

		public ItemVO getItem(int position) {
			if (items == null || items.size()<1)
				return null;
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View contentView, ViewGroup parent) {
			if (contentView == null) {
				// A row is inflated only when there is no recycled view to reuse; the icon and
				// label are rebound on every call.
				contentView = inflater.inflate(R.layout.comm_selector_dialog_item, null);
			}
			ItemVO item = getItem(position);
			ImageView icon = contentView.findViewById(R.id.icon);
			// Icon ids of zero or below hide the icon. Items built from string arrays keep iconId
			// at 0, so they show text only.
			if (item.getIconId() > 0) {
				icon.setVisibility(View.VISIBLE);
				icon.setImageResource(item.getIconId());
			} else {
				icon.setVisibility(View.GONE);
			}
			TextView txt = contentView.findViewById(R.id.txt);
			txt.setText(item.getLabel());
			return contentView;
		}
	}

	/**
	 * item的数据
	 */
	public class ItemVO {
		private String label;
		private int iconId;

		/**
		 * ItemVO is an inner class, so outside code creates it through a SelectDialog instance, as
		 * in dialog.new ItemVO(label, iconId).
		 */
		public ItemVO(String label, int iconId) {
			this.label = label;
			this.iconId = iconId;
		}

		public ItemVO() {

		}

		public int getIconId() {
			return iconId;
		}

		public String getLabel() {
			return label;
		}

		public void setIconId(int iconId) {
			this.iconId = iconId;
		}

		public void setLabel(String label) {
			this.label = label;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The listener runs before dismiss(), and the dialog closes even when no listener is
		// registered.
		if (onSelectedItemListener != null) {
			onSelectedItemListener.onSelectItem(position,adapter.getItem(position));
		}
		dialog.dismiss();
	}

	public static interface OnSelectedItemListener {
		void onSelectItem(int position, ItemVO item);
	}

	/**
	 * Keeps the caller's list itself and refreshes the adapter so the rows show the new data.
	 */
	public void setItems(List<ItemVO> items) {
		this.items = items;
		adapter.notifyDataSetChanged();
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		if (dialog != null) {
			dialog.setOnCancelListener(listener);
		}
	}

	public void setOnSelectedItemListener(OnSelectedItemListener onSelectedItemListener) {
		this.onSelectedItemListener = onSelectedItemListener;
	}

	public void setSpliteLineColor(int color){
		splite_line.setBackgroundColor(color);
	}
	
	public void setTitle(String title) {
		this.title.setText(title);
	}

	public void setTitle(int title) {
		this.title.setText(title);
	}

	public void setTitleColor(int color){
		this.title.setTextColor(color);
	}
	
	public void showDialog() {
		if (dialog == null){
			return;
		}
		dialog.show();
	}

	/**
	 * The listener is stored even when items is null; in that case the current list is left
	 * unchanged.
	 */
	public void setItems(String[] items, OnSelectedItemListener onSelectedItemListener) {
		this.onSelectedItemListener = onSelectedItemListener;
		if (items == null) {
			return;
		}
		List<ItemVO> data = new ArrayList<SelectDialog.ItemVO>();
		for (int i = 0; i < items.length; i++) {
			ItemVO item = new ItemVO();
			item.setLabel(items[i]);
			data.add(item);
		}
		setItems(data);
	}

	/**
	 * Works like the array overload but loads the labels from a string-array resource.
	 */
	public void setItems(int stringArrayRes, OnSelectedItemListener onSelectedItemListener) {
		this.onSelectedItemListener = onSelectedItemListener;
		String[] items = context.getResources().getStringArray(stringArrayRes);
		List<ItemVO> data = new ArrayList<SelectDialog.ItemVO>();
		for (int i = 0; i < items.length; i++) {
			ItemVO item = new ItemVO();
			item.setLabel(items[i]);
			data.add(item);
		}
		setItems(data);
	}
}
