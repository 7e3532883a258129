/*
 * Creates three shared clients once, at class load, and exposes them as static fields; getClient
 * returns only the primary one.
 */
package app.clients;

import app.http.ClientFactory;
import app.http.SharedClient;

public final class ClientHolder {

  public static final ClientHolder INSTANCE = new ClientHolder();

  public static final SharedClient client;
  public static final SharedClient secondaryClient;
  public static final SharedClient wrappedClient;

  static {
    client = ClientFactory.create();
    secondaryClient = ClientFactory.create();
    // Runs after secondaryClient is assigned, so the wrap receives an already created client.
    wrappedClient = ClientFactory.wrap(secondaryClient);
  }

  public final SharedClient getClient() {
    return client;
  }
}
