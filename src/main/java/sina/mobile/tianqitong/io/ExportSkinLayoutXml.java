/*
 * Rebuilds a skin layout XML file from the in-memory units of one screen, converting pixel
 * measurements back to density-independent sizes. createSkinLayoutXml first reduces the buttons to
 * one per index, preferring non-app ones. It then emits Image, Text and TextArea elements in list
 * order through the per-type add methods, followed by Button elements up to the framework's button
 * count. The per-type methods share the static datum map for alignment names and getRealSize for
 * scaling. Errors while writing are logged, not thrown.
 */
package sina.mobile.tianqitong.io;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.AppData;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.util.Log;

public class ExportSkinLayoutXml {
	/**
	 * Maps single alignment bit flags to names: horizontal flags 1, 2 and 4 and vertical flags 8,
	 * 16 and 32, so one horizontal plus one vertical flag sums to a unique combined value.
	 */
	private static final HashMap<Integer, String> mDatumMaps;
	static{
		mDatumMaps = new HashMap<Integer, String>();
		mDatumMaps.put(1, "left");
		mDatumMaps.put(32, "bottom");
		mDatumMaps.put(2, "hcenter");
		mDatumMaps.put(16, "vcenter");
		mDatumMaps.put(8, "top");
		mDatumMaps.put(4, "right");
	}
	
	/**
	 * 将整型的datumPoint转换为字符串，例如 left|vcenter
	 * 无法识别时返回null
	 */
	private static String getDatumPoint(SkinLayoutModel model) {
		// Each accepted value is one horizontal flag plus one vertical flag; for example 18 = 2 +
		// 16 gives hcenter|vcenter and 36 = 4 + 32 gives right|bottom, while a lone flag such as 1
		// is not recognised.
		if (model.getDatumPoint() == 17) {
			return mDatumMaps.get(1) + "|" + mDatumMaps.get(16);
		} else if (model.getDatumPoint() == 9) {
			return mDatumMaps.get(1) + "|" + mDatumMaps.get(8);
		} else if (model.getDatumPoint() == 33) {
			return mDatumMaps.get(1) + "|" + mDatumMaps.get(32);
		} else if (model.getDatumPoint() == 18) {
			return mDatumMaps.get(2) + "|" + mDatumMaps.get(16);
		} else if (model.getDatumPoint() == 10) {
			return mDatumMaps.get(2) + "|" + mDatumMaps.get(8);
		} else if (model.getDatumPoint() == 34) {
			return mDatumMaps.get(2) + "|" + mDatumMaps.get(32);
		} else if (model.getDatumPoint() == 20) {
			return mDatumMaps.get(4) + "|" + mDatumMaps.get(16);
		} else if (model.getDatumPoint() == 12) {
			return mDatumMaps.get(4) + "|" + mDatumMaps.get(8);
		} else if (model.getDatumPoint() == 36) {
			return mDatumMaps.get(4) + "|" + mDatumMaps.get(32);
		} else {
			return null;
		}
	}
	
	/**
	 * 根据当前屏幕像素计算还原后skin的xml布局文件的dp值
	 */
	private static int getRealSize(int dimen) {
		// The config's density index selects a scale factor; the pixel value is divided by it and
		// rounded to the nearest integer, e.g. with a factor of 1.5, 45 px becomes 30 and 46 px
		// becomes 31.
		int index = AppData.getInstance().mConfig.getDensity();
		return Math.round(dimen * 1.0f / Config.DENSITY[index]);
	}
	
