package com.valbetor.openmodule.camera;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valbetor.openmodule.R;

/**
 * Takes one picture (an ID card side, or a photo with a hint) for a web page. The picture stays in
 * CameraFragment.imageData; the result OK tells the caller to read it.
 * Extras: "key_hnit" the hint, "key_idcard_face" 1 front, 2 back, else none.
 */
public class JFCameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_camera_activity);
        if (savedInstanceState == null) {
            CameraFragment fragment = CameraFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("key_hnit", getIntent().getStringExtra("key_hnit"));
            args.putInt("key_idcard_face", getIntent().getIntExtra("key_idcard_face", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, CameraFragment.TAG).commit();
        }
    }

    /** The picture is accepted: back to the caller with result OK (and the uri, if any). */
    public void returnPhotoUri(Uri uri) {
        setResult(Activity.RESULT_OK, uri == null ? null : new android.content.Intent().setData(uri));
        finish();
    }
}
