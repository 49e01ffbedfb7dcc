/*
 * Saves and loads a SequenceHolder as one whole object through FileUtils. load casts what it
 * reads, so a file holding another type throws ClassCastException.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ProjectFileIO {

	public static void save(SequenceHolder holder, File file) throws FileNotFoundException, IOException {
		FileUtils.saveObject(holder, file);
	}

	public static SequenceHolder load(File file) throws FileNotFoundException, IOException, ClassNotFoundException {

		return (SequenceHolder) FileUtils.loadObject(file);

	}

}