	/**
	 * Appends one Image element; FunctionId and Src are exclusive, with FunctionId written
	 * whenever it is set.
	 */
	private static void addSkinImageLayout(Element root,SkinImage skinImg) {
		Element imgElement = root.addElement("Image");
		imgElement.addAttribute("Name", skinImg.getName());
		if (skinImg.getFunctionId() != null) {
			imgElement.addAttribute("FunctionId", skinImg.getFunctionId());
		} else {
			imgElement.addAttribute("Src", skinImg.getSrc());
		}
		if (skinImg.getLayoutId() != null) {
			imgElement.addAttribute("LayoutId", skinImg.getLayoutId());
		}
		// Values with no entry in the datum map, such as 0 or a combined sum like 17, fall back to
		// left here and to top for the vertical line.
		String datumHLine = mDatumMaps.get(skinImg.getDatumHLine());
		if (datumHLine == null) {
			datumHLine = "left";
		}
		String datumVLine = mDatumMaps.get(skinImg.getDatumVLine());
		if (datumVLine == null) {
			datumVLine = "top";
		}
		imgElement.addAttribute("DatumHLine", datumHLine);
		imgElement.addAttribute("DatumVLine", datumVLine);
		// Integer.MIN_VALUE marks an unset coordinate, so x and y are then omitted rather than
		// scaled; the offsets below are always written, scaled.
		if (skinImg.getX() != Integer.MIN_VALUE) {
			imgElement.addAttribute("x", getRealSize(skinImg.getX()) + "");
		}
		if (skinImg.getY() != Integer.MIN_VALUE) {
			imgElement.addAttribute("y", getRealSize(skinImg.getY()) + "");
		}
		imgElement.addAttribute("OffsetX", getRealSize(skinImg.getOffsetX()) + "");
		imgElement.addAttribute("OffsetY", getRealSize(skinImg.getOffsetY()) + "");
		if (skinImg.getDatumHLineLayoutId() != null) {
			imgElement.addAttribute("DatumHLineLayoutId", skinImg.getDatumHLineLayoutId());
		}
		if (skinImg.getDatumVLineLayoutId() != null) {
			imgElement.addAttribute("DatumVLineLayoutId", skinImg.getDatumVLineLayoutId());
		}
		imgElement.addAttribute("Prefix", skinImg.getPrefix());
		imgElement.addAttribute("NightCWIPrefix", skinImg.getNightCWIPrefix());
		imgElement.addAttribute("OffsetTime", skinImg.getOffsetTime());
		// DatumPoint comes from the combined flag value, not from the separate H and V lines
		// above.
		imgElement.addAttribute("DatumPoint", getDatumPoint(skinImg));
	}
	
	/**
	 * Follows the Image writer with Text in place of Src, then adds colour, size and optional
	 * shadow attributes.
	 */
	private static void addSkinTextLayout(Element root,SkinText skinText) {
		Element textElement = root.addElement("Text");
		textElement.addAttribute("Name", skinText.getName());
		if (skinText.getFunctionId() != null) {
			textElement.addAttribute("FunctionId", skinText.getFunctionId());
		} else {
			textElement.addAttribute("Text", skinText.getText());
		}
		if (skinText.getLayoutId() != null) {
			textElement.addAttribute("LayoutId", skinText.getLayoutId());
		}
		String datumHLine = mDatumMaps.get(skinText.getDatumHLine());
		if (datumHLine == null) {
			datumHLine = "left";
		}
		String datumVLine = mDatumMaps.get(skinText.getDatumVLine());
		if (datumVLine == null) {
			datumVLine = "top";
		}
		textElement.addAttribute("DatumHLine", datumHLine);
		textElement.addAttribute("DatumVLine", datumVLine);
		if (skinText.getX() != Integer.MIN_VALUE) {
			textElement.addAttribute("x", getRealSize(skinText.getX()) + "");
		}
		if (skinText.getY() != Integer.MIN_VALUE) {
			textElement.addAttribute("y", getRealSize(skinText.getY()) + "");
		}
		textElement.addAttribute("OffsetX", getRealSize(skinText.getOffsetX()) + "");
		textElement.addAttribute("OffsetY", getRealSize(skinText.getOffsetY()) + "");
		if (skinText.getDatumHLineLayoutId() != null) {
			textElement.addAttribute("DatumHLineLayoutId", skinText.getDatumHLineLayoutId());
		}
		if (skinText.getDatumVLineLayoutId() != null) {
			textElement.addAttribute("DatumVLineLayoutId", skinText.getDatumVLineLayoutId());
		}
		textElement.addAttribute("DatumPoint", getDatumPoint(skinText));
		// Colours are written as unpadded lowercase hex of the int, e.g. 0xFF336699 gives ff336699
		// and 0x0000FF gives ff.
		textElement.addAttribute("TextColor", Integer.toHexString(skinText.getTextColor()));
		// Text size is scaled like positions.
		textElement.addAttribute("TextSize", getRealSize(skinText.getTextSize()) + "");
		// Shadow attributes are emitted only when a shadow is set, so HasShadow is only ever
		// written as true.
		if (skinText.isHasShadow()) {
			textElement.addAttribute("Shadow_pos_y", getRealSize(skinText.getShadowPosY()) + "");
			textElement.addAttribute("Shadow_pos_x", getRealSize(skinText.getShadowPosX()) + "");
			textElement.addAttribute("Shadow_color", Integer.toHexString(skinText.getShadowColor()));
			textElement.addAttribute("HasShadow", skinText.isHasShadow() + "");
		}
		textElement.addAttribute("OffsetTime", skinText.getOffsetTime());
	}
	
