/*
 * Keeps a small on-disk store of image files in a panoramas folder under app internal storage and
 * hands them out as FileProvider content URIs. The files list is read from disk at construction
 * and kept in step by put. get touches a file's modification time. prune, which runs before each
 * write, deletes the least recently touched files once the list exceeds MAX_FILES.
 */
package com.symevia.model.cache;

import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.symevia.ApartmentListModule;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageDirectory {

    private static final String TAG = ImageDirectory.class.getSimpleName();
    /**
     * Number of files left after pruning; put prunes before adding, so the folder can hold one
     * more than this after a write.
     */
    private static int MAX_FILES = 10;

    private final ArrayList<File> files;

    public ImageDirectory() {
        // Loads files already on disk, so the limit and lookups also cover images saved earlier.
        files = Lists.newArrayList(getStorageDir().listFiles());
    }

    private void prune() {
        if (files.size() > MAX_FILES) {
            // Sorting by ascending modification time puts the stalest file at index 0. With 13
            // files, excess is 3, and the three oldest are removed from the list and deleted.
            Collections.sort(files, byDate);
            for (int i = 0, excess = files.size() - MAX_FILES; i < excess; i += 1) {
                File staleFile = files.remove(0);
                staleFile.delete();
            }
        }
    }

    public Optional<Uri> get(String filename) {
        // Lists.transform is a lazy view, so contains maps each file to its name during the lookup
        // rather than copying the list.
        List<String> filenames = Lists.transform(files, name);
        if (filenames.contains(filename)) {
            File image = new File(getStorageDir(), filename);
            Log.d(TAG, String.format("Found %s, size %d", filename, image.length()));
            // Refreshing the timestamp on read makes prune treat recently viewed images as newest.
            image.setLastModified(System.currentTimeMillis());
            // getUriForFile succeeds only if this authority matches a FileProvider declared by the
            // app.
            Uri contentUri = FileProvider.getUriForFile(ApartmentListModule.getContext(),
                    "com.symevia.fileprovider",
                    image);
            return Optional.of(contentUri);
        } else {
            return Optional.absent();
        }
    }

    public Uri put(byte[] image, String filename) {
        prune();
        File file = new File(getStorageDir(), filename);

        OutputStream out = null;

        try {
            // Write errors are only logged; the finally block closes the stream whichever way the
            // write ends.
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(image);
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found while writing: " + file.getPath());
        } catch (IOException e) {
            Log.d(TAG, "IO Exception for file: " + file.getPath());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {}
            }
        }

        files.add(file);
        return FileProvider.getUriForFile(ApartmentListModule.getContext(),
                "com.symevia.fileprovider",
                file);
    }

    private File getStorageDir() {
        File directory = new File(ApartmentListModule.getContext().getFilesDir(), "panoramas");
        // mkdirs returns false when the folder already exists, so isDirectory separates that case
        // from a real failure.
        if (!directory.mkdirs() && !directory.isDirectory()) {
            Log.e(TAG, "Directory could not be created");
        }
        return directory;
    }

    /**
     * Orders files by ascending last-modified time for prune.
     */
    private static final Comparator<File> byDate = new Comparator<File>() {
        @Override
        public int compare(File file, File file2) {
            return Long.valueOf(file.lastModified()).compareTo(file2.lastModified());
        }
    };

    private static final Function<File, String> name = new Function<File, String>() {
        @Override
        public String apply(File file) {
            return file.getName();
        }
    };
}
