package com.valbetor.openmodule.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valbetor.openmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the pages of several documents in a row (CameraFragment2); each picture goes out as a
 * CameraFragment2.PhotoData event.
 */
public class JFCameraActivity2 extends AppCompatActivity {

    private static final String KEY_PHOTO_INFO = "key_photo_info";

    public static void start(Context context, List<PhotoInfo> photoInfos) {
        Intent intent = new Intent(context, JFCameraActivity2.class);
        intent.putExtra(KEY_PHOTO_INFO, new ArrayList<>(photoInfos));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_camera_activity);
        if (savedInstanceState == null) {
            CameraFragment2 fragment = new CameraFragment2();
            Bundle args = new Bundle();
            args.putSerializable(KEY_PHOTO_INFO, getIntent().getSerializableExtra(KEY_PHOTO_INFO));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, CameraFragment.TAG).commit();
        }
    }

    /** Closes the camera. */
    public void onCancel(View view) {
        finish();
    }
}
