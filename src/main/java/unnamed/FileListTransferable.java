/*
 * Offers the current document as a file list for drag-and-drop or clipboard transfer, supporting
 * only the Java file-list flavor. Each getTransferData request writes the document as a MIDI file
 * into the application directory and returns a one-element list holding that file.
 * createExportFile builds the target path from the document's format info, and export errors are
 * shown in a dialog with null returned instead of a list.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;

public class FileListTransferable implements Transferable {

  private static final String[] strings = { decode(""), decode(""), decode(""), decode("") };

  // Reverses the XOR masking applied to the embedded strings.
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 89; break;
        case 1: mask = 90; break;
        case 2: mask = 65; break;
        case 3: mask = 97; break;
        default: mask = 59; break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  public DataFlavor[] getTransferDataFlavors() {
    DataFlavor[] dataFlavors = new DataFlavor[1];
    dataFlavors[0] = DataFlavor.javaFileListFlavor;
    return dataFlavors;
  }

  public boolean isDataFlavorSupported(final DataFlavor df) {
    return df.equals(DataFlavor.javaFileListFlavor);
  }

  public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException {

    // Any other flavor is rejected before any file is written.
    if (!isDataFlavorSupported(df)) {
      throw new UnsupportedFlavorException(df);
    }

    System.out.println(strings[3]);

    List<File> list = new ArrayList<File>();

    File dest = createExportFile();

    try {
      AppContext.getDocument().getExporter().writeMidiFile(dest, true);
    }
    catch (IOException error) {
      ErrorDialog.showError(error, MainWindow.getFrame());
      return null;
    }
    catch (InvalidMidiDataException ex) {
      ErrorDialog.showError(ex, MainWindow.getFrame());
      return null;
    }

    list.add(dest);
    return list;
  }
  
  private static File createExportFile() {
    String name = "";
    FormatInfo info = AppContext.getDocument().getFormat();
    // Unsaved documents use the base name, or the format's name once the project counter is
    // nonzero; saved documents reuse their file's name.
    if (info.getFile() == null) {
      name = info.getBaseName();
      if (ProjectIO.counter != 0) name = info.getName();
    }
    else name = info.getFile().getName();
    if (name.endsWith(strings[1])) {
      // Replaces everything from the last dot onward with the export suffix.
      name = name.substring(0, name.lastIndexOf('.')) + strings[0];
    }
    File path = new File(Constants.appDir + strings[2]);
    if (!path.exists()) {
      boolean ok = path.mkdir();
      // If the subdirectory cannot be created, the file goes directly into the application
      // directory.
      if (!ok) {
        path = new File(Constants.appDir + name);
      }
      else {
        path = new File(Constants.appDir +  strings[2] + name);
      }
    }
    else {
      path = new File(Constants.appDir +  strings[2] + name);
    }
    return path;
  }   
  
} // FileListTransferable
