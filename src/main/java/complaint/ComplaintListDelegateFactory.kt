/*
 * Builds the list delegate for the complaint options of a challenge response. It keeps only deep
 * links whose code matches a known ComplaintCode and shows one row per link with that code's icon
 * and text. A click reports the event to the tracker and opens the link's href in a new task.
 */
package complaint

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.intent2.PackageIntent
import app.login.tracking2.ChallengeComplaintTracker
import app.login.tracking2.reportException
import listitems.ActionArgs
import com.quanerex.android.jaltebex.list.AndesListViewItem as EmptyItem
import com.quanerex.android.jaltebex.list.AndesList
import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.login.R
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.DeepLinkResource
import com.quanerex.android.login.data.ComplaintCode
import com.quanerex.android.login.odr.OnDemandResourceLoader
import com.quanerex.android.jaltebex.list.utils.AndesListDelegate as CardItemsDelegate
import login.extensions.supportDeeplink
import compat.ColorResolver

class ComplaintListDelegateFactory(
    private val supportEventTracker: ChallengeComplaintTracker
) {

    /**
     * One loader per factory, shared by every bind of every delegate this factory creates.
     */
    private val resourceLoader =
        OnDemandResourceLoader()

    private fun getDefaultComplaintCode(): ComplaintCode {
        return ComplaintCode.DTO
    }

    private fun filterDeepLinks(
        deepLinkResources: List<DeepLinkResource>
    ): List<DeepLinkResource> {
        return deepLinkResources.filter { deepLinkResource ->
            deepLinkResource.matchesComplaintCode()
        }
    }

    fun createComplaintDelegate(
        challengeResponseResource: ChallengeResponseResource,
        context: Context
    ): CardItemsDelegate {
        // A missing supportDeeplink or complaint list yields no rows rather than a failure.
        // Positions index into this filtered list, not the raw response list.
        val deepLinks = challengeResponseResource.supportDeeplink
            ?.complaint
            ?.let { filterDeepLinks(it) }
            ?: emptyList()

        return object : CardItemsDelegate {

            override fun getItemCount(andesList: AndesList) = deepLinks.size

            // Each row uses the icon and text of the complaint code of the deep link at that
            // position, falling back to the default complaint code when none matches.
            override fun bind(andesList: AndesList, view: View, position: Int): EmptyItem {
                // Because deepLinks holds only links with a known code, the fallback applies only
                // to positions outside the list. If codes repeat in ComplaintCode, the first enum
                // entry wins.
                val complaintCode = ComplaintCode.values()
                    .firstOrNull { it.code == deepLinks.getOrNull(position)?.code }
                    ?: getDefaultComplaintCode()

                resourceLoader.loadResourceInto(
                    complaintCode.resourceNameIcon,
                    view.findViewById(R.id.image_view_list_item_icon)
                )

                return ActionArgs(
                    context,
                    context.getString(complaintCode.resourceText),
                    size = AndesListViewItemSize.MEDIUM,
                    drawable = ColorResolver.getDrawable(
                        context,
                        R.drawable.login_complaint_item_drawable
                    )
                )
            }

            override fun onItemClick(andesList: AndesList, position: Int) {
                val deepLinkResource = deepLinks.getOrNull(position)

                // A position without a link is reported as a TrackableException instead of
                // throwing.
                if (deepLinkResource != null) {
                    // Tracked before startActivity, so the event is recorded even if starting the
                    // activity fails.
                    supportEventTracker.trackComplaintExecute(challengeResponseResource, deepLinkResource.code)
                    PackageIntent(
                        context,
                        Uri.parse(deepLinkResource.href)
                    )
                        .apply {
                            // Lets startActivity run when context is not an Activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(this)
                        }
                } else {
                    TrackableException("ComplaintListDelegateFactory: No redirection available for position $position").reportException()
                }

            }
        }
    }

    private fun DeepLinkResource.matchesComplaintCode(): Boolean {
        // Builds the list of known codes on each call; a link passes when its code equals any of
        // them.
        return ComplaintCode.values().map { complaintCode -> complaintCode.code }.contains(this.code)
    }

    companion object
}
