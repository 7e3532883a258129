/*
 * Read-only view of URL proxy settings: an enabled flag plus a list of rules.
 */
package devmode2;

import java.util.List;

import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule;

public interface ProxySettings
{
    boolean isEnabled();

    List<UrlProxyRule> getRules();
}
