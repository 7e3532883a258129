/*
 * Turns an XML element tree for one VAST Ad into the vast.model objects. parseAd hands the element
 * to parseInlineOrWrapper. That function gathers the ad-level fields through buildAdData, then
 * builds an InlineAd or a Wrapper. Each Creative goes through parseCreativeHeader and, when a
 * Linear child exists, through parseLinear or parseWrapperLinear. The small lookup helpers enforce
 * how many children or attributes may appear, and they throw IllegalStateException through error()
 * when that count is broken. Numeric attributes use toInt or toLong, which throw
 * NumberFormatException on non-numeric text. No state is kept between calls, so the functions can
 * be called in any order.
 */
package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.internal.model.AdType
import com.bitmovin.vastclient.internal.model.DeliveryType
import com.bitmovin.vastclient.internal.model.TrackingEventTrigger
import vast.model.Ad
import vast.model.AdParameters
import vast.model.AdSystem
import vast.model.Advertiser
import vast.model.ClickThrough
import vast.model.ClickTracking
import vast.model.ClosedCaptionFile
import vast.model.CompanionAd
import vast.model.CompanionAdClickTrough
import vast.model.CustomClick
import vast.model.ExecutableResource
import vast.model.Impression
import vast.model.InlineAd
import vast.model.InlineCreative
import vast.model.InlineLinear
import vast.model.JavaScriptResource
import vast.model.MediaFile
import vast.model.Pricing
import vast.model.StaticResource
import vast.model.Tracking
import vast.model.TrackingEvent2
import vast.model.UniversalAdId2
import vast.model.Verification
import vast.model.VideoClicks
import vast.model.ViewableImpression
import vast.model.Wrapper
import vast.model.WrapperCreative
import vast.model.WrapperLinear
import xml.parser.XmlElement

// Tries to parse both an InLine and a Wrapper. The exact type of Ad (Inline, Wrapper) depends on the input VAST-XML.
fun parseAd(element: XmlElement): Ad {
    // A call returns either a fully built Ad or throws; a structural or number error anywhere in
    // the tree aborts the whole parse.
    return parseInlineOrWrapper(element)
}

/**
 * Needs exactly two digits each for hours, minutes and seconds, plus an optional three-digit
 * fraction. For example, "00:01:30.500" yields groups 00, 01, 30 and 500.
 */
val TIME_PATTERN = "(\\d{2}):(\\d{2}):(\\d\\d)(?:\\.(\\d{3}))?".toRegex()

private fun getChildrenNamed(element: XmlElement, name: String): List<XmlElement> {
  // Looks only at direct children, not deeper descendants, and keeps document order, so lists
  // built from it follow the XML order.
  return element.children.filter { it.name == name }
}

/**
 * Public extension form of getChildrenNamed.
 */
fun XmlElement.childrenNamed(name: String): List<XmlElement> = getChildrenNamed(this, name)

private fun getSingleAttribute(element: XmlElement, name: String): String {
  // singleOrNull gives null both when the attribute is absent and when it appears more than once,
  // so either case ends in the error.
  return element.attributes.singleOrNull { it.name == name }?.value
    ?: error("Expected single attribute \"${name}\" but found ${element.attributes.map { it.name }} on $element.")
}

fun XmlElement.getAttributeValue(name: String): String = getSingleAttribute(this, name)

private fun getOptionalChild(element: XmlElement, name: String): XmlElement? {
  // single() throws when two or more children match; runCatching turns that into an error that
  // reports the count. Zero matches return null instead of failing.
  return runCatching { getChildrenNamed(element, name).takeIf { it.isNotEmpty() }?.single() }
    .getOrElse { error("Expected single or none child \"${name}\" but found ${getChildrenNamed(element, name).size} on $element") }
}

private fun getRequiredChild(element: XmlElement, name: String): XmlElement {
  val children = getChildrenNamed(element, name)
  // Both zero and several matches fail. The message reports the count, for example 0 for a missing
  // AdSystem.
  if (children.size != 1) error("Expected single child \"${name}\" but found ${children.size} on $element")
  return children.single()
}

private fun findAttribute(element: XmlElement, name: String): String? {
  // Takes the first matching attribute and returns null when none exists; unlike
  // getSingleAttribute, a duplicate is not an error.
  return element.attributes.find { it.name == name }?.value
}

private fun parseVastBoolean(value: String): Boolean {
  // Strict "true"/"false" are taken as they are; any other value counts as true unless it is "0"
  return value.toBooleanStrictOrNull() ?: (value != "0")
}

