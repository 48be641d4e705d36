package util.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileIOManager {

	// writes the whole content to the file in UTF-8, replacing what was there
	public static void writeContent(File file, String content) throws IOException {
		// Creates the file if absent; a missing parent directory throws instead.
		Files.writeString(file.toPath(), content);
	}
}
