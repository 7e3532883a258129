/*
 * Decides, from the scopes of the current authentication session, whether a caller lacks a scope
 * it needs. Three fixed lists group scope names. hasMoneyScope and hasPaymentScope test whether
 * the session holds any scope of the money or payment group. hasMissingScope uses those results to
 * choose which lists a required scope is checked against. Every check reads the session afresh, so
 * results follow whatever session is current at the call.
 */
package app.scopes;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.authentication.Session;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ScopeChecker {

    /**
     * hasMissingScope checks these scopes only when the session holds none of moneyScopes.
     */
    public static final List mpScopes = Arrays.asList(
        "mp_request_money",
        "mp_tools",
        "mp_pay",
        "mp_pay_to_ml",
        "mp_listings",
        "mp_refund",
        "mp_odr",
        "mp_balance"
    );

    /**
     * hasMissingScope checks these scopes only when hasMoneyScope is true; hasMoneyScope tests
     * exactly these 22 names.
     */
    public static final List moneyScopes = Arrays.asList(
        "balance",
        "withdraw",
        "fund",
        "money_advance",
        "activities",
        "chargebacks",
        "mediations",
        "refund",
        "movements",
        "reports",
        "mgm",
        "charts",
        "credits",
        "investments",
        "collect",
        "pay",
        "account",
        "business",
        "operators",
        "applications",
        "developers",
        "show_all_activities");

    /**
     * If the session holds any one of these, hasPaymentScope is true, and hasMissingScope then
     * also checks required scopes found here.
     */
    public static final List payScopes = Arrays.asList(
        "pay_suppliers",
        "pay_transport",
        "pay_service",
        "pay_cellphone",
        "pay_antenna",
        "pay_antenna",
        "pay_starbucks",
        "pay_qr",
        "pay_fuel",
        "pay_digital_goods",
        "pay_online_credit",
        "pay_send_money",
        "collect_on_site",
        "collect_link",
        "collect_subscription",
        "collect_money_request",
        "collect_telesales",
        "catalogue",
        "refund_all",
        "refund_store",
        "refund_collaborator",
        "accounting_reports",
        "operations_reports",
        "withholding_reports",
        "settings_discount",
        "settings_installment",
        "settings_rates",
        "settings_shipping",
        "settings_info",
        "settings_credit_card",
        "collaborator_activities",
        "activities_collect",
        "stores_activities",
        "manual_review",
        "filter_lists",
        "credits_read",
        "credits_write",
        "manage_suppliers",
        "gateway_self_onboarding",

        "mlpl_general",
        "mp-antenna-rechange-offer-seller",
        "mp-transport-card-recharge",
        "mp-payments-billing-point",
        "mp-pay-parking-service",
        "mp-configure-point-password",
        "mp-point-logout",
        "mlpl_service_cashin",
        "mp-express-pix-withdraw",
        "mp-express-cellphone-recharge",
        "mlpl_performance",
        "mp-express-service-cashout",
        "mp-pay-services");

    /**
     * Returns null both when there is no session and when the session has no scope set, so callers
     * need only one null test.
     */
    static public Set getScopes() {
        Session session;
        session = Authentication.getSession();
        if (session == null || session.getScopes() == null) {
            return null;
        }
        return session.getScopes();
    }

    /**
     * No session or no scope set gives false; otherwise the result is true as soon as one
     * payScopes entry is found in the session.
     */
    static public boolean hasPaymentScope() {
        Set scopes = getScopes();
        if (scopes == null) {
            return false;
        }
        Iterator it = payScopes.iterator();
        while (it.hasNext()) {
            if (scopes.contains((String) it.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * No session or no scope set gives false; otherwise the result is true if the session holds
     * any one name of moneyScopes.
     */
    static public boolean hasMoneyScope() {
        Set scopes = getScopes();
        if (scopes == null) {
            return false;
        }
        return scopes.contains("balance") ||
                scopes.contains("withdraw") ||
                scopes.contains("fund") ||
                scopes.contains("money_advance") ||
                scopes.contains("activities") ||
                scopes.contains("chargebacks") ||
                scopes.contains("reports") ||
                scopes.contains("mgm") ||
                scopes.contains("charts") ||
                scopes.contains("credits") ||
                scopes.contains("investments") ||
                scopes.contains("collect") ||
                scopes.contains("pay") ||
                scopes.contains("account") ||
                scopes.contains("business") ||
                scopes.contains("operators") ||
                scopes.contains("applications") ||
                scopes.contains("developers") ||
                scopes.contains("show_all_activities") ||
                scopes.contains("mediations") ||
                scopes.contains("refund") ||
                scopes.contains("movements");
    }

    /**
     * Follows the authentication library's initialized state, not whether a session exists.
     */
    static public boolean isLoggedIn() {
        return Authentication.isInitialized();
    }

    /**
     * Returns true only for a required scope that is in a group the session is checked against and
     * that the session lacks. Scopes outside those groups are ignored, and an empty argument list
     * gives false.
     */
    static public boolean hasMissingScope(String... requiredScopes) {
        Session session;
        session = Authentication.getSession();
        if (session == null || session.getScopes() == null) {
            return false;
        }
        Set scopes = session.getScopes();
        // No session, no scope set, or uninitialized authentication all count as nothing missing.
        if (!isLoggedIn()) {
            return false;
        }
        // Computed once before the loop, it makes each required scope be checked against either
        // mpScopes or moneyScopes, never both.
        boolean hasReboot = hasMoneyScope();
        for (String scope : requiredScopes) {
            boolean isMpScope = !hasReboot && mpScopes.contains(scope);
            boolean isMoneyScope = hasReboot && moneyScopes.contains(scope);
            // hasPaymentScope is evaluated again for each required scope. Example: a session
            // holding only "balance" with required "withdraw" gives isMoneyScope true, and
            // "withdraw" is absent, so the result is true. Required "mp_pay" matches no active
            // group and is skipped, giving false.
            boolean isPaymentScope = hasPaymentScope() && payScopes.contains(scope);
            if (isMpScope || isMoneyScope || isPaymentScope) {
                if (!scopes.contains(scope)) {
                    return true;
                }
            }
        }
        return false;
    }
}
