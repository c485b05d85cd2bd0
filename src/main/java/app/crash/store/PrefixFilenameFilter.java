/*
 * Accepts a file name only when it starts with the stored prefix; the directory argument is
 * ignored and matching is case-sensitive.
 */
package app.crash.store;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith(this.prefix);
    }
}
