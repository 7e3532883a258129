package com.quanerex.android.mivitra.page.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.webkit4.ConfigProvider;
import app.webkit4.WebkitPageConfig;

import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.mplay_tv.R;

/**
 * Base activity for WebKit page activities. Opened by a web-view deep link
 * ({@code <scheme>://webview/?url=...}), it shows that page in a {@link WebkitPageFragment}.
 */
public class BasePageActivity extends AbstractActivity implements ConfigProvider {

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.webkit_page_container);
        setContentView(container);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.webkit_page_container, WebkitPageFragment.newInstance(getIntent().getData()))
                .commit();
        }
    }

    @Override
    public WebkitPageConfig getConfig() {
        return new WebkitPageConfig();
    }
}
