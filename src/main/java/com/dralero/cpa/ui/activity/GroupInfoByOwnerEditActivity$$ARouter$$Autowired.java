/*
 * Copies the group_id, group_name and group_head string extras from the launching Intent into the
 * matching fields of the GroupInfoByOwnerEditActivity passed to inject.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupInfoByOwnerEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupInfoByOwnerEditActivity substitute = (GroupInfoByOwnerEditActivity)target;
    // A missing extra leaves its field null, because Intent.getStringExtra returns null for absent
    // keys.
    substitute.group_id = substitute.getIntent().getStringExtra("group_id");
    substitute.group_name = substitute.getIntent().getStringExtra("group_name");
    substitute.group_head = substitute.getIntent().getStringExtra("group_head");
  }
}
