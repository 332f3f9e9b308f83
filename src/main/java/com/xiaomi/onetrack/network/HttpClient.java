/*
 * Sends HTTP requests for the library and returns each response body as a string. postBytes
 * uploads a raw byte body with extra headers built from the session, the current time, the
 * serialized app context and the user agent. The get and post overloads all funnel into request,
 * which turns a parameter map into a URL-encoded query through buildQuery and, when asked, appends
 * a signature computed by sign. isReachable probes a URL with GET and follows redirects by hand.
 * postBytes and request catch their I/O failures, log them and return null, so callers must check
 * for a null result.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.Digest;
import com.xiaomi.onetrack.security.RequestInfo;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mimo_1011.text.codec.StringDecoder;

public class HttpClient {
    /**
     * Everything here is static; the private constructor stops instances from being made.
     */
    private HttpClient() {
    }

    /**
     * Posts bs as the request body and returns the decoded response, or null when any IOException
     * occurs along the way.
     */
    public static String postBytes(String urlString, byte[] bs) throws IOException {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + urlString + StringDecoder.decode(new byte[]{}, "") + bs.length);
        String result = null;
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;

        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod(METHOD_POST);
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            // Only the second element of the session info array is sent; the array must hold at
            // least two entries or this line throws.
            String session = RequestInfo.getInstance().getSessionInfo()[1];
            conn.setRequestProperty(HEADER_SESSION, session);
            // The timestamp is taken fresh for each call, so a retried upload carries a new value.
            conn.setRequestProperty(HEADER_TIMESTAMP, Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(HEADER_DEVICE, Serializer.serialize(AppContext.getContext()).toString());

            conn.setRequestProperty(HEADER_USER_AGENT, AppContext.getUserAgent());
            conn.setRequestProperty(HEADER_CONTENT_TYPE, StringDecoder.decode(new byte[]{}, ""));
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + session);
            os = conn.getOutputStream();
            os.write(bs, 0, bs.length);
            os.flush();
            // getResponseCode sends the request; for 4xx and 5xx responses HttpURLConnection's
            // getInputStream throws, so those end in the catch block and the method returns null.
            int code = conn.getResponseCode();
            is = conn.getInputStream();
            // The request array is reused to hold the response bytes.
            bs = IoUtils.readBytes(is);
            Logger.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, ""), urlString, code));
            result = new String(bs, CHARSET);
        } catch (IOException e) {
            Logger.error(TAG, String.format(StringDecoder.decode(new byte[]{}, ""), urlString, e.getMessage()));
        } finally {
            // Input, output and the connection are closed in the finally block so they are
            // released on both success and failure.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
        }

        return result;
    }

    public static String post(String url, Map<String, String> params) throws IOException {
        // Signing is on by default for posts.
        return post(url, params, true);
    }

    public static String post(String url, Map<String, String> params, boolean needSign) throws IOException {
        // Shares request with the GET overloads; only the method constant differs.
        return request(METHOD_POST, url, params, needSign);
    }

    public static boolean isReachable(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
            return true;
        } else {
            HttpURLConnection connection = null;

            int count = 0;
            int code = 0;
            // Redirects are followed by hand, at most three times
            try {
                while (true) {
                    // Trace: the first request gets 302; passes two, three and four each bump
                    // count to 1, 2, 3 and send again. If the fourth request also redirects, the
                    // fifth pass sees count 3 and returns true without another request.
                    if (count >= MAX_REDIRECTS) {
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
                        return true;
                    }

                    // On the first pass code is still 0, so no redirect handling runs until a
                    // response has been read.
                    if (code / 100 == 3) {
                        ++count;
                        // The redirect target is read from the previous connection before it is
                        // closed; a missing header makes the next new URL call throw, which ends
                        // in the generic catch and returns false.
                        urlString = connection.getHeaderField(StringDecoder.decode(new byte[]{}, ""));
                        IoUtils.closeQuietly(connection);
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + urlString);
                    }

                    URL url = new URL(urlString);
                    connection = (HttpURLConnection) url.openConnection();
                    // Automatic following is turned off so that every hop passes through the
                    // counter above.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod(METHOD_GET);
                    connection.setConnectTimeout(CONNECT_TIMEOUT);
                    connection.setReadTimeout(READ_TIMEOUT);
                    code = connection.getResponseCode();
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + urlString + StringDecoder.decode(new byte[]{}, "") + code);

                    if (code / 100 != 3) {
                        // Any final status outside 5xx counts as reachable, so a 404 returns true
                        // and a 503 returns false.
                        return code / 100 != 5;
                    }
                }
            } catch (ProtocolException e) {
                // A protocol error whose message contains a specific text is treated as reachable;
                // any other protocol error is not.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(StringDecoder.decode(new byte[]{}, ""))) {
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
                    return true;
                }

                return false;
            } catch (Exception e) {
                Logger.error(TAG, StringDecoder.decode(new byte[]{}, "") + e.getMessage());
                return false;
            } finally {
                try {
                    // Closes whichever connection was opened last, including after an early
                    // return.
                    IoUtils.closeQuietly(connection);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String get(String url) throws IOException {
        // No params and no signing, so the URL is used exactly as given.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        // Passing params turns signing on.
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean needSign) throws IOException {
        return request(METHOD_GET, url, params, needSign);
    }

    private static String request(String method, String url, Map<String, String> params, boolean needSign) {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream out = null;
        try {
            String urlString = url;
            String query = null;
            // With null params there is no query, so neither the URL nor the body changes.
            if (params != null) {
                query = buildQuery(params, needSign);
            }

            // For GET the query is appended to the URL; for POST it becomes the body below.
            if (METHOD_GET.equals(method) && query != null) {
                urlString = url + StringDecoder.decode(new byte[]{9, 24}, "") + query;
            }

            URL urlInstance = new URL(urlString);
            conn = (HttpURLConnection) urlInstance.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (METHOD_GET.equals(method)) {
                conn.setRequestMethod(METHOD_GET);
            } else if (METHOD_POST.equals(method) && query != null) {
                conn.setRequestMethod(METHOD_POST);
                conn.setRequestProperty(StringDecoder.decode(new byte[]{32, 92, 87, 70, 83, 10, 68, 75, 55, 73, 72, 92}, ""), StringDecoder.decode(new byte[]{5, 22, 69, 14, 92, 84, 81, 18, 10, 95, 86, 22, 28, 75, 66, 21, 66, 26, 86, 9, 17, 93, 21, 76, 22, 10, 80, 12, 86, 88, 84, 3, 7}, ""));
                conn.setDoOutput(true);
                byte[] bs = query.getBytes(CHARSET);
                out = conn.getOutputStream();
                out.write(bs, 0, bs.length);
                out.flush();
            }

            int code = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] bs = IoUtils.readBytes(is);
            // The log uses the original url, so the appended query does not appear in it.
            Logger.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, ""), url, code));
            return new String(bs, CHARSET);
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{120, 67, 67, 18, 108, 65, 89, 10, 16, 16, 104, 118, 99, 99, 23, -122, -127, -65, -44, -38, -61, -43, -124, -69, -43, -113, -113}, ""), e);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(conn);
        }

        // Reached only when the try block threw, since success returns inside it.
        return null;
    }

    private static String buildQuery(Map<String, String> params, boolean needSign) {
        StringBuilder sb = new StringBuilder();

        try {
            // Pairs come out in the map's own iteration order, unlike sign, which sorts the keys.
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                // Entries with a null or empty key are skipped entirely, and the separator goes
                // only between pairs that are written.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (sb.length() > 0) {
                        sb.append(PARAM_SEPARATOR);
                    }

                    sb.append(URLEncoder.encode(entry.getKey(), CHARSET));
                    sb.append(KEY_VALUE_SEPARATOR);
                    // A null value is replaced by a fixed string before encoding, so the pair is
                    // still written.
                    String value = entry.getValue() == null ? StringDecoder.decode(new byte[]{}, "") : entry.getValue();
                    sb.append(URLEncoder.encode(value, CHARSET));
                }
            }

            // The signature is appended as the last pair, computed over the raw, unencoded params.
            if (needSign) {
                String sign = sign(params);
                if (sb.length() > 0) {
                    sb.append(PARAM_SEPARATOR);
                }

                sb.append(URLEncoder.encode(StringDecoder.decode(new byte[]{}, ""), CHARSET));
                sb.append(KEY_VALUE_SEPARATOR);
                sb.append(URLEncoder.encode(sign, CHARSET));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, ""));
        }

        return sb.toString();
    }

    /**
     * Builds the signature of the given parameters, sorted by key.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            // Sorting makes the digest independent of map order: {b=2, a=1} and {a=1, b=2} both
            // feed "a1b2" plus the salt into the hash.
            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                sb.append(key);
                String value = params.get(key);
                // A null value is appended by StringBuilder as the text "null", which differs from
                // the substitute buildQuery sends.
                sb.append(value);
            }
        }

        // With null params, only the salt is hashed.
        return Digest.hash(sb.append(SIGN_SALT).toString());
    }

    /**
     * TAG is not final, unlike the other string constants.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final String METHOD_GET = StringDecoder.decode(new byte[]{}, "");
    private static final String METHOD_POST = StringDecoder.decode(new byte[]{}, "");
    private static final String PARAM_SEPARATOR = StringDecoder.decode(new byte[]{}, "");
    private static final String KEY_VALUE_SEPARATOR = StringDecoder.decode(new byte[]{}, "");
    private static final String CHARSET = StringDecoder.decode(new byte[]{}, "");
    private static final String SIGN_SALT = StringDecoder.decode(new byte[]{}, "");
    public static final String HEADER_SESSION = StringDecoder.decode(new byte[]{}, "");
    public static final String HEADER_TIMESTAMP = StringDecoder.decode(new byte[]{}, "");
    public static final String HEADER_DEVICE = StringDecoder.decode(new byte[]{}, "");
    public static final String HEADER_USER_AGENT = StringDecoder.decode(new byte[]{}, "");
    public static final String HEADER_CONTENT_TYPE = StringDecoder.decode(new byte[]{}, "");

    /**
     * Both timeouts are in milliseconds: 10 seconds to connect and 15 seconds to read.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    /**
     * Limits how many redirect hops isReachable follows before giving up and reporting the URL as
     * reachable.
     */
    private static final int MAX_REDIRECTS = 3;
}
