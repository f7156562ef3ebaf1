/*
 * Copies two intent extras into a CreateProjectActivity2 when ARouter injects it: group_id as a
 * string and projectBean as a serialized project. With no projectBean extra, getSerializableExtra
 * returns null, so the field ends up null. The looked-up serialization service plays no part in
 * either field.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.models.response.ProjectDetailResponse;

public class CreateProjectActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateProjectActivity2 substitute = (CreateProjectActivity2)target;
    substitute.group_id = substitute.getIntent().getStringExtra("group_id");
    substitute.projectBean = (ProjectDetailResponse.DataBean) substitute.getIntent().getSerializableExtra("projectBean");
  }
}
