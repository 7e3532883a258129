package xml.parser

data class XmlAttribute(
    val name: String,
    val value: String
) {

    /**
     * Takes the part before the first colon, so "ns:item" gives "ns" and a name without a colon is
     * returned whole.
     */
    val localName: String = name.split(":").first()

}
