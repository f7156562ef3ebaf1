/*
 * Injects the ARouter route parameter into OrderDetailQualifiedActivity. inject casts the target
 * and copies the Intent's "sub_id" string extra into its sub_id field; the field stays null when
 * the extra is absent.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailQualifiedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailQualifiedActivity substitute = (OrderDetailQualifiedActivity)target;
    substitute.sub_id = substitute.getIntent().getStringExtra("sub_id");
  }
}
