package com.valbetor.common.utils.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * Share sheet as a dialog fragment. Given a record (show), it shares a line made of the
 * record's stock name and code; otherwise it offers the default channels.
 */
public class ShareDialogFragment extends DialogFragment {

    private static final String ARG_RECORD = "record";

    private Activity activity;

    public ShareDialogFragment() {
    }

    public ShareDialogFragment(Activity activity) {
        this.activity = activity;
    }

    public static void show(FragmentActivity activity, JSONObject record) {
        ShareDialogFragment fragment = new ShareDialogFragment(activity);
        Bundle args = new Bundle();
        args.putString(ARG_RECORD, record.toString());
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "share");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (activity == null) {
            activity = requireActivity();
        }
        String text = shareText();
        List<String> channels = text == null ? ShareUtils.DEFAULT_CHANNEL : ShareUtils.IPO_CHANNEL;
        ShareDialog dialog = new ShareDialog(activity);
        for (String channel : channels) {
            dialog.addItem(ShareUtils.getShareDrawableResId(channel), activity.getString(ShareUtils.getShareLabelResId(channel)));
        }
        dialog.setOnItemClickListener((d, which) -> {
            d.dismiss();
            String channel = channels.get(which);
            String body = text == null ? "" : text;
            if (ShareUtils.CLIPBOARD.equals(channel)) {
                ShareUtils.shareByClipboard(activity, body);
            } else {
                ShareUtils.shareText(body, null, channel);
            }
        });
        return dialog;
    }

    private String shareText() {
        Bundle args = getArguments();
        if (args == null || args.getString(ARG_RECORD) == null) {
            return null;
        }
        try {
            JSONObject record = new JSONObject(args.getString(ARG_RECORD));
            String name = record.optString("stockName", record.optString("stkName"));
            return name + " (" + record.optString("assetId") + ")";
        } catch (Exception e) {
            return null;
        }
    }
}
