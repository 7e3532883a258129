/*
 * Keeps form values in memory, keyed first by form id and then by brick id. save fills the nested
 * maps, load returns a form's values unchanged, and query returns them with keys renamed through
 * alias mappings.
 */
package com.quanerex.android.flox.engine.storage.forms

import app.bridge.storage.StorageBridge
import com.quanerex.android.flox.engine.flox_models.forms.AliasMapping
import java.io.Serializable

internal class DefaultFormStorageImpl: StorageBridge, Serializable {

    private val formData = mutableMapOf<String, MutableMap<String, Serializable>>()

    override fun save(formId: String, brickId: String, value: Serializable) {
        // The inner map is created on the first save for a form; saving the same brick again
        // overwrites its value.
        formData.getOrPut(formId) { mutableMapOf() }[brickId] = value
    }

    override fun query(formId: String, alias: List<AliasMapping>?): Map<String, Serializable> {
        val form = formData[formId]
        return applyAliases(form, alias ?: listOf())
    }

    override fun load(formId: String): Map<String, Serializable> {
        // An unknown form id yields an empty map rather than null.
        return formData[formId] ?: emptyMap()
    }

    fun applyAliases(formData: Map<String, Serializable>?, aliases: List<AliasMapping>) : Map<String, Serializable> {
        // If two mappings share an id, the later alias wins.
        val aliasMap = aliases.associate { it.id to it.alias }
        // Keys without an alias keep their brick id. If two keys end up with the same name,
        // mapKeys keeps the later entry.
        return formData?.mapKeys { entry -> aliasMap[entry.key] ?: entry.key } ?: emptyMap()
    }

}
