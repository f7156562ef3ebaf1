/*
 * Copies the "pro_id" extra from the target ProjectInfoActivity's intent into its pro_id field
 * when inject runs, after fetching a SerializationService through ARouter.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProjectInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProjectInfoActivity substitute = (ProjectInfoActivity)target;
    // getStringExtra yields null when the extra is absent, so pro_id stays null.
    substitute.pro_id = substitute.getIntent().getStringExtra("pro_id");
  }
}
