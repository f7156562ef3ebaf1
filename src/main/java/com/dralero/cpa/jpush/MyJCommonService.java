/*
 * Subclasses the JPush common service without overriding anything, inheriting all its behavior.
 */
package com.dralero.cpa.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
