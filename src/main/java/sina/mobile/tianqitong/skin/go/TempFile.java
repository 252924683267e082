/*
 * Keeps one shared list of paths and, on demand, deletes each one as a file or a folder through
 * FileUtil.
 */
package sina.mobile.tianqitong.skin.go;

import java.io.File;
import java.util.ArrayList;

import sina.mobile.tianqitong.util.FileUtil;

/**
 * 缓存文件
 * 
 */
public class TempFile {
	private static TempFile mTempFile;
	private ArrayList<String> mList;

	/**
	 * Lazy singleton, synchronized so two first calls cannot create two lists.
	 */
	public static synchronized TempFile getInstance() {
		if (null == mTempFile) {
			mTempFile = new TempFile();
		}
		return mTempFile;
	}

	private TempFile() {
		mList = new ArrayList<String>();
	}

	public void addFile(String filePath) {
		mList.add(filePath);
	}

	public void removeFile(String filePath) {
		if (mList.contains(filePath)) {
			mList.remove(filePath);
		}
	}

	/**
	 * Skips null, empty and nonexistent paths; the list is not emptied afterwards.
	 */
	public void deleteAllFile() {
		for (String path : mList) {
			if (null != path && !"".equals(path)) {
				File file = new File(path);
				if (file.isFile()) {
					FileUtil.deleteFile(path);
				} else if (file.isDirectory()) {
					FileUtil.deleteFolder(path);
				}
			}
		}
	}
}
