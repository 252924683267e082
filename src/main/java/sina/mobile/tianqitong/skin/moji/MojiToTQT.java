/*
 * Converts an unpacked Moji widget skin into a folder tree of TQT skin files: layout XML, cfg.xml
 * and copied images. readMoji unzips the archive into temp/<name> and has MojiWidget parse its
 * layout. writeTQT then walks each DrawSetting, calls preCreate to build the per-size folder with
 * images and cfg.xml, and for 320*480 settings calls writeXML to emit Image, Text, TextArea and
 * Button elements. Text keys are split by analyzeTextKey and translated through the static mKeys
 * table, which is shared with writeText and writeSingleText.
 */
package sina.mobile.tianqitong.skin.moji;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.xmlpull.v1.XmlPullParserException;

import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.Log;
import sina.mobile.tianqitong.util.ZipUtil;

public class MojiToTQT {
	/**
	 * Appended to the widget's directory path to form the output root, e.g. temp/foo becomes
	 * temp/foo-TQT.
	 */
	public static final String SUFFIX = "-TQT";
	/**
	 * Appended to the widget folder name for the 4x2 output folder (widget type 0).
	 */
	public static final String SUFFIX4X2 = "-4x2";
	/**
	 * Appended to the widget folder name for the 4x1 output folder (widget type 1).
	 */
	public static final String SUFFIX4X1 = "-4x1";

	/**
	 * Key names without the leading $, matched by prefix in analyzeTextKey with the first match
	 * winning, so a key that is a prefix of another must come after it; each is also passed to
	 * String.split as a regex, so it must hold no regex metacharacters.
	 */
	private static final String[] TEXT_KEYS = new String[] {
			"w_fd1_night_temp", "w_fd2_night_temp", "w_fd3_night_temp",
			"w_fd4_night_temp", "w_fd5_night_temp", "w_fd1_day_temp",
			"w_fd2_day_temp", "w_fd3_day_temp", "w_fd4_day_temp",
			"w_fd5_day_temp", "w_cd_temp_type1", "date_short_type1",
			"date_short_type2", "date_short_type3", "date_nl", "date_jq",
			"w_fd2_week", "w_fd3_week", "w_fd4_week", "w_fd5_week", "week",
			"w_cd_desp", "w_cd_uv", "w_cd_Humidity", "w_cd_wind", "w_cd_time",
			"w_cd_update_time", "city_name", "w_fd1_night_desp",
			"w_fd2_night_desp", "w_fd3_night_desp", "w_fd4_night_desp",
			"w_fd5_night_desp", "w_fd1_day_desp", "w_fd2_day_desp",
			"w_fd3_day_desp", "w_fd4_day_desp", "w_fd5_day_desp",
			"aqi_quality_desp_type1" };

	/**
	 * Demo of analyzeTextKey: the sample splits into "$date_short_type3", " ", "$week", " 农历",
	 * "$date_nl", each logged in quotes.
	 */
	public static void main(String[] args) {
		MojiToTQT test = new MojiToTQT();
		String testKey = "$date_short_type3 $week 农历$date_nl";
		String[] values = test.analyzeTextKey(testKey);
		for (int i = 0; i < values.length; i++) {
			Log.info("\"" + values[i] + "\"");
		}
	}

	/**
	 * Full conversion of one archive; the parse must finish before writeTQT reads the widget's
	 * draw settings.
	 */
	public void transformMojiToTQT(File file) throws IOException {
		MojiWidget widget = readMoji(file);
		writeTQT(widget);
	}

	/**
	 * Extracts relative to the working directory, into temp/ plus the archive name without its
	 * extension.
	 */
	private void uncompressMojiZip(File file) throws IOException {
		String name = FileUtil.getNameWithoutExten(file);
		ZipUtil.uncompress(file.getAbsolutePath(),"temp/" + name);
	}

	public MojiWidget readMoji(File path) throws IOException {
		uncompressMojiZip(path);
		// The directory passed here must match the extraction target in uncompressMojiZip, since
		// the widget reads its layout from there.
		MojiWidget widget = new MojiWidget("temp/" + FileUtil.getNameWithoutExten(path));
		try {
			widget.parseLayoutXml();
		} catch (XmlPullParserException ex) {
			// A parse failure is only printed; the widget is still returned and written out with
			// whatever settings it holds.
			ex.printStackTrace();
		}
		return widget;
	}

