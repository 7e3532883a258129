/*
 * Checks the DI state left once the test application has started. The core module's resolver holds
 * the application context, and lookups by class with an empty qualifier return the implementations
 * registered for share, permissions, contacts and cache keys. A throwaway BaseDependencyModule
 * covers the error paths. A factory that throws surfaces as InstanceCreationException with the
 * original message, and a key with no factory gives NoDefinitionFoundException naming the class
 * and qualifier.
 */
package com.quanerex.android.crab_di_android

import android.app.Application
import app.context3.getContext
import app.dependency.DependencyKey
import app.di.lazy.LazyDependency
import app.di2.CacheKeyModule
import app.di3.CoreModule
import app.events4.AdButtonState
import app.fallback.NoOpImpl
import com.quanerex.android.crab_di_android.core.exception.InstanceCreationException
import com.quanerex.android.crab_di_android.core.exception.NoDefinitionFoundException
import com.quanerex.android.mobile_contacts.core.manager.ContactsManagerImpl
import com.quanerex.android.mobile_permissions.permissions.PermissionManagerHolder
import com.quanerex.android.share.core.ShareManager
import contacts.ContactsManager
import core.CoreService
import core.di.CoreKoinModule
import di.BaseDependencyModule
import location.CloseAllAction
import login.setter.LoginSetterPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import permissionprovider.PermissionManagerProvider
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import share.ShareApi

/**
 * The app's start (Configurable services) runs the crab DI configurators: the context reaches the
 * container's definitions, and the modules then hand out what share, permissions, contacts,
 * geolocation and site commons registered.
 */
@RunWith(RobolectricTestRunner::class)
class CrabDiConfiguratorsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new LazyDependency for the empty qualifier and the given class and
     * resolves it from CoreModule.
     */
    private fun <T : Any> lookUp(clazz: Class<T>) = LazyDependency(DependencyKey("", clazz), CoreModule).getValue()

    @Test
    fun theStartRegistersTheContextAndEachConfiguratorsProvider() {
        assertSame(app, CoreModule.container.dependencyResolver.getContext())
        assertTrue(lookUp(ShareApi::class.java) is ShareManager)
        assertTrue(lookUp(PermissionManagerProvider::class.java) is PermissionManagerHolder)
        assertTrue(lookUp(ContactsManager::class.java) is ContactsManagerImpl)
        assertTrue(LazyDependency(DependencyKey("", AdButtonState::class.java), CacheKeyModule).getValue() is CloseAllAction)
        // The site commons' single replaces the core module's own DefaultPolicy.
        assertTrue(CoreKoinModule.commonsService.getValue() is LoginSetterPresenter)
        // Two reads give the identical object, so this definition yields one shared instance.
        assertSame(CoreKoinModule.commonsService.getValue(), CoreKoinModule.commonsService.getValue())
    }

    @Test
    fun modulesLoadTheirOwnDefinitionsOnFirstUseAndAnUnknownOrFailingDefinitionThrows() {
        assertTrue(CacheKeyModule.module.getValue() is NoOpImpl)
        // Unlike commonsService, moduleWrapper hands out a new instance on each getValue.
        assertNotSame(CoreModule.moduleWrapper.getValue(), CoreModule.moduleWrapper.getValue())
        assertTrue(CoreModule.moduleWrapper.getValue() is CoreService)
        val module = object : BaseDependencyModule() {
            // The factory registered for Runnable always throws, so resolving Runnable from this
            // module must fail in creation, not in lookup.
            init { coreFactory<Runnable> { throw IllegalStateException("no runner") } }
        }
        val failing = assertThrows(InstanceCreationException::class.java) {
            LazyDependency(DependencyKey("", Runnable::class.java), module).getValue()
        }
        // The IllegalStateException's message is carried into the wrapping exception unchanged.
        assertEquals("no runner", failing.message)
        val unknown = assertThrows(NoDefinitionFoundException::class.java) {
            // The module has no factory for Thread under "main". The message names both, as the
            // assertion below spells out.
            LazyDependency(DependencyKey("main", Thread::class.java), module).getValue()
        }
        assertEquals("No factory registered for class java.lang.Thread with qualifier 'main'", unknown.message)
    }
}
