/*
 * Sends the portable widget's analytics to Melidata, one method per event or view. Each method
 * builds a track, attaches key/value data and calls send. trackContents first flattens a
 * WidgetResponse into string maps through buildAvatarData and buildMenuData. The class keeps no
 * state of its own, so its methods can be called in any order. One shared instance is created
 * lazily by getInstance.
 */
package bravomex

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.portable_widget.dtos.Action
import com.quanerex.android.portable_widget.dtos.Header
import com.quanerex.android.portable_widget.dtos.IntegratorTrackData
import com.quanerex.android.portable_widget.dtos.Menu
import com.quanerex.android.portable_widget.dtos.responses.WidgetResponse

class SelvoViaTracker {

    /**
     * The map gets a key only for each field that is non-null, so a header with none of them
     * yields an empty map.
     */
    fun buildAvatarData(header: Header): HashMap<String, String> {
        val data = hashMapOf<String, String>()
        header.urlImage?.let { data["avatar_url"] = it }
        // This writes the same key as urlImage. When both are set, odrImage wins because it is
        // written second.
        header.odrImage?.let { data["avatar_url"] = it }
        header.initials?.let { data["avatar_initials"] = it }
        return data
    }

    /**
     * Returns one map per menu in first, and every row of every menu in second, flattened in
     * order. For example, menus with 3 and 0 rows give 2 entries in first and 3 in second.
     */
    fun buildMenuData(menus: List<Menu>)
            : Pair<List<HashMap<String, String?>>, List<HashMap<String, String?>>> {
        val menuData = mutableListOf<HashMap<String, String?>>()
        val menuAccounts = mutableListOf<HashMap<String, String?>>()
        menus.forEach { menu ->
            val data = hashMapOf<String, String?>()
            // If properties or id is null, Kotlin's nullable toString stores the text "null"
            // rather than a null value.
            data["id"] = menu.properties?.id.toString()
            menu.properties?.statusBadge?.let {
                data["status"] = it
            }
            data["type"] = menu.type
            menuData.add(data)
            val rows = menu.properties?.rows
            rows?.forEach { row ->
                val rowData = hashMapOf<String, String?>()
                rowData["id"] = row.properties?.id.toString()
                row.properties?.let {
                    it.urlImage?.let { rowData["avatar_url"] = it }
                    // As in the header, odrImage overrides urlImage under avatar_url.
                    it.odrImage?.let { rowData["avatar_url"] = it }
                    it.initials?.let { rowData["avatar_initials"] = it }
                }
                // The row's type comes from its action's type when that is present, and otherwise
                // from the row itself.
                if (row.action?.type != null) {
                    rowData["type"] = row.action?.type
                } else {
                    rowData["type"] = row.type
                }
                menuAccounts.add(rowData)
            }
        }
        return Pair(menuData, menuAccounts)
    }

    fun trackActionClick(presenter: String, action: Action) {
        // This is an event track in NORMAL mode, as are the background request and error tracks.
        val trackBuilder = Melidata.newEventTrack("/portable_widget/action")
        trackBuilder.changeMode(TrackMode.NORMAL)

        trackBuilder.withData("presenter", presenter)
        trackBuilder.withData("action_id", action.id)
        trackBuilder.withData("action_type", action.type)
        // The link is sent for every action type except logout. For logout, user_to_switch is
        // added only when it is non-null.
        if (action.type != "logout") {
            trackBuilder.withData("link", action.link)
        } else {
            action.userToSwitch?.let { trackBuilder.withData("user_to_switch", it) }
        }

        trackBuilder.send()
    }

    fun trackBackgroundRequest(presenter: String) {
        val trackBuilder = Melidata.newEventTrack("/portable_widget/background_request")
        trackBuilder.changeMode(TrackMode.NORMAL)

        trackBuilder.withData("presenter", presenter)

        trackBuilder.send()
    }

    fun trackContents(
        presenter: String,
        type: String,
        data: WidgetResponse? = null,
        renderType: String? = null
    ) {
        // This is a view track, and unlike the event tracks its mode is not changed.
        val trackBuilder = Melidata.newViewTrack("/portable_widget/contents")

        trackBuilder.withData("presenter", presenter)
        trackBuilder.withData("type", type)

        data?.header?.let {
            trackBuilder.withData("header", buildAvatarData(it))
        }
        data?.menu?.let {
            val menu = buildMenuData(it)
            trackBuilder.withData("menu", menu.first)
            trackBuilder.withData("switch_accounts", menu.second)
        }

        // render_type is always sent, and falls back to "not_apply" when renderType is null.
        renderType?.let {
            trackBuilder.withData("render_type", it)
        } ?: run {
            trackBuilder.withData("render_type", "not_apply")
        }

        trackBuilder.send()
    }

    fun trackError(presenter: String, errorType: String?, verbose: String?, isBackground: Boolean = false) {
        val trackBuilder = Melidata.newEventTrack("/portable_widget/error")
        trackBuilder.changeMode(TrackMode.NORMAL)

        trackBuilder.withData("presenter", presenter)
        trackBuilder.withData("error_type", errorType)
        trackBuilder.withData("verbose", verbose)
        trackBuilder.withData("request", if (isBackground) "background" else "foreground")

        trackBuilder.send()
    }

    fun trackIntegratorAction(data: IntegratorTrackData?) {
        data?.let {
            // Nothing is sent unless both path and extras are non-null.
            if (data.path != null && data.extras != null) {
                Melidata.getInstance()
                val trackBuilder = Melidata.newViewTrack("/portable_widget/${data.path}/action")
                // Each extras entry becomes its own data key, and path becomes part of the track
                // path.
                data.extras?.toList()?.forEach {
                    trackBuilder.withData(it.first, it.second)
                }

                trackBuilder.send()
            }
        }
    }

    companion object {
        @Volatile
        private var instance: SelvoViaTracker? = null

        fun getInstance(): SelvoViaTracker {
            // This is double-checked locking: @Volatile makes the written instance visible to
            // other threads, and the second null check inside synchronized stops two threads from
            // each creating one.
            return instance ?: synchronized(this) {
                instance ?: SelvoViaTracker().also {
                    instance = it
                }
            }
        }
    }
}
