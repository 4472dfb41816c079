/*
 * Empty Serializable base type that adds no fields or methods.
 */
package com.telnelor.bt.base;

import java.io.Serializable;

public class BaseSerializable implements Serializable {
}
