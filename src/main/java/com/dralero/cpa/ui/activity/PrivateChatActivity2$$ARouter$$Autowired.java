/*
 * Fills the activity's bean field from its launching intent. inject looks up a
 * SerializationService through ARouter and uses it to parse the "bean" string extra into a
 * VisitingCardResponse.DataBean. Without a service, it only logs an error and leaves the field
 * unchanged.
 */
package com.dralero.cpa.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.models.response.VisitingCardResponse;

public class PrivateChatActivity2$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PrivateChatActivity2, otherwise this cast throws ClassCastException.
    PrivateChatActivity2 substitute = (PrivateChatActivity2)target;
    if (null != serializationService) {
      // The anonymous subclass lets TypeWrapper report the full type to the parser.
      substitute.bean = serializationService.parseObject(substitute.getIntent().getStringExtra("bean"), new TypeWrapper<VisitingCardResponse.DataBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'bean' in class 'PrivateChatActivity2' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
