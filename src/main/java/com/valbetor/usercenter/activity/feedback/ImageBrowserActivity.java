/*
 * Shows a full-screen, swipeable gallery of images whose URLs or paths arrive in the launching
 * intent, with a position label such as 2/5, and a tap on any image closes the screen. initView
 * sets up the shared image loader, reads and checks the extras, then attaches a pager adapter that
 * reads the activity's image list and its optional width and height arrays. For each page the
 * adapter works out the image size where it can and picks a scaling mode from it. It also switches
 * a loading indicator, zoom and click behavior as the load progresses.
 */
package com.valbetor.usercenter.activity.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.util.ImageUtils;
import com.valbetor.usercenter.widget.photoview.PhotoView;
import com.valbetor.usercenter.widget.photoview.PhotoViewAttacher;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

@Route(path = "/userCenter/ImageBrowserActivity")
public class ImageBrowserActivity extends BaseActivity {
    /**
     * Image URLs or paths, replaced in initView by the intent's list, which must not be empty.
     */
    private ArrayList<String> mImages = new ArrayList<>();

    /**
     * Optional known pixel sizes, one per image; initView drops them when their lengths do not
     * match the image list.
     */
    private int[] mWidths;
    private int[] mHeights;

    private TextView mLabel;

    private int mMaxLoadImageWidth;
    private int mMaxLoadImageHeight;

    private ViewPager mPager;
    /**
     * Keeps the label in step with the shown page; with a single image the label is never set.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        public void onPageSelected(int position) {
            if (mImages.size() > 1) {
                mLabel.setText((position + 1) + "/" + mImages.size());
            }
        }
    };
    /**
     * Returns 0 when no heights were given or the position is out of range, and the adapter treats
     * that as an unknown size.
     */
    private int getHeightForPosition(int position) {
        if (mHeights != null && position >= 0 && position < mHeights.length) {
            return mHeights[position];
        }
        return 0;
    }

    private int getWidthForPosition(int position) {
        if (mWidths != null && position >= 0 && position < mWidths.length) {
            return mWidths[position];
        }
        return 0;
    }
    @Override
    protected int getLayoutID() {
        return R.layout.uc_activity_image_browser;
    }