private fun parseAdType(value: String): AdType {
  // The match is an exact, case-sensitive comparison against each AdType's type string; no match
  // throws with the allowed values listed.
  return AdType.values().find { it.type == value }
    ?: error("Unknown adType `$value`. Expected one of: `${AdType.values().joinToString { it.type }}`.")
}

private fun parseTimeOffset(value: String): Double {
  val match = TIME_PATTERN.find(value)?.groupValues
  if (match != null) {
    val hours = match[1].toInt()
    val minutes = match[2].toInt()
    val seconds = match[3].toInt()
    // When the optional fraction is missing, groupValues holds an empty string for group 4, so
    // toIntOrNull returns null and the millis count as 0.
    val millis = match[4].toIntOrNull()
    // For "00:01:30.500": 0*3600 + 1*60 + 30 + 500/1000.0 = 90.5 seconds.
    return hours * 3600 + minutes * 60 + seconds + (millis ?: 0) / 1000.0
  } else {
    error("Expected time value in format HH:MM:SS.mmm but got $value")
  }
}

private fun parseDeliveryType(value: String): DeliveryType {
  // Same exact-match lookup as parseAdType, but over DeliveryType.
  return DeliveryType.values().find { it.type == value }
    ?: error("Unknown deliveryType `$value`. Expected one of: `${DeliveryType.values().joinToString { it.type }}`.")
}

private fun parseCompanion(element: XmlElement): CompanionAd {
  // parseTracking returns null for unrecognised event names, so mapNotNull drops them. A missing
  // TrackingEvents element gives an empty list.
  val trackingEvents = getOptionalChild(element, "TrackingEvents")?.let { getChildrenNamed(it, "Tracking").mapNotNull { parseTracking(it) } } ?: emptyList()
  val staticResources = getChildrenNamed(element, "StaticResource").map { parseStaticResource(it) }
  val companionClickThrough = getOptionalChild(element, "CompanionClickThrough")?.let { parseCompanionClickThrough(it) }
  // width and height are required and must be integers; every other attribute is optional and
  // becomes null when absent. The adSlotId field reads the attribute spelled "adSlotID".
  return CompanionAd(
    width = getSingleAttribute(element, "width").toInt(),
    height = getSingleAttribute(element, "height").toInt(),
    id = findAttribute(element, "id"),
    assetHeight = findAttribute(element, "assetHeight")?.toInt(),
    assetWidth = findAttribute(element, "assetWidth")?.toInt(),
    expandedWidth = findAttribute(element, "expandedWidth")?.toInt(),
    expandedHeight = findAttribute(element, "expandedHeight")?.toInt(),
    apiFramework = findAttribute(element, "apiFramework"),
    adSlotId = findAttribute(element, "adSlotID"),
    pxratio = findAttribute(element, "pxratio")?.toInt(),
    trackingEvents = trackingEvents,
    staticResources = staticResources,
    companionClickThrough = companionClickThrough,
  )
}

private fun parseCompanionClickThrough(element: XmlElement): CompanionAdClickTrough {
  return CompanionAdClickTrough(
    id = findAttribute(element, "id"),
    url = element.content,
  )
}

private fun parseTrackingEvents(element: XmlElement): List<Tracking> {
  // Unlike parseTracking, this keeps the raw event string and filters nothing. A Tracking element
  // without an event attribute still throws.
  return getOptionalChild(element, "TrackingEvents")?.let { getChildrenNamed(it, "Tracking").map { Tracking(it.getAttributeValue("event"), it.content) } } ?: emptyList()
}

private fun parseAdSystem(element: XmlElement): AdSystem {
  return AdSystem(version = findAttribute(element, "version"), name = element.content)
}

private fun parseImpression(element: XmlElement): Impression {
  return Impression(id = findAttribute(element, "id"), url = element.content)
}

private fun parseUniversalAdId(element: XmlElement): UniversalAdId2 {
  // Prefers an idValue attribute and falls back to the element text when that attribute is absent.
  return UniversalAdId2(idRegistry = element.getAttributeValue("idRegistry"), idValue = findAttribute(element, "idValue") ?: element.content)
}

private fun parseAdvertiser(element: XmlElement): Advertiser {
  return Advertiser(id = findAttribute(element, "id"), name = element.content)
}

private fun parsePricing(element: XmlElement): Pricing {
  return Pricing(
    model = element.getAttributeValue("model"),
    currency = element.getAttributeValue("currency"),
    value = element.content,
  )
}

private fun parseViewableImpression(element: XmlElement): ViewableImpression {
  return ViewableImpression(
    id = findAttribute(element, "id"),
    viewable = getChildrenNamed(element, "Viewable").map { it.content },
    notViewable = getChildrenNamed(element, "NotViewable").map { it.content },
    viewUndetermined = getChildrenNamed(element, "ViewUndetermined").map { it.content },
  )
}

