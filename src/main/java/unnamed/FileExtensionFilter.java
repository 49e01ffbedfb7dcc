/*
 * File chooser filter that matches files by lowercase extension, with two shared preset filters
 * built at class load. Constructors copy and lowercase the extension list, accept compares it
 * against the lowercased absolute path, and appendExtension uses a temporary filter to decide
 * whether a chosen file needs the given extension added.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileExtensionFilter extends FileFilter {
	private static final String[] decodedStrings;
	static {
		final String[] localTemp = new String[3];
		final String[] encoded = { "", "", "" };
		for (int j = 0; j < encoded.length; j++) {
			final char[] strarr = encoded[j].toCharArray();
			for (int index = 0; index < strarr.length; index++) {
				final char key;
				switch (index % 5) {
				case 0:
					key = 'D';
					break;
				case 1:
					key = 'b';
					break;
				case 2:
					key = '0';
					break;
				case 3:
					key = 'w';
					break;
				default:
					key = 'i';
					break;
				}
				strarr[index] = (char) (strarr[index] ^ key);
			}
			localTemp[j] = (new String(strarr)).intern();
		}
		decodedStrings = localTemp;
		projectFilter = new FileExtensionFilter((LocalizedStrings.lookup(decodedStrings[0])), decodedStrings[1]);
		midiFilter = new FileExtensionFilter((LocalizedStrings.lookup(decodedStrings[2])), (Constants.nameArray));
	}
	
    private String description;
    private String[] extensions;
    public static final FileFilter projectFilter;
    public static final FileFilter midiFilter;

    public FileExtensionFilter(final String description, final String extension) {
        this(description, new String[] { extension });
    }

    public FileExtensionFilter(final String description, final String[] extensions) {
        // With no description, the first extension is shown instead, so the array must be
        // non-empty in that case.
        if (description == null) {
            this.description = extensions[0];
        } else {
            this.description = description;
        }
		// Cloning before lowercasing leaves the caller's array as passed.
		this.extensions = extensions.clone();
        lowercaseAll(this.extensions);
    }

    private void lowercaseAll(final String[] strings) {
    	int index = 0;
        final int length = strings.length;
        try {

	        while (length > index) {
	            strings[index] = strings[index].toLowerCase();
	            index++;
	        }
		} catch (RuntimeException exception) {
			throw exception;
		}
		
    }

    @Override
    public String getDescription() {
        return this.description;
    }

	@Override
	public boolean accept(final File file) {

		boolean accepted = false;
		try {

					// Null and directories are accepted, so a file chooser still lists folders.
					if (file == null || file.isDirectory())
			            return !accepted;
			        final String path = file.getAbsolutePath().toLowerCase();
					for (final String extension: this.extensions) {
					    // The dot check stops "xmid" from matching extension "mid"; for
					    // "/a/song.mid", the character before "mid" is '.', so it is accepted.
					    if (path.endsWith(extension) && (path.charAt(path.length() - extension.length() - 1) == '.')) {
					        return !accepted;
					    }
					}

			
		} catch (RuntimeException exception) {
			throw exception;
		}
			return accepted;
		
	}

    public static File appendExtension(File file, final String extension, final String[] acceptableExtensions) {
        final String absolutePath = file.getAbsolutePath().toLowerCase();
        final int index = absolutePath.lastIndexOf('.');
        // Example: "/a/song" with extension "mid" becomes "/a/song.mid", while "/a/song." gets
        // "mid" appended directly.
        if (index == -1) {
            file = new File(file.getAbsolutePath() + '.' + extension);
        } else {
        	try {
    			
            	if (index == (absolutePath.length() - 1)) {
                    file = new File(file.getAbsolutePath() + extension);
                } else if (acceptableExtensions != null) {
                    final FileExtensionFilter f = new FileExtensionFilter(null, acceptableExtensions);
                    if (!f.accept(file)) {
                        if (absolutePath.endsWith("")) {
                            file = new File(file.getAbsolutePath() + extension);
                        } else {
                            file = new File(file.getAbsolutePath() + '.' + extension);
                        }
                    }
                }
        		
			} catch (RuntimeException exception) {
				throw exception;
			}
        	
        }
        return file;
    }
}
