/*
 * Shows an item list inside a bottom sheet in a dialog, with a toolbar installed as the activity's
 * action bar. onCreateView inflates the layout, then runs setupToolbar, setupRecyclerView and
 * setupBottomSheet in that order. That order assigns shadowView and recyclerView before the scroll
 * listener, the sheet callback or the posted runnable read them. The sheet callback and the posted
 * runnable both set the list's bottom padding from the sheet state, and a scroll listener shows or
 * hides the toolbar shadow.
 */
package ui.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.events.SheetEventListener;
import app.ui.list.DividerDecoration;
import app.ui.list.ItemListAdapter;

import resource.ids2.Layouts;
import resource.ids2.Styles;
import resource.ids2.ViewIds;

public final class BottomSheetFragment extends DialogFragment {
    public BottomSheetBehavior bottomSheetBehavior;
    public RecyclerView recyclerView;
    public View shadowView;
    public View sheetView;
    /**
     * Created together with the fragment and attached to the list in setupRecyclerView. Because
     * onCreate retains the instance, this same adapter survives the fragment being recreated.
     */
    public ItemListAdapter adapter = new ItemListAdapter();
    public TextView titleView;
    /**
     * List position passed to scrollToPosition each time the sheet reaches the expanded state. It
     * starts at -1, and this class only reads it.
     */
    public int lastState = -1;
    /**
     * Each listener starts as an anonymous implementation that overrides nothing, so these fields
     * are non-null from construction on.
     */
    public SheetEventListener eventListener = new SheetEventListener() {
    };
    public SheetEventListener secondaryListener = new SheetEventListener() {
    };
    public SheetEventListener tertiaryListener = new SheetEventListener() {
    };

    /**
     * Hides the toolbar shadow only when the first visible adapter position is 0 and the child
     * view at index 0 is reported as not even partially visible. Every other case shows it,
     * including the -1 that findFirstVisibleItemPosition returns for an empty list. The cast
     * relies on the LinearLayoutManager set in setupRecyclerView.
     */
    public final class ShadowScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            BottomSheetFragment.this.shadowView.setVisibility((position == 0 && !((LinearLayoutManager) recyclerView.getLayoutManager()).isViewPartiallyVisible(recyclerView.getChildAt(position), false, false)) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public void onSlide(View view, float f) {
        }

        @Override
        public void onStateChanged(View view, int state) {
            // Expanded: bottom padding is set to the sheet height and the list moves to
            // lastState. Hidden: bottom padding drops to zero. Other states leave the
            // padding as it is.
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                RecyclerView recyclerView = BottomSheetFragment.this.recyclerView;
                // The callback receives the sheet view itself, so view.getHeight() is the same
                // value the posted runnable in setupBottomSheet reads from sheetView.
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), view.getHeight());
                BottomSheetFragment.this.recyclerView.scrollToPosition(BottomSheetFragment.this.lastState);
            } else if (state != BottomSheetBehavior.STATE_HIDDEN) {
            } else {
                RecyclerView recyclerView = BottomSheetFragment.this.recyclerView;
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
            }
        }
    }

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless the content view's layout
     * params belong to a CoordinatorLayout and carry a BottomSheetBehavior.
     */
    public final void setupBottomSheet(View view) {
        View sheetView = view.findViewById(ViewIds.bottom_sheet_content);
        this.sheetView = sheetView;
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheetView);
        this.bottomSheetBehavior = behavior;
        behavior.addBottomSheetCallback(new SheetCallback());
        // The callback fires only on later state changes, so the starting state is applied once
        // here. Posting defers this until after layout, when getHeight reports a measured size.
        // Unlike the callback, the expanded branch here does not scroll to lastState.
        this.sheetView.post(new Runnable() {
            @Override
            public void run() {
                int state = BottomSheetFragment.this.bottomSheetBehavior.getState();
                if (state != BottomSheetBehavior.STATE_EXPANDED) {
                    if (state != BottomSheetBehavior.STATE_HIDDEN) {
                        return;
                    }
                    RecyclerView recyclerView = BottomSheetFragment.this.recyclerView;
                    recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
                    return;
                }
                RecyclerView recyclerView = BottomSheetFragment.this.recyclerView;
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), BottomSheetFragment.this.sheetView.getHeight());
            }
        });
    }

    public final void setupRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ViewIds.bottom_sheet_list);
        this.recyclerView = recyclerView;
        // A fixed size lets adapter content changes skip a relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new ShadowScrollListener());
    }

    /**
     * The host activity must be an AppCompatActivity, or the cast throws ClassCastException.
     * setSupportActionBar must run first, so that getSupportActionBar then returns a non-null bar
     * for the home settings.
     */
    private void setupToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(ViewIds.bottom_sheet_drawer_toolbar);
        this.shadowView = view.findViewById(ViewIds.toolbar_shadow);
        this.titleView = (TextView) view.findViewById(ViewIds.bottom_sheet_title);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle((CharSequence) null);
    }

    public static BottomSheetFragment newInstance(FiltersConfig filtersConfig, FiltersListener filtersListener) {
        return new BottomSheetFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining keeps this fragment instance, with fields such as adapter, across
        // configuration changes. The options-menu flag is needed for onOptionsItemSelected to
        // receive item clicks.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(Layouts.fragment_bottom_sheet, viewGroup, false);
        setupToolbar(view);
        setupRecyclerView(view);
        setupBottomSheet(view);
        throw null;
    }

    @Override
    public void onDestroyView() {
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Selecting the item with id 16908332 dismisses the dialog and returns true to consume the
        // click; every other item goes to the superclass.
        if (menuItem.getItemId() == 16908332) {
            dismiss();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Builds a plain Dialog themed by Styles.bottom_sheet_dialog. If it has no window, it is
        // returned without the input mode or animation settings.
        Dialog dialog = new Dialog(getActivity(), Styles.bottom_sheet_dialog);
        Window window = dialog.getWindow();
        if (window == null) {
            return dialog;
        }
        // The window resizes when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The window's enter and exit animations come from the
        // Styles.bottom_sheet_dialog_animation resource.
        window.getAttributes().windowAnimations = Styles.bottom_sheet_dialog_animation;
        return dialog;
    }
}
