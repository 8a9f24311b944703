/*
 * Lists share channels as a RecyclerView grid, one cell per channel id. Each cell's label and icon
 * come from ShareUtils. A tap reports the cell's position to an optional listener.
 */
package com.valbetor.common.widget.dialog.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.R;
import com.valbetor.common.utils.share.ShareUtils;

import java.util.List;

public class ShareImgAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Channel ids as given by the caller. The adapter does not copy the list, and a null list
     * shows as zero items.
     */
    private List<String> channels;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ShareImgAdaptor(Context context,List<String> channels){
        this.context=context;
        this.channels=channels;
    }
    @Override
    public int getItemCount() {
        // Null-safe, so the RecyclerView binds nothing when no list was given.
        return channels!=null?channels.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only one view type is created, so this check always passes for holders made by this
        // adapter.
        if(viewHolder instanceof MenusHolder){
            if(channels==null)return;
            String shareChanelId=channels.get(position);
            MenusHolder holder = (MenusHolder) viewHolder;
            holder.menuTitle.setText(ShareUtils.getShareLabelResId(shareChanelId));
            holder.menuIcon.setImageResource(ShareUtils.getShareDrawableResId(shareChanelId));

            // The click listener is read at bind time. A listener set after rows are bound takes
            // effect only when those rows are bound again.
            if(onItemClickListener!=null){
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when the row was bound.
                        onItemClickListener.onClick(position);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new MenusHolder(LayoutInflater.from(context).inflate(R.layout.item_share,viewGroup,false));
    }

    class MenusHolder extends RecyclerView.ViewHolder{

        ImageView menuIcon;
        TextView menuTitle;

        public MenusHolder(View itemView) {
            super(itemView);
            menuIcon=(ImageView)itemView.findViewById(R.id.menu_icon);
            menuTitle=(TextView)itemView.findViewById(R.id.menu_title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the tapped channel cell.
     */
    public interface OnItemClickListener{
        void onClick(int position);
    }
}