	/**
	 * For a widget dir of temp/foo, output goes to temp/foo-TQT/foo-4x2 or temp/foo-TQT/foo-4x1;
	 * the substring from the last "/" keeps the slash, which File(parent, child) joins.
	 */
	public void writeTQT(MojiWidget widget) throws IOException {
		File dir = new File(widget.getDir() + SUFFIX);
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		for (int i = 0; i < widget.getDrawSettings().size(); i++) {
			DrawSetting setting = (DrawSetting) widget.getDrawSettings().get(i);
			// orientation 0 is portrait; widget type 0 is 4x2, 1 is 4x1
			if (setting.getOrientation() == 0) {
				File dir2 = null;
				if (setting.getWidgetType() == 0) {
					// Widget type 0 becomes the 4x2 folder.
					dir2 = new File(dir, widget.getDir().substring(widget.getDir().lastIndexOf("/")) + SUFFIX4X2);
					if (!dir2.exists() || !dir2.isDirectory()) {
						dir2.mkdirs();
					}
					// Runs once for every matching setting, so with several settings of one type
					// the images are copied again and cfg.xml is rewritten each time.
					preCreate(widget, "4x2");
					// Only 320*480 settings produce a layout file; other resolutions still trigger
					// preCreate for their folder.
					if (setting.getResolution().equals("320*480")) {
						writeXML(setting, dir2.getPath()
								+ "/layout-port-mdpi.xml");
					}
				} else if (setting.getWidgetType() == 1) {
					dir2 = new File(dir, widget.getDir().substring(widget.getDir().lastIndexOf("/")) + SUFFIX4X1);
					if (!dir2.exists() || !dir2.isDirectory()) {
						dir2.mkdirs();
					}
					preCreate(widget, "4x1");;
					if (setting.getResolution().equals("320*480")) {
						writeXML(setting, dir2.getPath()
								+ "/layout-port-mdpi.xml");
					}
				}
			} else {
				File dir2 = null;
				if (setting.getWidgetType() == 0) {
					dir2 = new File(dir, widget.getDir().substring(widget.getDir().lastIndexOf("/")) + SUFFIX4X2);
					if (!dir2.exists() || !dir2.isDirectory()) {
						dir2.mkdirs();
					}
					preCreate(widget, "4x2");
					if (setting.getResolution().equals("320*480")) {
						writeXML(setting, dir2.getPath()
								+ "/layout-land-mdpi.xml");
					}
				} else if (setting.getWidgetType() == 1) {
					dir2 = new File(dir, widget.getDir().substring(widget.getDir().lastIndexOf("/")) + SUFFIX4X1);
					if (!dir2.exists() || !dir2.isDirectory()) {
						dir2.mkdirs();
					}
					preCreate(widget, "4x1");
					if (setting.getResolution().equals("320*480")) {
						writeXML(setting, dir2.getPath()
								+ "/layout-land-mdpi.xml");
					}
				}
			}
		}
	}

	/**
	 * Builds the type folder with three density subfolders, copies the renamed and plain images
	 * into it, files the background by width and writes cfg.xml; types must be "4x2" or anything
	 * else, which is taken as 4x1.
	 */
	private void preCreate(MojiWidget widget, String types) throws IOException {
		
		// Same folder name writeTQT computes, e.g. "/foo-4x2", so both write under one directory.
		String temp = types.equals("4x2") ? widget.getDir().substring(widget.getDir().lastIndexOf("/")) + SUFFIX4X2 :widget.getDir().substring(widget.getDir().lastIndexOf("/")) + SUFFIX4X1;
		
		// The three density folders must exist before any copy below, because the mPngs targets
		// and the background copies point into them.
		File drawableDir = new File(widget.getDir() + SUFFIX + "/" + temp  +"/drawable-hdpi");
		if (!drawableDir.exists() || !drawableDir.isDirectory()) {
			drawableDir.mkdirs();
		}
		File drawableDir2 = new File(widget.getDir() + SUFFIX + "/" + temp + "/drawable-mdpi");
		if (!drawableDir2.exists() || !drawableDir2.isDirectory()) {
			drawableDir2.mkdirs();
		}
		File drawableDir3 = new File(widget.getDir() + SUFFIX + "/" + temp + "/drawable-ldpi");
		if (!drawableDir3.exists() || !drawableDir3.isDirectory()) {
			drawableDir3.mkdirs();
		}				
		// Copies each mapped source that exists under its new name, e.g. w18.png to <type
		// folder>/drawable-hdpi/wi_02.png and preview.jpg to <type folder>/icon.png; absent
		// sources are skipped.
		Iterator it = mPngs.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			File file = new File(widget.getDir(), entry.getKey().toString());
			if (file.exists()&&file.isFile()) {						
				FileUtil.copyFile(new File(widget.getDir(), entry.getKey()
						.toString()), new File(widget.getDir() + SUFFIX + "/" +temp 
						+ entry.getValue().toString()));						
			}
		}

