package com.quanerex.android.mobile_cryptography.core.configurator

import android.content.Context
import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AliasStore
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AndroidKeyStoreHelper
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.KeyRepositoryLocal
import com.quanerex.android.mobile_cryptography.core.util.CacheUtils
import app.configuration.ConfigurableDefaults
import app.crypto2.RsaEncryptor
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import crypto.keystore.AliasService
import crypto.keystore.EncryptionServiceImpl
import crypto.keystore.RsaSignerServiceImpl
import crypto.service.Encryptor
import crypto.service.KeyService
import crypto.seed.RsaSha256Signer

/**
 * Responsible for configuring the Configurable interface on the Cold start of SDK.
 * It can retrieve the KeyService instance. Also, this class unifies the reset methods
 * on key manager and crypto service.
 *
 * @property cryptoService the instance of the KeyService.
 */
class CryptoConfigurator : Configurable, EventSubscriber{

    private var keyManager: Encryptor? = null
    private var cryptoService: KeyService? = null

    companion object {}

    /**
     * @see [Configurable.getPriority]
     */
    override fun getPriority(): Int = ConfigurableDefaults.defaultPriority(this)

    /**
     * @see [Configurable.configure]
     */
    override fun configure(context: Context) {
        // Stored aliases are loaded before the logout subscription exists, so a reset cannot run
        // against an unloaded cache.
        CacheUtils.loadStoredAliases()
        // Every "auth_logout" event reaches onEvent, which wipes both stores.
        EventDispatcher.subscribe("auth_logout", this)
    }

    /**
     * Lazy getter for keyService.
     */
    fun getCryptoService() : KeyService {
        // Built on first use and reused afterwards. resetAll goes through these getters, so it
        // creates the services if needed and a reset always runs.
        if (cryptoService == null) {
            cryptoService = RsaSignerServiceImpl(RsaSha256Signer(), AndroidKeyStoreHelper(), AliasService(AliasStore()))
        }
        return cryptoService!!
    }

    /**
     * Lazy getter for the encryption service.
     */
    fun getKeyManager(): Encryptor {
        if (keyManager == null) {
            keyManager = EncryptionServiceImpl(RsaEncryptor(), KeyRepositoryLocal())
        }
        return keyManager!!
    }

    /**
     * Resets the datastores of the crypto service and the key manager.
     */
    fun resetAll() {
        // The crypto service is reset first. If that reset throws, the key manager is not reset.
        getCryptoService().reset()
        getKeyManager().reset()
    }


    override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)

    /**
     * The bundle content is ignored. Any event delivered here triggers a full reset.
     */
    override fun onEvent(bundle: Bundle) {
        resetAll()
    }

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)

}
