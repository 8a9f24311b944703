/*
 * Lets the user write feedback text of up to MAX_LENGTH characters, attach up to MAX_IMAGE_CONT
 * pictures from the gallery selector or the camera, and submit both. Adding a picture goes through
 * the permissions dispatcher to a choice dialog, which starts either the selector or the camera;
 * both results return to onActivityResult, which replaces or extends mImages and rebuilds the grid
 * adapter. Submitting uploads each attachment as its own request, and the feedback post is sent
 * only once the number of collected URLs equals the number of attachments; with no attachments the
 * text is posted directly. The progress dialog shown on click is closed by the empty-text check,
 * by an upload error or by the feedback response.
 */
package com.valbetor.usercenter.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minigod.android.utils.ReqParamUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UriUtil;
import com.valbetor.common.widget.JFEditText;
import com.valbetor.common.widget.SimpleTextWatcher;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.SelectDialog;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.body.UIProgressResponseCallBack;
import com.valbetor.http.callback.CallBack;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.request.PostRequest;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.feedback.ImageSelectorActivity;
import com.valbetor.usercenter.activity.feedback.ImageSelectorPreviewActivity;
import com.valbetor.usercenter.adapter.ImageAdapter;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.util.AvoidDoubleClickListener;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.UrlVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.Image;
import com.valbetor.userlib.util.GlobalUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The dispatcher calls the NeedsPermission and OnPermissionDenied methods below directly from the
 * same package, so they must not be made private.
 */
@RuntimePermissions
@Route(path = "/userCenter/UserFeedbackActivity")
public class UserFeedbackActivity extends BaseTitleActivity {

    /**
     * Both the selector and the preview return under this code, and each returns the full list
     * that replaces mImages.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 1000;
    private static final int REQUEST_CODE_CAMERA = 1001;
    /**
     * Passed to the selector, the preview and the adapter, and checked on grid click before the
     * add dialog can open.
     */
    private static final int MAX_IMAGE_CONT = 3; //最大图片数量
    /**
     * Enforced by a LengthFilter on the text field, so the remaining-count label never goes below
     * zero.
     */
    private static final int MAX_LENGTH = 500; //字符数量
    /**
     * Target of the latest camera capture; openCamera sets it, and onActivityResult either adds it
     * as an image on OK or deletes it on cancel.
     */
    private File tempFile;

    private GridView mImageGrid;
    private JFEditText feedbackContent;
    /**
     * Current attachments in display order; result handlers reassign this field, so each change
     * builds a new adapter around the new list rather than notifying the old one.
     */
    private ArrayList<Image> mImages = new ArrayList<Image>();
    /**
     * Collects upload results across all images; it is cleared at the start of each submit.
     */
    private ArrayList<String> urls = new ArrayList();

