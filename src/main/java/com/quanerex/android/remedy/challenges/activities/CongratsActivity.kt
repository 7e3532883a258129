/*
 * Shows a congrats screen built from the stored KYC data and then leaves it, either back to the
 * caller or through a link. onCreate saves any deeplink callback from the intent into that data,
 * builds KycCongratsViewModel from it and requests the congrats content. Success shows
 * KycCongratsFragment, and an error navigates away at once. Actions from ActionViewModel, the back
 * key and an optional timer each end in returnToCaller or a finishing step. Every path that does
 * not return to the caller first tracks "finish".
 */
package com.quanerex.android.remedy.challenges.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.remedy.ui.RemedyBaseActivity
import com.quanerex.android.remedy.R
import com.quanerex.android.remedy.challenges.fragments.KycCongratsFragment
import com.quanerex.android.remedy.core.dtos.ErrorResponse
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Congrats
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.KycCongratsViewModel
import app.kyc.KycViewModelFactory
import app.intent.PackageIntent
import app.analytics2.Link2 as Linkable
import tracking.SessionTracker
import app.debug.KycPreferences

class CongratsActivity : RemedyBaseActivity() {
    lateinit var mKycCongratsViewModel: KycCongratsViewModel
    /**
     * mHandler and mRunnable are created in onCreate and shared by two methods:
     * showCongratsFragment schedules the runnable and onDestroy cancels it, so the deeplink never
     * fires after destruction.
     */
    lateinit var mHandler: Handler
    lateinit var mRunnable: Runnable

    override fun getSiteId(): String {
        return "congrats"
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSpinner()
        // A fragment left under TAG, such as one restored after recreation, is removed so the
        // screen starts from the spinner. commitAllowingStateLoss lets this run even after state
        // was saved.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            supportFragmentManager.findFragmentByTag(TAG).removeFragment()
        }

        mHandler = Handler()
        mRunnable = Runnable {
            navigateToDeeplink()
        }

        ViewModelProvider(this).get(ActionViewModel::class.java).actions.observe(this, Observer<Action> { action: Action ->
            handleAction(action)
        })
        val data = KycPreferences.getOrCreate(this).getKycData()

        // The callback is written into the stored KYC data before the view model is built, so the
        // factory receives the updated data. A null or empty extra keeps whatever callback was
        // already stored.
        if (intent.getStringExtra("EXTRA_DEEPLINK_CALLBACK").isNullOrEmpty().not()) {
            data.callback = intent.getStringExtra("EXTRA_DEEPLINK_CALLBACK")
            KycPreferences.getOrCreate(this).saveKycData(data)
        }
        mKycCongratsViewModel = ViewModelProvider(this, KycViewModelFactory.getInstance().withKycData(data)).get(KycCongratsViewModel::class.java)
        // The observed value is ignored here, because showCongratsFragment re-reads it from
        // getCongratsData().
        mKycCongratsViewModel.getCongratsData().observe(this, Observer<Any> { showCongratsFragment() })
        mKycCongratsViewModel.errorLiveData.observe(this, Observer<ErrorResponse> { navigateToDeeplink() })
        mKycCongratsViewModel.requestCongrats()
    }

    override fun getTrackingExtras(): Map<String, Any?> {
        val kycData = KycPreferences.getOrCreate(this).getKycData()
        return mapOf(
            "initiative" to kycData.initiative,
            "kyc_flow_id" to KycPreferences.getOrCreate(this).getSessionId()
        )
    }

    override fun onDestroy() {
        mHandler.removeCallbacks(mRunnable)
        super.onDestroy()
    }

    fun showCongratsFragment() {
        val congrats: Congrats? = mKycCongratsViewModel.getCongratsData().value as Congrats?
        hideActionBar()
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, KycCongratsFragment(), TAG).commit()
        showMainView()
        // postDelayed takes milliseconds, so a timer of 3000 leaves the screen after three
        // seconds. A timer of zero or less, or null congrats, schedules nothing, and the user must
        // act to leave.
        if (congrats != null && congrats.timer > 0) {
            val timer = congrats.timer.toLong()
            mHandler.postDelayed(mRunnable, timer)
        }
    }

    private fun handleAction(action: Action) {
        if (SessionTracker.forContext(this).isReturnToCaller
            && intent.getStringExtra("EXTRA_DEEPLINK_CALLBACK").isNullOrEmpty().not()
            && action.link != null
            && action.link!!.contains(intent.getStringExtra("EXTRA_DEEPLINK_CALLBACK")!!)
        ) {
            returnToCaller()
        } else {
            SessionTracker.forContext(this).track("finish")
            val linkable = Linkable.Builder(action.type, action.link).finish(true).build()
            handleLinkable(linkable)
        }
    }

    fun navigateToDeeplink() {
        if (SessionTracker.forContext(this).isReturnToCaller) {
            returnToCaller()
        } else {
            val path = KycPreferences.getOrCreate(this).getKycData().deeplink
            val deepLink = Uri.parse(path)
            // buildUpon().build() yields a Uri with the same parts as the parsed deeplink.
            val uriBuilder = deepLink.buildUpon()
            SessionTracker.forContext(this).track("finish")
            val linkable = Linkable.Builder(
                "deeplink", uriBuilder.build()
            ).finish(true).build()
            handleLinkable(linkable)
        }
    }

    override fun onRetry() {
        // Do nothing
    }

    override fun onBackPressed() {
        if (SessionTracker.forContext(this).isReturnToCaller) {
            returnToCaller()
        } else {
            SessionTracker.forContext(this).track("finish")
            super.onBackPressed()
        }
    }

    fun returnToCaller() {
        val intent = PackageIntent(
            this,
            Uri.parse(getString(R.string.remedy_challenges_return_url))
        )
        // CLEAR_TOP with SINGLE_TOP lets an existing instance of the target on the back stack
        // receive this intent rather than a new one being stacked. This activity then finishes
        // itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("EXTRA_SET_RESULT", true)
        startActivity(intent)
        finish()
    }

    /**
     * This is a member extension, so it uses this activity's supportFragmentManager. A null
     * receiver is ignored.
     */
    fun Fragment?.removeFragment() {
        if (this != null) {
            supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        fun createIntent(context: Context, deeplinkCallback: String?): Intent {
            val intent = PackageIntent(
                context,
                Uri.parse(context.getString(R.string.remedy_congrats_url))
            )
            // deeplinkCallback may be null; in that case handleAction never returns to the caller
            // through an action link.
            intent.putExtra("EXTRA_DEEPLINK_CALLBACK", deeplinkCallback)
            return intent
        }

        val TAG: String = CongratsActivity::class.java.simpleName
    }
}
