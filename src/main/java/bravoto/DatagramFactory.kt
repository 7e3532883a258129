/*
 * Creates UDP sockets and packets behind DatagramFactoryApi. Every packet spans the whole buffer;
 * createPacket sets no destination, while createPacketWithAddress targets the given address and
 * port.
 */
package bravoto

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

/**
 * Factory for DatagramPackets and DatagramSockets
 */
class DatagramFactory : DatagramFactoryApi {
    @Throws(SocketException::class)
    override fun createSocket(): DatagramSocket {
        return DatagramSocket()
    }

    override fun createPacket(buffer: ByteArray): DatagramPacket {
        return DatagramPacket(buffer, buffer.size)
    }

    override fun createPacketWithAddress(
        buffer: ByteArray,
        address: InetAddress,
        port: Int
    ): DatagramPacket {
        return DatagramPacket(buffer, buffer.size, address, port)
    }
}
