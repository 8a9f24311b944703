/*
 * Binds and unlocks a trade token with the fingerprint sensor. Binding (setToken, then
 * authEncrypt) creates an AES key in the Android keystore that works only after a fingerprint
 * match, and when the scan succeeds it encrypts the token and saves ciphertext, IV, login type 1
 * and user code through FeatureLoginDBHelper. Unlocking (authDecrypt) rebuilds the cipher from the
 * saved IV and on a match decrypts the stored token. Both flows show a non-cancelable dialog,
 * start the scan 500 ms later and report through the callback given to setCallback; the shared
 * purpose field decides which branch onAuthenticationSucceeded takes.
 */
package com.valbetor.userlib.feature;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.valbetor.common.utils.ToastUtil;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.userlib.R;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.dialog.FingerPrintDialog;
import com.valbetor.userlib.ivew.FingerprintAuthenticationCallback;
import com.valbetor.userlib.util.FeatureLoginDBHelper;

import java.security.KeyStore;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

@SuppressWarnings("all")
public class FingerprintHelper extends FingerprintManagerCompat.AuthenticationCallback {
    private FingerprintManagerCompat mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    private KeyguardManager mKeyManager;
    private FingerprintAuthenticationCallback callback;
    private KeyStore mStore;
    /**
     * Cipher.ENCRYPT_MODE or DECRYPT_MODE, set when a flow's delayed task runs and read again when
     * the scan succeeds, so only one flow should be in progress at a time.
     */
    private int purpose;
    /**
     * Plain token to bind; if it is empty when an encrypt scan succeeds, that branch returns
     * without calling back.
     */
    private String token;
    private FingerPrintDialog fingerDialog;
    private Context context;

    public FingerprintHelper(Context context) {
        this.context = context;
        // A failure here leaves the fields null; the public checks catch the resulting exception
        // and return false.
        try {
            mFingerprintManager = FingerprintManagerCompat.from(context);
            mKeyManager = (KeyguardManager) context.getSystemService(android.content.Context.KEYGUARD_SERVICE);
            mStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates an AES key under keyName for CBC with PKCS7 padding that can be used only after user
     * authentication, which is why the cipher goes to the scan and is used only in
     * onAuthenticationSucceeded. Errors are not rethrown: a toast is shown and initCipher then
     * goes on with whatever key exists under the name.
     */
    @TargetApi(23)
    private void generaKey(String keyName) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            mStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            ToastUtil.showToast(context, R.string.user_fingerprint_bind_fail);
        }
    }

