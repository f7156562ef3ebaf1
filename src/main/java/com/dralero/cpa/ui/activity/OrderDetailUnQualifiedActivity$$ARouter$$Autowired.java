/*
 * Copies the launching intent's "sub_id" string extra into the target activity's sub_id field when
 * inject is called, after looking up a SerializationService through ARouter.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailUnQualifiedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException when target is not an OrderDetailUnQualifiedActivity.
    OrderDetailUnQualifiedActivity substitute = (OrderDetailUnQualifiedActivity)target;
    substitute.sub_id = substitute.getIntent().getStringExtra("sub_id");
  }
}
