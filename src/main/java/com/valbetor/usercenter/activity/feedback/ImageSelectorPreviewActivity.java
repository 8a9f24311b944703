/*
 * Shows a list of images one per page and lets the user tick images up to a limit or, in remove
 * mode, delete pages. initView reads the images from the shared cache and the settings from intent
 * extras, then builds the pager adapter. mImages and mSelectedImages are shared by the page
 * listener, the adapter and the click handler, so the adapter is rebuilt after any removal. Every
 * exit path (back, the header arrow, tapping an image, the finish button) calls processResult
 * before finishing, which packs the selection and a finish flag into the RESULT_OK intent.
 */
package com.valbetor.usercenter.activity.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.util.ImageUtils;
import com.valbetor.usercenter.widget.photoview.PhotoView;
import com.valbetor.usercenter.widget.photoview.PhotoViewAttacher;
import com.valbetor.userlib.bean.Image;

import java.util.ArrayList;

public class ImageSelectorPreviewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private ViewPager mPager;
    private TextView mTitle;
    private TextView mFinish;
    private ArrayList<Image> mImages = new ArrayList<>();
    private ArrayList<Image> mSelectedImages;
    private ImageView mCheckBox;
    private int mDesiredCount;

    private int mMode;

    private View mDelete;
    private boolean mIsRemove;

    /**
     * Keeps the header and checkbox in step with the page. For example, selecting index 2 of 5
     * images shows "3/5", and the checkbox is ticked only if that page's image is in
     * mSelectedImages.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mTitle.setText(position + 1 + "/" + mImages.size());
            Image image = mImages.get(position);
            if (isCurrentImageSelected(image)) {
                mCheckBox.setSelected(true);
            } else {
                mCheckBox.setSelected(false);
            }
        }
    };

    /**
     * Membership is decided by Image.equals, not by object identity.
     */
    private boolean isCurrentImageSelected(Image image) {
        return mSelectedImages.contains(image);
    }

    /**
     * isFinish tells the caller whether the user confirmed. includeCurrent makes the visible page
     * the selection when nothing was ticked; for example, finishing on page 3 with no ticks
     * returns just that image. An empty selection puts no "select_result" extra at all, rather
     * than an empty list.
     */
    private void processResult(boolean isFinish, boolean includeCurrent) {
        Intent data = new Intent();
        if (mSelectedImages == null) {
            mSelectedImages = new ArrayList<>();
        }
        if (includeCurrent && mSelectedImages.size() == 0 && mImages.size() > 0) {
            Image image = mImages.get(mPager.getCurrentItem());
            if (image != null) {
                mSelectedImages.add(image);
            }
        }
        if (mSelectedImages.size() > 0) {
            data.putParcelableArrayListExtra("select_result", mSelectedImages);
        }
        data.putExtra("extra_finish", isFinish);
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * With 2 of 6 images ticked, the label is formatted from uc_finish_with_count with 2 and 6;
     * with none ticked it shows the plain finish text.
     */
    private void updateFinishBtnState() {
        int selectedCount = mSelectedImages.size();
        if (selectedCount == 0) {
            mFinish.setText(R.string.uc_finish);
        } else {
            mFinish.setText(getString(R.string.uc_finish_with_count, selectedCount, mDesiredCount));
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.uc_activity_image_selector_preview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mCheckBox = (ImageView) findViewById(R.id.image_selector_preview_head_right_checkbox);
        mTitle = (TextView) findViewById(R.id.image_selector_preview_head_center);
        mFinish = (TextView) findViewById(R.id.image_selector_preview_finish);
        mBack = (ImageView) findViewById(R.id.image_selector_preview_head_left);
        mDelete = findViewById(R.id.image_selector_preview_head_right_remove);
        mPager = (ViewPager) findViewById(R.id.image_selector_preview_pager);
        mPager.addOnPageChangeListener(mOnPageChangeListener);
        // The image list comes through the cache, not the intent. The entry is removed at once, so
        // each hand-over is read only once, and a missing or empty list stops the screen with an
        // exception.
        mImages = (ArrayList<Image>) CacheUtils.getInstance().get("extra_images");
        CacheUtils.getInstance().remove("extra_images");
        if (mImages == null || mImages.size() == 0) {
            throw new IllegalArgumentException("At least one image is required");
        }
        // Copying the list means the removals below change only this activity's list, not the
        // object left in the cache.
        mImages = new ArrayList<>(mImages);
        // getExtras() must not be null here, so the starting intent has to carry extras; a missing
        // "default_list" becomes an empty selection.
        mSelectedImages = getIntent().getExtras().getParcelableArrayList("default_list");
        if (mSelectedImages == null) {
            mSelectedImages = new ArrayList<>();
        }
        // The limit defaults to 6 and the mode to 1. Mode 0 overrides the limit to 1.
        mDesiredCount = getIntent().getIntExtra("max_select_count", 6);
        int position = getIntent().getExtras().getInt("extra_initial_position", 0);
        mMode = getIntent().getIntExtra("select_count_mode", 1);
        // mode 0: single selection
        if (mMode == 0) {
            mDesiredCount = 1;
        }
        // In remove mode the delete control replaces the checkbox, so nothing can be ticked there.
        mIsRemove = getIntent().getBooleanExtra("extra_is_remove", false);
        if (mIsRemove) {
            mDelete.setVisibility(View.VISIBLE);
            mCheckBox.setVisibility(View.GONE);
        }
        mPager.setAdapter(new ImagePagerAdapter());
        // When the start page is 0 the pager is already there and reports no page change, so the
        // listener is called by hand to fill in the title and checkbox.
        mPager.setCurrentItem(position, false);
        if (position == 0) {
            mOnPageChangeListener.onPageSelected(0);
        }
        mCheckBox.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mFinish.setOnClickListener(this);
        updateFinishBtnState();
    }

    @Override
    public void onBackPressed() {
        // Leaving with back reports no finish and does not add the current image.
        processResult(false, false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_selector_preview_head_right_checkbox) {
            Image image = mImages.get(mPager.getCurrentItem());
            if (image == null) return;
            // Single mode clears mSelectedImages, flips the checkbox and finishes at once, and
            // processResult then returns the current page as the selection.
            if (mMode == 0) {
                mSelectedImages.clear();
                mCheckBox.setSelected(!mCheckBox.isSelected());
                mFinish.performClick();
                return;
            }
            // The limit applies only when adding. With 6 of 6 ticked, tapping an unticked image
            // shows the toast and leaves the state as it is, but unticking still works.
            if (mSelectedImages.size() >= mDesiredCount && !mCheckBox.isSelected()) {
                Toast.makeText(ImageSelectorPreviewActivity.this, getResources().getString(R.string.uc_msg_amount_limit, mDesiredCount), Toast.LENGTH_SHORT).show();
                return;
            }
            mCheckBox.setSelected(!mCheckBox.isSelected());
            // The contains checks keep mSelectedImages free of duplicates, and the label is
            // refreshed only when the list really changed.
            if (mCheckBox.isSelected()) {
                if (!mSelectedImages.contains(image)) {
                    mSelectedImages.add(image);
                    updateFinishBtnState();
                }
            } else {
                if (mSelectedImages.contains(image)) {
                    mSelectedImages.remove(image);
                    updateFinishBtnState();
                }
            }

        } else if (viewId == R.id.image_selector_preview_head_right_remove) {
            // The current image is dropped from both lists. A new adapter is then set so the pager
            // rebuilds its pages from the shortened list, and the old index is restored.
            Image image = mImages.get(mPager.getCurrentItem());
            mImages.remove(image);
            mSelectedImages.remove(image);
            int index = mPager.getCurrentItem();
            mPager.setAdapter(new ImagePagerAdapter());
            mPager.setCurrentItem(index);
            updateFinishBtnState();
            // Deleting the last image ends the screen as a finished result with no current image
            // added.
            if (mImages.size() == 0) {
                processResult(true, false);
                finish();
            } else if (index == mPager.getCurrentItem() || index >= mImages.size()) {
                // the page did not change, so the listener was not triggered
                mOnPageChangeListener.onPageSelected(mPager.getCurrentItem());
            }
        } else if (viewId == R.id.image_selector_preview_head_left) {
            // The header arrow gives the same result as the system back button.
            processResult(false, false);
            finish();

        } else if (viewId == R.id.image_selector_preview_finish) {
            // Finishing is the only click path that passes includeCurrent as true.
            processResult(true, true);
            finish();

        }
    }

    /**
     * Makes one page per entry of mImages and reads the outer lists directly, so it must be
     * replaced after a removal.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * Two-element buffer holding width and height, reused by every instantiateItem call.
         */
        private final int[] tmpSize;
        private final DisplayImageOptions optionsNormal;
        private final DisplayImageOptions optionsNoScale;
        /**
         * One builder makes both option sets. optionsNormal is built before imageScaleType(NONE)
         * is set on the builder, so it keeps the builder's earlier scale setting.
         */
        private DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(0)
                .showImageOnFail(R.drawable.uc_load_image_failed_big_with_text)
                .showImageForEmptyUri(R.drawable.uc_load_image_failed_big_with_text)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);

        private ImagePagerAdapter() {
            optionsNormal = optionsBuilder.build();
            optionsNoScale = optionsBuilder.imageScaleType(ImageScaleType.NONE).build();
            tmpSize = new int[2];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key returned by instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View contentView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.uc_item_image_browser, container, false);
            final PhotoView photoView = (PhotoView) contentView.findViewById(R.id.item_image_browser_image);
            final View loadingView = contentView.findViewById(R.id.item_image_browser_loading);
            photoView.setBackgroundColor(container.getContext().getResources().getColor(R.color.title_black));

            String imagePath = mImages.get(position).getPath();
            DisplayImageOptions displayImageOptions = optionsNormal;

            // long pictures are shown without scaling
            if (ImageUtils.getImageSize(imagePath, tmpSize)) {
                if (ImageUtils.isLongPicture(tmpSize[0], tmpSize[1])) {
                    displayImageOptions = optionsNoScale;
                }
            }


            // The image is centred while loading and after a failure. Zooming is turned off on
            // failure or cancel, and a loaded image switches to CENTER_CROP.
            ImageUtils.displayImage(imagePath, photoView, displayImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadingView.setVisibility(View.VISIBLE);
                    photoView.setScaleType(ImageView.ScaleType.CENTER);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loadingView.setVisibility(View.GONE);
                    photoView.setScaleType(ImageView.ScaleType.CENTER);
                    photoView.setZoomable(false);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loadingView.setVisibility(View.GONE);
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    loadingView.setVisibility(View.GONE);
                    photoView.setZoomable(false);
                }
            });
            // A single tap on an image exits like back, without the finish flag.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    processResult(false, false);
                    finish();
                }
            });

            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return contentView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
