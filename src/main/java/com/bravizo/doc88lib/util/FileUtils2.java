package com.bravizo.doc88lib.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileUtils2 {

    public static File[] listFilesOrEmpty(File parent) {
        if (parent == null || !parent.isDirectory()) {
            return new File[0];
        }

        File[] files = parent.listFiles();
        return files == null ? new File[0] : files;
    }

    public static boolean isPlainFile(File file) {
        return file.isFile();
    }

    public static boolean isFolder(File file) {
        return file.isDirectory();
    }

    /**
     * Directories come first, then plain files, each group in input order. Entries that are
     * neither, such as paths that no longer exist, are dropped.
     */
    public static List<File> sortDirectoriesFirst(List<File> files) {
        List<File> output = new ArrayList<File>();

        for (File f : files) {
            if (isFolder(f)) {
                output.add(f);
            }
        }

        for (File f : files) {
            if (isPlainFile(f)) {
                output.add(f);
            }
        }

        return output;
    }

    public static File[] listSortedFiles(File parent) {

        File[] files = listFilesOrEmpty(parent);
        List<File> filesList = new ArrayList<File>();
        for (File f : files) {
            filesList.add(f);
        }

        // The case-insensitive name sort must run before sortDirectoriesFirst, which keeps the
        // order within each group. The result is folders A–Z, then files A–Z.
        Collections.sort(filesList, new Comparator<File>() {
            public int compare(File file1, File file2) {
                return file1.getName().compareToIgnoreCase(file2.getName());
            }
        });

        filesList = sortDirectoriesFirst(filesList);

        File[] sorted = new File[filesList.size()];
        filesList.toArray(sorted);

        return sorted;
    }

    /**
     * UPLOAD_BASE_TYPES holds the same eight extensions in a different order. Entries must be
     * lowercase, because matching lowercases only the file name.
     */
    public static final String[] IMPORT_FILE_TYPES = {".pdf", ".txt", ".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx"};
    public static final String[] UPLOAD_BASE_TYPES = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".pptx", ".ppt", ".txt"};
    public static final String[] UPLOAD_ALL_TYPES = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".pptx", ".ppt", ".wps", ".zip", ".rar", ".txt", ".jpg", ".jpeg", ".gif", ".bmp", ".swf", ".png", ".lsp"};

    public static File[] filterImportFiles(File[] files) {
        return filterFilesByExtensions(files, IMPORT_FILE_TYPES);
    }

    public static File[] filterFilesByExtensions(File[] files, String[] exts) {
        List<File> output = new ArrayList<File>();

        for (File f : files) {
            // Directories are always kept, even hidden ones, so the user can still navigate into
            // them.
            if (f.isDirectory()) {
                output.add(f);
                continue;
            }

            boolean match = false;
            String fileName = f.getName();
            String fileNameLower = fileName.toLowerCase();

            // Hidden files whose names start with "." are skipped even when their extension
            // matches.
            if (fileNameLower.startsWith(".")) {
                continue;
            }
            for (String fileType : exts) {
                if (f.isFile() && fileNameLower.toLowerCase().endsWith(fileType)) {
                    match = true;
                    break;
                }
            }

            if (!match) {
                continue;
            }

            output.add(f);
        }

        File[] filtered = new File[output.size()];
        output.toArray(filtered);
        return filtered;
    }

    /**
     * Any exception, such as listFiles returning null for an unreadable folder, is caught and the
     * size summed so far is returned.
     */
    public static long getTotalSize(File f) {
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (isFolder(flist[i])) {
                    size = size + getTotalSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getDescription(File file) {
        if (isPlainFile(file)) {
            return formatFileSize(file.length());
        }

        // For a folder this shows the direct child count plus the "项" suffix. An unreadable folder
        // shows 0.
        File[] children = file.listFiles();
        int childCount = children == null ? 0 : children.length;
        return childCount + "项";
    }

    public static String getFormattedSize(File file) {
        long size = getSizeInBytes(file);
        return formatFileSize(size);
    }

    /**
     * A null or nonexistent path yields "0B" rather than an exception.
     */
    public static String getFormattedSize(String fileName) {
        if (fileName != null) {
            File file = new File(fileName);
            if (file.exists()) {
                long size = getSizeInBytes(file);
                return formatFileSize(size);
            }
        }
        return "0B";
    }

    /**
     * A nonexistent path is neither a file nor a listable folder, so it contributes 0.
     */
    public static long getSizeInBytes(File file) {
        long total = 0;
        if (isPlainFile(file)) {
            total = file.length();
        } else {

            File[] folderFiles = file.listFiles();
            if (folderFiles != null) {
                for (File child : folderFiles) {
                    if (child != null) {
                        total += getSizeInBytes(child);
                    }
                }
            }

        }
        return total;
    }

    // 格式化为带一位小数的 B/KB/MB/GB
    public static String formatFileSize(long number) {
        if (number < 1024)
            return number + "B";
        else if (number < (1024 * 1024)) {
            long r1 = number / 1024L;
            long r2 = (long) (1.00D * (number / 102.4D)) % 10;
            return r1 + "." + r2 + "KB";
        } else if (number < (1024 * 1024 * 1024)) {
            long r1 = number / (1024 * 1024L);
            long r2 = (long) (1.00D * (number / 104857.6D)) % 10;
            return r1 + "." + r2 + "MB";
        } else {
            long r1 = number / (1024 * 1024 * 1024L);
            long r2 = (long) (1.00D * (number / 1.073741824E8D)) % 10;
            return r1 + "." + r2 + "GB";
        }
    }

}
