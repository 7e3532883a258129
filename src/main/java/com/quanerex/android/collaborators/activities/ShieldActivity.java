/*
 * Screen that shows the andes_activity_shield layout under an action bar with a back action and a
 * title chosen by the caller. createIntent stores the title in the intent extras.
 * registerBehaviours adds the action-bar behaviour; AbstractActivity calls it from
 * attachBaseContext, so it runs before onCreate. onCreate then sets the layout, reads the title
 * back into the action bar, and passes false to setShowShield when a CollaboratorComponent is
 * registered.
 */
package com.quanerex.android.collaborators.activities;

import app.behaviours.BehaviourRegistry;
import resources.Layouts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.normal.ActionBarBehaviour;
import com.quanerex.android.collaborators.CollaboratorComponent;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent;

public final class ShieldActivity extends AbstractActivity {

    /**
     * Extras key shared by createIntent, which writes the title, and onCreate, which reads it
     * back.
     */
    private static final String ACTION_BAR_TITLE_KEY = "action_bar_title";

    /**
     * Create the intent to launch this activity.
     *
     * @param context Context to launch the activity
     * @param title action bar title
     * @return Intent to launch this activity
     */
    public static Intent createIntent(final Context context, final String title) {
        final Intent intent = new Intent(context, ShieldActivity.class);

        final Bundle extras = new Bundle();
        // The title is stored with putSerializable; onCreate reads it with getStringExtra, which
        // works because the stored value is a String.
        extras.putSerializable(ACTION_BAR_TITLE_KEY, title);
        intent.putExtras(extras);

        return intent;
    }

    @Override
    public void registerBehaviours(final BehaviourRegistry behaviours) {
        // Keeps the base class registrations ahead of this activity's own.
        super.registerBehaviours(behaviours);
        getComponent(NavigationComponent.class);
        // Adds an action bar whose action is BACK; the cast turns the result of setAction back
        // into an ActionBarBuilder so build() can be called.
        behaviours.addBehaviour(((ActionBarBehaviour.ActionBarBuilder) new ActionBarBehaviour.ActionBarBuilder()
                .setAction(ActionBarComponent.Action.BACK))
                .build());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through AbstractActivity.setContentView, so registered behaviours can wrap the
        // inflated layout.
        setContentView(Layouts.andes_activity_shield);

        getComponent(NavigationComponent.class);
        final CollaboratorComponent collaboratorsComponent =
                getComponent(CollaboratorComponent.class);
        // getComponent yields null when no registered behaviour provides CollaboratorComponent,
        // and the shield flag is then left untouched.
        if (collaboratorsComponent != null) {
            collaboratorsComponent.setShowShield(false);
        }

        // Without a support action bar no title is set; when the intent has no title extra,
        // getStringExtra yields null and that null goes to setTitle.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra(ShieldActivity.ACTION_BAR_TITLE_KEY));
        }
    }
}
