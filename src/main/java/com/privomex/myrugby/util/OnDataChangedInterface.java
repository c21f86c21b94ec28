/*
 * Declares an empty public class that holds no fields, methods or behaviour.
 */
package com.privomex.myrugby.util;

public class OnDataChangedInterface {
}
