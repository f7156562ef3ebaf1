/*
 * Copies the string extras projectId, name, icon and system from the launching Intent into the
 * matching fields of a DiProjectActivity3. It runs when the activity calls
 * ARouter.getInstance().inject(this). An extra that was never put leaves its field null.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DiProjectActivity3$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiProjectActivity3 substitute = (DiProjectActivity3)target;
    substitute.projectId = substitute.getIntent().getStringExtra("projectId");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.icon = substitute.getIntent().getStringExtra("icon");
    substitute.system = substitute.getIntent().getStringExtra("system");
  }
}
