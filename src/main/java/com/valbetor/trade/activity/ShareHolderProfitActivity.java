/*
 * Lets the user pick which stock holdings appear on a profit-share card. The holdings list from
 * the launch intent feeds a horizontal selection strip, and a separate vertical list shows the
 * picked ones, starting with all of them; each pick or unpick updates that list. A QR code is
 * fetched from the user API, downloaded on a background thread and handed back to the main thread
 * through shareHandler. Helpers render the card area and a QR footer to bitmaps and stack two
 * bitmaps into one.
 */
package com.valbetor.trade.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.trade.adapter.HoldSelectAdaptor;
import com.valbetor.trade.adapter.HoldShareAdaptor;
import com.valbetor.trade.vo.QrCode;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * description: 持仓股票收益分享
 */
public class ShareHolderProfitActivity extends BaseTitleActivity implements HoldSelectAdaptor.OnItemClickListener {
    /**
     * Intent extra holding an ArrayList of StockHoldingVO to share.
     */
    public static final String HOLDING_TAG = "holding_tag";

    private ArrayList<StockHoldingVO> stockHoldingVOS;
    /**
     * A separate list, so picks and unpicks change only the card and not the full list behind the
     * selection strip.
     */
    private ArrayList<StockHoldingVO> shareVos = new ArrayList<>();
    private HoldShareAdaptor holdShareAdaptor;
    private HoldSelectAdaptor holdSelectAdaptor;
    private TextView user_name;
    private ImageView header;
    private RecyclerView share_list, select_list;
    private View share_area;
    private View root_view;
    private Bitmap qrCodeBitmap;

    @Override
    protected int getChildLayoutId() {
        return R.layout.tra_share_hlod_profit_activity;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.tra_profit_share);
        root_view = findViewById(R.id.root_view);
        user_name = findViewById(R.id.user_name);
        header = findViewById(R.id.header);
        share_area = findViewById(R.id.share_area);
        share_list = findViewById(R.id.share_list);
        select_list = findViewById(R.id.select_list);

        user_name.setText(STKUserInfoManager.getUserInfo(this).getNickname());
        if(getIntent() != null){
            stockHoldingVOS = (ArrayList<StockHoldingVO>) getIntent().getSerializableExtra(HOLDING_TAG);
            // All holdings start selected.
            shareVos.addAll(stockHoldingVOS);
        }
        share_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        holdShareAdaptor = new HoldShareAdaptor(this, shareVos);
        share_list.setAdapter(holdShareAdaptor);

        select_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        holdSelectAdaptor = new HoldSelectAdaptor(this, stockHoldingVOS);
        holdSelectAdaptor.setOnItemClickListener(this);
        select_list.setAdapter(holdSelectAdaptor);
    }

    /**
     * Picks are appended, so the card lists them in pick order; an unpick removes the first equal
     * item. For holdings A, B, C, unpicking B and picking it again gives A, C, B.
     */
    @Override
    public void onItemClick(StockHoldingVO vo, boolean select) {
        if (select) {
            shareVos.add(vo);
        } else {
            shareVos.remove(vo);
        }
        holdShareAdaptor.notifyDataSetChanged();
    }

    /**
     * The progress dialog stays up on success until shareHandler closes it after the image
     * download; a null result or an API error closes it at once with a failure toast.
     */
    private void fetchUserQrcode() {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(this));
        // The sessionId object is wrapped by ReqParamUtils into the body actually posted.
        JSONObject jsonObject2 = ReqParamUtils.getReqParam(jsonObject);

        showProgressDialog();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_user_qrcode"), jsonObject2, new HttpResponseListener<QrCode>() {
            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                ToastUtil.showToast(ShareHolderProfitActivity.this, getString(R.string.tra_get_share_fail));
            }

            @Override
            public void onSuccess(QrCode qrCode) {
                if (qrCode == null) {
                    cancelProgressDialog();
                    ToastUtil.showToast(ShareHolderProfitActivity.this, getString(R.string.tra_get_share_fail));
                    return;
                }
                loadQrCode(qrCode.getQrCode(), qrCode.getStatus());
            }
        });
    }

    /**
     * Renders the QR footer off screen: the view is never attached, so it is measured and laid out
     * by hand before its drawing cache holds an image. A 1080px wide share area and 80dp at
     * density 3 give a 1080 by 240 pixel bitmap. share_area must be laid out, since its width sets
     * the footer's.
     */
    private Bitmap getQrcodeBitmap() {
        View qrcodeView = LayoutInflater.from(this).inflate(R.layout.tra_share_qrcode_layout, null);
        qrcodeView.setBackgroundColor(foregroundColor);
        TextView openGift = qrcodeView.findViewById(R.id.open_gift);
        openGift.setTextColor(titleColor);
        ImageView imageView = qrcodeView.findViewById(R.id.qr_code_img);
        // Until a QR code is loaded, the layout's own image is kept.
        if (qrCodeBitmap != null) {
            imageView.setImageBitmap(qrCodeBitmap);
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(share_area.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(UIUtils.dip2px(this, 80), View.MeasureSpec.EXACTLY);
        qrcodeView.measure(widthSpec, heightSpec);
        qrcodeView.layout(0, 0, qrcodeView.getMeasuredWidth(), qrcodeView.getMeasuredHeight());
        qrcodeView.setDrawingCacheEnabled(true);
        Bitmap shareBMP = Bitmap.createBitmap(qrcodeView.getDrawingCache());
        qrcodeView.setDrawingCacheEnabled(false);
        return shareBMP;
    }

    private Bitmap getShareBitmap() {
        // Captures the share area as shown, with the cache enabled only for this copy.
        share_area.setDrawingCacheEnabled(true);
        Bitmap shareBMP = Bitmap.createBitmap(share_area.getDrawingCache());
        share_area.setDrawingCacheEnabled(false);
        return shareBMP;
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there
     * and UI calls are allowed.
     */
    Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            // A null bitmap means the download in loadQrCode produced no image.
            if (qrCodeBitmap == null) {
                ToastUtil.showToast(ShareHolderProfitActivity.this, getString(R.string.tra_get_share_fail));
                return;
            }
            share();
        }
    };

    private void loadQrCode(final String url, final int status) {
        // The image load runs on the background executor; the result is passed through the shared
        // field before the message is sent.
        ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                qrCodeBitmap = GlideUtil.loadImageBitmap(ShareHolderProfitActivity.this, url);
                shareHandler.sendEmptyMessage(0);
            }
        });

    }

    @Override
    protected void onTitleBarRightImageBtnClicked() {
    }

    private void share() {
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Runs after the base theme update and needs root_view bound in initView.
        root_view.setBackgroundColor(bgColor);
    }

    /**
     * Stacks bitmap2 under bitmap1 on an ARGB_8888 canvas as wide as bitmap1, cropping a wider
     * bitmap2 on the right. For example, 1080x1500 and 1080x240 give 1080x1740, with bitmap2
     * starting at y=1500.
     */
    public Bitmap getShareBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        int firstWidth = bitmap1.getWidth();
        int firstHeight = bitmap1.getHeight();
        int secondWidth = bitmap2.getWidth();
        int secondHeight = bitmap2.getHeight();

        int totalHeight = firstHeight + secondHeight;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap b = Bitmap.createBitmap(firstWidth, totalHeight, config);
        Canvas c = new Canvas(b);

        c.drawBitmap(bitmap1, 0, 0, null);
        c.drawBitmap(bitmap2, 0, firstHeight, null);

        c.save();
        c.restore();
        return b;
    }
}