private fun parseVerifications(element: XmlElement): List<Verification> {
  // Each Verification must carry a vendor attribute. Its resources, tracking events and parameters
  // all come from the Verification's own children.
  return getChildrenNamed(element, "Verification").map {
    Verification(
      vendor = it.getAttributeValue("vendor"),
      javaScriptResources = parseJavaScriptResources(it),
      executableResources = parseExecutableResources(it),
      trackingEvents = parseTrackingEvents(it),
      verificationParameters = getChildrenNamed(it, "VerificationParameters").map { it.content }
    )
  }
}

private fun parseAdParameters(element: XmlElement): AdParameters {
  // toBoolean is lenient: only "true" in any letter case gives true, and any other text, including
  // "1", gives false. A missing attribute stays null.
  val xmlEncoded = findAttribute(element, "xmlEncoded")?.toBoolean()
  val data = element.content
  return AdParameters(xmlEncoded, data)
}

private fun parseStaticResource(element: XmlElement): StaticResource {
  return StaticResource(creativeType = element.getAttributeValue("creativeType"), url = element.content)
}

private fun parseCustomClick(element: XmlElement): CustomClick {
  return CustomClick(id = findAttribute(element, "id"), url = element.content)
}

private fun parseExecutableResources(element: XmlElement): List<ExecutableResource> {
  return getChildrenNamed(element, "ExecutableResource").map {
    ExecutableResource(
      apiFramework = it.getAttributeValue("apiFramework"),
      type = it.getAttributeValue("type"),
      reference = it.content,
    )
  }
}

private fun parseJavaScriptResources(element: XmlElement): List<JavaScriptResource> {
  // browserOptional uses the same lenient toBoolean as xmlEncoded, while apiFramework is required
  // on every JavaScriptResource.
  return getChildrenNamed(element, "JavaScriptResource").map {
    JavaScriptResource(
      apiFramework = it.getAttributeValue("apiFramework"),
      browserOptional = findAttribute(it, "browserOptional")?.toBoolean(),
      uri = it.content,
    )
  }
}

private fun parseCreativeHeader(element: XmlElement): AdIdentity {
  // The creative id is looked up under three spellings, in this order: "adId", "AdID", then
  // "adID". The first one present wins.
  return AdIdentity(
    id = findAttribute(element, "id"),
    adId = findAttribute(element, "adId") ?: findAttribute(element, "AdID") ?: findAttribute(element, "adID"),
    sequence = findAttribute(element, "sequence")?.toInt(),
    universalAdId = getChildrenNamed(element, "UniversalAdId").map { parseUniversalAdId(it) },
    companionAds = getOptionalChild(element, "CompanionAds")?.let { getChildrenNamed(it, "Companion").map { parseCompanion(it) } } ?: emptyList(),
  )
}

/**
 * The Ad element supplies the id, conditionalAd, sequence and adType attributes; the other fields
 * come from the InLine or Wrapper container. AdSystem is the only child the container must have
 * here.
 */
private fun buildAdData(adElement: XmlElement, creativeContainer: XmlElement) = CommonAdData(
  id = findAttribute(adElement, "id"),
  conditionalAd = findAttribute(adElement, "conditionalAd")?.let { parseVastBoolean(it) },
  sequence = findAttribute(adElement, "sequence")?.toInt(),
  adType = findAttribute(adElement, "adType")?.let { parseAdType(it) },
  adSystem = parseAdSystem(getRequiredChild(creativeContainer, "AdSystem")),
  impressions = getChildrenNamed(creativeContainer, "Impression").map { parseImpression(it) },
  errors = getChildrenNamed(creativeContainer, "Error").map { it.content },
  pricing = getOptionalChild(creativeContainer, "Pricing")?.let { parsePricing(it) },
  viewableImpression = getOptionalChild(creativeContainer, "ViewableImpression")?.let { parseViewableImpression(it) },
  adVerifications = getOptionalChild(creativeContainer, "AdVerifications")?.let { parseVerifications(it) } ?: emptyList(),
  adParameters = getOptionalChild(creativeContainer, "AdParameters")?.let { parseAdParameters(it) },
)

