package app.totp2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

class DeviceInfo(private val context: Context) {

    /**
     * Construye un agente de usuario (user agent) que incluye la versión de la aplicación.
     *
     * @return El agente de usuario construido como una cadena de texto.
     */
    fun buildUserAgent(): String {
        val packageInfo: PackageInfo?
        var versionName: String? = ""
        // If the package is not found, versionName stays empty and the agent ends in a bare slash.
        // A null versionName is printed as "null".
        try {
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (exception: PackageManager.NameNotFoundException) {
        }
        return "MercadoPago-Android/$versionName"
    }

    /**
     * Obtiene el nombre del dispositivo.
     * El nombre del dispositivo se obtiene capitalizando la primera letra del fabricante y del modelo.
     *
     * @return El nombre del dispositivo como una cadena.
     */
    fun getDeviceName(): String {
        var manufacturer = Build.MANUFACTURER
        // Only a lowercase first letter is changed, using the default locale. Example: "xyz" and
        // "abc-1" give "Xyz Abc-1".
        if (manufacturer.isNotEmpty()) manufacturer = manufacturer[0].let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } + manufacturer.substring(1)
        var model = Build.MODEL
        if (model.isNotEmpty()) model = model[0].let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } + model.substring(1)
        return "$manufacturer $model"
    }

    companion object
}
