/*
 * Shows a list of action items in a bottom sheet dialog, rendering them with ActionsAdapter in a
 * RecyclerView with a LinearLayoutManager and handing the adapter the listener given by
 * setListener. The items travel in the fragment arguments, so newInstance is the expected way to
 * create it. setListener must be called before the view is created, because the listener is passed
 * to the adapter only at that point.
 */
package com.quanerex.android.remedy.challenges.fragments;

import resources.LayoutIds;
import resources.StyleIds;
import app.resources5.ViewIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.remedy.adapters.ActionsAdapter;
import remedy.adapter.ActionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemListBottomSheet extends BottomSheetDialogFragment {

    public ActionViewHolder.ActionListener listener;

    public static ItemListBottomSheet newInstance(List items) {
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList of Parcelable items; any other List
        // type throws ClassCastException.
        args.putParcelableArrayList("EXTRA_ITEM_LIST", (ArrayList) items);
        ItemListBottomSheet fragment = new ItemListBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return StyleIds.e;
    }

    public void setListener(final ActionViewHolder.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        // Fails fast when the arguments bundle or the item list is missing, which happens if the
        // fragment was not built with newInstance.
        if (getArguments() == null || getArguments().getParcelableArrayList("EXTRA_ITEM_LIST") == null) {
            throw new AssertionError("You must use factory method !");
        }

        View view = inflater.inflate(LayoutIds.b, container, false);

        ArrayList itemList = getArguments().getParcelableArrayList("EXTRA_ITEM_LIST");
        RecyclerView actionsList = view.findViewById(ViewIds.f);

        ActionsAdapter actionsAdapter = new ActionsAdapter(itemList, listener);

        actionsList.setHasFixedSize(true);
        actionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        actionsList.setAdapter(actionsAdapter);

        return view;
    }
}
