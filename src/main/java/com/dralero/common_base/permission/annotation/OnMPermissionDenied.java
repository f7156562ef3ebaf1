/*
 * Marks a method, kept at run time so reflection can find it, for a failed permission request.
 */
package com.dralero.common_base.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限请求失败 , 包含用户拒绝并且勾选了不再提醒
 */


//运行时注解
@Retention(RetentionPolicy.RUNTIME)
//注解可以作用的地方，这里是方法
@Target(ElementType.METHOD)
public @interface OnMPermissionDenied {
    /**
     * Required int given at each use; it has no default.
     */
    int value();
}
