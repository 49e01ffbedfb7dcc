package unnamed;

	public class TaggedEvent extends AppEvent { 

		public TaggedEvent(Object source, int kind, Object payload) {
			super(source, kind, payload);
		} 

	}
