/*
 * Fills PrivateChatBankActivity's bean field from the launching intent's "bean" string extra. The
 * router's SerializationService parses that string into a VisitingCardResponse.DataBean. If no
 * such service is registered, bean is not set and an error is logged instead.
 */
package com.dralero.cpa.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrivateChatBankActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call instead of being cached between calls.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivateChatBankActivity substitute = (PrivateChatBankActivity)target;
    if (null != serializationService) {
      substitute.bean = (com.dralero.cpa.models.response.VisitingCardResponse.DataBean) serializationService.parseObject(substitute.getIntent().getStringExtra("bean"), new TypeWrapper<com.dralero.cpa.models.response.VisitingCardResponse.DataBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'bean' in class 'PrivateChatBankActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