    /**
     * Builds the cipher for the current purpose and starts the scan with it; every failure is
     * rethrown as RuntimeException so the caller's catch closes the dialog and reports failure.
     */
    private void initCipher(String keyName, byte[] ivBytes) {
        Cipher cipher;
        try {
            // A KeyStore must be loaded before getKey; the Android keystore takes null as its load
            // parameter.
            mStore.load(null);
            SecretKey key = (SecretKey) mStore.getKey(keyName, null);
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Encryption passes no IV, so the cipher picks one that is read back with getIV and
            // stored; decryption must get that same IV for the plain bytes to come out right.
            if (purpose == Cipher.ENCRYPT_MODE) {
                cipher.init(purpose, key);
            } else {
                cipher.init(purpose, key, new IvParameterSpec(ivBytes));
            }
            FingerprintManagerCompat.CryptoObject cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
            // A fresh signal for each scan, so cancelFinger stops only the latest one.
            mCancellationSignal = new CancellationSignal();
            mFingerprintManager.authenticate(cryptoObject, 0, mCancellationSignal, this, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 判断设备是否支持指纹识别
     *
     * @return true 支持指纹识别
     */
    public boolean isHardwareDetected() {
        try {
            // Returns false instead of throwing, including when the constructor could not create
            // the manager.
            return mFingerprintManager.isHardwareDetected();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 判断是否已经录入指纹
     * mFingerprintManager.isHardwareDetected() 为true时才能调用
     *
     * @return true 已经有录入的指纹
     */
    public boolean isHasEnrolledFingerprints() {
        try {
            return mFingerprintManager.hasEnrolledFingerprints();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 判断系统是否启动指纹和锁屏
     * mFingerprintManager.isHardwareDetected() 为true时才能调用
     * mFingerprintManager.hasEnrolledFingerprints() 为ture时才能调用
     *
     * @return true 系统已启用已经启用指纹和锁屏
     */
    private boolean isKeyguardSecure() {
        try {
            // Any exception counts as no secure lock screen.
            return mKeyManager.isKeyguardSecure();
        } catch (Exception e) {
            return false;
        }
    }

    public void setCallback(FingerprintAuthenticationCallback callback) {
        this.callback = callback;
    }

    /**
     * 展示指纹弹窗
     */
    private void showFingerDialog() {
        try {
            // The anonymous subclass makes the dialog's close action also cancel the running scan,
            // so closing it does not leave the sensor listening.
            fingerDialog = new FingerPrintDialog(context, R.style.SheetDialogStyle){
                @Override
                public void closeDialog(){
                    this.dismiss();
                    FingerprintHelper.this.cancelFinger();
                }
            };
            // With cancelable off, the back key and outside taps do not close the dialog; only
            // closeDialog or cancelFingerDialog do.
            fingerDialog.setCancelable(false);
            fingerDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 指纹识别加密（绑定）
     *
     * @param keyName
     */
    public void authEncrypt(final String keyName) {
        showFingerDialog();
        // The dialog appears at once and key and scan setup follow 500 ms later through a Handler
        // on the calling thread's Looper, so this must be called from a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                purpose = Cipher.ENCRYPT_MODE;
                try {
                    // A key is generated on every bind before the cipher is built on it.
                    generaKey(keyName);
                    initCipher(keyName, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    cancelFingerDialog();
                    onAuthenticationFailed();
                }
            }
        }, 500);
    }

    /**
     * 指纹识别解密
     *
     * @param keyName
     */
    public void authDecrypt(final String keyName) {
        // Reads the stored IV for keyName. If there is no saved record, no scan starts, the dialog
        // is closed and the callback is told of the failure.
        showFingerDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    purpose = Cipher.DECRYPT_MODE;
                    FeatureLoginEntity entity = FeatureLoginDBHelper.queryLoginInfo(context, keyName);
                    // The IV was saved as URL_SAFE Base64; a 16-byte AES block IV is 24 characters
                    // and decodes back to the 16 bytes CBC needs.
                    initCipher(keyName, Base64.decode(entity.getIv(), Base64.URL_SAFE));
                } catch (Exception e) {
                    e.printStackTrace();
                    cancelFingerDialog();
                    onAuthenticationFailed();
                }
            }
        }, 500);
    }

    /**
     * 撤销指纹识别
     */
    public void cancelFinger() {
        // Cancels only a signal that is still active; the cancel error the scan then reports is
        // dropped by onAuthenticationError.
        if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
    }

    public void cancelFingerDialog() {
        // When the context is an Activity that is finishing or destroyed, the dialog is left alone
        // rather than dismissed from a dying window.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        if (fingerDialog != null && fingerDialog.isShowing())
            fingerDialog.dismiss();
    }

    /**
     * 指纹识别验证失败,不可再进行其他操作
     */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Cancel errors, such as those from cancelFinger or the dialog's close action, are not
        // passed on, so a user cancel is not shown as an error; every other code is forwarded with
        // its text.
        switch (errMsgId) {
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                //用户点击取消按钮
                break;
            default:
                if (callback != null) {
                    callback.onAuthenticationError(errMsgId, errString);
                }
                break;
        }

    }

    /**
     * 指纹识别失败,可再进行其他操作
     */
    @Override
    public void onAuthenticationFailed() {
        // Runs when the system rejects a finger, while the scan keeps listening, and is also
        // called directly by authEncrypt and authDecrypt when setup fails.
        if (callback != null) {
            callback.onAuthenticationFail();
        }
    }

    /**
     * 指纹识别帮助
     */
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Forwards hint code and text unchanged; the scan stays active.
        if (callback != null) {
            callback.onAuthenticationHelp(helpMsgId, helpString);
        }
    }

    /**
     * 指纹识别成功
     */
    @Override
    public void onAuthenticationSucceeded(@NonNull FingerprintManagerCompat.AuthenticationResult result) {
        // The dialog closes first, so it goes away even when no callback is set.
        cancelFingerDialog();
        if (callback == null) return;
        // Without a crypto object there is no unlocked cipher, so the result counts as a failure.
        if (null == result.getCryptoObject()) {
            callback.onAuthenticationFail();
            return;
        }
        Cipher cipher = result.getCryptoObject().getCipher();
        if (purpose == Cipher.DECRYPT_MODE) {
            // The ciphertext comes from the record of the signed-in user's code, while the IV came
            // from authDecrypt's keyName record, so both must come from the same bind to decrypt.
            FeatureLoginEntity entity = FeatureLoginDBHelper.queryLoginInfo(context, STKUserInfoManager.getUserInfo(context).getUserCode());
            if (null == entity) {
                callback.onAuthenticationFail();
                return;
            }
            String cipherToken = entity.getToken();
            if(TextUtils.isEmpty(cipherToken)){
                callback.onAuthenticationFail();
                return;
            }
            // Decoded with the same NO_WRAP and URL_SAFE flags used when it was stored.
            byte[] encTokenBytes = Base64.decode(cipherToken, Base64.NO_WRAP | Base64.URL_SAFE);
            try {
                byte[] decryptionResult = cipher.doFinal(encTokenBytes);
                // Bytes become text with the platform charset, the same default that getBytes used
                // when encrypting.
                String trToken = new String(decryptionResult);
                callback.onAuthenticationSucceeded(purpose, trToken);
            } catch (BadPaddingException e) {
                e.printStackTrace();
                callback.onAuthenticationFail();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
                callback.onAuthenticationFail();
            }

        } else {
            try {
                // With no token set this returns without any callback.
                if (TextUtils.isEmpty(token)) return;

                // Trade token and login type are set before encryption, so they stay set even if
                // the encryption below fails.
                STKUserInfoManager.setTradeToken(token);
                // 1 为指纹登录类型
                STKUserInfoManager.setCurrentLoginType(1);

                // PKCS7 padding rounds the ciphertext up to whole 16-byte blocks, so a 20-byte
                // token gives 32 bytes, which Base64 turns into 44 characters.
                byte[] encTokenBytes = cipher.doFinal(token.getBytes());
                byte[] iv = cipher.getIV();

                // These flags, NO_WRAP and URL_SAFE for the token and URL_SAFE alone for the IV,
                // match the ones authDecrypt and the decrypt branch use to read them back.
                String ciphertoken = Base64.encodeToString(encTokenBytes, Base64.NO_WRAP | Base64.URL_SAFE);
                String strIv = Base64.encodeToString(iv, Base64.URL_SAFE);
                FeatureLoginEntity entity = new FeatureLoginEntity();
                entity.setToken(ciphertoken);
                entity.setIv(strIv);
                entity.setLoginType(1);
                entity.setUserCode(STKUserInfoManager.getUserInfo(context).getUserCode());
                FeatureLoginDBHelper.updateLoginInfo(context, entity);

                // The caller receives the Base64 ciphertext, not the plain token.
                callback.onAuthenticationSucceeded(purpose, ciphertoken);
            } catch (BadPaddingException e) {
                e.printStackTrace();
                callback.onAuthenticationFail();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
                callback.onAuthenticationFail();
            }

        }
    }

    /**
     * Must be set before an authEncrypt scan succeeds, since the success branch reads it then.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
