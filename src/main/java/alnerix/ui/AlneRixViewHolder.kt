/*
 * Renders one AlneRixModel into a row: the upper-cased HTTP method with a background chosen from
 * the method, the URL, the status text and level, the formatted start time, and a click area that
 * forwards the model to the listener.
 */
package alnerix.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AlneRixItemBinding
import app.math.MathUtils
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.request_watcher.core.util.formatTimestamp
import com.quanerex.android.request_watcher.core.util.setHttpMethodBackground

internal class AlneRixViewHolder(
    private val binding: AlneRixItemBinding,
    private val listener: AlneRixListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: AlneRixModel) {
        render(data)
    }

    private fun render(data: AlneRixModel) {
        binding.tvHeaderMethod.text = data.httpMethod.uppercase()
        binding.tvUrl.text = data.url
        binding.tvHeaderMethod.setHttpMethodBackground(data.httpMethod)
        binding.tvStatus.text = data.statusCodeText
        binding.tvStatus.background.level = MathUtils.atLeast(data.statusCode, 0)
        binding.tvTimestamp.text = formatTimestamp(data.eventTimeStart)
        // The click listener is replaced on every bind, so a recycled row reports the model it
        // currently shows.
        binding.clickArea.setOnClickListener { listener?.onItemClick(data) }
    }
}
