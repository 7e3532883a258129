/*
 * Drives an activity's action bar, options menu and status bar from the header and status bar
 * bricks found under floxRenderizable's container brick. onCreate obtains the Flox instance and
 * observes the header brick's data, passing each standard header to the current HeaderCallback.
 * Every menu callback goes through validateAndGetResult, which needs an activity, a Flox and a
 * standard header before it hands off to the Flox's ActionBarDelegate. onCreateOptionsMenu
 * replaces the callback with an ActionBarHeaderListener, so header updates observed after the menu
 * exists go to the action bar instead of the no-op default.
 */
package com.quanerex.android.flox.engine.behaviours

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.behaviours.ActivityBehaviour
import app.jalvotra.FloxManager
import app.jalvotra.FloxInstanceProvider
import com.quanerex.android.flox.engine.ActionBarHeaderListener
import com.quanerex.android.flox.engine.BrickHelper
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.HeaderCallback
import com.quanerex.android.flox.engine.NoOpHeaderListener
import com.quanerex.android.flox.engine.StatusBarController
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.StandardHeader
import com.quanerex.android.flox.engine.flox_models.StatusBarBrickData
import com.quanerex.android.flox.engine.performers.ActionBarDelegate
import com.quanerex.android.flox.engine.view_builders.ActionBarBrickBinder

class FloxHeaderBehaviour(
    private val floxRenderizable: FloxRenderizable,
    private val containerService: BrickHelper = BrickHelper(),
    private var standardFloxHeaderDelegate: HeaderCallback = NoOpHeaderListener(),
    val floxInstanceProvider: FloxInstanceProvider
) : ActivityBehaviour() {

    /**
     * Resolved in onCreate; while it is null, every menu callback returns false and
     * updateActionBar does nothing.
     */
    private var flox: Flox? = null

    constructor(
        floxRenderizable: FloxRenderizable,
        containerService: BrickHelper = BrickHelper(),
        standardFloxHeaderDelegate: HeaderCallback = NoOpHeaderListener()
    ) : this(floxRenderizable, containerService, standardFloxHeaderDelegate, FloxManager())

    /**
     * Besides building the menu, this is where the status bar is applied, because
     * additionalConfiguration runs before the header check in validateAndGetResult.
     */
    override fun onCreateOptionsMenu(menu: Menu?, menuInflater: MenuInflater?): Boolean {
        return validateAndGetResult(additionalConfiguration = { flox, header ->
            applyStatusBar(flox, header)
        }, actionBarMethod = { flox, header, actionBarDelegate ->
            this.standardFloxHeaderDelegate = ActionBarHeaderListener(
                    actionBarDelegate,
                    menuInflater,
                    menu,
                    flox
            )
            actionBarDelegate.onCreateOptionsMenu(menuInflater, menu, flox, header)
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return validateAndGetResult(actionBarMethod = { flox, header, actionBarDelegate ->
            actionBarDelegate.onMenuItemSelected(item, flox, header)
        })
    }

    /**
     * With no container brick the action bar is left as it is; with a container but no header
     * brick, updateActionBar hides it.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        if (findContainerBrick() != null) {
            updateActionBar()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return validateAndGetResult(actionBarMethod = { flox, header, actionBarDelegate ->
            actionBarDelegate.onPrepareOptionsMenu(flox.activity?.menuInflater, menu, flox, header)
        })
    }

    /**
     * Asking the activity to rebuild its options menu on every start makes the menu callbacks run
     * again against the current header.
     */
    override fun onStart() {
        activity?.invalidateOptionsMenu()
    }

    private fun findContainerBrick() = containerService.resolveBrickById(flox, floxRenderizable.getBrickId())

    /**
     * A status bar brick takes precedence: also returns the data itself, so the elvis branch that
     * uses the header's statusBarColor runs only when there is no status bar brick data. For
     * example, when both a status bar brick and a header exist, only the brick's backgroundColor
     * and textStyle are applied.
     */
    private fun applyStatusBar(flox: Flox, header: StandardHeader?) {
        flox.activity ?: return
        val statusBarController = StatusBarController(flox.activity)
        getStatusBarData()?.also {
            statusBarController.applyStatusBar(it.backgroundColor, it.textStyle)
        } ?: header?.let {
            statusBarController.applyStatusBar(it.statusBarColor, null)
        }
    }

    private fun updateActionBar() {
        flox?.also {
            val headerBrick = getHeaderBrick()
            if (headerBrick != null) {
                // A header brick whose data is null is still attached, with a null custom header
                // id.
                val data = headerBrick.data as HeaderBrickData?
                ActionBarBrickBinder.attachActionBarBrick(it, data?.customHeaderBrickId)
            } else {
                it.activity?.supportActionBar?.hide()
            }
        }
    }

    private fun getHeaderBrick(): FloxBrick<*>? {
        return flox?.let {
            containerService.getHeaderBrickById(
                it,
                floxRenderizable.getBrickId()
            )
        }
    }

    private fun getStatusBarData(): StatusBarBrickData? {
        return flox?.let {
            containerService.getStatusBarBrick(
                it,
                floxRenderizable.getBrickId()
            )?.data as StatusBarBrickData?
        }
    }

    /**
     * Returns false when the activity or the Flox is missing, or when the header brick yields no
     * standard header. In that last case additionalConfiguration has already run, so the status
     * bar can still be set without a header.
     */
    private fun validateAndGetResult(
        additionalConfiguration: (flox: Flox, header: StandardHeader?) -> Unit = { _, _ -> },
        actionBarMethod: (flox: Flox, header: StandardHeader, actionBarDelegate: ActionBarDelegate) -> Boolean
    ): Boolean {
        activity ?: return false
        flox ?: return false

        val header = containerService.getStandardHeader(getHeaderBrick())

        additionalConfiguration(flox!!, header)

        header ?: return false

        val actionBarDelegate = flox?.actionBarDelegate

        return actionBarMethod(flox!!, header, actionBarDelegate!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (flox == null) {
            floxRenderizable.getFloxId()
                ?.let { floxId ->
                    activity?.let { activity ->
                        flox = floxInstanceProvider.getFlox(floxId, activity, savedInstanceState)
                    }
                }
        }

        // The observer is bound to the activity as lifecycle owner, so it follows the activity's
        // lifecycle; only non-null HeaderBrickData reaches the callback.
        activity?.let { lifecycleOwner ->
            flox?.let {
                getHeaderBrick()?.dataLiveData?.observe(lifecycleOwner) {
                    (it as HeaderBrickData?)?.let { brickData ->
                        standardFloxHeaderDelegate.onHeader(brickData.standardHeader)
                    }
                }
            }
        }

    }

    companion object
}
