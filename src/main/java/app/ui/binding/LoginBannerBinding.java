/*
 * Wraps a layout whose root view is a LoginBannerComponent, with no children bound by id. inflate
 * creates it unattached and adds it to the parent only when asked, and bind checks for null before
 * casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;

import com.quanerex.android.mplay_tv.app.uicomponents.component.banner.LoginBannerComponent;

public final class LoginBannerBinding implements ViewBinding {
    public final LoginBannerComponent root;

    public LoginBannerBinding(LoginBannerComponent root) {
        this.root = root;
    }

    public static LoginBannerBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new LoginBannerBinding((LoginBannerComponent)view);
    }

    public static LoginBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the parent from attaching during inflation, so the view is added at most
        // once, by the addView below.
        View root = inflater.inflate(LayoutIds.loginBanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LoginBannerComponent getRoot() {
        return root;
    }
}
