/*
 * Implements the pitch listener interface, which declares no methods, with an empty body.
 */
package unnamed;

class PitchListenerImpl implements PitchListener {
}
