/*
 * Static string helpers: AES encryption of a text to Base64, extraction of the text after a marker
 * character, and hex SHA-256 and MD5 digests. Encryption and hashing failures come back as null
 * rather than being thrown.
 */
package com.quanerex.android.devices_sdk.devices.helpers;

import android.util.Base64;
import android.util.Log;

import app.brivilix.CrashReporter;
import app.location3.ValueUtils;

import com.quanerex.android.commons.brivilix.TrackableException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {

    /** Logging TAG */
    public static final String TAG = "f";

    private static final String DEFAULT_KEY = "YOUR_AES_KEY_16B";

    /**
     * The key is ValueUtils.coalesce of the given key and DEFAULT_KEY. Its bytes, in the platform
     * default charset, must be 16, 24 or 32 long for AES, or init throws InvalidKeyException. The
     * text is encrypted in one doFinal call and Base64-encoded without line breaks. The listed
     * crypto exceptions return null silently; any other exception is reported to CrashReporter and
     * also yields null.
     */
    public static String encrypt(String packages, String encryptionKey) {
        String cryptoKey = (String) ValueUtils.coalesce(encryptionKey, DEFAULT_KEY);
        try {
            SecretKeySpec e = new SecretKeySpec(cryptoKey.getBytes(), "AES");
            Cipher cipher =
                    Cipher.getInstance("AES/" + "ECB/" + "PKCS7Padding" /* Cipher mode/Padding */);
            cipher.init(Cipher.ENCRYPT_MODE, e);
            byte[] encrypted = cipher.doFinal(packages.getBytes());
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException
                | InvalidKeyException
                | NoSuchPaddingException
                | BadPaddingException
                | IllegalBlockSizeException
                | UnsupportedOperationException
                | IllegalStateException ignored) {
            // Do nothing
        } catch (final Exception e) {
            CrashReporter.recordException(
                    new TrackableException("Error encrypting packages info", e));
        }
        return null;
    }

    public static String getDomain(String account) {
        // Searches for code point 64: when it is absent the result is an empty string, and when it
        // is the last character the result is also empty.
        int i = account.indexOf(64);
        return i == -1 ? "" : account.substring(i + 1);
    }

    public static  String sha256(String value) {
        String sha256 = null;

        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            final byte[] hash = messageDigest.digest(value.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the hash as positive, and the %064x width left-pads
            // with zeros, so a digest that starts with zero bytes still gives 64 hex digits. A
            // null value throws before this point.
            sha256 = String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            Log.w(TAG, "Error hashing app: " + e.getMessage());
        }
        return sha256;
    }

    public static String md5(final String value) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            final byte[] hash = messageDigest.digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            Log.w(TAG, "Error hashing app: " + e.getMessage());
            return null;
        }
    }
}
