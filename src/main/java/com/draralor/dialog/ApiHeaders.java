/*
 * Builds the HTTP header map for an API call: JSON content type, an optional authorization token,
 * a millisecond timestamp, a hex SHA-1 signature over the request path and that timestamp, and
 * fixed app version and OS fields. The static HeaderBuilder method does all the work, and callers
 * pass the relative request path as contextUrl.
 */
package com.draralor.dialog;

import java.util.HashMap;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import kotlin.jvm.internal.Intrinsics;

public interface ApiHeaders {
    HashMap<String, String> buildHeaders(String accessToken, String contextUrl);

    final class HeaderBuilder {
        public static HashMap<String, String> buildHeaders(
        final ApiHeaders apiHeaders, final String accessToken, final String contextUrl)  {
           Intrinsics.checkNotNullParameter(contextUrl, "url");
            final HashMap<String, String> header = new HashMap();
            // One clock read feeds both the hash and the timestamp header, so the two always
            // match.
            final String timeStamp = String.valueOf(System.currentTimeMillis());
            // Request signature: SHA-1 of path, url, timestamp, API version and shared secret, hex encoded
            final String securityToken = String.valueOf(Hex.encodeHex(DigestUtils.sha1(
                                                                        "/sampleapp/" + contextUrl + timeStamp + "1" + "ENCRYPTION_SECRET_PLACEHOLDER")));
            header.put("Content-Type", "application/json");
            if (accessToken != null) header.put("authorization", accessToken);
            header.put("timestamp", timeStamp);
            header.put("AppAuthenticationToken", securityToken);
            header.put("AppVersion", String.valueOf("300010"));
            header.put("OsType", String.valueOf("Android"));

            return header;
        }
    }
}
