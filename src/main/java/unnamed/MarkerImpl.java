package unnamed;

class MarkerImpl implements Marker {
}
