/*
 * Parses int, float and long text, returning 0 instead of throwing on null or unparsable text; for
 * int, "12.5" or "3000000000" also gives 0.
 */
package cn.cydatix.online.smsapi;

final class NumberParser {

    protected static int safeParseInt(String num) {
        int i = 0;
        try {
            i = Integer.parseInt(num);
        } catch (Exception e) {
        }
        return i;
    }

    protected static float safeParseFloat(String num) {
        float i = 0F;
        try {
            i = Float.parseFloat(num);
        } catch (Exception e) {
        }
        return i;
    }

    protected static long safeParseLong(String num) {
        long i = 0L;
        try {
            i = Long.parseLong(num);
        } catch (Exception e) {
        }
        return i;
    }

}
