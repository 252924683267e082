/*
 * Static file-system helpers: creating directories and empty files, copying a file through NIO
 * channels and a directory tree by recursion, deleting files or whole folders, renaming in place,
 * splitting names into base and extension, and listing a directory's entry names. Folder deletion
 * goes from deleteFile(File) to deleteFolder, which calls deleteAllFile to empty the folder
 * depth-first before removing it. This order is needed because File.delete removes only empty
 * directories. The delete helpers and createFile report failure through a false or null result,
 * while copyFile and copyDir pass IOException to the caller.
 */
package sina.mobile.tianqitong.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileUtil {

	/**
	 * 判断目录是否存在：不存在，则创建；存在，则不创建
	 * 
	 * @param fileDir
	 *            目录
	 * @return File
	 */
	public static File createFileDir(String fileDir) {
		// The result of mkdirs is ignored, so the File is returned whether the directory was
		// created, already existed or could not be made.
		File file = new File(fileDir);
		file.mkdirs();// 创建文件根目录
		return file;
	}

	/**
	 * 判断文件是否存在：不存在，则创建，并返回创建对象；存在，则不创建，直接返回对象。
	 * 
	 * @param filePath
	 *            文件路径
	 * @param fileName
	 *            文件名
	 * @return File
	 */
	public static File createFile(String filePath, String fileName) {
		createFileDir(filePath);// 创建文件根目录
		File file = new File(filePath, fileName);
		// An existing file is left untouched and returned as is; null comes back only when
		// createNewFile throws.
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 拷贝文件
	 * 
	 * @param src
	 * @param dst
	 * @throws IOException
	 */
	public static void copyFile(File src, File dst) throws IOException {
		FileInputStream fin = new FileInputStream(src);
		FileOutputStream fout;
		// If the destination cannot be opened, the already opened input stream is closed before
		// the exception is rethrown, so it is not left open on that path.
		try {
			fout = new FileOutputStream(dst);
		} catch (IOException e) {
			fin.close();
			throw e;
		}

		FileChannel inChannel = fin.getChannel();
		FileChannel outChannel = fout.getChannel();
		// Opening dst for writing truncates any existing file, so it is overwritten; the whole
		// source length from position 0 is requested in one transferTo call.
		try {
			// Use channel to copy
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			if (null != fin) {
				fin.close();
			}
			if (null != fout) {
				fout.close();
			}
			if (inChannel != null) {
				inChannel.close();
			}
			if (outChannel != null) {
				outChannel.close();
			}
		}
	}

	/**
	 * 拷贝源文件夹下的文件到目的文件夹。 注意， 复制源目录在复制过程中被删除或重命名会导致错误。
	 * 
	 * @param srcDir
	 *            源文件夹
	 * @param dstDir
	 *            目的文件夹
	 * @throws IOException
	 */
	public static void copyDir(File srcDir, File dstDir) throws IOException {
		// A null or non-directory source is a silent no-op; dstDir must not be null.
		if (null == srcDir) {
			return;
		}
		if (!srcDir.isDirectory()) {
			return;
		}
		if (!dstDir.exists()) {
			dstDir.mkdirs();
		}
		File[] listFiles = srcDir.listFiles();
		for (int i = 0; i < listFiles.length; i++) {
			File file = listFiles[i];
			// Subdirectories recurse into a same-named child of dstDir, mirroring the tree;
			// entries that are neither file nor directory are skipped.
			if (file.isDirectory()) {
				copyDir(file, new File(dstDir.getPath() + File.separator
						+ file.getName()));
			} else if (file.isFile()) {
				copyFile(file, new File(dstDir.getPath() + File.separator
						+ file.getName()));
			}
		}
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param filePath
	 *            文件路径
	 * @param fileName
	 *            文件名
	 * @return boolean
	 */
	public static boolean isFileExits(String filePath, String fileName) {
		File file = new File(filePath, fileName);
		return file.exists();
	}

	/**
	 * 删除单个文件
	 * 
	 * @param filePathAndName
	 *            文件目录及名字
	 * @return 是否删除成功
	 */
	public static boolean deleteFile(String filePathAndName) {
		try {
			// This overload does not recurse, so for a non-empty directory file.delete returns
			// false; deleteFile(File) handles directories.
			if (filePathAndName == null) {
				return false;
			}
			File file = new File(filePathAndName);
			return file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除单个文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param fileName
	 *            文件名
	 * @return boolean
	 */
	public static boolean deleteFile(String filePath, String fileName) {
		// A missing entry returns false at once; an existing directory goes through
		// deleteFile(File) and is removed with its contents.
		boolean isExits = isFileExits(filePath, fileName);
		if (isExits) {
			File file = new File(filePath, fileName);
			return deleteFile(file);
		}
		return false;
	}

	/**
	 * 删除文件或者文件夹，如果是文件夹，则删除该下面的所有文件
	 * 
	 * @param file
	 *            一个文件或者一个文件夹对象
	 * 
	 * @return 是否删除成功
	 */
	public static boolean deleteFile(File file) {
		boolean isSuccess = false;
		// A path that is neither a file nor a directory, such as one that does not exist, returns
		// false.
		if (file.isFile()) {
			isSuccess = file.delete();
		} else if (file.isDirectory()) {
			isSuccess = deleteFolder(file.getAbsolutePath());
		}
		return isSuccess;
	}

	/**
	 * 删除文件夹
	 * 
	 * @param folderPath
	 *            文件夹完整绝对路径
	 * @return boolean
	 * 
	 */
	public static boolean deleteFolder(String folderPath) {
		try {
			if (folderPath == null) {
				return false;
			}
			// The result reflects only the final removal of the folder itself; failures on
			// children surface only as that delete failing.
			deleteAllFile(folderPath); // 删除完里面所有内容
			File file = new File(folderPath);
			return file.delete(); // 删除空文件夹
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除指定文件夹下所有文件
	 * 
	 * @param path
	 *            文件夹绝对路径
	 * */
	public static void deleteAllFile(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (!file.exists()) { // 项目不存在直接return
			return;
		}
		if (!file.isDirectory()) { // 文件存不是文件夹直接return
			return;
		}
		String[] list = file.list();
		File tempFile = null;
		for (int i = 0; i < list.length; i++) {
			// Avoids a doubled separator when path already ends with one, e.g. "/tmp/skins/" plus
			// "a.png" gives "/tmp/skins/a.png".
			if (path.endsWith(File.separator)) {
				tempFile = new File(path + list[i]);
			} else {
				tempFile = new File(path + File.separator + list[i]);
			}
			if (tempFile.isFile()) { // 删除文件
				tempFile.delete();
			}
			if (tempFile.isDirectory()) { // 递归调用，删除文件夹，文件夹必须是空
				deleteAllFile(path + File.separator + list[i]);
				deleteFolder(path + File.separator + list[i]);
			}
		}
	}

	/**
	 * 修改文件名字或者文件夹名字
	 * 
	 * @param filePath
	 *            要修改的文件或者文件夹路径
	 * @param newName
	 *            新的文件名字或者文件夹名字
	 * @return void
	 */
	public static void renameFileOrFolder(String filePath, String newName) {
		if (filePath == null) {
			return;
		}
		File file = new File(filePath);
		// newName is resolved against the original parent, so the entry is renamed inside its own
		// folder; the boolean from renameTo is discarded, so a failed rename gives no sign.
		File newFile = new File(file.getParentFile(), newName);
		file.renameTo(newFile);
	}

	/**
	 * Returns the filename extension without the point (.)
	 */
	public static String getExtensionWithoutPoint(File file) {
		if (null == file) {
			throw new NullPointerException("The param file is null");
		}
		String filename = file.getName();
		if (filename != null) {
			// Only the last dot counts: "archive.tar.gz" gives "gz" and "Photo.PNG" gives "png"; a
			// name with no dot gives null.
			int lastIndexOfExtension = filename.lastIndexOf('.');
			if (lastIndexOfExtension >= 0) {
				return filename.substring(lastIndexOfExtension + 1)
						.toLowerCase();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns the filename extension including the point (.)
	 */
	public static String getExtension(File file) {
		if (null == file) {
			throw new NullPointerException("The param file is null");
		}
		String filename = file.getName();
		if (filename != null) {
			int lastIndexOfExtension = filename.lastIndexOf('.');
			if (lastIndexOfExtension >= 0) {
				// Keeps the dot, so "Photo.PNG" gives ".png".
				return filename.substring(lastIndexOfExtension).toLowerCase();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns the filename without extension.
	 */
	public static String getNameWithoutExten(File file) {
		if (null == file) {
			throw new NullPointerException("The param file is null");
		}
		String filename = file.getName();
		if (filename != null) {
			int lastIndexOfExtension = filename.lastIndexOf('.');
			// The base is lower-cased too, so "Photo.PNG" gives "photo"; ".bashrc" gives an empty
			// string because its dot is at index 0, and a name without a dot gives null rather
			// than the name.
			if (lastIndexOfExtension >= 0) {
				return filename.substring(0, lastIndexOfExtension)
						.toLowerCase();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 返回dir下直接子目录和文件（不包含dir）的名字，没有子目录和文件的时候，返回空列表
	 * 
	 * @param dir
	 * @return
	 */
	public static ArrayList<String> getFileNamesInDir(File dir) {
		ArrayList<String> names = new ArrayList<String>();

		// Returns an empty list, never null, for a null, non-directory or empty dir, or when
		// listFiles returns null.
		if (null == dir || !dir.isDirectory()) {
			return names;
		}
		File[] files = dir.listFiles();
		if (null == files || files.length <= 0) {
			return names;
		}
		for (File file : files) {
			names.add(file.getName());
		}

		return names;
	}
}
