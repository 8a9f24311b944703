/*
 * Feeds a grid of picked images that ends with an "add" cell while fewer than maxCount images are
 * present. getCount reports one extra slot in that case, and getItem returns null for any position
 * past the images. getView shows the add icon for a null item and otherwise loads the image path
 * through the cache.
 */
package com.valbetor.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valbetor.common.utils.GlideUtil;
import com.valbetor.usercenter.R;
import com.valbetor.userlib.bean.Image;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

	private ArrayList<Image> mImages = new ArrayList<>();

	/**
	 * Overwritten by the constructor argument.
	 */
	private int maxCount = 6;


	private Context context;

	public ImageAdapter(Context context,ArrayList<Image> images, int maxCount) {
		this.mImages = images;
		this.maxCount = maxCount;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Example: 3 images with maxCount 6 give 4 cells, the last being the add cell; 6 images
		// give 6 cells and no add cell. A null list gives a single add cell.
		int count = mImages != null ? mImages.size() : 0;
		if (count < this.maxCount) {
			return count + 1;
		} else {
			return count;
		}
	}

	@Override
	public Image getItem(int position) {
		if (mImages != null && position < mImages.size()) {
			return mImages.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// context must be an Activity, and the root of the inflated layout must be an
			// ImageView for the cast below.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.uc_item_new_note_image,parent,false);
		}
		ImageView imageView = (ImageView) convertView;
		Image item = getItem(position);
		if (item != null) {
			GlideUtil.loadImageWithCache(context, imageView, item.getPath(), R.drawable.uc_shape_image_selector_default_img, R.drawable.uc_shape_image_selector_default_img, R.drawable.uc_shape_image_selector_default_img);
		} else {
			imageView.setImageResource(R.drawable.uc_new_note_add_image);
		}
		return convertView;
	}
}