    /**
     * Preloads the selector with the current attachments so the user edits the whole set; camera
     * capture is kept out of the selector because the choice dialog offers it separately.
     */
    private void selectImage() {
        Intent intent = new Intent(UserFeedbackActivity.this, ImageSelectorActivity.class);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", MAX_IMAGE_CONT);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 是否显示相机
        intent.putExtra("show_camera", false);
        // 默认选择
        if (mImages != null && mImages.size() > 0) {
            intent.putParcelableArrayListExtra("default_list", mImages);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    /**
     * Starts one upload per attachment without waiting for any of them; the feedback post then
     * happens inside the success callback of whichever upload completes the set.
     */
    private void uploadFiles() {
        // Drops URLs from an earlier attempt so the size comparison in onSuccess counts only this
        // round.
        urls.clear();
        for (int i = 0; i < mImages.size(); i++) {
            uploadFile(UserFeedbackActivity.this, new File(mImages.get(i).getPath()));
        }
        // With no attachments no upload callback fires, so the post is sent from here; the
        // blank-text check exists only on this path, so attachments with blank text are still
        // submitted.
        if(mImages.size() <= 0) {
            String content = feedbackContent.getText().toString();
            if(TextUtils.isEmpty(content.trim())) {
                // The click opened the progress dialog, so it has to be closed before returning
                // early.
                cancelProgressDialog();
                ToastUtil.showToast(UserFeedbackActivity.this, R.string.uc_user_feedback_empty);
                return;
            }
            userFeedback(content, null);
        }
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_user_feedback;
    }

    /**
     * Called by the dispatcher when the camera-only request is refused.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void checkCameraPermissionDenied() {
        ToastUtil.showToast(UserFeedbackActivity.this, R.string.uc_camera_permission_label);
    }

    @Override
    protected void initData() {
        super.initData();
        // 显示数据
        mImageGrid.setAdapter(new ImageAdapter(this, mImages, MAX_IMAGE_CONT));
    }

    //初始化ImageLoader
    public void initImageLoader(Context mContext) {
        // Sets up the global ImageLoader with memory and disk caching on by default.
        DisplayImageOptions defaultOptions= new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // One eighth of the maximum heap becomes the LRU memory cache size, e.g. a 256 MB heap
        // gives 32 MB (33554432 bytes).
        long maxMemory = Runtime.getRuntime().maxMemory();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder (mContext)
                //线程优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(defaultOptions)
                //对图片加入缓存
                .memoryCache(new LruMemoryCache((int) (maxMemory/8)))
                //硬盘缓存文件名使用MD5
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                //分配50MB给这个图片缓存文件
                .diskCacheSize(50*1024*1024)
                .imageDownloader(new BaseImageDownloader(this) {
                    // For an https URI it opens the connection itself, using the downloader's
                    // connectTimeout and readTimeout, and wraps the response in buffered and
                    // flushed streams.
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        URL url = null;
                        try {
                            url = new URL(imageUri);
                        } catch (MalformedURLException e) {
                            // 非法地址交给默认实现处理
                        }
                        // A malformed URI leaves url null and goes to the default implementation,
                        // as does any non-https scheme below.
                        if (url == null) {
                            return super.getStreamFromNetwork(imageUri, extra);
                        }
                        if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
                            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                            conn.setConnectTimeout(connectTimeout);
                            conn.setReadTimeout(readTimeout);
                            return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
                        } else {
                            return super.getStreamFromNetwork(imageUri, extra);
                        }
                    }
                })
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void initView() {
        initImageLoader(this);
        titleBarView.setTitleTxt(R.string.uc_feedback_suggestion);
        feedbackContent = (JFEditText) findViewById(R.id.feedback_content);
        TextView feedbackCountView = (TextView) findViewById(R.id.feedback_count);
        // Input beyond 500 characters is truncated by the filter, so the label's arithmetic stays
        // within 0 to 500.
        feedbackContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
        feedbackCountView.setText(MAX_LENGTH+"");
        Button button = (Button) findViewById(R.id.btn_commit);
        feedbackContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows characters left, e.g. 123 typed gives 500 - 123 = 377.
                feedbackCountView.setText((MAX_LENGTH - s.length())+"");
            }
        });

        button.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                // The dialog is shown before uploads start; on success it stays open until the
                // feedback response arrives.
                showProgressDialog();
                uploadFiles();
            }
        });
        mImageGrid = (GridView) findViewById(R.id.new_note_image_grid);
        mImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the image count are existing pictures, and any position at or
                // beyond it is taken as the add cell; e.g. with 2 images, positions 0 and 1 open
                // the preview and position 2 opens the picker.
                int size = 0;//size == 0 标识没有添加图片
                if (mImages != null) {
                    size = mImages.size();
                }
                if (position >= size) {//点击添加图片
                    // Blocks the add cell once the limit is reached, e.g. a third picture already
                    // attached shows the amount-limit toast.
                    if (size >= MAX_IMAGE_CONT) {
                        ToastUtil.showToast(UserFeedbackActivity.this, getResources().getString(R.string.uc_msg_amount_limit,MAX_IMAGE_CONT));
                        return;
                    }
                    // Runs the choice dialog at once if camera and storage permissions are held,
                    // otherwise requests them and continues from onRequestPermissionsResult.
                    UserFeedbackActivityPermissionsDispatcher.checkShowSelectImageDialog(UserFeedbackActivity.this);
                } else {
                    Intent intent = new Intent(UserFeedbackActivity.this, ImageSelectorPreviewActivity.class);
                    intent.putExtra("max_select_count", MAX_IMAGE_CONT);
                    intent.putExtra("select_count_mode", 1);
                    // The list is handed over both through the cache and as an intent extra, with
                    // removal enabled; the preview answers under the selector's code, so deletions
                    // replace mImages the same way a selection does.
                    CacheUtils.getInstance().put("extra_images", mImages);
                    intent.putParcelableArrayListExtra("default_list", mImages);
                    intent.putExtra("extra_initial_position",position);
                    intent.putExtra("extra_is_remove",true);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
                }
            }
        });
    }

    @NeedsPermission({Manifest.permission.CAMERA})
    void openCamera() {
        // 跳转到系统照相程序
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File tempDir = JFUtils.getExternalPictureDirectory(getBaseContext());
            // Only the path is chosen here; the camera app writes the file through EXTRA_OUTPUT,
            // and each call replaces the previous tempFile.
            tempFile = new File(tempDir, System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri = UriUtil.fromFile(this, tempFile);
            //指定拍照输出文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            ToastUtil.showToast(this, getString(R.string.uc_no_sdcard));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and CANCELED are handled; any other result code leaves the attachments
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case REQUEST_CODE_SELECT_IMAGE: {
                    // A missing extra or a null list leaves an empty list, so removing every
                    // picture in the preview clears the grid.
                    if (data != null && data.hasExtra("select_result")) {
                        // 获取返回的图片列表
                        mImages = data.getExtras().getParcelableArrayList("select_result");
                    } else {
                        mImages = new ArrayList<>();
                    }
                    if(mImages == null) {
                        mImages = new ArrayList<>();
                    }
                    // 显示数据
                    mImageGrid.setAdapter(new ImageAdapter(this,mImages, MAX_IMAGE_CONT));
                    break;
                }
                case REQUEST_CODE_CAMERA: {
                    // The existence check skips adding when the camera returned OK without writing
                    // the file; the limit is not rechecked here because it was checked before the
                    // dialog opened.
                    if(tempFile != null && tempFile.exists()) {
                        if(mImages == null) {
                            mImages = new ArrayList<>(1);
                        }
                        mImages.add(new Image(tempFile.getAbsolutePath(), tempFile.getName(), tempFile.lastModified()));
                        // 显示数据
                        mImageGrid.setAdapter(new ImageAdapter(this,mImages, MAX_IMAGE_CONT));
                        JFUtils.scanMediaFile(this, tempFile);

                    }
                    break;
                }
            }
        } else if(resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA: {
                    // On cancel the pre-named file is removed if the camera app had already
                    // created it.
                    if(tempFile != null && tempFile.exists()) {
                        tempFile.delete();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate check to the permissions dispatcher
        UserFeedbackActivityPermissionsDispatcher.dispatchPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Needs camera and both storage permissions as a group; item 0 opens the gallery selector,
     * item 1 the camera, and any other index does nothing.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showSelectImageDialog() {
        SelectDialog dialog = new SelectDialog(this);
        dialog.setItems(R.array.uc_options_select_photo,
                new SelectDialog.OnSelectedItemListener() {
                    @Override
                    public void onSelectItem(int pos, SelectDialog.ItemVO item) {
                        if(pos == 0) {
                            selectImage();//从相册中选择
                        } else if(pos == 1) {
                            // Called directly rather than through the dispatcher, because the
                            // camera permission was already granted together with the storage
                            // permissions for this dialog.
                            openCamera();//拍照
                        }
                    }
                });
        dialog.showDialog();
    }

    /**
     * Sends one file as a multipart post together with the session id, the file name and a module
     * tag; the progress callback is empty, so no upload progress is displayed.
     */
    public void uploadFile(Context context, File file) {
        String url =  APIConfig.getCommonApiUrl("/common_api/upload_image");
        UIProgressResponseCallBack progressCallBack =  new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {}
        };
        PostRequest request = (PostRequest) EasyHttp.post(url)
                .params("version", "1.0")
                .params("sessionId", STKUserInfoManager.getSessionId(context))
                .params("fileName", file.getName())
                .params("module", "view_back")
                .params("fileData", file, file.getName(),progressCallBack);

        request.execute(new CallBack<UrlVo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                // Only the dialog is closed here; this file's URL is never added, so urls cannot
                // reach the image count and no feedback is posted for this attempt.
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(UrlVo urlVo) {
                // The upload that brings urls to the size of mImages triggers the post, e.g. with
                // 3 images the third success, whichever file it belongs to, sends all three.
                urls.add(urlVo.getUrl());
                if(urls.size() == mImages.size()) {
                    String content = feedbackContent.getText().toString();
                    JSONArray jsonArray = new JSONArray();
                    for (String imgUrl : urls) {
                        // Empty URLs are skipped, so the array can hold fewer entries than there
                        // are attachments.
                        if(!TextUtils.isEmpty(imgUrl)) {
                            jsonArray.put(imgUrl);
                        }
                    }
                    userFeedback(content, jsonArray);
                }

            }

            @Override
            public void onDo(UrlVo serverResult) {

            }
        });

    }

