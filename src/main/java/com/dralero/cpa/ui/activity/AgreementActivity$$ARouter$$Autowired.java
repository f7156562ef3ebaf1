/*
 * Injects AgreementActivity's webTitle, webUrl and webContent from the launching intent's string
 * extras with the same keys; an absent extra sets its field to null. AgreementActivity.doWork
 * calls this through ARouter.getInstance().inject.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AgreementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AgreementActivity substitute = (AgreementActivity)target;
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webContent = substitute.getIntent().getStringExtra("webContent");
  }
}