		File file = new File(widget.getDir(), "widget_" + types + "_bkg.png");
		if (file.isFile()&&file.exists()) {			
			// Width 420: |420-480|=60 beats |420-320|=100, so hdpi. Width 400: 80 ties 80, so
			// mdpi. Width 280: 40 ties 40, so ldpi; ties go to the lower density.
			BufferedImage img = ImageIO.read(file);
			// put the background into the density folder whose width is closest
			if(img.getWidth()>=HDPI_WIDTH||img.getWidth()<HDPI_WIDTH&&img.getWidth()>MDPI_WIDTH&&Math.abs(img.getWidth()-HDPI_WIDTH)<Math.abs(img.getWidth()-MDPI_WIDTH)){
				FileUtil.copyFile(file, new File(drawableDir.getPath()
						+ "/widget_" + types + "_bkg.png"));
			}else{
				if(Math.abs(img.getWidth()-MDPI_WIDTH)<Math.abs(img.getWidth()-LDPI_WIDTH)){
					FileUtil.copyFile(file, new File(drawableDir2.getPath()
							+ "/widget_" + types + "_bkg.png"));
				}else
					FileUtil.copyFile(file, new File(drawableDir3.getPath()
							+ "/widget_" + types + "_bkg.png"));
			}
			
		}
		File wDir = new File(widget.getDir());

		// Copies every other .png in the widget dir to drawable-hdpi under its own name, so the
		// w/n-digit names and both backgrounds are left out here whether or not mPngs maps them.
		for (int i = 0; i < wDir.listFiles().length; i++) {
			// matches() needs the whole file name to fit, so w12.png fails this pattern and falls
			// through to the two-digit test.
			Pattern pattern = Pattern.compile("\\bw\\d\\.png\\b");// 匹配w0.png到w9.png
			Matcher matcher = pattern.matcher(wDir.listFiles()[i].getName());
			if (!matcher.matches()) {
				Pattern pattern2 = Pattern.compile("\\bw\\d\\d\\.png\\b");// 匹配w00.png到w99.png
				Matcher matcher2 = pattern2.matcher(wDir.listFiles()[i]
						.getName());
				if (!matcher2.matches()) {
					Pattern pattern3 = Pattern.compile("\\bn\\d\\.png\\b");// 匹配n0.png到n9.png
					Matcher matcher3 = pattern3.matcher(wDir.listFiles()[i]
							.getName());
					if (!matcher3.matches()) {
						if (wDir.listFiles()[i].getName().endsWith(".png")
								&& (!wDir.listFiles()[i].getName().equals(
										"widget_4x2_bkg.png") && !wDir
										.listFiles()[i].getName().equals(
										"widget_4x1_bkg.png"))) {
							FileUtil.copyFile(wDir.listFiles()[i], new File(
									drawableDir.getPath() + "/"
											+ wDir.listFiles()[i].getName()));
						}
					}
				}
			}
		}

