/*
 * Static helpers for files on external storage: creating directories and files, recursive
 * deletion, writing and reading whole byte arrays, and extracting zip archives. Most public
 * methods catch their own exceptions and report failure through a null or false return instead of
 * throwing. The exception is readFileBytes, which passes I/O errors from opening and reading to
 * the caller.
 */
package com.jaldato.bdv8.util2;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @Description: 关于文件操作的封装
 *
 */
public final class FileUtil {

	/**
	 * @Title: ensureFileExists
	 * @Description: 确保文件及其目录存在，失败时返回null
	 * @param file
	 * @return File
	 */
	private static File ensureFileExists(File file) {
		// Returns the same File when it exists or was created. Only an IOException turns the
		// result into null; if createNewFile returns false the file is still returned.
		try {
			if (!file.exists()) {
				// 如果文件的目录不存在创建目录
				File parent = file.getParentFile();
				if (parent.exists() == false) {
					parent.mkdirs();
				}
				// 创建文件
				if (file.exists() == false) {
					file.createNewFile();
				}
			}
		} catch (IOException e) {
			Log.e("FileUtil", "", e);
			file = null;
		}
		return file;
	}
	
	

	/** 
	* @Title: deleteRecursive 
	* @Description: 递归删除文件或目录
	* @param file
	* @return void
	 */
		public static void deleteRecursive(File file) {
			// Children are removed first because File.delete fails on a non-empty directory.
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteRecursive(files[i]);
					}
				}
				// For a directory this removes it once it is empty. For a plain file it repeats
				// the earlier delete.
				file.delete();
			}
		}
		
	/** 
	* @Title: createDirectory 
	* @Description: 创建文件夹
	* @param folderPath    
	* @return boolean
	 */
	public static boolean createDirectory(String folderPath) {
		// Returns true when the directory was created or already exists and is writable. It
		// returns false when mkdirs fails, when a file has the same name, when the path is not
		// writable, or on any exception.
		try {
			File myFilePath = new File(folderPath);
			boolean result = true;
			if (!myFilePath.exists()) {
				result = myFilePath.mkdirs();
			} else {
				if (myFilePath.canWrite()) {
					if (myFilePath.isFile()) {
						// 有同名文件存在，返回false
						result = false;
					} else {
						// 是目录，不需要创建
					}
				} else {
					// 无写权限，返回false
					result = false;
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
			return false;
		}
	}
		
	
	/** 
	* @Title: getTmpFilePath 
	* @Description: 获取临时文件目录
	* @param name
	* @return String
	 */
	public static String getTmpFilePath(String name) {
		String path = null;
		String state = Environment.getExternalStorageState();
		// Returns null when external storage is not mounted. Otherwise it returns the path under
		// baodian/tmpfile whether or not the directory could be created.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取根目录
			baseDir = baseDir + "/baodian/tmpfile/";
			if (createDirectory(baseDir)) {
				path = baseDir + name;
			} else {
				path = baseDir + name;
			}
		}
		return path;
	}
	
	/** 
	* @Title: writeBytesToFile 
	* @Description: 把byte封包通过FileOutputStream直接跟新到文件FileOutputStream中
	* @param fileName
	* @param b
	* @return File
	 */
	public static File writeBytesToFile(String fileName, byte[] b) {
		File file = null;
		OutputStream stream = null;
		try {
			// 新建文件
			file = ensureFileExists(new File(fileName));

			// FileOutputStream without append truncates any existing content, so the file ends up
			// holding exactly b.
			stream = new FileOutputStream(file);
			stream.write(b, 0, b.length);
			stream.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return file;
	}
	
	/**
	 * Returns true once every entry has been read, including for an archive with no entries. It
	 * returns false for a null or missing path, or on an I/O error.
	 */
	public static boolean unzipFile(String zipFielPath, String targetFile) {
		boolean result = false;
		try {
			if (zipFielPath != null) {
				File file = new File(zipFielPath);
				if (file.exists()) {
					ZipInputStream zipInputStream = new ZipInputStream(
							new FileInputStream(zipFielPath));
					BufferedInputStream bufferedInputStream = new BufferedInputStream(
							zipInputStream);

					ZipEntry zipEntry = null;
					while ((zipEntry = zipInputStream.getNextEntry()) != null) {
						String innerFileName = zipEntry.getName();
						// 每个条目都写入targetFile所指的同一路径
						File innerFile = new File(targetFile);
						FileOutputStream fout = new FileOutputStream(innerFile);
						BufferedOutputStream bos = new BufferedOutputStream(
								fout);
						byte[] buf = new byte[1024];
						int len;
						// Reading stops at -1 when the current entry's data ends. getNextEntry
						// then moves to the next entry.
						while ((len = bufferedInputStream.read(buf)) != -1) {
							bos.write(buf, 0, len);

						}
						bos.close();
						fout.close();
					}
					bufferedInputStream.close();
					zipInputStream.close();
					result = true;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Extracts each entry under targetFolder and returns the paths it recorded. It returns null
	 * for a null or missing zip, or on any I/O error, including an entry that would land outside
	 * the folder. Files written before the error are left in place.
	 */
	public static ArrayList<String> unzipFileToList(String zipFielPath,
			String targetFolder) {

		ArrayList<String> ids = new ArrayList<String>();
		try {
			if (zipFielPath != null) {
				File file = new File(zipFielPath);
				if (file.exists()) {
					ZipInputStream zipInputStream = new ZipInputStream(
							new FileInputStream(zipFielPath));
					BufferedInputStream bufferedInputStream = new BufferedInputStream(
							zipInputStream);

					ZipEntry zipEntry = null;
					while ((zipEntry = zipInputStream.getNextEntry()) != null) {
						String innerFileName = zipEntry.getName();
						// 解压到targetFolder下，并记录文件路径
						File innerFile = new File(targetFolder,innerFileName);
						// Entry names with ".." or an absolute path resolve outside targetFolder
						// and are rejected before anything is written for them.
						if (!isInsideFolder(new File(targetFolder, "."), innerFile)) {
							throw new IOException("Entry is outside of the target folder: " + innerFileName);
						}
						// Built by plain string concatenation, so the recorded path equals the
						// written file's path only when targetFolder ends with a separator.
						ids.add(targetFolder+innerFileName);
						FileOutputStream fout = new FileOutputStream(innerFile);
						BufferedOutputStream bos = new BufferedOutputStream(
								fout);
						byte[] buf = new byte[1024];
						int len;
						while ((len = bufferedInputStream.read(buf)) != -1) {
							bos.write(buf, 0, len);
						}
						bos.close();
						fout.flush();
						fout.close();
					}

					bufferedInputStream.close();
					zipInputStream.close();
					return ids;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
	
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		// Adding the separator stops a sibling such as "/a/bc" from passing as inside "/a/b".
		// Canonical paths resolve "." and ".." before the comparison.
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
	/** 
	* @Title: readFileBytes 
	* @Description: 获取二进制文件
	* @param file
	* @throws IOException
	* @return byte[]
	 */
	public static byte[] readFileBytes(File file) throws IOException {
		byte[] array = null;
		if (file != null) {
			// Returns null when file is null or the stream ends before the expected length. Open
			// and read failures are thrown as IOException.
			InputStream stream = new FileInputStream(file);
			int mlen = (int) file.length();
			if (mlen <= Integer.MAX_VALUE) {
				byte[] b = new byte[mlen];

				int off = 0;
				int length = b.length;
				int count = 0;
				// A single read may return fewer bytes than requested, so it loops until the array
				// is full or the stream reports its end.
				while (off < b.length) {
					count = stream.read(b, off, length - off);
					if (count < 0) {// 防止不可预知的异常情况
						break;
					}
					off += count;
				}
				if (off < b.length) {
					System.out.println("file length is error");
				} else {
					array = b;
					stream.close();
				}
			} else {
				System.out.println("this file is max ");
			}
		}
		return array;
	}
}
