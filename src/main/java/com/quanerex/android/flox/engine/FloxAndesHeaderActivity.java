/*
 * Hosts a flow in the flox_andes_header layout with a visible Andes header that has no action and
 * a blank title. A remote feature flag chooses where the header's styling comes from. When the
 * flag is on, the navigation config resolved from the DI container is applied. When it is off, the
 * shared header colour config is applied. Either config is skipped when it is null, so the builder
 * keeps its defaults.
 */
package com.quanerex.android.flox.engine;

import com.quanerex.android.action.bar.andes.AndesHeaderBehaviour;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import actionbar.ActionArgs;
import actionbar.config.ActionBarConfig;
import actionbar.config.HeaderColorConfig;
import app.behaviours.BehaviourRegistry;
import config.header.HeaderConfigHolder;
import config.header.NavigationConfigHolder;

public final class FloxAndesHeaderActivity extends BaseFloxActivity {

    public static final Boolean transparentDefault = Boolean.FALSE;

    public final FeatureFlagChecker featureFlagChecker = getDiContainer().resolve(FeatureFlagChecker.class);

    /**
     * Resolved from the base class's DI container when the activity instance is constructed,
     * before registerBehaviours reads it.
     */
    public final NavigationConfigHolder headerProvider = getDiContainer().resolve(NavigationConfigHolder.class);

    @Override
    public void setupLayout() {
        this.setContentView(R.layout.flox_andes_header);
    }

    @Override
    public void registerBehaviours(BehaviourRegistry behaviourRegistry) {
        super.registerBehaviours(behaviourRegistry);
        // The title is a single space rather than empty, and the header binds to the
        // viewTwentyFourth view of the layout set in setupLayout.
        AndesHeaderBehaviour.AndesHeaderBuilder builder = (new AndesHeaderBehaviour.AndesHeaderBuilder())
                .setHeaderAction(ActionArgs.fromName("NONE")).setVisible(Boolean.TRUE)
                .setViewId(R.id.viewTwentyFourth).setTitle(" ");
        // transparentDefault, which is false, is passed as the flag's fallback value.
        if (FeatureFlagChecker.isFeatureEnabledSync(
                "flox_android_header_transparent_rebranding", transparentDefault)
        ) {
            ActionBarConfig actonBarConfig = this.headerProvider.getConfig();
            if (actonBarConfig != null)
                builder = builder.setActionBarConfig(actonBarConfig);
        } else {
            HeaderColorConfig config = HeaderConfigHolder.INSTANCE.getConfig();
            if (config != null)
                builder = builder.setHeaderConfig(config);
        }
        behaviourRegistry.addBehaviour(builder.build());
    }
}
