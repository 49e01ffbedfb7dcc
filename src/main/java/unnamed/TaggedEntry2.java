package unnamed;

public class TaggedEntry2 extends AppEvent {	

	public TaggedEntry2(Object data0, int kind, Object data1) {
		super(data0, kind, data1);
	}

}
