/*
 * Shows a gift-stock share card: the signed-in user's nickname and avatar, the stock's market
 * value, quantity and name, and a QR code for the share link. initView binds the views and wires
 * clicks, and initInfo then fills them from a GiftStkShareVo taken from the launch intent or built
 * from separate string extras. getShareBitmap can capture the card area as an image.
 */
package com.valbetor.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.ZXingUtils;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.GiftStkShareVo;
import com.valbetor.userlib.STKUserInfoManager;

/**
 * @Description 免佣金，免费股
 */
@Route(path = "/tra/GiftStkShareActivity")
public class GiftStkShareActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Extra key used by start; initInfo reads it first and falls back to the separate string
     * extras when it is absent.
     */
    public static final String GIFT_STK_SHARE_VO = "gift_stk_share_vo";

    private ImageView gift_user_head;
    private TextView gift_nick_name;
    private TextView gift_price;
    private TextView gift_stock;
    private ImageView gift_code;
    private TextView gift_cancel;
    private TextView gift_share;

    private View share_view;

    /**
     * 将页面上部分转换为Bitmap
     */
    private Bitmap getShareBitmap(){
        // The drawing cache is enabled only for this capture and copied into a new bitmap before
        // being turned off; the view needs a laid-out size to have a cache to copy.
        share_view.setDrawingCacheEnabled(true);
        Bitmap shareBMP = Bitmap.createBitmap(share_view.getDrawingCache());
        share_view.setDrawingCacheEnabled(false);
        return shareBMP;
    }

    /**
     * Reads the view fields set in initView, so it has to run after it.
     */
    private void initInfo() {
        gift_nick_name.setText(STKUserInfoManager.getUserInfo(this).getNickname());
        // The default header drawable fills all three image slots the helper takes.
        GlideUtil.loadImageWithCache(this, gift_user_head, STKUserInfoManager.getUserInfo(this).getUserIcon(),
                R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);

        Object passed = getIntent().getSerializableExtra(GIFT_STK_SHARE_VO);
        GiftStkShareVo vo;
        // instanceof also rejects null, so a missing extra takes the fallback path.
        if (passed instanceof GiftStkShareVo) {
            vo = (GiftStkShareVo) passed;
        } else {
            vo = new GiftStkShareVo();
            // Otherwise each value comes from its own string extra, such as "shareUrl" or "stkName"; a missing
            // extra becomes null and shows as empty text.
            vo.setShareUrl(getIntent().getStringExtra("shareUrl"));
            // ShareInfo is an inner class, so a spare GiftStkShareVo instance is needed to create
            // it.
            GiftStkShareVo.ShareInfo info = new GiftStkShareVo().new ShareInfo();
            info.setStkName(getIntent().getStringExtra("stkName"));
            info.setStkQuantity(getIntent().getStringExtra("stkQuantity"));
            info.setMktValue(getIntent().getStringExtra("mktValue"));
            vo.setShareInfo(info);
        }

        gift_price.setText(vo.getShareInfo().getMktValue());
        // Quantity and name fill the placeholders of tra_gift_stock_2 in that order.
        gift_stock.setText(getString(R.string.tra_gift_stock_2, vo.getShareInfo().getStkQuantity(), vo.getShareInfo().getStkName()));
        // Without a share URL no QR code is drawn and the layout's own image stays.
        if (!TextUtils.isEmpty(vo.getShareUrl())) {
            // The QR image is 64dp square, converted to pixels, with the launcher icon bitmap
            // passed in as well.
            gift_code.setImageBitmap(ZXingUtils.createQRImage(vo.getShareUrl(), UIUtils.dip2px(this, 64), UIUtils.dip2px(this, 64),
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)));
        }
    }

    /**
     * Launches with the whole object in one Serializable extra, the path initInfo checks first.
     */
    public static void start(Context context, GiftStkShareVo vo) {
        Intent intent = new Intent(context, GiftStkShareActivity.class);
        intent.putExtra(GIFT_STK_SHARE_VO, vo);
        context.startActivity(intent);
    }

    private void share() {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.gift_stk_share_activity;
    }

    @Override
    protected void initData() {
        initInfo();
    }

    @Override
    protected void initView() {
        gift_user_head = findViewById(R.id.gift_user_head);
        gift_nick_name = findViewById(R.id.gift_nick_name);
        gift_price = findViewById(R.id.gift_price);
        gift_stock = findViewById(R.id.gift_stock);
        gift_code = findViewById(R.id.gift_code);
        gift_cancel = findViewById(R.id.gift_cancel);
        gift_share = findViewById(R.id.gift_share);
        share_view = findViewById(R.id.share_view);
        gift_share.setOnClickListener(this);
        gift_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.gift_cancel) {
            // Cancel closes the screen.
            finish();
        }
    }

    @Override
    public void updateTheme() {
        setThemeStatueBar();
    }
}
