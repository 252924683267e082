/*
 * Loads skin sizes and per-resolution rectangles from an XML file into a static map and serves
 * lookups by key. readConfig reads the file into a string, parses it with dom4j and passes the
 * root to parseType. parseType stores one SkinFramework per Type element under "Name_Orientation",
 * and getSkinFramework and print read that map. The map is never cleared, so repeated loads
 * replace entries that have the same key.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import sina.mobile.tianqitong.util.Log;

public class SkinFrameworkHelper {
	
	/**
	 * Relative path, so it is resolved against the process working directory.
	 */
	private static final File SKIN_CONFIG_FILE = new File("resource" + File.separator + "SkinRect.xml");
	
	/***
	 * xml文件中代表各布局类型的结点
	 */
	private static final String TYOE_NODE = "Type";
	
	/***
	 * xml文件中代表分辨率列表的结点
	 */
	private static final String RESOLUTIONS_NODE = "Resolutions";
	
	/***
	 * xml文件中代表各个分辨率的结点
	 */
	private static final String RESOLUTION_NODE = "Resolution";
	
	/**
	 * Keys have to match AbSkinFramework.getSkinTypeString, for example "4x2_Port", or lookups
	 * return null.
	 */
	private static HashMap<String, SkinFramework> mSkinFrameworkMap = new HashMap<String, SkinFramework>();
	
	public static void readConfig(){
		try {
			FileReader fileReader = new FileReader(SKIN_CONFIG_FILE);
			BufferedReader br = new BufferedReader(fileReader);
			StringBuilder sb = new StringBuilder();
			String tempStr = "";
			// Lines are joined with newlines, so attributes split over several lines stay separated.
			try {
				while ((tempStr = br.readLine()) != null) {
					sb.append(tempStr).append('\n');
				}
			} finally {
				br.close();
			}

			SAXReader reader = new SAXReader();
			// Turns off external general and parameter entities, so the parser does not load
			// content that the document references outside itself.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = reader.read(new StringReader(sb.toString()));
			Element element = document.getRootElement();

			//解析Type结点
			parseType(element);
		} catch (DocumentException ex) {
			// Parse and I/O errors are only printed; parseType has not run, so the map keeps its
			// earlier entries.
			ex.printStackTrace();
		} catch (SAXException ex) {
			ex.printStackTrace();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns null for a key that was not loaded, including when readConfig has not been called.
	 */
	public static SkinFramework getSkinFramework(String skinType){
		SkinFramework sf = null; 
		if (mSkinFrameworkMap.containsKey(skinType)){
			sf = mSkinFrameworkMap.get(skinType);
		}
		return sf;
	}
	
	@SuppressWarnings("unchecked")
	private static void parseType(Element root){
		// Only direct children named Type, then Resolutions, then Resolution are visited; other
		// elements at each level are skipped.
		Iterator iterator = root.elementIterator();
		while (iterator.hasNext()){
			Element type = (Element)iterator.next();
			if (TYOE_NODE.equals(type.getName())){
				SkinFramework sf = new SkinFramework();
				HashMap<String, SkinResolution> resolutionMap  = new HashMap<String, SkinResolution>();
				Iterator iter = type.elementIterator();
				while (iter.hasNext()){
					Element resolutions = (Element)iter.next();
					if (RESOLUTIONS_NODE.equals(resolutions.getName())){
						Iterator it = resolutions.elementIterator();
						while (it.hasNext()){
							Element resolution = (Element)it.next();
							if (RESOLUTION_NODE.equals(resolution.getName())){
								SkinResolution sr = new SkinResolution();
								sr.setName(resolution.attributeValue("Name"));
								// A missing or non-numeric X, Y, Width or Height makes
								// Integer.parseInt throw NumberFormatException, which readConfig
								// does not catch. Types stored before that point stay in the map.
								sr.setX(Integer.parseInt(resolution.attributeValue("X")));
								sr.setY(Integer.parseInt(resolution.attributeValue("Y")));
								sr.setWidth(Integer.parseInt(resolution.attributeValue("Width")));
								sr.setHeight(Integer.parseInt(resolution.attributeValue("Height")));
								// A repeated resolution Name within one Type replaces the earlier
								// entry.
								resolutionMap.put(resolution.attributeValue("Name"), sr);
							}
						}
					}
				}
				String frameName = type.attributeValue("Name");
				sf.setName(frameName);
				sf.setWidth(Integer.parseInt(type.attributeValue("Width")));
				sf.setHeight(Integer.parseInt(type.attributeValue("Height")));
				String orientation = type.attributeValue("Orientation");
				sf.setOrientation(orientation);
				sf.setSkinResolutions(resolutionMap);
				// Example: Name "5x1" with Orientation "Land" is stored under "5x1_Land"; a second
				// Type with the same pair overwrites the first.
				mSkinFrameworkMap.put(frameName + "_" + orientation, sf);
			}
		}
	}
	
	public static void print(){
		// Logs each framework followed by its resolutions; HashMap iteration order is unspecified,
		// so output order can vary.
		Iterator iterator = mSkinFrameworkMap.entrySet().iterator();
		while(iterator.hasNext()){
			java.util.Map.Entry<String, SkinFramework> entry = (java.util.Map.Entry<String, SkinFramework>)iterator.next();
			SkinFramework sf = entry.getValue();
			Log.info(sf.toString());
			Iterator it = sf.getSkinResolutions().entrySet().iterator();
			while(it.hasNext()){
				java.util.Map.Entry<String, SkinResolution> e = (java.util.Map.Entry<String, SkinResolution>)it.next();
				SkinResolution sr = e.getValue();
				Log.info(sr.toString());
			}
		}
	}
}
