/*
 * Lets the user view and edit their profile. It fills the nickname, gender, signature, email,
 * phone and avatar rows from the user info cached by STKUserInfoManager, and opens child
 * activities to edit the nickname, signature and email. Results come back through
 * onActivityResult, which refreshes the matching row, posts changes on EventBus and sets
 * changeInfo, so leaving the screen returns RESULT_OK. The avatar path starts at a choice dialog
 * and passes through PersonalInfoActivityPermissionsDispatcher to the album or camera. A system
 * crop step then writes cropFile, which goes to PersonalInfoPresenter.uploadFile, and
 * uploadHeaderSuccess or uploadHeaderError completes the path.
 */
package com.valbetor.usercenter.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.dialog.SelectDialog;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.iview.IPersonalInfoView;
import com.valbetor.usercenter.presenter.PersonalInfoPresenter;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.constant.UserConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/userCenter/PersonalInfoActivity")
@RuntimePermissions
public class PersonalInfoActivity extends BaseTitleActivity implements View.OnClickListener, IPersonalInfoView {

    private static final String DEBUG_TAG = "PersonalInfoActivity";
    /**
     * Target crop size in pixels. Equal values give a square crop, since cropImage sets aspectX to
     * 640 / 640 = 1 against an aspectY of 1.
     */
    public static final int MAX_HEAD_WIDTH = 640;
    public static final int MAX_HEAD_HEIGHT = 640;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so every value
     * in this group and the one below must stay distinct (11, 12, 13 here, and 1, 2, 4, 100, 101
     * below).
     */
    private static final int REQUEST_CODE_FROM_PHOTO = 11;
    private static final int REQUEST_CODE_FROM_CAMERA = 12;
    private static final int REQUEST_CODE_CROP_IMAGE = 13;

    private static final int REQUEST_SET_SIGNATURE = 1;
    private static final int REQUEST_SET_GENDER = 2;
    private static final int REQUEST_SET_NICKNAGE = 4;
    private final int REQUEST_CHANGE_PHONE = 100;
    private final int REQUEST_CHANGE_EMAIL = 101;

    private RelativeLayout mHead;
    private RoundedImageView mUserIcon;
    private SettingsItem mNickname;
    private SettingsItem mGender;
    private SettingsItem mSignature;
    private SettingsItem modifyEmail;
    private SettingsItem modifyPhone;

    /**
     * cropFile receives the cropped JPEG and is the file that gets uploaded. tempFile receives the
     * camera capture. targetUri is the file Uri of cropFile and is passed to the crop intent as
     * its output. initData sets all three.
     */
    private File cropFile;
    private File tempFile;
    private Uri targetUri;

    /**
     * Cached copy of the current user. It is updated and saved back when a gender or avatar update
     * succeeds, and it is null-checked only in initData.
     */
    private JFUserInfoVo me;

    private PersonalInfoPresenter presenter;

    private View root_view;
    private TextView header_title;
    private ImageView go;
    private View line2;
    private View line3;
    private View line5;
    private View line6;

