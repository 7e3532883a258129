/*
 * Single callback taking a Uri, a NavigationTypeEnum value and an isInappropriateBackToSelf flag.
 */
package app.navigation4;

import android.net.Uri;

import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum;

public interface WebNavigationListener {

    void onNavigate(Uri url, NavigationTypeEnum navigationType, boolean isInappropriateBackToSelf);
}
