package sina.mobile.tianqitong.skin.go;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.Log;
import sina.mobile.tianqitong.util.ZipUtil;

/**
 * 将Go Launcher皮肤转换为天气通皮肤
 */
public class GoWidget2TQT implements ICallBack {
	
	/**
	 * Maps a source view id (the text after its last '/') to the LayoutId given to its converted
	 * node. Relative-position attributes look their targets up here, so a target resolves only if
	 * its id was converted earlier. The map lives as long as the object and is not cleared between
	 * conversions.
	 */
	private HashMap<String, String> mNodeMap = new HashMap<String, String>();
	/**
	 * Output folder for the converted skin, ending with a separator so file names can be appended
	 * directly; set by transformSkin and read by the three task classes when their threads run.
	 */
	private String mSkinTempPath;
	private String mSkinName;
	private String mPkgName;
	
	/**
	 * Each call is expected to carry one result key; the else-if chain reads only the first key it
	 * finds. The archive is built and a thread waiting on this object's monitor is woken only once
	 * all three flags are true. A false result stores false in its flag, so no zip is made and no
	 * notify happens.
	 */
	@SuppressWarnings("unused")
	@Override
	public void execute(HashMap<String, Boolean> map) {
		if (map.containsKey("LayoutPort")) {
			mFlag1 = map.get("LayoutPort");
		} else if (map.containsKey("LayoutLand")) {
			mFlag2 = map.get("LayoutLand");
		} else if (map.containsKey("Drawable")) {
			mFlag3 = map.get("Drawable");
		}
		
		if (mFlag1 && mFlag2 && mFlag3) {
			// Same archive name that transformSkin uses, under temp relative to the working
			// directory.
			mPkgName = "temp" + File.separator + mSkinName + ".zip";
			ZipUtil.compress(mSkinTempPath, mPkgName);
			synchronized (this) {
				this.notify(); // 唤醒等待打包完成的线程
			}
		}
	}
	
