/*
 * Implements Sized by returning a toolbar layout resource id as its size.
 */
package app.network.headers;

import actionbar.config.ToolbarLayoutIds;

import app.webview.Sized;

public class ResourceIdProvider implements Sized {

    @Override
    public int size() {
        return ToolbarLayoutIds.layout;
    }
}
