/*
 * Copies the string extras getRole_name, getEnd_time and getAvatar_path from a VipCenterActivity's
 * launching intent into its same-named fields; VipCenterActivity.start puts the extras under these
 * same keys.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VipCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VipCenterActivity substitute = (VipCenterActivity)target;
    substitute.getRole_name = substitute.getIntent().getStringExtra("getRole_name");
    substitute.getEnd_time = substitute.getIntent().getStringExtra("getEnd_time");
    substitute.getAvatar_path = substitute.getIntent().getStringExtra("getAvatar_path");
  }
}
