/*
 * Serializable base type for the modal's action button entries.
 */
package com.quanerex.android.flox.andes_components.andes_modal

import java.io.Serializable

abstract class AndesModalButton : Serializable
