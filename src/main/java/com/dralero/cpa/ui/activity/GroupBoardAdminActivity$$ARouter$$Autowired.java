/*
 * Copies route extras into a GroupBoardAdminActivity. group_id is read as a string and is null
 * when absent. targetid and general keep their current field values when their extras are missing,
 * so targetid stays 0 and general false unless both were set.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupBoardAdminActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupBoardAdminActivity substitute = (GroupBoardAdminActivity)target;
    substitute.group_id = substitute.getIntent().getStringExtra("group_id");
    substitute.targetid = substitute.getIntent().getIntExtra("targetid", substitute.targetid);
    substitute.general = substitute.getIntent().getBooleanExtra("general", substitute.general);
  }
}