    /**
     * Set when a child edit returns RESULT_OK. Both back paths then report RESULT_OK to this
     * activity's caller.
     */
    private boolean changeInfo = false;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_persional_info_activity;

    }

    @Override
    protected void onTitleBarLeftBtnClicked() {
        if (changeInfo) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Launches the system crop intent on uri and writes a JPEG to targetUri instead of returning
     * bitmap data. With 640 by 640, aspectX is 640 / 640 = 1 by integer division, which gives a
     * 1:1 frame. isBitmap adds read and write Uri grants for the FileProvider content Uri of
     * tempFile on the camera path; the album path passes false.
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode, boolean isBitmap) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (isBitmap) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX / outputY);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// no face detection
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void fetchGenderError(String err) {
        cancelProgressDialog();
        ToastUtil.showToast(this, err);
    }

    /**
     * Presenter callback after a gender update. It stores the new value in me, persists it and
     * refreshes the gender row.
     */
    @Override
    public void fetchGenderSuccess(int gender) {
        cancelProgressDialog();
        me.setGender(gender);
        STKUserInfoManager.saveMyInfo(this, me);
        switchGenderText();
    }

    @Override
    protected void initData() {

        // Both files sit in the disk cache dir under fixed names, so each new capture or crop
        // overwrites the previous one.
        tempFile = CommonUtils.getDiskCacheDir(this, "camera.png");
        cropFile = CommonUtils.getDiskCacheDir(this, "crop.jpg");
        targetUri = Uri.fromFile(cropFile);

        titleBarView.setTitleTxt(R.string.uc_title_personal_info);
        // Uses the views bound in initView. If no user info is cached, every row keeps its layout
        // default.
        me = STKUserInfoManager.getUserInfo(this);

        if (null != me) {
            GlideUtil.loadImageWithCache(this, mUserIcon, me.getUserIcon(), R.drawable.com_ic_default_header,
                    R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
            if (!TextUtils.isEmpty(me.getNickname())) {
                mNickname.mTvDesc.setText(me.getNickname());
            }
            switchGenderText();
            if (!TextUtils.isEmpty(me.getSignature())) {
                mSignature.mTvDesc.setText(me.getSignature());
            }
            modifyEmail.setDesc(me.getEmail());
            modifyPhone.setDesc(me.getPhoneNum());
        }
    }

    @Override
    protected void initView() {
        root_view = findViewById(R.id.root_view);
        go = findViewById(R.id.go);
        // The presenter reports back to this activity through the IPersonalInfoView callbacks.
        presenter = new PersonalInfoPresenter(this);
        mHead = findViewById(R.id.user_head);
        mHead.setOnClickListener(this);
        mUserIcon = findViewById(R.id.head_icon);

        mNickname = findViewById(R.id.user_nickname);
        mNickname.setOnClickListener(this);
        mGender = findViewById(R.id.user_gender);
        mGender.setImageGoVisible(false);
        mGender.setOnClickListener(this);
        mSignature = findViewById(R.id.user_signature);


        modifyEmail = findViewById(R.id.modify_email);
        modifyPhone = findViewById(R.id.modify_phone);
        // The gender and phone rows hide their arrow, and onClick ignores taps on them.
        modifyPhone.setImageGoVisible(false);

        mSignature.setOnClickListener(this);
        modifyEmail.setOnClickListener(this);
        modifyPhone.setOnClickListener(this);
        root_view = findViewById(R.id.root_view);
        header_title = findViewById(R.id.header_title);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line5 = findViewById(R.id.line5);
        line6 = findViewById(R.id.line6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A cancelled pick, capture, crop or edit leaves
        // everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SET_SIGNATURE:
                    changeInfo = true;
                    // The new signature is read back from STKUserInfoManager, not from the result
                    // Intent. It is then broadcast with empty nickname and icon slots.
                    String signature = STKUserInfoManager.getUserInfo(this).getSignature();
                    mSignature.mTvDesc.setText(signature);
                    notifyUpdateUserInfo("", "", signature);
                    break;
                case REQUEST_SET_NICKNAGE:
                    changeInfo = true;
                    String nickname = STKUserInfoManager.getUserInfo(this).getNickname();
                    mNickname.mTvDesc.setText(nickname);
                    notifyUpdateUserInfo(nickname, "", "");
                    break;
                case REQUEST_CODE_FROM_PHOTO:
                    // An album pick returns the chosen image Uri in data. A null Uri skips the
                    // crop step.
                    Uri uri = data.getData();
                    if (null != uri) {
                        cropImage(uri, MAX_HEAD_WIDTH, MAX_HEAD_HEIGHT, REQUEST_CODE_CROP_IMAGE, false);
                    }
                    break;
                case REQUEST_CODE_FROM_CAMERA:
                    // Rebuilds the same FileProvider Uri that requestCamera gave the camera, so
                    // the crop step reads the photo the camera wrote to tempFile.
                    uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() +
                            ".provider", tempFile);
                    cropImage(uri, MAX_HEAD_WIDTH, MAX_HEAD_HEIGHT, REQUEST_CODE_CROP_IMAGE, true);
                    break;
                case REQUEST_CODE_CROP_IMAGE:
                    // targetUri is assigned in initData, so this uploads cropFile. The presenter
                    // answers through uploadHeaderSuccess or uploadHeaderError.
                    if (null != targetUri) {
                        presenter.uploadFile(this, cropFile);
                    }
                    break;
                case REQUEST_CHANGE_PHONE:
                    if (RESULT_OK == resultCode) {
                        changeInfo = true;
                        modifyPhone.setDesc(STKUserInfoManager.getUserInfo(this).getPhoneNum());
                    }
                    break;
                case REQUEST_CHANGE_EMAIL:
                    if (RESULT_OK == resultCode) {
                        changeInfo = true;
                        me = STKUserInfoManager.getUserInfo(this);
                        modifyEmail.setDesc(me.getEmail());
                    }
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (changeInfo) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = null;
        if (id == R.id.user_head) {
            // Item 0 of uc_options_select_photo opens the album and item 1 the camera. Each goes
            // through the dispatcher, which calls requestAlbum or requestCamera at once when the
            // permissions are held, or after they are granted.
            SelectDialog dialog = new SelectDialog(this);
            dialog.setItems(R.array.uc_options_select_photo, new SelectDialog.OnSelectedItemListener() {

                @Override
                public void onSelectItem(int position, SelectDialog.ItemVO vo) {
                    if (position == 0) {
                        PersonalInfoActivityPermissionsDispatcher.showAlbumWithPermissionCheck(PersonalInfoActivity.this);
                    } else if (position == 1) {
                        PersonalInfoActivityPermissionsDispatcher.showCameraWithPermissionCheck(PersonalInfoActivity.this);
                    }
                }
            });
            dialog.showDialog();
        } else if (id == R.id.user_nickname) {
            intent = new Intent(this, SetNickNameActivity.class);
            startActivityForResult(intent, REQUEST_SET_NICKNAGE);
        } else if (id == R.id.user_gender) {
            // gender is not editable here
        } else if (id == R.id.user_signature) {
            intent = new Intent(this, SetSignatureActivity.class);
            startActivityForResult(intent, REQUEST_SET_SIGNATURE);
        } else if (id == R.id.modify_phone) {
            // phone number is not editable here
        } else if (id == R.id.modify_email) {
            intent = new Intent(this, ModifyEmailActivity.class);
            startActivityForResult(intent, REQUEST_CHANGE_EMAIL);
        }
    }

    /**
     * 获得图片
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestAlbum() {
        // Opens an image picker on external media. The chosen image comes back under
        // REQUEST_CODE_FROM_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_FROM_PHOTO);
    }

    @NeedsPermission(value = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestCamera() {
        // The camera writes its image to tempFile through a FileProvider Uri whose authority is
        // the package name plus ".provider". onActivityResult ignores the result Intent and
        // rebuilds this Uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(PersonalInfoActivity.this, this.getApplicationContext().getPackageName() +
                ".provider", tempFile));
        startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Posts a three-item list [nickname, icon, signature] on the default EventBus. Unchanged slots
     * are empty strings, so a nickname edit posts [newName, "", ""].
     */
    private void notifyUpdateUserInfo(String nickname, String icon, String signature) {
        List<String> data = new ArrayList<>();
        data.add(nickname);
        data.add(icon);
        data.add(signature);
        EventBus.getDefault().post(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to the dispatcher, which reruns requestAlbum or requestCamera
        // only when every requested permission was granted.
        PersonalInfoActivityPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void uploadHeaderError(String err) {
        ToastUtil.showToast(this, err);
    }

    @Override
    public void uploadHeaderSuccess(final String url) {
        // The new icon URL is saved before the delayed reload, so it persists even if the activity
        // closes during the delay.
        me.setUserIcon(url);
        STKUserInfoManager.saveMyInfo(this, me);

        // Reloads the avatar after 1000 ms and skips the load if the activity is finishing or
        // destroyed by then, so the image load never targets a closed activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PersonalInfoActivity.this.isFinishing() && !PersonalInfoActivity.this.isDestroyed()) {
                    GlideUtil.loadImageWithCache(PersonalInfoActivity.this, mUserIcon, url,
                            R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
                }
            }
        }, 1000);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Colours come from the base class's current theme. This needs the views bound in
        // initView.
        root_view.setBackgroundColor(bgColor);
        mHead.setBackgroundColor(foregroundColor);
        header_title.setTextColor(titleColor);
        go.setImageResource(rightArrowRes);

        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(lineColor);
        line5.setBackgroundColor(lineColor);
        line6.setBackgroundColor(lineColor);

        mNickname.updateTheme();
        mGender.updateTheme();
        modifyEmail.updateTheme();
        modifyPhone.updateTheme();
        mSignature.updateTheme();
    }

    /**
     * Maps the stored gender code to a label; any value other than the two known constants shows
     * an empty description. Requires me to be non-null.
     */
    private void switchGenderText() {
        if (me.getGender() == UserConstant.GENDER_FEMALE) {
            mGender.mTvDesc.setText(R.string.uc_gender_female);
        } else if (me.getGender() == UserConstant.GENDER_MALE) {
            mGender.mTvDesc.setText(R.string.uc_gender_male);
        } else {
            mGender.mTvDesc.setText("");
        }
    }
}
