/*
 * Declares an empty ConnectManager class with no fields or methods.
 */
package com.telnelor.bt.connect;

public class ConnectManager {

}