	/**
	 * TextArea has no FunctionId branch, so its Text is always written; it adds width, height,
	 * line gap and suffix.
	 */
	private static void addSkinTextAreaLayout(Element root,SkinTextArea skinTextArea) {
		Element textAreaElement = root.addElement("TextArea");
		textAreaElement.addAttribute("Name", skinTextArea.getName());
		if (skinTextArea.getLayoutId() != null) {
			textAreaElement.addAttribute("LayoutId", skinTextArea.getLayoutId());
		}
		String datumHLine = mDatumMaps.get(skinTextArea.getDatumHLine());
		if (datumHLine == null) {
			datumHLine = "left";
		}
		String datumVLine = mDatumMaps.get(skinTextArea.getDatumVLine());
		if (datumVLine == null) {
			datumVLine = "top";
		}
		textAreaElement.addAttribute("DatumHLine", datumHLine);
		textAreaElement.addAttribute("DatumVLine", datumVLine);
		if (skinTextArea.getX() != Integer.MIN_VALUE) {
			textAreaElement.addAttribute("x", getRealSize(skinTextArea.getX()) + "");
		}
		if (skinTextArea.getY() != Integer.MIN_VALUE) {
			textAreaElement.addAttribute("y", getRealSize(skinTextArea.getY()) + "");
		}
		textAreaElement.addAttribute("OffsetX", getRealSize(skinTextArea.getOffsetX()) + "");
		textAreaElement.addAttribute("OffsetY", getRealSize(skinTextArea.getOffsetY()) + "");
		if (skinTextArea.getDatumHLineLayoutId() != null) {
			textAreaElement.addAttribute("DatumHLineLayoutId", skinTextArea.getDatumHLineLayoutId());
		}
		if (skinTextArea.getDatumVLineLayoutId() != null) {
			textAreaElement.addAttribute("DatumVLineLayoutId", skinTextArea.getDatumVLineLayoutId());
		}
		textAreaElement.addAttribute("Text", skinTextArea.getText());
		textAreaElement.addAttribute("TextColor", Integer.toHexString(skinTextArea.getTextColor()));
		textAreaElement.addAttribute("TextSize", getRealSize(skinTextArea.getTextSize()) + "");
		// LineGap is written unscaled, unlike the other dimensions.
		textAreaElement.addAttribute("LineGap", skinTextArea.getLineGap() + "");
		// Width and height use the same Integer.MIN_VALUE unset marker as x and y.
		if (skinTextArea.getW() != Integer.MIN_VALUE) {
			textAreaElement.addAttribute("w", getRealSize(skinTextArea.getW()) + "");
		}
		if (skinTextArea.getH() != Integer.MIN_VALUE) {
			textAreaElement.addAttribute("h", getRealSize(skinTextArea.getH()) + "");
		}
		textAreaElement.addAttribute("Suffix", skinTextArea.getSuffix());
		textAreaElement.addAttribute("DatumPoint", getDatumPoint(skinTextArea));
		if (skinTextArea.isHasShadow()) {
			textAreaElement.addAttribute("Shadow_pos_y", getRealSize(skinTextArea.getShadowPosY()) + "");
			textAreaElement.addAttribute("Shadow_pos_x", getRealSize(skinTextArea.getShadowPosX()) + "");
			textAreaElement.addAttribute("Shadow_color", Integer.toHexString(skinTextArea.getShadowColor()));
			textAreaElement.addAttribute("HasShadow", skinTextArea.isHasShadow() + "");
		}
	}
	
	/**
	 * functionId must be non-null, since it is always written and compared below.
	 */
	private static void addSkinButtonLayout(Element root,SkinButton skinButton) {
		Element buttonElement = root.addElement("Button");
		buttonElement.addAttribute("Name", skinButton.getName());
		buttonElement.addAttribute("Idx", skinButton.getIdx() + "");
		buttonElement.addAttribute("FunctionId", skinButton.getFunctionId());
		if (skinButton.getSrc() != null) {
			buttonElement.addAttribute("Src", skinButton.getSrc());
		}
		// Only play_tts buttons carry a stop-playing image, and only app buttons carry package and
		// activity names plus the optional IntoClock.
		if (skinButton.getFunctionId().equals("play_tts")) {
			if (skinButton.getStopPlayingSrc() != null) {
				buttonElement.addAttribute("StopPlayingSrc", skinButton.getStopPlayingSrc());
			}
		} else if (skinButton.getFunctionId().equals("app")){
			buttonElement.addAttribute("PkgName", skinButton.getPkgName());
			buttonElement.addAttribute("ActivityName", skinButton.getActivityName());
			if (skinButton.getIntoClock() != null) {
				buttonElement.addAttribute("IntoClock", skinButton.getIntoClock());
			}
		}
	}
	
