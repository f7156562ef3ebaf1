/*
 * Fills SearchHomeActivity's content field from the string extra named content on its launching
 * intent, when doWork asks ARouter to inject it.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every inject, although content is read directly from the intent.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchHomeActivity substitute = (SearchHomeActivity)target;
    // Null when the intent carries no such extra.
    substitute.content = substitute.getIntent().getStringExtra("content");
  }
}
