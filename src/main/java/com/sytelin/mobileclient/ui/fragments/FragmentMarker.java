/*
 * Declares an empty marker interface with no methods.
 */
package com.sytelin.mobileclient.ui.fragments;

public interface FragmentMarker {

}
