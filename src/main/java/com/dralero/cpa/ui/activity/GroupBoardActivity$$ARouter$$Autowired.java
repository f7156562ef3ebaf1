/*
 * Copies route extras into a GroupBoardActivity. group_id is read as a string and is null when
 * absent. general is read as a boolean and keeps the field's current value when the extra is
 * missing.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupBoardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupBoardActivity substitute = (GroupBoardActivity)target;
    substitute.group_id = substitute.getIntent().getStringExtra("group_id");
    substitute.general = substitute.getIntent().getBooleanExtra("general", substitute.general);
  }
}
