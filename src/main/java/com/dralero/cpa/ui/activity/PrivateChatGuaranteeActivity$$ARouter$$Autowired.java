/*
 * Copies route extras from the launching Intent into the matching fields of a
 * PrivateChatGuaranteeActivity when ARouter injection runs. Three string extras are assigned
 * directly, while the Activity-typed field is rebuilt through a SerializationService looked up
 * from ARouter, if one is available.
 */
package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrivateChatGuaranteeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on each inject call; when it returns null, the Activity field is left unchanged
    // and an error is logged instead.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivateChatGuaranteeActivity substitute = (PrivateChatGuaranteeActivity)target;
    substitute.friend_uid = substitute.getIntent().getStringExtra("friend_uid");
    substitute.friendHead = substitute.getIntent().getStringExtra("friendHead");
    substitute.friendName = substitute.getIntent().getStringExtra("friendName");
    if (null != serializationService) {
      substitute.activity = serializationService.parseObject(substitute.getIntent().getStringExtra("activity"), new TypeWrapper<Activity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'activity' in class 'PrivateChatGuaranteeActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
