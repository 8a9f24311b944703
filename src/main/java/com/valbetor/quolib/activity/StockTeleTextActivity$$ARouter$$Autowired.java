/*
 * Copies intent extras into the fields of a StockTeleTextActivity under ARouter's injection
 * contract, matching each field to its extra key. The target must be that activity, or the cast
 * throws ClassCastException.
 */
package com.valbetor.quolib.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StockTeleTextActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StockTeleTextActivity substitute = (StockTeleTextActivity)target;
    substitute.stockName = substitute.getIntent().getStringExtra("stk_name");
    substitute.assetId = substitute.getIntent().getStringExtra("asset_id");
    // Passing the field itself as the default leaves stockType, postionIndex and from unchanged
    // when the intent lacks them, whereas the string fields become null.
    substitute.stockType = substitute.getIntent().getIntExtra("stk_type", substitute.stockType);
    substitute.postionIndex = substitute.getIntent().getIntExtra("postion_index", substitute.postionIndex);
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
  }
}
