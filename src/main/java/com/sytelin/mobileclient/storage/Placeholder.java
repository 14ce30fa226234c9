/*
 * Declares an empty public class with no fields or methods.
 */
package com.sytelin.mobileclient.storage;

public class Placeholder {
}
