/*
 * Marks a method, kept at run time so reflection can find it, for a granted permission request.
 */
package com.dralero.common_base.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限请求成功后
 */


//运行时注解
@Retention(RetentionPolicy.RUNTIME)
//注解可以作用的地方，这里是方法
@Target(ElementType.METHOD)
public @interface OnMPermissionGranted {
    /**
     * Required int given at each use; it has no default.
     */
    int value();
}
