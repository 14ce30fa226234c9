/*
 * Plain field holder with no behaviour; callers read and write its fields directly.
 */
package cn.cydatix.online.smsapi;

final class CacheRecord {
    String key;
    int size;
    long expiry;
    int type;
    long timestamp;
}
