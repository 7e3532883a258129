/*
 * Copies view ids from the generated R.id class into public static int fields so login code can
 * refer to them through this class. Every value here comes from R.id, none from a literal. The
 * fields are not final, so each is assigned when the class is initialized and can be reassigned
 * later by any caller. Because they are not compile-time constants, they cannot serve as case
 * labels in a switch; compare them with if statements instead.
 */
package com.quanerex.android.login;

import com.quanerex.android.mplay_tv.R;

public abstract class LoginIds {
    /**
     * Upper-case series: twenty-five fields, A through Y, each mapped to the R.id entry with the
     * same letter.
     */
    public static int loginIdA = R.id.login_id_A;
    public static int loginIdB = R.id.login_id_B;
    public static int loginIdC = R.id.login_id_C;
    public static int loginIdD = R.id.login_id_D;
    public static int loginIdE = R.id.login_id_E;
    public static int loginIdF = R.id.login_id_F;
    public static int loginIdG = R.id.login_id_G;
    public static int loginIdH = R.id.login_id_H;
    public static int loginIdI = R.id.login_id_I;
    public static int loginIdJ = R.id.login_id_J;
    public static int loginIdK = R.id.login_id_K;
    public static int loginIdL = R.id.login_id_L;
    public static int loginIdM = R.id.login_id_M;
    public static int loginIdN = R.id.login_id_N;
    public static int loginIdO = R.id.login_id_O;
    public static int loginIdP = R.id.login_id_P;
    public static int loginIdQ = R.id.login_id_Q;
    public static int loginIdR = R.id.login_id_R;
    public static int loginIdS = R.id.login_id_S;
    public static int loginIdT = R.id.login_id_T;
    public static int loginIdU = R.id.login_id_U;
    public static int loginIdV = R.id.login_id_V;
    public static int loginIdW = R.id.login_id_W;
    public static int loginIdX = R.id.login_id_X;
    public static int loginIdY = R.id.login_id_Y;
    /**
     * Lower-case series: twenty-six fields, a through z, kept apart from the upper-case ones
     * because the R.id names differ only by case.
     */
    public static int loginIdLowerA = R.id.login_id_a;
    public static int loginIdLowerB = R.id.login_id_b;
    public static int loginIdLowerC = R.id.login_id_c;
    public static int loginIdLowerD = R.id.login_id_d;
    public static int loginIdLowerE = R.id.login_id_e;
    public static int loginIdLowerF = R.id.login_id_f;
    public static int loginIdLowerG = R.id.login_id_g;
    public static int loginIdLowerH = R.id.login_id_h;
    public static int loginIdLowerI = R.id.login_id_i;
    public static int loginIdLowerJ = R.id.login_id_j;
    public static int loginIdLowerK = R.id.login_id_k;
    public static int loginIdLowerL = R.id.login_id_l;
    public static int loginIdLowerM = R.id.login_id_m;
    public static int loginIdLowerN = R.id.login_id_n;
    public static int loginIdLowerO = R.id.login_id_o;
    public static int loginIdLowerP = R.id.login_id_p;
    public static int loginIdLowerQ = R.id.login_id_q;
    public static int loginIdLowerR = R.id.login_id_r;
    public static int loginIdLowerS = R.id.login_id_s;
    public static int loginIdLowerT = R.id.login_id_t;
    public static int loginIdLowerU = R.id.login_id_u;
    public static int loginIdLowerV = R.id.login_id_v;
    public static int loginIdLowerW = R.id.login_id_w;
    public static int loginIdLowerX = R.id.login_id_x;
    public static int loginIdLowerY = R.id.login_id_y;
    public static int loginIdLowerZ = R.id.login_id_z;
    /**
     * Named ids for layout containers, toolbars, buttons, input fields and progress views. Each
     * field mirrors the R.id entry with the login_ prefix.
     */
    public static int appBar = R.id.login_app_bar;
    public static int appBarLayout = R.id.login_app_bar_layout;
    public static int buttonsLayout = R.id.login_buttons_layout;
    public static int cardItems = R.id.login_card_items;
    public static int collapsingToolbar = R.id.login_collapsing_toolbar;
    public static int constraintLayout = R.id.login_constraint_layout;
    public static int content = R.id.login_content;
    public static int contentFrame = R.id.login_content_frame;
    public static int continueButton = R.id.login_continue_button;
    public static int divider = R.id.login_divider;
    public static int emailField = R.id.login_email_field;
    public static int headerFrame = R.id.login_header_frame;
    public static int headerToolbar = R.id.login_header_toolbar;
    public static int listView = R.id.login_list_view;
    public static int logo = R.id.login_logo;
    public static int progressBar = R.id.login_progress_bar;
    public static int progressIcon = R.id.login_progress_icon;
    public static int progressIndicator = R.id.login_progress_indicator;
    public static int progressText = R.id.login_progress_text;
    public static int secondaryButton = R.id.login_secondary_button;
    public static int signUpButton = R.id.login_sign_up_button;
    public static int socialSignIn = R.id.login_social_sign_in;
    public static int stubBottom = R.id.login_stub_bottom;
    public static int stubTop = R.id.login_stub_top;
    public static int subtitleText = R.id.login_subtitle_text;
    public static int title = R.id.login_title;
    public static int titleText = R.id.login_title_text;
    public static int toolbar = R.id.login_toolbar;
    public static int loginPasswordConstraintContainer = R.id.login_password_constraint_container;
    public static int loginPasswordChangeUserBtn = R.id.login_password_change_user_btn;
    public static int primaryButton = R.id.login_primary_button;
    public static int inputField = R.id.login_input_field;
    public static int titleView = R.id.login_title_view;
    public static int footerView = R.id.login_footer_view;
    public static int tagView = R.id.login_tag_view;
}
