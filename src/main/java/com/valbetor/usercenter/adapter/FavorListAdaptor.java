/*
 * Backs a ListView of saved news items; each row shows the title, display date, media source and a
 * cached thumbnail. A checkbox appears on each row only in edit mode. setData swaps the list and
 * the edit flag together and then refreshes the view. Checking a box writes the state into the
 * matching FavorEntity and then notifies the optional CheckChangeListener, so the caller reads the
 * selection from the entities themselves. Rows reuse inflated views through a ViewHolder stored as
 * the row tag.
 */
package com.valbetor.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.utils.GlideUtil;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.vo.FavorEntity;

import java.util.List;

public class FavorListAdaptor extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<FavorEntity> list;
    /**
     * When false the checkboxes are hidden, but the entities keep their check flags.
     */
    private boolean edit;

    public FavorListAdaptor(Context context, List<FavorEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the reference is stored, so checkbox changes are written into the caller's own
     * entities.
     */
    public void setData(List<FavorEntity> list, boolean edit) {
        this.list = list;
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // list must not be null here, because the constructor and setData store it without a
        // check.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use a row is inflated and its child views are cached; later calls take the
        // cached holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.uc_item_storenews, null);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_time);
            viewHolder.sortView = (TextView) convertView.findViewById(R.id.item_sort);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titleView.setText(list.get(position).getTitle());
        viewHolder.timeView.setText(list.get(position).getShowDate());
        viewHolder.sortView.setText(list.get(position).getMedia());
        GlideUtil.loadImageWithCache(context, viewHolder.imageView, list.get(position).getImgUrl(), R.drawable.news_icon_default, R.drawable.news_icon_default, R.drawable.news_icon_default);
        // Keeps the checkbox from taking focus, so the ListView row can still receive its own item
        // clicks.
        viewHolder.checkBox.setFocusable(false);
        // The tag carries the current position, and the listener reads it when the change happens
        // instead of capturing it.
        viewHolder.checkBox.setTag(position);
        // This runs before the new listener is attached. If a recycled view's old listener fires,
        // it reads the tag that was just set and writes this position's own value back, but
        // checkChange may still be called.
        viewHolder.checkBox.setChecked(list.get(position).isCheck());
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FavorEntity entity = list.get((Integer) buttonView.getTag());
                entity.setCheck(isChecked);
                if (checkChangeListener != null) {
                    checkChangeListener.checkChange();
                }
            }

        });
        if (edit) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        CheckBox checkBox;
        ImageView imageView;
        TextView titleView;
        TextView timeView;
        TextView sortView;
    }

    private CheckChangeListener checkChangeListener;

    public void setCheckChangeListener(CheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    /**
     * Called after every checkbox change and carries no data, so the implementer has to scan the
     * entities for the checked ones.
     */
    public interface CheckChangeListener {
        void checkChange();
    }

}
