package mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quanerex.android.commons.core.AbstractActivity;

import app.behaviours.BehaviourRegistry;

/**
 * Activity of an MVP screen: creates its presenter on create, attaches its view once created and
 * detaches it on destroy. Subclasses add their action bar in configureActionBar.
 */
public abstract class AbstractMvpActivity extends AbstractActivity {
    private AdButtonState presenter;

    public abstract AdButtonState createPresenter();

    public abstract BaseView getView();

    public AdButtonState getPresenter() {
        return presenter;
    }

    @Override
    public void registerBehaviours(final BehaviourRegistry behaviours) {
        super.registerBehaviours(behaviours);
        configureActionBar(behaviours);
    }

    public void configureActionBar(final BehaviourRegistry behaviourRegistry) {
    }

    public boolean allowsBackNavigation() {
        return false;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        presenter.attachView(getView());
    }

    @Override
    public void onDestroy() {
        presenter.onVisibilityChanged(false);
        super.onDestroy();
    }
}
