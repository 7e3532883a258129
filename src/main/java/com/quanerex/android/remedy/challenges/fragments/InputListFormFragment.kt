/*
 * Shows the challenge's input list form as a list of rows, lets the user add, edit and remove rows
 * through modal dialogs, and sends the rows as the challenge answer. onViewCreated reads the form
 * from mainViewModel. It turns each form item into a list of InputModel in rowInputsList and
 * builds a matching FilteredItemRow in filteredRows, whose texts come from itemRow templates
 * filled with input values. Callbacks from ModalInputsFragment, row actions and
 * PopUpDialogFragment change both lists together, then updateActionButtons re-resolves each
 * button's enabled and visible state from whether any rows exist. Submitting turns every row into
 * a ChallengeBodyList for mainViewModel, while other actions go to the activity-scoped
 * ActionViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments

import app.remedy.adapters.ItemRowAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import remedy.support.BehaviourResolver
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.FilteredItemRow
import com.quanerex.android.remedy.dtos.FilteredRowText
import com.quanerex.android.remedy.dtos.InputListForm
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.ItemRow
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.remedy.dtos.TextItem
import com.quanerex.android.remedy.dtos.ValidationErrorMessage
import com.quanerex.android.remedy.dtos.bodies.ChallengeBodyList
import com.quanerex.android.remedy.dtos.bodies.RelationChallengeBody
import com.quanerex.android.remedy.dtos.types.Behaviours
import com.quanerex.android.remedy.dtos.types.Conditions
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import androidx.activity.OnBackPressedCallback
import decoration.DividerDecoration
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper
import resources.LayoutIds
import app.resources5.ViewIds
import snackbar.ErrorSnackbar
import validation.ValidationHelper
import remedy.view.FilteredItemRowView

class InputListFormFragment : BaseChallengeFragment(), FilteredItemRowView.FilteredItemActionListener,
    ModalInputsFragment.BeneficiarySavedListener,
    PopUpDialogFragment.PopUpListener {

    // Data and View stuff
    private var form: InputListForm? = null
    /**
     * Template for every row's texts plus the row action shared by all rows; read from form in
     * onViewCreated.
     */
    private var itemRow: ItemRow? = null
    private lateinit var mAdapter: ItemRowAdapter
    private lateinit var conditionalMapper: BehaviourResolver
    private lateinit var mSharedChallengeViewModel: ActionViewModel
    /**
     * Index-aligned with filteredRows: position i in both lists is the same row, so every add,
     * replace and remove must touch both at the same index.
     */
    private val rowInputsList = mutableListOf<List<InputModel>>()
    /**
     * Backing list handed to mAdapter itself, so changes here followed by a notify call refresh
     * the RecyclerView.
     */
    private val filteredRows = arrayListOf<FilteredItemRow>()
    /**
     * Row position to the counter reported by the modal when that row was saved; showFormModal
     * passes it back when the row is edited.
     */
    private val counters = hashMapOf<Int, Int>()

    companion object {
        fun newInstance() = InputListFormFragment()
    }

    override fun shouldHideActionBar() = true

    override fun getLayoutId() = LayoutIds.melidata_input_list_form

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the instance is shared with other fragments of that activity;
        // handleDefaultAction and the action handlers need it set first.
        mSharedChallengeViewModel = ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setOnBackPressedListener()

        form = mainViewModel.challengeResponse.value?.challenge?.inputListForm
        itemRow = form?.itemRow
        // With no form or no items the loop adds nothing and the list starts empty.
        val formItems = form?.itemList ?: listOf()
        for (item in formItems) {
            val rowInputs = mutableListOf<InputModel>()
            rowInputs.addAll(InputModel.convertInputList(item))
            rowInputsList.add(rowInputs)
        }
        val listText = itemRow?.textList ?: listOf()
        // One display row per input row, all using the same itemRow templates and row action.
        if (rowInputsList.isNotEmpty()) {
            for (inputList in rowInputsList) {
                val rowTextList = buildFilteredRows(listText, inputList)
                val filteredItemRow = FilteredItemRow(itemRow?.inputAction, rowTextList)
                filteredRows.add(filteredItemRow)
            }
        }
        mAdapter = ItemRowAdapter(filteredRows, this)
        view.findViewById<RecyclerView>(ViewIds.item_list_form_recycler_view).apply {
            isNestedScrollingEnabled = true
            addItemDecoration(DividerDecoration(context))
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        val headerView = view.findViewById<TextView>(ViewIds.item_list_form_header_text)
        headerView.text = form?.action?.label

        // The lambdas read filteredRows each time they are resolved, so resolving again after a
        // list change reflects the current row count. This must run before setupActionButton,
        // which resolves conditions through this lateinit field.
        conditionalMapper = BehaviourResolver(
            hashMapOf(
                Conditions.EMPTY_ITEMS to { -> filteredRows.isEmpty() },
                Conditions.HAS_ITEMS to { -> filteredRows.isNotEmpty() },
            )
        )

        // Actions 0, 1 and 2 go to the primary, secondary and tertiary buttons; a missing action
        // leaves its button untouched.
        setupActionButton(
            mainViewModel.challengeResponse.value?.challenge?.actions?.getOrNull(0),
            ViewIds.item_list_form_primary_button
        )
        setupActionButton(
            mainViewModel.challengeResponse.value?.challenge?.actions?.getOrNull(1),
            ViewIds.item_list_form_secondary_button
        )
        setupActionButton(
            mainViewModel.challengeResponse.value?.challenge?.actions?.getOrNull(2),
            ViewIds.item_list_form_tertiary_button
        )
        // Header text, header icon and the back key all lead to handleDefaultAction.
        view.findViewById<TextView>(ViewIds.item_list_form_header_text).setOnClickListener(this::onHeaderClick)
        view.findViewById<ImageView>(ViewIds.item_list_form_header_icon).setOnClickListener(this::onCloseClick)
    }

    /**
     * Only acts for a non-null action: shows the button, sets label, hierarchy and click handler,
     * then applies its conditions.
     */
    fun setupActionButton(action: Action?, viewResId: Int) {
        action?.let {
            val actionButton = requireView().findViewById<AndesButton>(viewResId)
            actionButton.visibility = View.VISIBLE
            actionButton.text = it.label
            actionButton.hierarchy = ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(it.viewType)
            actionButton.setOnClickListener { _ -> onActionButtonClick(it) }
            applyConditionalBehaviour(actionButton, it.conditionalBehaviour)
        }
    }

    /**
     * The button's current enabled flag and visibility are passed as fallbacks; the resolved
     * VISIBLE result maps to VISIBLE or GONE, never INVISIBLE.
     */
    fun applyConditionalBehaviour(
        actionButton: AndesButton,
        conditionalBehaviour: HashMap<Behaviours, Conditions?>?
    ) {
        actionButton.isEnabled =
            conditionalMapper.resolve(
                behaviour = Behaviours.ENABLED,
                hashMap = conditionalBehaviour,
                fallback = actionButton.isEnabled
            )
        actionButton.visibility =
            if (conditionalMapper.resolve(
                    behaviour = Behaviours.VISIBLE,
                    hashMap = conditionalBehaviour,
                    fallback = actionButton.visibility == View.VISIBLE
                )
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * The back key does what the header's close does (written from its caller).
     */
    private fun setOnBackPressedListener() {
        // Tied to viewLifecycleOwner, so it is removed with the view; created enabled, so it takes
        // every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleDefaultAction()
        })
    }

    private fun onHeaderClick(view: View) {
        handleDefaultAction()
    }

    private fun onCloseClick(view: View) {
        handleDefaultAction()
    }

    /**
     * A form action of type "open-modal" in any case opens its PopUp if set, else an empty modal
     * for a new row (position -1, no counter). Any other type, including a null action, goes to
     * the shared ViewModel.
     */
    fun handleDefaultAction() {
        val actionType = form?.action?.type
        val popUp = form?.action?.popUp
        if (actionType.equals("open-modal", ignoreCase = true)) {
            if (popUp == null) {
                showFormModal(isForEditing = false, itemPosition = -1, counter = null)
            } else {
                showPopUpModal(popUp)
            }
        } else {
            mSharedChallengeViewModel.postAction(form?.action)
        }
    }

    /**
     * PopUpDialogFragment callback: null is ignored, "post" submits the rows, anything else is
     * forwarded.
     */
    override fun onActionSelected(action: Action?) {
        if (action != null) {
            if ("post".equals(action.type, ignoreCase = true)) {
                submitChallenge()
            } else {
                mSharedChallengeViewModel.postAction(action)
            }
        }
    }

    /**
     * A "post" action with a value skips validation and only sets that text value. Otherwise,
     * validation runs first, then "open-modal" with a PopUp shows it, "post" submits rows, and
     * other types are forwarded.
     */
    fun onActionButtonClick(action: Action) {
        if ("post".equals(action.type, ignoreCase = true) && action.value != null) {
            mainViewModel.setTextValue(action.value!!)
            return
        }
        val validationError = validateInputs()
        // With no rows and no validation message, showErrorSnackbar shows nothing, so the click
        // has no visible effect.
        if (rowInputsList.isEmpty() || !validationError.errorMessage.isNullOrEmpty()) {
            showErrorSnackbar(validationError.errorMessage)
        } else {
            val popUp = action.popUp
            if (action.type.equals("open-modal", ignoreCase = true) && popUp != null) {
                showPopUpModal(popUp)
            } else if (action.type.equals("post", ignoreCase = true)) {
                submitChallenge()
            } else {
                mSharedChallengeViewModel.postAction(action)
            }
        }
    }

    /**
     * Row callback; types are compared case-sensitively here, unlike the other handlers.
     */
    override fun onActionSelected(position: Int, action: Action) {
        val actionType = action.type
        if ("open-modal" == actionType) {
            showFormModal(isForEditing = true, itemPosition = position, counter = counters[position])
        } else if ("remove-item" == actionType) {
            // Removing from both lists at the same index keeps them aligned; the whole list is
            // rebound and button state re-resolved since the row count changed.
            filteredRows.removeAt(position)
            rowInputsList.removeAt(position)
            mAdapter.notifyDataSetChanged()
            updateActionButtons()
        }
    }

    /**
     * Each row becomes one ChallengeBodyList, kept in row order.
     */
    fun submitChallenge() {
        val result = arrayListOf<ChallengeBodyList>()
        for (inputList in rowInputsList) {
            val tmpList = ChallengeBodyList()
            // Shared by all inputs of one row, so a dynamic input with no trailing digit reuses
            // the index set by an earlier one in that row, or null.
            var last: Int? = null
            for (input in inputList) {
                if (input.isDynamicInput == true) {
                    // Dynamic input types end in "_<index>": the index is sent apart from the base type
                    if (input.type.last().isDigit()) {
                        // Only the last character is read: "phone_12" gives 2.
                        last = input.type.last().digitToInt()
                    }
                    // "account_3" becomes "account_" and then "account"; a type with no "_" stays
                    // unchanged.
                    val type = input.type.replaceAfterLast("_", "").removeSuffix("_")
                    val value = input.value
                    tmpList.add(RelationChallengeBody(type, value, null, last))
                } else {
                    val type = input.type
                    val value = input.value
                    // Type of the selected prefix item, or null when there is no prefix or
                    // selection.
                    val prefixType = input.prefix?.itemSelected?.type
                    tmpList.add(RelationChallengeBody(type, value, prefixType, null))
                }
            }
            result.add(tmpList)
        }
        mainViewModel.setListValue(result)
    }

    fun updateActionButtons() {
        applyConditionalBehaviour(
            view?.findViewById<View>(ViewIds.item_list_form_primary_button) as AndesButton,
            mainViewModel.challengeResponse.value?.challenge?.actions?.getOrNull(0)?.conditionalBehaviour
        )
        applyConditionalBehaviour(
            view?.findViewById<View>(ViewIds.item_list_form_secondary_button) as AndesButton,
            mainViewModel.challengeResponse.value?.challenge?.actions?.getOrNull(1)?.conditionalBehaviour
        )
        applyConditionalBehaviour(
            view?.findViewById<View>(ViewIds.item_list_form_tertiary_button) as AndesButton,
            mainViewModel.challengeResponse.value?.challenge?.actions?.getOrNull(2)?.conditionalBehaviour
        )
    }

    /**
     * ModalInputsFragment callback carrying the saved inputs of a new or edited row.
     */
    override fun onBeneficiarySaved(
        mInputModelList: List<InputModel>,
        beneficiaryItemPosition: Int,
        isForEditing: Boolean,
        counter: Int
    ) {
        val listText = itemRow?.textList ?: listOf()
        val rowTextList = buildFilteredRows(listText, mInputModelList)
        // Only the first counter reported for a position is kept.
        if (counters[beneficiaryItemPosition] == null) {
            counters[beneficiaryItemPosition] = counter
        }
        // Editing replaces the row in place at its index; a new row is appended to both lists and
        // announced as inserted at the end.
        if (isForEditing) {
            filteredRows[beneficiaryItemPosition].setFilteredTextList(rowTextList)
            rowInputsList.removeAt(beneficiaryItemPosition)
            rowInputsList.add(beneficiaryItemPosition, mInputModelList)
            mAdapter.notifyItemChanged(beneficiaryItemPosition)
        } else {
            val filteredItemRow = FilteredItemRow(itemRow?.inputAction, rowTextList)
            filteredRows.add(filteredItemRow)
            rowInputsList.add(mInputModelList)
            mAdapter.notifyItemInserted(filteredRows.size - 1)
        }
        updateActionButtons()
    }

    /**
     * Templates with no inputType give one text from defaultText, which must then be non-null or
     * the !! throws; the others give zero or more texts through addTextsForInputs.
     */
    fun buildFilteredRows(
        mTextList: List<TextItem>,
        rowInputs: List<InputModel>
    ): java.util.ArrayList<FilteredRowText> {
        val rowTextList = arrayListOf<FilteredRowText>()
        for (textItem in mTextList) {
            if (textItem.inputType == null) {
                rowTextList.add(buildFilteredText(textItem.defaultText!!, rowInputs, textItem.type))
            } else {
                addTextsForInputs(textItem, rowTextList, rowInputs)
            }
        }
        return rowTextList
    }

    /**
     * For each input whose type equals inputType ignoring case, every textValue matching the
     * input's value adds its text, else defaultText if set. Example: a textValue mapping "A" to
     * "Active" with default "Other"; status "a" gives "Active", status "B" gives "Other". With no
     * input of that type nothing is added.
     */
    fun addTextsForInputs(
        textItem: TextItem,
        rowTextList: java.util.ArrayList<FilteredRowText>,
        rowInputs: List<InputModel>
    ) {
        for (input in rowInputs) {
            if (textItem.inputType.equals(input.type, ignoreCase = true)) {
                var addDefaultText = true
                for (textValue in textItem.textValue) {
                    val mText = textValue.text
                    if (textValue.inputValue.equals(
                            input.value,
                            ignoreCase = true
                        )
                    ) {
                        rowTextList.add(buildFilteredText(mText, rowInputs, textItem.type))
                        addDefaultText = false
                    }
                }
                val defaultText = textItem.defaultText
                if (addDefaultText && defaultText != null) {
                    rowTextList.add(buildFilteredText(defaultText, rowInputs, textItem.type))
                }
            }
        }
    }

    /**
     * First collects the inputs whose type occurs in the untouched text, then replaces each
     * occurrence with the input's value. Example: "Account account_number" with account_number =
     * "123" gives "Account 123".
     */
    fun buildFilteredText(
        mText: String,
        rowInputs: List<InputModel>,
        textType: String?
    ): FilteredRowText {
        var text = mText
        val inputsToAdd = arrayListOf<InputModel>()
        for (input in rowInputs) {
            if (text.contains(input.type)) {
                inputsToAdd.add(input)
            }
        }
        for (input in inputsToAdd) {
            val replace =
                if (input.viewType == "dropdown") {
                    input.items?.find { it.value == input.value }?.label
                } else {
                    input.value
                }
            // The type is used as a regex pattern, so characters such as "." match more than
            // themselves; a null replacement leaves the placeholder in place.
            replace?.let { text = text.replace(input.type.toRegex(), it) }
        }
        return FilteredRowText(text, textType)
    }

    /**
     * For each validation, sums the numeric values of inputs of the target type across all rows;
     * returns a message of "" when nothing fails.
     */
    fun validateInputs(): ValidationErrorMessage {
        val validations = form?.validations
        var validationErrorMessage = ValidationErrorMessage("")
        if (!validations.isNullOrEmpty()) {
            validations.sortedWith { remoteValidation1, remoteValidation2 ->
                remoteValidation1.priority.compareTo(remoteValidation2.priority)
            }
            for (validation in validations) {
                var cumulativeValue = 0.0
                for (inputs in rowInputsList) {
                    for (input in inputs) {
                        if (!input.value.isNullOrEmpty() &&
                            validation.target != null && validation.target.equals(
                                input.type,
                                ignoreCase = true
                            )
                        ) {
                            // toFloat throws NumberFormatException on a non-numeric value.
                            cumulativeValue += input.value!!.toFloat()
                        }
                    }
                }
                // A sum of zero, as when no input matches the target, skips the check; a later
                // failing validation overwrites an earlier message.
                if (cumulativeValue > 0) {
                    val validationResult =
                        ValidationHelper.makeValidation(validations, cumulativeValue.toString())
                    val errorMessage = validationResult.errorMessage
                    if (!errorMessage.isNullOrEmpty()) {
                        validationErrorMessage = validationResult
                    }
                }
            }
        }
        return validationErrorMessage
    }

    /**
     * Anchored to the primary button; empty or null messages show nothing.
     */
    private fun showErrorSnackbar(errorMessage: String?) {
        if (!errorMessage.isNullOrEmpty()) {
            ErrorSnackbar(
                context = requireContext(),
                view = view?.findViewById<View>(ViewIds.item_list_form_primary_button)!!,
                type = AndesSnackbarType.ERROR,
                text = errorMessage,
                duration = AndesSnackbarDuration.SHORT
            ).show()
        }
    }

    /**
     * Editing also passes the row position, its counter (1 if none) and a copy of that row's
     * inputs as an ArrayList, which the modal returns through onBeneficiarySaved.
     */
    fun showFormModal(isForEditing: Boolean, itemPosition: Int, counter: Int?) {
        val fragmentForm = ModalInputsFragment.newInstance()
        fragmentForm.apply { setOnBeneficiarySavedListener(this@InputListFormFragment) }
        val bundle = Bundle()
        bundle.putBoolean("isForEditing", isForEditing)
        bundle.putParcelable("modal", form?.modal)
        if (isForEditing) {
            bundle.putInt("position", itemPosition)
            bundle.putInt("counter", counter ?: 1)
            bundle.putParcelableArrayList("rowInputs", ArrayList(rowInputsList[itemPosition]))
        }
        fragmentForm.arguments = bundle
        // Without an activity nothing is shown.
        activity?.supportFragmentManager?.let { fragmentForm.show(it, "dialog_form") }
    }

    /**
     * The popup's choice comes back through onActionSelected(action).
     */
    fun showPopUpModal(popUp: PopUp) {
        val fragmentForm = PopUpDialogFragment.createInstance()
        fragmentForm.apply { setListener(this@InputListFormFragment) }
        val bundle = Bundle()
        bundle.putParcelable("popup", popUp)
        fragmentForm.arguments = bundle
        activity?.supportFragmentManager?.let { fragmentForm.show(it, "dialog_form") }
    }
}
