/*
 * Contract for negotiating application protocols on TLS sockets: checking support overall and per
 * socket, setting the offered protocols for a host, and reading back the selected one.
 */
package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface AlpnProvider {
    String getSelectedProtocol(SSLSocket sslSocket);

    boolean isSocketSupported(SSLSocket sslSocket);

    boolean isSupported();

    void configureProtocols(SSLSocket sslSocket, String hostname, List protocols);
}