	/**
	 * 如果同一个画面上多个按钮有相同的index只导出一个，其他按钮优先于app按钮
	 * 导出的按钮数不超过皮肤框架的按钮数
	 */
	public static void createSkinLayoutXml(String dirName,String skinLayoutName,ArrayList<AbSkinUnit> mSkinUnitArray) {
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("Layout");

		// exportMap keeps at most one button per index; appSet holds app buttons without
		// IntoClock, and otherSet holds every other button, including app buttons that have
		// IntoClock.
		HashMap<Integer, SkinButton> exportMap = new HashMap<Integer, SkinButton>();
		ArrayList<SkinButton> appSet = new ArrayList<SkinButton>();
		ArrayList<SkinButton> otherSet = new ArrayList<SkinButton>();
		//先把同一个画面上所有控件分类 
		for (int i = 0; i < mSkinUnitArray.size(); i++) {
			AbSkinUnit unit = mSkinUnitArray.get(i);
			if (unit instanceof SkinButton) {
				SkinButton skinButton = (SkinButton) unit;
				if (skinButton.getFunctionId().equals("app") && skinButton.getIntoClock() == null ) {
					appSet.add(skinButton);
				} else {
					otherSet.add(skinButton);
				}
			}
		}
		// For example, an app button and a play_tts button both at index 2 leave only the play_tts
		// one; within one set, the later button at a repeated index wins.
		for (int i=0;i < appSet.size();i++) {
			SkinButton skinButton = appSet.get(i);
			// An index of -1 leaves the button out of the export entirely.
			if (skinButton.getIdx() != -1) {
				exportMap.put(skinButton.getIdx(), skinButton);
			}
		}
		//后添加其他按钮，会覆盖前面相同index的按钮
		for (int i=0;i < otherSet.size();i++) {
			SkinButton skinButton = otherSet.get(i);
			if (skinButton.getIdx() != -1) {
				exportMap.put(skinButton.getIdx(), skinButton);
			} 
		}

		// Non-button units are written first, in list order, and any other unit type is skipped;
		// buttons follow after all of them.
		for (int i = 0; i < mSkinUnitArray.size(); i++) {
			AbSkinUnit unit = mSkinUnitArray.get(i);
			if (unit instanceof SkinImage) {
				SkinImage skinImg = (SkinImage) unit;
				addSkinImageLayout(root, skinImg);
			} else if (unit instanceof SkinText) {
				SkinText skinText = (SkinText) unit;
				addSkinTextLayout(root, skinText);
			} else if (unit instanceof SkinTextArea) {
				SkinTextArea skinTextArea = (SkinTextArea) unit;
				addSkinTextAreaLayout(root, skinTextArea);
			}
		}

		// Buttons are written in HashMap iteration order, not list order, and that order decides
		// which ones are dropped once the framework limit is reached.
		Iterator ite = exportMap.entrySet().iterator();
		int buttonCount = AppData.getInstance().getSkinPkg().getSkinFramework().getSkinButtonCount();
		int iteCount = 0;
		while (ite.hasNext()) {
			// Stops after buttonCount buttons; e.g. with a limit of 3 and five distinct indexes,
			// three are written and the rest are logged as discarded, while a limit of 0 writes
			// none.
			if (iteCount > buttonCount -1) {
				Log.info("多余的按钮被舍弃");
				break;
			}
			Map.Entry<Integer, SkinButton> entry = (Map.Entry<Integer, SkinButton>) ite.next();
			addSkinButtonLayout(root, (SkinButton) entry.getValue());
			iteCount++;
		}
		
		// No encoding is set here, unlike the skin config writer, so the pretty-print default
		// applies.
		OutputFormat format = OutputFormat.createPrettyPrint(); // 设置XML文档输出格式

		XMLWriter out = null;
		try {
			// The file name is appended straight to dirName, so dirName must end with a separator.
			out = new XMLWriter(new FileOutputStream(dirName + skinLayoutName),
					format);
			out.write(document); // 写入文件
			// If write() throws, the stream is closed in the finally block.
			out.close(); // 关闭文档
			// Clearing the reference after a successful close keeps the finally block from closing
			// the writer a second time.
			out = null;
		} catch (Exception e) {
			Log.error(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					Log.error(e);
				}
			}
		}
	}
}
