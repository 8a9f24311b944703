/*
 * When ARouter injects an AreaCodeActivity, this sets its event_id field from the launching
 * Intent's "event_id" int extra.
 */
package com.valbetor.userserver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AreaCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AreaCodeActivity substitute = (AreaCodeActivity)target;
    // The field's current value is passed as the default, so a missing extra leaves event_id as it
    // was.
    substitute.event_id = substitute.getIntent().getIntExtra("event_id", substitute.event_id);
  }
}
