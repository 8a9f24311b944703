package com.valbetor.android.valbetor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valbetor.android.valbetor.BuildConfig;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.activity.GuideActivity;
import com.valbetor.common.utils.SharePreferencesUtils;

/**
 * Last guide page: its button marks this guide version as seen and goes on into the app.
 */
public class GuideFiveFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_guide_five, container, false);
        view.findViewById(R.id.guide_start).setOnClickListener(v -> {
            SharePreferencesUtils.putBoolean(requireContext(), "sp_config", "GUIDE_" + BuildConfig.GUIDE_VERSION, false);
            ((GuideActivity) requireActivity()).showNext();
        });
        return view;
    }
}
