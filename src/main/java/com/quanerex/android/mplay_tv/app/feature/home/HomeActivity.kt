package com.quanerex.android.mplay_tv.app.feature.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import galteren.handleProcessDeath
import auth2.TokenStorage
import app.ui.binding.MenuBinding
import app.common.callback.OnFinishListener
import app.common.callback.OnRetryListener
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.FeedFragment
import com.quanerex.android.mplay_tv.app.feature.home.home.presentation.HomeViewModel
import com.quanerex.android.mplay_tv.app.feature.home.search.ui.SearchFragment
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import com.quanerex.android.mplay_tv.app.uicomponents.screen.exit.ExitActivity
import app.config.ui.UiEffect
import app.config.ui.UiEvent
import app.config.ui.UiState
import app.home.HomeViewModelProvider
import errorscreen2.AttrsErrorScreen
import app.flags.FlagProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.locale2.LocaleHelper
import app.menu.attrs.AttrsComponentUser
import app.menu.attrs.AttrsMenuComponent
import app.menu.attrs.MenuComponentConfig
import app.menu.attrs.MenuComponentData
import menutitles.MenuTitleProvider
import app.navigation5.withDefaultAnimations
import app.resources.LayoutIds
import app.settings.ui.SettingsFragment
import app.config3.SiteConfig

/* Activity principal (Home) */
class HomeActivity : FragmentActivity(), OnRetryListener {

  companion object {
    /* Intent de inicialización */
    fun createIntent(context: Context, configs: ConfigResponse? = null): Intent =
      Intent(context, HomeActivity::class.java)
        .putExtra("configs", configs)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
  }

  private var binding: MenuBinding? = null
  /**
   * Read from the Intent on every access, so the putExtra calls in configureContent and
   * onConfigChanged change what later reads of configs return.
   */
  private val configs: ConfigResponse? get() = intent.getParcelableExtra("configs")