private fun parseInlineOrWrapper(element: XmlElement): Ad {
  // InLine is checked first, so if both InLine and Wrapper are present the Wrapper is ignored. If
  // neither is present, getRequiredChild on Wrapper throws.
  val inlineElement = getOptionalChild(element, "InLine")
  val commonAdData = buildAdData(element, inlineElement ?: getRequiredChild(element, "Wrapper"))

  return if (inlineElement != null) {
    // An inline ad must have a Creatives element, though it may hold no Creative children; in that
    // case the creatives list is empty.
    val inlineCreativeHeaders = getChildrenNamed(getRequiredChild(inlineElement, "Creatives"), "Creative").map { parseCreative(it) }
    val adTitle = getRequiredChild(inlineElement, "AdTitle").content
    val description = getOptionalChild(inlineElement, "Description")?.content
    val adServingId = getOptionalChild(inlineElement, "AdServingId")?.content
    val advertiser = getOptionalChild(inlineElement, "Advertiser")?.let { parseAdvertiser(it) }
    // Expires must be a plain integer when present, otherwise toInt throws.
    val expires = getOptionalChild(inlineElement, "Expires")?.content?.toInt()
    InlineAd(
      id = commonAdData.id,
      conditionalAd = commonAdData.conditionalAd,
      sequence = commonAdData.sequence,
      adSystem = commonAdData.adSystem,
      errors = commonAdData.errors,
      pricing = commonAdData.pricing,
      impressions = commonAdData.impressions,
      creatives = inlineCreativeHeaders,
      adTitle = adTitle,
      description = description,
      adType = commonAdData.adType,
      viewableImpression = commonAdData.viewableImpression,
      adVerifications = commonAdData.adVerifications,
      adServingId = adServingId,
      advertiser = advertiser,
      expires = expires,
      adParameters = commonAdData.adParameters,
    )
  } else {
    val wrapperElement = getRequiredChild(element, "Wrapper")
    val wrapperCreativeHeaders = getOptionalChild(wrapperElement, "Creatives")?.let { getChildrenNamed(it, "Creative").map { parseWrapperCreative(it) } } ?: emptyList()
    val vastAdTagUri = getRequiredChild(wrapperElement, "VASTAdTagURI").content
    // Defaults when an attribute is absent: followAdditionalWrappers is true, allowMultipleAds is
    // false, and fallbackOnNoAd stays null.
    val followAdditionalWrappers = findAttribute(wrapperElement, "followAdditionalWrappers")?.let { parseVastBoolean(it) } ?: true
    val allowMultipleAds = findAttribute(wrapperElement, "allowMultipleAds")?.let { parseVastBoolean(it) } ?: false
    val fallbackOnNoAd = findAttribute(wrapperElement, "fallbackOnNoAd")?.let { parseVastBoolean(it) }

    Wrapper(
      id = commonAdData.id,
      conditionalAd = commonAdData.conditionalAd,
      sequence = commonAdData.sequence,
      adSystem = commonAdData.adSystem,
      impressions = commonAdData.impressions,
      errors = commonAdData.errors,
      pricing = commonAdData.pricing,
      creatives = wrapperCreativeHeaders,
      vastAdTagUri = vastAdTagUri,
      followAdditionalWrappers = followAdditionalWrappers,
      allowMultipleAds = allowMultipleAds,
      fallbackOnNoAd = fallbackOnNoAd,
      adType = commonAdData.adType,
      viewableImpression = commonAdData.viewableImpression,
      adVerifications = commonAdData.adVerifications,
      adParameters = commonAdData.adParameters,
    )
  }
}

/**
 * A wrapper creative without a Linear child gets a null linear; companions and identity fields are
 * still read.
 */
private fun parseWrapperCreative(element: XmlElement): WrapperCreative {
  return buildWrapperCreative(
    identity = parseCreativeHeader(element),
    linear = getOptionalChild(element, "Linear")?.let { parseWrapperLinear(it) },
  )
}

private fun parseCreative(element: XmlElement): InlineCreative {
  val identity = parseCreativeHeader(element)

  val linearChild = getOptionalChild(element, "Linear")

  return buildCreative(
    identity = identity,
    linear = linearChild?.let { parseLinear(it) },
  )
}

/**
 * buildCreative and buildWrapperCreative copy the same identity fields and differ only in the
 * creative and linear types they produce.
 */
private fun buildCreative(identity: AdIdentity, linear: InlineLinear?): InlineCreative {
  return InlineCreative(
    id = identity.getId(),
    adId = identity.getAdId(),
    sequence = identity.getSequence(),
    universalAdId = identity.getUniversalAdId(),
    companionAds = identity.getCompanionAds(),
    linear = linear,
  )
}

private fun buildWrapperCreative(identity: AdIdentity, linear: WrapperLinear?): WrapperCreative {
  return WrapperCreative(
    id = identity.getId(),
    adId = identity.getAdId(),
    sequence = identity.getSequence(),
    universalAdId = identity.getUniversalAdId(),
    companionAds = identity.getCompanionAds(),
    linear = linear,
  )
}

