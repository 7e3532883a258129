/*
 * Event subscriber that hands each received Bundle, together with the configurer it was built
 * with, to DataPrivacyConfigurer.onResultBundle. Its engine class and thread mode are not chosen
 * here but taken from SubscriberDefaults.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.configurer;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;

import app.events4.EventSubscriber;
import app.events4.SubscriberDefaults;

public final class DataPrivacyConfigurerListener implements EventSubscriber {

  public final DataPrivacyConfigurer configurer;

  public DataPrivacyConfigurerListener(DataPrivacyConfigurer configurer) {
    this.configurer = configurer;
  }

  @Override
  public final void onEvent(Bundle bundle) {
    DataPrivacyConfigurer.onResultBundle(this.configurer, bundle);
  }

  @Override
  public Class engineClass() {
    return SubscriberDefaults.getEngineClass(this);
  }

  @Override
  public ThreadMode threadMode() {
    return SubscriberDefaults.getThreadMode(this);
  }
}
