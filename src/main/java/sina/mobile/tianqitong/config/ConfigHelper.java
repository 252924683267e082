package sina.mobile.tianqitong.config;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class ConfigHelper {
	private FileInputStream mInputFile;
	private Properties mPropertie = new Properties();

	/**
	 * 用于获得配置文件的属性
	 * 
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public ConfigHelper(String configPath) throws FileNotFoundException,
			IOException {
		// The stream is closed even if load throws.
		mInputFile = new FileInputStream(configPath);
		try {
			// Properties.load reads ISO-8859-1, so non-Latin text must be escaped in the file.
			mPropertie.load(mInputFile);
		} finally {
			mInputFile.close();
		}
	}

	public Properties getProperties() {
		return mPropertie;
	}
}
