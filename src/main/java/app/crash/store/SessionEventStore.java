/*
 * Stores crash events as JSON files, one directory per session, and lists stored files and session
 * ids. persistEvent serializes an event and writes it under the session directory. The file name
 * comes from a counter shared by all sessions. It then trims that directory's event files down to
 * the configured limit. Static helpers read and write whole files as UTF-8 and delete lists of
 * files. All directory locations come from the AttributeHolder passed in.
 */
package app.crash.store;

import android.util.Log;

import comparators.FileComparator;

import config.LoggerProvider;

import crashcore.IntFilter;
import crashcore.SettingsProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import json.JsonConverter;

import app.util4.Format;

import util.CrashEvent;

public final class SessionEventStore {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final int MAX_EVENTS = 15;
    public static final JsonConverter JSON_CONVERTER = new JsonConverter();
    public static final FileComparator FILE_COMPARATOR = new FileComparator(25);
    public static final IntFilter SESSION_FILE_FILTER = new IntFilter(2);
    public final AttributeHolder fileStore;
    public final SettingsProvider settingsProvider;
    /**
     * Shared by every session handled by this instance and atomic, so concurrent persistEvent
     * calls each get a distinct index. It starts at zero for each new store.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final LoggerProvider logger;

    public SessionEventStore(AttributeHolder attributeHolder, LoggerProvider loggerProvider, SettingsProvider settingsProvider) {
        this.fileStore = attributeHolder;
        this.logger = loggerProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Deletes each file in turn; a failed delete is not reported, and the remaining files are
     * still tried.
     */
    public static void deleteAll(List list) {
        for (File file : (List<File>) list) {
            file.delete();
        }
    }

    /**
     * Reads the whole file into memory in 8 KB chunks and decodes it as UTF-8; try-with-resources
     * closes the stream even when a read throws.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            while (true) {
                int read = fis.read(buffer);
                // FileInputStream.read returns -1 at end of file, which ends the loop with
                // everything collected so far.
                if (read <= 0) {
                    return new String(output.toByteArray(), UTF_8);
                }
                output.write(buffer, 0, read);
            }
        }
    }

    /**
     * Replaces any existing content; the writer, and with it the file stream, is closed even if
     * writing fails.
     */
    public static void writeFile(File file, String str) throws IOException {
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(str);
        }
    }

    /**
     * Files from the sixth and seventh directories are merged and sorted together. The fifth
     * directory's files are sorted on their own and appended, so they always come after the other
     * two groups.
     */
    public final ArrayList listPendingFiles() {
        ArrayList arrayList = new ArrayList();
        AttributeHolder attribute = this.fileStore;
        List fifth = AttributeHolder.asList(((File) attribute.sixth).listFiles());
        arrayList.addAll(fifth);
        List sixth = AttributeHolder.asList(((File) attribute.seventh).listFiles());
        arrayList.addAll(sixth);
        FileComparator fileComparator = FILE_COMPARATOR;
        Collections.sort(arrayList, fileComparator);
        List third = AttributeHolder.asList(((File) attribute.fifth).listFiles());
        Collections.sort(third, fileComparator);
        arrayList.addAll(third);
        return arrayList;
    }

    /**
     * Returns the entry names of the fourth directory in reverse string order, and the TreeSet
     * drops duplicates; for names b, a, c it iterates c, b, a.
     */
    public final NavigableSet listSessionIds() {
        return new TreeSet(AttributeHolder.asList(((File) this.fileStore.fourth).list())).descendingSet();
    }

    public final void persistEvent(CrashEvent event, String sessionId, boolean withSuffix) {
        AttributeHolder attribute = this.fileStore;
        // The limit is read on every call, so a settings change applies at the next trim.
        int maxEvents = this.logger.getSettings().config.maxEvents;
        String json = JsonConverter.INSTANCE.toJson(event);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = Integer.valueOf(this.eventCounter.getAndIncrement());
        // Zero-pads the counter to ten digits, so counter 7 gives 0000000007 and names of equal
        // length sort in numeric order.
        String paddedIndex = String.format(Locale.US, "%010d", formatArgs);
        String fileName = Format.concat3("event", paddedIndex, withSuffix ? "_" : "");
        try {
            writeFile(attribute.getFile(sessionId, fileName), json);
        } catch (IOException ex) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }
        IntFilter partFilter = new IntFilter(3);
        File sessionDir = new File((File) attribute.fourth, sessionId);
        sessionDir.mkdirs();
        List eventFiles = AttributeHolder.asList(sessionDir.listFiles(partFilter));
        Collections.sort(eventFiles, new FileComparator(26));
        // Delete event files from the front of the sorted list until at most maxEvents remain.
        int remaining = eventFiles.size();
        // Example: with 18 files and a limit of 15, the first three in comparator order are
        // removed, then the loop stops.
        for (File file : (List<File>) eventFiles) {
            if (remaining <= maxEvents) {
                break;
            }
            AttributeHolder.deleteRecursively(file);
            remaining--;
        }
    }
}
