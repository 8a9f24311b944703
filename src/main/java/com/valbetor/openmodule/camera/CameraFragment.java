/*
 * Runs a camera preview on a SurfaceView and captures a still using the android.hardware.Camera
 * API. The camera is opened and previewed when the surface is created, or on resume if none is
 * held, and it is released on stop. Preview and picture sizes are each the widest roughly 4:3 size
 * under a width cap. An orientation listener tracks device orientation in quarter turns, and that
 * value is combined with the sensor orientation to rotate the picture. The JPEG bytes go into a
 * static field, and a preview fragment replaces this one on the back stack; arguments can switch
 * the border and hint between ID card front, back and a plain frame.
 */
package com.valbetor.openmodule.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbetor.openmodule.R;

import java.io.IOException;
import java.util.List;

public class CameraFragment extends Fragment implements
        SurfaceHolder.Callback,
        Camera.PictureCallback {

    public static final String TAG = CameraFragment.class.getSimpleName();
    /**
     * Keys under which onSaveInstanceState stores the camera id, flash mode and image parameters;
     * onCreate reads them back.
     */
    public static final String CAMERA_FLASH_KEY = "flash_mode";
    public static final String IMAGE_INFO = "image_info";
    public static final String CAMERA_ID_KEY = "camera_id";

    /**
     * Width caps for determineBestSize: 640 for the preview and 1280 for the captured picture.
     */
    private static final int PREVIEW_SIZE_MAX_WIDTH = 640;
    private static final int PICTURE_SIZE_MAX_WIDTH = 1280;

    protected ImageParameters imageParameters;
    protected CameraOrientationListener orientationListener;

    private int mCameraID;
    private String mFlashMode;
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private CameraPreviewSurfaceView mPreviewView;
    protected View operationArea;
    protected ImageView captureButton;
    protected ImageView borderView;
    protected TextView hintLabel;
    /**
     * Static, so the captured bytes outlive this fragment instance; each capture overwrites the
     * previous one.
     */
    public static byte[] imageData;
    /**
     * Gate for takePicture. It is set true once the preview runs and cleared while a capture is in
     * flight or the preview is stopped.
     */
    protected boolean canTake = false;

    private Camera.Size determineBestPictureSize(Camera.Parameters cameraParameters) {
        return determineBestSize(cameraParameters.getSupportedPictureSizes(), PICTURE_SIZE_MAX_WIDTH);
    }

    private Camera.Size determineBestPreviewSize(Camera.Parameters cameraParameters) {
        return determineBestSize(cameraParameters.getSupportedPreviewSizes(), PREVIEW_SIZE_MAX_WIDTH);
    }

    /**
     * Scans every supported size and keeps the widest one that is about 4:3 and no wider than
     * widthThreshold. If none qualifies, it falls back to the last entry of the list.
     */
    private Camera.Size determineBestSize(List<Camera.Size> sizes, int widthThreshold) {
        Camera.Size bestSize = null;
        Camera.Size size;
        int numOfSizes = sizes.size();
        for (int i = 0; i < numOfSizes; i++) {
            size = sizes.get(i);
            // Uses integer division, so the ratio test is approximate. 1280x960 gives 320 == 320
            // and passes, 1280x720 gives 320 vs 240 and fails, and 642x481 gives 160 == 160 and
            // passes.
            boolean isDesireRatio = (size.width / 4) == (size.height / 3);
            // Keeps the widest 4:3 size whose width does not exceed the threshold passed in.
            boolean isInBounds = size.width <= widthThreshold;
            boolean isBetterSize = (bestSize == null) || size.width > bestSize.width;

            if (isDesireRatio && isInBounds && isBetterSize) {
                bestSize = size;
            }
        }

        // With no fitting 4:3 size, the last supported size is returned whatever its ratio or
        // width.
        if (bestSize == null) {
            return sizes.get(sizes.size() - 1);
        }

        return bestSize;
    }

    /**
     * Converts the display rotation to degrees and combines it with the sensor mounting angle so
     * the preview appears upright. Back camera at 90 with display at 0 gives (90 - 0 + 360) % 360
     * = 90. Front camera at 270 with display at 90 gives (270 + 90) % 360 = 0, then (360 - 0) %
     * 360 = 0.
     */
    private void determineDisplayOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, cameraInfo);
        Display display  = getActivity().getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int displayOrientation;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            // The subtraction from 360 compensates for the front camera preview being mirrored.
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        // Both values are kept in imageParameters, which is saved with the instance state and
        // copied to the preview fragment.
        imageParameters.mDisplayOrientation = displayOrientation;
        imageParameters.mLayoutOrientation = degrees;

        // mCamera is null if opening failed, but the computed values are still recorded.
        if (mCamera != null) {
            mCamera.setDisplayOrientation(imageParameters.mDisplayOrientation );
        }
    }

    /**
     * Opens the camera and hands it to the preview view. Any failure is only printed, and mCamera
     * is then left unassigned by this call, which is why later code checks it for null.
     */
    private void getCamera(int cameraID) {
        try {
            mCamera = Camera.open(cameraID);
            // Every caller runs startCameraPreview right after this, and
            // determineDisplayOrientation there replaces the 0 with the real orientation.
            mCamera.setDisplayOrientation(0);
            mPreviewView.setCamera(mCamera);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an HTML string for Html.fromHtml in which the passed side label and the third tip
     * string are highlighted in the same colour.
     */
    private String getIdCardPhotoTips(String id){
        return getString(R.string.oa_phone_tips1) + "<font color='#f0b513'>" + id + "</font>" + getString(R.string.oa_phone_tips2)
                + "<font color='#f0b513'>" + getString(R.string.oa_phone_tips3) + "</font>" + getString(R.string.oa_phone_tips4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped before any request code is checked.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == 1) {
            data.getData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Created here because it needs a Context. It is enabled in onViewCreated and onResume and
        // disabled in onStop.
        orientationListener = new CameraOrientationListener(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start uses the back camera, the stored flash mode and new parameters; a
        // recreation restores all three from the keys written in onSaveInstanceState.
        if(savedInstanceState == null){
            mCameraID = getBackCameraID();
            mFlashMode = CameraSettingPreferences.getFlashMode(getActivity());
            imageParameters = new ImageParameters();
        } else {
            mCameraID = savedInstanceState.getInt(CAMERA_ID_KEY);
            mFlashMode = savedInstanceState.getString(CAMERA_FLASH_KEY);
            imageParameters = savedInstanceState.getParcelable(IMAGE_INFO);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oa_customer_camera_fragment, container, false);
    }

    /**
     * Returns the CAMERA_FACING_BACK constant, whose value is 0, and that value is used as a
     * camera index, so camera 0 is opened.
     */
    private int getBackCameraID() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Tracks device orientation rounded to a quarter turn. rememberOrientation copies the current
     * value into a second field, which getRememberedNormalOrientation returns.
     */
    private static class CameraOrientationListener extends OrientationEventListener {

        private int mCurrentNormalizedOrientation;
        private int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        /**
         * Maps degrees to 0, 90, 180 or 270 with 45-degree boundaries: 45 gives 0, 46 gives 90,
         * 225 gives 180 and 316 gives 0. Every int, including negatives, falls into one of the
         * four ranges, so the final throw is never reached.
         */
        private int normalize(int degrees) {
            if (degrees > 315 || degrees <= 45) {
                return 0;
            }

            if (degrees > 45 && degrees <= 135) {
                return 90;
            }

            if (degrees > 135 && degrees <= 225) {
                return 180;
            }

            if (degrees > 225 && degrees <= 315) {
                return 270;
            }

            throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
        }

        /**
         * Calls rememberOrientation first, so the returned value is the orientation current at the
         * time of this call.
         */
        public int getRememberedNormalOrientation() {
            rememberOrientation();
            return mRememberedNormalOrientation;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN, reported when the device lies flat, keeps the last known value.
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }
        }

        public void rememberOrientation() {
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }

    }

    @Override
    public void onPictureTaken(final byte[] bytes, Camera camera) {
        // Rotation is computed from the remembered orientation; the preview fragment receives it
        // together with a copy of imageParameters and the operation area's measured width.
        int rotation = getPictureRotation();

        imageData = bytes;
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, PreviewPhotoFragment.newInstance(rotation, imageParameters.createCopy(), operationArea.getMeasuredWidth()), PreviewPhotoFragment.TAG)
                .addToBackStack(null)
                .commit();

        setCanTake(true);

    }

    /**
     * Back camera at 90 with the device at 0 gives (90 + 0) % 360 = 90. Front camera at 270 with
     * the device at 90 gives (270 - 90 + 360) % 360 = 180.
     */
    protected int getPictureRotation() {
        int orientation = orientationListener.getRememberedNormalOrientation();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, cameraInfo);

        int rotation;

        if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (cameraInfo.orientation - orientation + 360) % 360;
        } else {
            rotation = (cameraInfo.orientation + orientation) % 360;
        }

        return rotation;
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationListener.enable();

        // Opens the camera whenever none is held, for example after onStop released it;
        // surfaceCreated also opens and previews it when the surface appears.
        if (mCamera == null) {
            restartCamera();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CAMERA_ID_KEY, this.mCameraID);
        outState.putString(CAMERA_FLASH_KEY, this.mFlashMode);
        outState.putParcelable(IMAGE_INFO, imageParameters);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // The listener is enabled again in onResume, so the orientation keeps updating after a stop.
        orientationListener.disable();
        // mCamera is set to null so that onResume reopens the camera when the screen returns.
        if (mCamera != null) {
            stopCameraPreview();
            mCamera.release();
            mCamera = null;
        }

        // save global settings
        CameraSettingPreferences.saveFlashMode(getActivity(), mFlashMode);

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orientationListener.enable();
        this.operationArea = view.findViewById(R.id.operation_camera_area);
        this.borderView = (ImageView) view.findViewById(R.id.border);

        mPreviewView = (CameraPreviewSurfaceView) view.findViewById(R.id.camera_preview_view);
        mPreviewView.getHolder().addCallback(this);

        // Records whether the configuration is portrait; imageParameters is later copied to the
        // preview fragment.
        this.imageParameters.mIsPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        this.captureButton = (ImageView) view.findViewById(R.id.capture_image_button);
        this.captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });

        hintLabel = (TextView) view.findViewById(R.id.hint_label);
        // Arguments pick the overlay: key_idcard_face 1 shows the front card border and tip, 2 the
        // back, and anything else a plain border plus the optional key_hnit text. With no
        // arguments, neither the border nor the hint is changed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int id_face = bundle.getInt("key_idcard_face", 0);
            if (id_face == 1) {
                borderView.setBackgroundResource(R.drawable.open_id_card_shape_front);
                hintLabel.setText(Html.fromHtml(getIdCardPhotoTips(getString(R.string.oa_phone_tips_front))));
            } else if (id_face == 2) {
                borderView.setBackgroundResource(R.drawable.open_id_card_shape_back);
                hintLabel.setText(Html.fromHtml(getIdCardPhotoTips(getString(R.string.oa_phone_tips_back))));
            } else {
                borderView.setBackgroundResource(R.drawable.oa_shape_camera_border);
                String hint = bundle.getString("key_hnit", null);
                if (!TextUtils.isEmpty(hint)){
                    hintLabel.setText(hint);
                }
            }
        }
    }

    /**
     * setPreviewDisplay needs a live surface, so the camera is opened and the preview started as
     * soon as the holder exists.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.mSurfaceHolder = surfaceHolder;
        getCamera(mCameraID);
        startCameraPreview();
    }

    /**
     * Size changes do not restart the preview; sizes are chosen only in setupCamera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    /**
     * Starts the Camera Preview depending on the Camera ID.
     */
    private void startCameraPreview(){
        // Orientation and parameters are applied before startPreview, so the first preview frame
        // already uses them.
        determineDisplayOrientation();
        setupCamera();

        try{
            if (mCamera != null) {
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
                mCamera.cancelAutoFocus();
                // Captures and focus become ready only once the preview is running; if the camera
                // failed to open, neither flag changes.
                setCanTake(true);
                setCameraFocusReady(true);
            }
        } catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Stops the Camera Preview.
     */
    private void stopCameraPreview(){
        // Clears the capture gate first, so a tap during teardown does nothing.
        setCanTake(false);
        setCameraFocusReady(false);
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mPreviewView.setCamera(null);
    }

    private void setCameraFocusReady(boolean ready) {
        if (this.mPreviewView != null) {
            this.mPreviewView.setIsFocusReady(ready);
        }
    }

    /**
     * Used on resume and, in CameraFragment2, after each capture, because the Camera API stops the
     * preview after takePicture.
     */
    protected void restartCamera() {
        if (mCamera != null) {
            stopCameraPreview();
            mCamera.release();
            mCamera = null;
        }
        getCamera(mCameraID);
        startCameraPreview();
    }

    protected void setCanTake(boolean canTake) {
        this.canTake = canTake;
    }

    protected void takePicture(){
        // The flag is cleared before the capture, so repeated taps cannot start a second capture
        // before onPictureTaken runs.
        if (this.canTake) {
            this.setCanTake(false);
            orientationListener.rememberOrientation();
            mCamera.takePicture(null,null,null, this);
        }
    }

    /**
     * Sets the camera for taking pictures depending oh the global settings.
     */
    private void setupCamera() {
        // Applies the chosen sizes, uses continuous-picture focus when the camera supports it, and
        // sets the saved flash mode only if the camera lists it. getSupportedFlashModes can return
        // null on cameras without a flash, hence the null check.
        if (mCamera != null) {
            Camera.Parameters cameraParameters = mCamera.getParameters();
            Camera.Size previewSize = determineBestPreviewSize(cameraParameters);
            Camera.Size pictureSize = determineBestPictureSize(cameraParameters);

            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            cameraParameters.setPictureSize(pictureSize.width,pictureSize.height);

            List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            List<String> supportedFlashModes = cameraParameters.getSupportedFlashModes();
            if (supportedFlashModes != null && supportedFlashModes.contains(mFlashMode)) {
                cameraParameters.setFlashMode(mFlashMode);
            }
            mCamera.setParameters(cameraParameters);
        }
    }

    public static CameraFragment newInstance(){
        return new CameraFragment();
    }
}
