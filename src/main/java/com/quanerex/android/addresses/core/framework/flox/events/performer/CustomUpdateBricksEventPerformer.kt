/*
 * Handles the custom_update_bricks event by rewriting the data of existing bricks: it fills
 * placeholders in JSON templates and hands the rebuilt bricks back to Flox. When the event carries
 * request data, a network call runs first, and its body becomes the response that placeholder
 * sources are resolved against. Without request data, only observed brick values and defaults are
 * used. Each template is serialized to a JSON string, placeholders are substituted as text, and
 * the result is parsed back into the brick's own data class. Array values can be reshaped item by
 * item through a nested mapper template, which goes through the same substitution path.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import utils.orDefault
import addresses.flox.bridge.dismissFormView
import addresses.flox.bridge.dispatchEvent
import addresses.flox.bridge.getBrickValue
import addresses.flox.bridge.showErrorWithMessage
import addresses.flox.getCoroutineScope
import addresses.flox.performerAnnotationOf
import app.network.result.NetworkResult
import com.google.gson.JsonElement
import com.quanerex.android.addresses.core.framework.flox.events.core.FloxNetworkRequest
import com.quanerex.android.addresses.core.framework.flox.events.data.CustomUpdateBricksEventData
import com.quanerex.android.addresses.core.framework.flox.events.data.ReplaceData
import com.quanerex.android.addresses.core.framework.flox.events.data.ReplacementData
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestWithArgumentsEventData
import com.quanerex.android.addresses.core.framework.flox.events.data.fromAction
import com.quanerex.android.errorhandler.UIErrorHandler
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import kotlinx.coroutines.launch

@addresses.flox.Performer(key = "custom_update_bricks", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.CustomUpdateBricksEventData::class)
class CustomUpdateBricksEventPerformer : Performer {

    override fun perform(
        flox: Flox,
        floxEvent: FloxEvent<*>,
        callback: CompletionCallback?
    ) {

        // A missing payload is not an error here: the callback completes and nothing is updated.
        val data = floxEvent.data as CustomUpdateBricksEventData? ?: run {
            callback?.onComplete()
            return
        }

        val requestData = data.requestData
        if (requestData == null) {
            updateBricks(flox, data, null, callback)
        } else {
            // With request data, the brick update waits for the network result, so the callback
            // completes asynchronously.
            performRequest(flox, floxEvent, data, requestData, callback)
        }
    }

    fun performRequest(
        flox: Flox,
        floxEvent: FloxEvent<*>,
        data: CustomUpdateBricksEventData,
        requestData: RequestWithArgumentsEventData,
        callback: CompletionCallback?
    ) {

        // The request and the later brick update both run inside the Flox coroutine scope, so
        // perform returns before either finishes.
        flox.getCoroutineScope()?.launch {
            when (
                val result = FloxNetworkRequest
                    .create(
                        flox.currentContext,
                        baseUrl = requestData.baseUrl,
                        timeout = requestData.timeout
                    )
                    .perform(flox, requestData)
            ) {
                is NetworkResult.Success -> {
                    // The success body becomes the JSON response that the source paths in the
                    // replacements are walked through.
                    updateBricks(flox, data, result.body as JsonElement?, callback)
                }
                is NetworkResult.NetworkError -> {

                    // On a network error, an error is shown whose events are a programmatic
                    // dismiss of the form view followed by this same event. The callback completes
                    // at once instead of waiting for the user.
                    val hideErrorEvent = FloxEvent.FloxEventBuilder()
                        .setData(fromAction { flox.dismissFormView() })
                        .build(ProgrammaticEventPerformer::class.performerAnnotationOf().key)

                    flox.showErrorWithMessage(
                        uIErrorHandler = UIErrorHandler.createPrimaryStyle(flox.currentContext, null),
                        events = listOf(hideErrorEvent, floxEvent)
                    )
                    callback?.onComplete()
                }
                else -> {
                    // Any other result dispatches the configured onError event and hands it the
                    // callback; without an onError event, the callback simply completes.
                    requestData.onError?.dispatchEvent(flox, callback) ?: callback?.onComplete()
                }
            }
        }
    }

    fun updateBricks(flox: Flox, data: CustomUpdateBricksEventData, response: JsonElement?, callback: CompletionCallback?) {
        // A brick whose current data is null yields null from buildReplacedBrick and is dropped
        // here, so it keeps its old state.
        val bricks = data.updateBricks.mapNotNull { (brickId, replaceData) ->
            buildReplacedBrick(flox, brickId, replaceData, response)
        }

        flox.prepareBricks(bricks)
        callback?.onComplete()
    }
    companion object

    /**
     * Returns the template data as a JSON string with every placeholder filled, applying the
     * replacements one after another to the same text.
     */
    fun applyReplacements(
        flox: Flox,
        data: ReplaceData,
        response: JsonElement?
    ): String? {
        var json = flox.trackingInfo.gson.toJson(data.data)

        data.replacements.orEmpty()
            .toList()
            .forEach { (placeholder, replacementData) ->
                // The response takes precedence; the observed brick value is the fallback.
                val value = resolveValueFromResponse(response, replacementData.source)
                    ?: resolveValueFromObserver(flox, replacementData)

                val newValue = value?.let {
                    serializeResolvedValue(
                        flox,
                        it,
                        replacementData.mapper
                    )
                }

                // An unresolved value becomes an empty string, which replacePlaceholder turns into
                // null for a quoted placeholder and into nothing for an inline one.
                json = replacePlaceholder(json, placeholder, newValue.orEmpty())
            }

        return json
    }

    fun buildReplacedBrick(
        flox: Flox,
        brickId: String,
        replaceData: ReplaceData,
        response: JsonElement?
    ): FloxBrick<*>? {

        val brick = flox.getBrick(brickId)

        val originalData = brick.data ?: return null

        val newJson = applyReplacements(flox, replaceData, response)

        // The rebuilt JSON is parsed into the runtime class of the brick's current data, so the
        // template must match that class's field layout.
        val dataType = originalData.javaClass

        val newData = flox.trackingInfo.gson.fromJson(newJson, dataType)

        // The new brick keeps the original id and uiType; only its data changes.
        return FloxBrick.FloxBrickBuilder()
            .setData(newData)
            .build(brickId, brick.uiType)
    }

    // A quoted placeholder takes the raw value ("null" when empty); an inline one takes it without quotes.
    fun replacePlaceholder(
        json: String,
        placeholder: String,
        newValue: String
    ): String {

        val quoted = "\"{$placeholder}\""
        val replacement = if (newValue.isEmpty()) "null" else newValue
        // Inside a longer string the value is spliced in without its quotes, so "Street {n}" with
        // "\"5\"" becomes "Street 5"; escaped characters such as \" keep their backslash.
        val cleanedReplacement = newValue.replace(Regex("\\\\.|\"")) { if (it.value == "\"") "" else it.value }

        // Order matters. With the value 5, the quoted step turns "a":"{id}" into "a":5 and keeps
        // the number type, whereas the inline step alone would give "a":"5".
        return json
            .replace(quoted, replacement)
            .replace("{$placeholder}", cleanedReplacement)
    }

    fun serializeResolvedValue(
        flox: Flox,
        value: JsonElement,
        mapper: ReplaceData?
    ): String? {
        val gson = flox.trackingInfo.gson

        // Arrays are mapped item by item into a list. Any other value is normalized to JSON text,
        // parsed back into a JsonElement and mapped once.
        val replaced: Any? = when {
            value.isJsonArray -> {
                value.asJsonArray.map {
                    replaceAndParse(flox, mapper, it)
                }
            }
            else -> {
                val primitiveJson = if (!value.isJsonPrimitive) {
                    gson.toJson(value)
                } else {
                    val primitive = value.asJsonPrimitive
                    when {
                        // Strings are re-serialized with their quotes, so a string value stays a
                        // JSON string after substitution, while booleans and numbers become bare
                        // literals.
                        primitive.isString -> gson.toJson(primitive)
                        primitive.isBoolean -> primitive.asBoolean.toString()
                        primitive.isNumber -> primitive.asNumber.toString()
                        else -> null
                    }
                }

                val primitiveElement = gson.fromJson(primitiveJson, JsonElement::class.java)
                replaceAndParse(flox, mapper, primitiveElement)
            }
        }

        // The resulting text is what gets spliced into the template: a string primitive x yields
        // "x" with quotes, and the number 5 yields 5.
        return replaced?.let { gson.toJson(it) }
    }

    /**
     * With a mapper, the element itself becomes the response for the mapper's template, so source
     * paths are relative to that element. For example, the item {"name":"A"} with template
     * {"label":"{n}"} and source name gives {"label":"A"}. Without a mapper, the element passes
     * through unchanged.
     */
    fun replaceAndParse(flox: Flox, mapper: ReplaceData?, jsonElement: JsonElement): JsonElement? {
        if (mapper == null) return jsonElement

        val replacedJson = applyReplacements(
            flox = flox,
            data = mapper,
            response = jsonElement
        ) ?: return null

        return flox.trackingInfo.gson.fromJson(replacedJson, JsonElement::class.java)
    }

    // Walks a dot-separated path through the response, where "[n]" selects an array item.
    fun resolveValueFromResponse(
        response: JsonElement?,
        source: String?
    ): JsonElement? {

        // A null source means the value can only come from the observer path.
        if (source == null) return null

        var current: JsonElement? = response

        // For {"items":[{"id":7}]} and source items.[0].id, the steps pick the items array, then
        // its first item, then 7. A missing key, a wrong type or an out-of-range index makes
        // current null, and it stays null for the remaining keys.
        source.ifBlank { "" }
            .split(".")
            .forEach { key ->
                if (Regex("^\\[\\d+]").containsMatchIn(key)) {
                    // array index
                    current = current
                        ?.takeIf { it.isJsonArray }
                        ?.asJsonArray
                        ?.toList()
                        ?.getOrNull(
                            key.drop(1)
                                .dropLast(1)
                                .toInt()
                        )
                } else {
                    // object field
                    current = current
                        ?.takeIf { it.isJsonObject }
                        ?.asJsonObject
                        ?.get(key)
                }
            }

        return current
    }

    fun resolveValueFromObserver(
        flox: Flox,
        replacementData: ReplacementData
    ): JsonElement? {
        val gson = flox.trackingInfo.gson

        // Reads the current value of the referenced brick and combines it with the configured
        // default through orDefault; with no brickId, only the default is left.
        val value = replacementData.brickId?.let { flox.getBrickValue(it) }
            .orDefault(replacementData.default)

        return value
            ?.takeIf { it != null }
            ?.let {
                // The value may be any object, so it is round-tripped through Gson text to obtain
                // a JsonElement.
                gson.fromJson(
                    gson.toJson(it),
                    JsonElement::class.java
                )
            }
    }

    fun wrapInQuotes(text: String): String = "\"$text\""
}
