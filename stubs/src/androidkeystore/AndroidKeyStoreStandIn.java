/*
 * Every KeyStore instance obtained from this provider reads and writes the same static map, so an
 * entry set through one is seen by all others until it is deleted.
 */
package androidkeystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's "AndroidKeyStore" JCA provider, which the JVM under Robolectric does
 * not have: an in-memory key store of secret keys, kept for the life of the process. Installed
 * only where no AndroidKeyStore provider exists (on a device the platform's stays in use). Key
 * protection parameters (KeyProtection) are accepted and not enforced.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android key store");
        put("KeyStore.AndroidKeyStore", Spi.class.getName());
    }

    public static void installIfMissing() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    public static final class Spi extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) throws KeyStoreException {
            if (!(entry instanceof KeyStore.SecretKeyEntry)) {
                throw new KeyStoreException("only secret keys are kept by the stand-in");
            }
            KEYS.put(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey());
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not supported by the stand-in");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // Certificates are rejected here, unlike the platform's AndroidKeyStore, which keeps
            // trusted certificate entries.
            throw new KeyStoreException("certificates are not supported by the stand-in");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Storing does nothing here, whereas the platform's AndroidKeyStore throws
         * UnsupportedOperationException when asked to write itself to a stream.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
