/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * How it reads the number and password forms the app sends at login.
 */
package stubserver.backend;

/**
 * The app sends the service password scrambled by its utils.CodecUtils, and at auto-login the
 * number enciphered by its utils.DesCipher. The backend reads them with the app's own classes,
 * looked up by name at run time: CodecUtils.decodeWithTable for the password, and for the number
 * the cipher instance the app made (DesCipher keeps the first key it was given), compared with
 * each stored number enciphered the same way. Without those classes only the plain forms match.
 */
final class ClientCodec {

    private ClientCodec() {
    }

    /** Whether the password sent (plain or scrambled) is the stored one. */
    static boolean passwordMatches(String stored, String sent) {
        if (stored == null || sent == null || sent.isEmpty()) {
            return false;
        }
        if (stored.equals(sent)) {
            return true;
        }
        try {
            Class<?> codec = Class.forName("com.sytelin.mobileclient.utils.CodecUtils");
            return stored.equals(codec.getMethod("decodeWithTable", String.class).invoke(null, sent));
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
    }

    /** Whether the number sent (plain or enciphered by the app) is the given number. */
    static boolean numberMatches(String number, String sent) {
        if (number.equals(sent)) {
            return true;
        }
        try {
            Class<?> cipher = Class.forName("com.sytelin.mobileclient.utils.DesCipher");
            Object instance = cipher.getField("instance").get(null);
            return instance != null && sent.equals(cipher.getMethod("encryptString", String.class).invoke(instance, number));
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
    }
}
