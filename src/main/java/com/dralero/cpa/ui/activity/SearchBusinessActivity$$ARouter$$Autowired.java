/*
 * Copies the "content" and "tag" string extras from the launching Intent into a
 * SearchBusinessActivity's fields, which its doWork triggers by calling ARouter inject; absent
 * extras leave the fields null.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchBusinessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target other than a SearchBusinessActivity.
    SearchBusinessActivity substitute = (SearchBusinessActivity)target;
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.tag = substitute.getIntent().getStringExtra("tag");
  }
}
