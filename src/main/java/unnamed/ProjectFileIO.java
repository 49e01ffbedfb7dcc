package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ProjectFileIO {

	public static void save(SequenceHolder holder, File tempFile) throws FileNotFoundException, IOException {
		FileUtils.saveObject(holder, tempFile);
	}

	public static SequenceHolder load(File file) throws FileNotFoundException, IOException, ClassNotFoundException {

		return (SequenceHolder) FileUtils.loadObject(file);

	}

}
