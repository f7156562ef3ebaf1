/*
 * Copies launch extras from the activity's Intent into GroupInfoActivity's fields during ARouter
 * injection. The group id becomes null when absent.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupInfoActivity substitute = (GroupInfoActivity)target;
    substitute.group_id = substitute.getIntent().getStringExtra("group_id");
    // The field's current value serves as the default, so office keeps its prior value when the
    // Intent lacks that extra.
    substitute.office = substitute.getIntent().getBooleanExtra("office", substitute.office);
  }
}
