/*
 * Turns an XML string into a tree of XmlElement values. parse builds a DOM with comments ignored
 * and external entities disabled, then parseNode walks it recursively, using XmlNodes for
 * attributes, text and children.
 */
package xml.parser

import java.io.StringReader
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource

class XmlParser : XmlDocumentParser {

    @Throws(ParserConfigurationException::class)
    override fun parse(xml: String): XmlElement {
        // Blank input is rejected before any builder is created.
        if (xml.isBlank()) throw IllegalArgumentException("Xml document is empty")

        val documentBuilderFactory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
        documentBuilderFactory.isIgnoringComments = true
        // Keep external entities out of the parsed document; unsupported features are ignored
        documentBuilderFactory.isExpandEntityReferences = false
        runCatching { documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
        runCatching { documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }

        // May throw ParserConfigurationException, which is declared rather than wrapped like parse
        // failures.
        val documentBuilder: DocumentBuilder = documentBuilderFactory.newDocumentBuilder()

        // Any parse failure is rethrown as IllegalArgumentException carrying only the original message.
        val document: Document = runCatching {
            documentBuilder.parse(InputSource(StringReader(xml)))
        }.getOrElse { throw IllegalArgumentException(it.message) }

        // The document's first child becomes the root element.
        return parseNode(document.firstChild)
    }

    /**
     * A node with non-empty text becomes a leaf whose children are never parsed. For
     * <r><i>1</i></r>, r's first child is an element, so r's content is "" and i is parsed as its
     * child, with content "1" and no children.
     */
    fun parseNode(node: Node): XmlElement {
        val attributes: Set<XmlAttribute> = XmlNodes.attributesOf(node)
        val content: String = XmlNodes.textOf(node)
        val children: MutableList<XmlElement> = mutableListOf()

        if (content == "") XmlNodes.childrenOf(node).forEach { children.add(parseNode(it)) }

        return XmlElement(node.nodeName, attributes, content, children)
    }

}
