package com.sytelin.mobileclient;

public final class R {

}
