package sina.mobile.tianqitong.constants;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * 单实例运行：在临时目录的锁文件上加文件锁，进程结束时系统释放该锁
 */
public class SingleApplication {

	/**
	 * Kept open for the life of the process; closing the channel would release the lock.
	 */
	private static FileChannel mChannel = null;

	private SingleApplication() {
	}

	/**
	 * 尝试以给定名称占用单实例锁
	 * 
	 * @param name
	 *            应用名称（锁文件名）
	 * @return true 表示已有另一个实例在运行
	 */
	public static synchronized boolean makeSingle(String name) {
		File lockFile = new File(System.getProperty("java.io.tmpdir"), name + ".lock");
		try {
			FileChannel channel = new RandomAccessFile(lockFile, "rw").getChannel();
			FileLock lock;
			try {
				lock = channel.tryLock();
			} catch (OverlappingFileLockException e) {
				// This process already holds the lock.
				lock = null;
			} catch (IOException e) {
				channel.close();
				throw e;
			}
			if (lock == null) {
				channel.close();
				return true;
			}
			mChannel = channel;
			return false;
		} catch (IOException e) {
			// Without a usable lock file the start is not refused.
			e.printStackTrace();
			return false;
		}
	}
}
