/*
 * Checks the header map that BaseActivityPresenterImpl.buildHeaders returns for a token and an API
 * path. The presenter is built with a null argument, so building headers alone is under test.
 */
package com.draralor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import java.util.HashMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

/** Every request is signed from its path and time stamp; the token goes along only when there is one. */
public class ApiHeadersTest {

    @Test
    public void signedHeadersCarryTheToken() {
        HashMap<String, String> headers = new BaseActivityPresenterImpl(null).buildHeaders("tok", "wordpower/v1/login");
        String stamp = headers.get("timestamp");
        assertEquals("tok", headers.get("authorization"));
        // The expected signature is the SHA-1 hex of four parts in this order: the path with
        // /sampleapp/ in front, the returned timestamp, "1", and the secret string. The stamp is
        // read back from the map, so the check does not depend on the clock.
        assertEquals(DigestUtils.sha1Hex("/sampleapp/wordpower/v1/login" + stamp + "1" + "ENCRYPTION_SECRET_PLACEHOLDER"),
                headers.get("AppAuthenticationToken"));
        assertEquals("application/json", headers.get("Content-Type"));
        assertEquals("300010", headers.get("AppVersion"));
        assertEquals("Android", headers.get("OsType"));
    }

    @Test
    public void noTokenNoAuthorizationHeader() {
        // With a null token the map has no authorization key at all, not a key holding null.
        assertFalse(new BaseActivityPresenterImpl(null).buildHeaders(null, "wordpower/v1/signup").containsKey("authorization"));
    }
}