/**
 * Reads the children shared by wrapper and inline linears; parseLinear reuses it so both parse
 * these children the same way.
 */
private fun parseWrapperLinear(element: XmlElement): WrapperLinear {
  return WrapperLinear(
    trackingEvents = getOptionalChild(element, "TrackingEvents")
      ?.let {
        // Unknown event names are dropped here, just as in parseCompanion.
        getChildrenNamed(it, "Tracking")
          .mapNotNull { parseTracking(it) }
      }
      ?: emptyList(),
    videoClicks = getOptionalChild(element, "VideoClicks")?.let { parseVideoClicks(it) },
  )
}

private fun parseVideoClicks(element: XmlElement): VideoClicks {
  // At most one ClickThrough is allowed, since a second one makes getOptionalChild throw;
  // ClickTracking and CustomClick may repeat.
  return VideoClicks(
    clickThrough = getOptionalChild(element, "ClickThrough")?.let { parseClickThrough(it) },
    clickTracking = getChildrenNamed(element, "ClickTracking").map { parseClickTracking(it) },
    customClick = getChildrenNamed(element, "CustomClick").map { parseCustomClick(it) },
  )
}

private fun parseClickThrough(element: XmlElement): ClickThrough {
  return ClickThrough(id = findAttribute(element, "id"), url = element.content)
}

private fun parseClickTracking(element: XmlElement): ClickTracking {
  return ClickTracking(id = findAttribute(element, "id"), url = element.content)
}

// Unknown tracking events are skipped
private fun parseTracking(element: XmlElement): TrackingEvent2? {
  // getAttributeValue runs once for each enum entry until one matches, so a missing event
  // attribute throws instead of being skipped. The offset is kept as raw text, unlike skipoffset
  // in parseLinear.
  val event = TrackingEventTrigger.values().find { it.event == element.getAttributeValue("event") } ?: return null
  return TrackingEvent2(
    event = event,
    url = element.content,
    offset = findAttribute(element, "offset"),
  )
}

private fun parseLinear(element: XmlElement): InlineLinear {
  // The result is used only as a carrier for trackingEvents and videoClicks.
  val linearData = parseWrapperLinear(element)
  // Duration and MediaFiles are required. A skipoffset must match TIME_PATTERN, for example
  // "00:00:05", or the whole parse fails. Closed captions are read from inside MediaFiles.
  return InlineLinear(
    duration = parseTimeOffset(getRequiredChild(element, "Duration").content),
    mediaFiles = getChildrenNamed(getRequiredChild(element, "MediaFiles"), "MediaFile").map { parseMediaFile(it) },
    closedCaptionFiles = getOptionalChild(getRequiredChild(element, "MediaFiles"), "ClosedCaptionFiles")?.let { getChildrenNamed(it, "ClosedCaptionFile").map { parseClosedCaptionFile(it) } } ?: emptyList(),
    trackingEvents = linearData.trackingEvents,
    skipoffset = findAttribute(element, "skipoffset")?.let { parseTimeOffset(it) },
    videoClicks = linearData.videoClicks,
  )
}

private fun parseClosedCaptionFile(element: XmlElement): ClosedCaptionFile {
  return ClosedCaptionFile(
    url = element.content,
    type = findAttribute(element, "type"),
    language = findAttribute(element, "language"),
  )
}

private fun parseMediaFile(element: XmlElement): MediaFile {
  // delivery, type, width and height are required on every MediaFile. fileSize uses toLong, while
  // all the other numbers use toInt.
  return MediaFile(
    url = element.content,
    delivery = parseDeliveryType(element.getAttributeValue("delivery")),
    type = element.getAttributeValue("type"),
    width = element.getAttributeValue("width").toInt(),
    height = element.getAttributeValue("height").toInt(),
    bitrate = findAttribute(element, "bitrate")?.toInt(),
    minBitrate = findAttribute(element, "minBitrate")?.toInt(),
    maxBitrate = findAttribute(element, "maxBitrate")?.toInt(),
    scalable = findAttribute(element, "scalable")?.let { parseVastBoolean(it) },
    maintainAspectRatio = findAttribute(element, "maintainAspectRatio")?.let { parseVastBoolean(it) },
    mediaType = findAttribute(element, "mediaType"),
    codec = findAttribute(element, "codec"),
    fileSize = findAttribute(element, "fileSize")?.toLong(),
    apiFramework = findAttribute(element, "apiFramework"),
  )
}
