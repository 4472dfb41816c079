/*
 * Declares the class widget, which has no fields or methods.
 */
package com.telnelor.bt.mvp.ui;

public class widget {
}
