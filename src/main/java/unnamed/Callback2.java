package unnamed;

public interface Callback2 {
    void onResult(KeyedPair pair);
}
