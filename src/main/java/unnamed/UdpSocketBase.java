package unnamed;

import java.net.DatagramSocket;

/**
 * Holds a datagram socket and port; both close and finalization close the socket.
 */
public abstract class UdpSocketBase {

	protected DatagramSocket socket;
	protected int port;
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		socket.close();
		
	}
	
	public void close() {
		
		socket.close();
	}
}
