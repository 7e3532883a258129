/*
 * Shows a developer screen that lists login users in a RecyclerView and reflects the currently
 * logged user, driving every change through LoginViewModel. onCreate builds the view model, wires
 * the views, then subscribes four LiveData streams whose ViewState values are routed to renderers.
 * Those renderers switch visibility among the spinner, the list, the error header and the
 * logged-user container. Row callbacks trigger login or save a user, the footer triggers logout,
 * and the floating button opens AddUserLoginActivity. Each onResume asks the view model to reload,
 * so data changed on another screen is shown again.
 */
package com.quanerex.android.developer_mode.ui.activities.login

import app.login.ui.LoginUserAdapter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.floatingactionbutton.behavior.AndesFloatingActionButtonBehavior
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.developer_mode.data.model.login.LoginUser
import com.quanerex.android.developer_mode.ui.viewmodel.login.LoginViewModel
import app.ui.binding2.ListFabBinding
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.DeveloperRowSwipeCallback
import developermode.ui.SnackbarHelper
import developermode.hide
import developermode.show
import app.devmode.di.AnalyticsModule
import res.ResourceIds
import app.featureflags.result.ViewState

class LoginActivity : DeveloperModeBaseActivity() {

    /**
     * Assigned in onCreate before any other member reads it; every renderer and helper reaches
     * views through it.
     */
    lateinit var binding: ListFabBinding
    lateinit var list: RecyclerView
    lateinit var adapter: LoginUserAdapter
    lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListFabBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider keeps the instance across configuration changes, so this factory runs
        // only when no LoginViewModel is stored yet for this activity.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The unchecked cast holds because get below requests only LoginViewModel.
                return LoginViewModel(AnalyticsModule(this@LoginActivity).provideAnalyticsService()) as T
            }
        }).get(LoginViewModel::class.java)

        // setupViews must come first: it assigns list and adapter, which renderUserList uses once
        // observed states arrive.
        setupViews()
        setupObservers()
    }

    /**
     * Returns true for every item, so any selection counts as handled, but only the Up button
     * acts.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including after AddUserLoginActivity finishes, so
        // the list and logged user are refreshed.
        viewModel.loadLoggedUser()
        viewModel.updateLoggedUser()
    }

    // --- UI setup ---

    private fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(ResourceIds.loggedUserTitle)

        // The footer does not depend on any row; it always asks the view model to log out.
        binding.footer.setOnClickListener { onActionClick(it) }

        list = binding.loginUserList
        list.layoutManager = LinearLayoutManager(this)

        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        list.addItemDecoration(divider)

        // Starts empty and is filled by renderUserList; the first lambda receives users for
        // removeTestUser, the second for addTestUser.
        adapter = LoginUserAdapter(ArrayList(), { removeTestUser(it) }, { addTestUser(it) })
        list.adapter = adapter

        // Swipe handling is delegated to the adapter through DeveloperRowSwipeCallback.
        val callback = DeveloperRowSwipeCallback(adapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(list)

        binding.fab.behavior = AndesFloatingActionButtonBehavior.COLLAPSED
    }

    private fun onActionClick(view: View) {
        viewModel.logout()
    }

    /**
     * Stores the given user through saveLoggedUser, then reloads so the logged-user stream emits
     * the new value.
     */
    private fun removeTestUser(user: LoginUser) {
        viewModel.saveLoggedUser(user)
        viewModel.loadLoggedUser()
    }

    /**
     * The user's name, username and password go to login; the outcome arrives on the login status
     * stream handled by handleAddState.
     */
    private fun addTestUser(user: LoginUser) {
        viewModel.login(user.name, user.username, user.password)
    }

    private fun openAddUser(view: View) {
        startActivity(Intent(this, AddUserLoginActivity::class.java))
    }

    // --- Renderers ---

    private fun renderLoggedUser(state: ViewState) {
        when (state) {
            is ViewState.ViewStateSuccess -> {
                show(binding.loggedUserContainer)
                binding.subtitle.text = getString(ResourceIds.loggedUserFormat, state.data)
            }

            else -> {
                hide(binding.loggedUserContainer)
            }
        }
    }

    /**
     * Success data is cast to a list of LoginUser and handed to the adapter; any other state
     * replaces the list with the error header.
     */
    private fun renderUserList(state: ViewState) {
        when (state) {
            is ViewState.ViewStateSuccess -> {
                showUserListState()
                @Suppress("UNCHECKED_CAST")
                adapter.setUsers(state.data as List<LoginUser>)
            }

            else -> {
                showErrorState()
            }
        }
    }

    /**
     * Loading hides the list, header and logged-user container; success and error restore only the
     * list, so the others reappear only when their own streams emit again.
     */
    private fun handleAddState(state: ViewState) {
        when (state) {
            is ViewState.ViewStateLoading -> {
                showLoading()
            }
            is ViewState.ViewStateSuccess -> {
                hide(binding.spinner.root)
                show(binding.loginUserList)
                showAddSuccess()
            }
            is ViewState.ViewStateError -> {
                hide(binding.spinner.root)
                show(binding.loginUserList)
                showAddError(state)
            }
            else -> {
                Toast.makeText(this, "Error desconocido", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Mirrors handleAddState for the logout status, with a removal snackbar on success and the
     * same error toast on failure.
     */
    private fun handleRemoveState(state: ViewState) {
        when (state) {
            is ViewState.ViewStateLoading -> {
                showLoading()
            }
            is ViewState.ViewStateSuccess -> {
                hide(binding.spinner.root)
                show(binding.loginUserList)
                showRemoveSuccess()
            }
            is ViewState.ViewStateError -> {
                hide(binding.spinner.root)
                show(binding.loginUserList)
                showAddError(state)
            }
            else -> {
                Toast.makeText(this, "Error desconocido", Toast.LENGTH_LONG).show()
            }
        }
    }

    // --- UI state helpers ---

    fun showErrorState() {
        hide(binding.loginUserList)
        hide(binding.spinner.root)
        show(binding.header.root)
        binding.header.label.text = getString(ResourceIds.userListError)
    }

    private fun showUserListState() {
        show(binding.loginUserList)
        hide(binding.header.root)
        hide(binding.spinner.root)
    }

    /**
     * The toast text is fixed, whatever exception the state holds.
     */
    private fun showAddError(state: ViewState.ViewStateError) {
        state.exception
        Toast.makeText(this, "Error desconocido", Toast.LENGTH_LONG).show()
    }

    fun showAddSuccess() {
        // The activity's content frame serves as the snackbar anchor.
        val rootView = window.decorView.findViewById<View>(android.R.id.content)
        SnackbarHelper.show(
            this,
            rootView,
            AndesSnackbarType.SUCCESS,
            getString(ResourceIds.loggedUserModified),
            AndesSnackbarDuration.NORMAL
        )
    }

    fun showRemoveSuccess() {
        val rootView = window.decorView.findViewById<View>(android.R.id.content)
        SnackbarHelper.show(
            this,
            rootView,
            AndesSnackbarType.SUCCESS,
            getString(ResourceIds.loggedUserRemoved),
            AndesSnackbarDuration.NORMAL
        )
    }

    /**
     * Leaves only the spinner visible until the next state arrives.
     */
    private fun showLoading() {
        show(binding.spinner.root)
        hide(binding.loginUserList)
        hide(binding.header.root)
        hide(binding.loggedUserContainer)
    }

    // --- Observers ---

    private fun setupObservers() {
        observeUserList()
        observeAddState()
        observeRemoveState()
        observeLoggedUser()
        // The floating button is wired here, after the observers, rather than in setupViews.
        binding.fab.setOnClickListener { openAddUser(it) }
    }

    /**
     * The stream from getResult feeds the logged-user container, not the list.
     */
    fun observeLoggedUser() {
        viewModel.getResult().observe(this) { state ->
            renderLoggedUser(state)
        }
    }

    /**
     * The stream from getLoggedUser feeds the user list renderer.
     */
    fun observeUserList() {
        viewModel.getLoggedUser().observe(this) { state ->
            renderUserList(state)
        }
    }

    fun observeAddState() {
        viewModel.getLoginStatus().observe(this) { state ->
            handleAddState(state)
        }
    }

    fun observeRemoveState() {
        viewModel.getLogoutStatus().observe(this) { state ->
            handleRemoveState(state)
        }
    }
}
