/*
 * When ARouter.inject is called on a UserMainActivity, this copies the
 * login_register_success_router intent extra into the static module_router field. A missing extra
 * leaves it null.
 */
package com.valbetor.userserver;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserMainActivity substitute = (UserMainActivity)target;
    substitute.module_router = substitute.getIntent().getStringExtra("login_register_success_router");
  }
}