  private var viewModel: HomeViewModel? = null
  private var currentTabId = "feed"
  var selectedMenu: String? = null
    private set
  private val intents = MutableSharedFlow<UiEvent>()
  private var session: TokenStorage? = null
  private var currentSessionId: String? = null
  private val exitLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    /* Cerrar Home solo si se solicitó salida */
    if (result.resultCode == 10) finish()
  }

  override fun attachBaseContext(newBase: Context) {
    /* Localización por sitio */
    super.attachBaseContext(LocaleHelper.localizeContext(newBase, SiteConfig.resolveSiteId(newBase)))
  }

  /* Selección de tab desde el menú */
  private fun onSelectedMenu(tabId: String) {
    /* Evitar re-seleccionar la misma tab */
    if (tabId == currentTabId) {
      // Selecting the current tab again only realigns the menu and keeps the existing fragment.
      align()
      return
    }
    // The previous tab is kept for the feed source, so leaving "feed" for another feed tab
    // produces "mplay_feed".
    val lastTabId = currentTabId
    currentTabId = tabId

    val fragment = when (tabId) {
      "search" -> SearchFragment()
      "settings" -> SettingsFragment()
      else -> FeedFragment.newInstance(tabId, SourceModel("mplay_$lastTabId"))
    }
    showFragment(fragment)
    align()
  }

  /* Agregar fragment y alinear menú */
  private fun showFragment(fragment: Fragment) {
    /* Ajustar layout antes del replace */
    applyFragmentLayout(fragment)

    showContentViews()
    // Clears the back stack so each tab change leaves only the new fragment, with no earlier
    // entries to pop.
    popBackStack()

    withDefaultAnimations()
      .replace(LayoutIds.fragmentContainer, fragment)
      .commit()
  }

  /* Ayusta las dimensiones del fragmento */
  private fun applyFragmentLayout(fragment: Fragment) {
    // Posted to the guideline so the new layout params are applied on a later frame, after the
    // replace below has been committed.
    binding?.guideline?.post { updateFragmentLayout(fragment) }
  }

  private fun updateFragmentLayout(fragment: Fragment) {
    // Feed fills the whole screen; every other fragment is placed between the guideline and the
    // parent's end.
    binding?.editText?.layoutParams = when (fragment) {
      is FeedFragment -> ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.MATCH_PARENT
      )
      /* Restaurar anclaje para fragments no-feed */
      else -> ConstraintLayout.LayoutParams(
        /* 0dp para que ConstraintLayout calcule el ancho basándose en guideline y parent */
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        ConstraintLayout.LayoutParams.MATCH_PARENT
      ).apply {
        /* Anclar entre el guideline y el final del padre */
        binding?.guideline?.let { startToEnd = it.id }
        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
      }
    }
    /* Restaura visibilidad  */
    showMainViews()
  }

  /* Alinear menú al guideline actual */
  fun align() {
    // Passes the guideline's x position truncated to an Int, or null when there is no binding.
    binding?.menu?.expand(binding?.guideline?.let { it.x.toInt() })
  }

  /* Guideline que separa el menú del contenido */
  fun getGuideline(): Guideline? = binding?.guideline

  /* Mostrar vistas principales */
  private fun showMainViews() = binding?.apply {
    menu.visibility = View.VISIBLE
    editText.visibility = View.VISIBLE
    screenLoader.visibility = View.GONE
  }

  /* Mostrar imagen */
  fun showContentViews() {
    binding?.imageLogo?.visibility = View.VISIBLE
    binding?.screenDivision?.visibility = View.VISIBLE
  }

  /* Ocultar vistas principales */
  private fun hideMainViews() = binding?.also {
    it.menu.visibility = View.GONE
    it.editText.visibility = View.GONE
    it.screenLoader.visibility = View.GONE
    it.screenError.visibility = View.GONE
  }

  /* Ocultar vistas de contenido */
  fun hideContentViews() {
    binding?.imageLogo?.visibility = View.GONE
    binding?.screenDivision?.visibility = View.GONE
  }

  /* Mostrar error */
  private fun showError() = binding?.apply {
    screenError.setAttributes(
      AttrsErrorScreen(onClick = { emitIntent(UiEvent.Idle) }, type = ErrorScreenType.CONTENT_ERROR)
    )
    screenError.visibility = View.VISIBLE
  }

  /* Mostrar loader */
  private fun showLoader() = binding?.apply {
    screenLoader.visibility = View.VISIBLE
  }

  /* Mostrar opciones de usuario */
  private fun showProfileMenu(hasToken: Boolean, userProfile: UserProfileResponse?) {
    binding?.menu?.setUser(AttrsComponentUser(userProfile, hasToken) { openSessions(hasToken) })
  }

  /* Volver a mostrar menú y feed */
  private fun notifyFragments() {
    // Only the first visible fragment is checked. If it is Search, a fresh SearchFragment replaces
    // it; in every other case the default feed is shown.
    val visible = supportFragmentManager.fragments.firstOrNull { it.isVisible }
    if (visible is SearchFragment) {
      showFragment(SearchFragment())
    } else {
      showDefaultFeed()
    }
  }

  /* Mostrar Home */
  private fun showDefaultFeed() = binding?.apply {
    menu.setFocusActivation(configs?.canLogin)
    // Falls back to "feed" until onStop has saved a menu selection.
    val menuId = selectedMenu ?: "feed"
    showFragment(FeedFragment.newInstance(menuId, SourceModel("organic")))
  }

  /* Limpiar back stack */
  private fun popBackStack() {
    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
  }

  /* Devuelve el foco al menú */
  override fun onRetry() {
    binding?.menu?.showMenu()
  }


  /* Inicializa la vista y el menú */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // When handleProcessDeath returns true, onCreate stops here: binding is never inflated and
    // initialize never runs, so every binding?. call afterwards does nothing and viewModel stays
    // null.
    if (handleProcessDeath(savedInstanceState)) return
    binding = MenuBinding.inflate(layoutInflater)
    setContentView(binding?.root)
    /* Inicializar dependencias después de configurar la UI */
    initialize()
    /* Guarda la sesión actual para detectar cambios */
    currentSessionId = session?.getAccessToken()
  }

  /* Refresca la vista al volver a la pantalla */
  override fun onResume() {
    super.onResume()
    dispatchInitialLoad()
    /* Pinta el menú desde configs */
    if (configs != null) setupMenu()
    emitIntent(UiEvent.Loading)
    /* Avisa a los fragments que se volvió a Home */
    notifyHomeResumed()
  }

  /* Guarda cambios */
  override fun onStop() {
    super.onStop()
    // Saved on stop and read by showDefaultFeed, setupMenu and notifyHomeResumed. It stays null
    // until the first stop, so the first resume notifies no fragment.
    selectedMenu = binding?.menu?.selectedMenu
    binding?.menu?.reset()
  }

  override fun onDestroy() {
    super.onDestroy()
    binding = null
  }

  private fun dispatchInitialLoad() {
    emitIntent(UiEvent.Ready)
  }

  /* Avisa a los fragments que escuchan el regreso a Home */
  private fun notifyHomeResumed() {
    // Skips the notification on the first resume, before any menu has been saved.
    if (selectedMenu == null) return
    supportFragmentManager.fragments.forEach { fragment ->
      (fragment as? OnFinishListener)?.onFinish()
    }
  }

  /* Se inicia el viewModel */
  private fun initViewModel() {
    val viewModelProvider = HomeViewModelProvider()
    // This guard makes the observers and the intents collector start only once per activity
    // instance.
    if (viewModel == null) {
      /* Instancia de viewModel */
      viewModel = viewModelProvider.getHomeViewModel(this)
      /* Instancia de session */
      session = viewModelProvider.getTokenStore(this)
      /* Inicia escucha de viewModel */
      setupViewModelObservers()
    }
  }

  private fun initialize() {
    /* Mostrar feed */
    if (configs != null) showDefaultFeed()
    /* Inicializa viewModel */
    initViewModel()
    /* Solo emitir evento si no hay configuración disponible */
    if (configs == null) emitIntent(UiEvent.Idle)
  }

  private fun handleEffect(effect: UiEffect) {
    when (effect) {
      is UiEffect.ErrorConfigsUiEffect -> Unit

      is UiEffect.ErrorUserProfileUiEffect -> Unit

      UiEffect.Dismiss -> Unit

      /* Respuesta de la configuración */
      is UiEffect.RefreshConfigsUiEffect -> onConfigChanged(effect.config)

      /* Respuesta usuario logueado */
      is UiEffect.ShowUserProfileUiEffect ->
        showProfileMenu(effect.hasToken, effect.userProfile)
    }
  }

  private fun configureContent(configs: ConfigResponse) {
    // Updates the Intent extra, so the configs getter returns this value from now on.
    intent.putExtra("configs", configs)
  }

  private fun setupViewModelObservers() {
    viewModel?.apply {
      /* Escucha estado de la vista */
      uiStates().onEach { uiState -> applyUiState(uiState) }.launchIn(lifecycleScope)
      /* Escucha efectos de la vista */
      uiEffects().onEach { effect -> handleEffect(effect) }.launchIn(lifecycleScope)
      /* Escucha intents de la vista  */
      processUserIntents(intents.asSharedFlow())
    }
  }

  private fun setupMenu() = binding?.also {
    val config = MenuComponentConfig(it.editText, 7)
    // Items without an id are dropped, and a missing position becomes 0. When there is no menu,
    // the list is empty.
    val options = configs?.menu?.items?.mapNotNull { menu ->
      menu.id?.let { id ->
        MenuComponentData(
          id,
          MenuTitleProvider.getTitle(menu.id, this),
          menu.position ?: 0
        )
      }
    }.orEmpty()

    val menuAttrs = AttrsMenuComponent(options, config) { onSelectedMenu(it) }
    /* Configurar menu */
    it.menu.setAttrs(menuAttrs, selectedMenu ?: "feed")

    /* Recalcular alineación del menú */
    align()
  }

  private fun openSessions(hasToken: Boolean) {
    startActivity(
      SessionsActivity.createIntent(
        this,
        hasToken,
        SourceSession("organic"),
        "MPLAY_EXPLICIT_MENU"
      )
    )
  }

  private fun updateStateConfig(config: ConfigResponse) {
    configureContent(config)
    showDefaultFeed()
    setupMenu()
  }

  private fun onConfigChanged(configs: ConfigResponse?) {
    /* Verificar el cambio de sesiones usando sessionId */
    val currentAccessToken = session?.getAccessToken()

    /* Verificar si realmente cambió la sesión */
    if (currentSessionId == currentAccessToken) { return }

    // Stored before reloading so the next refresh compares against this token.
    currentSessionId = currentAccessToken

    /* Actualizar configs en el Intent */
    intent?.putExtra("configs", configs)
    notifyFragments()
  }

  private fun applyUiState(uiState: UiState) {
    /* Ocultar vistas según estado de UI */
    hideMainViews()

    when (uiState) {
      /* Loading */
      UiState.Loading -> Unit

      UiState.Empty -> showLoader()

      /* Error */
      is UiState.ErrorUiState -> showError()

      /* Feed */
      is UiState.ShowHomeUiState -> updateStateConfig(uiState.config)
    }
  }

  /**
   * Each event is emitted in its own coroutine. The flow has no replay, so an event emitted while
   * nothing collects it is not delivered.
   */
  private fun emitIntent(intent: UiEvent) {
    lifecycleScope.launch {
      /* Emitir intent al view model */
      intents.emit(intent)
    }
  }

  /* Cerrar la app con el back */
  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    /* Evitar que el fragment intercepte la tecla cuando el foco está en el menú */
    if (binding?.menu?.hasFocus() != true) {
      // The first fragment that returns a non-null flag decides the result, and the remaining
      // fragments are not asked.
      supportFragmentManager.fragments
        .forEach { fragment ->
          (fragment as? FlagProvider)?.getFlag(keyCode)?.let {
            return it
          }
        }
    }

    /* Alinear menú */
    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && binding?.menu?.hasFocus() == true) {
      align()

      return true
    }

    // Back while the menu is open opens the exit screen. Home finishes only for the result code
    // checked in exitLauncher.
    if (keyCode == KeyEvent.KEYCODE_BACK && binding?.menu?.isMenuOpen() == true) {
      exitLauncher.launch(ExitActivity.createIntent(this))
      return true
    }

    // Back from the content, with an empty back stack, moves focus to the menu instead of leaving
    // the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK
      && binding?.menu?.hasFocus() != true
      && supportFragmentManager.backStackEntryCount < 1) {
      onRetry()

      /* Evento de back */
      return true
    }

    return super.onKeyDown(keyCode, event)
  }

  /* Direccional izquierda */
  override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
      // Posted so the focus check runs after the focus move triggered by this key has been
      // applied.
      binding?.editText?.post {
        /* Enfocar el menú si el frame no tiene el foco */
        if (binding?.editText?.hasFocus() != true) onRetry()
      }
      return true
    }
    return super.onKeyUp(keyCode, event)
  }

  /**
   * While the menu has focus, align runs as a side effect of asking for the dispatcher. The same
   * dispatcher is returned in both branches.
   */
  override fun getOnBackInvokedDispatcher(): OnBackInvokedDispatcher = if (binding?.menu?.hasFocus() == true) { align()
    super.getOnBackInvokedDispatcher()
  } else {
    super.getOnBackInvokedDispatcher()
  }
}
