/*
 * Declares an empty public class with no fields or methods.
 */
package com.dralero.common_base.view;

public class Test {
}
