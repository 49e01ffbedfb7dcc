/*
 * Extends Feature without adding members, so implementing it only tags a type.
 */
package unnamed;

public interface SoundSink extends Feature
{
}
