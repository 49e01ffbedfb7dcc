package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * UDP port receiver with message parsing and dispatch.
 * 
 * <p>This class receives datagrams in the background and forwards parsed
 * messages to handlers registered in {@link HandlerRegistry}. Datagrams that
 * fail to be received or parsed are logged.
 */
public class UdpReceiver extends UdpSocketBase implements Runnable {

    /* Indicates if the receiver should continue to run. */
    protected volatile boolean running;

    /* Encoded log message. */
    private static final String logMessage = decode("");

    /* This utility parses the data packet into a message. */
    protected MessageParser parser = new MessageParser();

    /* All messages are forwarded to the registered handlers. */
    protected HandlerRegistry dispatcher = new HandlerRegistry();

    /**
     * <p>
     * Construct a new receiver by setting up a server socket at specified port.
     * </p>
     */
    public UdpReceiver(int port) throws SocketException {

        super.socket = new DatagramSocket(port);
        super.port   = port;
    }

    /**
     * <p>
     * {@inheritDoc}
     * </p>
     *
     */
    @Override
    public void run() {

        final byte[] buf = new byte[65536];

        final DatagramPacket packet = new DatagramPacket(buf, buf.length);

        while (running) try {
            socket.receive(packet);

            final ResourceLoader message = parser.parse(buf, packet.getLength());
            dispatcher.dispatch(message);
        }
        catch (IOException e) {

            ErrorLog.log(logMessage, LogCategory.LOG_SYSTEM);
        }
    }

    /**
     * <p>
     * Starts receiving on a new thread.
     * </p>
     */
    public void start() {
        running = true;

        new Thread(this).start();
    }

    /**
     * <p>
     * Stops the receive loop.
     * </p>
     */
    public void stop() {
        running = false;
    }

    /**
     * <p>
     * Register a message handler for specified address.
     * </p>
     */
    public void addHandler(String address, DateListener handler) {
        dispatcher.register(address, handler);
    }

    /**
     * <p>
     * {@inheritDoc}
     * </p>
     *
     */
    @Override
    public void close() {
        running = false;
        socket.close();
    }

    /* Reverses the XOR encoding of the string constants. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 2; break;
                case 1: key = 107; break;
                case 2: key = 3; break;
                case 3: key = 77; break;
                default: key = 93; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