	/**
	 * 反编译go皮肤包，返回解压缩后的文件夹名称
	 * @param goWidgetPkg	go皮肤包
	 * @return 		go皮肤包解压缩后文件夹的名称
	 */
	public String decompileGoWidjetApk(File goWidgetPkg) {
		try {
			// Paths are built from the JVM working directory ("user.dir"), so both
			// tool/apktool.bat and the temp folder are expected beneath it.
			Properties info = System.getProperties();
			String rootPath = info.getProperty("user.dir") + File.separator;

			File temp = new File(rootPath + File.separator + "temp");
			if (!temp.exists() || !temp.isDirectory()) {
				temp.mkdirs();
			}
			// Picks the first free name: temp.apk, then temp1.apk, temp2.apk and so on. With
			// temp.apk and temp1.apk present, the copy becomes temp2.apk and newName is "temp2",
			// which is also the name of the unpack folder.
			String name = "temp";
			int count = 1;
			File goWidget = new File(temp.getPath() + File.separator + name + ".apk");
			String newName = name;
			while (goWidget.exists()) {
				newName = name + count++;
				goWidget = new File(temp.getPath() + File.separator + newName + ".apk");
			}
			try {
				// A copy failure is only printed; apktool is still run on whatever is at that
				// path.
				FileUtil.copyFile(goWidgetPkg, goWidget);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			// 执行反编译go皮肤包命令
			String cmd = rootPath + "tool" + File.separator + "apktool.bat";
			String destPath = temp.getPath() + File.separator + newName;
			// Runs apktool's "d" command on the copied apk with the destination folder; waitFor
			// blocks until the tool exits.
			String[] cmds = new String[] { cmd, "d", goWidget.getPath(),
					destPath };
			Process process = Runtime.getRuntime().exec(cmds);
			int ret = process.waitFor();

			// The success path and the non-zero exit path both return newName, so the result does
			// not show whether unpacking worked. Only an IOException or InterruptedException from
			// launching or waiting reaches the fallback below.
			if (0 == ret) {
				return newName;
			}
			
			return newName;
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// Fallback: the original package's file name without its extension.
		return FileUtil.getNameWithoutExten(goWidgetPkg);
	}
	
	/**
	 * 生成天气通皮肤的布局、图片和cfg.xml文件，并打包为zip
	 * @param skinName 皮肤名称
	 */
	public File transformSkin(String skinName, String type, String dataSrc) {
		mSkinName = skinName;
		String path = "temp" + File.separator + dataSrc + File.separator + "res" + File.separator;
		// With dataSrc "temp2" this yields temp/temp2/res/temp2/, a folder inside the unpacked res
		// directory.
		mSkinTempPath = createTempDir(path, dataSrc);
		// Layout conversion runs first because parsing is what fills mNodeMap.
		boolean flag1 = createLayoutXml(path, type, mSkinTempPath);
		boolean flag2 = createDrawableDir(path + File.separator + "drawable-hdpi" + File.separator, mSkinTempPath);
		// cfg.xml is written only when both the layout and the drawables succeed. The landscape
		// layout and the zip are produced either way, so the returned archive can lack cfg.xml.
		if (flag1 && flag2) {
			createCfg(skinName, type, mSkinTempPath);
		}
		createLandLayout(mSkinTempPath, type, "layout-land-hdpi.xml");
		mPkgName = "temp" + File.separator + mSkinName + ".zip";
		ZipUtil.compress(mSkinTempPath, mPkgName);
		// Returns the archive path whether or not compression succeeded.
		return new File(mPkgName);
	}
	
	/**
	 * 循环解析出APK中的所有节点信息
	 * @param element APK中当前的节点
	 * @param newRoot 天气通皮肤文件中当前的节点
	 */
	private void parseElements(Element element, Element newRoot) {
		// Converts only the children of the given element, not the element itself. Children of a
		// RelativeLayout are flattened: their descendants go straight under the same newRoot, so
		// nesting is lost. Any other element type is skipped together with its whole subtree.
		@SuppressWarnings("unchecked")
		Iterator<Element> rootIterator = element.elementIterator();
		while (rootIterator.hasNext()) {
			Element el = rootIterator.next();
    		String typeName = el.getName(); 
    		if ("RelativeLayout".equals(typeName)) {
    			parseElements(el, newRoot);
    		} else if ("ImageView".equals(typeName)) {
    			parseAttribute(el, newRoot);
    		} else if ("TextView".equals(typeName)) {
    			parseAttribute(el, newRoot);
    		}
		}
	}
	
	/**
	 * 解析并生成XML节点
	 * @param element APK中的节点
	 * @param root 天气通皮肤文件中的父节点
	 */
	@SuppressWarnings("unchecked")
	private void parseAttribute(Element element, Element root) {
		// The new node is appended to root before its attributes are read; tansformGo2TQT removes
		// it again when the id is unknown or the view is hidden. A TextView whose id exactly
		// equals one of the five listed ids becomes a TextArea, otherwise a Text. This is an
		// equality test, unlike the substring tests in tansformGo2TQT.
		Iterator<Attribute> attributeIterator = element.attributeIterator();
		Element newElement = null;
		if ("ImageView".equals(element.getName())) {
			newElement = root.addElement("Image");
			tansformGo2TQT(attributeIterator, newElement, root);
		} else if ("TextView".equals(element.getName())) {
			// A TextView with no id attribute gives null here and becomes plain Text.
			String id = element.attributeValue("id");
			id = (null == id) ? null : getIdString(id);
			if (GoWidgetText.DATE.equals(id) || GoWidgetText.DATE_NL.equals(id) 
					|| GoWidgetText.HIGH_TEMP.equals(id) || GoWidgetText.WEATHER_NOW_TEMP.equals(id) 
					|| GoWidgetText.WEATHER_NOW_TEMP_M.equals(id)) {
				newElement = root.addElement("TextArea");
			} else {
				newElement = root.addElement("Text");
			}
			tansformGo2TQT(attributeIterator, newElement, root);
		} else if ("RelativeLayout".equals(element.getName())) {
			
		}
	}
	
	/**
	 * Walks the source attributes in document order and copies each one onto the new node. hPoint
	 * and vPoint collect the horizontal and vertical anchor sides and are merged into DatumPoint
	 * at the end. dom4j's addAttribute replaces an existing value, so a later attribute can
	 * overwrite DatumHLine, DatumVLine or DatumPoint set by an earlier one. An early return skips
	 * adapterAttribute and leaves the node removed.
	 */
	private void tansformGo2TQT(Iterator<Attribute> attributeIterator,
			Element newElement, Element root) {
		String hPoint = null;
		String vPoint = null;
		while (attributeIterator.hasNext()) {
			Attribute attribute = attributeIterator.next();
			String attributeName = attribute.getName();
			String attributeValue = attribute.getValue();
			
			// Ids are matched by substring and the first matching branch wins. When one id
			// constant is contained in another, branch order decides the mapping, so reordering
			// these branches can change results. Each branch records the id in mNodeMap so later
			// nodes can anchor to this one.
			if ("id".equals(attributeName)) {
				if (attributeValue.contains(GoWidgetImage.BACKGROUND)) {
					newElement.addAttribute("LayoutId", "bg");
					mNodeMap.put(getIdString(attributeValue), "bg");
					newElement.addAttribute("DatumHLine", "hcenter");
					newElement.addAttribute("DatumVLine", "vcenter");
					newElement.addAttribute("DatumPoint", "hcenter|vcenter");
					newElement.addAttribute("Src", "bg.png");
				} else if (attributeValue.contains(GoWidgetImage.BACKGROUND_M)) {
					newElement.addAttribute("LayoutId", "bg");
					mNodeMap.put(getIdString(attributeValue), "bg");
					newElement.addAttribute("DatumHLine", "hcenter");
					newElement.addAttribute("DatumVLine", "vcenter");
					newElement.addAttribute("DatumPoint", "hcenter|vcenter");
					newElement.addAttribute("Src", "widget_m_bg.png");
				} else if (attributeValue.contains(GoWidgetImage.WEATHER_ICON) || attributeValue.contains(GoWidgetImage.WEATHER_ICON_M)) {
					newElement.addAttribute("FunctionId", "c_weather_icon");
					newElement.addAttribute("LayoutId", "c_weather_icon");
					mNodeMap.put(getIdString(attributeValue), "c_weather_icon");
					newElement.addAttribute("DatumHLine", "left");
					newElement.addAttribute("DatumVLine", "top");
					newElement.addAttribute("DatumPoint", "left|top");
					// This Prefix matches the live_weather_icon_<suffix>.png names that
					// createDrawableDir writes.
					newElement.addAttribute("Prefix", "live_weather_icon");
				} else if (attributeValue.contains(GoWidgetImage.WEATHER_AM_PM)) {
					newElement.addAttribute("FunctionId", "clock_ampm");
					newElement.addAttribute("LayoutId", "clock_ampm");
					mNodeMap.put(getIdString(attributeValue), "clock_ampm");
					newElement.addAttribute("DatumHLine", "left");
					newElement.addAttribute("DatumVLine", "top");
					newElement.addAttribute("DatumPoint", "left|top");
					newElement.addAttribute("Prefix", "clock_ampm");
				} else if (attributeValue.contains(GoWidgetImage.TIME_BG)) {
					newElement.addAttribute("LayoutId", "timeboard");
					mNodeMap.put(getIdString(attributeValue), "timeboard");
					newElement.addAttribute("DatumHLine", "left");
					newElement.addAttribute("DatumVLine", "top");
					newElement.addAttribute("DatumPoint", "left|top");
				} else if (attributeValue.contains(GoWidgetImage.TIME_DOT)) {
					newElement.addAttribute("LayoutId", "timedot");
					mNodeMap.put(getIdString(attributeValue), "timedot");
					newElement.addAttribute("DatumHLine", "left");
					newElement.addAttribute("DatumVLine", "top");
					newElement.addAttribute("DatumPoint", "left|top");
				} else if (attributeValue.contains(GoWidgetImage.TIME_NUM_1)) {
					// The clock Prefixes match the clock_xx_<digit>.png files that
					// createDrawableDir copies from the widget_num images.
					newElement.addAttribute("FunctionId", "clock_hd");
					newElement.addAttribute("LayoutId", "clock_hd");
					mNodeMap.put(getIdString(attributeValue), "clock_hd");
					newElement.addAttribute("DatumHLine", "left");
					newElement.addAttribute("DatumVLine", "top");
					newElement.addAttribute("DatumPoint", "left|top");
					newElement.addAttribute("Prefix", "clock_hd");
				} else if (attributeValue.contains(GoWidgetImage.TIME_NUM_2)) {
					newElement.addAttribute("FunctionId", "clock_hu");
					newElement.addAttribute("LayoutId", "clock_hu");
					mNodeMap.put(getIdString(attributeValue), "clock_hu");
					newElement.addAttribute("DatumHLine", "left");
					newElement.addAttribute("DatumVLine", "top");
					newElement.addAttribute("DatumPoint", "left|top");
					newElement.addAttribute("Prefix", "clock_hu");
				} else if (attributeValue.contains(GoWidgetImage.TIME_NUM_3)) {
					newElement.addAttribute("FunctionId", "clock_md");
					newElement.addAttribute("LayoutId", "clock_md");
					mNodeMap.put(getIdString(attributeValue), "clock_md");
					newElement.addAttribute("DatumHLine", "left");
					newElement.addAttribute("DatumVLine", "top");
					newElement.addAttribute("DatumPoint", "left|top");
					newElement.addAttribute("Prefix", "clock_md");
				} else if (attributeValue.contains(GoWidgetImage.TIME_NUM_4)) {
					newElement.addAttribute("FunctionId", "clock_mu");
					newElement.addAttribute("LayoutId", "clock_mu");
					mNodeMap.put(getIdString(attributeValue), "clock_mu");
					newElement.addAttribute("DatumHLine", "left");
					newElement.addAttribute("DatumVLine", "top");
					newElement.addAttribute("DatumPoint", "left|top");
					newElement.addAttribute("Prefix", "clock_mu");
				} else if (attributeValue.contains(GoWidgetText.CITY) || attributeValue.contains(GoWidgetText.CITY_M)) {
					newElement.addAttribute("FunctionId", "city_name");
					newElement.addAttribute("LayoutId", "city_name");
					mNodeMap.put(getIdString(attributeValue), "city_name");
				} else if (attributeValue.contains(GoWidgetText.DATE)) {
					newElement.addAttribute("Text", "{yyyy}-{mm}-{dd}");
					newElement.addAttribute("LayoutId", "widget_date");
					mNodeMap.put(getIdString(attributeValue), "widget_date");
				} else if (attributeValue.contains(GoWidgetText.DATE_NL)) {
					newElement.addAttribute("Text", "{chn_m}{chn_d}");
					newElement.addAttribute("LayoutId", "widget_nl_date");
					mNodeMap.put(getIdString(attributeValue), "widget_nl_date");
				} else if (attributeValue.contains(GoWidgetText.HIGH_LOW_SEP)) {
					root.remove(newElement);
					return;
				} else if (attributeValue.contains(GoWidgetText.HIGH_TEMP)) {
					newElement.addAttribute("Text", "{hltemperature}℃");
					newElement.addAttribute("LayoutId", "hltemperature");
					mNodeMap.put(getIdString(attributeValue), "hltemperature");
				} else if (attributeValue.contains(GoWidgetText.LOW_TEMP)) {
					root.remove(newElement);
					return;
				} else if (attributeValue.contains(GoWidgetText.WEATHER)) {
					newElement.addAttribute("FunctionId", "c_weather");
					newElement.addAttribute("LayoutId", "c_weather");
					mNodeMap.put(getIdString(attributeValue), "c_weather");
				} else if (attributeValue.contains(GoWidgetText.WEATHER_NOW_TEMP) || attributeValue.contains(GoWidgetText.WEATHER_NOW_TEMP_M)) {
					newElement.addAttribute("Text", "{temperature}℃");
					newElement.addAttribute("LayoutId", "temperature");
					mNodeMap.put(getIdString(attributeValue), "temperature");
				} else if (attributeValue.contains(GoWidgetText.WEEK)) {
					newElement.addAttribute("FunctionId", "w1");
					newElement.addAttribute("LayoutId", "w1");
					mNodeMap.put(getIdString(attributeValue), "w1");
				} else {
					root.remove(newElement);
					return;
				}
			} else if ("layout_width".equals(attributeName)) {
				// Only fixed sizes are copied. A value like "48.0dip" becomes "48" by cutting at
				// the last '.', so fixed values must contain a '.' or substring throws.
				if (!("fill_parent".equals(attributeValue)) && !("wrap_content".equals(attributeValue)) 
						 && !("match_parent".equals(attributeValue)) ) {
					newElement.addAttribute("w", attributeValue.substring(0, attributeValue.lastIndexOf(".")));
				}
			} else if ("layout_height".equals(attributeName)) {
				if (!("fill_parent".equals(attributeValue)) && !("wrap_content".equals(attributeValue)) 
						&& !("match_parent".equals(attributeValue)) ) {
					newElement.addAttribute("h", attributeValue.substring(0, attributeValue.lastIndexOf(".")));
				}
			} else if ("layout_centerHorizontal".equals(attributeName)) {
				if (Boolean.parseBoolean(attributeValue)) {
					newElement.addAttribute("DatumHLine", "hcenter");
				}
			} else if ("layout_centerVertical".equals(attributeName)) {
				if (Boolean.parseBoolean(attributeValue)) {
					newElement.addAttribute("DatumVLine", "vcenter");
				}
			} else if (attributeName.contains("layout_alignParent")) {
				if ("layout_alignParentBottom".equals(attributeName)) {
					if (Boolean.parseBoolean(attributeValue)) {
						vPoint = "bottom";
					}
				} else if ("layout_alignParentLeft".equals(attributeName)) {
					if (Boolean.parseBoolean(attributeValue)) {
						hPoint = "left";
					}
				} else if ("layout_alignParentTop".equals(attributeName)) {
					if (Boolean.parseBoolean(attributeValue)) {
						vPoint = "top";
					}
				} else if ("layout_alignParentRight".equals(attributeName)) {
					if (Boolean.parseBoolean(attributeValue)) {
						hPoint = "right";
					}
				}
			} else if ("layout_marginBottom".equals(attributeName)) {
				// Bottom and right margins go through parseInt, which flips the sign ("10.0dip"
				// becomes "-10"), while left and top margins keep theirs. The DatumPoint set here
				// is later replaced by adapterAttribute, because vPoint is now set.
				newElement.addAttribute("OffsetY", parseInt(attributeValue));
				newElement.addAttribute("DatumVLine", "bottom");
				newElement.addAttribute("DatumPoint", "left|bottom");
				vPoint = "bottom";
			} else if ("layout_marginLeft".equals(attributeName)) {
				// Example: "12.0dip" gives OffsetX "12".
				newElement.addAttribute("OffsetX", attributeValue.substring(0, attributeValue.lastIndexOf(".")));
				newElement.addAttribute("DatumHLine", "left");
				newElement.addAttribute("DatumPoint", "left|top");
				hPoint = "left";
			} else if ("layout_marginRight".equals(attributeName)) {
				newElement.addAttribute("OffsetX", parseInt(attributeValue));
				newElement.addAttribute("DatumHLine", "right");
				newElement.addAttribute("DatumPoint", "right|top");
				hPoint = "right";
			} else if ("layout_marginTop".equals(attributeName)) {
				newElement.addAttribute("OffsetY", attributeValue.substring(0, attributeValue.lastIndexOf(".")));
				newElement.addAttribute("DatumVLine", "top");
				newElement.addAttribute("DatumPoint", "left|top");
				vPoint = "top";
			} else if (attributeName.contains("layout_to")) {
				if ("layout_toLeftOf".equals(attributeName)) {
					if (!mNodeMap.isEmpty()) {
						if (mNodeMap.containsKey(getIdString(attributeValue))) {
							newElement.addAttribute("DatumHLineLayoutId", mNodeMap.get(getIdString(attributeValue)));
							newElement.addAttribute("DatumHLine", "left");
							hPoint = "right";
						}
					}
				} else if ("layout_toTopOf".equals(attributeName)) {
					if (!mNodeMap.isEmpty()) {
						if (mNodeMap.containsKey(getIdString(attributeValue))) {
							newElement.addAttribute("DatumVLineLayoutId", mNodeMap.get(getIdString(attributeValue)));
							newElement.addAttribute("DatumVLine", "top");
							vPoint = "top";
						}
					}
				} else if ("layout_toRightOf".equals(attributeName)) {
					if (!mNodeMap.isEmpty()) {
						if (mNodeMap.containsKey(getIdString(attributeValue))) {
							// For date and lunar-date targets, the anchor is the last placeholder
							// of the target's template (dd or chn_d) rather than its LayoutId. A
							// high-temperature target gives "hltemperature_degree".
							if (attributeValue.contains(GoWidgetText.DATE)) {
								newElement.addAttribute("DatumHLineLayoutId", "dd");
								newElement.addAttribute("DatumHLine", "right");
							} else if (attributeValue.contains(GoWidgetText.DATE_NL)) {
								newElement.addAttribute("DatumHLineLayoutId", "chn_d");
								newElement.addAttribute("DatumHLine", "right");
							} else if (attributeValue.contains(GoWidgetText.HIGH_TEMP)) {
								// This uses the target's LayoutId plus "_degree".
								String layoutId = mNodeMap.get(getIdString(attributeValue));
								newElement.addAttribute("DatumHLineLayoutId", layoutId + "_degree");
								newElement.addAttribute("DatumHLine", "right");
							} else {
								newElement.addAttribute("DatumHLineLayoutId", mNodeMap.get(getIdString(attributeValue)));
								newElement.addAttribute("DatumHLine", "right");
							}
							hPoint = "left";
						}
					}
				} else if ("layout_toBottomOf".equals(attributeName)) {
					if (!mNodeMap.isEmpty()) {
						if (mNodeMap.containsKey(getIdString(attributeValue))) {
							newElement.addAttribute("DatumVLineLayoutId", mNodeMap.get(getIdString(attributeValue)));
							newElement.addAttribute("DatumVLine", "bottom");
							vPoint = "bottom";
						}
					}
				}
			} else if ("src".equals(attributeName)) {
				// "@drawable/foo" becomes "foo.png", the name createDrawableDir keeps for images
				// it copies unchanged.
				newElement.addAttribute("Src", getIdString(attributeValue) + ".png");
			} else if ("visibility".equals(attributeName)) {
				if ("invisible".equals(attributeValue) || "gone".equals(attributeValue)) {
					root.remove(newElement);
					return;
				}
			} else if ("textColor".equals(attributeName)) {
				// Drops the first character, so "#ffffffff" becomes "ffffffff".
				newElement.addAttribute("TextColor", attributeValue.substring(1, attributeValue.length()));
			} else if ("textSize".equals(attributeName)) {
				newElement.addAttribute("TextSize", attributeValue.substring(0, attributeValue.lastIndexOf(".")));
			}
		}
		// Reached only when no attribute caused the node to be removed.
		adapterAttribute(hPoint, vPoint, newElement);
	}
	
	/**
	 * 适配横竖屏属性
	 */
	private void adapterAttribute(String hPoint, String vPoint, Element newElement) {
		// Fills a missing side with a default: left horizontally, top vertically. Example: hPoint
		// "right" with vPoint null gives "right|top". When both are null, any DatumPoint already
		// set by the id branch stays.
		if (null != hPoint && null != vPoint) {
			newElement.addAttribute("DatumPoint", hPoint + "|" + vPoint);
		} else if (null == hPoint && null != vPoint) {
			newElement.addAttribute("DatumPoint", "left|" + vPoint);
		} else if (null != hPoint && null == vPoint) {
			newElement.addAttribute("DatumPoint", hPoint + "|top");
		}
	}
	
	/**
	 * 生成cfg.xml文件
	 */
	private void createCfg(String skinName, String type, String path) {
		// FileNotFoundException and UnsupportedEncodingException are subclasses of IOException, so
		// they must be caught first. Any failure is only printed, and the caller is not told.
		try {
			Document doc = DocumentHelper.createDocument();
			Element root = doc.addElement("AppWidget");
			root.addAttribute("Name", skinName);
			root.addAttribute("Author", "天气通网友");
			root.addAttribute("Version", "1");
			root.addAttribute("Type", type);
			// ButtonFrame is "1" only for the 4x2 type.
			root.addAttribute("ButtonFrame", "4x2".equals(type) ? "1" : "0");

			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			try (FileOutputStream out = new FileOutputStream(path + "/cfg.xml")) {
				XMLWriter xmlw = new XMLWriter(out, format);
				xmlw.write(doc);
				xmlw.close();
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Adds 70 Button entries for the 4x2 type and 32 for any other, indexed from 0, each opening
	 * the app's main activity.
	 */
	private void addDefaultButton(Element root, String type) {
		int leng = "4x2".equals(type) ? 70 : 32;
		for (int i = 0; i < leng; i++) {
			Element defaultButton = root.addElement("Button");
			defaultButton.addAttribute("Idx", i + "");
			defaultButton.addAttribute("FunctionId", "app");
			defaultButton.addAttribute("PkgName", "sina.mobile.tianqitong");
			defaultButton.addAttribute("ActivityName", "sina.mobile.tianqitong.main.MainActivity");
		}
	}
	
	/**
	 * 转换布局设计文件由go到天气通资源
	 * @param path go皮肤res目录的路径
	 */
	@SuppressWarnings("unchecked")
	private boolean createLayoutXml(String path, String type, String skinTempPath) {
		try {
			// The type picks which source layout is read; any value other than "4x2" uses the m
			// variant.
			String srcFile = "4x2".equals(type) ? "appwidget_provider_trans.xml" : "appwidget_m_provider_trans.xml";
			InputStream inputStream = new FileInputStream(path + "layout-hdpi" + File.separator + srcFile);
			byte[] bytes = inputstream2Byte(inputStream);
			// Decodes the bytes with the platform default charset.
			String xmlString = new String(bytes);
			SAXReader reader = new SAXReader();
			// 不加载外部实体
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
		    Document document = reader.read(new StringReader(xmlString));
		    Element element = document.getRootElement();
			// 创建Document对象
			Document doc = DocumentHelper.createDocument();
			// 添加根节点
			Element newRoot = doc.addElement("Layout");
			// 解析APK中的节点
			parseElements(element, newRoot);
			// 添加默认button对象
			addDefaultButton(newRoot, type);
			
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			// A write failure is logged, and the method reports failure.
			try (FileOutputStream out = new FileOutputStream(skinTempPath + "layout-port-hdpi.xml")) {
				XMLWriter xmlWriter = new XMLWriter(out, format);
				xmlWriter.write(doc);
				xmlWriter.close();
				return true;
			} catch (Exception e) {
				Log.error(e);
			}
			return false;
		} catch (DocumentException ex) {
		} catch (FileNotFoundException ex) {
		} catch (IOException ex) {
		}
		// Parse errors, a missing source file and read failures all return false without logging.
		return false;
	}
	
	/**
	 * 生成横屏布局文件
	 */
	private void createLandLayout(String path, String type, String fileName) {
		// Builds a fixed layout holding one centred white message and the default buttons; nothing
		// from the source skin is used.
		try {
			Document doc = DocumentHelper.createDocument();
			Element root = doc.addElement("Layout");
			Element text = root.addElement("Text");
			text.addAttribute("DatumHLine", "hcenter");
			text.addAttribute("DatumVLine", "vcenter");
			text.addAttribute("DatumPoint", "hcenter|vcenter");
			text.addAttribute("Text", "天气通猜测，你的手机是横着了，拿正了就能看到了");
			// Same hex form without '#' that tansformGo2TQT produces for TextColor.
			text.addAttribute("TextColor", "ffffffff");
			text.addAttribute("TextSize", "14");
			
			// 创建缺省按钮
			addDefaultButton(root, type);
			
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			try (FileOutputStream out = new FileOutputStream(path + fileName)) {
				XMLWriter xmlw = new XMLWriter(out, format);
				xmlw.write(doc);
				xmlw.close();
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 复制go皮肤文件到temp目录
	 */
	private boolean createDrawableDir(String srcPath, String dstPath) {
		try {
			// Both output folders are created up front. Only the background is copied to the
			// landscape folder; every other image goes to the portrait one.
			String newPath = dstPath + "drawable-port-hdpi" + File.separator;
			String newPath1 = dstPath + "drawable-land-hdpi" + File.separator;
			File newDir = new File(newPath);
			File newDir1 = new File(newPath1);
			if (!newDir1.exists() || !newDir1.isDirectory()) {
				newDir1.mkdirs();
			}
			if (!newDir.exists() || !newDir.isDirectory()) {
				newDir.mkdirs();
			}
			
			File dir = new File(srcPath);
			// listFiles gives null when the folder is missing. The loop then throws, and the outer
			// catch returns false.
			File[] files = dir.listFiles();
			for (File file : files) {
				if (file.getName().contains("widget_l_bg")) {
					FileUtil.copyFile(file, new File(newPath + "bg.png"));
					FileUtil.copyFile(file, new File(newPath1 + "bg.png"));
				} else if (file.getName().contains("widget_num")) {
					String name = FileUtil.getNameWithoutExten(file);
					// The digit is the text after the last '_', so widget_num_7 gives 7. A
					// non-numeric suffix throws, which stops the remaining copies and returns
					// false.
					int num = Integer.parseInt(name.substring(name.lastIndexOf("_") + 1, name.length()));
					// Each digit goes only to the slots that use it: clock_hd gets 0 to 2,
					// clock_md 0 to 5, and clock_hu and clock_mu 0 to 9. Numbers outside 0 to 9
					// are ignored.
					switch (num) {
					case 0:
						FileUtil.copyFile(file, new File(newPath + "clock_hd_0.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_hu_0.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_md_0.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_mu_0.png"));
						break;
					case 1:
						FileUtil.copyFile(file, new File(newPath + "clock_hd_1.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_hu_1.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_md_1.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_mu_1.png"));
						break;
					case 2:
						FileUtil.copyFile(file, new File(newPath + "clock_hd_2.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_hu_2.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_md_2.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_mu_2.png"));
						break;
					case 3:
						FileUtil.copyFile(file, new File(newPath + "clock_hu_3.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_md_3.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_mu_3.png"));
						break;
					case 4:
						FileUtil.copyFile(file, new File(newPath + "clock_hu_4.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_md_4.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_mu_4.png"));
						break;
					case 5:
						FileUtil.copyFile(file, new File(newPath + "clock_hu_5.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_md_5.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_mu_5.png"));
						break;
					case 6:
						FileUtil.copyFile(file, new File(newPath + "clock_hu_6.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_mu_6.png"));
						break;
					case 7:
						FileUtil.copyFile(file, new File(newPath + "clock_hu_7.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_mu_7.png"));
						break;
					case 8:
						FileUtil.copyFile(file, new File(newPath + "clock_hu_8.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_mu_8.png"));
						break;
					case 9:
						FileUtil.copyFile(file, new File(newPath + "clock_hu_9.png"));
						FileUtil.copyFile(file, new File(newPath + "clock_mu_9.png"));
						break;
					default:
						break;
					}
				} else if (file.getName().contains("wwam")) {
					FileUtil.copyFile(file, new File(newPath + "clock_ampm_am.png"));
				} else if (file.getName().contains("wwpm")) {
					FileUtil.copyFile(file, new File(newPath + "clock_ampm_pm.png"));
				} else {
					// Other images keep their own names, so they line up with Src values formed as
					// <name>.png.
					FileUtil.copyFile(file, new File(newPath + file.getName()));
				}
			}
			// Icons come from a folder relative to the working directory. Each is renamed by the
			// suffix after its last '_', so icon_12.png becomes live_weather_icon_12.png.
			File[] weatherIcons = new File("resource/weather_icon_for_go/").listFiles();
			for (File icon : weatherIcons) {
				String name = FileUtil.getNameWithoutExten(icon);
				String newName = "live_weather_icon_" + name.substring(name.lastIndexOf("_") + 1, name.length()) + ".png";
				FileUtil.copyFile(icon, new File(newPath + newName));
			}
			
    		return true;
    	} catch (Exception e) {
    		return false;
    	}
	}
	
	/**
	 * Runs createLayoutXml on its own thread and reports the result under "LayoutPort".
	 * mSkinTempPath is read when the thread runs, so it must be set before the task starts.
	 */
	private class CreateLayoutPortXmlTask {

		public void executeTask(final String path, final String type,
				final ICallBack callBack) {
			new Thread() {
				public void run() {
					boolean result = createLayoutXml(path, type, mSkinTempPath);
					HashMap<String, Boolean> map = new HashMap<String, Boolean>(1);
					map.put("LayoutPort", result);
					callBack.execute(map);
				}
			}.start();
		}
	}

	/**
	 * Writes the landscape layout on a new thread and always reports true under "LayoutLand",
	 * since createLandLayout only prints its errors.
	 */
	private class CreateLayoutLandXmlTask {

		public void executeTask(final String type, final ICallBack callBack) {
			new Thread() {
				public void run() {
					createLandLayout(mSkinTempPath, type, "layout-land-hdpi.xml");
					HashMap<String, Boolean> map = new HashMap<String, Boolean>(1);
					map.put("LayoutLand", true);
					callBack.execute(map);
					}
			}.start();
		}
	}

	/**
	 * Copies the drawables on a new thread and reports under "Drawable"; path is the res folder,
	 * without the drawable-hdpi part.
	 */
	private class CreateDrawableDirTask {

		public void executeTask(final String path, final ICallBack callBack) {
			new Thread() {
				public void run() {
					boolean result = createDrawableDir(path + File.separator
							+ "drawable-hdpi" + File.separator, mSkinTempPath);
					HashMap<String, Boolean> map = new HashMap<String, Boolean>(1);
					map.put("Drawable", result);
					callBack.execute(map);
				}
			}.start();
		}
	}
	
	
	/**
	 * One flag per step reported to execute, in the order LayoutPort, LayoutLand, Drawable; all
	 * start false.
	 */
	private boolean mFlag1 = false;
	private boolean mFlag2 = false;
	private boolean mFlag3 = false;

	/**
	 * Reads in 1 KB chunks until read returns 0 or -1, then closes both streams, so the caller
	 * must not reuse the input.
	 */
	private byte[] inputstream2Byte(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int len = 0;

		while ((len = in.read(b)) > 0) {
			out.write(b, 0, len);
		}
		out.close();
		in.close();
		byte[] data = out.toByteArray();

		return data;
	}
	
	/**
	 * Cuts at the last '.' and negates: "10.0dip" gives "-10", "-4.0dip" gives "4", and "0.0dip"
	 * gives "-0". A value without a '.' or with a non-integer part throws.
	 */
	private String parseInt(String str) {
		String temp = str.substring(0, str.lastIndexOf("."));
		int num = Integer.parseInt(temp);
		if (num >= 0) {
			return "-" + num;
		}
		return Math.abs(num) + "";
	}
	
	/**
	 * Returns the text after the last '/', so "@+id/city" gives "city"; a value with no '/' is
	 * returned whole.
	 */
	private String getIdString(String attributeValue) {
		return attributeValue.substring(attributeValue.lastIndexOf("/") + 1, attributeValue.length());
	}

	/**
	 * Creates the folder if needed. The returned path ends with a separator, which callers rely on
	 * when appending file names.
	 */
	private String createTempDir(String path, String skinName) {
		String skinTempPath = path + skinName + File.separator;
		File skinTempDir = new File(skinTempPath);
		if (!skinTempDir.exists() || !skinTempDir.isDirectory()) {
			skinTempDir.mkdirs();
		}
		return skinTempPath;
	}
}
