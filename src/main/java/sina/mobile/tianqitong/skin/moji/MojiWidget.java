/*
 * Loads a skin's layout from setting.xml in the directory given to the constructor, using an
 * XmlPullParser. SkinInformation attributes fill this object's descriptive fields, each
 * SingleScreenSetting becomes a DrawSetting in getDrawSettings, and each DrawText or DrawPicture
 * is added to the most recent DrawSetting. Getters hold parsed values only after parseLayoutXml
 * has run.
 */
package sina.mobile.tianqitong.skin.moji;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sina.mobile.tianqitong.util.Log;

public class MojiWidget extends Layout {
	private String mName = "";
	private String mAuthor = "";
	private String mDescription = "";
	private String mDirectoryName = "";
	private String mSkinVersion = "";
	private String mSkinEngineVersion = "";
	private String mDir = "";
	

	public String getDir() {
		return mDir;
	}

	private ArrayList<DrawSetting> mDrawSettings = new ArrayList<DrawSetting>();

	public MojiWidget(String path) {
		mDir = path;
	}

	/**
	 * Returns the live list, so changes by callers show up here.
	 */
	public ArrayList<DrawSetting> getDrawSettings() {
		return mDrawSettings;
	}

	public void addDrawSetting(DrawSetting set) {
		mDrawSettings.add(set);
	}

	/**
	 * Child order matters: a DrawText or DrawPicture before the first SingleScreenSetting meets a
	 * null ds and throws NullPointerException. Each call appends to the existing settings, so
	 * calling twice doubles them.
	 */
	public void parseLayoutXml() throws XmlPullParserException, IOException {
		ArrayList<Layout> out = new ArrayList<Layout>();
		File f = new File(mDir, "setting.xml");
		// A missing file is no error: the method returns and no settings are added.
		if (!f.exists()) {
			out.clear();
			return;
		}
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(f));// 初始化
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName returns the local tag name without any prefix.
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// A null encoding lets the parser work it out from the document.
			xpp.setInput(bis, null);
			int eventType = xpp.getEventType();
			// ds is not reset on end tags, so children after a closed SingleScreenSetting still
			// attach to it.
			DrawSetting ds = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				Layout l = null;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// 解析开始标记
					if (xpp.getName().equals("SingleScreenSetting")) {
						ds = new DrawSetting();
						l = ds;
						addDrawSetting(ds);
					}
					else if(xpp.getName().equals("DrawText")){
						l = new DrawText();
						ds.addDrawText((DrawText) l);
					}
					else if(xpp.getName().equals("DrawPicture")){
						l = new DrawPicture();
						ds.addDrawPicture((DrawPicture) l);
					}
					else if(xpp.getName().equals("SkinInformation")){
						l = this;
					}
					else {
						// Other tags skip attribute reading, and the loop still advances below.
						break;
					}
					if(l==null) break;
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						String key = xpp.getAttributeName(i);
						String value = xpp.getAttributeValue(i);
						if (!l.setValue(key, value))
							; // 存在key解析失败的
					}
					out.add(l);
					break;
				case XmlPullParser.END_TAG:
					// 解析结束标记
					break;
				case XmlPullParser.TEXT:
					// 解析具体的值
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
		} finally {
			// The stream is closed on success or exception, and a failing close is swallowed so it
			// cannot replace a parse error.
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
				}
			}

		}
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String author) {
		this.mAuthor = author;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getDirectoryName() {
		return mDirectoryName;
	}

	public void setDirectoryName(String directoryName) {
		this.mDirectoryName = directoryName;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getSkinEngineVersion() {
		return mSkinEngineVersion;
	}

	public void setSkinEngineVersion(String skinEngineVersion) {
		this.mSkinEngineVersion = skinEngineVersion;
	}

	public String getSkinVersion() {
		return mSkinVersion;
	}

	public void setSkinVersion(String skinVersion) {
		this.mSkinVersion = skinVersion;
	}

	/**
	 * Logs each pair, then stores the six known keys; others are ignored and true is always
	 * returned.
	 */
	@Override
	public boolean setValue(String key, String value) {
		Log.info("SkinInformation ->"+key+":"+value);
		if (key.equals("Name")) {
			setName(value);
		}
		if (key.equals("Author")) {
			setAuthor(value);
		}
		if (key.equals("Description")) {
			setDescription(value);
		}
		if (key.equals("DirectoryName")) {
			setDirectoryName(value);
		}
		if (key.equals("SkinVersion")) {
			setSkinVersion(value);
		}
		if (key.equals("SkinEngineVersion")) {
			setSkinEngineVersion(value);
		}
		return true;
	}

}
