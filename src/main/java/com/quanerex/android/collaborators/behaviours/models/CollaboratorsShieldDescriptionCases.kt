/*
 * Maps each shield case to the title, subtitle and drawable the shield screens show. The
 * permissions case always uses its own strings and image. The two denied cases share one model,
 * and which strings they get depends on ShieldVariantChecker.isFlowVariant for the context, not on
 * which enum value was used.
 */
package com.quanerex.android.collaborators.behaviours.models

import android.content.Context
import com.quanerex.android.collaborators.R
import shield.ShieldVariantChecker

enum class CollaboratorsShieldDescriptionCases {

    COLLABORATOR_WITHOUT_ENOUGH_PERMISSIONS,
    COLLABORATOR_DENIED_BY_DEFAULT,
    COLLABORATOR_DENIED_BY_FLOW;

    /**
     * Strings are looked up at call time, so the model follows the context's current locale and
     * resources.
     */
    fun getModel(context: Context): CollaboratorsShieldCase = when (this) {
        COLLABORATOR_WITHOUT_ENOUGH_PERMISSIONS -> CollaboratorsShieldCase(
            title = context.getString(R.string.collaborators_shield_permissions_title),
            subtitle = context.getString(R.string.collaborators_shield_permissions_subtitle),
            image = R.drawable.collaborators_shield_permissions
        )
        // DENIED_BY_DEFAULT can therefore show the flow texts, and DENIED_BY_FLOW the default
        // texts. The default variant reuses the permissions drawable.
        COLLABORATOR_DENIED_BY_DEFAULT, COLLABORATOR_DENIED_BY_FLOW ->
            if (ShieldVariantChecker.isFlowVariant(context)) CollaboratorsShieldCase(
                title = context.getString(R.string.collaborators_shield_denied_flow_title),
                subtitle = context.getString(R.string.collaborators_shield_denied_flow_subtitle),
                image = R.drawable.collaborators_shield_denied
            ) else CollaboratorsShieldCase(
                title = context.getString(R.string.collaborators_shield_denied_default_title),
                subtitle = context.getString(R.string.collaborators_shield_denied_default_subtitle),
                image = R.drawable.collaborators_shield_permissions
            )
    }
}
