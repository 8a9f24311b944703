/*
 * Shows the saved accounts as list rows with nickname, user code and avatar, and marks the row of
 * the user who is logged in now. Each bind stores the row position in the view tags, and the click
 * listeners read the position from there. Row and delete clicks go to one OnItemClickListener that
 * the caller sets.
 */
package com.valbetor.accountmanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.widget.swip.adapter.BaseRecyclerViewAdapter;
import com.valbetor.common.widget.swip.adapter.RecyclerViewHolder;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userserver.R;

import java.util.List;

/**
 * 账户管理
 */
public class AccountManageAdapter extends BaseRecyclerViewAdapter<AccountManageEntity> {

    public AccountManageAdapter(Context context, List<AccountManageEntity> datas) {
        super(context, datas, R.layout.user_item_account_manage);
    }

    @Override
    protected void bindItemView(final RecyclerViewHolder holder, AccountManageEntity itemData, final int position) {
        // The listener is added only the first time this view is bound. A recycled view keeps that
        // first listener, so the position is rewritten into the tag on every bind, and the
        // listener reads the tag at click time instead of capturing a position.
        View deleteButton = holder.getView(R.id.tv_delete);
        deleteButton.setTag(position);
        if (!deleteButton.hasOnClickListeners()) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click before setOnItemClickListener, or with a null listener, is ignored.
                    if (mItemClickListener != null) {
                        mItemClickListener.onDeleteClick(v, (int) v.getTag());
                    }
                }
            });
        }
        
        // Same pattern as the delete button: a listener attached once, with the tag refreshed on
        // every bind.
        View itemView = holder.getView(R.id.item_view);
        itemView.setTag(position);
        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, (int) v.getTag());
                    }
                }
            });
        }
        
        ((TextView) holder.getView(R.id.user_name)).setText(itemData.getNickName());
        ((TextView) holder.getView(R.id.user_code)).setText(itemData.getUserCode());
        // The default header drawable is passed in all three resource slots of the image call.
        GlideUtil.loadImageWithCache(mContext, (ImageView) holder.getView(R.id.user_icon), itemData.getHeadUrl(), R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);

        // Marks the row of the currently logged-in user. The icon is set on every bind, so a
        // recycled row does not keep showing it.
        if (STKUserInfoManager.getUserInfo(mContext).getUserCode().equals(itemData.getUserCode())) {
            holder.getView(R.id.select_icon).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.select_icon).setVisibility(View.GONE);
        }
    }

    /**
     * Starts as null. All clicks do nothing until a listener is set.
     */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Each callback gets the tapped view and the adapter position recorded at the row's last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onDeleteClick(View delView, int position);
    }
}
