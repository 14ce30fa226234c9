/*
 * Writes and reads whole files in the app's private internal storage by name, returning a success
 * flag or the bytes and never throwing; any failure shows up only as false or null.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

final class FileStore {

    protected static boolean writeFile(Context context, String name, byte[] bytes) {
        FileOutputStream fileOutStream = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name, so a rewrite never appends.
            fileOutStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            fileOutStream.write(bytes);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                fileOutStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns 0 or -1; a missing file gives null.
     */
    protected static byte[] readFile(Context context, String name) {
        FileInputStream fileInStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            fileInStream = context.openFileInput(name);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fileInStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Errors while closing are swallowed so they cannot change the returned result.
                outputStream.close();
                fileInStream.close();
            } catch (Exception e) {
            }
        }
    }
}
