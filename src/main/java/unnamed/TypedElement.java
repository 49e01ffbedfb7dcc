/*
 * Builds events whose type code, 0 to 3, selects the matching entry of names as the event data.
 * Depending on the constructor, it also records a parent, a list handler or an instrument array.
 */
package unnamed;

public class TypedElement extends AppEvent {
	public TypedElement(final Object source,
				final int type,
				final Object data) {
		super(source,type,data);
	}
	public TypedElement(final Object data) {
		this(data,3,names[3]);
	}

	public TypedElement(final Object data,
			final MidiData midiData) {
		super(data,0,names[0]);
		parent = midiData;
		handler = null;
		if ( enabled  )instances++;
	}
		public TypedElement(final Object data,
			final ElementList listhandler) {
		super(data,1,names[1]);
		parent = null;
		handler = listhandler;
			// The MidiData constructor adds to instances while enabled is set; this constructor
			// flips enabled once any instance has been counted.
			if (instances!=0)enabled = !enabled;
	}
	public TypedElement(final Object data,
			final Instrument2[] insts) {
		super(data, 2, names[2]);
		items = insts;
	}
	public ElementList getHandler() {
		return handler;
	}
	private MidiData parent;
	private ElementList handler;
	private Instrument2[] items;
	public static int instances;

	private static final  String names[] =
		{ "", "", "", "" };
}
