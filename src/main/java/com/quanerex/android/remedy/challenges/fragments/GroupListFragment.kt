/*
 * Renders up to two lists of upload items from the current challenge response and tracks which
 * files the user picks for each item. It also turns the three action buttons on and off through
 * CheckboxMap as files are added or removed, and submits the challenge. onCreateView must create
 * the view models before onViewCreated reads the challenge, observes the upload results and calls
 * renderChallenge. GroupAdapter reports row events through onOpenModal and onRemoveItem. The
 * upload dialog returns the picked URIs through onItemsReceived. On submit, any picked files are
 * uploaded through IVViewModel, and each upload result then posts the identity value to
 * mainViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments

import app.clickable.ClickableText
import app.remedy.adapters.GroupAdapter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.message.AndesMessage
import com.quanerex.android.jaltebex.message.hierarchy.AndesMessageHierarchy
import com.quanerex.android.jaltebex.message.type.AndesMessageType
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.CheckboxMap
import com.quanerex.android.remedy.dtos.GroupItem
import com.quanerex.android.remedy.dtos.GroupList
import com.quanerex.android.remedy.dtos.GroupListItem
import com.quanerex.android.remedy.dtos.UploadFile
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.IVViewModel
import com.quanerex.android.remedy.widgets.ProgressButton
import app.challenge.dialog.ChallengeUploadDialog
import app.kyc.KycViewModelFactory
import com.quanerex.android.remedy.R
import snackbar.ErrorSnackbar
import app.analytics2.StringUtils
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper
import app.debug.FileMetadata
import app.debug.KycPreferences

class GroupListFragment : BaseChallengeFragment(), GroupAdapter.GroupCommunication, ItemsCallback {
	/**
	 * selectedPosition and selectedAdapter are set by onOpenModal and read by onItemsReceived.
	 * Items received before any modal was opened would hit the uninitialized selectedAdapter.
	 */
	private var selectedPosition = 0
	private lateinit var selectedAdapter: GroupAdapter
	private lateinit var ivViewModel: IVViewModel
	private lateinit var challengeId: String
	private var uploadFile: UploadFile? = null
	private lateinit var mSharedChallengeViewModel: ActionViewModel
	private var postChallengeButton: ProgressButton? = null
	/**
	 * Keyed by item id, this holds the URIs picked for that item, kept in insertion order. When it
	 * is empty, submitChallenge skips the upload and sends the identity directly.
	 */
	private var selectedFiles: MutableMap<String, List<Uri>> = LinkedHashMap()
	private val checkboxMap = CheckboxMap()
	/**
	 * Maps each target button id to the ids of its optional items. renderChallenge fills it once.
	 */
	private val optionalItemIds = mutableMapOf<String, MutableList<String>>()
	/**
	 * For each target, this lists the optional items that currently have files. It starts as an
	 * empty list for every target of an optional item, so its size tells whether the first
	 * optional file is being added or the last one removed.
	 */
	private val selectedItemIds = mutableMapOf<String, MutableList<String>>()
	lateinit var groupList: GroupList

	/**
	 * Posts a single identity_id value, which is null when the challenge has no uploadFile.
	 */
	private fun sendIdentity() {
		val valueList = mutableListOf<ChallengeBody>()
		valueList.add(ChallengeBody("identity_id", uploadFile?.identity, null))
		mainViewModel.setListValues(valueList)
	}

	override fun getLayoutId(): Int {
		return R.layout.frg_group_list
	}

	override fun shouldHideActionBar(): Boolean {
		return true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The challenge response must already carry a challenge with a groupList and an id.
		// Otherwise the !! throws here, or renderChallenge hits the uninitialized groupList.
		mainViewModel.challengeResponse.value.let { challengeResponse ->
			challengeResponse?.challenge?.let {
				groupList = it.groupList!!
				challengeId = it.id!!
				uploadFile = it.groupList.uploadFileModal?.uploadFile
			}
		}
		// This is the upload success path. With a post-challenge button, the identity is sent
		// after its progress animation; otherwise it is sent at once.
		ivViewModel.getResultData().observe(viewLifecycleOwner) { response ->
			postChallengeButton?.run {
				animateProgress {
					sendIdentity()
				}
			} ?: sendIdentity()
		}
		// This is the upload failure path. It resets the button, shows the configured error text
		// if any, hides the uploading indicator and reevaluates the action buttons.
		ivViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
			postChallengeButton?.resetState()
			uploadFile?.uploadErrorMessage?.let { msg ->
				showErrorSnackbar(msg)
			}
			requireView().findViewById<LinearLayout>(R.id.uploading_progress).visibility = GONE
			enableActionButtons()
		}
		setupHeader()
		renderChallenge()
	}

	private fun showErrorSnackbar(errorMessage: String) {
		val context = requireContext()
		// The snackbar is anchored to the primary button. Its retry action, present only when
		// uploadFile has retry text, runs the whole submit again.
		val snackbar = ErrorSnackbar(
			context,
			requireView().findViewById(R.id.remedy_fragment_grouplist_primarybutton),
			AndesSnackbarType.ERROR,
			errorMessage,
			AndesSnackbarDuration.SHORT
		)
		uploadFile?.let { upload ->
			upload.retry?.let { retryText ->
				snackbar.setAction(ClickableText(retryText) {
					submitChallenge()
				})
			}
		}
		snackbar.show()
	}

	private fun setupList(
		recyclerView: RecyclerView,
		title: TextView,
		listItems: GroupListItem,
		message: AndesMessage
	) {
		// An empty title leaves the view with the visibility set by the layout.
		if (listItems.title.isNotEmpty()) {
			title.text = listItems.title
			title.visibility = VISIBLE
		}
		// The fragment is passed as the adapter's GroupCommunication callback.
		val adapter = GroupAdapter(listItems, this, requireContext().contentResolver)
		recyclerView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
		recyclerView.layoutManager =
			LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
		recyclerView.visibility = VISIBLE
		recyclerView.adapter = adapter
		val msg = listItems.message
		msg?.run {
			message.visibility = VISIBLE
			message.setBody(msg.body)
			message.title = msg.title
			// The message's hierarchy and type are mapped to the widget enums by their names.
			message.hierarchy = AndesMessageHierarchy.a(msg.hierarchy.name)
			message.type = AndesMessageType.a(msg.type.name)
		}
	}

	private fun renderChallenge() {
		// show the items with the texts/buttons
		if (groupList.lists.isNotEmpty()) {
			// Only the first list is drawn here, but the loop below registers the items of every
			// list with the button tracking.
			val list1: RecyclerView = requireView().findViewById(R.id.remedy_fragment_grouplist_first_list)
			val title1: TextView = requireView().findViewById(R.id.remedy_fragment_grouplist_first_title)
			val items1: GroupListItem = groupList.lists[0]
			val message1: AndesMessage = requireView().findViewById(R.id.remedy_fragment_grouplist_first_message)
			setupList(list1, title1, items1, message1)
			// Initialize optionalItemIds and selectedItemIds

			groupList.lists.forEach { list ->
				list.items.forEach { item ->
					if (item.optional == true) {
						optionalItemIds.getOrPut(item.target) { mutableListOf() }.add(item.id)
						selectedItemIds.getOrPut(item.target) { mutableListOf() }
					} else {
						// An item whose optional flag is false or null counts as required for its
						// target button.
						checkboxMap.addRequiredButton(item.target)
					}
				}
			}

			// Add buttons with optional items to requiredButtons
			optionalItemIds.keys.forEach { buttonId ->
				checkboxMap.addRequiredButton(buttonId)
			}
		}

		// The second list is drawn only when there are at least two lists; any further lists are
		// not drawn.
		if (groupList.lists.size > 1) {
			val list2: RecyclerView = requireView().findViewById(R.id.remedy_fragment_grouplist_second_list)
			val title2: TextView = requireView().findViewById(R.id.remedy_fragment_grouplist_second_title)
			val items2 = groupList.lists[1]
			val message2: AndesMessage = requireView().findViewById(R.id.remedy_fragment_grouplist_second_message)
			setupList(list2, title2, items2, message2)
		}

		// set the actions
		mainViewModel.challengeResponse.value?.challenge?.actions?.let { actions ->
			if (actions.isNotEmpty()) {
				requireView().findViewById<ConstraintLayout>(R.id.container_buttons).visibility =
					VISIBLE
				// Actions are bound by position. Every action from the third on is bound to the
				// tertiary button, so the last one leaves its label and listener there. This runs
				// after CheckboxMap is filled, which bindActionButton relies on.
				actions.forEachIndexed { index, action ->
					when (index) {
						0 -> {
							val primaryButton: ProgressButton =
								requireView().findViewById(R.id.remedy_fragment_grouplist_primarybutton)
							bindActionButton(primaryButton, action)
						}

						1 -> {
							val secondaryButton: ProgressButton =
								requireView().findViewById(R.id.remedy_fragment_grouplist_secondarybutton)
							bindActionButton(secondaryButton, action)
						}

						else -> {
							val tertiaryButton: ProgressButton =
								requireView().findViewById(R.id.remedy_fragment_grouplist_tertiarybutton)
							bindActionButton(tertiaryButton, action)
						}
					}
				}
			}
		}
	}

	/**
	 * The position and adapter are remembered so that onItemsReceived can update the right row
	 * when the dialog returns.
	 */
	override fun onOpenModal(item: GroupItem, position: Int, adapter: GroupAdapter) {
		selectedPosition = position
		selectedAdapter = adapter
		showFormDialog(item)
	}

	/**
	 * A required item always reevaluates its target with false. An optional item changes the state
	 * only when it is the last selected one for its target. For example, with two optional
	 * identities selected, removing one keeps the button enabled.
	 */
	override fun onRemoveItem(item: GroupItem) {
		selectedFiles.remove(item.id)
		val target = item.target
		var shouldEnable = checkboxMap.getCurrentValue(target)
		if (item.optional != true) shouldEnable = checkboxMap.shouldEnableButton(
			target,
			false
		)
		if (optionalItemIds.containsKey(target) && optionalItemIds[target]?.contains(item.id) == true) {
			/*
				we need to handle the case when there are 2 optional images for the same target (example: 2 optional identity)
				if there is only 1 selected and the user removes it, we need to disable the button
				if there are 2 selected and the user removes one, we need to keep the button enabled
			 */
			if (shouldEnable && selectedItemIds[target]?.size == 1) {
				shouldEnable = checkboxMap.shouldEnableButton(target, false)
			}
			selectedItemIds[target]?.remove(item.id)
		}
		setButtonEnabled(target, shouldEnable)
	}

	/**
	 * Files picked for an item that already had files replace its URIs without touching the button
	 * state; only the first selection counts.
	 */
	override fun onItemsReceived(uris: List<Uri>) {
		val item: GroupItem = selectedAdapter.getItem(selectedPosition)
		val states = selectedFiles[item.id]

		// this is in case the user selected files, it should not be a cancelation (more than one image can be chosen)
		if (states.isNullOrEmpty()) {
			val target = item.target
			var shouldEnable = checkboxMap.getCurrentValue(target)
			if (item.optional != true) shouldEnable = checkboxMap.shouldEnableButton(target, true)

			if (optionalItemIds.containsKey(target) && optionalItemIds[target]?.contains(item.id) == true) {
				// For example, with two optional items on target b, the first selection finds size
				// 0 and reevaluates b with true. The second finds size 1 and only records its id.
				if (!shouldEnable && selectedItemIds[target]?.size == 0) {
					shouldEnable = checkboxMap.shouldEnableButton(target, true)
				}
				selectedItemIds[target]?.add(item.id)
			}
			setButtonEnabled(target, shouldEnable)
		}

		selectedFiles[item.id] = uris
		selectedAdapter.setItemUris(selectedPosition, uris.toMutableList())
	}

	/**
	 * These two helpers reevaluate every action button through CheckboxMap, with false before a
	 * submit and with true after a failed upload.
	 */
	private fun disableActionButtons() {
		mainViewModel.challengeResponse.value?.challenge?.actions?.forEach { action ->
			setButtonEnabled(action.id, checkboxMap.shouldEnableButton(action.id, false))
		}
	}

	private fun enableActionButtons() {
		mainViewModel.challengeResponse.value?.challenge?.actions?.forEach { action ->
			setButtonEnabled(action.id, checkboxMap.shouldEnableButton(action.id, true))
		}
	}

	/**
	 * This finds the action by id and enables the button bound to the same position. As in
	 * renderChallenge, index 2 and above all map to the tertiary button.
	 */
	private fun setButtonEnabled(targetButton: String?, enabled: Boolean) {
		if (targetButton.isNullOrEmpty()) return
		mainViewModel.challengeResponse.value?.challenge?.actions?.forEachIndexed { index, action ->
			if (targetButton == action.id) {
				when (index) {
					0 -> {
						requireView().findViewById<ProgressButton>(R.id.remedy_fragment_grouplist_primarybutton).isEnabled =
							enabled
					}

					1 -> {
						requireView().findViewById<ProgressButton>(R.id.remedy_fragment_grouplist_secondarybutton).isEnabled =
							enabled
					}

					else -> {
						requireView().findViewById<ProgressButton>(R.id.remedy_fragment_grouplist_tertiarybutton).isEnabled =
							enabled
					}
				}
			}
		}
	}

	/**
	 * The dialog gets this fragment as its callback and the item's current URIs. Its header comes
	 * from buildHeader and may be null.
	 */
	private fun showFormDialog(item: GroupItem) {
		val groupList = groupList
		val dialog = ChallengeUploadDialog.newInstance(
			this, buildHeader(
				groupList.uploadFileModal?.header,
				item.replaceText,
				item.replaceDescription
			), item.uris
		)
		activity?.supportFragmentManager?.let {
			dialog.show(it, "dialog_form")
		}
	}

	fun bindActionButton(actionButton: ProgressButton, action: Action) {
		actionButton.setHierarchy(ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(action.viewType))
		actionButton.setLabels(action.label, uploadFile?.loading)
		actionButton.visibility = VISIBLE
		// A button starts disabled whenever CheckboxMap holds its id.
		actionButton.isEnabled = !checkboxMap.containsKey(action.id)
		actionButton.setOnClickListener {
			onActionSelected(action)
		}
		// The post-challenge button is remembered so the upload flow can drive its progress and
		// reset it.
		if ("post-challenge" == action.type) {
			postChallengeButton = actionButton
		}
	}

	private fun onActionSelected(action: Action) {
		when (action.type) {
			"post-challenge" -> {
				submitChallenge()
			}

			"post-value" -> {
				// A post-value action with no value sends an empty string.
				mainViewModel.setTextValue(action.value ?: "")
			}

			else -> {
				mSharedChallengeViewModel.postAction(action)
			}
		}
	}

	// this will replace the $replace_text and $replace_text_description placeholders in the header with the given texts
	private fun buildHeader(
		header: com.quanerex.android.remedy.dtos.ChallengeHeader?,
		replaceText: String?,
		replaceDescription: String?
	): com.quanerex.android.remedy.dtos.ChallengeHeader? {
		// This returns null when there is no header or StringUtils.isEmpty judges replaceText
		// empty. The title is only substituted with replaceText.
		if (header == null || StringUtils.isEmpty(replaceText)) return null
		var newTitle = header.title
		if (replaceText != null) {
			newTitle = header.title?.replace("\$replace_text", replaceText)
		}
		var newDescription = header.description
		// For example, the description "$replace_text_description for $replace_text" with
		// replaceDescription "front side" and replaceText "ID" becomes "front side for ID". When
		// replaceDescription is null, the description keeps its placeholders.
		if (replaceDescription != null) {
			// The longer placeholder goes first, as "$replace_text" is its prefix.
			newDescription = header.description
				?.replace("\$replace_text_description", replaceDescription)
				?.replace("\$replace_text", replaceText!!)
		}
		return com.quanerex.android.remedy.dtos.ChallengeHeader(newTitle, newDescription, header.icon)
	}

	private fun submitChallenge() {
		// Buttons are disabled first so the user cannot submit twice while the upload runs.
		disableActionButtons()
		if (selectedFiles.isEmpty()) {
			sendIdentity()
		} else {
			requireView().findViewById<LinearLayout>(R.id.uploading_progress).visibility = VISIBLE
			// The post-challenge button stays enabled so it can show upload progress, sized from
			// the total of the selected files.
			postChallengeButton?.isEnabled = true
			postChallengeButton?.updateUploadProgress(
				50,
				FileMetadata.calculateSize(requireContext().contentResolver, selectedFiles)
			)
			// The result arrives through the observers registered in onViewCreated.
			ivViewModel.uploadUriMap(requireContext(), selectedFiles, challengeId)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// IVViewModel is scoped to this fragment and built with the stored KYC data.
		// ActionViewModel is scoped to the activity, so actions posted here reach the host.
		ivViewModel = ViewModelProvider(
			this,
			KycViewModelFactory
				.getInstance()
				.withKycData(KycPreferences.getOrCreate(requireContext()).getKycData())
		)
			.get(IVViewModel::class.java)
		mSharedChallengeViewModel = ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	companion object {
		fun newInstance(): Fragment {
			return GroupListFragment()
		}
	}
}
