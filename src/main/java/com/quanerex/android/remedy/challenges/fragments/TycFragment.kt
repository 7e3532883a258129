/*
 * Renders the tycResponse of the current challenge: an optional icon, title, texts and checkbox
 * list, plus a primary button and an optional secondary button. Each button starts enabled only if
 * its target checkbox is checked. Checkbox changes reported through CheckboxListener re-evaluate
 * the button whose action id matches the checkbox target. A click on a "post" action sends either
 * its value or every checkbox state to mainViewModel, and any other action is posted as a link
 * event to the activity-scoped ActionViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments

import app.remedy.adapters.CheckboxAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.R
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Checkbox
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.responses.TycResponse
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.widgets.LinkableLabel
import app.extensions.TextViewUtils
import navigation.Linkable
import app.debug.ButtonHierarchyMapper
import app.debug.ImageLoader

class TycFragment : BaseChallengeFragment(), CheckboxAdapter.CheckboxListener {
    /**
     * Scoped to the hosting activity, so events posted here reach observers registered on that
     * activity.
     */
    private var activityViewModel: ActionViewModel? = null
    /**
     * Read once in onViewCreated; the handlers below read checkbox states from this object's list.
     */
    private var tycResponse: TycResponse? = null

    override fun getLayoutResId(): Int = R.layout.remedy_tyc_fragment

    override fun showsToolbar(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val response = mainViewModel.challengeResponse.value
        // With no response or no tycResponse, nothing is bound and the later handlers see null.
        tycResponse = response?.challenge?.tycResponse

        activityViewModel =
            ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)

        tycResponse?.let {
            bindTyc(it)
        }
    }

    fun bindTyc(tyc: TycResponse) {
        tyc.icon?.let {
            requireView().findViewById<ImageView>(R.id.tycMainIcon).visibility = View.VISIBLE
            ImageLoader.loadImageInto(requireContext(), it, requireView().findViewById(R.id.tycMainIcon))
        }
        setTextIfNotNull(tyc.title, requireView().findViewById(R.id.tycTitle))
        tyc.description?.let {
            requireView().findViewById<LinkableLabel>(R.id.tyc_description).visibility =
                View.VISIBLE
            requireView().findViewById<LinkableLabel>(R.id.tyc_description).text = it
        }
        tyc.mainText?.let {
            requireView().findViewById<LinkableLabel>(R.id.tyc_main_text).visibility = View.VISIBLE
            requireView().findViewById<LinkableLabel>(R.id.tyc_main_text).text = it
        }
        // An empty list is treated like a missing one, so the RecyclerView stays as the layout
        // defines it.
        tyc.checkbox?.takeIf { it.isNotEmpty() }?.let {
            setupCheckboxList(it)
        }

        // primaryAction is bound unconditionally, while secondaryAction is bound only when
        // present.
        tyc.primaryAction.let { primaryAction ->
            val primaryActionButton: AndesButton = requireView().findViewById(R.id.tycPrimaryAction)
            bindAction(primaryAction, primaryActionButton)
        }
        tyc.secondaryAction?.let { secondaryAction ->
            val secondaryActionButton: AndesButton = requireView().findViewById(R.id.tycSecondaryAction)
            bindAction(secondaryAction, secondaryActionButton)
        }
    }

    private fun setupCheckboxList(checkboxList: List<Checkbox>) {
        val adapter = CheckboxAdapter(checkboxList, this)
        requireView().findViewById<RecyclerView>(R.id.tyc_checkbox_list).apply {
            visibility = View.VISIBLE
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
            // Nested scrolling is off so the list scrolls together with its parent rather than on
            // its own.
            isNestedScrollingEnabled = false
        }
    }

    fun bindAction(action: Action, view: AndesButton) {
        view.text = action.label
        view.setHierarchy(ButtonHierarchyMapper.map(action.viewType))
        view.visibility = View.VISIBLE
        // The initial state comes from the first checkbox targeting this action. With no such
        // checkbox, the button starts enabled.
        view.isEnabled = isTargetChecked(action.id)
        view.setOnClickListener { handleAction(action) }
    }

    private fun handleAction(action: Action) {
        val value = action.value
        // Order matters here. A post action with a value sends only that value, even if checkboxes
        // exist. A post action with neither a value nor checkboxes falls through to the link
        // branch.
        when {
            "post".equals(action.type, ignoreCase = true) && value != null -> {
                mainViewModel.setTextValue(value)
            }
            "post".equals(action.type, ignoreCase = true) &&
                !tycResponse?.checkbox.isNullOrEmpty() -> {
                // One body is built per checkbox. For example, a checked "terms" and an unchecked
                // "promo" give (terms, "true", "") and (promo, "false", "").
                val values: MutableList<ChallengeBody> = mutableListOf()
                tycResponse?.checkbox?.forEach {
                    values.add(ChallengeBody(it.id, it.isChecked.toString(), ""))
                }
                mainViewModel.setListValues(values)
            }
            else -> {
                activityViewModel?.postEvent(
                    Linkable.Builder(action.type, action.link).build()
                )
            }
        }
    }

    override fun onCheckboxChanged(checkbox: Checkbox) {
        // String?.equals with ignoreCase is null-safe. The enabled state is re-read from
        // tycResponse's list, not from the passed checkbox.
        if (tycResponse?.primaryAction?.id.equals(checkbox.target, ignoreCase = true)) {
            requireView().findViewById<AndesButton>(R.id.tycPrimaryAction).apply {
                isEnabled = isActionEnabled(tycResponse?.primaryAction)
            }
        }
        if (tycResponse?.secondaryAction?.id.equals(checkbox.target, ignoreCase = true)) {
            requireView().findViewById<AndesButton>(R.id.tycSecondaryAction).apply {
                isEnabled = isActionEnabled(tycResponse?.secondaryAction)
            }
        }
    }

    /**
     * Every checkbox targeting the action must be checked: with two checkboxes targeting "accept",
     * one unchecked makes the result false. No list, a null action, or no matching checkbox gives
     * true.
     */
    fun isActionEnabled(action: Action?): Boolean {
        // case checkbox == null
        if (tycResponse?.checkbox == null) {
            return true
        } else {
            tycResponse?.checkbox?.forEach {
                if (action?.id?.equals(it.target, ignoreCase = true) == true && !it.isChecked) return false
            }
        }
        return true
    }

    /**
     * Only the first checkbox whose target matches counts. No list or no match gives true.
     */
    fun isTargetChecked(targetId: String?): Boolean {
        return tycResponse?.checkbox?.firstOrNull {
            it.target?.equals(targetId, ignoreCase = true) == true
        }?.isChecked ?: true
    }

    /**
     * A null text leaves the view untouched. Otherwise the view is made visible and given the text
     * through TextViewUtils.setHtmlText.
     */
    fun setTextIfNotNull(nullableText: String?, nullableTextView: TextView) {
        nullableText?.let {
            nullableTextView.visibility = View.VISIBLE
            TextViewUtils.setHtmlText(nullableTextView, it)
        }
    }

    companion object {
        fun createFragment(): Fragment = TycFragment()
    }
}
