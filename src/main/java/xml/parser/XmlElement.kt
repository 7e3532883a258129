package xml.parser

data class XmlElement(
    val name: String,
    val attributes: Set<XmlAttribute>,
    val content: String,
    val children: List<XmlElement>
) {

    /**
     * Takes the part after the first colon, so "ns:item" gives "item" and a name without a colon is
     * returned whole.
     */
    val localName: String = name.substringAfter(":")

}
