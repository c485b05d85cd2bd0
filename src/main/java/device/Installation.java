package device;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The id of this installation: a UUID written once to a file in the app's files dir. cachedId holds
 * it after the first read in the process.
 */
public class Installation {
    public static String cachedId;

    public static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile file = new RandomAccessFile(installation, "r");
        try {
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            return new String(bytes);
        } finally {
            file.close();
        }
    }
}
