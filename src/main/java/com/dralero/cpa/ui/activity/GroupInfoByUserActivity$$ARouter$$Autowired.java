/*
 * Copies four string extras from the launching Intent into same-named fields of a
 * GroupInfoByUserActivity when ARouter injects it.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupInfoByUserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given any other object.
    GroupInfoByUserActivity substitute = (GroupInfoByUserActivity)target;
    // getStringExtra returns null for a missing key, so an absent extra overwrites the field with
    // null.
    substitute.verify_need = substitute.getIntent().getStringExtra("verify_need");
    substitute.group_id = substitute.getIntent().getStringExtra("group_id");
    substitute.where = substitute.getIntent().getStringExtra("where");
    substitute.targetId = substitute.getIntent().getStringExtra("targetId");
  }
}
