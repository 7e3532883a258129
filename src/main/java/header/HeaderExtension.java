/*
 * Wraps an action bar component, passing its action and view calls straight through, and adds
 * header features on top of that view. The header view is looked up by id from the view's root.
 * Offset listeners go on the nearest AppBarLayout above the view, which turns each scroll offset
 * into an expanded, idle or collapsed state before passing on the raw offset.
 */
package header;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.appbar.AppBarLayout;
import com.quanerex.android.action.bar.ActionBarComponent;
import actionbar.ActionArgs;
import com.quanerex.android.action.bar.header.HeaderActionBarComponent;

/**
 * The header action bar's extension: the action bar of the screen with the ids of its header and
 * footer views, and the collapse progress of its app bar. Written from its caller
 * (HeaderActionBarBehaviour.getExtension).
 */
public class HeaderExtension implements HeaderActionBarComponent {

    private final ActionBarComponent actionBarComponent;
    private final int headerId;
    private final int footerId;

    public HeaderExtension(ActionBarComponent actionBarComponent, int headerId, int footerId) {
        this.actionBarComponent = actionBarComponent;
        this.headerId = headerId;
        this.footerId = footerId;
    }

    public int getFooterId() {
        return footerId;
    }

    @Override
    public ActionArgs getAction() {
        return actionBarComponent.getAction();
    }

    @Override
    public View getView() {
        return actionBarComponent.getView();
    }

    @Override
    public void applyAction(Action action) {
        actionBarComponent.applyAction(action);
    }

    @Override
    public void setAction(ActionArgs action) {
        actionBarComponent.setAction(action);
    }

    @Override
    public View getHeaderView() {
        final View view = getView();
        // Returns null when the bar has no view or no header id was given. The lookup starts at
        // the root, so the header need not sit inside the bar's own view.
        return view == null || headerId == View.NO_ID ? null : view.getRootView().findViewById(headerId);
    }

    @Override
    public void addOffsetChangedListener(final OnHeaderOffsetChangedListener listener) {
        final AppBarLayout appBar = findAppBar(getView());
        // If no AppBarLayout is found above the view, the listener is silently never registered.
        if (appBar == null) {
            return;
        }
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            final int range = layout.getTotalScrollRange();
            final int offset = Math.abs(verticalOffset);
            // With a scroll range of 200, an offset of 0 is EXPANDED, -120 is IDLE and -200 is
            // COLLAPSED. With a range of 0, any nonzero offset is COLLAPSED.
            final OnHeaderOffsetChangedListener.State state = offset == 0
                    ? OnHeaderOffsetChangedListener.State.EXPANDED
                    : offset >= range ? OnHeaderOffsetChangedListener.State.COLLAPSED
                    : OnHeaderOffsetChangedListener.State.IDLE;
            listener.onStateChanged(layout, state);
            listener.onOffsetChanged(layout, verticalOffset, range);
        });
    }

    private static AppBarLayout findAppBar(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        // Climbs the parent chain and ends at null when no ancestor is an AppBarLayout; the cast
        // below passes that null through.
        while (parent != null && !(parent instanceof AppBarLayout)) {
            parent = parent.getParent();
        }
        return (AppBarLayout) parent;
    }
}
