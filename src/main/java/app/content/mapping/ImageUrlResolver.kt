/*
 * Picks one image URL from a content's image list for a requested MPlay image type. Each MPlay
 * type maps to a poster or landscape ImageTypes value. That value both filters images by their
 * type string and gives the aspect ratio they must carry. resolveImageUrl filters the list, then
 * either takes a lone candidate or hands the rest to selectImageUrl. selectImageUrl checks images
 * against the tag rules from ruleSetsFor and falls back to legacy-tagged images, then to the first
 * image, and buildImageUrl turns the chosen image into a URL.
 */
package app.content.mapping

import app.comparator.ImageRankComparator
import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO
import com.quanerex.android.mplay_tv.app.utils.interpreter.ImagesRuleType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import com.quanerex.android.mplay_tv.app.utils.types.ImageTagsTypes
import com.quanerex.android.mplay_tv.app.utils.types.ImageTypes

/**
 * VERTICAL_POSTER yields "2:3"; HORIZONTAL_POSTER and PREVIEW yield "16:9".
 */
internal fun getAspectRatio(imageType: MPlayImageType) =
    aspectRatioOf(toImageType(imageType))

/**
 * There are two types of aspect ratios, one per [ImageTypes] value.
 */
internal fun aspectRatioOf(type: ImageTypes) = when (type) {
    ImageTypes.POSTER -> "2:3"
    ImageTypes.LANDSCAPE -> "16:9"
}

/**
 * The when is exhaustive over MPlayImageType with no else, so any new enum value needs a branch
 * here.
 */
internal fun toImageType(imageType: MPlayImageType): ImageTypes = when (imageType) {
    MPlayImageType.VERTICAL_POSTER -> ImageTypes.POSTER
    MPlayImageType.HORIZONTAL_POSTER,
    MPlayImageType.PREVIEW -> ImageTypes.LANDSCAPE
}

/**
 * Filters [images] by the image type required for [imageType]; a single
 * candidate is used directly, otherwise the URL is picked by the tag rules
 * of [contentType].
 */
internal fun resolveImageUrl(
    images: List<ImagesDTO>,
    imageType: MPlayImageType,
    contentType: ContentTypes,
    resolution: MPlayImagesResolution,
): String? {
    // Compares ImageTypes names such as "POSTER" with each image's type string exactly, so the
    // casing must match.
    val filtered = filterImagesByType(images, imageType)

    // A lone candidate skips the ratio and tag checks and the EPISODE null case. Zero candidates
    // still go to selectImageUrl, which then returns null.
    if (filtered.size == 1) {
        return filtered.firstOrNull()?.buildImageUrl(resolution)
    }

    return selectImageUrl(
        images = filtered,
        imageType = imageType,
        contentType = contentType,
        resolution = resolution,
    )
}

internal fun filterImagesByType(
    images: List<ImagesDTO>,
    imageType: MPlayImageType,
): List<ImagesDTO> {
    return images.filter { image ->
        toImageType(imageType).name == image.type
    }
}

/**
 * Example: MOVIE with VERTICAL_POSTER, where image A has ratio 2:3 and the tags POSTER_ART and
 * TEXT_FULL, and image B has ratio 2:3 and VOD_ART, TEXT_FULL and one more tag. In either order, A
 * sets secondaryUrl and B sets primaryUrl, so B's URL is returned.
 */
internal fun selectImageUrl(
    images: List<ImagesDTO>,
    imageType: MPlayImageType,
    contentType: ContentTypes,
    resolution: MPlayImagesResolution,
): String? {
    // The copy is mutable so a fallback rule can be removed. An image type missing from the map,
    // such as VERTICAL_POSTER for EPISODE, gives no rules, so no image is checked and no legacy
    // image is collected.
    val rules = (ruleSetsFor(contentType)[imageType] ?: emptyMap())
        .toMutableMap()
    var primaryUrl: String? = null
    var secondaryUrl: String? = null
    val legacyImages = mutableListOf<ImagesDTO>()

    images.forEach { image ->
        val imageTags = image.tags.orEmpty()
        // The run label lets a primary match skip the rest of this image's rules. Rules are tried
        // in map insertion order, so the primary rule comes before the fallback.
        run {
            // A rule matches only if the image's ratio contains the expected aspect string and its
            // tags include every tag of the rule. A null ratio fails, and extra tags are allowed.
            rules.forEach { (ruleType, tags) ->
                if (image.ratio?.contains(getAspectRatio(imageType)) == true &&
                    imageTags.containsAll(tags)
                ) {
                    // A primary match moves on to the next image; a fallback match drops its rule and keeps checking.
                    when (ruleType) {
                        ImagesRuleType.PRIMARY_RULE -> {
                            primaryUrl = image.buildImageUrl(resolution)
                            return@run
                        }

                        ImagesRuleType.FALLBACK_RULE -> {
                            secondaryUrl = image.buildImageUrl(resolution)
                            rules.remove(ruleType)
                            return@forEach
                        }
                    }
                } else if (imageTags.size == 1 &&
                    imageTags.firstOrNull()
                        ?.uppercase() == "LEGACY"
                ) {
                    // Reached when a rule check fails and the image's only tag is LEGACY in any
                    // case. With two rules the same image can be added twice, which does not
                    // change which element comes first after sorting.
                    legacyImages.add(image)
                }
            }
        }
    }

    // The order of choice is the primary match, then the fallback match, then the legacy image
    // sorted first by ImageRankComparator.compareRank on ids. A later image that matches the
    // primary rule overwrites an earlier one.
    return primaryUrl
        ?: secondaryUrl
        ?: legacyImages
            .sortedWith { first, second ->
                ImageRankComparator.compareRank(first.id, second.id)
            }.firstOrNull()
            ?.buildImageUrl(resolution)
        ?: if (contentType != ContentTypes.EPISODE) {
            // EPISODE content gets null here; every other type takes the first filtered image.
            images.firstOrNull()?.buildImageUrl(resolution)
        } else {
            null
        }
}

