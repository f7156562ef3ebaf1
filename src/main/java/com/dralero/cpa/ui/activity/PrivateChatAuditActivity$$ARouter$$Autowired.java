/*
 * Fills this activity's routed fields from the launching Intent when ARouter injects it. titleS,
 * type and id are read straight from extras. dataPro arrives as a JSON string and is turned back
 * into a DataBean by the SerializationService, which is looked up again on each inject call.
 */
package com.dralero.cpa.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.models.response.OrderDetailQualifiedResponse;

public class PrivateChatAuditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivateChatAuditActivity substitute = (PrivateChatAuditActivity)target;
    substitute.titleS = substitute.getIntent().getStringExtra("titleS");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the parser is told the
      // target class.
      substitute.dataPro = (OrderDetailQualifiedResponse.DataBean) serializationService.parseObject(substitute.getIntent().getStringExtra("dataPro"), new TypeWrapper<OrderDetailQualifiedResponse.DataBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'dataPro' in class 'PrivateChatAuditActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // When these extras are missing, type and id keep their current field values.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
  }
}
