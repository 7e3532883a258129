/*
 * Gathers resource ids in one class. Ninety-three mutable int fields, named string_ plus a letter
 * and some with a 0 suffix, are filled from literals in the static block. Final constants read
 * from the generated R class follow: fifteen are layout ids and three are string ids named
 * remedy_picker_*. The class name does not track the resource kind, since most constants after the
 * static block come from R.layout.
 */
package app.resources5;

/**
 * Abstract and holding only static members, so it cannot be created with new; every value is read
 * as StringIds.name.
 */
public abstract class StringIds {
    /**
     * Fields are declared in pairs, string_X and string_X0, for A through O and for a through z.
     * The static block assigns them in a different order, which has no effect because each field
     * is assigned exactly once.
     */
    public static int string_A;
    public static int string_A0;
    public static int string_B;
    public static int string_B0;
    public static int string_C;
    public static int string_C0;
    public static int string_D;
    public static int string_D0;
    public static int string_E;
    public static int string_E0;
    public static int string_F;
    public static int string_F0;
    public static int string_G;
    public static int string_G0;
    public static int string_H;
    public static int string_H0;
    public static int string_I;
    public static int string_I0;
    public static int string_J;
    public static int string_J0;
    public static int string_K;
    public static int string_K0;
    public static int string_L;
    public static int string_L0;
    public static int string_M;
    public static int string_M0;
    public static int string_N;
    public static int string_N0;
    public static int string_O;
    public static int string_O0;
    /**
     * string_P through string_Z have no 0-suffixed partner, so adding one such as string_P0 needs
     * both a declaration here and an assignment in the static block.
     */
    public static int string_P;
    public static int string_Q;
    public static int string_R;
    public static int string_S;
    public static int string_T;
    public static int string_U;
    public static int string_V;
    public static int string_W;
    public static int string_X;
    public static int string_Y;
    public static int string_Z;
    public static int string_a;
    public static int string_a0;
    public static int string_b;
    public static int string_b0;
    public static int string_c;
    public static int string_c0;
    public static int string_d;
    public static int string_d0;
    public static int string_e;
    public static int string_e0;
    public static int string_f;
    public static int string_f0;
    public static int string_g;
    public static int string_g0;
    public static int string_h;
    public static int string_h0;
    public static int string_i;
    public static int string_i0;
    public static int string_j;
    public static int string_j0;
    public static int string_k;
    public static int string_k0;
    public static int string_l;
    public static int string_l0;
    public static int string_m;
    public static int string_m0;
    public static int string_n;
    public static int string_n0;
    public static int string_o;
    public static int string_o0;
    public static int string_p;
    public static int string_p0;
    public static int string_q;
    public static int string_q0;
    public static int string_r;
    public static int string_r0;
    public static int string_s;
    public static int string_s0;
    public static int string_t;
    public static int string_t0;
    public static int string_u;
    public static int string_u0;
    public static int string_v;
    public static int string_v0;
    public static int string_w;
    public static int string_w0;
    public static int string_x;
    public static int string_x0;
    public static int string_y;
    public static int string_y0;
    public static int string_z;
    public static int string_z0;

