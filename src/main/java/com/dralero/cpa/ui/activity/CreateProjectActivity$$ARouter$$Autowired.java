/*
 * Fills CreateProjectActivity's route parameter. inject first looks up ARouter's serialization
 * service, then casts the target and copies the "projectdetail" string extra from its launch
 * intent into the field; the field is null when the extra is absent.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateProjectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateProjectActivity substitute = (CreateProjectActivity)target;
    substitute.projectdetail = substitute.getIntent().getStringExtra("projectdetail");
  }
}
