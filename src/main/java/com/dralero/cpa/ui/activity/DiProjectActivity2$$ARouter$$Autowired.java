/*
 * Copies the string extras projectId, name, icon and system from the launching intent into the
 * matching fields of a DiProjectActivity2. The target passed to inject must be that activity, or
 * the cast throws.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DiProjectActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiProjectActivity2 substitute = (DiProjectActivity2)target;
    // An extra that is not in the intent leaves its field null.
    substitute.projectId = substitute.getIntent().getStringExtra("projectId");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.icon = substitute.getIntent().getStringExtra("icon");
    substitute.system = substitute.getIntent().getStringExtra("system");
  }
}
