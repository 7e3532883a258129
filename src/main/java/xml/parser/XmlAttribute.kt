package xml.parser

data class XmlAttribute(
    val name: String,
    val value: String
) {

    /**
     * Takes the part after the first colon, so "ns:item" gives "item" and a name without a colon is
     * returned whole.
     */
    val localName: String = name.substringAfter(":")

}
