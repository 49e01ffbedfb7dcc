/*
 * Sends the bytes from a ResourceLoader as a single UDP datagram to one fixed address and port. It
 * uses a socket bound to any free local port, and a port field inherited from UdpSocketBase.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpSender extends UdpSocketBase {

	protected InetAddress address;

	public UdpSender(InetAddress address, int port) throws SocketException {
		socket = new DatagramSocket();
		this.address = address;
		this.port = port;
	}

	public UdpSender() throws UnknownHostException, SocketException {
		// Defaults to this machine's address and port 57110.
		this(InetAddress.getLocalHost(), 57110);
	}

	public void send(ResourceLoader resourceLoader) throws IOException {
		byte[] data = resourceLoader.getData();
		// The whole byte array goes out as one packet.
		DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
		socket.send(packet);
	}
}
