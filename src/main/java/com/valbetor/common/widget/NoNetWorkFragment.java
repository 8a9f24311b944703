package com.valbetor.common.widget;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbetor.common.R;
import com.valbetor.common.event.NetWorkChangeEvent;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.http.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Warning bar shown while the device has no network; it hides itself when a NetWorkChangeEvent
 * reports the network back, or on start when the network came back while it was stopped, and a
 * tap opens the system network settings.
 */
public class NoNetWorkFragment extends Fragment {

    private TextView tipsView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tipsView = new TextView(inflater.getContext());
        int pad = UIUtils.dip2px(inflater.getContext(), 10);
        tipsView.setPadding(pad, pad, pad, pad);
        tipsView.setGravity(Gravity.CENTER_VERTICAL);
        tipsView.setBackgroundColor(0xFFFFF1E6);
        tipsView.setTextColor(0xFFE53935);
        tipsView.setText(R.string.common_no_network);
        tipsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipsView.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            } catch (Exception ignored) {
                // no settings screen on this device
            }
        });
        show(!NetUtil.isNetworkAvailable(inflater.getContext()));
        return tipsView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtil.register(this);
        show(!NetUtil.isNetworkAvailable(requireContext()));
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(NetWorkChangeEvent event) {
        show(!event.available);
    }

    private void show(boolean noNetwork) {
        if (tipsView != null) {
            tipsView.setVisibility(noNetwork ? View.VISIBLE : View.GONE);
        }
    }
}
