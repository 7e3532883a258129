/*
 * Shows a list of LoginUser entries in a RecyclerView and routes taps and deletions back to the
 * caller through the two listener lambdas. The adapter owns its `data` list, which `setUsers`
 * replaces and `deleteItem` shrinks; each change is followed by a RecyclerView notify call so rows
 * stay in step with the list. Tapping a row passes the LoginUser bound to it to
 * `userLoginListener` and then redraws every row.
 */
package app.login.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.developer_mode.data.model.login.LoginUser
import developermode.ui.hide
import res.Layouts
import res.ViewIds

class LoginUserAdapter(
    private var data: MutableList<LoginUser>,
    val deleteListener: (LoginUser) -> Unit,
    val userLoginListener: (LoginUser) -> Unit
) : RecyclerView.Adapter<LoginUserAdapter.ViewHolder>() {

    override fun getItemCount() = data.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameText: TextView = itemView.findViewById(ViewIds.loginUserName)
        private val detailText: TextView = itemView.findViewById(ViewIds.loginUserDetail)
        private val switchView: AndesSwitch = itemView.findViewById(ViewIds.loginUserSwitch)

        fun bind(loginUser: LoginUser) {
            switchView.hide()
            nameText.text = loginUser.name
            // For siteId "MLA" and username "user1", the detail line reads "MLA - user1".
            detailText.text = "${loginUser.siteId} - ${loginUser.username}"
        }
    }

    /**
     * The listener receives the item before it is removed. A position outside the list's bounds
     * throws before the listener is called.
     */
    fun deleteItem(position: Int) {
        val loginUser = data[position]
        deleteListener.invoke(loginUser)
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val loginUser = data[position]
        holder.bind(loginUser)
        // The listener is set again on every bind, so a recycled row always reports the user it
        // currently shows.
        holder.itemView.setOnClickListener { notifyUserLogin(loginUser) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(Layouts.loginUserItem, parent, false))

    fun setUsers(loginUser: List<LoginUser>) {
        // This stores a mutable copy, so later removals by `deleteItem` do not change the caller's
        // list.
        data = loginUser.toMutableList()
        notifyDataSetChanged()
    }

    private fun notifyUserLogin(loginUser: LoginUser) {
        userLoginListener.invoke(loginUser)
        notifyDataSetChanged()
    }
}
