/*
 * Loads a project file into the prompt window's profile through ProjectIO on a background thread
 * and tells the loader form when loading completes. Load failures are shown in an error dialog or
 * logged, and the window is hidden and disposed whichever way the load ends.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;

/**
 * A background thread that loads a file into the window's profile, reports
 * any error, and then closes the window.
 * 
 */
class FileLoaderThread extends Thread
{
    
    private ReportForm loader;
    final ErrorPrompt window;
    private File file;
    /**
     * Message key for the dialog shown when a class in the file cannot be resolved.
     */
    private static final String errorText = decode("");
    
    public FileLoaderThread(ErrorPrompt window, File file, ReportForm loader)
    {
        this.window = window;
        this.file = file;
        this.loader = loader;
    }
    
    // XORs each character with a repeating five-value key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        // Each character is XORed with the key picked by its index modulo 5, so index 6 uses the
        // second key, 89.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    @Override
    public void run()
    {
        try
        {
            ProjectIO.load(window.profile, file);
            // Reached only when load returns without throwing, so the form is not notified of a
            // failed load.
            loader.onLoadComplete();
        }
        catch (FileNotFoundException e)
        {
            ErrorDialog.showError(e, ReportForm.getInstance());
        }
        catch (IOException e)
        {
            ErrorDialog.showError(e, ReportForm.getInstance());
        }
        catch (ClassNotFoundException e)
        {
            // The dialog shows a localized message, while the exception itself only goes to the
            // log.
            ErrorDialog.showError(new Error(LocalizedStrings.lookup(errorText)), ReportForm.getInstance());
            ErrorLog.error(e);
        } 
        catch (InvalidMidiDataException e)
        {
            ErrorDialog.showError(e, ReportForm.getInstance());
        }
        
        catch (final Exception e)
        {
            // Other exceptions are only logged, with no dialog.
            ErrorLog.error(e);
        }
        finally
        {
            // Runs after success and after each caught failure.
            window.setVisible(false);
            window.dispose();
        }
    }
}
