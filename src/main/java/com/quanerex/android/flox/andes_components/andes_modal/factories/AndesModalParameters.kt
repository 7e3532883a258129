package com.quanerex.android.flox.andes_components.andes_modal.factories

import androidx.appcompat.app.AppCompatActivity
import app.callback.NullaryFunction
import app.callback.UnaryFunction
import com.quanerex.android.flox.andes_components.andes_modal.AndesModalButton

/** A data class to group all the modal parameters used by the factories. */
data class AndesModalParameters(
    val activity: AppCompatActivity?,
    val modalContent: ModalContent,
    val contentVariation: String?,
    val dismissible: Boolean?,
    val isHeaderFixed: Boolean?,
    val listButton: List<AndesModalButton>?,
    val actionsDistribution: String?,
    val actionsButtonsSize: String?,
    val showCallback: NullaryFunction,
    var dismissCallback: NullaryFunction,
    val performEventFunction: UnaryFunction,
    val headerTitle: String? = null
)
