/*
 * Creates an AndesList view for a list brick and configures it from the brick's data. build makes
 * the view only when Flox has an activity. bind configures the view at once and again on every
 * data change, each time with a new delegate, and then logs the settings. Missing data falls back
 * to no items, MEDIUM size and no divider.
 */
package com.quanerex.android.flox.andes_components.andes_list

import android.view.View
import com.quanerex.android.jaltebex.list.AndesList
import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.forms.FormsManager
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.ComponentPropertyLogger

/**
 * Builder for Andes List bricks
 */
internal class AndesListBrickViewBuilder : BrickViewBuilder<AndesList, AndesListBrickData> {
  // Falls back to MEDIUM when the size is missing or unknown.
  fun resolveSize(rawSize: String?): AndesListViewItemSize {
    val sizeName = rawSize ?: "MEDIUM"
    var listSize = AndesListViewItemSize.MEDIUM

    // Any exception from fromString is caught and dropped, so the MEDIUM preset is returned.
    try {
      listSize = AndesListViewItemSize.fromString(sizeName)
    } catch (e: Exception) {
    }

    return listSize
  }

  override fun build(flox: Flox): AndesList? {
    val activity = flox.appCompatActivity
    return activity?.let { AndesList(it) }
  }

  override fun bind(flox: Flox, view: AndesList, brick: FloxBrick<AndesListBrickData>) {
    // Without an activity, neither the first configuration nor the observer runs, since the
    // observer needs the activity as its lifecycle owner.
    val activity = flox.appCompatActivity ?: return

    configureList(
      view,
      brick,
      flox.formManager,
      flox::performEvent,
      flox::getBrick,
      flox::buildBrickView
    )
    // Rebuilds the list every time the brick data changes.
    brick.dataLiveData?.observe(activity) { _ ->
      configureList(
        view,
        brick,
        flox.formManager,
        flox::performEvent,
        flox::getBrick,
        flox::buildBrickView
      )
    }
  }

  /**
   * The delegate receives Flox's event dispatch, brick lookup and view building as function
   * values.
   */
  private fun configureList(
    list: AndesList,
    brick: FloxBrick<AndesListBrickData>,
    formManager: FormsManager,
    dispatchEvent: (FloxEvent<*>) -> Unit,
    getBrick: (String?) -> FloxBrick<*>?,
    buildBrickView: (FloxBrick<*>) -> View?
  ) {
    val data = brick.data
    val items = data?.items ?: emptyList()
    val listSize = resolveSize(data?.size)
    val listType = data?.type.toListType()
    val divider = data?.divider ?: false
    val context = list.context
    val delegate = AndesListDelegateImpl(
      context,
      items,
      listType,
      listSize,
      divider,
      dispatchEvent,
      brick,
      formManager,
      getBrick,
      buildBrickView
    )

    // Each call installs a fresh delegate built from the current data, then applies size, type and
    // divider to the list itself.
    list.setDelegate(delegate)
    list.setSize(listSize)
    list.setType(listType)
    list.setDividerItemEnabled(divider)
    trackItemCount(data, items.size)
  }

  private fun trackItemCount(
    data: AndesListBrickData?,
    itemCount: Int
  ) {
    // Logs the raw data fields, so a null size is logged as null even though the list uses MEDIUM.
    val trackingData = mapOf(
      "itemsCount" to itemCount,
      "size" to data?.size,
      "type" to data?.type,
      "divider" to data?.divider
    )

    ComponentPropertyLogger.logProperties("AndesList", trackingData)
  }
}
