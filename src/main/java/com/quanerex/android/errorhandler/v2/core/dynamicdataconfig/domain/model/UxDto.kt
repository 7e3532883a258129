package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * @property isConfigActive
 * Indicates whether this configuration **is active** (`true`) or not (`false`).
 * JSON key: `active`.
 */
@Model
internal data class UxDto(
    @SerializedName("active")
    val isConfigActive: Boolean,

    /** UI resources of the error screen. Optional. */
    val resource: Resource?,

    /** Headline of the error screen. */
    val title: String?,

    /** Longer description of the error screen. */
    val description: String?,

    /**
     * Text instructing the user to contact support.
     * JSON key: `info_contact`.
     */
    @SerializedName("info_contact")
    val infoContactSupport: String?,

    /** Whether the error code is visible. */
    @SerializedName("show_error_code")
    val showErrorCode: Boolean?,

    /** Label for the error-code block. */
    @SerializedName("error_code_title")
    val errorCodeTitle: String?,

    /** Whether the “Copy code” button is displayed. */
    @SerializedName("show_copy_code")
    val showCopyCode: Boolean?,

    /** Whether the primary action button is shown. */
    @SerializedName("show_action_btn")
    val showActionButton: Boolean?,

    /**
     * Style of the primary action button.
     * JSON key: `action_btn_style`
     * */
    @SerializedName("action_btn_style")
    val actionButtonStyle: String?,

    /**
     * Text shown on the primary action button.
     * JSON key: `action_btn_title`.
     */
    @SerializedName("action_btn_title")
    val actionButtonTitle: String?,

    /**
     * Indicator type of the primary action button.
     * JSON key: `action_btn_indicator_type`.
     * */
    @SerializedName("action_btn_indicator_type")
    val actionButtonIndicatorType: String?,
) : Serializable
