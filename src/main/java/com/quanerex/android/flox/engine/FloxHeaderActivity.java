/*
 * Hosts a flow in the flox_header layout with a header action bar that shows no action and
 * inflates andes_fragment_header. Any header behaviour the base class registered is removed before
 * the new one is added, so only one remains.
 */
package com.quanerex.android.flox.engine;

import app.behaviours.BehaviourRegistry;

import com.google.android.material.appbar.AppBarLayout;
import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.header.HeaderActionBarBehaviour;

public final class FloxHeaderActivity extends BaseFloxActivity {

    @Override
    public void setupLayout() {
        setContentView(R.layout.flox_header);
    }

    @Override
    public void registerBehaviours(final BehaviourRegistry behaviourRegistry) {
        super.registerBehaviours(behaviourRegistry);
        final HeaderActionBarBehaviour actionBar = (HeaderActionBarBehaviour)behaviourRegistry
                .getBehaviour(HeaderActionBarBehaviour.class);
        if (actionBar != null) {
            behaviourRegistry.removeBehaviour(actionBar);
        }
        // SCROLL_FLAG_SCROLL lets the app bar scroll off screen together with the scrolling
        // content.
        behaviourRegistry.addBehaviour(((HeaderActionBarBehaviour.HeaderBuilder) new HeaderActionBarBehaviour.HeaderBuilder()
                .setAction(ActionBarComponent.Action.NONE))
                .setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL)
                .setHeaderLayoutId(R.layout.andes_fragment_header)
                .build());
    }
}
