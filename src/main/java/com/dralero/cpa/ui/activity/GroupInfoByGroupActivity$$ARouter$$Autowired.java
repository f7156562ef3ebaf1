/*
 * Injects navigation arguments into a GroupInfoByGroupActivity: it looks up the router's
 * SerializationService, then copies the "group_id" string extra from the activity's launch intent
 * into its group_id field.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupInfoByGroupActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any object other than this activity.
    GroupInfoByGroupActivity substitute = (GroupInfoByGroupActivity)target;
    // getStringExtra returns null when the intent has no "group_id" extra, so group_id is then
    // null.
    substitute.group_id = substitute.getIntent().getStringExtra("group_id");
  }
}
