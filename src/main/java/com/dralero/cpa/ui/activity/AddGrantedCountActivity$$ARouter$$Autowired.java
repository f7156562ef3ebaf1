/*
 * Copies the "response" string extra from the launching Intent into the target activity's response
 * field; ARouter passes the activity as target, and the cast fails for any other type.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddGrantedCountActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddGrantedCountActivity substitute = (AddGrantedCountActivity)target;
    substitute.response = substitute.getIntent().getStringExtra("response");
  }
}
