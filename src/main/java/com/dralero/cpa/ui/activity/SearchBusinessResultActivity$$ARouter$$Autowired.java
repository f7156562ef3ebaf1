/*
 * Copies the "response" and "tag" string extras from the launching intent into the matching fields
 * of the SearchBusinessResultActivity passed to inject. An extra that was not supplied leaves its
 * field null.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchBusinessResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchBusinessResultActivity substitute = (SearchBusinessResultActivity)target;
    substitute.response = substitute.getIntent().getStringExtra("response");
    substitute.tag = substitute.getIntent().getStringExtra("tag");
  }
}
