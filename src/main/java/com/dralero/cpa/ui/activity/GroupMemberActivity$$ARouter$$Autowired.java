/*
 * Fills GroupMemberActivity's fields from the extras of the intent that started it when ARouter
 * injects the activity.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupMemberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupMemberActivity substitute = (GroupMemberActivity)target;
    // When a string extra is missing, group_id and join become null, while a missing "chat" extra
    // leaves chat at its current value.
    substitute.group_id = substitute.getIntent().getStringExtra("group_id");
    substitute.join = substitute.getIntent().getStringExtra("join");
    substitute.chat = substitute.getIntent().getBooleanExtra("chat", substitute.chat);
  }
}
