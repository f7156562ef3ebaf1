/*
 * Copies the "sub_id" string extra from the launching intent into OrderDetailActivity.sub_id,
 * which stays null if the extra is absent; the target must be an OrderDetailActivity or the cast
 * fails.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.sub_id = substitute.getIntent().getStringExtra("sub_id");
  }
}
