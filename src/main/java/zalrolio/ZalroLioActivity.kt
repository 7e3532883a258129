/*
 * Subclasses supply a layout and a tracking name, and the base inflates the shared user blocker
 * layout in onCreate and puts the subclass layout into its content frame. The spinner, content and
 * error views share one screen, and each show method leaves exactly one of them visible. The
 * options menu is rebuilt on every prepare with a single logout item. Selecting it is matched by
 * title and opens a deep link that clears the task.
 */
package zalrolio

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import app.behaviours.BehaviourRegistry
import actionbar.ActionArgs
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.errorhandler.UIErrorHandler
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import com.quanerex.android.ui.widgets.MeliSpinner
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.user_blocker.behaviours.ZalroLioBehaviour
import com.quanerex.android.user_blocker.configurations.MelidataBehaviourConfiguration
import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse
import com.quanerex.android.user_blocker.utils.LinkNavigator
import com.quanerex.android.user_blocker.utils.ToolbarHelper
import analytics.tracking.NoOpAnalyticsBehaviour
import navigation.NavigationRequest
import tracking.Tracker

/**
 * Base activity for the user blocker screens. Registers the behaviours
 * and switches between the loading, content and error views.
 */
abstract class ZalroLioActivity : AbstractActivity(), UIErrorHandler.RetryAction {
   /**
    * A value of 0 means no subclass layout is inflated into the content frame.
    */
   abstract val layoutResId: Int

   /**
    * Passed into the Melidata configuration and may be null.
    */
   abstract val trackingName: String?

   open fun setUp() {}

   /**
    * Empty by default; this activity is the object handed to UIErrorHandler.showError in
    * showError.
    */
   override fun onRetry() {}

   /**
    * Each looked-up behaviour is cast as nullable, so any one that is not registered is skipped
    * through ?. instead of failing.
    */
   override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
      super.registerBehaviours(behaviourCollection)
      // Configured with the tracking name, an empty parameter map and NORMAL track mode.
      val melidataBehaviour =
         behaviourCollection.getBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?
      melidataBehaviour?.setConfiguration(
         MelidataBehaviourConfiguration(
            trackingName,
            HashMap<String, Any>(),
            TrackMode.NORMAL
         )
      )
      val collaboratorsBehaviour =
         behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?
      collaboratorsBehaviour?.setShowShield(false)
      // Replaces the screen tracker with NoOpAnalyticsBehaviour.
      val analyticsBehaviour =
         behaviourCollection.getBehaviour(AnalyticsBehaviour::class.java) as AnalyticsBehaviour?
      analyticsBehaviour?.screenTracker = NoOpAnalyticsBehaviour()
      val zalroLioBehaviour =
         behaviourCollection.getBehaviour(ZalroLioBehaviour::class.java) as ZalroLioBehaviour?
      zalroLioBehaviour?.skipNextCheck()
      // Navigation and action bar behaviours are added after the lookups, and the action bar
      // starts with the action named "NONE".
      behaviourCollection.addBehaviour(NavigationBehaviour.createDefault())
      behaviourCollection.addBehaviour(
         ActionBarBehaviour.ActionBarBuilder().apply { setCurrentAction(ActionArgs.fromName("NONE")) }
            .build()
      )
   }

   fun showError(response: ErrorResponse) {
      // The toolbar is reset before the views are switched, and the error container is made
      // visible before the status is rendered into it.
      ToolbarHelper.setupActionBar(this, "NONE")
      findViewById<MeliSpinner>(R.id.spinner).visibility = View.GONE
      findViewById<FrameLayout>(R.id.content).visibility = View.GONE
      findViewById<FrameLayout>(R.id.error_container).visibility = View.VISIBLE
      UIErrorHandler.showError(response.status, findViewById<FrameLayout>(R.id.error_container), this)
   }

   fun showLoading() {
      findViewById<MeliSpinner>(R.id.spinner).visibility = View.VISIBLE
      findViewById<FrameLayout>(R.id.content).visibility = View.GONE
      findViewById<FrameLayout>(R.id.error_container).visibility = View.GONE
   }

   fun showContent() {
      findViewById<MeliSpinner>(R.id.spinner).visibility = View.GONE
      findViewById<FrameLayout>(R.id.content).visibility = View.VISIBLE
      findViewById<FrameLayout>(R.id.error_container).visibility = View.GONE
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // setContentView must come before any findViewById, because the spinner, content and error
      // frames exist only in this layout.
      setContentView(R.layout.activity_user_blocker)
      setTitle("")
      supportActionBar?.hide()
      Tracker.getInstance().track("USER_BLOCKER")
      if (layoutResId != 0) {
         // The parent passed to inflate supplies layout params only (attachToRoot is false), and
         // the view is then added to the content frame instead.
         findViewById<FrameLayout>(R.id.content).addView(
            getLayoutInflater().inflate(layoutResId, findViewById<FrameLayout>(R.id.layout_container), false)
         )
      }
   }

   override fun onOptionsItemSelected(menu: MenuItem): Boolean {
      // The item is matched by its title string, so this check and onPrepareOptionsMenu must use
      // the same string resource.
      if (getString(R.string.user_blocker_logout) == menu.title) {
         val request = getString(R.string.user_blocker_logout_deeplink)
         LinkNavigator.handleLink(NavigationRequest.Builder("deeplink", request).setClearTask(true).build(), this)
      }
      // The result of super is returned even after handling logout, so the selection is not
      // reported as consumed here.
      return super.onOptionsItemSelected(menu)
   }

   public override fun onPrepareOptionsMenu(menu: Menu): Boolean {
      // Clearing first keeps the menu to a single logout item however many times it is prepared.
      menu.clear()
      menu.add(getString(R.string.user_blocker_logout))
      return super.onPrepareOptionsMenu(menu)
   }
}
