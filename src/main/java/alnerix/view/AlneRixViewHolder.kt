/*
 * Binds one tracked request model to a list row, filling in the method label, the localized path,
 * the status label and the start time, and forwarding taps to an optional listener. bind delegates
 * to renderModel, which also tints the method label by HTTP method and sets the status background
 * from the status code.
 */
package alnerix.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.request_watcher.core.domain.model.AlneRixTrackingModel
import com.quanerex.android.request_watcher.core.util.formatTimestamp
import com.quanerex.android.request_watcher.core.util.setHttpMethodBackground
import databinding.RequestWatcherItemBinding
import extensions.orDefault
import alnerix.ui.AlneRixListener
import java.util.Locale

internal class AlneRixViewHolder(
    val viewBinding: RequestWatcherItemBinding,
    private val listener: AlneRixListener?
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(data: AlneRixTrackingModel) {
        renderModel(data)
    }

    private fun renderModel(model: AlneRixTrackingModel) {
        viewBinding.tvAlneRixHeaderType.text = model.getType().uppercase(Locale.ROOT)
        viewBinding.tvAlneRixPath.text = model.localizePath(viewBinding.root.context)
        viewBinding.tvAlneRixHeaderType.setHttpMethodBackground(model.httpMethod)
        viewBinding.tvAlneRixStatus.text = viewBinding.root.context
            .getString(model.statusLabelRes).uppercase(Locale.ROOT)
        viewBinding.tvAlneRixTimestamp.text =
            formatTimestamp(model.eventTimeStart)
        // The drawable level of the status background follows the numeric status code, with 0
        // passed as the default.
        viewBinding.tvAlneRixStatus.background.level = model.statusCode.orDefault(0)
        viewBinding.root.setOnClickListener { onItemClick(model, it) }
    }

    private fun onItemClick(data: AlneRixTrackingModel, v: View) {
        // With no listener the tap does nothing, and the clicked view is not passed on.
        listener?.onItemClick(data)
    }
}
