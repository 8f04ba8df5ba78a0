package com.lanterex.sfrzmobile.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.camera.RotaterUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * SharePreUtils keeps the first SharedPreferences it meets for the life of the process; under
     * Robolectric every test has a new application but the same class, so tests that read "config"
     * both ways call this first.
     */
    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        Host.freshProcess();
    }

    /** SignUtils: a SHA256withRSA signature verifies only for the signed text, key and algorithm. */
    @Test
    public void signAndVerify() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = java.util.Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        String x509 = java.util.Base64.getMimeEncoder().encodeToString(pair.getPublic().getEncoded());
        PublicKey publicKey = SignUtils.getPublicKeyFromX509("RSA",
                new ByteArrayInputStream(x509.getBytes(StandardCharsets.US_ASCII)));
        assertEquals(pair.getPublic(), publicKey);

        String order = "out_trade_no=T20240701&total_amount=5.50&subject=认证服务费";
        byte[] sign = java.util.Base64.getDecoder().decode(SignUtils.sign(order, privateKey, true));
        assertTrue(SignUtils.verify256(order, sign, publicKey));
        assertFalse(SignUtils.verify256(order.replace("5.50", "0.01"), sign, publicKey));
        KeyPairGenerator other = KeyPairGenerator.getInstance("RSA");
        other.initialize(2048);
        assertFalse(SignUtils.verify256(order, sign, other.generateKeyPair().getPublic()));
        // A SHA1withRSA signature is not a SHA256withRSA one.
        byte[] sha1 = java.util.Base64.getDecoder().decode(SignUtils.sign(order, privateKey, false));
        assertFalse(SignUtils.verify256(order, sha1, publicKey));
        assertNull(SignUtils.sign(order, "bm90IGEga2V5", true));
    }

    /** RotaterUtil: NV21 turns clockwise; 90 twice is 180, 90 then 270 is the original, 0 leaves it. */
    @Test
    public void rotateNv21() {
        int w = 6, h = 4;
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            nv21[i] = (byte) i;
        }
        byte[] r90 = RotaterUtil.rotate(nv21, w, h, 90);
        // Rotated image is h wide: its top-left pixel is the original bottom-left, its top-right the original top-left.
        assertEquals(nv21[(h - 1) * w], r90[0]);
        assertEquals(nv21[0], r90[h - 1]);
        // First chroma pair (V,U) of the result is the bottom-left pair of the original chroma plane.
        int uv = w * h + (h / 2 - 1) * w;
        assertEquals(nv21[uv], r90[w * h]);
        assertEquals(nv21[uv + 1], r90[w * h + 1]);

        assertArrayEquals(RotaterUtil.rotate(nv21, w, h, 180), RotaterUtil.rotate(r90, h, w, 90));
        assertArrayEquals(nv21, RotaterUtil.rotate(r90, h, w, 270));
        assertSame(nv21, RotaterUtil.rotate(nv21, w, h, 0));
    }

    /** RandomUUID and SharePreUtils: one device id kept in the shared "config" file until clearData. */
    @Test
    public void deviceIdAndPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreUtils.saveLongData(context, "startTimes", 2L); // only the long helper so far
        SharePreUtils.clearData();
        assertEquals(0L, SharePreUtils.getLongData(context, "startTimes", 0L));
        String uuid = RandomUUID.UUID(context);
        assertTrue(uuid, uuid.matches("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}"));
        assertEquals(uuid, RandomUUID.UUID(context));
        assertNotEquals(RandomUUID.getUUID(false), RandomUUID.getUUID(false));

        // The helpers and the app's direct reads (WelcomeActivity.workLogin) share the "config" file.
        SharePreUtils.saveBooleanData(context, "islogin", true);
        SharePreUtils.saveBooleanSp(context, "IsChange", true);
        assertTrue(context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("islogin", false));
        assertTrue(SharePreUtils.getBooleanData(context, "IsChange", false));
        assertEquals(uuid, context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("uuidKey", ""));

        SharePreUtils.clearData();
        assertNotEquals(uuid, RandomUUID.UUID(context));
    }
}
