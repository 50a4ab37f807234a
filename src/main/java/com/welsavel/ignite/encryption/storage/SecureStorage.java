/*
 * Keeps a single encrypted secret in a private SharedPreferences file. storeSecret encrypts
 * through CryptoManager and saves the IV and ciphertext together as a two-element JSON array under
 * one key. getSecret reads that array back, decodes the IV and decrypts. Failures are not thrown
 * to callers: they are sent as ENCRYPTION_EXCEPTION events carrying a store or extract error code,
 * and getSecret then returns a constant fallback string. Below API 23 both methods only log an
 * error.
 */
package com.welsavel.ignite.encryption.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.events.ErrorCode;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.logger.AppLogger;
import com.welsavel.ignite.authenticator.utils.events.EventParams;
import com.welsavel.ignite.encryption.CryptoManager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;

public final class SecureStorage {

    public final CryptoManager cryptoManager;
    public final SharedPreferences prefs;

    public SecureStorage(Context context) {
        // MODE_PRIVATE limits the preferences file to this app.
        prefs = context.getSharedPreferences(decrypt_string.decrypt(new int[]{35648, 47, 36, 52, 31, 51, 52, 47, 50, 33, 39, 37}), Context.MODE_PRIVATE);
        // initKey is not called in this class, and until it runs on this CryptoManager, encrypt
        // and decrypt return null.
        cryptoManager = new CryptoManager();
    }

    public final void storeSecret(String plainText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppLogger.error(
                    decrypt_string.decrypt(new int[]{38908, 171, 147, 146, 219, 136, 220, 159, 157, 159, 148, 153, 220, 209, 220, 144, 147, 139, 220, 189, 146, 152, 142, 147, 149, 152, 220, 138, 153, 142, 143, 149, 147, 146})
            );
            return;
        }
        try {
            // If the key was never loaded, encrypt returns null and the next use of encryptedPair
            // throws NullPointerException. The general catch then reports it as an event.
            Pair<String, String> encryptedPair = cryptoManager.encrypt(plainText);
            // Stored as a JSON array of [iv, cipherText]
            final JSONArray itemToStore = new JSONArray();
            // Order matters: index 0 is the Base64 IV and index 1 is the Base64 ciphertext, the
            // positions getSecret reads.
            itemToStore.put(encryptedPair.first).put(encryptedPair.second);
            // apply writes in the background. Storing again replaces the previous secret under the
            // same key.
            prefs.edit().putString(decrypt_string.decrypt(new int[]{9864, 231, 236, 252}), itemToStore.toString()).apply();
        } catch (IOException |
                InvalidAlgorithmParameterException |
                NoSuchAlgorithmException |
                NoSuchPaddingException |
                InvalidKeyException e) {
            // Checked crypto and I/O failures and any other Exception are reported the same way,
            // so storeSecret never throws an Exception to its caller.
            EventDispatcher.sendEvent(
                    EventType.ENCRYPTION_EXCEPTION,
                    EventParams.toEventParams(
                            e,
                            ErrorCode.FAILED_STORE_ENCRYPTED_DATA
                    )
            );
        } catch (Exception e) {
            EventDispatcher.sendEvent(
                    EventType.ENCRYPTION_EXCEPTION,
                    EventParams.toEventParams(
                            e,
                            ErrorCode.FAILED_STORE_ENCRYPTED_DATA
                    )
            );
        }
    }

    public final String getSecret() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppLogger.error(
                    decrypt_string.decrypt(new int[]{6378, 169, 139, 132, 205, 158, 202, 152, 143, 158, 152, 131, 143, 156, 143, 202, 137, 139, 137, 130, 143, 142, 202, 142, 139, 158, 139, 202, 199, 202, 134, 133, 157, 202, 171, 132, 142, 152, 133, 131, 142, 202, 156, 143, 152, 153, 131, 133, 132})
            );
            // The same fallback value is returned on every failure path of getSecret.
            return decrypt_string.decrypt(new int[]{58033});
        }
        String storedValue = prefs.getString(decrypt_string.decrypt(new int[]{28925, 146, 153, 137}), null);
        // A missing or empty entry skips decryption and goes straight to the fallback string.
        if (!TextUtils.isEmpty(storedValue)) {
            try {
                JSONArray array = new JSONArray(storedValue);
                String iv = array.getString(0);
                String cipherText = array.getString(1);
                // Only the IV is decoded here, because decryptData decodes the Base64 ciphertext
                // itself.
                byte[] decodedIV = Base64.decode(iv, Base64.DEFAULT);
                // decrypt returns null if cryptoManager's key was never loaded.
                String data = cryptoManager.decrypt(cipherText, decodedIV);
                return data;
            } catch (IOException |
                    JSONException |
                    InvalidAlgorithmParameterException |
                    NoSuchAlgorithmException |
                    NoSuchPaddingException |
                    InvalidKeyException e) {
                // A malformed JSON array or a cipher failure is reported with the extract error
                // code, and the caller gets the fallback string rather than an exception.
                EventDispatcher.sendEvent(
                        EventType.ENCRYPTION_EXCEPTION,
                        EventParams.toEventParams(
                                e,
                                ErrorCode.FAILED_EXTRACT_ENCRYPTED_DATA
                        )
                );
                return decrypt_string.decrypt(new int[]{58033});
            } catch (Exception e) {
                EventDispatcher.sendEvent(
                        EventType.ENCRYPTION_EXCEPTION,
                        EventParams.toEventParams(
                                e,
                                ErrorCode.FAILED_EXTRACT_ENCRYPTED_DATA
                        )
                );
                return decrypt_string.decrypt(new int[]{58033});
            }
        }
        return decrypt_string.decrypt(new int[]{58033});
    }


}
