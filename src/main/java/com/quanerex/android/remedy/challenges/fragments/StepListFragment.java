/*
 * Shows a list of step actions passed in the fragment arguments and records the one the user
 * picks. The adapter reports picks back to this fragment, which keeps the step and forwards it to
 * its own listener. getChallengeBody then builds a body from the stored body id and the chosen
 * step's value, marked with "list".
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remedy.adapters.StepActionsAdapter;
import decoration.StepListDecoration;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import steps.StepSelectionListener;

import com.quanerex.android.remedy.dtos.StepAction;
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody;

import java.util.ArrayList;
import java.util.List;

import challenge.LinkListener;

public class StepListFragment extends Fragment implements StepSelectionListener, LinkListener {

    /**
     * Extras
     */
    private static final String EXTRA_ITEM_LIST = "EXTRA_ITEM_LIST";

    /**
     * Holds the body id given to newInstance and reported in getChallengeBody.
     */
    private static final String EXTRA_BODY_ID = "EXTRA_BODY_ID";

    /**
     * Must be set before the user picks a step, because each pick is forwarded to it.
     */
    public StepSelectionListener listener;

    /**
     * Null until a step is picked, and getChallengeBody reads its value.
     */
    public StepAction selectedStep;

    /**
     * The list is cast to ArrayList for the bundle, so any other List type throws
     * ClassCastException.
     */
    public static StepListFragment newInstance(final List<StepAction> listStep, final String bodyId) {
        final Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_ITEM_LIST, (ArrayList<StepAction>) listStep);
        args.putString(EXTRA_BODY_ID, bodyId);
        final StepListFragment fragment = new StepListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ChallengeBody getChallengeBody() {
        return new ChallengeBody(getArguments().getString(EXTRA_BODY_ID), selectedStep.getValue(), "list");
    }

    @Override
    public void onStepSelected(final StepAction stepAction) {
        selectedStep = stepAction;
        listener.onStepSelected(stepAction);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentStepList, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Guards against creation without newInstance, which is the only place the list is added
        // to the arguments.
        if (getArguments() == null || getArguments().getParcelableArrayList(EXTRA_ITEM_LIST) == null) {
            throw new AssertionError("You must use factory method !");
        }

        final ArrayList<StepAction> stepItems = getArguments().getParcelableArrayList(EXTRA_ITEM_LIST);
        final RecyclerView recyclerView = view.findViewById(ViewIds.stepList);
        final StepActionsAdapter adapter = new StepActionsAdapter();
        // Tells the RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new StepListDecoration(getContext()));
        adapter.setSteps(stepItems);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Setter for the listener that this fragment will be notifying to.
     *
     * @param listener Listener to the events that this fragment generates, requires a not null instance.
     */
    public void setListener(final StepSelectionListener listener) {
        this.listener = listener;
    }
}
