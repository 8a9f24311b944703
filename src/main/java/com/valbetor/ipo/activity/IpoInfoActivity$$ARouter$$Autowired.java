/*
 * Copies intent extras into the static fields of IpoInfoActivity when the router injects that
 * activity. The two boolean extras fall back to the fields' current values. The three string
 * extras are read with no fallback, so a missing key sets its field to null.
 */
package com.valbetor.ipo.activity;

import android.app.Activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IpoInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Activity substitute = (IpoInfoActivity)target;
    // Because the default is the static field itself, a missing key keeps whatever value an
    // earlier injection left there.
    IpoInfoActivity.isStkDetail = substitute.getIntent().getBooleanExtra("isStkDetail", IpoInfoActivity.isStkDetail);
    IpoInfoActivity.isStkApply = substitute.getIntent().getBooleanExtra("isStkApply", IpoInfoActivity.isStkApply);
    IpoInfoActivity.page = substitute.getIntent().getStringExtra("PAGE");
    IpoInfoActivity.stkName = substitute.getIntent().getStringExtra("stkName");
    IpoInfoActivity.stkCode = substitute.getIntent().getStringExtra("stkCode");
  }
}
