/*
 * DOM helpers used by XmlParser to read a node's attributes, its trimmed text, and its child nodes
 * with whitespace-only text removed. readText and childNodesOf share that filtered list of
 * children.
 */
package xml.parser

import org.w3c.dom.Node

internal object XmlNodes {

    fun attributesOf(node: Node): Set<XmlAttribute> {
        return parseAttributes(node)
    }

    fun textOf(node: Node): String {
        return readText(node)
    }

    fun childrenOf(node: Node): List<Node> {
        return childNodesOf(node)
    }

    private fun parseAttributes(node: Node): Set<XmlAttribute> {
        if (!node.hasAttributes()) {
            return emptySet()
        }

        return mutableSetOf<XmlAttribute>().apply {
            repeat(node.attributes.length) {
                add(
                    XmlAttribute(
                        name = node.attributes.item(it).nodeName,
                        value = node.attributes.item(it).nodeValue
                    )
                )
            }
        }
    }

    /**
     * Only the first kept child decides the result. If it is text or CDATA, the node's whole
     * trimmed textContent is returned, including the text of descendants, so <a>hi<b>x</b></a>
     * gives "hix". No children, or an element first, gives "".
     */
    private fun readText(node: Node): String {
        val firstChildren: Node? = childNodesOf(node).firstOrNull()

        if (firstChildren == null) {
            return ""
        } else if (firstChildren.nodeType == Node.TEXT_NODE || firstChildren.nodeType == Node.CDATA_SECTION_NODE) {
            return node.textContent.trim()
        }

        return ""
    }

    private fun childNodesOf(node: Node): List<Node> {
        val nodes = mutableListOf<Node>()

        // Every non-text node is kept whatever its content, including CDATA sections that hold
        // only whitespace.
        repeat(node.childNodes.length) {
            val child: Node = node.childNodes.item(it)
            // Text nodes holding only whitespace are skipped
            if (child.nodeType != Node.TEXT_NODE || !child.nodeValue.isNullOrBlank()) {
                nodes.add(child)
            }
        }

        return nodes
    }

}
