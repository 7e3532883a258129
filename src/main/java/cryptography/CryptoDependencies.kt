/*
 * Lazily builds the cryptography use cases and keeps one instance of each, so callers share the
 * same object for the rest of the process. Each getter checks its own lateinit field, builds the
 * service graph on the first call and returns the stored instance after that. The getters share no
 * objects. Every call that builds a use case also builds its own encryptor or signer, key store
 * helper and repository instances, so two use cases never hold the same service object.
 */
package cryptography

import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AliasStore
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AndroidKeyStoreHelper
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.KeyRepositoryLocal
import crypto.keystore.AliasService
import crypto.keystore.EncryptionServiceImpl
import crypto.keystore.RsaSignerServiceImpl
import crypto.keystore.SeedSignerServiceImpl
import crypto.seed.HmacSha256Signer
import crypto.seed.RsaSha256Signer
import app.crypto.AliasSignUseCase
import app.crypto.AliasesProvider
import app.crypto.EncryptUseCase
import app.crypto.KeyEncodeUseCase
import app.crypto.KeyPairCreator
import app.crypto.PublicKeyProvider
import app.crypto.SecretKeyCreator
import app.crypto.SecretKeyProvider
import app.crypto.SecretKeySaver
import app.crypto.SeedStore
import app.crypto.SignUseCase
import app.crypto2.AesGcmEncryptor
import app.crypto2.RsaEncryptor

// Each dependency is created on first request and reused afterwards.
object CryptoDependencies {

    /**
     * Cached use case for RSA encryption; it stays unset until getEncodeFromPublicKey runs, and
     * reading it directly before that throws.
     */
    private lateinit var encodeFromPublicKey: EncryptUseCase

    fun getEncodeFromPublicKey(): EncryptUseCase {
        // isInitialized on the property reference is the only way to test a lateinit field without
        // triggering UninitializedPropertyAccessException.
        if (!::encodeFromPublicKey.isInitialized) {
            // Pairs the RSA encryptor with the local key repository.
            encodeFromPublicKey = EncryptUseCase(EncryptionServiceImpl(RsaEncryptor(), KeyRepositoryLocal()))
        }
        return encodeFromPublicKey
    }

    private lateinit var encodeWithIv: KeyEncodeUseCase

    fun getEncodeWithIv(): KeyEncodeUseCase {
        if (!::encodeWithIv.isInitialized) {
            // Same encryption service as the RSA getters, but built with the AES-GCM encryptor in
            // place of RSA.
            encodeWithIv = KeyEncodeUseCase(EncryptionServiceImpl(AesGcmEncryptor(), KeyRepositoryLocal()))
        }
        return encodeWithIv
    }

    private lateinit var generateAsymmetricKeyPair: KeyPairCreator

    fun getGenerateAsymmetricKeyPair(): KeyPairCreator {
        if (!::generateAsymmetricKeyPair.isInitialized) {
            // The RSA-SHA256 signer service gets the Android key store helper and an alias service
            // backed by AliasStore. getPublicKey and getSign build this same composition again as
            // separate instances.
            generateAsymmetricKeyPair = KeyPairCreator(
                RsaSignerServiceImpl(
                    RsaSha256Signer(),
                    AndroidKeyStoreHelper(),
                    AliasService(AliasStore())
                )
            )
        }
        return generateAsymmetricKeyPair
    }

    private lateinit var generateSymmetricSecretKey: SecretKeyCreator

    fun getGenerateSymmetricSecretKey(): SecretKeyCreator {
        if (!::generateSymmetricSecretKey.isInitialized) {
            // Built from the same parts as getEncodeFromPublicKey, but as a separate
            // EncryptionServiceImpl instance.
            generateSymmetricSecretKey = SecretKeyCreator(EncryptionServiceImpl(RsaEncryptor(), KeyRepositoryLocal()))
        }
        return generateSymmetricSecretKey
    }

    /**
     * Backing field for getAllAliases; it keeps the spelling getAllAlises as it stands.
     */
    private lateinit var getAllAlises: AliasesProvider

    fun getAllAliases(): AliasesProvider {
        if (!::getAllAlises.isInitialized) {
            // Aliases come from the seed signer service, which combines the Android key store
            // helper with the HMAC-SHA256 signer.
            getAllAlises = AliasesProvider(
                SeedSignerServiceImpl(
                    AndroidKeyStoreHelper(),
                    HmacSha256Signer()
                )
            )
        }
        return getAllAlises
    }

    private lateinit var publicKeyProvider: PublicKeyProvider

    fun getPublicKey(): PublicKeyProvider {
        if (!::publicKeyProvider.isInitialized) {
            publicKeyProvider = PublicKeyProvider(
                RsaSignerServiceImpl(
                    RsaSha256Signer(),
                    AndroidKeyStoreHelper(),
                    AliasService(AliasStore())
                )
            )
        }
        return publicKeyProvider
    }

    private lateinit var secretKeyProvider: SecretKeyProvider

    fun getSecretKey(): SecretKeyProvider {
        if (!::secretKeyProvider.isInitialized) {
            // Reads secret keys through an RSA-based encryption service over the local key
            // repository.
            secretKeyProvider = SecretKeyProvider(EncryptionServiceImpl(RsaEncryptor(), KeyRepositoryLocal()))
        }
        return secretKeyProvider
    }

    private lateinit var saveSecretKey: SecretKeySaver

    fun getSaveSecretKey(): SecretKeySaver {
        if (!::saveSecretKey.isInitialized) {
            // Saving uses its own service instance, separate from the one getSecretKey reads
            // through.
            saveSecretKey = SecretKeySaver(EncryptionServiceImpl(RsaEncryptor(), KeyRepositoryLocal()))
        }
        return saveSecretKey
    }

    private lateinit var sign: SignUseCase

    fun getSign(): SignUseCase {
        if (!::sign.isInitialized) {
            // Signs through the RSA-SHA256 key store signer, the same composition as
            // getGenerateAsymmetricKeyPair.
            sign = SignUseCase(
                RsaSignerServiceImpl(
                    RsaSha256Signer(),
                    AndroidKeyStoreHelper(),
                    AliasService(AliasStore())
                )
            )
        }
        return sign
    }

    private lateinit var signWithSeed: AliasSignUseCase

    fun getSignWithSeed(): AliasSignUseCase {
        if (!::signWithSeed.isInitialized) {
            // Signing by alias goes through the HMAC-SHA256 seed signer service instead of RSA.
            signWithSeed = AliasSignUseCase(
                SeedSignerServiceImpl(
                    AndroidKeyStoreHelper(),
                    HmacSha256Signer()
                )
            )
        }
        return signWithSeed
    }

    private lateinit var storeSeed: SeedStore

    fun getStoreSeed(): SeedStore {
        if (!::storeSeed.isInitialized) {
            // Seed storage uses the same seed signer composition as getAllAliases and
            // getSignWithSeed.
            storeSeed = SeedStore(
                SeedSignerServiceImpl(
                    AndroidKeyStoreHelper(),
                    HmacSha256Signer()
                )
            )
        }
        return storeSeed
    }
}
