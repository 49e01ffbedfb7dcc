/*
 * Keeps a list of enabled MIDI channels, starting with channel 0 only, and lazily builds one
 * MidiForwarder as its Receiver, which is then reused. The static checkChannel lets code outside
 * the instance ask whether a message's channel is enabled. Only ShortMessages can pass that check.
 * sendMessage throws unless a subclass overrides it.
 */
package unnamed;

import java.util.ArrayList;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

abstract class ChannelFilteredReceiver {

	/**
	 * Holds each channel at most once, because enableChannel checks contains before adding.
	 */
	private ArrayList <Integer> activeChannels =
		new ArrayList<Integer>(16);

	public ChannelFilteredReceiver(){

		activeChannels.add( new Integer(0) );
	}

	private javax.sound.midi.Receiver receiver;

	public javax.sound.midi.Receiver getReceiver(){

		if(receiver == null)
			receiver = createReceiver();

		return receiver;
	}

	public void enableChannel(final int channel){

		if( ! activeChannels.contains(channel) )
			activeChannels.add( Integer.valueOf(channel) );
	}

	public void disableChannel(final int channel){

		// Removes by the index from indexOf, because passing the int itself would pick the list
		// remove that takes a position, not a value.
		if( activeChannels.contains(channel) )
			activeChannels.remove(
				activeChannels.indexOf( Integer.valueOf(channel) ) );
	}

	private boolean isChannelActive(final MidiMessage message){

		if( ! (message instanceof ShortMessage) ) return false;

		return activeChannels.contains(
			MidiUtil.channelOf( (ShortMessage) message ) );
	}

	protected void sendMessage(final MidiMessage message, long timestamp){

		throw new UnsupportedOperationException(unsupportedMessage);
	}

	private static final String unsupportedMessage = "".intern();

	private Receiver createReceiver(){

		return new MidiForwarder(this);
	}

	static boolean checkChannel(final ChannelFilteredReceiver parent,
		final MidiMessage message){

		return parent.isChannelActive(message);
	}
}
