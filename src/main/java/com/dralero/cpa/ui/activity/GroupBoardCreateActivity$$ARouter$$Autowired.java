/*
 * Copies the router's Intent extras into GroupBoardCreateActivity's fields when ARouter inject is
 * called on that activity.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupBoardCreateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupBoardCreateActivity substitute = (GroupBoardCreateActivity)target;
    substitute.group_id = substitute.getIntent().getStringExtra("group_id");
    // Int extras fall back to the field's current value, so targetid and pageIndex stay 0 when the
    // caller leaves them out; absent string extras become null.
    substitute.targetid = substitute.getIntent().getIntExtra("targetid", substitute.targetid);
    substitute.pageIndex = substitute.getIntent().getIntExtra("pageIndex", substitute.pageIndex);
    substitute.notice_id = substitute.getIntent().getStringExtra("notice_id");
  }
}
