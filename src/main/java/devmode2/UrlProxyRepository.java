/*
 * Storage contract for URL proxy rules covering add, find, delete, remove, update and load, with
 * lookups and listings returned as ViewState values.
 */
package devmode2;

import app.featureflags.result.ViewState;

import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule;

public interface UrlProxyRepository {
    void addRule(UrlProxyRule rule);

    ViewState findRule(String id);

    ViewState deleteRule(String id);

    void removeRule(UrlProxyRule rule);

    ViewState getActiveRules();

    ViewState loadRules();

    void updateUrlProxyRule(UrlProxyRule rule, String id);





    abstract class DefaultImpls {
        /**
         * Fills in the optional id before delegating: when bit 2 of mask is set, id becomes null,
         * so mask 2 updates with a null id and mask 0 passes id unchanged; a non-null o throws
         * instead.
         */
        public static void updateUrlProxyRule$default(UrlProxyRepository repository, UrlProxyRule rule, String id, int mask, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateUrlProxyRule");
            } else {
                if ((mask & 2) != 0) {
                    id = (String)null;
                }

                repository.updateUrlProxyRule(rule, id);
            }
        }
    }
}
