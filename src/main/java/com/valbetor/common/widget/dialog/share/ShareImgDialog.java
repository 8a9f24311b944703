/*
 * Shows a bottom-anchored dialog with a preview image above a four-column grid of share channels.
 * onCreate sets the content, then the window size and dim, then builds the views. A tap on a
 * channel hands the dialog and that channel id to the caller's share listener. A tap on the image
 * closes the dialog.
 */
package com.valbetor.common.widget.dialog.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.share.ShareUtils;

import java.util.List;

/**
 * Acts as the adapter's item listener, mapping a position back to a channel id.
 */
public class ShareImgDialog extends Dialog implements ShareImgAdaptor.OnItemClickListener{
    private RecyclerView share_list;
    private Context context;
    private ShareImgAdaptor adaptor;
    private List<String> shareChannels;
    private ShareUtils.OnShareListener onShareListener;
    private ImageView share_img;
    private Bitmap shareBitmap;

    /**
     * Only stores the arguments. Views are looked up in onCreate, after setContentView.
     */
    public ShareImgDialog(Context context,List<String> shareChannels, Bitmap shareBitmap, ShareUtils.OnShareListener onShareListener) {
        super(context, R.style.dialog);
        this.context=context;
        this.shareChannels=shareChannels;
        this.shareBitmap=shareBitmap;
        this.onShareListener=onShareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every findViewById call there depends on this layout.
        setContentView(R.layout.share_img_dialog);
        setWindowAtributes();
        initView();
    }

    private void initImageView() {
        this.share_img=(ImageView)findViewById(R.id.share_img);
        // Theme value 2 gets a com_w_color background behind the image. Any other theme value gets
        // black.
        if(2==ThemeManager.getInstance().getTheme()){
            this.share_img.setBackgroundColor(ContextCompat.getColor(context,R.color.com_w_color));
        }else{
            this.share_img.setBackgroundColor(ContextCompat.getColor(context,R.color.black));
        }
        // With a null bitmap the view keeps only its background color.
        if(shareBitmap!=null){
            this.share_img.setImageBitmap(shareBitmap);
        }
        this.share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        initImageView();

        this.share_list=(RecyclerView)findViewById(R.id.share_list);
        adaptor=new ShareImgAdaptor(context,shareChannels);
        // Four columns, so channels fill rows left to right. For example, six channels use one
        // full row and two cells of a second row.
        share_list.setLayoutManager(new GridLayoutManager(context,4));
        share_list.setAdapter(adaptor);
        // Set after setAdapter. Rows bind later, so they pick up this listener.
        adaptor.setOnItemClickListener(this);
    }

    private void setWindowAtributes(){
        Window window = getWindow();
        // Bottom-right gravity with zero offsets and full width pins the dialog across the bottom
        // edge. The height wraps its content, and the content behind it is dimmed to half.
        window.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount=0.5f;
        window.setAttributes(params);
    }

    @Override
    public void onClick(final int position) {
        // With no listener, taps on channel cells do nothing.
        if(onShareListener!=null){
            onShareListener.onShare(ShareImgDialog.this,shareChannels.get(position));
        }
    }
}
