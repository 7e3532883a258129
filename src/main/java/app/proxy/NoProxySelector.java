/*
 * Proxy selector that sends every connection direct and ignores connection failures.
 */
package app.proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NoProxySelector extends ProxySelector {

  public static final NoProxySelector INSTANCE = new NoProxySelector();

  @Override
  public List<Proxy> select(URI uri) {
    // A null URI is rejected with an exception rather than answered with a list.
    if (uri == null) {
      throw new IllegalArgumentException("uri must not be null");
    }
    // The single entry Proxy.NO_PROXY means each URI is reached without a proxy.
    return CollectionsKt.listOf(Proxy.NO_PROXY);
  }

  @Override
  public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    // Do nothing
  }
}
