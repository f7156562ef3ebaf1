/*
 * Copies the route extras into a SharePaperActivity: posterPath and qrcode as strings, height and
 * width as ints. The int reads fall back to the field's current value when an extra is absent,
 * while a missing string leaves the field null. The serialization service is fetched again from
 * the router on every call.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SharePaperActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SharePaperActivity substitute = (SharePaperActivity)target;
    substitute.posterPath = substitute.getIntent().getStringExtra("posterPath");
    substitute.height = substitute.getIntent().getIntExtra("height", substitute.height);
    substitute.width = substitute.getIntent().getIntExtra("width", substitute.width);
    substitute.qrcode = substitute.getIntent().getStringExtra("qrcode");
  }
}
