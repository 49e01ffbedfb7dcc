package unnamed;

class NoOpListener implements EventFilter {
  @Override
  public boolean accepts(LoadResult event) {
    ProjectIO.markModified();
    return false;
  }
}
