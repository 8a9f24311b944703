/*
 * Shows a captured photo in a fragment whose arguments, packed by newInstance, carry a rotation, a
 * parcelable ImageParameters and a width for the menu area. When the view is created, the menu
 * area is resized to that width. The photo is then decoded from the byte array held in
 * CameraFragment.imageData and shown. The save button is wired to savePicture, which hands a null
 * result back to the host activity if it is one of the camera activity types it checks for.
 */
package com.valbetor.openmodule.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbetor.openmodule.R;
import com.valbetor.openmodule.webview.JFWebViewActivity;

/**
 * 预览图片界面
 */
public class PreviewPhotoFragment extends Fragment {

    public static final String TAG = PreviewPhotoFragment.class.getSimpleName();
    public static final String ROTATION_KEY = "rotation";
    public static final String IMAGE_INFO = "image_info";
    public static final String IMAGE_OFFSET_WIGHT = "image_offset_wight";
    /**
     * Width taken from the IMAGE_OFFSET_WIGHT argument in onViewCreated and applied to the menu
     * area's layout params, which are in pixels.
     */
    private int menuAreaWidth;

    /** Create a new instance of this fragment */
    public static Fragment newInstance(int rotationAmount, @NonNull ImageParameters parameters,int imageOffsetWight) {
        // Arguments go into a Bundle rather than constructor fields so the system can restore them
        // when it recreates the fragment.
        Fragment f = new PreviewPhotoFragment();
        Bundle args = new Bundle();
        args.putInt(ROTATION_KEY, rotationAmount);
        args.putParcelable(IMAGE_INFO, parameters);
        args.putInt(IMAGE_OFFSET_WIGHT, imageOffsetWight);
        f.setArguments(args);
        return f;
    }

    private void rotatePicture(int rotation, ImageView imageView) {
        //获取图片信息
        Bitmap bitmap = ImageUtility.decodeSampledBitmapFromByte(getActivity(), CameraFragment.imageData);
        // A failed decode leaves the ImageView showing whatever the layout gave it.
        if (bitmap == null)
            return;
        //更新UI
        imageView.setImageBitmap(bitmap);
    }

    private void savePicture() {
        View rootView = getView();
        // Returns early when the view is not created yet or is already destroyed, so no result is
        // sent then.
        if (rootView == null)
            return;
        // The host is checked by type: JFCameraActivity gets returnPhotoUri(null) and
        // JFCameraActivity2 gets onCancel(null).
        if (getActivity() instanceof JFCameraActivity) {
            ((JFCameraActivity) getActivity()).returnPhotoUri(null);
        } else if (getActivity() instanceof JFCameraActivity2) {
            ((JFCameraActivity2) getActivity()).onCancel(null);
        }else if(getActivity() instanceof JFWebViewActivity){

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oa_customer_preview_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        // getArguments() is non-null only when the fragment was built through newInstance, and
        // getInt returns 0 if the key is missing.
        menuAreaWidth = getArguments().getInt(IMAGE_OFFSET_WIGHT);
        RelativeLayout menu_area = view.findViewById(R.id.menu_area);
        // The cast needs menu_area's parent in the layout to be a LinearLayout, otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) menu_area.getLayoutParams();
        lp.width = menuAreaWidth;
        menu_area.setLayoutParams(lp);


        int rotationAmount = getArguments().getInt(ROTATION_KEY);
        ImageParameters imageParameters = getArguments().getParcelable(IMAGE_INFO);
        // With no ImageParameters the photo is not shown and the save button gets no listener,
        // though the menu width is already applied.
        if (imageParameters == null)
            return;
        //显示图像
        rotatePicture(rotationAmount, (ImageView) view.findViewById(R.id.photo));
        //结果按钮
        view.findViewById(R.id.save_photo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        savePicture();
                    }
                }
        );
    }

}
