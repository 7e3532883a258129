package app.totp2

import android.content.Context
import app.errortext.ErrorTextResolver
import app.totp.ErrorImages
import app.totp.ErrorStrings
import com.quanerex.android.security_two_fa.syverix.model.Error
import com.quanerex.android.security_two_fa.syverix.tracking.ConformityTypeTrack
import caltavan.flags.CaltaVanFlag

/**
 * Builds the key/value maps that describe an error screen. All maps share the same key names, and
 * linkedMapOf keeps their insertion order.
 */
class TotpErrorParams(private val context: Context) {

    /**
     * Both are created once per instance and are read on every buildGenericErrorParams call.
     */
    private val errorTextResolver = ErrorTextResolver()
    private val caltaVanFlag = CaltaVanFlag()

    /**
     * Construye los parámetros necesarios para mostrar un error de enrolamiento.
     *
     * Este método genera un mapa de parámetros que incluye títulos, textos de botones,
     * imágenes y acciones relacionadas con el error de enrolamiento. Los textos y recursos
     * se obtienen dinámicamente a partir del contexto de la aplicación.
     *
     * @return Un mapa con los parámetros del error de enrolamiento.
     */
    fun buildEnrollErrorParams(): LinkedHashMap<String, Any> {
        // The only map whose action is "enroll". It has a secondary button but no content text.
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.enrollErrorTitle),
            "key_primary_button_error" to context.getString(ErrorStrings.enrollErrorPrimaryButton),
            "key_secondary_button_error" to context.getString(ErrorStrings.errorSecondaryButton),
            "key_image" to ErrorImages.rescanErrorImage,
            "key_action" to "enroll"
        )
    }

    /**
     * Construye los parámetros necesarios para mostrar un error genérico con opción de volver a casa.
     *
     * @return Un mapa con los parámetros del error.
     */
    fun buildGoHomeErrorParams(): LinkedHashMap<String, Any> {
        // Has the same keys as buildContentGoHomeParams; only the title and content strings
        // differ.
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.goHomeErrorTitle),
            "content_error" to context.getString(ErrorStrings.goHomeErrorContent),
            "key_primary_button_error" to context.getString(ErrorStrings.errorPrimaryButton),
            "key_image" to ErrorImages.goHomeErrorImage,
            "key_action" to "go_home"
        )
    }

    /**
     * Construye los parámetros de contenido para la acción de regresar a la página principal.
     *
     * @return Un mapa con los parámetros de contenido genéricos llave/Object
     */
    fun buildContentGoHomeParams(): LinkedHashMap<String, Any> {
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.contentErrorTitle),
            "content_error" to context.getString(ErrorStrings.contentErrorMessage),
            "key_primary_button_error" to context.getString(ErrorStrings.errorPrimaryButton),
            "key_image" to ErrorImages.goHomeErrorImage,
            "key_action" to "go_home"
        )
    }

    /**
     * Obtiene los parámetros de error según el tipo de error interno y el tipo de conformidad.
     *
     * @param error         error con métodos para obtenerlo
     * @param conformityType Cadena que representa el tipo de conformidad (por ejemplo,
     *                      "web_mobile").
     * @return Un mapa con los parámetros de error correspondientes.
     */
    fun getErrorParams(error: Error?, conformityType: String?): Map<String, Any> {
        // Cuando el tipo de conformidad es web_mobile, se genera un contenido diferente
        if (ConformityTypeTrack.WEB_MOBILE.value == conformityType) {
            // For web_mobile there are only three outcomes. A null error or an unknown code goes
            // home.
            return when (error?.internalCode) {
                "CE" -> buildContentGoHomeParams()
                "GINF", "NED", "GID" -> buildGinfErrorParams()
                // Todos los demás errores no contemplados en éste caso siguen el mismo flujo
                else -> buildGoHomeErrorParams()
            }
        }


        // A null error or a code not listed goes home, the same as "CNF". "GINF" and "NED" share
        // the generic params.
        return when (error?.internalCode) {
            "CE" -> buildCeErrorParams()
            "EVC" -> buildEvcErrorParams()
            "GID" -> buildNetworkErrorParams()
            "GINF" -> buildGenericErrorParams()
            "NPC" -> buildRescanNoSecondaryParams()
            "DCUI" -> buildDcuiErrorParams()
            "NED" -> buildGenericErrorParams()
            "CNF" -> buildGoHomeErrorParams()
            // Por defecto se retorna a Home
            else -> buildGoHomeErrorParams()
        }
    }

    /**
     * Construye los parámetros necesarios para mostrar un
     * error CE en el flujo de enrolamiento.
     *
     * @return Un mapa con los parámetros de error CE.
     */
    fun buildCeErrorParams(): Map<String, Any> {
        return if (shouldUseNewFlow()) {
            buildGoHomeWithTitleParams()
        } else {
            buildRescanParams()
        }
    }

    /**
     * Construye los parámetros necesarios para mostrar un error genérico de enrolamiento.
     *
     * @return Un mapa con los parámetros del error genérico.
     */
    fun buildGenericErrorParams(): LinkedHashMap<String, Any> {
        // Going home requires both the device-sign flag and the new-text flag to be on. Otherwise
        // the enroll error is shown.
        if (caltaVanFlag.isCaltaVanEnabled() && errorTextResolver.isNewTextEnabled()) {
            return buildGoHomeErrorParams()
        }
        return buildEnrollErrorParams()
    }

    /**
     * Construye los parámetros necesarios para mostrar un error EVC en el
     * flujo de enrolamiento.
     *
     * @return Un mapa con los parámetros de error EVC.
     */
    fun buildEvcErrorParams(): Map<String, Any> {
        return if (shouldUseNewFlow()) {
            buildGoHomeFlowParams()
        } else {
            buildRescanFlowParams()
        }
    }

    /**
     * Construye los parámetros necesarios para mostrar un error con la opción de reescanear.
     *
     * @return Un mapa con los parámetros para el reescaneo de códigos QR.
     */
    fun buildRescanParams(): LinkedHashMap<String, Any> {
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.rescanErrorTitle),
            "key_primary_button_error" to context.getString(ErrorStrings.rescanPrimaryButton),
            "key_secondary_button_error" to context.getString(ErrorStrings.errorSecondaryButton),
            "key_image" to ErrorImages.rescanErrorImage,
            "key_action" to "re_scan"
        )
    }

    /**
     * Construye los parámetros necesarios para mostrar un error con la opción de volver a casa y el título correspondiente.
     *
     * @return Un mapa con los parámetros para el flujo de error con navegación a casa y título.
     */
    fun buildGoHomeWithTitleParams(): LinkedHashMap<String, Any> {
        // Uses the rescan title and image, but the go_home action and no secondary button.
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.rescanErrorTitle),
            "key_primary_button_error" to context.getString(ErrorStrings.errorPrimaryButton),
            "key_image" to ErrorImages.rescanErrorImage,
            "key_action" to "go_home"
        )
    }

    /**
     * Determina si se debe utilizar el nuevo flujo de manejo de errores.
     *
     * @return `true` si el flujo nuevo está habilitado, de lo contrario `false`.
     */
    fun shouldUseNewFlow(): Boolean {
        return false
    }

    /**
     * Construye los parámetros necesarios para mostrar un error de tipo GID.
     * Retorna el mismo contenido que buildGinfErrorParams().
     *
     * @return Un mapa con los parámetros del error de GID.
     */
    fun buildNetworkErrorParams(): LinkedHashMap<String, Any> {
        // Same content as buildGinfErrorParams but a separate map, so a change to one does not
        // reach the other.
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.ginfErrorTitle),
            "content_error" to context.getString(ErrorStrings.ginfErrorContent),
            "key_primary_button_error" to context.getString(ErrorStrings.errorPrimaryButton),
            "key_image" to ErrorImages.goHomeErrorImage,
            "key_action" to "go_home"
        )
    }

    /**
     * Construye los parámetros necesarios para mostrar un error genérico
     * con un título, contenido y botones, y el mensaje y la
     * imagen previamente definidos
     *
     * @return Un mapa con los parámetros del error de GINF.
     */
    fun buildGinfErrorParams(): LinkedHashMap<String, Any> {
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.ginfErrorTitle),
            "content_error" to context.getString(ErrorStrings.ginfErrorContent),
            "key_primary_button_error" to context.getString(ErrorStrings.errorPrimaryButton),
            "key_image" to ErrorImages.goHomeErrorImage,
            "key_action" to "go_home"
        )
    }

    /**
     * Construye los parámetros necesarios para mostrar el error NPC en el flujo de rescaneo.
     *
     * @return Un mapa con los parámetros del error NPC con botón de "re_scan"
     */
    fun buildRescanNoSecondaryParams(): LinkedHashMap<String, Any> {
        // Has no secondary button, and uses the go-home image while its action is re_scan.
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.npcErrorTitle),
            "key_primary_button_error" to context.getString(ErrorStrings.errorPrimaryButton),
            "key_image" to ErrorImages.goHomeErrorImage,
            "key_action" to "re_scan"
        )
    }

    /**
     * Construye los parámetros necesarios para mostrar el error DCUI en el flujo de error DCUI.
     *
     * @return Un mapa con los parámetros de error DCUI.
     */
    fun buildDcuiErrorParams(): LinkedHashMap<String, Any> {
        // The only map with content_error_extra_data, and the only one that puts key_action before
        // key_image.
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.dcuiErrorTitle),
            "content_error" to context.getString(ErrorStrings.dcuiErrorContent),
            "content_error_extra_data" to context.getString(ErrorStrings.dcuiErrorExtraData),
            "key_primary_button_error" to context.getString(ErrorStrings.errorPrimaryButton),
            "key_action" to "go_home",
            "key_image" to ErrorImages.dcuiErrorImage
        )
    }

    /**
     * Construye los parámetros necesarios para el flujo de "rescán"
     * en el flujo de enrolamiento de TOTP.
     *
     * @return Un mapa con los parámetros del flujo de rescán.
     */
    fun buildRescanFlowParams(): LinkedHashMap<String, Any> {
        // Same entries as buildRescanParams.
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.rescanErrorTitle),
            "key_primary_button_error" to context.getString(ErrorStrings.rescanPrimaryButton),
            "key_secondary_button_error" to context.getString(ErrorStrings.errorSecondaryButton),
            "key_image" to ErrorImages.rescanErrorImage,
            "key_action" to "re_scan"
        )
    }

    /**
     * Construye los parámetros necesarios para el flujo de go-home
     * en el flujo de
     * enrolamiento de TOTP.
     *
     * @return Un mapa con los parámetros del flujo de GoHome.
     */
    fun buildGoHomeFlowParams(): LinkedHashMap<String, Any> {
        // Same entries as buildGoHomeWithTitleParams.
        return linkedMapOf(
            "title_error" to context.getString(ErrorStrings.rescanErrorTitle),
            "key_primary_button_error" to context.getString(ErrorStrings.errorPrimaryButton),
            "key_image" to ErrorImages.rescanErrorImage,
            "key_action" to "go_home"
        )
    }

    companion object
}
