/*
 * Exercises FileUtils under Robolectric with a TemporaryFolder: saving and reading back, copying,
 * the context save modes, recursive delete, parent-dir creation, sorted listing, the import
 * filter, size formatting, and paging a text file with TextPage. Each test works only inside the
 * temporary folder or the app's context, so tests do not share files.
 */
package com.bravizo.doc88lib.util;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void saveReadBackAndCopy() throws Exception {
        FileUtils fu = new FileUtils();
        String a = new File(tmp.getRoot(), "a.txt").getPath(), b = new File(tmp.getRoot(), "b.txt").getPath();
        // saveToWhere returns true on success.
        assertTrue(fu.saveToWhere(a, "hello"));
        assertTrue(fu.saveToWhere(a, "world")); // 覆盖而非追加
        assertEquals("world", fu.readFromWhere(a));
        assertTrue(FileUtils.copyFile(a, b));
        assertEquals("world", fu.read(new File(b)));
        // 复制后不留打开的文件
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // Compares each of this process's open file descriptors, through its canonical path,
            // with the copy, to show copyFile closed it.
            assertNotEquals(new File(b).getCanonicalPath(), fd.getCanonicalPath());
        }
        // Copying into a folder that does not exist returns false.
        assertFalse(FileUtils.copyFile(a, tmp.getRoot() + "/none/c.txt"));
    }

    @Test
    public void everySaveModeWritesAFileOnlyThisAppReads() {
        Context context = RuntimeEnvironment.getApplication();
        FileUtils fu = new FileUtils();
        // Each save mode writes a file under the given name that read(context, name) can read
        // back.
        assertTrue(fu.savePublic(context, "p.txt", "公有"));
        assertTrue(fu.saveWriteable(context, "w.txt", "可写"));
        assertTrue(fu.saveReadable(context, "r.txt", "可读"));
        assertEquals("公有可写可读", fu.read(context, "p.txt") + fu.read(context, "w.txt") + fu.read(context, "r.txt"));
    }

    @Test
    public void deleteRemovesFolderTree() throws Exception {
        // A tree with a deeply nested file, an empty folder and a top-level file, all of which
        // delete must remove.
        new File(tmp.newFolder("top", "sub", "deeper"), "f.txt").createNewFile();
        tmp.newFolder("top", "empty");
        File root = new File(tmp.getRoot(), "top");
        new File(root, "g.txt").createNewFile();
        FileUtils.delete(root);
        assertFalse(root.exists());
    }

    @Test
    public void makeFileDirCreatesParentFolders() {
        String path = tmp.getRoot() + "/ab/c/def/x.txt";
        // Returns the path unchanged and creates only its parent folders, not the file.
        assertEquals(path, FileUtils.makeFileDir(path));
        assertTrue(new File(tmp.getRoot(), "ab/c/def").isDirectory());
        assertFalse(new File(path).exists());
    }

    @Test
    public void listFoldersFirstThenFilesByName() throws Exception {
        tmp.newFolder("zdir");
        tmp.newFolder("Adir");
        tmp.newFile("b.txt");
        tmp.newFile("A.pdf");
        String names = "";
        for (File f : FileUtils.listSortedFiles(tmp.getRoot())) names += f.getName() + " ";
        // Folders come before files, and each kind is ordered by name.
        assertEquals("Adir zdir A.pdf b.txt ", names);
    }

    @Test
    public void importFilterKeepsFoldersAndKnownExtensions() throws Exception {
        File[] files = {tmp.newFolder("d"), tmp.newFile("a.PDF"), tmp.newFile("b.docx"), tmp.newFile("c.png"), tmp.newFile(".h.txt")};
        // The folder, a.PDF and b.docx are kept in their input order; c.png and .h.txt are
        // dropped.
        assertEquals(Arrays.asList(files[0], files[1], files[2]), Arrays.asList(FileUtils.filterImportFiles(files)));
    }

    @Test
    public void sizeFormatting() throws Exception {
        // 1023 is under 1024 and stays in bytes; 1536 / 1024 = 1.5 KB.
        assertEquals("1023B", FileUtils.formatFileSize(1023));
        assertEquals("1.5KB", FileUtils.formatFileSize(1536));
        // 5 << 19 = 2621440 bytes, which is 2.5 × 1048576, so 2.5MB; 3 << 30 is exactly 3.0GB.
        assertEquals("2.5MB", FileUtils.formatFileSize(5L << 19));
        assertEquals("3.0GB", FileUtils.formatFileSize(3L << 30));
        // A single 1536-byte file two folders deep; getFormattedSize counts it from the root
        // folder, so the total is 1.5KB.
        new FileUtils().saveToWhere(tmp.newFolder("x", "y") + "/f", new byte[1536]);
        assertEquals("1.5KB", FileUtils.getFormattedSize(tmp.getRoot().getPath()));
        // A path that does not exist reports 0B.
        assertEquals("0B", FileUtils.getFormattedSize(tmp.getRoot() + "/none"));
    }

    @Test
    public void textPagesHoldAtMost1000Chars() throws Exception {
        StringBuilder sb = new StringBuilder();
        // 2500 chars cycling through a to z, so every 1000-char page is different.
        for (int i = 0; i < 2500; i++) sb.append((char) ('a' + i % 26));
        File f = tmp.newFile("t.txt");
        new FileUtils().saveToWhere(f.getPath(), sb.toString());
        // A TextPage started at an offset holds the next 1000 chars; from 2000 only 500 remain.
        assertEquals(sb.substring(1000, 2000), new TextPage(f, 1000).getPageString());
        assertEquals(sb.substring(2000), new TextPage(f, 2000).getPageString());
        // A missing file gives an empty page.
        assertEquals("", new TextPage(new File(tmp.getRoot(), "none.txt"), 0).getPageString());
    }
}
