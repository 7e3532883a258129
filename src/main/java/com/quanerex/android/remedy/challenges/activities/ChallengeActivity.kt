package com.quanerex.android.remedy.challenges.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics2.Link2
import app.debug.KycPreferences
import app.kyc.KycViewModelFactory
import app.remedy.ui.RemedyBaseActivity
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.remedy.challenges.fragments.BlankModalFragment
import com.quanerex.android.remedy.challenges.fragments.BlockerChallengeFragment
import com.quanerex.android.remedy.challenges.fragments.ChallengeFormFragment
import com.quanerex.android.remedy.challenges.fragments.GroupListFragment
import com.quanerex.android.remedy.challenges.fragments.InputListFormFragment
import com.quanerex.android.remedy.challenges.fragments.OptionRankedFragment
import com.quanerex.android.remedy.challenges.fragments.OptionsChallengeFragment
import com.quanerex.android.remedy.challenges.fragments.OptionsFragment
import com.quanerex.android.remedy.challenges.fragments.OptionsListFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewAndConfirmFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewDataFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewInfoFragment
import com.quanerex.android.remedy.challenges.fragments.SearchOptionsFragment
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionsFragment
import com.quanerex.android.remedy.core.dtos.ErrorResponse
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeBodyList
import com.quanerex.android.remedy.dtos.bodies.ChallengeListOfMultipleBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.models.KycData
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel
import result4.Result2

/**
 * Runs a flow of challenges: opened by its deep link (initiative and flow type in the query), it
 * asks the flow's service for the current challenge, shows it, sends the answer its screen gives
 * (one value or a list of bodies) and shows the challenge that comes back, until the service ends
 * the flow; then the congrats screen opens. A failed request shows the base screen's error (a
 * connection failure: the network screen), whose retry repeats the last request.
 */
class ChallengeActivity : RemedyBaseActivity() {

    lateinit var mainViewModel: MainViewModel

    override fun getLayoutId(): Int = 0

    override fun getSiteId(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val kycData = kycDataOf(intent.data)
        KycPreferences.getOrCreate(this).saveKycData(kycData)
        mainViewModel = ViewModelProvider(this, KycViewModelFactory.getInstance().withKycData(kycData))
            .get(MainViewModel::class.java)

        mainViewModel.result.observe(this) { result ->
            when (result) {
                is Result2.Success -> showChallenge(result.data as ChallengeResponse)
                is Result2.Failure -> showErrorResponse(result.error)
            }
        }
        mainViewModel.textValue.observe(this) { value ->
            value ?: return@observe
            val challenge = mainViewModel.challengeResponse.value?.challenge ?: return@observe
            mainViewModel.clearTextValue()
            showLoading()
            mainViewModel.sendChallenge(ChallengeBody(challenge.id, value, challenge.type))
        }
        mainViewModel.listValues.observe(this) { values ->
            values ?: return@observe
            val challenge = mainViewModel.challengeResponse.value?.challenge ?: return@observe
            mainViewModel.clearListValues()
            showLoading()
            mainViewModel.sendChallenge(ChallengeMultipleBody(challenge.id, challenge.type, values.filterIsInstance<ChallengeBody>()))
        }
        // An input list form answers with its rows, each a list of its inputs' values.
        mainViewModel.listValue.observe(this) { rows ->
            rows ?: return@observe
            val challenge = mainViewModel.challengeResponse.value?.challenge ?: return@observe
            mainViewModel.clearListValue()
            showLoading()
            mainViewModel.sendChallenge(ChallengeListOfMultipleBody(challenge.id, challenge.type, rows.filterIsInstance<ChallengeBodyList>()))
        }
        // The links a challenge's screen tells the shared ActionViewModel (a blank modal's close, its
        // links) open as the base screen opens them.
        ViewModelProvider(this).get(ActionViewModel::class.java).events.observe(this, Observer<Link2> { link -> handleLinkable(link) })
        showLoading()
        mainViewModel.requestChallenge()
    }

    /**
     * A finished flow opens the congrats screen; any other answer replaces the screen with the
     * challenge it carries.
     */
    private fun showChallenge(response: ChallengeResponse) {
        if ("finished".equals(response.flowStatus, ignoreCase = true)) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.remedy_congrats_url)))
                    .setPackage(packageName)
                    .putExtra("EXTRA_DEEPLINK_CALLBACK", kycDataOf(intent.data).callback)
            )
            finish()
            return
        }
        mainViewModel.setChallengeResponse(response)
        showMainView()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, createFragment(response), response.challenge.type)
            .commitNow()
    }

    /**
     * The screen of a challenge type.
     */
    private fun createFragment(response: ChallengeResponse): Fragment = when (response.challenge.type) {
        "input_form" -> ChallengeFormFragment.newInstance()
        "input_list_form" -> InputListFormFragment.newInstance()
        "review_data" -> ReviewDataFragment.newInstance()
        "review_info" -> ReviewInfoFragment.newInstance()
        "tyc" -> ReviewAndConfirmFragment.newInstance()
        "blocker" -> BlockerChallengeFragment.createInstance()
        "blank_modal" -> BlankModalFragment.newInstance()
        "ou_single_input" -> app.onboarding.InputStepFragment.create()
        "ou_single_dropdown" -> app.onboarding.dropdown.SearchableDropdownFragment.newInstance()
        "ou_store" -> Lz.ChallengeFragment.newInstance()
        "option" -> if (response.challenge.action == null) OptionsListFragment.newInstance() else OptionsFragment.newInstance()
        "option_ranked" -> OptionRankedFragment.newInstance()
        "group_list" -> GroupListFragment.newInstance()
        "multiple_options" -> MultipleOptionsFragment.newInstance()
        "list" -> if (response.challenge.action == null || response.challenge.action.type.equals("expandable", ignoreCase = true)) OptionsChallengeFragment.createInstance() else SearchOptionsFragment.newInstance()
        else -> throw AssertionError("The challenge type ${response.challenge.type} is not being handled")
    }

    fun showLoading() = showSpinner()

    fun showErrorResponse(error: ErrorResponse) = showError(error)

    override fun onRetry() {
        showSpinner()
        mainViewModel.resend()
    }

    private fun kycDataOf(uri: Uri?): KycData = KycData().apply {
        initiative = uri?.getQueryParameter("initiative")
        flowType = uri?.getQueryParameter("flow_type") ?: "remedy"
        flow = flowType
        type = flowType
        validationData = uri?.getQueryParameter("validation") ?: initiative
        callback = uri?.getQueryParameter("callback")
        deeplink = uri?.getQueryParameter("deeplink")
        uri?.queryParameterNames?.forEach { name -> queries[name] = uri.getQueryParameter(name) ?: "" }
    }
}
