package unnamed;

class NoOpListener implements EventFilter {
  @Override
  public boolean accepts(LoadResult event) {
    ProjectIO.enable();
    return false;
  }
}
