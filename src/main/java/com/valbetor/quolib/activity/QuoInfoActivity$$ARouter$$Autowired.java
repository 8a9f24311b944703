/*
 * Copies the intent's "PAGE" string extra into QuoInfoActivity's static page field when ARouter
 * injects the activity. It first looks up ARouter's SerializationService and keeps it in a field.
 */
package com.valbetor.quolib.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuoInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuoInfoActivity substitute = (QuoInfoActivity)target;
    substitute.page = substitute.getIntent().getStringExtra("PAGE");
  }
}
