/*
 * Fills a ViewStub with a spinner of site names from SiteUtils and reports each chosen position
 * back to SiteUtils. A single static Builder holds the activity, through a weak reference, and the
 * default position. into() must run before build(), and select() may be called between them. Each
 * into() call overwrites the stored activity.
 */
package com.quanerex.android.testing.basetestapp.countryutils;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.testing.basetestapp.countryutils.configurator.SiteUtils;

import java.lang.ref.WeakReference;

public class CountrySelector {
	public static class Builder {
		/**
		 * Every call chain shares this one instance, so a default selection set earlier persists
		 * into later uses.
		 */
		static final Builder INSTANCE = new Builder();
		WeakReference<AppCompatActivity> context;
		private int defaultSelection;

		/**
		 * Making the stub visible inflates the spinner layout under the id that build() later
		 * looks up.
		 */
		public static Builder into(AppCompatActivity context, ViewStub stub) {
			INSTANCE.context = new WeakReference<>(context);
			stub.setLayoutResource(ResourceIds.layout.basetestapp_country_utils_spinner);
			stub.setInflatedId(ResourceIds.ViewIds.basetestapp_country_utils_countries);
			stub.setVisibility(View.VISIBLE);
			return INSTANCE;
		}

		public void build() {
			// With no prior into(), or once the activity has been garbage collected, build()
			// returns without touching any view.
			if (INSTANCE.context == null) {
				return;
			}
			AppCompatActivity context = INSTANCE.context.get();
			if (context == null) {
				return;
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<>(context, ResourceIds.layout.support_simple_spinner_dropdown_item, SiteUtils.getInstance().getSites());
			Spinner spinner = (Spinner)context.findViewById(ResourceIds.ViewIds.basetestapp_country_utils_countries);
			spinner.setAdapter(adapter);
			spinner.setSelection(defaultSelection);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				@SuppressLint("LogConditional")
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The activity is resolved again at each selection, so the listener does not
					// hold it strongly.
					AppCompatActivity context = INSTANCE.context.get();
					if (context == null) {
						return;
					}
					Log.i(Builder.this.getClass().getSimpleName(), String.format("Selected country: %s", SiteUtils.getInstance().getSites()[position]));
					SiteUtils.getInstance().updateCountry(position, context);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}

		public Builder select(int defaultSelection) {
			INSTANCE.defaultSelection = defaultSelection;
			return INSTANCE;
		}
	}
}
