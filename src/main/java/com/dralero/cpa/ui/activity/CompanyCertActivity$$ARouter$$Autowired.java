/*
 * Copies the launch Intent's extras into a CompanyCertActivity when ARouter injects it.
 * checkStatus and the int under key "i" are read directly, while data is parsed from its JSON
 * string extra through ARouter's SerializationService.
 */
package com.dralero.cpa.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.models.response.VerifyDataPersonResponse;

public class CompanyCertActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanyCertActivity substitute = (CompanyCertActivity)target;
    substitute.checkStatus = substitute.getIntent().getStringExtra("checkStatus");
    // The field's current value is the default, so a missing "i" extra keeps its initializer of 0.
    substitute.index = substitute.getIntent().getIntExtra("i", substitute.index);
    // Without a registered SerializationService, data stays unset and only an error is logged.
    if (null != serializationService) {
      substitute.data = serializationService.parseObject(substitute.getIntent().getStringExtra("data"), new com.alibaba.android.arouter.facade.model.TypeWrapper<VerifyDataPersonResponse.DataBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'data' in class 'CompanyCertActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
