/*
 * Round-trips text through DES with an eight-character key, and checks MD5 and SHA-1 against the
 * known digests of "abc". encode2Base64 gives Base64 text, which decode2Str turns back into the
 * original with the same key.
 */
package com.dev.appbase.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void desRoundTripAndDigestsOfKnownInput() throws Exception {
        // The key is eight ASCII characters, which is eight bytes, the DES key length.
        String secret = DES.encode2Base64("比分 score 2:1", "k3y-8byt");
        assertNotEquals("比分 score 2:1", secret);
        assertEquals("比分 score 2:1", DES.decode2Str(secret, "k3y-8byt"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SHA1.encode2Hex("abc"));
    }
}
