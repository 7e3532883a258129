/*
 * Shows a list of file Uris, newest first, each with an icon, the file name and an optional
 * dismiss button built from an Action. addUri puts a new Uri at the top. Pressing dismiss calls
 * back into the adapter through UriListener, which removes that Uri, refreshes every row and tells
 * the RetryListener through onRetry.
 */
package app.remedy.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.debug.FileMetadata
import app.debug.ImageLoader
import app.resources5.R
import com.quanerex.android.remedy.dtos.Action

class FileUploadAdapter(
    private val uris: MutableList<Uri>,
    private val fileUpdater: RetryListener,
    private val action: Action?,
    private val iconName: String
) : RecyclerView.Adapter<FileUploadAdapter.FileViewHolder>(),
    UriListener {

    /**
     * Removes the first Uri equal to the one given. If it is already gone the list stays the same,
     * but the refresh and onRetry still happen.
     */
    override fun onUriSelected(uri: Uri) {
        uris.remove(uri)
        notifyDataSetChanged()
        fileUpdater.onRetry()
    }

    class FileViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        private val iconName: String
    ) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.remedy_file_upload_list_item,
            parent,
            false
        )
    ) {

        private val icon: ImageView = itemView.findViewById(R.id.remedy_item_fileupload_icon)
        private val name: TextView = itemView.findViewById(R.id.remedy_item_fileupload_name)

        fun bind(uri: Uri, action: Action?, listener: UriListener) {
            ImageLoader.load(itemView.context, iconName, icon)
            name.text = FileMetadata.getFileName(itemView.context.contentResolver, uri)
            // The dismiss button is made visible only when an Action exists. A tap removes the
            // file only when the Action's type is "dismiss-file"; with any other type the button
            // shows the label but does nothing.
            action?.let {
                itemView.findViewById<TextView>(R.id.remedy_file_upload_list_dismiss_button).apply {
                    text = it.label
                    visibility = View.VISIBLE
                    setOnClickListener {
                        if ("dismiss-file" == action.type) {
                            listener.onUriSelected(uri)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = uris.size

    fun addUri(uri: Uri) {
        uris.add(0, uri)
        notifyDataSetChanged()
    }

    private fun bindItem(holder: FileViewHolder, position: Int) {
        holder.bind(uris[position], action, this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FileViewHolder(inflater, parent, iconName)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        bindItem(holder, position)
    }

}
