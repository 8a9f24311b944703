/*
 * Lists saved accounts in a RecyclerView, labelling each row with the user code and, when a phone
 * is present, the phone in full-width parentheses. Each row is themed through ThemeManager when
 * its holder is built. Tapping the close icon deletes that account through AccountDaoManager,
 * removes it from the list and redraws every row. Tapping the row passes its AccountVO to the
 * listener registered with setOnItemClickListener.
 */
package com.valbetor.userserver.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.userserver.R;
import com.valbetor.userserver.db.AccountDaoManager;
import com.valbetor.userserver.utils.UserMUtils;

import java.util.List;

public class AccountsAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list reference, so removals made here also change the caller's list; may
     * be null, in which case getItemCount reports 0.
     */
    private List<AccountVO> datas;
    private OnItemClickListener onItemClickListener;
    private ThemeManager themeManager;

    public AccountsAdaptor(Context context, List<AccountVO> datas){
        this.context = context;
        this.datas = datas;
        themeManager = ThemeManager.getInstance();
    }
    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MyHolder) {
            if (datas != null && datas.size() > 0) {
                // Example: user code "u1" with phone "138" shows "u1（138）"; with an empty or null
                // phone it shows just "u1".
                if(TextUtils.isEmpty(datas.get(position).getTelPhone())) {
                    ((MyHolder) holder).accountNameView.setText(datas.get(position).getUserCode());
                } else {
                    ((MyHolder) holder).accountNameView.setText(datas.get(position).getUserCode()+"（"+datas.get(position).getTelPhone()+"）");
                }
                ((MyHolder) holder).closeIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured when the row was bound, so the database delete
                        // runs first using the item still at that index.
                        // AccountDaoManager.deleteAccount matches on user code, so every stored
                        // row with that code is removed.
                        AccountDaoManager.deleteAccount(context, datas.get(position));
                        // remove(Object) drops the first element equal to this item.
                        datas.remove(datas.get(position));
                        // A full refresh rebinds every row, so each click listener captures its
                        // row's new position after the list shrinks.
                        AccountsAdaptor.this.notifyDataSetChanged();
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener registered, a row tap does nothing.
                        if(onItemClickListener != null) {
                            onItemClickListener.onItemClick(datas.get(position));
                        }
                    }
                });
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.user_account_list_item, parent, false));
    }

    public void setData(List<AccountVO> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, because it reads the adapter's context and themeManager, so it can only
     * be created by this adapter.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        TextView accountNameView;
        ImageView closeIconView;
        public MyHolder(View view){
            super(view);
            accountNameView = (TextView) view.findViewById(R.id.account_name);
            closeIconView = (ImageView) view.findViewById(R.id.close_icon);
            // The close icon resolves its theme through UserMUtils, while the background and text
            // colour below use UIUtils.getTheme().
            closeIconView.setImageResource(themeManager.getThemeValueResId(context, R.attr.user_ic_close, UserMUtils.getTheme(themeManager)));

            View item_layout = view.findViewById(R.id.item_layout);
            item_layout.setBackgroundResource(ThemeManager.getInstance().getThemeValueResId(context, R.attr.com_input_shape, UIUtils.getTheme()));
            accountNameView.setTextColor(ThemeManager.getInstance().getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme()));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(AccountVO account);
    }
}
