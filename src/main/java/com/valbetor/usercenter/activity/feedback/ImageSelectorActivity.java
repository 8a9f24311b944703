package com.valbetor.usercenter.activity.feedback;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.util.ImageUtils;
import com.valbetor.userlib.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the phone's gallery, folder by folder. Extras: "max_select_count",
 * "select_count_mode" (0 one image, 1 several), "default_list" (already chosen). The chosen
 * images come back as "select_result".
 */
public class ImageSelectorActivity extends BaseTitleActivity {

    private final ArrayList<Image> allImages = new ArrayList<>();
    private final List<Folder> folders = new ArrayList<>();
    private ArrayList<Image> shown = new ArrayList<>();
    private ArrayList<Image> selected = new ArrayList<>();
    private int maxCount;
    private int mode;
    private GridView grid;
    private ListView folderList;
    private TextView folderName;
    private TextView finishView;
    private ImageGridAdapter gridAdapter;
    private FolderAdapter folderAdapter;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_image_selector;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.uc_all_images);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("max_select_count", 9);
        mode = intent.getIntExtra("select_count_mode", 1);
        ArrayList<Image> defaults = intent.getParcelableArrayListExtra("default_list");
        if (defaults != null) {
            selected = new ArrayList<>(defaults);
        }
        grid = findViewById(R.id.image_selector_grid);
        folderList = findViewById(R.id.image_selector_folders);
        folderName = findViewById(R.id.image_selector_folder_name);
        finishView = findViewById(R.id.image_selector_finish);
        gridAdapter = new ImageGridAdapter();
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(shown.get(position));
            }
        });
        folderAdapter = new FolderAdapter(this);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                folderAdapter.setSelectIndex(position);
                Folder folder = folderAdapter.getItem(position);
                // Row 0 is "all images".
                shown = folder == null ? allImages : folder.getImages();
                folderName.setText(folder == null ? getString(R.string.uc_all_images) : folder.getName());
                folderList.setVisibility(View.GONE);
                gridAdapter.notifyDataSetChanged();
            }
        });
        folderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        updateFinish();
    }

    @Override
    protected void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Image> images = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setImages(images);
                    }
                });
            }
        }).start();
    }

    /** The gallery's images, newest first. */
    private List<Image> queryImages() {
        List<Image> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(new Image(path, cursor.getString(1), cursor.getLong(2)));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return images;
    }

    private void setImages(List<Image> images) {
        allImages.clear();
        allImages.addAll(images);
        folders.clear();
        for (Image image : images) {
            File dir = new File(image.getPath()).getParentFile();
            if (dir == null) {
                continue;
            }
            Folder folder = new Folder(dir.getName(), dir.getAbsolutePath(), image);
            int index = folders.indexOf(folder);
            if (index < 0) {
                folders.add(folder);
            } else {
                folder = folders.get(index);
            }
            folder.addImage(image);
        }
        shown = allImages;
        folderAdapter.setData(folders);
        gridAdapter.notifyDataSetChanged();
    }

    private void toggle(Image image) {
        if (mode == 0) {
            selected.clear();
            selected.add(image);
            finishWithResult();
            return;
        }
        if (selected.contains(image)) {
            selected.remove(image);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.uc_msg_amount_limit, maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(image);
        }
        updateFinish();
        gridAdapter.notifyDataSetChanged();
    }

    private void updateFinish() {
        if (selected.isEmpty()) {
            finishView.setText(R.string.uc_finish);
        } else {
            finishView.setText(getString(R.string.uc_finish_with_count, selected.size(), maxCount));
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageGridAdapter extends BaseAdapter {

        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.uc_load_image_failed_small)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Image getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uc_item_image_selector, parent, false);
            }
            Image image = getItem(position);
            ImageUtils.displayImage(image.getPath(), (ImageView) view.findViewById(R.id.image_selector_item_image), options);
            view.findViewById(R.id.image_selector_item_check).setSelected(selected.contains(image));
            return view;
        }
    }
}
