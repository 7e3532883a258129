/*
 * Lazily creates a shared singleton around the Android Keystore, an AES key generator and an
 * AES/GCM cipher. It builds crypto objects for fingerprint authentication, either from a caller's
 * Signature or from the keystore key "key-user-biometric", which requires user authentication.
 * initCipher creates that key when it is missing and keeps a KEY_CREATED flag in the
 * BIOMETRICS_PREFERENCES file. createCryptoObject deletes and recreates the key once when it has
 * been permanently invalidated.
 */
package biometric;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.biometric.BiometricPrompt;

import com.quanerex.android.commons.utils.logging.Log;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class CryptoHelper {
    public static CryptoHelper cryptoHelper;
    public Cipher cipher;
    public KeyGenerator keyGenerator;
    public KeyStore keyStore;

    /**
     * If any setup step throws, the singleton stays null, null is returned, and the next call
     * tries again.
     */
    public static CryptoHelper getInstance() {
        if (cryptoHelper == null) {
            try {
                CryptoHelper instance = new CryptoHelper();
                instance.keyStore = KeyStore.getInstance("AndroidKeyStore");
                instance.keyStore.load(null);
                instance.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                instance.cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cryptoHelper = instance;
            } catch (Exception e) {
                Log.debug(e, "Error al crear instancia de CryptoUtils");
            }
        }
        return cryptoHelper;
    }

    public final KeyGenParameterSpec createKeyGenParameterSpec() {
        return new KeyGenParameterSpec.Builder("key-user-biometric", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setUserAuthenticationRequired(true).build();
    }

    public final boolean hasPreference(Context context, String key) {
        return context.getSharedPreferences("BIOMETRICS_PREFERENCES", Context.MODE_PRIVATE).contains(key);
    }

    /**
     * Any failure yields null instead of an exception.
     */
    public SecretKey generateKey() {
        try {
            this.keyGenerator.init(createKeyGenParameterSpec());
            return this.keyGenerator.generateKey();
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean getPreferenceBoolean(Context context, String key) {
        return context.getSharedPreferences("BIOMETRICS_PREFERENCES", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * KEY_CREATED trace: a first key with no flag stored writes false; a key recreated while the
     * flag is false writes true; a key recreated while it is true writes false. An existing key
     * with no flag writes false. Security exceptions are logged and rethrown; other exceptions
     * yield null.
     */
    public Cipher initCipher(Context context) throws InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        try {
            SecretKey key = getSecretKey();
            if (key == null) {
                key = generateKey();
                setKeyCreated(context, isKeyRecreateNeeded(context));
            } else if (!isKeyStored(context)) {
                setKeyCreated(context, false);
            }
            this.cipher.init(Cipher.ENCRYPT_MODE, key);
            return this.cipher;
        } catch (GeneralSecurityException e) {
            Log.debug(e, "Key invalidada");
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    public FingerprintManager.CryptoObject createCryptoObject(Context context) {
        try {
            return new FingerprintManager.CryptoObject(initCipher(context));
        } catch (KeyPermanentlyInvalidatedException e) {
            // An invalidated key is deleted and created again; a further failure yields null.
            try {
                this.keyStore.deleteEntry("key-user-biometric");
                return new FingerprintManager.CryptoObject(initCipher(context));
            } catch (GeneralSecurityException e2) {
                return null;
            }
        } catch (GeneralSecurityException e) {
            // Any other security failure yields null, and the caller then authenticates without crypto.
            return null;
        }
    }

    public BiometricPrompt.CryptoObject wrapSignature(Signature signature) {
        return new BiometricPrompt.CryptoObject(signature);
    }

    public FingerprintManager.CryptoObject createFingerprintCryptoObject(Signature signature) {
        return new FingerprintManager.CryptoObject(signature);
    }

    public SecretKey getSecretKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        return (SecretKey) this.keyStore.getKey("key-user-biometric", null);
    }

    /**
     * Null context yields false. KEY_CREATED reads false when absent; isKeyStored checks only its
     * presence, so a recreate is needed when the flag is present but false.
     */
    public boolean isKeyCreated(Context context) {
        return context != null && getPreferenceBoolean(context, "KEY_CREATED");
    }

    public boolean isKeyStored(Context context) {
        return context != null && hasPreference(context, "KEY_CREATED");
    }

    public boolean isKeyRecreateNeeded(Context context) {
        return isKeyStored(context) && !isKeyCreated(context);
    }

    public final void putPreferenceBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("BIOMETRICS_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Null context writes nothing; apply saves the preference asynchronously.
     */
    public void setKeyCreated(Context context, boolean value) {
        if (context != null) {
            putPreferenceBoolean(context, "KEY_CREATED", value);
        }
    }
}
