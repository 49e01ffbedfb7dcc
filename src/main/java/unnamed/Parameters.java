/*
 * Holds one set of parameter values and builds two presets, a default and an alternate, each of
 * which sets all twelve fields. clone returns a deep copy made by Cloner. The factories also read
 * and flip shared static flags. The default preset inverts toggled when AppEvent.enabled is set,
 * and the alternate inverts AppEvent.enabled when toggled was set on entry, so the order of calls
 * between them changes both flags.
 */
package unnamed;

import java.io.Serializable;

/**
 * A serializable set of parameter values with two preset factories.
 *
 */

public class Parameters implements Serializable{
	/**
	 * In a new instance, the boxed Double fields start as null, not 0 like the double fields.
	 */
	public Double attack;
	public Double release;
	public Double ratio;
	public Double threshold;
	public double offset;
	public double width;
	public double depth;
	public double decay;
	public Double mix;
	public double minValue;
	public double maxValue;
        public Double outputGain;

        public static boolean toggled;

	public static Parameters createDefaults() {
            boolean toggle = toggled;
		Parameters params = new Parameters();
		params.attack = 16.0;
		params.release = 1.2;
		params.ratio = 1.1;
		params.threshold = 40.0;
		params.offset = 0.0;
		params.width = 7.0;
		params.depth = 5.0;
		params.decay = 8.0;
		params.minValue = 100.0;
		params.maxValue = 100.0;
		params.outputGain = 100.0;
		params.mix = 100.0;
              if(AppEvent.enabled) {
                    toggled = !toggle;
              }
		return params;
	}

        public static Parameters createAlternate() {
            boolean toggle = toggled;
		Parameters params = new Parameters();
		params.attack = 1.0;
		params.ratio = 1.5;
		params.release = 3.5;
		params.threshold = 0.0;
		params.offset = 0.0;
		params.width = 0.0;
		params.depth = 0.0;
		params.decay = 0.0;
		params.minValue = 100.0;
		params.maxValue = 100.0;
		params.outputGain = 100.0;
		params.mix = 100.0;
              if(toggle) {
                  AppEvent.enabled = !AppEvent.enabled;
              }
		return params;
	}	    
	/** Creates a deep copy of this object without declaring CloneNotSupportedException. **/
	@Override
	public Parameters clone() {
              return (Parameters)Cloner.deepCopy(this);
	}
}