		// cfg.xml root: ButtonFrame is "1" only for 4x2; Version is always "1".
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("AppWidget");
		root.addAttribute("Name", widget.getName());
		root.addAttribute("Author", "天气通网友");
		root.addAttribute("Version", "1");
		root.addAttribute("Type", types);
		root.addAttribute("ButtonFrame", types.equals("4x2") ? "1" : "0");

		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		// try-with-resources closes the stream even when the write throws; the IOException goes to
		// the caller.
		try (FileOutputStream out = new FileOutputStream(widget.getDir() + SUFFIX + "/" + temp + "/cfg.xml")) {
			XMLWriter xmlw = new XMLWriter(out, format);
			xmlw.write(doc);
			xmlw.close();
		}
	}

	/**
	 * Adds one Button per index that launches the app's main activity; the count depends on type,
	 * 70 for 0, 32 for 1, 24 for 2, 40 for 3 and none for any other value.
	 */
	private void addDefaultButton(Element root, int type) {
		int leng = 0;
		switch (type) {
		case 0:
			leng = 70;
			break;
		case 1:
			leng = 32;
			break;
		case 2:
			leng = 24;
			break;
		case 3:
			leng = 40;
			break;
		default:
			break;
		}
		for (int i = 0; i < leng; i++) {
			Element defaultButton = root.addElement("Button");
			defaultButton.addAttribute("Idx", i + "");
			defaultButton.addAttribute("FunctionId", "app");
			defaultButton.addAttribute("PkgName", "sina.mobile.tianqitong");
			defaultButton.addAttribute("ActivityName", "sina.mobile.tianqitong.main.MainActivity");
		}

	}

	/**
	 * Element order in the layout follows call order: pictures, then texts, then default buttons.
	 */
	private void writeXML(DrawSetting setting, String file) {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("Layout");
		int dt = 0, dp = 0;
		// Called before the picture loop so that whatever order it sets is the order the Image
		// elements are written in.
		setting.setBgPictureFirst();
		for (dp = 0; dp < setting.getDrawPicturesCount(); dp++) {
			DrawPicture drawPicture = setting.getDrawPicture(dp);
			writePicture(setting, drawPicture, root);
		}
		for (dt = 0; dt < setting.getDrawTextsCount(); dt++) {
			DrawText drawText = setting.getDrawText(dt);
			writeText(setting, drawText, root);
		}

		// writeTQT only calls this for types 0 and 1, so a layout gets 70 or 32 buttons.
		addDefaultButton(root, setting.getWidgetType());
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			try (FileOutputStream out = new FileOutputStream(file)) {
				XMLWriter xmlw = new XMLWriter(out, format);
				xmlw.write(doc);
				xmlw.close();
			}
		} catch (IOException e) {
			// Write errors are printed, not thrown, so writeTQT carries on with the next setting.
			e.printStackTrace();
		}
	}

	/**
	 * Maps one picture by its type string to an Image element; unknown types add nothing. LayoutId
	 * appends the index then a literal 0 as text, so index 3 gives "Image30".
	 */
	private void writePicture(DrawSetting setting, DrawPicture drawPicture,
			Element root) {
		if (drawPicture.getType().equals("CT_TIME_HOUR_TENS")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			imageE.addAttribute("FunctionId", "clock_hd");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		} else if (drawPicture.getType().equals("CT_TIME_HOUR_UNITS")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			imageE.addAttribute("FunctionId", "clock_hu");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		} else if (drawPicture.getType().equals("CT_TIME_COLON")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			// The colon is a fixed image rather than a FunctionId.
			imageE.addAttribute("Src", "colon_b.png");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		} else if (drawPicture.getType().equals("CT_TIME_MINUTE_TENS")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			imageE.addAttribute("FunctionId", "clock_md");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		} else if (drawPicture.getType().equals("CT_TIME_MINUTE_UNITS")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			imageE.addAttribute("FunctionId", "clock_mu");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		} else if (drawPicture.getType().equals("CT_WEATHER_ICON_CURRENT")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			imageE.addAttribute("FunctionId", "c_weather_icon");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		} else if (drawPicture.getType().equals(
				"CT_WEATHER_ICON_FORECAST_DAY_2")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			imageE.addAttribute("FunctionId", "day_weather_icon");
			// Forecast day N maps to an offset of N-1 days, so day 2 is +1d through day 5 at +4d.
			imageE.addAttribute("OffsetTime", "+1d");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		} else if (drawPicture.getType().equals(
				"CT_WEATHER_ICON_FORECAST_DAY_3")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			imageE.addAttribute("FunctionId", "day_weather_icon");
			imageE.addAttribute("OffsetTime", "+2d");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		} else if (drawPicture.getType().equals(
				"CT_WEATHER_ICON_FORECAST_DAY_4")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			imageE.addAttribute("FunctionId", "day_weather_icon");
			imageE.addAttribute("OffsetTime", "+3d");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		} else if (drawPicture.getType().equals(
				"CT_WEATHER_ICON_FORECAST_DAY_5")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			imageE.addAttribute("FunctionId", "day_weather_icon");
			imageE.addAttribute("OffsetTime", "+4d");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		} else if (drawPicture.getType().equals("CT_BACKGROUND")) {
			Element imageE = root.addElement("Image");
			imageE.addAttribute("LayoutId", "Image"
					+ setting.getDrawPictureIndex(drawPicture) + 0);
			// Src names the same file preCreate copied for this widget type, so layout and
			// drawable stay in step.
			imageE.addAttribute("Src", setting.getWidgetType() == 1?"widget_4x1_bkg.png":"widget_4x2_bkg.png");
			imageE.addAttribute("x", drawPicture.getX() + "");
			imageE.addAttribute("y", drawPicture.getY() + "");
		}
	}

	/**
	 * A lone date key becomes a TextArea holding its template, any other lone piece a Text
	 * element; a key with several pieces becomes one TextArea whose Text interleaves literal text
	 * with templates and {id} placeholders.
	 */
	private void writeText(DrawSetting setting, DrawText drawText, Element root) {
		String values[] = analyzeTextKey(drawText.getTextKey());
		if (values.length == 1) {// 单个文字
			if (values[0].equals("$date_short_type1")) {
				writeTextArea(setting, drawText, root);
			} else if (values[0].equals("$date_short_type2")) {
				writeTextArea(setting, drawText, root);
			} else if (values[0].equals("$date_short_type3")) {
				writeTextArea(setting, drawText, root);
			} else if (values[0].equals("$date_nl")) {
				writeTextArea(setting, drawText, root);
			} else
				writeSingleText(setting, drawText, root);
		} else {// 多个文字
			StringBuilder sb = new StringBuilder();
			Element textE = root.addElement("TextArea");
			for (int i = 0; i < values.length; i++) {
				String s = values[i];
				if (!mKeys.containsKey(s)) {
					// Literal pieces and keys absent from mKeys, such as $w_fd2_week, pass through
					// as plain text.
					sb.append(s);
				} else {
					if (s.equals("$date_short_type1")) {
						// Date keys already map to full templates like "{mm}/{dd}", so they are
						// appended without extra braces.
						sb.append(mKeys.get(s));
					} else if (s.equals("$date_short_type2")) {
						sb.append(mKeys.get(s));
					} else if (s.equals("$date_short_type3")) {
						sb.append(mKeys.get(s));
					} else if (s.equals("$date_nl")) {
						sb.append(mKeys.get(s));
					} else {
						// Keys that map to an empty id ($w_cd_update_time) are dropped entirely.
						if (!mKeys.get(s).equals("")) {
							// Other ids are wrapped in braces; forecast days 2-5 add ":+Nd", so
							// "$w_fd2_day_temp°" becomes "{htemperature:+1d}°".
							sb.append("{");
							if (s.equals("$w_fd2_night_desp"))
								sb.append(mKeys.get(s)).append(":").append("+1d");
							else if (s.equals("$w_fd3_night_desp"))
								sb.append(mKeys.get(s)).append(":").append("+2d");
							else if (s.equals("$w_fd4_night_desp"))
								sb.append(mKeys.get(s)).append(":").append("+3d");
							else if (s.equals("$w_fd5_night_desp"))
								sb.append(mKeys.get(s)).append(":").append("+4d");
							else if (s.equals("$w_fd2_night_temp"))
								sb.append(mKeys.get(s)).append(":").append("+1d");
							else if (s.equals("$w_fd3_night_temp"))
								sb.append(mKeys.get(s)).append(":").append("+2d");
							else if (s.equals("$w_fd4_night_temp"))
								sb.append(mKeys.get(s)).append(":").append("+3d");
							else if (s.equals("$w_fd5_night_temp"))
								sb.append(mKeys.get(s)).append(":").append("+4d");
							else if (s.equals("$w_fd2_day_temp"))
								sb.append(mKeys.get(s)).append(":").append("+1d");
							else if (s.equals("$w_fd3_day_temp"))
								sb.append(mKeys.get(s)).append(":").append("+2d");
							else if (s.equals("$w_fd4_day_temp"))
								sb.append(mKeys.get(s)).append(":").append("+3d");
							else if (s.equals("$w_fd5_day_temp"))
								sb.append(mKeys.get(s)).append(":").append("+4d");
							else if (s.equals("$w_fd2_day_desp"))
								sb.append(mKeys.get(s)).append(":").append("+1d");
							else if (s.equals("$w_fd3_day_desp"))
								sb.append(mKeys.get(s)).append(":").append("+2d");
							else if (s.equals("$w_fd4_day_desp"))
								sb.append(mKeys.get(s)).append(":").append("+3d");
							else if (s.equals("$w_fd5_day_desp"))
								sb.append(mKeys.get(s)).append(":").append("+4d");
							else
								sb.append(mKeys.get(s));
							sb.append("}");
						}
					}
				}
			}
			// Same index-then-"0" LayoutId scheme as the single-text case, e.g. index 2 gives
			// "TextArea20".
			textE.addAttribute("LayoutId", "TextArea"
					+ setting.getDrawTextIndex(drawText) + 0);
			textE.addAttribute("x", drawText.getX() + "");
			textE.addAttribute("y", drawText.getY() + "");
			if (drawText.getAlign().equals("left")) {
				textE.addAttribute("DatumPoint", "left|top");
			} else if (drawText.getAlign().equals("center")) {
				textE.addAttribute("DatumPoint", "hcenter|top");
			} else if (drawText.getAlign().equals("right")) {
				textE.addAttribute("DatumPoint", "right|top");
			}
			textE.addAttribute("Text", sb.toString());
			writeTextProperties(drawText, textE);
		}
	}

	/**
	 * Single-key text: an unmapped key is emitted verbatim as Text, a mapped one as FunctionId, so
	 * the app fills in the value.
	 */
	private void writeSingleText(DrawSetting setting, DrawText drawText,
			Element root) {
		Element textE = root.addElement("Text");
		textE.addAttribute("LayoutId", "Text"
				+ setting.getDrawTextIndex(drawText) + 0);
		textE.addAttribute("x", drawText.getX() + "");
		textE.addAttribute("y", drawText.getY() + "");
		if (drawText.getAlign().equals("left")) {
			textE.addAttribute("DatumPoint", "left|top");
		} else if (drawText.getAlign().equals("center")) {
			textE.addAttribute("DatumPoint", "hcenter|top");
		} else if (drawText.getAlign().equals("right")) {
			textE.addAttribute("DatumPoint", "right|top");
		}
		if (!mKeys.containsKey(drawText.getTextKey())) {
			textE.addAttribute("Text", drawText.getTextKey());
		} else {
			textE.addAttribute("FunctionId", mKeys.get(drawText.getTextKey()));
			String key = drawText.getTextKey();
			// charAt(5) is the day digit after "$w_fd"; "$w_fd3_day_desp" gives '3'-'1'=2, so
			// "+2d". Day 1 gets no offset.
			if (key.startsWith("$w_fd") && key.charAt(5) >= '2' && key.charAt(5) <= '5')
				textE.addAttribute("OffsetTime", "+" + (key.charAt(5) - '1') + "d");
		}
		writeTextProperties(drawText, textE);
	}

	/**
	 * Used for lone date keys; the template such as "{chn_m}{chn_d}" goes into the Text attribute.
	 */
	private void writeTextArea(DrawSetting setting, DrawText drawText,
			Element root) {
		Element textE = root.addElement("TextArea");
		textE.addAttribute("LayoutId", "TextArea"
				+ setting.getDrawTextIndex(drawText) + 0);
		textE.addAttribute("x", drawText.getX() + "");
		textE.addAttribute("y", drawText.getY() + "");
		if (drawText.getAlign().equals("left")) {
			textE.addAttribute("DatumPoint", "left|top");
		} else if (drawText.getAlign().equals("center")) {
			textE.addAttribute("DatumPoint", "hcenter|top");
		} else if (drawText.getAlign().equals("right")) {
			textE.addAttribute("DatumPoint", "right|top");
		}
		if (!mKeys.containsKey(drawText.getTextKey())) {
			textE.addAttribute("Text", drawText.getTextKey());
		} else {
			textE.addAttribute("Text", mKeys.get(drawText.getTextKey()));
		}
		writeTextProperties(drawText, textE);
	}

	/**
	 * Colours become 8-digit ARGB with a full "ff" alpha: "0" and unrecognised lengths give black
	 * ff000000, 4 digits get "ff00" (1234 becomes ff001234), 6 digits get "ff" (ffffff becomes
	 * ffffffff).
	 */
	private void writeTextProperties(DrawText drawText, Element textE) {
		// Shadow attributes are written only when the shadow is on; size and colour are always
		// written.
		if (drawText.isUseShadow()) {
			textE.addAttribute("HasShadow", "true");
			textE.addAttribute("Shadow_pos_x", drawText.getShadowOffsetX() + "");
			textE.addAttribute("Shadow_pos_y", drawText.getShadowOffsetY() + "");
			if (drawText.getShadowColor().equals("0")) {
				textE.addAttribute("Shadow_color", "ff000000");
			} else if (drawText.getShadowColor().length() == 4) {
				textE.addAttribute("Shadow_color", "ff00"
						+ drawText.getShadowColor());
			} else if (drawText.getShadowColor().length() == 6) {
				textE.addAttribute("Shadow_color", "ff"
						+ drawText.getShadowColor());
			} else {
				textE.addAttribute("Shadow_color", "ff000000");
			}
		}

		textE.addAttribute("TextSize", drawText.getSize() + "");
		if (drawText.getColor().equals("0")) {
			textE.addAttribute("TextColor", "ff000000");
		} else if (drawText.getColor().length() == 4) {
			textE.addAttribute("TextColor", "ff00" + drawText.getColor());
		} else if (drawText.getColor().length() == 6) {
			textE.addAttribute("TextColor", "ff" + drawText.getColor());
		} else {
			textE.addAttribute("TextColor", "ff000000");
		}
	}

	/**
	 * Splits on "$", keeps empty pieces out, turns a piece starting with a known key into "$key"
	 * plus any trailing text as its own entry, and keeps other pieces as literals; an empty key
	 * returns an empty array.
	 */
	public String[] analyzeTextKey(String textKey) {
		ArrayList<String> strings = new ArrayList<String>();
		String split[] = textKey.split("\\$");
		for (int i = 0; i < split.length; i++) {
			String s = split[i];
			boolean find = false;
			for (int j = 0; j < TEXT_KEYS.length; j++) {
				if (s.startsWith(TEXT_KEYS[j])) {
					find = true;
					strings.add("$" + TEXT_KEYS[j]);
					// Splitting the piece on the key yields "" then the trailing text; only index
					// 1 is taken, so for "week 农历" the entries are "$week" and " 农历".
					if (s.split(TEXT_KEYS[j]).length > 1)
						strings.add(s.split(TEXT_KEYS[j])[1]);
					break;
				}
			}
			if (!find && !s.equals("")) {
				strings.add(s);
			}
		}
		return strings.toArray(new String[strings.size()]);
	}

	/**
	 * Reference widths for ldpi, mdpi and hdpi; preCreate files the background under the density
	 * whose width is closest.
	 */
	private static final int LDPI_WIDTH = 240;
	private static final int MDPI_WIDTH = 320;
	private static final int HDPI_WIDTH = 480;

	/**
	 * Sample display string for each $ key, covering the same keys as TEXT_KEYS.
	 */
	private static final HashMap<String, String> mWidths = new HashMap<String, String>();
	static {
		mWidths.put("$w_fd1_night_desp", "雷阵雨");
		mWidths.put("$w_fd2_night_desp", "雷阵雨");
		mWidths.put("$w_fd3_night_desp", "雷阵雨");
		mWidths.put("$w_fd4_night_desp", "雷阵雨");
		mWidths.put("$w_fd5_night_desp", "雷阵雨");
		mWidths.put("$w_fd1_day_desp", "多云");
		mWidths.put("$w_fd2_day_desp", "多云");
		mWidths.put("$w_fd3_day_desp", "多云");
		mWidths.put("$w_fd4_day_desp", "多云");
		mWidths.put("$w_fd5_day_desp", "多云");
		mWidths.put("$w_fd1_night_temp", "19");
		mWidths.put("$w_fd2_night_temp", "19");
		mWidths.put("$w_fd3_night_temp", "19");
		mWidths.put("$w_fd4_night_temp", "19");
		mWidths.put("$w_fd5_night_temp", "19");
		mWidths.put("$w_fd1_day_temp", "19");
		mWidths.put("$w_fd2_day_temp", "19");
		mWidths.put("$w_fd3_day_temp", "19");
		mWidths.put("$w_fd4_day_temp", "19");
		mWidths.put("$w_fd5_day_temp", "19");
		mWidths.put("$w_cd_temp_type1", "8");
		mWidths.put("$date_short_type1", "10月10日");
		mWidths.put("$date_short_type2", "09-06");
		mWidths.put("$date_short_type3", "08/13");
		mWidths.put("$date_nl", "二月廿七");
		mWidths.put("$date_jq", "");
		mWidths.put("$w_fd2_week", "周二");
		mWidths.put("$w_fd3_week", "周三");
		mWidths.put("$w_fd4_week", "周四");
		mWidths.put("$w_fd5_week", "周五");
		mWidths.put("$week", "周一");
		mWidths.put("$w_cd_desp", "多云");
		mWidths.put("$w_cd_uv", "强");
		mWidths.put("$w_cd_Humidity", "88");
		mWidths.put("$w_cd_wind", "西北风3级");
		mWidths.put("$w_cd_time", "2012-07-17 00:00");
		mWidths.put("$w_cd_update_time", "");
		mWidths.put("$city_name", "北京");
		mWidths.put("$aqi_quality_desp_type1", "良");
	}

	/**
	 * Source file name in the unpacked widget dir mapped to its destination path under the type
	 * folder; weather icons and clock digits all go to drawable-hdpi.
	 */
	private static final HashMap<String, String> mPngs = new HashMap<String, String>();
	static {
		mPngs.put("preview.jpg", "/icon.png");
		mPngs.put("w0.png", "/drawable-hdpi/wi_01.png");
		mPngs.put("w18.png", "/drawable-hdpi/wi_02.png");
		mPngs.put("w1.png", "/drawable-hdpi/wi_03.png");
		mPngs.put("w2.png", "/drawable-hdpi/wi_04.png");
		mPngs.put("w29.png", "/drawable-hdpi/wi_05.png");
		mPngs.put("w20.png", "/drawable-hdpi/wi_06.png");
		mPngs.put("w9.png", "/drawable-hdpi/wi_07.png");
		mPngs.put("w8.png", "/drawable-hdpi/wi_08.png");
		mPngs.put("w7.png", "/drawable-hdpi/wi_09.png");
		mPngs.put("w4.png", "/drawable-hdpi/wi_10.png");
		mPngs.put("w14.png", "/drawable-hdpi/wi_11.png");
		mPngs.put("w16.png", "/drawable-hdpi/wi_12.png");
		mPngs.put("w6.png", "/drawable-hdpi/wi_13.png");
		mPngs.put("w5.png", "/drawable-hdpi/wi_14.png");
		mPngs.put("w30.png", "/drawable-hdpi/wi_15.png");
		mPngs.put("w32.png", "/drawable-hdpi/wi_16.png");
		mPngs.put("w21.png", "/drawable-hdpi/wi_17.png");

		mPngs.put("n0.png", "/drawable-hdpi/clock_0.png");
		mPngs.put("n1.png", "/drawable-hdpi/clock_1.png");
		mPngs.put("n2.png", "/drawable-hdpi/clock_2.png");
		mPngs.put("n3.png", "/drawable-hdpi/clock_3.png");
		mPngs.put("n4.png", "/drawable-hdpi/clock_4.png");
		mPngs.put("n5.png", "/drawable-hdpi/clock_5.png");
		mPngs.put("n6.png", "/drawable-hdpi/clock_6.png");
		mPngs.put("n7.png", "/drawable-hdpi/clock_7.png");
		mPngs.put("n8.png", "/drawable-hdpi/clock_8.png");
		mPngs.put("n9.png", "/drawable-hdpi/clock_9.png");
	}

	/**
	 * $ key to TQT id or template: date keys map to full brace templates, the rest to bare ids
	 * that writeText wraps in braces or writeSingleText emits as FunctionId.
	 */
	private static final HashMap<String, String> mKeys = new HashMap<String, String>();
	static {
		mKeys.put("$aqi_quality_desp_type1", "Api_qulity");
		mKeys.put("$w_cd_temp_type1", "temperature");
		mKeys.put("$date_short_type1", "{mm}月{dd}日");
		mKeys.put("$date_short_type2", "{mm}-{dd}");
		mKeys.put("$date_short_type3", "{mm}/{dd}");
		mKeys.put("$date_nl", "{chn_m}{chn_d}");
		mKeys.put("$week", "w1");
		mKeys.put("$w_cd_desp", "c_weather");
		mKeys.put("$w_cd_uv", "uv");
		mKeys.put("$w_cd_Humidity", "humidity");
		mKeys.put("$w_cd_wind", "wind");
		mKeys.put("$city_name", "city_name");
		mKeys.put("$w_fd1_day_desp", "day_weather");
		mKeys.put("$w_fd2_day_desp", "day_weather");
		mKeys.put("$w_fd3_day_desp", "day_weather");
		mKeys.put("$w_fd4_day_desp", "day_weather");
		mKeys.put("$w_fd5_day_desp", "day_weather");
		mKeys.put("$w_fd1_night_desp", "night_weather");
		mKeys.put("$w_fd2_night_desp", "night_weather");
		mKeys.put("$w_fd3_night_desp", "night_weather");
		mKeys.put("$w_fd4_night_desp", "night_weather");
		mKeys.put("$w_fd5_night_desp", "night_weather");
		mKeys.put("$w_fd1_night_temp", "ltemperature");
		mKeys.put("$w_fd2_night_temp", "ltemperature");
		mKeys.put("$w_fd3_night_temp", "ltemperature");
		mKeys.put("$w_fd4_night_temp", "ltemperature");
		mKeys.put("$w_fd5_night_temp", "ltemperature");
		mKeys.put("$w_fd1_day_temp", "htemperature");
		mKeys.put("$w_fd2_day_temp", "htemperature");
		mKeys.put("$w_fd3_day_temp", "htemperature");
		mKeys.put("$w_fd4_day_temp", "htemperature");
		mKeys.put("$w_fd5_day_temp", "htemperature");
		mKeys.put("$date_jq", "chn_solar_term");
		mKeys.put("$w_cd_time", "pub_time_brief");
		// Empty id, so this key is dropped from multi-part text.
		mKeys.put("$w_cd_update_time", "");
	}
}
