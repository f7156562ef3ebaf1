/*
 * Copies extras from the launching Intent into a FriendInfoActivity's fields when ARouter calls
 * inject with that activity.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FriendInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is anything other than a FriendInfoActivity.
    FriendInfoActivity substitute = (FriendInfoActivity)target;
    // A string extra comes back null when its key is absent, replacing any earlier field value.
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    substitute.titleS = substitute.getIntent().getStringExtra("titleS");
    substitute.targetId = substitute.getIntent().getStringExtra("targetId");
    substitute.task_id = substitute.getIntent().getStringExtra("task_id");
    // Each boolean extra defaults to the field's current value, so a missing key leaves the field
    // unchanged.
    substitute.fromGroupInfo = substitute.getIntent().getBooleanExtra("fromGroupInfo", substitute.fromGroupInfo);
    substitute.needPay = substitute.getIntent().getBooleanExtra("needPay", substitute.needPay);
  }
}