/**
 * For example, id 42 gives the base URL followed by D_NQ_NP_42-, then the resolution's enum name
 * and .jpg.
 */
internal fun ImagesDTO.buildImageUrl(resolution: MPlayImagesResolution) =
    "${URL}D_NQ_NP_$id-${resolution.name}.jpg"

/**
 * The image CDN; the system property mplay.images.url points it elsewhere (the TV API's stand-in
 * on this machine serves the images of its data), read at each image so a later setting applies.
 */
private val URL get() = System.getProperty("mplay.images.url") ?: "https://static.example/"

/**
 * Each content type's map lists PRIMARY_RULE before FALLBACK_RULE, and that order is the order in
 * which selectImageUrl tries them.
 */
internal fun ruleSetsFor(
    contentType: ContentTypes
): Map<MPlayImageType, Map<ImagesRuleType, Set<String>>> {
    return when (contentType) {
        ContentTypes.SHOW -> mapOf(
            MPlayImageType.VERTICAL_POSTER to mapOf(
                ImagesRuleType.PRIMARY_RULE to setOf(
                    ImageTagsTypes.OFFICIAL.value,
                    ImageTagsTypes.TEXT_FULL.value,
                )
            ),
            MPlayImageType.HORIZONTAL_POSTER to mapOf(
                ImagesRuleType.PRIMARY_RULE to setOf(
                    ImageTagsTypes.OFFICIAL.value,
                    ImageTagsTypes.TEXT_FULL.value,
                ),
                ImagesRuleType.FALLBACK_RULE to setOf(
                    ImageTagsTypes.THIRD_PARTY.value,
                    ImageTagsTypes.TEXT_FULL.value,
                )
            ),
            MPlayImageType.PREVIEW to mapOf(
                ImagesRuleType.PRIMARY_RULE to setOf(
                    ImageTagsTypes.ALIGN_RIGHT.value,
                    ImageTagsTypes.TEXT_LESS.value,
                ),
                ImagesRuleType.FALLBACK_RULE to setOf(
                    ImageTagsTypes.ICONIC.value,
                    ImageTagsTypes.TEXT_LESS.value,
                )
            ),
        )

        ContentTypes.MOVIE -> mapOf(
            MPlayImageType.VERTICAL_POSTER to mapOf(
                ImagesRuleType.PRIMARY_RULE to setOf(
                    ImageTagsTypes.VOD_ART.value,
                    ImageTagsTypes.TEXT_FULL.value,
                ),
                ImagesRuleType.FALLBACK_RULE to setOf(
                    ImageTagsTypes.POSTER_ART.value,
                    ImageTagsTypes.TEXT_FULL.value,
                )
            ),
            MPlayImageType.HORIZONTAL_POSTER to mapOf(
                ImagesRuleType.PRIMARY_RULE to setOf(
                    ImageTagsTypes.VOD_ART.value,
                    ImageTagsTypes.TEXT_FULL.value,
                )
            ),
            MPlayImageType.PREVIEW to mapOf(
                ImagesRuleType.PRIMARY_RULE to setOf(
                    ImageTagsTypes.ALIGN_RIGHT.value,
                    ImageTagsTypes.TEXT_LESS.value,
                ),
                ImagesRuleType.FALLBACK_RULE to setOf(
                    ImageTagsTypes.KEY_ART.value,
                    ImageTagsTypes.TEXT_LESS.value,
                )
            ),
        )

        ContentTypes.EPISODE -> mapOf(
            MPlayImageType.PREVIEW to mapOf(
                ImagesRuleType.PRIMARY_RULE to setOf(
                    ImageTagsTypes.ICONIC.value,
                    ImageTagsTypes.TEXT_LESS.value,
                )
            ),
        )

        // With no rules, live content goes straight to the first filtered image.
        ContentTypes.LIVECHANNEL,
        ContentTypes.LIVE_EVENT -> emptyMap()
    }
}

/**
 * [resolveImageUrl] on a content's image list.
 */
@JvmName("resolveImageUrlOf")
internal fun List<ImagesDTO>.resolveImageUrl(
    preferredType: MPlayImageType,
    type: ContentTypes,
    resolution: MPlayImagesResolution,
): String? = resolveImageUrl(this, preferredType, type, resolution)
