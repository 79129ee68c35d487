/*
 * File helpers used through static calls or a FileUtils instance. Instance methods save and read
 * text or bytes in app-private storage, external storage or any path. Static methods create
 * directories, delete recursively, copy, list and sort folders, filter by extension, and sum and
 * format sizes. Save and read failures are printed and turned into false or an empty string, never
 * thrown. createFile only records a File in the shared static updateFile.
 */
package com.bravizo.doc88lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileUtils {
	/**
	 * Set only by createFile; nothing here creates the file on disk.
	 */
	public static File updateFile;

	/**
	 * 私有模式保存内容
	 */
	public boolean savePrivate(Context context, String filename, String content) {
		return save(context, filename, content, Context.MODE_PRIVATE);
	}

	/**
	 * 公有模式保存文件（系统已不许其他应用读写本应用的文件，按私有模式保存）
	 */
	public boolean savePublic(Context context, String filename, String content) {
		return save(context, filename, content, Context.MODE_PRIVATE);
	}

	/**
	 * 追加模式保存文件
	 */
	public boolean saveAppend(Context context, String filename, String content) {
		return save(context, filename, content, Context.MODE_APPEND);
	}

	/**
	 * 可写模式保存文件（同上，按私有模式保存）
	 */
	public boolean saveWriteable(Context context, String filename,
			String content) {
		return save(context, filename, content, Context.MODE_PRIVATE);
	}

	/**
	 * 可读模式保存文件（同上，按私有模式保存）
	 */
	public boolean saveReadable(Context context, String filename,
			String content) {
		return save(context, filename, content, Context.MODE_PRIVATE);
	}

	/**
	 * 保存到SD卡
	 */
	public boolean saveToSdcard(String filename, String content) {
		// The false flag means the file is overwritten, not appended to.
		boolean flag = false;

		try {
			FileOutputStream fos = new FileOutputStream(
					Environment.getExternalStorageDirectory() + File.separator
							+ filename, false);

			flag = write(content, fos);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 保存到任意位置
	 */
	public boolean saveToWhere(String path, String content) {
		boolean flag = false;
		try {
			FileOutputStream fos = new FileOutputStream(path,false);
			flag = write(content, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;

	}
	/**
	 * 保存到任意位置
	 */
	public boolean saveToWhere(String path, byte[] content) {
		boolean flag = false;

		try {
			FileOutputStream fos = new FileOutputStream(path,false);

			flag = write(content, fos);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;

	}
	/**
	 * 保存文件
	 */
	public boolean save(Context context, String filename, String content,
			int type) {

		// openFileOutput, the write, and the close all sit inside this try, so any failure yields
		// false.
		boolean flag = false;
		try {
			FileOutputStream fos = context.openFileOutput(filename, type);

			flag = write(content, fos);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	private boolean write(String content, FileOutputStream fos)
			throws IOException {
		// Closing the writer also closes fos, and the text is encoded with the platform default
		// charset; the method returns true only when nothing threw.
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos))) {
			writer.write(content);
			writer.flush();
		}
		return true;
	}
	private boolean write(byte[] content, FileOutputStream fos)
			throws IOException {
		// The try-with-resources closes the stream the caller opened, so callers must not reuse
		// fos.
		try (FileOutputStream out = fos) {
			out.write(content);
			out.flush();
		}
		return true;
	}

	/**
	 * 读取内容
	 */
	public String read(Context context, String filename) {
		// A missing file, a read failure and an empty file all return "", so callers can't tell
		// them apart.
		String string = "";

		try (FileInputStream fis = context.openFileInput(filename)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] tmp = new byte[1024];
			int len;

			while ((len = fis.read(tmp)) != -1) {
				baos.write(tmp, 0, len);
			}

			// The bytes are decoded with the platform default charset, matching the write path
			// above.
			string = baos.toString();

			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return string;
	}

	/**
	 * 读取SD文件
	 */
	public String read(File file) {
		String string = "";
		try (FileInputStream fis = new FileInputStream(file)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] tmp = new byte[1024];
			int len;
			while ((len = fis.read(tmp)) != -1) {
				baos.write(tmp, 0, len);
			}
			string = baos.toString();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	/**
	 * 读取任意位置文件
	 */
	public String readFromWhere(String path) {
		String string = "";
		// A missing file throws FileNotFoundException, an IOException, so it also yields "".
		try (FileInputStream fis = new FileInputStream(path)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] tmp = new byte[1024];
			int len;
			while ((len = fis.read(tmp)) != -1) {
				baos.write(tmp, 0, len);
			}
			string = baos.toString();
			baos.close();
		} catch (IOException e) {
			return string;
		}
		return string;
	}

	/*
	* 创建文件夹及其子文件夹
	*/
	public static String makeFileDir(String filePath) {
		if (null != filePath) {
			// For example, "/a/b/c.txt" gives "/a/b/"; a path with no separator gives "", which is
			// too short and creates nothing.
			String strCurFilePath = filePath.substring(0,
					filePath.lastIndexOf(File.separator) + 1);
			File file = new File(strCurFilePath);
			if (!file.exists() && strCurFilePath.length() >= 2) {
				// Dropping the last two characters removes the trailing separator and at least one
				// name character, so the next cut lands on the parent: "/a/b/" becomes "/a/". The
				// recursion stops at a directory that exists.
				strCurFilePath = strCurFilePath.substring(0,
						strCurFilePath.length() - 2);
				String parentPathString = strCurFilePath.substring(0,
						strCurFilePath.lastIndexOf(File.separator) + 1);
				makeFileDir(parentPathString);
				// Parents are made before this mkdir because mkdir creates only one level; its
				// result is ignored, and the input path is returned unchanged.
				file.mkdir();
			}
		}
		return filePath;
	}
	/**
      * 删除文件，可以是文件或文件夹
      * @param fp 要删除的文件路径
      */
	public static void delete(File fp) {
		if (fp.isFile()) {
			fp.delete();
			return;
		}
		if (fp.isDirectory()) {
			File[] fs = fp.listFiles();
			if(fs == null || fs.length == 0) { //如果文件夹里面没有东西了,直接把该文件夹删掉
				fp.delete();
				return;
			}
			for (int i = 0; i < fs.length; i++) {
			// Children are removed depth-first because a directory must be empty before delete can
			// remove it; a path that doesn't exist is left alone.
			delete(fs[i]);
		}
			fp.delete();
		}
	}

	/**
	 * 复制单个文件
	 * @param oldPath String 原文件路径
	 * @param newPath String 复制后路径
	 * @return 是否复制成功
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		boolean flag = false;
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { //文件存在时
				try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
						FileOutputStream fs = new FileOutputStream(newPath)) {
					byte[] buffer = new byte[1024];
					while ( (byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread; //字节数 文件大小
						// Prints the running byte total after each chunk of up to 1024 bytes.
						System.out.println(bytesum);
						fs.write(buffer, 0, byteread);
					}
				}
				flag = true;
			}
		}
		catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		}
		return flag;
	}
	public static void createFile(String path) {
		updateFile = new File(path);
	}

	public static File[] listFilesOrEmpty(File parent) {
		if (parent == null || !parent.isDirectory()) {
			return new File[0];
		}

		File[] files = parent.listFiles();
		// Never returns null, so callers can loop without a check.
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

		// With input "b.txt", "A", "a.pdf", where A is a folder, the result is A, a.pdf, b.txt.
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

	/**
	 * Extensions must include the dot: "Report.PDF" matches ".pdf", and "a.tar.pdf" matches too. A
	 * path that no longer exists is neither a directory nor a file, so it is dropped.
	 */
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
			// Only file lengths are added; folders add nothing of their own.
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
		// Recurses through subfolders, unlike getDescription, which counts only direct children.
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
						// Plain files add their length and folders recurse, so a tree's total is
						// the sum of all its files.
						total += getSizeInBytes(child);
					}
				}
			}

		}
		return total;
	}

	// 格式化为带一位小数的 B/KB/MB/GB
	public static String formatFileSize(long number) {
		// Values under 1024, including negatives, print as a plain byte count, for example
		// "1000B".
		if (number < 1024)
			return number + "B";
		else if (number < (1024 * 1024)) {
			long r1 = number / 1024L;
			// The tenths digit is truncated, not rounded: 1536 / 102.4 = 15, and 15 % 10 = 5,
			// giving "1.5KB"; 1996 gives 19, so "1.9KB".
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
