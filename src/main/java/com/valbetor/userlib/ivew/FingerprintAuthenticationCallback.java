/*
 * Callback for a fingerprint check: failure, help or error with message ids, or success with type
 * and token.
 */
package com.valbetor.userlib.ivew;

public interface FingerprintAuthenticationCallback {
    void onAuthenticationFail();
    void onAuthenticationHelp(int helpMsgId, CharSequence helpString);
    void onAuthenticationError(int errMsgId, CharSequence errString);
    void onAuthenticationSucceeded(int type, String token);
}
