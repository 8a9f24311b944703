/*
 * Copies launch extras from the activity's intent into its fields when inject runs. Boolean extras
 * default to the field's current value, so a missing extra keeps the field's initial setting.
 */
package com.valbetor.openmodule.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JFWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a JFWebViewActivity.
    JFWebViewActivity substitute = (JFWebViewActivity)target;
    // String extras give null when absent, replacing any value the field held before.
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.isNeedHeader = substitute.getIntent().getBooleanExtra("isNeedHeader", substitute.isNeedHeader);
    substitute.isCloseBtn = substitute.getIntent().getBooleanExtra("isCloseBtn", substitute.isCloseBtn);
    substitute.backHeader = substitute.getIntent().getBooleanExtra("backHeader", substitute.backHeader);
    substitute.isFullScreen = substitute.getIntent().getBooleanExtra("isFullScreen", substitute.isFullScreen);
    substitute.hideShare = substitute.getIntent().getBooleanExtra("hideShare", substitute.hideShare);
    // The extra key is title, not the field's name.
    substitute.webTitle = substitute.getIntent().getStringExtra("title");
    substitute.isGoback = substitute.getIntent().getBooleanExtra("isGoback", substitute.isGoback);
    substitute.notBackground = substitute.getIntent().getBooleanExtra("notBackground", substitute.notBackground);
  }
}
