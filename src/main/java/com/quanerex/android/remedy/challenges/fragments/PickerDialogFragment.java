/*
 * Shows an alert dialog with a spinner of options from an array resource and reports the chosen
 * index to a SelectionListener when the positive button is pressed. The spinner updates the stored
 * index on each selection. The negative button and an empty selection do nothing.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import resources.ArrayIds;
import app.resources5.LayoutIds;
import app.resources5.StringIds;
import app.resources5.ViewIds;

import dialog.BaseDialogFragment;

public class PickerDialogFragment extends BaseDialogFragment implements AdapterView.OnItemSelectedListener {

	/**
	 * Interface for communicating selection to the caller.
	 */
	public interface SelectionListener {
		void onSelected(int option);
	}

	/**
	 * Null when the no-argument constructor is used, which Android uses when it recreates a
	 * fragment. The positive click then reports nothing.
	 */
	public final SelectionListener callback;

	/**
	 * Starts at 0 and follows the spinner, so the positive click sends the position selected last.
	 */
	public int selectedIndex;

	public PickerDialogFragment() {
		callback = null;
	}

	public PickerDialogFragment(final SelectionListener listener) {
		callback = listener;
	}

	/**
	 * No action is taken, and the alert dialog dismisses itself as buttons do by default.
	 */
	public static void onNegativeClick(final DialogInterface dialog, final int id) {
	}

	public final void onPositiveClick(final DialogInterface dialog, final int id) {
		if (callback != null) {
			callback.onSelected(selectedIndex);
		}
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		selectedIndex = position;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		final LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with no parent, because the builder attaches the view to the dialog.
		final View view = inflater.inflate(LayoutIds.dialogPicker, null);
		builder.setView(view).setTitle(StringIds.pickerTitle)
				.setNegativeButton(StringIds.pickerNegative, (dialog, id) -> onNegativeClick(dialog, id))
				.setPositiveButton(StringIds.pickerPositive, (dialog, id) -> onPositiveClick(dialog, id));

		final Spinner inputMethodSpinner = view.findViewById(ViewIds.optionSpinner);
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
		        ArrayIds.pickerOptions, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		inputMethodSpinner.setAdapter(adapter);
		inputMethodSpinner.setOnItemSelectedListener(this);

		return builder.create();
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}
