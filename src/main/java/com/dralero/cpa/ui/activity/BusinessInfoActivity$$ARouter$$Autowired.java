/*
 * Copies the launching Intent's extras into a BusinessInfoActivity's fields when ARouter calls
 * inject, so the activity reads them as plain fields.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.models.response.MyCollectResponse;

public class BusinessInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BusinessInfoActivity substitute = (BusinessInfoActivity)target;
    // An absent "bean" extra sets the field to null; a Serializable of another type throws
    // ClassCastException.
    substitute.bean = (MyCollectResponse.DataBean) substitute.getIntent().getSerializableExtra("bean");
    // Missing string extras also leave these fields null.
    substitute.task_detail = substitute.getIntent().getStringExtra("task_detail");
    substitute.task_id = substitute.getIntent().getStringExtra("task_id");
  }
}
