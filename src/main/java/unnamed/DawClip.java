package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A clip the DAW reports over the link (ConnectionTracker fills it, MidiExporter writes it): its name, its order
 * (track position + 1), its rank (the DAW's clip code), its length in beats and its notes.
 */
public class DawClip {

	/** Steer a few branches only; keep their defaults. */
	public static boolean enabled;
	public static boolean flag;

	public String name;
	public int order;
	public Integer rank;
	public Float weight;
	public List<Metrics> entries = new ArrayList<Metrics>();
}