    /**
     * Wraps the session id, the text and the optional URL array through ReqParamUtils and posts it
     * to the feedback endpoint.
     */
    public void userFeedback(String content, JSONArray jsonArray) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sessionId", STKUserInfoManager.getSessionId(UserFeedbackActivity.this));
            obj.put("content", content);
            // With a null array, JSONObject.put removes the key, so a text-only submission carries
            // no urls field.
            obj.put("urls", jsonArray);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }
        JSONObject jsonObject = ReqParamUtils.getReqParam(obj);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/user_feedback"), jsonObject,
                new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        cancelProgressDialog();
                        ResultDesc response = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                        // Code 0 means accepted: the success dialog includes the service number
                        // and closes the screen when dismissed; any other code shows the server
                        // message and keeps the screen open, and a retry uploads every attachment
                        // again.
                        if(response.getCode() == 0) {
                            new CommonDialog.Builder(UserFeedbackActivity.this)
                                    .setMessage(getString(R.string.uc_user_feedback_success)+
                                            GlobalUtil.getServiceNumberCN(UserFeedbackActivity.this))
                                    .setRightButton(R.string.uc_btn_i_know)
                                    .setDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            finish();
                                        }
                                    }).show();
                        } else {
                            ToastUtil.showToast(UserFeedbackActivity.this, response.getMessage());
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        cancelProgressDialog();
                        // Transport or API errors show the exception message, and the entered text
                        // and attachments are kept for a retry.
                        ToastUtil.showToast(UserFeedbackActivity.this, e.getMessage());
                    }
                });
    }

}
