/*
 * Copies the "projectId" and "checkUserId" int extras of the launching intent into the matching
 * fields of the given DaiShenSelectMemberActivity, which must be that type or the cast fails; a
 * missing extra keeps the field's current value, which starts at 0.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DaiShenSelectMemberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DaiShenSelectMemberActivity substitute = (DaiShenSelectMemberActivity)target;
    substitute.projectId = substitute.getIntent().getIntExtra("projectId", substitute.projectId);
    substitute.checkUserId = substitute.getIntent().getIntExtra("checkUserId", substitute.checkUserId);
  }
}
