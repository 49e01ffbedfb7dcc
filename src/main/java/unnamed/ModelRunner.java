/*
 * Classifies each track of a song by running a fixed sequence of passes over a CircularList of
 * ChannelStats, one entry per track, then writing a role back to each track. execute sets the
 * order: flag passes first, then the per-channel measures, then updateThresholdFlags, which reads
 * the mean, low, high, spread and width values the earlier passes stored, then assignRoles, which
 * reads the offset from assignNeighbours and the active flag from markActive. Every pass writes
 * into the shared grid, so reordering execute changes what later passes read. classify is the
 * static entry point that builds the grid and collects the resulting roles.
 */
package unnamed;

import java.util.List;

public class ModelRunner {
	
	private CircularList grid;
	
	/**
	 * Log text for the passes, filled once by the static block and indexed by number in each pass.
	 */
	private static final String[] strings;
	
	static {
		String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			// Each character is XORed with a key picked by its position modulo 5, so positions 0,
			// 5, 10 share one key; a zero-length entry skips the loop.
			char[] chrs = encoded[index].toCharArray();
			int pos = 0;
			// XOR with a repeating five-value key
			if (chrs.length > 0) do {
				int key;
				switch (pos % 5) {
				case 0: {
					key = 111;
					break;
				}
				case 1: {
					key = 113;
					break;
				}
				case 2: {
					key = 88;
					break;
				}
				case 3: {
					key = 105;
					break;
				}
				default: {
					key = 69;
				}
				}
				chrs[pos] = (char)(chrs[pos] ^ key);
				pos++;
			} while (pos < chrs.length);
			// Interned, so equal decoded entries share one String instance.
			strings[index] = (new String(chrs)).intern();
		}
	}
	
	public ModelRunner(CircularList csList) {
		ErrorLog.log(strings[14] + csList.getSource().label() + strings[13], LogCategory.LOG_CLASSIFY_MSG);
		grid = csList;
	}
	
    public void execute() {
        ErrorLog.log(strings[16] + grid.getSource().label() + strings[13], LogCategory.LOG_CLASSIFY_MSG);
        markActive();
        markSelected();
        
        // The same sample array feeds assignValues and markFromSamples, so the item at index i
        // gets values[i] as its mean and may also be clipped by that same value.
        double[] smpValues = grid.getValues();
        assignValues(smpValues);
        markFromSamples(smpValues);
        assignNeighbours();
        // Must stay after assignNeighbours and before the threshold and role passes, which read
        // what these passes store.
        scaleRates();
        initValues();
        flagOutliers();
        applyScales();
        updateCounts();
        resetFlags();
        applyOffsets();
        applyWeights();
        assignMetrics();
        updateRanks();
        refreshCells();
        updateThresholdFlags();
        assignRoles();
        ErrorLog.log(strings[15] + grid.getSource().label() + strings[13], LogCategory.LOG_CLASSIFY_MSG);
    }

    /**
     * Classifies the tracks of a song (the part that loads a song for the wizard calls this): runs the passes
     * and sets each track's role in its settings.
     * @param song The song, e.g. a Score.
     * @return The roles, in the order of the song's parts.
     */
    public static Instrument2[] classify(Layout song) {
        Playable[] parts = song.parts();
        // With no parts the grid is never built or run, and an empty array is returned.
        if (parts.length > 0) {
            new ModelRunner(new CircularList(song)).execute();
        }
        Instrument2[] roles = new Instrument2[parts.length];
        // Roles are read back from the parts after execute, because assignRoles stores them
        // through part.setRole.
        for (int i = 0; i < parts.length; i++) {
            roles[i] = parts[i].getRole();
        }
        return roles;
    }

    /**
     * Gives each track its role: a track on the drum channel stays Percussion, one whose notes sound together
     * (density above Settings.sustainLevel) is Harmony, a low one (the active flag) is Bass, any other Melody.
     */
    private void assignRoles() {
        for (ChannelStats channel : grid) {
            Playable part = channel.getSource();
            Instrument2 role = Instrument2.Melody;
            // Checks run in order, so a Percussion track is never reclassified, and a channel
            // whose offset passes the limit is Harmony even when active; for example, offset 0.7
            // against a sustainLevel of 0.5 gives Harmony.
            if (part.getRole() == Instrument2.Percussion) {
                role = Instrument2.Percussion;
            } else if (channel.getOffset() > Settings.sustainLevel) {
                role = Instrument2.Harmony;
            } else if (channel.isActive()) {
                role = Instrument2.Bass;
            }
            channel.setOneHot(role);
            // The stored role is whatever maxKind returns after setOneHot, not the local variable
            // itself.
            part.setRole(channel.maxKind());
        }
    }

    private void refreshCells() {
        ErrorLog.log(strings[17], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            double ratio = channel.clusterRatio();
            channel.setLimit(ratio);
        }
    }

    private void updateCounts() {
        ErrorLog.log(strings[4], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            int count = channel.longestRun();
            channel.setSpread(count);
        }
    }

    private void applyScales() {
        ErrorLog.log(strings[0], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            int distinct = channel.countDistinct();
            channel.setShift(distinct);
        }
    }

    private void assignMetrics() {
        ErrorLog.log(strings[1], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            // Every channel is scored against the same width, height and ratio of the whole
            // source.
            double val1 = channel.histogramScore(grid.getSource().width(), grid.getSource().height(), grid.getSource().ratio());
            channel.setScale(val1);
        }
    }

    private void assignNeighbours() {
        ErrorLog.log(strings[12], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            double neigh = NoteDensityCalculator.calculateDensity(channel);
            channel.setOffset(neigh);
        }
    }

    private void markActive() {
        ErrorLog.log(strings[7], LogCategory.LOG_CLASSIFY_MSG);
        double[] values = grid.refreshValues();
        // Indices returned here are used directly with getItem, so they must fall inside the
        // grid's size.
        List<Integer> chosen = ArraySearch.indicesAtMost(values, Settings.maxNotes);
        for (int i : chosen) {
            grid.getItem(i).setActive(true);
        }
    }

    private void markSelected() {
        ErrorLog.log(strings[20], LogCategory.LOG_CLASSIFY_MSG);
        double[] flags = grid.getFlags();
        List<Integer> chosen = ArraySearch.indicesNearMin(flags, Settings.currentIndex);
        for (int i : chosen) {
            grid.getItem(i).setReversed(true);
        }
    }

    private void assignValues(double[] values) {
        ErrorLog.log(strings[8], LogCategory.LOG_CLASSIFY_MSG);
        // Assumes the grid holds at least values.length items, since each index is looked up with
        // getItem.
        for (int i = 0; i < values.length; i++) {
            grid.getItem(i).setMean(values[i]);
        }
    }

    private void markFromSamples(double[] values) {
        ErrorLog.log(strings[11], LogCategory.LOG_CLASSIFY_MSG);
        List<Integer> chosen = ArraySearch.indicesNearMin(values, Settings.attackRate);
        for (int i : chosen) {
            grid.getItem(i).setClipped(true);
        }
    }

    private void flagOutliers() {
        ErrorLog.log(strings[3], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            if (channel.weightedRatio() > Settings.humanize) {
                // Only ever sets the flag; a channel at or below Settings.humanize keeps whatever
                // value it had.
                channel.setSmooth(true);
            }
        }
    }

    private void scaleRates() {
        ErrorLog.log(strings[9], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            // Coverage is divided by 100, so 45 becomes 0.45.
            double rate = channel.coverage() / 100.0;
            channel.setSpread(rate);
        }
    }

    private void initValues() {
        ErrorLog.log(strings[18], LogCategory.LOG_CLASSIFY_MSG);
        for (int i = 0; i < grid.size(); i++) {
            // The variance is stored first and then read back through getTotal for the comparison
            // with Settings.releaseRate.
            grid.getItem(i).setTotal(grid.getItem(i).variance());
            if (grid.getItem(i).getTotal() < Settings.releaseRate) {
                // Like the other flag passes, this only turns the flag on and never clears it.
                grid.getItem(i).setInverted(true);
            }
        }
    }

    private void resetFlags() {
        ErrorLog.log(strings[5], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            double hVar = channel.varianceOfH();
            channel.setLow(hVar);
        }
    }

    private void updateRanks() {
        ErrorLog.log(strings[6], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            double gVar = channel.varianceOfG();
            channel.setWidth(gVar);
        }
    }

    private void applyOffsets() {
        ErrorLog.log(strings[19], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            double dev = channel.deviationHalf();
            channel.setHigh(dev);
        }
    }

    private void applyWeights() {
        ErrorLog.log(strings[10], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            double dev = channel.deviationDouble();
            channel.setRatio(dev);
        }
    }

    private void updateThresholdFlags() {
        ErrorLog.log(strings[2], LogCategory.LOG_CLASSIFY_MSG);
        for (ChannelStats channel : grid) {
            // Visible and frozen both test the low value from resetFlags against different limits,
            // so a channel can get either, both or neither.
            channel.setVisible(channel.getLow() > Settings.threshold);
            channel.setReady(channel.getMean() > Settings.pitchRange);
            channel.setMarked(channel.getSpread() > Settings.volume);
            channel.setFrozen(channel.getLow() > Settings.decayRate);
            channel.setHidden(channel.getHigh() > Settings.sustainLevel);
            // Width from updateRanks is divided by 127.0 before the gain test; a width of 63.5
            // gives 0.5.
            double norm = channel.getWidth() / 127.0;
            channel.setSelected(norm > Settings.gain);
        }
    }

}
