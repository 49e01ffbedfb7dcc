/*
 * Callback interface; implementers receive each KeyedPair result through onResult.
 */
package unnamed;

public interface KeyedPairListener {
    void onResult(KeyedPair pair);
}
