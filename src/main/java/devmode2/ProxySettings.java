package devmode2;

import java.util.List;

/**
 * Proxy configuration consisting of an enabled flag and a list of rules.
 */
public interface ProxySettings
{
    boolean isEnabled();

    List getRules();
}
