package unnamed;

public class NamedEntry extends AppConfig {
  public NamedEntry(Object name, int flags, Object value) {
    super(name, flags, value);
  }
}
