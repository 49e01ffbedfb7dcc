package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The settings of ColorSettingsDialog's search, and the search: chord sequences of the song that recur. Settings:
 * how often a sequence must occur, its shortest and longest length, how many results are kept, the least weight
 * (occurrences times length) of a result and the first chord searched; whether occurrences may not overlap
 * (strict) and whether the result positions count from that first chord (relative). The chords are compared in
 * the mode chosen in the dialog (ChordMatcher).
 */
class PatternSearch {

	final int minCount;
	final int minLength;
	final int maxLength;
	final int maxResults;
	final int minWeight;
	final int offset;
	final boolean strict;
	final boolean pitchDetection;
	final boolean relativeOffset;
	final boolean sets;

	PatternSearch(int minCount, int minLength, int maxLength, int maxResults, int minWeight, int offset, boolean strict,
			boolean pitchDetection, boolean relativeOffset, boolean sets) {
		this.minCount = minCount;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.maxResults = maxResults;
		this.minWeight = minWeight;
		this.offset = offset;
		this.strict = strict;
		this.pitchDetection = pitchDetection;
		this.relativeOffset = relativeOffset;
		this.sets = sets;
	}

	/** The recurring chord sequences, the heaviest first; each maps its occurrences' first chords to fragments. */
	List<WeightedItemSet> search(ElementList chords, String mode) {
		int n = chords == null ? 0 : chords.size();
		ChordMatcher[] matchers = new ChordMatcher[n];
		for (int i = 0; i < n; i++)
			matchers[i] = new ChordMatcher(this, chords.get(i), mode);
		TopList<WeightedItemSet> top = new TopList<WeightedItemSet>(Math.max(1, maxResults));
		int first = Math.max(0, offset);
		for (int length = Math.max(1, minLength); length <= Math.min(maxLength, n - first); length++) {
			Map<List<ChordMatcher>, List<Integer>> occurrences = new LinkedHashMap<List<ChordMatcher>, List<Integer>>();
			for (int start = first; start + length <= n; start++) {
				List<ChordMatcher> sequence = Arrays.asList(Arrays.copyOfRange(matchers, start, start + length));
				List<Integer> starts = occurrences.get(sequence);
				if (starts == null)
					occurrences.put(sequence, starts = new ArrayList<Integer>());
				if (!strict || starts.isEmpty() || starts.get(starts.size() - 1) + length <= start)
					starts.add(start);
			}
			for (List<Integer> starts : occurrences.values()) {
				int weight = starts.size() * length;
				if (starts.size() < Math.max(2, minCount) || weight < minWeight)
					continue;
				List<Fragment> items = new ArrayList<Fragment>();
				for (int k = 0; k < length; k++)
					items.add(new Fragment(starts.get(0) + k, chords.get(starts.get(0) + k).toString(), starts.size(), k));
				Map<Integer, Fragment> lookup = new TreeMap<Integer, Fragment>();
				for (int start : starts)
					lookup.put(start, items.get(0));
				top.insert(new WeightedItemSet(weight, items, items.toArray(new Fragment[length]), starts.size(), lookup));
			}
		}
		return top.getItems();
	}

	/** Gives each result the positions of its occurrences. */
	void applyResults(List<WeightedItemSet> results) {
		for (WeightedItemSet result : results) {
			int[] indices = new int[result.lookup.size()];
			int i = 0;
			for (int start : result.lookup.keySet())
				indices[i++] = relativeOffset ? start - Math.max(0, offset) : start;
			result.setIndices(indices);
		}
	}
}
