/*
 * Runs the sign-in and sign-out screens. createIntent packs the caller's choices into intent
 * extras, and handleIntent reads them back under the same keys. On every start, handleIntent puts
 * either a LoginFragment or a LogoutFragment into the single container. The image and divider
 * toggles work through the binding, which is null before inflation, after onDestroy and when
 * onCreate returns early, so they do nothing then.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions

import galteren.handleProcessDeath
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.resources.LayoutIds
import app.ui.binding.FrameImageBinding
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.login.ui.login.LoginFragment
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.ui.LogoutFragment

class SessionsActivity : FragmentActivity() {

    var binding: FrameImageBinding? = null

    /**
     * replace drops whatever fragment the container already holds, and commit only schedules the
     * transaction, so the swap happens after this method returns.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(LayoutIds.layoutLV1, fragment).commit()
    }

    fun hideContentViews() {
        binding?.image?.visibility = View.GONE
        binding?.divider?.visibility = View.GONE
    }

    fun handleIntent() {
        // A missing extra, or one of another Parcelable type, falls back to an "organic"
        // SourceSession; a missing login type becomes "mplay".
        val source = intent.getParcelableExtra<Parcelable>("source") as? SourceSession ?: SourceSession("organic")
        val loginType = intent.getStringExtra("type") ?: "mplay"

        // Login is shown only when extras are present and say the user is not logged in
        val isLoggedOut = intent.extras?.getBoolean("is_logged") == false
        // An intent built without createIntent and carrying no extras gives null here, not false,
        // so it takes the logout branch.
        if (isLoggedOut) {
            val newLogin = intent.extras?.getBoolean("new_login") ?: false
            val image = intent.extras?.getString("image")
            val id = intent.extras?.getString("content_id")
            val backToNewLogin = intent.extras?.getBoolean("back_to_new_login") ?: false
            val restrictedBy = intent.extras?.getStringArrayList("restricted_by")
            // Bundle.getBoolean already gives false for a missing key, so an absent need_track
            // reads as false, while createIntent defaults it to true.
            val needTrack = intent.extras?.getBoolean("need_track") ?: false
            // createIntent may store a null source_model, and that case ends up here as an empty
            // SourceModel.
            val sourceModel = intent.extras?.getParcelable<SourceModel>("source_model") ?: SourceModel()

            replaceFragment(LoginFragment.newInstance(source, loginType, newLogin, image, id, backToNewLogin, restrictedBy, needTrack, sourceModel))
        } else {
            replaceFragment(LogoutFragment.newInstance(source))
        }
    }

    fun showContentViews() {
        binding?.image?.visibility = View.VISIBLE
        binding?.divider?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns true, the binding is never inflated, yet onStart still runs
        // handleIntent.
        if (handleProcessDeath(savedInstanceState)) return
        binding = FrameImageBinding.inflate(layoutInflater)
        setContentView(binding?.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Runs again each time the activity comes back to the foreground, so the fragment is rebuilt
     * from the same extras and loses its own state.
     */
    override fun onStart() {
        super.onStart()
        handleIntent()
    }

    companion object {
        /**
         * Each key written here must match the key handleIntent reads, or that value silently
         * falls back to its default.
         */
        fun createIntent(
            context: Context,
            isLogged: Boolean,
            sourceSession: SourceSession,
            loginType: String,
            newLogin: Boolean = false,
            image: String? = null,
            contentId: String? = null,
            backToNewLogin: Boolean = false,
            restrictedBy: ArrayList<String>? = null,
            needTrack: Boolean = true,
            sourceModel: SourceModel? = null,
        ) = Intent(context, SessionsActivity::class.java).apply {
            putExtra("is_logged", isLogged)
            putExtra("source", sourceSession)
            putExtra("type", loginType)
            putExtra("new_login", newLogin)
            putExtra("image", image)
            putExtra("content_id", contentId)
            putExtra("back_to_new_login", backToNewLogin)
            putExtra("need_track", needTrack)
            putExtra("source_model", sourceModel)
            putStringArrayListExtra("restricted_by", restrictedBy)
        }
    }
}
