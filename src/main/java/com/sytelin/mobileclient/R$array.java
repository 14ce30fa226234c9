package com.sytelin.mobileclient;

public final class R$array {
    /**
     * Identifier of an array resource, not the array itself; resolve it through Resources.
     */
    public static final int keeper_navigation=0x7f0d0000;
}
