package cn.cydatix.online.smsapi;

final class DigestUtil {
    protected static final byte[] pwd = {};
    protected static final byte[] iv = {};
    protected static final byte[] defaultApiAddress = {};
}
