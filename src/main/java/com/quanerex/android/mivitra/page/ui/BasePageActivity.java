package com.quanerex.android.mivitra.page.ui;

import app.webkit4.ConfigProvider;

import com.quanerex.android.commons.core.AbstractActivity;

/**
 * Base activity for WebKit page activities.
 */
public abstract class BasePageActivity extends AbstractActivity implements ConfigProvider {
}
