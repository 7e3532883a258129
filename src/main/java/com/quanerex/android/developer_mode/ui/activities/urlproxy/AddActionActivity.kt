/*
 * Lets the user build a URL proxy action, either picking a new action type or editing one passed
 * in, and returns the built action to the caller as an activity result. In create mode the
 * dropdown's selection picks the field fragment to show. In edit mode the action from the intent
 * picks the fragment directly, and the dropdown is made invisible. The shown fragment is kept as
 * an ActionFactory, and the confirm button asks it to build the action. The result carries the
 * action, its list position and the create flag.
 */
package com.quanerex.android.developer_mode.ui.activities.urlproxy

import app.developer.ActionMenuBuilder
import app.developer.UrlProxyFragmentFactory
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.dropdown.AndesDropDownForm
import com.quanerex.android.jaltebex.dropdown.type.AndesDropdownMenuType
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.ui.fragments.util.ActionFactory
import com.quanerex.android.mplay_tv.R
import app.cards.CardItemsDelegate as DropDown
import app.events10.OnItemSelectedListener
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.hide
import developermode.ui.makeInvisible
import developermode.ui.show
import thumbnail.ThumbnailState

class AddActionActivity : DeveloperModeBaseActivity(), OnItemSelectedListener {

    private var actionFragment: ActionFactory? = null
    private var actionTypeDropDown: AndesDropDownForm? = null
    private lateinit var actionTypeDropDownItems: List<ThumbnailState>
    private var confirmButton: AndesButton? = null
    private var valueTextfield: AndesTextfield? = null
    private var action: Action? = null
    private var position: Int? = null
    private var createAction = true
    private val fragmentFactory = UrlProxyFragmentFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dev_mode_activity_add_action)
        // A missing intent or extra yields true, so the screen opens in create mode. The key is
        // the literal value of PARAM_CREATE_ACTION.
        createAction = intent?.extras?.getBoolean("create-action") ?: true
        initViews()

        // Must run after initViews, since the edit path uses the confirm button, text field and
        // dropdown found there.
        if (!createAction) loadActionFromIntent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so all menu items count as handled, but only home navigates
        // back.
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

    private fun initViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.dev_mode_add_action)
        actionTypeDropDown = findViewById(R.id.actionMethodDropDown)
        valueTextfield = findViewById(R.id.actionValue)
        setupConfirmButton()
        setupDropDown()
    }

    private fun setupDropDown() {
        actionTypeDropDown?.setLabel(getString(R.string.dev_mode_action_type_label))
        actionTypeDropDown?.setPlaceholder(getString(R.string.dev_mode_action_type_hint))

        actionTypeDropDown?.let {
            it.menuType = AndesDropdownMenuType.BOTTOMSHEET
            it.delegate = this
        }
        loadDropDownItems()
    }

    /**
     * The index is the item's position in the dropdown list. If the factory returns null for it,
     * nothing changes.
     */
    override fun onItemSelected(andesDropDown: DropDown, index: Int) {
        fragmentFactory.createFragmentByIndex(index)?.let {
            showFragment(it)
        }
    }

    private fun loadDropDownItems() {
        actionTypeDropDownItems = ActionMenuBuilder(this).buildMenuItems()
        actionTypeDropDown?.setItems(actionTypeDropDownItems, -1)
    }

    private fun setupConfirmButton() {
        confirmButton = findViewById(R.id.confirm)
        // Stays hidden until showFragment or showFragmentWithAction reveals it.
        confirmButton?.hide()
        confirmButton?.setOnClickListener {
            returnResult()
        }
    }

    private fun loadActionFromIntent() {
        action = intent.extras?.getParcelable(ACTION)
        // Bundle.getInt returns 0 when the key is absent, so position is null only when there are
        // no extras.
        position = intent.extras?.getInt(POSITION)
        // Without a parcelable action no fragment is shown, and the dropdown stays visible while
        // createAction remains false.
        action?.let { showActionFragment(it) }
    }

    private fun showActionFragment(action: Action) {
        fragmentFactory.createFragmentByAction(action.type)?.let {
            showFragmentWithAction(it, action)
        }
    }

    private fun returnResult() {
        // In create mode action is null, so the fragment builds from its own fields. A null result
        // leaves the activity open with no result set.
        actionFragment?.buildAction(action)?.let {
            val data = Intent().putExtra(ACTION_RESULT, it)
            data.putExtra(POSITION, position)
            data.putExtra(PARAM_CREATE_ACTION, createAction)
            // The result code is 1, not RESULT_OK (-1), so callers must match on 1.
            setResult(ACTION_RESULT_CODE, data)
            finish()
        }
    }

    private fun showFragment(fragment: Fragment) {
        confirmButton?.show()
        // Throws ClassCastException if the factory returns a fragment that does not implement
        // ActionFactory.
        actionFragment = fragment as ActionFactory
        supportFragmentManager.beginTransaction().apply {
            // Replace drops any earlier fragment, so choosing another type discards the fields
            // already entered.
            replace(R.id.actionFieldsContainer, fragment)
        }.commit()
    }

    private fun showFragmentWithAction(fragment: Fragment, action: Action) {
        confirmButton?.show()
        actionFragment = fragment as ActionFactory
        updateHint(action.type)
        // The action is attached as arguments before the transaction commits, so the fragment has
        // it once it is added.
        fragment.arguments = Bundle().apply {
            putParcelable(ACTION_DATA, action)
        }

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.actionFieldsContainer, fragment)
        }.commit()
    }

    /**
     * Despite its name, this sets the text field's text rather than a hint. Because the when is
     * used as an expression with no else, it must cover every ActionType, so adding a new type
     * needs a branch here.
     */
    private fun updateHint(actionType: ActionType) {
        valueTextfield?.let {
            it.setText(
                when (actionType) {
                    ActionType.SET_HEADER -> getString(R.string.dev_mode_action_value_hint_set_header)
                    ActionType.SET_HOST -> getString(R.string.dev_mode_action_value_hint_set_host)
                    ActionType.SET_PATH -> getString(R.string.dev_mode_action_value_hint_set_path)
                    ActionType.DELETE_HEADER -> getString(R.string.dev_mode_action_value_hint_delete_header)
                    ActionType.SET_BODY -> getString(R.string.dev_mode_action_value_hint_set_body)
                    ActionType.ADD_HEADER -> getString(R.string.dev_mode_action_value_hint_add_header)
                    ActionType.ADD_QUERY -> getString(R.string.dev_mode_action_value_hint_add_query)
                    ActionType.SET_QUERY -> getString(R.string.dev_mode_action_value_hint_set_query)
                    ActionType.DELETE_QUERY -> getString(R.string.dev_mode_action_value_hint_delete_query)
                }
            )
        }
        valueTextfield?.show()
        actionTypeDropDown?.makeInvisible()
    }

    /**
     * These keys are shared by the incoming intent, the fragment arguments and the result intent.
     */
    companion object {
        private const val ACTION = "action"
        private const val POSITION = "position"
        private const val ACTION_RESULT = "actionResult"
        private const val ACTION_DATA = "actionData"
        private const val PARAM_CREATE_ACTION = "create-action"
        private const val ACTION_RESULT_CODE = 1
    }
}
