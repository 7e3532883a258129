/*
 * Lets a developer type a deeplink, resolves it against the installed activities, launches it and
 * keeps a history of the outcomes. DeeplinkViewModel holds that history. Its uiState flow is
 * collected here and passed to DeeplinkAdapter, whose dismiss callback is bound straight to
 * viewModel.removeFromHistory. A deeplink submitted from the text field is always added to the
 * history. Tapping a history row dispatches it again without recording it and shows an error
 * snackbar unless the result is HANDLED.
 */
package com.quanerex.android.developer_mode.ui.activities.deeplinks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import app.deeplink.model.DeeplinkData
import com.quanerex.android.developer_mode.data.model.deeplinks.DispatchResult
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.hideKeyboard
import app.ui.binding2.ListScreenBinding
import app.devmode.di.DeeplinkModule
import app.intent2.PackageIntent
import resources.Strings
import snackbar.ErrorSnackbar
import app.deeplink.DeeplinkViewModel
import java.util.Calendar
import kotlinx.coroutines.launch

class DeeplinkDispatcherActivity : DeveloperModeBaseActivity() {

    /**
     * viewModels only calls the factory when this activity's ViewModel store has no
     * DeeplinkViewModel yet.
     */
    private val viewModel by viewModels<DeeplinkViewModel>(factoryProducer = { createViewModelFactory() })

    /**
     * lazy matters because the bound reference viewModel::removeFromHistory reads viewModel as
     * soon as the adapter is created. Creating it at construction time, before the activity is
     * attached, would fail, so this waits until initViews first uses it.
     */
    private val adapter by lazy { DeeplinkAdapter(::onItemClicked, viewModel::removeFromHistory) }
    private lateinit var viewBinding: ListScreenBinding

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            /**
             * modelClass is ignored, so the factory always builds a DeeplinkViewModel and relies
             * on the unchecked cast.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val deeplinksRepository = DeeplinkModule(this@DeeplinkDispatcherActivity).provideDeeplinkDispatcherRepository()
                @Suppress("UNCHECKED_CAST")
                return DeeplinkViewModel(deeplinksRepository) as T
            }
        }
    }

    /**
     * A tap on a history row replays the entry with addToHistory false, so the replay adds no new
     * history entry.
     */
    private fun onItemClicked(deeplinkData: DeeplinkData) = handleDeeplink(deeplinkData.deeplink, false)

    private fun initViews() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(Strings.deeplinkDispatcherTitle))
        }
        viewBinding.textfield.apply {
            setRightIcon("andes_ui_close_24", ::clearText, null)
            setTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    /*not implemented*/
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Submit is enabled only for non-blank text, so typing "   " disables it.
                    viewBinding.firstButton.isEnabled = !s.isNullOrBlank()
                }

                override fun afterTextChanged(s: Editable?) {
                    /*not implemented*/
                }
            })
        }
        viewBinding.firstButton.setOnClickListener(::submitFromInput)
        viewBinding.secondButton.setOnClickListener(::clearHistory)
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@DeeplinkDispatcherActivity)
            adapter = this@DeeplinkDispatcherActivity.adapter
        }
        // lifecycleScope cancels this collection when the activity is destroyed. An empty history
        // shows firstTextView in place of the list.
        lifecycleScope.launch {
            viewModel.uiState.collect {
                viewBinding.firstTextView.isVisible = it.isEmpty()
                adapter.submitList(it)
            }
        }
    }

    private fun clearText(view: View) {
        viewBinding.textfield.text = ""
    }

    private fun submitFromInput(view: View) {
        // The text is used as typed and is not trimmed.
        val deeplink = viewBinding.textfield.text.toString()
        view.hideKeyboard()
        handleDeeplink(deeplink, true)
    }

    private fun clearHistory(view: View) = viewModel.clearDeeplink()

    private fun dispatchDeeplink(context: Context, deeplink: String, addToHistory: Boolean) {
        val uri = Uri.parse(deeplink)
        val intent = PackageIntent(context, uri)
        // The number of activities matching the intent decides the first guess at the status.
        val resolveInfoList = context.packageManager.queryIntentActivities(intent, 0)
        // This millisecond timestamp is also the identity that DeeplinkDiffCallback compares, so
        // two dispatches in the same millisecond count as the same item.
        val currentDate = Calendar.getInstance().timeInMillis
        // Two matches give DISAMBIGUATION with description "- a.A\n- b.B". One match gives
        // HANDLED. Zero matches give UNHANDLED with the unhandled string.
        val deeplinkResult = when {
            resolveInfoList.size > 1 -> DeeplinkData(deeplink, joinActivityNames(resolveInfoList), DispatchResult.DISAMBIGUATION, currentDate)
            resolveInfoList.size == 1 -> DeeplinkData(deeplink, joinActivityNames(resolveInfoList), DispatchResult.HANDLED, currentDate)
            else -> DeeplinkData(deeplink, getString(Strings.deeplinkUnhandledDescription), DispatchResult.UNHANDLED, currentDate)
        }
        // The launch is tried whatever the query found. ActivityNotFoundException overrides the
        // result to UNHANDLED and SecurityException overrides it to ERROR. Otherwise the status
        // from the query stands.
        try {
            this@DeeplinkDispatcherActivity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // -> UNHANDLED deeplink
            deeplinkResult.status = DispatchResult.UNHANDLED
            deeplinkResult.description = getString(Strings.deeplinkUnhandledDescription)
        } catch (e: SecurityException) {
            deeplinkResult.status = DispatchResult.ERROR
            deeplinkResult.description = getString(Strings.deeplinkSecurityErrorDescription)
        }
        // The history path records every outcome, failures included. The replay path only reports
        // results that are not HANDLED, so DISAMBIGUATION also raises a snackbar, and a null
        // description shows nothing.
        if (addToHistory) {
            viewModel.addToHistory(deeplinkResult)
        } else if (deeplinkResult.status != DispatchResult.HANDLED) {
            deeplinkResult.description?.let {
                ErrorSnackbar(context, viewBinding.root, AndesSnackbarType.ERROR, it, AndesSnackbarDuration.NORMAL).show()
            }
        }
    }

    private fun handleDeeplink(deeplink: String, addToHistory: Boolean) {
        dispatchDeeplink(this@DeeplinkDispatcherActivity, deeplink, addToHistory)
    }

    private fun joinActivityNames(resolveInfoList: List<ResolveInfo>): String {
        // Each activity becomes a "- " line, and the lines are joined with newlines, with no
        // newline after the last one.
        return resolveInfoList.joinToString("\n") { describeActivity(it) }
    }

    private fun describeActivity(deeplinkResolveInfo: ResolveInfo): CharSequence {
        return "- ${deeplinkResolveInfo.activityInfo.name}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewBinding must be set before matchParentLayout and initViews, since both read it.
        viewBinding = ListScreenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        matchParentLayout()
        initViews()
    }

    private fun matchParentLayout() {
        // The root has layout params only after setContentView, which is why onCreate calls this
        // method after it. Both width and height are forced to fill the parent.
        val params = viewBinding.root.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        viewBinding.root.layoutParams = params
    }
}
