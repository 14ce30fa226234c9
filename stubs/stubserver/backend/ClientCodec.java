/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * How it reads the number and password forms the app sends at login.
 */
package stubserver.backend;

import com.sytelin.mobileclient.utils.CodecUtils;
import com.sytelin.mobileclient.utils.DesCipher;

/**
 * The app sends the service password scrambled by its utils.CodecUtils, and the number at login
 * enciphered by its utils.DesCipher. The backend reads them with the app's own classes:
 * CodecUtils.decodeWithTable for the password, and for the number the cipher instance the app
 * made (DesCipher keeps the first key it was given), compared with each stored number enciphered
 * the same way.
 */
final class ClientCodec {

    private ClientCodec() {
    }

    /** Whether the password sent (plain or scrambled) is the stored one. */
    static boolean passwordMatches(String stored, String sent) {
        if (stored == null || sent == null || sent.isEmpty()) {
            return false;
        }
        try {
            return stored.equals(sent) || stored.equals(CodecUtils.decodeWithTable(sent));
        } catch (RuntimeException e) { // not the app's hex form
            return false;
        }
    }

    /** Whether the number sent (plain or enciphered by the app) is the given number. */
    static boolean numberMatches(String number, String sent) {
        return number.equals(sent) || DesCipher.instance != null && sent.equals(DesCipher.instance.encryptString(number));
    }
}
