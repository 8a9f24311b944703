package com.minigod.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ReqParamUtilsTest {

    /** Private half of JFSecurityUtils.SERVER_PUBLIC_KEY, as the server holds it. */
    static final String SERVER_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAL816YWRNbi+M9dmVxKvKpQsn6OqEeiVPzalXlog651cPGEnew3fFhtBQ2SqXdMA9eVU1E+hysCP3E7D/sJ3OK4T5c/U+4zB9YK5BaDPJFQRISh+PS67iR9mr9EsmXxTZ3jeOgrTtWcEfu1dn0ZLEdjKMvR0YN2/Mn9RUYIQWJWdAgMBAAECgYAxGyho/Bz+4CIyPH86NjBKM5egEapdwA6m+xtbLD82f5ymGtyYeGWWBFHJhZNpAEMmbX3FIbkPcSLUO7Ouv62XXafJ2lLmvF7aHGp0siPbNfCSiJuMs5bO7z3cecq9y0DOt28AoIA+BSLqEFr0bFRJGY1v4mah1ifixNbElVJtQQJBAONh0XfrsXvtCq4vN4wq0+OaZggJV2Jr92ZZdZFPphhvmJdvXFbVwNoWkY76UxaNJUwXbbASfeBNSi79ZORkGE0CQQDXRqi20e+DlEHIueQDQFvf5dCqR8bfn6Z8tn1ROjzWWEMy6p8p48NZErFUP7sLn36j5XK485zV8NwNmrZlaxqRAkEA13GHl6iqslEXHZN/fj/WJIHWyyaOtaK29zMsQlLFfcG/Qz0wsNY3tGxN3rswnt19yWspcvsSacTR1VQilISCwQJBAJYKNFq/dS0C7tqk3Qt7Fs21UjrsLer8TcBMPImZin9mIufg6K/8g9GYGqn6hTYzosM+jzfi6uOdrPF6bDfBb1ECQFa12q+DQ0Sa3aK5s+aq+gfcqR7hqSDd5VkxfPGF+GABSTfNRCeFkYWtsNbuqOVP7NH+GxmLF48uYpq87B3YHDY=";

    @Test
    public void envelopeWrapsParamsWithSessionAndTradeSid() throws Exception {
        JSONObject params = new JSONObject().put("assetId", "00700.HK");
        JSONObject req = ReqParamUtils.getReqTradeParam(params, "SID1");
        assertEquals("1.0", req.getString("version"));
        assertEquals("00700.HK", req.getJSONObject("params").getString("assetId"));
        assertEquals("", req.getJSONObject("params").getString("sessionId"));
        assertEquals("SID1", req.getString("sid"));
        assertNotEquals(req.getString("id"), ReqParamUtils.getReqParam(new JSONObject()).getString("id"));

        ReqParamUtils.getReqParam(params, "S-9");
        assertEquals("S-9", params.getString("sessionId"));
    }

    @Test
    public void signCoversEveryFieldAndDetectsTampering() throws Exception {
        JSONObject req = ReqParamUtils.getReqParam(new JSONObject().put("pwd", "x"));
        JFSecurityUtils.getInstance(null).sign(req);
        assertTrue(req.has("timestamp"));
        assertEquals(req.getString("sign"), JFSecurityUtils.signature(req));
        assertEquals(64, req.getString("sign").length());

        req.getJSONObject("params").put("pwd", "y");
        assertNotEquals(req.getString("sign"), JFSecurityUtils.signature(req));
    }

    @Test
    public void encryptedPasswordOpensWithServerPrivateKey() throws Exception {
        HashMap<String, String> out = JFSecurityUtils.getInstance(null).encrypt("Trade#123", true);

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(SERVER_PRIVATE_KEY, Base64.NO_WRAP))));
        byte[] aesKey = rsa.doFinal(Base64.decode(out.get("key"), Base64.NO_WRAP));
        byte[] data = Base64.decode(out.get("encryptStr"), Base64.NO_WRAP);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(data, 0, 16));
        assertEquals("Trade#123", new String(aes.doFinal(data, 16, data.length - 16), "UTF-8"));

        assertNotEquals(out.get("encryptStr"), JFSecurityUtils.getInstance(null).encrypt("Trade#123", true).get("encryptStr"));
    }
}
