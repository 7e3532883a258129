package xml.parser

/**
 * Parses an XML document's text into its root element.
 */
interface XmlDocumentParser {
    fun parse(xml: String): XmlElement
}
