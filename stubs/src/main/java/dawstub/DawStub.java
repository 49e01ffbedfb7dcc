package dawstub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * STAND-IN for the DAW at the other end of the program's DAW link (MidiExporter): the DAW itself can't be had here.
 * It answers the link's UDP requests on this machine from a MIDI file it is given: a request to port 2498 gets one
 * OSC message per clip (every track with notes is a clip) on port 2499 (name, track index, clip index, length in
 * beats, then pitch, start, length, velocity and mute of each note), a request to port 2496 gets the file's tempo
 * in beats per minute on port 2497. The program's reply addresses are hidden text; the stand-in answers on the
 * address the dawstub.address system property names (default: empty, as the program's addresses are here).
 * Start: java -cp target/test-classes dawstub.DawStub song.mid
 */
public class DawStub {

	private final Sequence song;
	private final String address = System.getProperty("dawstub.address", "");
	private final List<DatagramSocket> sockets = new ArrayList<DatagramSocket>();

	public DawStub(File midiFile) throws Exception {
		song = MidiSystem.getSequence(midiFile);
	}

	public static void main(String[] args) throws Exception {
		new DawStub(new File(args[0])).start();
		Thread.currentThread().join(); // serves until it is stopped
	}

	/** Listens for the clip requests (2498, answered on 2499) and the tempo requests (2496, answered on 2497). */
	public DawStub start() throws Exception {
		serve(2498, 2499, true);
		serve(2496, 2497, false);
		return this;
	}

	public void close() {
		for (DatagramSocket socket : sockets)
			socket.close();
	}

	private void serve(int port, int replyPort, boolean clips) throws Exception {
		DatagramSocket socket = new DatagramSocket(port);
		sockets.add(socket);
		Thread thread = new Thread(() -> {
			byte[] buffer = new byte[65536];
			while (!socket.isClosed()) {
				try {
					DatagramPacket request = new DatagramPacket(buffer, buffer.length);
					socket.receive(request);
					InetAddress to = request.getAddress();
					for (byte[] reply : clips ? clipMessages() : List.of(message(new Object[] { tempo() })))
						socket.send(new DatagramPacket(reply, reply.length, to, replyPort));
				} catch (Exception e) {
					if (!socket.isClosed())
						e.printStackTrace();
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** The first tempo of the file in beats per minute (120 where it names none). */
	float tempo() {
		for (Track track : song.getTracks())
			for (int i = 0; i < track.size(); i++)
				if (track.get(i).getMessage() instanceof MetaMessage && ((MetaMessage) track.get(i).getMessage()).getType() == 0x51) {
					byte[] d = ((MetaMessage) track.get(i).getMessage()).getData();
					int micros = (d[0] & 0xFF) << 16 | (d[1] & 0xFF) << 8 | (d[2] & 0xFF);
					return 60000000f / micros;
				}
		return 120f;
	}

	/** One message per track that holds notes. */
	List<byte[]> clipMessages() {
		List<byte[]> messages = new ArrayList<byte[]>();
		float ppq = song.getResolution();
		Track[] tracks = song.getTracks();
		int clip = 0;
		for (int t = 0; t < tracks.length; t++) {
			String name = "";
			List<Object> notes = new ArrayList<Object>();
			long end = 0;
			Track track = tracks[t];
			for (int i = 0; i < track.size(); i++) {
				MidiEvent event = track.get(i);
				if (event.getMessage() instanceof MetaMessage && ((MetaMessage) event.getMessage()).getType() == 0x03)
					name = new String(((MetaMessage) event.getMessage()).getData(), StandardCharsets.UTF_8);
				if (!(event.getMessage() instanceof ShortMessage))
					continue;
				ShortMessage on = (ShortMessage) event.getMessage();
				if (on.getCommand() != ShortMessage.NOTE_ON || on.getData2() == 0)
					continue;
				long off = offTick(track, i, on);
				end = Math.max(end, off);
				notes.add((float) on.getData1());
				notes.add(event.getTick() / ppq);
				notes.add((off - event.getTick()) / ppq);
				notes.add((float) on.getData2());
				notes.add(0f);
			}
			if (notes.isEmpty())
				continue;
			List<Object> args = new ArrayList<Object>();
			args.add(name);
			args.add(t);
			args.add(clip++);
			args.add((float) Math.ceil(end / ppq));
			args.addAll(notes);
			messages.add(message(args.toArray()));
		}
		return messages;
	}

	/** The tick of the note's end: its note-off (or note-on with velocity 0), else the end of the track. */
	private static long offTick(Track track, int from, ShortMessage on) {
		for (int i = from + 1; i < track.size(); i++)
			if (track.get(i).getMessage() instanceof ShortMessage) {
				ShortMessage m = (ShortMessage) track.get(i).getMessage();
				boolean off = m.getCommand() == ShortMessage.NOTE_OFF || m.getCommand() == ShortMessage.NOTE_ON && m.getData2() == 0;
				if (off && m.getChannel() == on.getChannel() && m.getData1() == on.getData1())
					return track.get(i).getTick();
			}
		return track.ticks();
	}

	/** An OSC message: the address, the type tags and the arguments (String, Integer, Float), each padded to 4 bytes. */
	byte[] message(Object[] args) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StringBuilder tags = new StringBuilder(",");
		for (Object arg : args)
			tags.append(arg instanceof String ? 's' : arg instanceof Integer ? 'i' : 'f');
		text(out, address);
		text(out, tags.toString());
		for (Object arg : args) {
			if (arg instanceof String)
				text(out, (String) arg);
			else if (arg instanceof Integer)
				out.writeBytes(ByteBuffer.allocate(4).putInt((Integer) arg).array());
			else
				out.writeBytes(ByteBuffer.allocate(4).putFloat((Float) arg).array());
		}
		return out.toByteArray();
	}

	private static void text(ByteArrayOutputStream out, String text) {
		out.writeBytes(text.getBytes(StandardCharsets.UTF_8));
		do
			out.write(0);
		while (out.size() % 4 != 0);
	}
}
