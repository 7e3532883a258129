/*
 * Base dialog that ties an MVP presenter to its lifecycle through an MvpDelegate. onCreate builds
 * the delegate from createPresenter, except when the dialog is restored without an activity, where
 * it reports a TrackableException, calls s1 and returns. Later, onViewCreated and onDestroyView
 * forward to the delegate, and onDestroyView passes a flag saying whether the teardown is a
 * retained configuration change. The close listener leads to onPrimaryAction, and I1 calls the
 * parent only when G0 is false and no fragment has the tag.
 */
package app.ui4;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.uicomponents.shimmer.ShimmerFrameLayout;

import mvp.MvpDelegate;
import mvp.MvpDelegateOwner;
import mvp.MvpPresenter;
import mvp.MvpView;

import defaults.AndesDialog;

import app.brivilix.CrashReporter;

public abstract class BaseMvpDialogFragment<V extends MvpView, P extends MvpPresenter> extends AndesDialog implements MvpDelegateOwner {
    /**
     * Set by initDelegate near the end of onCreate; the view callbacks dereference it, so they
     * depend on onCreate having set it.
     */
    public MvpDelegate delegate;

    public abstract MvpPresenter createPresenter();

    /**
     * Reached when the close listener fires, through onViewClicked.
     */
    public abstract void onPrimaryAction();

    private void initDelegate() {
        this.delegate = createDelegate(createPresenter());
    }

    public final void onViewClicked(View view) {
        onPrimaryAction();
    }

    @Override
    public android.view.View.OnClickListener getCloseListener() {
        return view -> onViewClicked(view);
    }

    /**
     * Calls getActivity without a null check, so it needs an attached activity; nothing happens
     * when no fragment has the tag.
     */
    public final void dismissFragmentByTag(String str) {
        Fragment findFragmentByTag = getActivity().getSupportFragmentManager().findFragmentByTag(str);
        if (findFragmentByTag != null) {
            getActivity().getSupportFragmentManager().l().r(findFragmentByTag).j();
        }
    }

    /**
     * True only for a retained instance whose activity is changing configurations. Example:
     * retained with a null activity gives false.
     */
    public boolean isConfigurationChange() {
        Activity activity = getActivity();
        boolean z = activity != null && activity.isChangingConfigurations();
        return getRetainInstance() && z;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null bundle means recreation from saved state; a fresh creation skips straight to
        // initDelegate.
        if (bundle != null) {
            // Restored without a host activity: report it and close the dialog
            if (getActivity() == null) {
                CrashReporter.recordException(new TrackableException("SAFE DISMISS"));
                s1();
                return;
            }
            // Any fragment already registered under ANDES_UI_MODAL is removed before a new
            // delegate is built.
            dismissFragmentByTag("ANDES_UI_MODAL");
        }
        initDelegate();
    }

    @Override
    public void onDestroyView() {
        // The delegate hears of the teardown before the superclass handles it.
        this.delegate.onDestroyView(isConfigurationChange());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.delegate.onViewCreated(s0());
    }

    public MvpDelegate createDelegate(MvpPresenter mvpPresenter) {
        return new MvpDelegate(mvpPresenter);
    }

    @Override
    public String toString() {
        return "BaseMvpDialogFragment{delegate=" + this.delegate + '}';
    }

    /**
     * Null-safe; otherwise stops the shimmer and turns off auto-start so it does not begin again
     * by itself.
     */
    public void stopShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setAutoStart(false);
        }
    }

    // Shows only when the state is not saved yet and no fragment with the tag exists
    @Override
    public void I1(FragmentManager fragmentManager, String str) {
        try {
            if (!fragmentManager.G0() && fragmentManager.findFragmentByTag(str) == null) {
                super.I1(fragmentManager, str);
            }
        } catch (IllegalStateException | WindowManager.BadTokenException unused) {
        }
    }
}
