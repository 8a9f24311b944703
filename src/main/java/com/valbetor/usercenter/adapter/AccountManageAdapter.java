/*
 * Binds account entries into recycler rows that show the nickname (passed through the
 * multi-language converter), the user code and a cached avatar, and marks the row whose user code
 * matches the signed-in user. Row clicks and delete clicks both go to one OnItemClickLister set
 * with setOnItemClickListener. Each click handler is attached only once per view and reads the row
 * position from the view's tag. Because convert refreshes that tag on every bind, a recycled view
 * reports the position it currently shows.
 */
package com.valbetor.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.widget.swip.adapter.BaseRecyclerViewAdapter;
import com.valbetor.common.widget.swip.adapter.RecyclerViewHolder;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.usercenter.R;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

public class AccountManageAdapter extends BaseRecyclerViewAdapter<AccountManageEntity> {

    /**
     * May stay null, in which case clicks are ignored. It is read at click time, so a listener set
     * after binding still receives clicks.
     */
    private OnItemClickLister mItemClickListener;
    private Context context;
    public AccountManageAdapter(Context context, List<AccountManageEntity> datas) {
        super(context, datas, R.layout.uc_item_account_manage);
        this.context = context;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final AccountManageEntity item, int position) {
        View deleteView = holder.getView(R.id.tv_delete);
        // Rewritten on each bind so the single listener attached below reports the position this
        // view now shows.
        deleteView.setTag(position);
        if (!deleteView.hasOnClickListeners()) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onDeleteClick(v, (int) v.getTag());
                    }
                }
            });
        }

        View viewitem = holder.getView(R.id.item_view);
        // Same tag scheme as the delete view: the handler is created once, and the position comes
        // from this tag.
        viewitem.setTag(position);
        if (!viewitem.hasOnClickListeners()) {
            viewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, (int) v.getTag());
                    }
                }
            });
        }
        TextView userNameView = (TextView) holder.getView(R.id.user_name);
        userNameView.setText(MultiLanguageUtils.getInstance(context).change(item.getNickName()));

        TextView userCodeView = (TextView) holder.getView(R.id.user_code);
        userCodeView.setText(item.getUserCode());

        ImageView iconView = (ImageView) holder.getView(R.id.user_icon);
        // The same default header drawable is passed for all three drawable arguments of the
        // loader.
        GlideUtil.loadImageWithCache(context, iconView, item.getHeadUrl(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);

        // Throws if the signed-in user info or its code is null. The mark is set on every bind,
        // so a recycled view does not keep showing it.
        if (STKUserInfoManager.getUserInfo(context).getUserCode().equals(item.getUserCode())) {
            holder.getView(R.id.select_icon).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.select_icon).setVisibility(View.GONE);
        }

    }

    public void setOnItemClickListener(OnItemClickLister listener) {
        this.mItemClickListener = listener;
    }

    /**
     * The positions passed here are adapter positions read from the view tag at click time.
     */
    public interface OnItemClickLister {
        void onItemClick(View v, int position);//item点击事件

        void onDeleteClick(View v, int position);//删除点击事件
    }
}