    static {
        // Runs once when the class is first initialized. It assigns each of the ninety-three
        // fields exactly once, and no two fields receive the same literal, so a lookup keyed on
        // these values cannot confuse two fields.
        string_A = 2131624628;
        string_B = 2131624629;
        string_C = 2131624630;
        string_D = 2131624631;
        string_E = 2131624632;
        string_F = 2131624633;
        string_G = 2131624634;
        string_H = 2131624635;
        string_I = 2131624636;
        string_J = 2131624637;
        string_K = 2131624638;
        string_L = 2131624639;
        // string_M skips one value past string_L (2131624641, not 2131624640), and string_Y does
        // the same past string_X, so these fields cannot be computed as string_A plus a letter
        // index.
        string_M = 2131624641;
        string_N = 2131624642;
        string_O = 2131624643;
        string_P = 2131624644;
        string_Q = 2131624645;
        string_R = 2131624646;
        string_S = 2131624647;
        string_T = 2131624648;
        string_U = 2131624649;
        string_V = 2131624650;
        string_W = 2131624651;
        string_X = 2131624652;
        string_Y = 2131624654;
        string_Z = 2131624655;
        // A 0 suffix is not a fixed offset from its base field: string_a is 2131624266 while
        // string_a0 is 2131624656, and string_b is 2131624597 while string_b0 is 2131624658.
        string_a = 2131624266;
        string_a0 = 2131624656;
        string_b = 2131624597;
        string_b0 = 2131624658;
        string_c = 2131624598;
        string_c0 = 2131624659;
        string_d = 2131624599;
        string_d0 = 2131624660;
        string_e = 2131624600;
        string_e0 = 2131624661;
        string_f = 2131624601;
        string_f0 = 2131624662;
        string_g = 2131624602;
        string_g0 = 2131624663;
        string_h = 2131624603;
        string_h0 = 2131624665;
        string_i = 2131624604;
        string_i0 = 2131624666;
        string_j = 2131624605;
        string_j0 = 2131624667;
        string_k = 2131624606;
        string_k0 = 2131624668;
        string_l = 2131624607;
        string_l0 = 2131624669;
        string_m = 2131624608;
        string_m0 = 2131624670;
        string_n = 2131624611;
        string_n0 = 2131624672;
        string_o = 2131624614;
        string_o0 = 2131624673;
        string_p = 2131624616;
        string_p0 = 2131624674;
        string_q = 2131624618;
        string_q0 = 2131624675;
        string_r = 2131624619;
        string_r0 = 2131624677;
        string_s = 2131624620;
        string_s0 = 2131624678;
        string_t = 2131624621;
        string_t0 = 2131624679;
        string_u = 2131624622;
        string_u0 = 2131624680;
        string_v = 2131624623;
        string_v0 = 2131624681;
        string_w = 2131624624;
        string_w0 = 2131624682;
        string_x = 2131624625;
        string_x0 = 2131624683;
        string_y = 2131624626;
        string_y0 = 2131624684;
        string_z = 2131624627;
        string_z0 = 2131624685;
        // string_A0 through string_O0 are assigned last and continue the run after string_z0
        // (2131624685, then 2131624686), even though they are declared beside string_A through
        // string_O.
        string_A0 = 2131624686;
        string_B0 = 2131624687;
        string_C0 = 2131624688;
        string_D0 = 2131624689;
        string_E0 = 2131624690;
        string_F0 = 2131624691;
        string_G0 = 2131624692;
        string_H0 = 2131624693;
        string_I0 = 2131624694;
        string_J0 = 2131624695;
        string_K0 = 2131624696;
        string_L0 = 2131624697;
        string_M0 = 2131624698;
        string_N0 = 2131624699;
        string_O0 = 2131624700;
    }

    // Remedy screens
    public static final int remedy_action_button_row = com.quanerex.android.mplay_tv.R.layout.remedy_action_button_row;
    public static final int remedy_group_primary_row = com.quanerex.android.mplay_tv.R.layout.remedy_group_primary_row;
    public static final int remedy_group_secondary_row = com.quanerex.android.mplay_tv.R.layout.remedy_group_secondary_row;
    /**
     * dialogLayout and the three upper-case constants below hold R.layout ids, not strings;
     * ACTION_VIEW_TYPE, too, is a layout id.
     */
    public static final int dialogLayout = com.quanerex.android.mplay_tv.R.layout.remedy_upload_dialog;
    public static final int SUBTITLE_LAYOUT = com.quanerex.android.mplay_tv.R.layout.remedy_subtitle_row;
    public static final int DIVIDER_LAYOUT = com.quanerex.android.mplay_tv.R.layout.remedy_divider_row;
    public static final int ACTION_VIEW_TYPE = com.quanerex.android.mplay_tv.R.layout.remedy_action_row;
    public static final int remedy_kyc_item_option_layout = com.quanerex.android.mplay_tv.R.layout.remedy_kyc_item_option_layout;
    public static final int fragment_modal_inputs = com.quanerex.android.mplay_tv.R.layout.fragment_modal_inputs;
    public static final int remedy_base_activity = com.quanerex.android.mplay_tv.R.layout.remedy_base_activity;
    /**
     * pickerTitle, pickerNegative and pickerPositive are the only R.string ids among these
     * constants; every other one comes from R.layout.
     */
    public static final int pickerTitle = com.quanerex.android.mplay_tv.R.string.remedy_picker_title;
    public static final int pickerNegative = com.quanerex.android.mplay_tv.R.string.remedy_picker_negative;
    public static final int pickerPositive = com.quanerex.android.mplay_tv.R.string.remedy_picker_positive;
    public static final int fragment_feedback_screen = com.quanerex.android.mplay_tv.R.layout.remedy_fragment_feedback_screen;
    // The unified onboarding's single input screen
    public static final int singleInputLayout = com.quanerex.android.mplay_tv.R.layout.remedy_ou_single_input;
    // The unified onboarding's action widget (its main button)
    public static final int A0 = com.quanerex.android.mplay_tv.R.layout.remedy_ou_action_widget;
    // The unified onboarding's searchable dropdown
    public static final int searchableDropdown = com.quanerex.android.mplay_tv.R.layout.remedy_ou_single_dropdown;
    /**
     * F0 holds the remedy_ou_explanation_widget layout id; like A0 above, it shares only its
     * letters with string_F0 or string_A0.
     */
    public static final int F0 = com.quanerex.android.mplay_tv.R.layout.remedy_ou_explanation_widget;
}