    public void initImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // maxMemory gives bytes as a long, so with a 256 MB limit the memory cache gets 32 MB.
        int memClass = (int) Runtime.getRuntime().maxMemory();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new LruMemoryCache(memClass / 8)) // 最大内存的八分之一作为内存缓存
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
                .diskCacheSize(50 * 1024 * 1024) // 50Mb
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        URL url = null;
                        try {
                            url = new URL(imageUri);
                        } catch (MalformedURLException e) {
                        }

                        if (url == null) {
                            return super.getStreamFromNetwork(imageUri, extra);
                        } else {
                            if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
                                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                                conn.setConnectTimeout(connectTimeout);
                                conn.setReadTimeout(readTimeout);
                                return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
                            } else {
                                return super.getStreamFromNetwork(imageUri, extra);
                            }
                        }
                    }
                })
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void initView() {
        // The global loader must be set up before the adapter below starts loading pages.
        initImageLoader(this);
        // Caps each image view at 80% of screen height and 90% of screen width; on a 1920 by 1080
        // screen that is 1536 by 972 pixels.
        mMaxLoadImageHeight = JFUtils.getScreenHeight(this) * 80 / 100;
        mMaxLoadImageWidth = JFUtils.getScreenWidth(this) * 9/10;

        mLabel = (TextView) findViewById(R.id.image_browser_label);
        mPager = (ViewPager) findViewById(R.id.image_browser_pager);
        mPager.addOnPageChangeListener(mOnPageChangeListener);

        Bundle args = getIntent().getExtras();
        mImages = args.getStringArrayList("extra_images");
        if (mImages == null || mImages.size() == 0) {
            throw new IllegalArgumentException("At least one image is required");
        }

        mWidths = args.getIntArray("extra_images_width");
        mHeights = args.getIntArray("extra_images_height");
        // Widths are kept only if there is one entry per image; heights are kept only when widths
        // survived and both arrays match the image count, and otherwise both are dropped.
        if(mWidths != null && mWidths.length != mImages.size()){
            mWidths = null;
        }
        if(mHeights != null && (mHeights.length != mImages.size() || mWidths == null || mHeights.length != mWidths.length)){
            mWidths = null;
            mHeights = null;
        }

        int initialPosition = getIntent().getExtras().getInt("extra_initial_position", 0);
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.setCurrentItem(initialPosition, false);
        // Setting the pager to the page it already shows does not fire onPageSelected, so the
        // label for the first page is set by hand.
        if (initialPosition == 0) {
            mOnPageChangeListener.onPageSelected(0);
        }
    }

    @Override
    protected void initData() {

    }

    private class ImagePagerAdapter extends PagerAdapter {
        private DisplayImageOptions.Builder optionsBuilder;
        private DisplayImageOptions optionsNormal;
        private DisplayImageOptions optionsNoScale;
        /**
         * Scratch width and height pair reused by every instantiateItem call, so its contents are
         * valid only within one call.
         */
        private int[] tmpSize;
        {
            optionsBuilder = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .showImageOnLoading(0)
                    .showImageOnFail(R.drawable.uc_load_image_failed_big_with_text)
                    .showImageForEmptyUri(R.drawable.uc_load_image_failed_big_with_text)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565);
            // optionsNormal is built before the scale type is set on the shared builder, so it
            // keeps the default scaling while optionsNoScale turns scaling off; swapping the two
            // build steps would give both no scaling.
            optionsNormal = optionsBuilder.build();
            optionsNoScale = optionsBuilder.imageScaleType(ImageScaleType.NONE).build();

            tmpSize = new int[2];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page layout itself, so it is removed from the pager directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public View instantiateItem(ViewGroup view, int position) {
            View imageLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.uc_item_image_browser, view, false);
            final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.item_image_browser_image);
            final View loadingView = imageLayout.findViewById(R.id.item_image_browser_loading);

            photoView.setBackgroundColor(view.getContext().getResources().getColor(R.color.title_black));
            if(mMaxLoadImageHeight > 0) {
                photoView.setMaxHeight(mMaxLoadImageHeight);
            }
            if(mMaxLoadImageWidth > 0) {
                photoView.setMaxWidth(mMaxLoadImageWidth);
            }
            final String imageUrl = mImages.get(position);

            DisplayImageOptions options = optionsNormal;
            boolean sizeSatisfied = false;
            // The size is looked up in this order: sizes from the intent, then a size the URL
            // itself yields, then the decoded bounds of a local file; the assignment inside the
            // second condition records whether that lookup worked.
            int w = getWidthForPosition(position);
            int h = getHeightForPosition(position);
            if (w > 0 && h > 0) {
                tmpSize[0] = w;
                tmpSize[1] = h;
                sizeSatisfied = true;
            } else if (sizeSatisfied = ImageUtils.getImageSizeForUrl(imageUrl, tmpSize)) {
            } else if (ImageUtils.isLocalFile(imageUrl)) {
                sizeSatisfied = ImageUtils.getImageSize(imageUrl, tmpSize);
            }
            // Only a known size that counts as a long picture loads without scaling, so it is not
            // shrunk to fit; an unknown size keeps normal scaling.
            if (sizeSatisfied && ImageUtils.isLongPicture(tmpSize[0], tmpSize[1])) {
                options = optionsNoScale;
            }

            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
            // While loading, the image sits centered and the spinner is shown; success switches to
            // center crop, while failure or cancellation turns zoom off and makes a click close
            // the screen, as a tap on the image already does.
            ImageLoader.getInstance().displayImage(ImageUtils.formatImageUrl(imageUrl, 0), photoView, options, new ImageLoadingListener() {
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
                    photoView.setOnClickListener(clickListener);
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
                    photoView.setOnClickListener(clickListener);
                }
            });
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            view.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page layout itself as the key, so plain
            // equality matches a page to its view.
            return view.equals(object);
        }
    }
}
