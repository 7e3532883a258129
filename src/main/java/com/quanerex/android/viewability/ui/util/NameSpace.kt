/*
 * Names the two namespaces that choose which viewability flag is read.
 */
package com.quanerex.android.viewability.ui.util

enum class NameSpace {
    MercadoLibre,
    MercadoPago
}
