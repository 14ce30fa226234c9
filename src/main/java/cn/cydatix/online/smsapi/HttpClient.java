/*
 * Performs blocking HTTP or HTTPS GET and POST requests and returns the whole response body as
 * bytes, choosing the scheme from the URL prefix. POST calls go through postWithParams, which adds
 * an API key from manifest meta-data, a package-plus-signature user name and the SIM ICCID before
 * sending the pairs as a form body. Every request uses 30-second connect and read timeouts and
 * disconnects the connection when done, even on error. Failures are thrown to the caller rather
 * than handled here.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

final class HttpClient {

    /**
     * Picks the plain or TLS variant by the URL prefix; blocks the calling thread until the whole
     * body is read.
     */
    protected static byte[] fetchBytes(String url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        if (isHttps(url)) {
            return httpsGet(url);
        } else {
            return httpGet(url);
        }
    }

    /**
     * A null map is replaced with a new one; the three fixed fields overwrite any caller entries
     * with the same keys, and the caller's map is modified in place.
     */
    protected static byte[] postWithParams(String url, Map param, Context context) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        if (param == null) {
            param = new HashMap<String, String>();
        }
        // A missing meta-data entry yields null here, and null values are dropped when the body is
        // built.
        param.put("Apikey", MetaDataReader.readMetaData(context, "cn.cydatix.online.smsapi.API_KEY"));
        // User name joins the package name and AppSignature.getSignatureSha1 with a hyphen.
        param.put("Username", context.getPackageName() + "-" + AppSignature.getSignatureSha1(context));
        param.put("Iccid", DeviceUtil.getIccid(context));

        if (isHttps(url)) {
            return httpsPost(url, param, "UTF-8");
        } else {
            return httpPost(url, param, "UTF-8");
        }
    }

    /**
     * Sends params as a form-style body and reads the response stream to the end; an error status
     * of 400 or above makes getInputStream throw IOException.
     */
    private static byte[] httpPost(String path, Map<String, String> params, String encoding) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(30000);
        conn.setConnectTimeout(30000);
        // Caching off and output enabled must be set before the connection is opened by
        // getOutputStream.
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        try {
            if (params != null) {
                OutputStream outputStream = conn.getOutputStream();
                Uri.Builder builder = new Uri.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    // Pairs with a null name or value are skipped rather than sent as empty text.
                    if (name != null && value != null) {
                        builder.appendQueryParameter(name, value);
                    }
                }
                // Uri.Builder joins the pairs as name=value&name=value.
                String query = builder.build().getQuery();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, encoding));
                writer.write(query);
                writer.flush();
                // Closing the writer finishes the body; the response is read only after the
                // request is complete.
                writer.close();
                outputStream.close();
            }
            InputStream inputStream = conn.getInputStream();
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int len;
            // Reads 1024 bytes at a time until read reports no more data.
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            return outputStream.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Plain GET with no request body; same timeouts and read loop as httpPost.
     */
    private static byte[] httpGet(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(30000);
        conn.setConnectTimeout(30000);
        try {
            InputStream inputStream = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            return outputStream.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Same as httpPost, but installs a socket factory from a fresh TLS context first.
     */
    private static byte[] httpsPost(String path, Map<String, String> params, String encoding) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        URL url = new URL(path);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        conn.setReadTimeout(30000);
        conn.setConnectTimeout(30000);

        // default trust managers and hostname verification
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null, new SecureRandom());
        // The factory must be set before the connection connects, which happens at getOutputStream
        // or getInputStream below.
        conn.setSSLSocketFactory(sc.getSocketFactory());

        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        try {
            if (params != null) {
                Uri.Builder builder = new Uri.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    if (name != null && value != null) {
                        builder.appendQueryParameter(name, value);
                    }
                }
                String query = builder.build().getQuery();
                OutputStream outputStream = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, encoding));
                writer.write(query);
                writer.flush();
                writer.close();
                outputStream.close();
            }
            InputStream inputStream = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            return outputStream.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * TLS GET; mirrors httpGet with the TLS socket factory installed.
     */
    private static byte[] httpsGet(String path) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        URL url = new URL(path);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        conn.setReadTimeout(30000);
        conn.setConnectTimeout(30000);

        // default trust managers and hostname verification
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null,
                new SecureRandom());
        conn.setSSLSocketFactory(sc.getSocketFactory());

        try {
            InputStream inputStream = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            return outputStream.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static boolean isHttps(String url) {
        return url.trim().regionMatches(true, 0, "https://", 0, 8);
    }

}
