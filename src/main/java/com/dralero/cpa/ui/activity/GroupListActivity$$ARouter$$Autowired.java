/*
 * Copies the launching intent's "titles" string extra into the activity's titles field when
 * ARouter injects it; the target must be a GroupListActivity, and an absent extra leaves titles
 * null.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupListActivity substitute = (GroupListActivity)target;
    substitute.titles = substitute.getIntent().getStringExtra("titles");
  }
}
