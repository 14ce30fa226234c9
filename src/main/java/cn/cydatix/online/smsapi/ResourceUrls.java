/*
 * Built-in byte arrays that the shown callers turn into Strings with new String(bytes), using the
 * platform default charset. validPortUrl, spamUrl and reportUrl act as request URLs for the port
 * list, the spam word list and spam reports whenever default SharedPreferences hold no override.
 * The fields are static final and shared by every caller, but the array contents themselves can
 * still be changed.
 */
package cn.cydatix.online.smsapi;

final class ResourceUrls {
    protected static final byte[] placeholderA = {};
    protected static final byte[] placeholderB = {};
    protected static final byte[] placeholderC = {};
    protected static final byte[] placeholderD = {};
    protected static final byte[] placeholderE = {};
    protected static final byte[] placeholderF = {};
    protected static final byte[] placeholderG = {};
    protected static final byte[] placeholderH = {};
    protected static final byte[] placeholderI = {};
    protected static final byte[] placeholderJ = {};
    protected static final byte[] placeholderK = {};
    protected static final byte[] placeholderL = {};

    protected static final byte[] validPortUrl = {};
    protected static final byte[] spamUrl = {};
    protected static final byte[] placeholderO = {};
    protected static final byte[] reportUrl = {};
    protected static final byte[] placeholderQ = {};
    protected static final byte[] placeholderR = {};
    protected static final byte[] placeholderS = {};

    protected static final byte[] smsModelUrl = {};
    protected static final byte[] serverSearcherUrl = {};
    protected static final byte[] saltPrefKey = {};
    protected static final byte[] defaultDaUrl = {};
    protected static final byte[] ANA_FILE_URL = {};
    protected static final byte[] cardStyleUrl = {};
    protected static final byte[] specialCardStyleUrl = {};
}
