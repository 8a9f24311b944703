package com.minigod.android.utils;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and password encryption.
 * <p>
 * sign: adds "timestamp" (ms) and "sign" = hex HMAC-SHA256(SIGN_KEY) over the envelope's other
 * top-level fields, sorted by name, as "name=value" joined by "&" (objects as their JSON text).
 * <p>
 * encrypt: AES-128/CBC/PKCS5 with a random key; "encryptStr" = Base64(iv + cipher text),
 * "key" = Base64(RSA/PKCS1 of the AES key under the server's public key).
 */
public class JFSecurityUtils {

    static final String SIGN_KEY = "c2f6b0e4a95d4d1e8b37f0a1d6e9c5b2";

    static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/NemFkTW4vjPXZlcSryqULJ+jqhHolT82pV5aIOudXDxhJ3sN3xYbQUNkql3TAPXlVNRPocrAj9xOw/7CdziuE+XP1PuMwfWCuQWgzyRUESEofj0uu4kfZq/RLJl8U2d43joK07VnBH7tXZ9GSxHYyjL0dGDdvzJ/UVGCEFiVnQIDAQAB";

    private static JFSecurityUtils instance;

    private final SecureRandom random = new SecureRandom();

    private byte[] aesKey;

    private JFSecurityUtils() {
    }

    public static synchronized JFSecurityUtils getInstance(Context context) {
        if (instance == null) {
            instance = new JFSecurityUtils();
        }
        return instance;
    }

    /**
     * Signs the request in place.
     */
    public void sign(JSONObject req) {
        if (req == null) {
            return;
        }
        ReqParamUtils.putValue(req, "timestamp", System.currentTimeMillis());
        req.remove("sign");
        ReqParamUtils.putValue(req, "sign", signature(req));
    }

    /**
     * Signature of every top-level field except "sign".
     */
    public static String signature(JSONObject req) {
        List<String> names = new ArrayList<>();
        Iterator<String> it = req.keys();
        while (it.hasNext()) {
            String name = it.next();
            if (!"sign".equals(name)) {
                names.add(name);
            }
        }
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(name).append('=').append(req.opt(name));
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return EncryptUtil.toHex(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts a password for the server. keepKey true reuses the AES key of former calls (made
     * on first use), so any call's "key" opens them all (ModifyTradePwdPresenter sends the old and
     * new password with the new one's key); false makes a fresh key. Returns "encryptStr" and
     * "key"; an empty map if encryption fails.
     */
    public HashMap<String, String> encrypt(String plain, boolean keepKey) {
        HashMap<String, String> result = new HashMap<>();
        try {
            synchronized (this) {
                if (!keepKey || aesKey == null) {
                    aesKey = new byte[16];
                    random.nextBytes(aesKey);
                }
            }
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
            byte[] body = aes.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);

            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(SERVER_PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);

            result.put("encryptStr", Base64.encodeToString(out, Base64.NO_WRAP));
            result.put("key", Base64.encodeToString(rsa.doFinal(aesKey), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            result.clear();
        }
        return result;
    }
}
