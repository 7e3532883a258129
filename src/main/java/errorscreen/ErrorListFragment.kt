/*
 * Shows a full-screen list of query parameter errors with a toolbar and fixed labels.
 * onViewCreated looks up its views and registers itself as the list's CardItemsDelegate. The list
 * then sizes itself with getItemCount and builds rows with createItemView. Each row wraps an
 * ErrorItemView showing the error's name and message, with placeholder text when either is null.
 * The toolbar gets a title, an elevation and a close action bound to the hosting activity.
 */
package errorscreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import listitem.EmptyItem
import listitem.ErrorListItem
import com.quanerex.android.jaltebex.list.AndesList
import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import webkiterror.QueryParamError
import listdelegate.CardItemsDelegate
import resources2.MiscIds
import resources2.StringIds
import resources2.ViewIds

internal class ErrorListFragment(private val queryParamErrorList: List<QueryParamError>) : Fragment(), CardItemsDelegate {
    private var list: AndesList? = null
    private var toolbar: MeliToolbar? = null
    private var titleView: SelteTec? = null
    private var subtitleView: SelteTec? = null
    private var actionView: SelteTec? = null

    /**
     * This must match the number of rows createItemView can build, because each index is used
     * directly on queryParamErrorList.
     */
    override fun getItemCount(andesList: AndesList): Int = queryParamErrorList.size

    /**
     * Rows are fully built in createItemView, so binding adds nothing.
     */
    override fun onItemBound(andesList: AndesList, index: Int) = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(MiscIds.errorListFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment's view is already set when onViewCreated runs, so the toolbar lookup inside
        // this helper finds it.
        setupToolbarTitle()
        list = view.findViewById(ViewIds.errorList)
        toolbar = view.findViewById(ViewIds.toolbar)
        titleView = view.findViewById(ViewIds.errorListTitle)
        actionView = view.findViewById(ViewIds.errorListAction)
        subtitleView = view.findViewById(ViewIds.errorListSubtitle)

        // The delegate must be set before the list can ask for counts or rows.
        list?.setDelegate(this)
        list?.let { list ->
            repeat(queryParamErrorList.size) { index ->
                createItemView(list, view, index)
            }
        }
        bindLabels()
        setupToolbar()

        super.onViewCreated(view, savedInstanceState)
    }
    //setup helpers
    private fun setupToolbarTitle() {
        view?.findViewById<MeliToolbar>(ViewIds.toolbar)?.let {
            it.title = it.context?.getString(StringIds.errorListToolbarTitle)
        }
    }

    private fun bindLabels() {
        titleView?.text = getString(StringIds.errorListTitle)
        actionView?.text = getString(StringIds.errorListAction)
        subtitleView?.text = getString(StringIds.errorSubtitle)
    }

    private fun setupToolbar() {
        toolbar?.apply {
            elevation = 4f
            // requireActivity throws if the fragment is detached. Here it is attached because its
            // view has just been created.
            applyNavigationAction(requireActivity(), ToolbarConfiguration.Action.CLOSE)
        }
    }
    //end of setup helpers

    override fun createItemView(list: AndesList, container: View, index: Int): EmptyItem =
        context?.let { context ->
            val error = queryParamErrorList[index]
            // index must be below getItemCount, otherwise the list lookup above throws.
            val errorItem = buildErrorItem(context, error.name(), error.message())

            // The row is built at MEDIUM size with the error view as custom content. When the
            // fragment has no context, for example after detaching, an EmptyItem is returned
            // instead.
            return@let ErrorListItem(
                context = context,
                isAccessory = true,
                initialSize = AndesListViewItemSize.MEDIUM,
                customView = errorItem
            )
        } ?: emptyItemView()

    /**
     * A null name shows "No name received" and a null message shows "No error message received".
     */
    private fun buildErrorItem(context: Context, errorName: String?, errorMessage: String?): ErrorItemView = ErrorItemView(context = context).apply { setContent(errorName ?: "No name received", errorMessage ?: "No error message received") }
    private fun emptyItemView(): EmptyItem = EmptyItem()

    companion object
}
