/*
 * Description text with optional links. bolds is a body property, so equals, hashCode and toString
 * leave it out.
 */
package app.ui.factory

import app.text3.LinkGroup
import app.text2.BodyBolds

data class TextDescription(
    val text: String,
    val links: LinkGroup? = null
) {
    var bolds: BodyBolds? = null

    override fun toString(): String = "FSFeedbackScreenTextDescription(text=$text, links=$links)"
}
