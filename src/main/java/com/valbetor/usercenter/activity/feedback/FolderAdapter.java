/*
 * Feeds a list of photo folders to a list view, with an extra first row that stands for all images
 * together. Row 0 shows the summed image count and the first folder's cover, and rows from 1 on
 * map to mFolders at index minus one. The row whose index equals the stored selection gets the
 * title-bar background, and the rest are white. setData and setSelectIndex both trigger a redraw.
 */
package com.valbetor.usercenter.activity.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter{
    private Context mContext;
    private List<Folder> mFolders = new ArrayList<>();
    private LayoutInflater mInflater;
    private DisplayImageOptions options ;
    /**
     * Index of the highlighted row in adapter positions, so 0 means the all-images row, which is
     * highlighted before any selection is made.
     */
    private int lastSelected = 0;
    private int mImageSize;

    public FolderAdapter(Context context) {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(0)
                .showImageOnFail(R.drawable.uc_load_image_failed_small)
                .showImageForEmptyUri(R.drawable.uc_load_image_failed_small)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageSize = mContext.getResources().getDimensionPixelOffset(R.dimen.uc_folder_cover_size);
    }

    /**
     * Sums image counts over every folder; with folders of 3 and 5 images the all-images row shows
     * 8.
     */
    private int getTotalImageSize() {
        int result = 0;
        if (mFolders != null && mFolders.size() > 0) {
            for (Folder f : mFolders) {
                result += f.getImages().size();
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        // One more than the folder count for the all-images row, so an empty folder list still
        // gives one row.
        return mFolders.size() + 1;
    }

    @Override
    public Folder getItem(int i) {
        // Row 0 has no folder behind it, so callers must handle the null.
        if (i == 0) return null;
        return mFolders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getSelectIndex(){
        return lastSelected;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.uc_item_image_selector_folder, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (i == 0) {
            holder.nameView.setText(R.string.uc_all_images);
            holder.sizeView.setText(mContext.getString(R.string.uc_image_count,
                    getTotalImageSize()));
            if (mFolders.size()>0){
                // The all-images row borrows the first folder's cover and gets no cover load when
                // there are no folders.
                String url = mFolders.get(0).getCover().getPath();
                ImageUtils.displayImage(url,holder.coverView,options);
            }
        } else {
            holder.bind(getItem(i));
        }
        if (lastSelected == i){
            view.setBackgroundResource(R.color.title_bar);
        }else {
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }

    public void setData(List<Folder> folders) {
        // A non-empty list is kept by reference, not copied; null or empty input clears whatever
        // list is currently held.
        if (folders != null && folders.size()>0) {
            mFolders = folders;
        } else {
            mFolders.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectIndex(int i) {
        // Returns early when nothing changes, which avoids a needless redraw.
        if (lastSelected == i) return;

        lastSelected = i;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView sizeView;

        ViewHolder(View view) {
            coverView = (ImageView) view.findViewById(R.id.cover);
            nameView = (TextView) view.findViewById(R.id.name);
            sizeView = (TextView) view.findViewById(R.id.size);
            view.setTag(this);
        }

        void bind(Folder folder) {
            nameView.setText(folder.getName());
            sizeView.setText(mContext.getString(R.string.uc_image_count,
                    folder.getImages().size()));
            ImageLoader.getInstance().displayImage(
                    Uri.decode(Uri.fromFile(new File(folder.getCover().getPath())).toString())
                    , coverView, options);

        }
    }
}
