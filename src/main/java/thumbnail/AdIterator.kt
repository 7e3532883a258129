package thumbnail

/**
 * What a thumbnail badge's thumbnail shows: an image filling it, an icon inside it, or a text.
 */
enum class AdIterator {
    Image,
    Icon,
    Text,
}
