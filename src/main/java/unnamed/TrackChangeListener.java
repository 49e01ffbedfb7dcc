/*
 * Filter that marks the project modified for every event and accepts none of them.
 */
package unnamed;

class TrackChangeListener implements EventFilter {
  @Override
  public boolean accepts(LoadResult event) {
    ProjectIO.markModified();
    return false;
  }
}
