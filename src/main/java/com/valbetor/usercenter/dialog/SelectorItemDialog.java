/*
 * Shows a centred alert dialog that lists RatioInfo choices as check boxes in a vertical
 * RecyclerView, with an optional title. A tap marks its RatioInfo checked and unchecks the box
 * held in mSelectorCb. The adapter then clears every other item's flag and rebinds all rows. Next
 * the chosen id goes to the registered SeletorDlgItemCB, and the dialog closes 50 ms later. The
 * adapter keeps the caller's list reference, so the checked flags set here stay on the caller's
 * RatioInfo objects.
 */
package com.valbetor.usercenter.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.utils.UIUtils;
import com.valbetor.usercenter.R;

import java.util.List;

public class SelectorItemDialog extends AlertDialog {
    private Context mContext;
    private RecyclerView recyclerView;
    private SeletorDlgRecyclerAdapter mAdapter;
    /**
     * Box of the item most recently bound as checked or tapped. Unchecking it on the next tap
     * triggers its checked-change listener, which removes its selected drawable.
     */
    private CheckBox mSelectorCb;
    private SeletorDlgItemCB mListener;

    public SelectorItemDialog(@NonNull Context context, String title, List<RatioInfo> ratioInfos) {
        super(context);
        mContext = context;
        initView(title, ratioInfos);
    }

    private void initView(String title, List<RatioInfo> ratioInfos) {
        // Inflated with no parent, so the layout's root layout params are not applied; the view
        // becomes the dialog's custom content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.uc_selector_item_dialog_layout, null);
        setView(view);
        Window window = getWindow();
        int screenWidth = UIUtils.getScreenWidth(mContext);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog width is the screen width minus the pixel value UIUtils.dip2px returns for 80
        // dp, so it never fills the screen edge to edge.
        params.width = screenWidth - UIUtils.dip2px(mContext, 80.0F);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        TextView dialog_title = view.findViewById(R.id.dialog_title);
        // A null or empty title hides the title view entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setText(title);
        }

        recyclerView = view.findViewById(R.id.selector_dlg_recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter stores this same list object; it does not copy it.
        mAdapter = new SeletorDlgRecyclerAdapter(mContext, ratioInfos);
        recyclerView.setAdapter(mAdapter);
    }

    class SeletorDlgRecyclerAdapter extends RecyclerView.Adapter<ItemVH> {
        private Context mContext;
        private List<RatioInfo> mItems;
        /**
         * True while onBindViewHolder runs. refresh then skips notifyDataSetChanged, because
         * RecyclerView rejects data-change notifications during a layout pass.
         */
        private boolean onBind = false;

        SeletorDlgRecyclerAdapter(Context context, List<RatioInfo> items) {
            mContext = context;
            mItems = items;
        }

        @Override
        public int getItemCount() {
            // A null list is shown as zero rows.
            return mItems == null ? 0 : mItems.size();
        }

        /**
         * Marks only items whose id equals ratioInfo's id and clears all others. For example, with
         * ids 1, 2 and 3 and a tap on 2, the flags become false, true, false; every row is then
         * rebound.
         */
        public void refresh(RatioInfo ratioInfo) {
            for (int i = 0; i < mItems.size(); i++) {
                RatioInfo info = mItems.get(i);
                if (info.getId() == ratioInfo.getId()) {
                    info.setCheck(true);
                } else {
                    info.setCheck(false);
                }
            }
            if (!onBind) {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ItemVH holder, int position) {
            // Set before binding so that any refresh triggered during setData does not notify
            // mid-layout.
            onBind = true;
            if (mItems == null || mItems.size() == 0)
                return;
            RatioInfo info = mItems.get(position);
            holder.setData(info);
            onBind = false;
        }

        @NonNull
        @Override
        public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.uc_item_radiobutton_layout, parent, false);
            return new ItemVH(view);
        }
    }

    class ItemVH extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public ItemVH(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

        /**
         * Binds one row: label, view id, checked state and the RatioInfo as tag, which the click
         * handler reads back.
         */
        public void setData(RatioInfo info) {
            checkBox.setText(info.getValue());
            // The box's view id becomes the item id, which the click handler later passes to the
            // listener.
            checkBox.setId(info.getId());
            checkBox.setChecked(info.checked);
            checkBox.setTag(info);

            // Only a checked item gets the red_selected drawable and becomes mSelectorCb. On a
            // reused view, an old drawable is cleared by the previous bind's checked-change
            // listener when setChecked(false) above unchecks it.
            if (info.checked) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.red_selected);
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                mSelectorCb = checkBox;
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RatioInfo item = (RatioInfo) checkBox.getTag();
                    item.setCheck(true);
                    //recheck old check
                    if (mSelectorCb != null) {
                        // Unchecking the old box fires its checked-change listener and removes its
                        // drawable; the tapped box then becomes the remembered one.
                        mSelectorCb.setChecked(false);
                        mSelectorCb = checkBox;
                    }

                    // Syncs every item's flag with the tapped one and rebinds, so drawables follow
                    // the new selection.
                    mAdapter.refresh(item);
                    if (mListener != null) {
                        // The id reported is the RatioInfo id, because setData copied it onto the
                        // view.
                        mListener.onItemSelected(checkBox.getId());
                    }
                    // The no-argument Handler posts to the current thread's looper. Dismissal
                    // therefore runs after this click handling and the refresh have returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 50);
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only unchecking changes the look here; the selected drawable is added in
                    // setData.
                    if (isChecked) {
                        // do nothing
                    } else {
                        buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            });
        }
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops callbacks.
     */
    public void setOnCheckListener(SeletorDlgItemCB listener) {
        mListener = listener;
    }

    public interface SeletorDlgItemCB {
        void onItemSelected(int id);
    }

    /**
     * Selectable entry whose equality and hash code depend only on id, so two entries with the
     * same id but different text are equal. The checked field is package-visible and read directly
     * by ItemVH.
     */
    public static class RatioInfo {
        boolean checked;
        private int id;
        private String value;

        public RatioInfo(int id, String value) {
            this.id = id;
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setCheck(boolean check) {
            checked = check;
        }

        public boolean isCheck() {
            return checked;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int hashCode() {
            // The hash is the id itself, which keeps it consistent with equals.
            return id;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof RatioInfo)) {
                return false;
            }

            RatioInfo info = (RatioInfo) obj;
            return id == info.id;
        }
    }
}
