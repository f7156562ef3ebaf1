/*
 * Fills DiProjectActivity's autowired fields from its launching Intent. inject casts the target
 * and copies the string extras keyed projectId, name and icon, which are the same keys
 * DiProjectActivity.start puts.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DiProjectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiProjectActivity substitute = (DiProjectActivity)target;
    // A missing extra leaves the field null.
    substitute.projectId = substitute.getIntent().getStringExtra("projectId");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.icon = substitute.getIntent().getStringExtra("icon");
  }
}
