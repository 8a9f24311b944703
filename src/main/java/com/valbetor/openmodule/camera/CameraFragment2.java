/*
 * Extends the camera screen for multi-page capture: each PhotoInfo passed in the arguments becomes
 * a scrollable tab with its own page counter. A shutter tap is allowed only while the selected
 * entry's counter is within its page list. After each shot, the bytes go into the shared static
 * field and a PhotoData with the entry's type and page is posted on the default EventBus. The
 * counter then advances, the hint updates and the camera restarts instead of opening a preview
 * fragment.
 */
package com.valbetor.openmodule.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.VerticalTextView;
import com.valbetor.openmodule.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CameraFragment2 extends CameraFragment {
    private List<PhotoInfo> photoInfos;
    private TabLayout sliding_tabs;
    private VerticalTextView hintTxt;

    private void initTabs(View view){
        sliding_tabs = (TabLayout) view.findViewById(R.id.sliding_tabs);
        sliding_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < photoInfos.size(); i++) {
            PhotoInfo photoInfo = photoInfos.get(i);
            if (i == 0) {
                sliding_tabs.addTab(sliding_tabs.newTab().setText(photoInfo.getName()), true);
            } else {
                sliding_tabs.addTab(sliding_tabs.newTab().setText(photoInfo.getName()), false);
            }
        }
        sliding_tabs.addOnTabSelectedListener(tab_listener);
        sliding_tabs.setVisibility(View.VISIBLE);
    }

    private boolean isEnableTake(int position){
        PhotoInfo photoInfo = photoInfos.get(position);
        // The counter is 1-based: with a three-page list, pages 1 to 3 can be taken, and at 4 the
        // end message is shown instead.
        if (photoInfo.getCurrentPage() > photoInfo.getList().size()) {
            ToastUtil.showToast(getActivity(), photoInfo.getEndTitle());
            return false;
        }
        return true;
    }

    private void setHintTxt(int position){
        PhotoInfo photoInfo = photoInfos.get(position);
        int count = photoInfo.getCurrentPage();
        // Clamps the counter to the number of notice titles, so with three titles a counter of 3
        // or 5 both show the third; index count - 1 matches the 1-based counter.
        if (photoInfo.getNoticeTitle().size() == count || count > photoInfo.getNoticeTitle().size()) {
            count = photoInfo.getNoticeTitle().size();
        }
        String str = photoInfo.getNoticeTitle().get(count - 1);
        hintTxt.setTextByStr(str);
    }

    private void statisticsCount(int position){
        PhotoInfo photoInfo = photoInfos.get(position);
        photoInfo.setCurrentPage(photoInfo.getCurrentPage() + 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oa_customer_camera_fragment2, container, false);
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        ToastUtil.showToast(getActivity(), getActivity().getString(R.string.oa_take_poto_success));
        int position = sliding_tabs.getSelectedTabPosition();
        PhotoInfo photoInfo = photoInfos.get(position);
        PhotoData photoData = new PhotoData();
        photoData.type = photoInfo.getType();
        // The page is read with the counter before statisticsCount advances it, so the first shot
        // on a tab reports list element 0.
        photoData.page = photoInfo.getList().get(photoInfo.getCurrentPage() - 1);
        imageData = bytes;
        EventBus.getDefault().post(photoData);
        statisticsCount(position);
        setHintTxt(position);
        // Replaces the base class's navigation to a preview fragment; the preview has stopped
        // after the capture, so a restart readies the next shot.
        restartCamera();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, which sets captureButton; the listener set below
        // replaces the base one so the page check runs before capture.
        photoInfos = (List<PhotoInfo>) getArguments().getSerializable("key_photo_info");
        initTabs(view);
        hintTxt = (VerticalTextView)view.findViewById(R.id.hint_label);
        // Called directly because the first tab was selected in initTabs before the listener was
        // attached.
        setHintTxt(sliding_tabs.getSelectedTabPosition());
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //take picture
                int position = sliding_tabs.getSelectedTabPosition();
                boolean isEnableTake = isEnableTake(position);
                if (isEnableTake) {
                    takePicture();
                }
            }
        });
    }

    /**
     * Only a newly selected tab refreshes the hint; unselecting or reselecting a tab changes
     * nothing.
     */
    private TabLayout.OnTabSelectedListener tab_listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            setHintTxt(position);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Event payload posted on EventBus. As a non-static inner class, each instance holds a
     * reference to this fragment.
     */
    public class PhotoData {
        public int type;
        public int page;
    }
}
