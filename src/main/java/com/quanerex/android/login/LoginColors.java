/*
 * Static int table for the login screens. The lettered fields hold fixed integer literals, while
 * the named fields take their values from the generated R.layout class.
 */
package com.quanerex.android.login;

import com.quanerex.android.mplay_tv.R;

public abstract class LoginColors {
    /**
     * These fields are public static but not final, so any caller can reassign them and readers
     * see the last stored value.
     */
    public static int loginColorA = 2131624369;
    public static int loginColorB = 2131624370;
    public static int loginColorC = 2131624371;
    public static int loginColorD = 2131624376;
    public static int loginColorE = 2131624377;
    public static int loginColorF = 2131624378;
    public static int loginColorG = 2131624379;
    public static int loginColorH = 2131624381;
    public static int loginColorI = 2131624382;
    public static int loginColorJ = 2131624384;
    public static int loginColorK = 2131624386;
    public static int loginColorL = 2131624387;
    public static int circleProgressBarLayout = R.layout.login_circle_progress_bar_layout;
    public static int coordinatorContent = R.layout.login_coordinator_content;
    public static int coordinatorLinear = R.layout.login_coordinator_linear;
    public static int drawerLayout = R.layout.login_drawer_layout;
    public static int frame = R.layout.login_frame;
    public static int loginForm = R.layout.login_login_form;
    public static int toolbarHeader = R.layout.login_toolbar_header;
    public static int password = R.layout.login_password;
}
