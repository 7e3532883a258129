/*
 * Adds input type names, double-spacing control and left and right component names to the plain
 * text field attributes. ExtendedAttributesCopier merges these with the same rule, where a null
 * source value keeps the target's.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

interface TextFieldExtendedAttributes : TextFieldAttributes {
    var types: List<String>?
    var avoidDoubleSpacing: Boolean?
    var leftComponent: String?
    var rightComponent: String?

    class ExtendedAttributesCopier {
        companion object {
            fun copyFrom(
                target: TextFieldExtendedAttributes,
                source: TextFieldExtendedAttributes?
            ) {
                // Merges the plain attributes first, so one call covers every property of both
                // interfaces.
                TextFieldAttributes.AttributesCopier.copyFrom(target, source)
                target.types = source?.types ?: target.types
                target.avoidDoubleSpacing =
                    source?.avoidDoubleSpacing ?: target.avoidDoubleSpacing
                target.leftComponent = source?.leftComponent ?: target.leftComponent
                target.rightComponent = source?.rightComponent ?: target.rightComponent
            }
        }
    }
}
