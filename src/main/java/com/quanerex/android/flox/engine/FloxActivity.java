/*
 * Hosts a flow in the flox layout with an action bar that shows no action button. After the base
 * class registers its behaviours, any action bar behaviour already in the registry is swapped for
 * a new one built with Action.NONE.
 */
package com.quanerex.android.flox.engine;

import app.behaviours.BehaviourRegistry;

import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.normal.ActionBarBehaviour;

public final class FloxActivity extends BaseFloxActivity {

    @Override
    public void setupLayout() {
        setContentView(R.layout.flox);
    }

    @Override
    public void registerBehaviours(final BehaviourRegistry behaviourRegistry) {
        super.registerBehaviours(behaviourRegistry);

        ActionBarBehaviour currentBehaviour = (ActionBarBehaviour) behaviourRegistry
            .getBehaviour(ActionBarBehaviour.class);

        // Removing the existing behaviour first leaves the registry with only the one added below,
        // not two competing action bars.
        if (currentBehaviour != null) {
            behaviourRegistry.removeBehaviour(currentBehaviour);
        }

        ActionBarBehaviour behaviour = ((ActionBarBehaviour.ActionBarBuilder) new ActionBarBehaviour.ActionBarBuilder()
            .setAction(ActionBarComponent.Action.NONE))
            .build();

        behaviourRegistry.addBehaviour(behaviour);
    }
}
