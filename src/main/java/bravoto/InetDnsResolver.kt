package bravoto

import java.net.InetAddress
import java.net.UnknownHostException

/**
 * An implementation of [DnsResolver] that uses InetAddress
 */
class InetDnsResolver : DnsResolver {
    /**
     * Blocking lookup that throws when the host cannot be resolved.
     */
    @Throws(UnknownHostException::class)
    override fun resolve(host: String): InetAddress {
        return InetAddress.getByName(host)
    }
}
