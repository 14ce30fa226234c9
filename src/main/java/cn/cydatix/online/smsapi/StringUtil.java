package cn.cydatix.online.smsapi;

final class StringUtil {

    /** True for text that is neither null, blank nor the word "null". */
    protected static boolean isValid(String s) {
        return s != null && s.trim().length() > 0 && !"null".equals(s.trim());
    }
}
