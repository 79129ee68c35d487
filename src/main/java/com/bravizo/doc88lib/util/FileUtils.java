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

public class FileUtils {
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
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos))) {
			writer.write(content);
			writer.flush();
		}
		return true;
	}
	private boolean write(byte[] content, FileOutputStream fos)
			throws IOException {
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
		String string = "";

		try (FileInputStream fis = context.openFileInput(filename)) {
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
			String strCurFilePath = filePath.substring(0,
					filePath.lastIndexOf(File.separator) + 1);
			File file = new File(strCurFilePath);
			if (!file.exists() && strCurFilePath.length() >= 2) {
				strCurFilePath = strCurFilePath.substring(0,
						strCurFilePath.length() - 2);
				String parentPathString = strCurFilePath.substring(0,
						strCurFilePath.lastIndexOf(File.separator) + 1);
				makeFileDir(parentPathString);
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

}
