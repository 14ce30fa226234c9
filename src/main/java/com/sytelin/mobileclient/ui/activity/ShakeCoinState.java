/*
 * Six named states, from _default to yaoqing, with no fields or behavior of their own.
 */
package com.sytelin.mobileclient.ui.activity;

public enum ShakeCoinState {
    _default, yaya, qjb, success_qjb, failure_qjb, yaoqing
}
