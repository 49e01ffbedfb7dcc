/*
 * Computes per-channel statistics over a Playable's notes and attacks, and holds one score per
 * instrument kind for classifying the channel. The constructor captures the source's note array,
 * attack array and resolution; the statistic methods then read those arrays (groupByKey rereads
 * the notes from the source) and return means, sample variances, grid deviations, cluster and
 * coverage ratios, counts and runs. Scores are filled through setValues, applyValues, addValue,
 * scaleValue or setOneHot, and maxKind picks the highest. Plain fields are set from outside
 * through setters and read back by getters, logState, snapshot and compareTo.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Vector;

public class ChannelStats implements Comparable<ChannelStats> {

	private Playable source;
	/**
	 * Notes captured from the source at construction; pitch-based statistics read this array.
	 */
	private Node[] items;
	/**
	 * Attacks captured from the source at construction; sumCounts, the grid deviations,
	 * histogramScore, countDistinct and longestRun read this array.
	 */
	private Node[] altItems;
	/**
	 * The source's resolution, not the array length; the variance and ratio methods use it to
	 * decide whether there is enough data.
	 */
	private int itemCount;
	/**
	 * One score per instrument kind, sized to the number of Instrument2 constants.
	 */
	private float[] values;
	/**
	 * Selects how compareTo orders instances; only scaleFitting gives a non-zero result.
	 */
	private Param mode;
	private int index;

	/**
	 * When zero or more, coverage uses this count instead of calling sumCounts; the constructor
	 * sets it to -1, so coverage counts afresh.
	 */
	private int cachedCount;

	private boolean active;
	private double spread;
	private double low;
	private double high;
	private double ratio;
	private double width;
	private boolean reversed;
	private boolean clipped;
	private boolean smooth;
	private boolean inverted;
	private double total;
	private double peak;
	private boolean paused;

	private double offset;
	private double rank;
	private double shift;
	private double scale;
	private double mean;
	private double bias;
	private double spare;
	private double limit;

	private boolean ready;
	private boolean hidden;
	private boolean frozen;
	private boolean visible;
	private boolean marked;
	private boolean selected;

	/**
	 * Logs the source label, then snapshots the source's notes, attacks and resolution, so later
	 * changes to the source's arrays are not picked up here.
	 */
	public ChannelStats(Playable theSource, int i) {
		ErrorLog.info(labels[37] + theSource.getLabel() + labels[36], LogCategory.LOG_CLASSIFY_MSG);
		source = theSource;
		items = source.getNotes();
		altItems = source.getAttacks();
		index = i;
		values = new float[Instrument2.values().length];
		cachedCount = -1;
		mode = Param.scaleFitting;
		itemCount = source.getResolution();
	}
	
	/**
	 * Input entry i is applied to the instrument at Settings.instrumentOrder[i], so the input
	 * follows that order rather than the Instrument2 ordinal order. A scale of exactly -1000
	 * switches from adding a[i]*scale to multiplying each score by a[i]. For example, a[i]=2 with
	 * scale 0.5 adds 1.0, while a[i]=2 with scale -1000 doubles the score.
	 */
	public void applyValues(float[] a, double scale) throws Exception {
		ErrorLog.info(labels[34], LogCategory.LOG_CLASSIFY_MSG);
		// First, check to see if we have valid inputs.
		if(a.length != Instrument2.values().length) {
			IllegalArgumentException iae = new IllegalArgumentException(labels[35]);
			ErrorLog.error(iae);
			throw iae;
		} else if (scale == -1000) {
			for (int i = 0 ; i < a.length ; i++) {
				scaleValue(Settings.instrumentOrder[i], a[i]);
			}
		} else {
			for(int i = 0 ; i < a.length ; i++) {
				addValue(Settings.instrumentOrder[i], ((double)a[i] * scale));
			}
		}
	}

	/**
	 * Keeps the caller's array itself, so later addValue or scaleValue calls change that array
	 * too.
	 */
	public void setValues(float[] a) throws Exception{
		ErrorLog.info(labels[39], LogCategory.LOG_CLASSIFY_MSG);
		if(a.length != Instrument2.values().length) {
			IllegalArgumentException iae = new IllegalArgumentException(labels[38]);
			ErrorLog.error(iae);
			throw iae;
		} else {
			values = a;
		}
	}

	public void addValue(Instrument2 i, double a) {
		values[i.ordinal()] += a;
	}

	public void scaleValue(Instrument2 i, double a) {
		values[i.ordinal()] *= a;
	}

	/**
	 * Maps the position of the largest score through Settings.instrumentOrder to get the
	 * instrument.
	 */
	public Instrument2 maxKind() {
		return Settings.instrumentOrder[ArraySearch.indexOfMax(values)];
	}

	/**
	 * Replaces the scores with a new array sized to Settings.instrumentOrder, with 1 at each
	 * position holding the given instrument and 0 elsewhere.
	 */
	public void setOneHot(Instrument2 instrument) {
		values = new float[Settings.instrumentOrder.length];
		for(int i = 0 ; i < values.length ; i++) {
			if(Settings.instrumentOrder[i] == instrument) {
				values[i] = 1;
			}
		}
	}

	/**
	 * Sums the group sizes of the attacks, skipping sizes of 0 or 1. For example, sizes 1, 3 and 2
	 * give 5.
	 */
	private int sumCounts() {
		int sum = 0;
		for(int i = 0 ; i < altItems.length ; i++) {
			int kind = altItems[i].getGroupSize();
			// Only kinds above 1 are counted.
			sum += kind > 1 ? kind : 0;
		}
		return sum;
	}

	public int[] collectIds() {
		int g[] = new int[items.length];
		for(int i = 0 ; i < g.length ; i++) {
			g[i] = items[i].getPitch();
		}
		return g;
	}

	public double[] collectScores() {
		int[] ids = collectIds();
		double[] temp = new double[ids.length];
		for(int i = 0 ; i < temp.length ; i++) {
			temp[i] = ids[i];
		}
		return temp;
	}

	public int minId() {
		// Starts at 127, so an empty note array yields 127, and so does a set whose lowest pitch
		// is 127 or more.
		int lowestId = 127;
		for(int i = 0 ; i < items.length ; i++) {
			lowestId = items[i].getPitch() < lowestId ? items[i].getPitch() : lowestId;
		}
		return lowestId;
	}

	/**
	 * Slot 0 holds the mean velocity and slots 1 to n hold each note's velocity. For example,
	 * velocities 60 and 80 give {70, 60, 80}. With no notes, the result is {64, 0}.
	 */
	public double[] computeStatsF() {
		if(items.length > 0) {
			double[] stats = new double[items.length+1];
			double sum = 0;
			for(int i = 0 ; i < items.length ; i++) {
				stats[i+1] = items[i].getVelocity();
				sum += stats[i+1];
			}
			stats[0] = sum/items.length;
			return stats;
		} else {
			return new double[] {64,0};
		}
	}

	/**
	 * Same layout as computeStatsF, built from each note's value delta.
	 */
	public double[] computeStatsD() {
		if(items.length > 0) {
			double[] stats = new double[items.length+1];
			double sum = 0;
			for(int i = 0 ; i < items.length ; i++) {
				stats[i+1] = items[i].getValueDelta();
				sum += stats[i+1];
			}
			stats[0] = sum/items.length;
			return stats;
		} else {
			return new double[] {64,0};
		}
	}

	/**
	 * Mean pitch of the notes; with no notes it returns 64.
	 */
	public double meanIndex() {
		int[] ids = collectIds();
		if(ids.length > 0) {
			int meanIndex = 0;
			for(int i : ids) {
				meanIndex += i;
			}
			return 1.0 * meanIndex / ids.length;
		} else {
			return 64;
		}
	}
	/**
	 * Sample variance of pitches (divided by n-1). The guard checks the resolution, not the number
	 * of notes.
	 */
	public double variance() {
		if(itemCount > 1) {
			double mean = meanIndex();
			double sum2 = 0;
			double[] temp = collectScores();
			for(double i : temp) {
				sum2 += Math.pow(i - mean, 2);
			}
			return sum2/(temp.length - 1);
		} else {
			return 0;
		}
	}

	/**
	 * Sample variance of value deltas: stats.length-2 equals the note count minus one. For
	 * example, deltas 60 and 80 give (100+100)/1 = 200.
	 */
	public double varianceOfH() {
		if(itemCount > 1) {
			double[] stats = computeStatsD();
			double sum = 0;
			for(int i = 1 ; i < stats.length ; i++) {
				sum += Math.pow((stats[i] - stats[0]), 2);
			}
			return sum/(stats.length - 2);
		} else {
			return 0;
		}
	}

	/**
	 * For each pitch with more than 30 notes, sums the squared differences between every gap-list
	 * entry and the list's first entry (the mean of the kept gaps), then divides by size-1. Below
	 * 0.25 counts as a hit. For example, 31 evenly spaced notes give 0, which is a hit. The result
	 * is hits divided by qualifying pitches.
	 */
	public double clusterRatio() {
		if(itemCount > 1) {
			double offset;
			LinkedList<Double> l = null;
			int learnableSets = 0;
			int hits = 0;
			Vector<Node>[] groups = groupByKey();
			for(int i = 0 ; i < 128 ; i++) {
				offset = 0;
				if(groups[i].size() > 1) {
					l = buildGaps(groups[i]);
					for(double d : l) {
						offset += Math.pow(d-l.getFirst(),2);
					}
				}
				if(groups[i].size() > 30) {
					learnableSets++;
					if(Math.abs(offset/(groups[i].size() - 1)) < 0.25) {
						hits++;
					}
				}
			}
			// The result is non-zero only when some pitch had at least two notes (so l was built)
			// and the resolution exceeds 4.
			if(l != null && itemCount > 4) {
				return learnableSets > 0 ? 1.0 * hits / learnableSets : 0;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Buckets the source's current notes into 128 lists by pitch; a pitch outside 0 to 127 makes
	 * the indexing throw.
	 */
	private Vector<Node>[] groupByKey() {
		@SuppressWarnings("unchecked")
		Vector<Node>[] groups = new Vector[128];
		for(int i = 0 ; i < 128 ; i++) {
			groups[i] = new Vector<Node>();
		}
		for(Node n : getSource().getNotes()){
			groups[n.getPitch()].add(n);
		}
		return groups;
	}

	/**
	 * Builds the gaps between consecutive start values in list order, drops gaps above
	 * mean*Settings.timeout, and prepends the mean of the kept gaps. For example, starts 0,1,2,10
	 * give gaps 1,1,8 with mean 3.33; with timeout 2 the 8 is dropped, giving [1.0, 1, 1]. Fewer
	 * than two notes gives [-1.0].
	 */
	private LinkedList<Double> buildGaps(Vector<Node> i) {
		double mean = 0;
		int removeCount = 0;
		double minDelta = 0;
		LinkedList<Double> group = new LinkedList<Double>();
		if(i.size() > 1) {
			for(int j = 1 ; j < i.size() ; j++ ) {
				group.add(i.get(j).getStartValue()-i.get(j-1).getStartValue());
				mean += group.getLast();
			}
			mean = mean/(i.size() - 1);
			// k only advances when a gap is kept, because removal shifts the next element into
			// slot k.
			for(int k = 0 ; k < group.size() ; ) {
				if(group.get(k) > mean * Settings.timeout) {
					group.remove(k);
					removeCount++;
				} else {
					minDelta += group.get(k++);
				}
			}
			// With one kept gap or none, the value stays a plain sum and is not divided.
			if(i.size() - 1 - removeCount > 1) {
				minDelta = minDelta/(i.size() - 1 - removeCount);
			}
			group.addFirst(minDelta);
		} else {
			group.addFirst(-1.0);
		}
		return group;
	}

	/**
	 * Sample variance of velocities, computed the same way as varianceOfH.
	 */
	public double varianceOfG() {
		if(itemCount > 1) {
			double[] stats = computeStatsF();
			double sum = 0;
			for(int i = 1 ; i < stats.length ; i++) {
				sum += Math.pow((stats[i] - stats[0]), 2);
			}
			return sum/(stats.length - 2);
		}else {
			return 0;
		}
	}

	/**
	 * Squares twice the distance of each attack start from the nearest whole value. For example, a
	 * start of 2.25 gives (0.25*2)^2 = 0.25. The sum is divided by the attack count minus one.
	 */
	public double deviationHalf() {
		Node[] a = altItems;
		double sum = 0;
		if(a.length > 1) {
			for(Node b : a) {
				sum += Math.pow((b.getStartValue() - Math.round(b.getStartValue())) * 2, 2);
			}
		} else {
			return 0;
		}
		return sum / (a.length - 1);
	}

	/**
	 * The same measure on a half-unit grid. For example, a start of 2.25 doubles to 4.5, which
	 * rounds to 5, giving (-0.5*2)^2 = 1.
	 */
	public double deviationDouble() {
		Node[] a = altItems;
		double sum = 0;
		if(a.length > 1) {
			for(Node b : a) {
				sum += Math.pow(((b.getStartValue() * 2) - Math.round(b.getStartValue() * 2)) * 2, 2);
			}
		} else {
			return 0;
		}
		return (sum / (a.length - 1));
	}

	/**
	 * Grouped attacks as a percentage of resolution. For example, 5 grouped attacks with a
	 * resolution of 20 give 25.0.
	 */
	public double coverage() {
		double total = 0;
		int val;
		if(itemCount > 0) {
			val = cachedCount >=0 ?  cachedCount : sumCounts();
			total+= 1.0 * val / itemCount * 100.0;
		} else {
			return 0;
		}
		return total;
	}

	/**
	 * The share of the total value delta that comes from notes whose delta exceeds
	 * Settings.tempoScale. For example, deltas 1 and 3 with a threshold of 2 give 3/4. A total of
	 * zero or less returns 0.
	 */
	public double weightedRatio() {
		Node[] m = getSource().getNotes();
		double output = 0, rateSum = 0;
		for(Node i : m) {
			if(i.getValueDelta() > Settings.tempoScale) {
				output += i.getValueDelta();
			}
			rateSum += i.getValueDelta();
		}
		try {
			return rateSum > 0 ? output/rateSum : 0;
		} catch(IllegalArgumentException iae) {
			throw iae;
		}
	}

	/**
	 * Counts the tracks whose scale lies below maxGap into bins of width gap.
	 * @param gap	Width of one bin.
	 * @param nullCount	Not used.
	 * @param maxGap	Tracks at or above this scale are left out.
	 * @return	The counted hits per filled bin (plus one), divided by gap.
	 */
	public double histogramScore(int gap, int nullCount, double maxGap) {
		// For example, gap 2 and maxGap 10 give 6 bins. Starts 1, 3, 3 and 11 fill bins 0 and 1
		// and skip 11, so binCount is 3 and the result is 3/3/2 = 0.5.
		int[] bins = new int[(int)Math.round(maxGap/gap+1)];
		for(Node mf: altItems) {
			if(mf.getStartValue() < maxGap) {
				bins[(int)(mf.getStartValue()/gap)]++;
			}
		}
		int binCount = 1;
		int sum = 0;
		for(int i : bins) {
			if(i > 0 ) {
				binCount++;
			}
			sum += i;
		} return (double)sum/(double)binCount / gap;
	}
	
	/**
	 * Counts how many of the 128 pitch values occur among the attacks.
	 */
	public int countDistinct() {
		boolean[] data = new boolean[128];
		for(Node i : altItems) {
			data[i.getPitch()] = true;
		}
		int distinctValues = 0;
		for(int i = 0 ; i <  128 ; i++) {
			distinctValues += data[i] ? 1 : 0;
		}
		return distinctValues;
	}
	
	/**
	 * Counts repeats after the first note of a run, so pitches 5,5,5,7 give 2. Because lastValue
	 * starts at 0, a leading run of pitch 0 counts from its first note.
	 */
	public int longestRun() {
		int longestRun = 0;
		int currentRun = 0;
		int lastValue = 0;
		for(Node i : altItems) {
			if(i.getPitch() == lastValue) {
				currentRun++;
			} else {
				if(currentRun > longestRun) {
					longestRun = currentRun;
				}
				currentRun = 0;
				lastValue = i.getPitch();
			}
		}
		if(currentRun > longestRun) {
			longestRun = currentRun;
		}
		return longestRun;
	}

	public void logValues() {
		ErrorLog.info(labels[4] + source.getLabel() + labels[1], LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[3] + maxKind(), LogCategory.LOG_CLASSIFY_MSG);
		for(int i = 0 ; i < values.length ; i++) {
			ErrorLog.info(labels[2] + Settings.instrumentOrder[i] + labels[0] + values[i], LogCategory.LOG_CLASSIFY_MSG);
		}
	}

	public void logState() {
		ErrorLog.info(labels[13] + source.getLabel() + labels[17], LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[31] + active, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[7] + reversed, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[16] + mean, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[22] + smooth, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[8] + clipped, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[23] + spread, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[24] + offset, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[30] + total, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[11] + inverted, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[26] + peak, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[14] + paused, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[18] + low, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[9] + high, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[19] + ratio, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[27] + scale, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[15] + shift, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[6] + rank, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[20] + offset + "\n", LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[5] + width, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[28] + visible, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[32] + frozen, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[25] + hidden, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[10] + selected, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[12] + marked, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[21] + ready, LogCategory.LOG_CLASSIFY_MSG);
		ErrorLog.info(labels[29] + spare, LogCategory.LOG_CLASSIFY_MSG);
		// The shared static counter advances once per call while AppEvent.enabled is set.
		if (AppEvent.enabled) {
			guard++;
		}
	}

	public double getMean() {
		return mean;
	}

	public void setMean(double mean) {
		this.mean = mean;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	public void setClipped(boolean clipped) {
		this.clipped = clipped;
	}
	public double getPeak(){
		return peak;
	}
	public double getSpread() {
		return spread;
	}
	public void setSpread(double spread) {
		this.spread = spread;
	}

	public Playable getSource() {
		return source;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}
	
	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public void setInverted(boolean inverted) {
		this.inverted = inverted;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setMode(Param mode) {
		this.mode = mode;
	}

	@Override
	public int compareTo(ChannelStats other) {
		switch(mode) {
		case scaleFitting:
			return (int)((other.getPeak() * 1000)-(getPeak() * 1000));
		default:
		}
		return 0;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public void setSmooth(boolean smooth) {
		this.smooth = smooth;
	}

	public Node[] getItems() {
		return items;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public double getOffset() {
		return offset;
	}

	public void setOffset(double offset) {
		this.offset = offset;
	}

	/**
	 * Returns a fixed 13-entry row; boolean fields become labels through flagLabel, and limit is
	 * reported only as whether it exceeds 1.
	 */
	public Object[] snapshot() {
		ErrorLog.info(labels[33], LogCategory.LOG_CLASSIFY_MSG);
		return new Object[] {
			this.bias,
			flagLabel(this.reversed),
			mean,
			flagLabel(this.smooth),
			this.offset,
			this.total,
			this.low,
			this.ratio,
			width,
			this.rank,
			this.shift,
			this.scale,
			flagLabel(this.limit > 1)
		};
	}

	private String flagLabel(boolean flag) {
		return flag ? labels[40] : labels[41];
	}

	public void setScale(double j) {
		scale = j;
	}
	public void setShift(int j) {
		shift = j;
	}
	public void setRank(int r) {
		rank = r;
	}
	public void setBias(double bias) {
		this.bias = bias;
	}
	public void setLimit(double limit) {
		this.limit = limit;
	}

	public static int guard = 0;
	private static final String[] labels;

	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", ""
		};
		labels = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			labels[n] = decode(encoded[n]);
		}
	}

	// Strings are stored XOR-masked with a repeating five-value key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int mask;
			switch (n % 5) {
			case 0:
				mask = 125;
				break;
			case 1:
				mask = 32;
				break;
			case 2:
				mask = 73;
				break;
			case 3:
				mask = 62;
				break;
			default:
				mask = 68;
				break;
			}
			chars[n] = (char) (chars[n] ^ mask);
		}
		// Interning makes equal labels share a single String instance.
		return new String(chars).intern();
	}
}
