/*
 * Represents one material package stored as a .tsp zip archive and loads its contents on request.
 * readPreviewImage fetches preview.png. readMaterialCfg reads cfg.xml, joins it into one line,
 * parses it with dom4j and builds a MaterialCfg whose images come from the same archive. Both
 * readers return silently when the file is unset, missing, not a regular file, unreadable or lacks
 * the suffix, and then leave earlier results untouched. setFile must therefore be called first.
 */
package sina.mobile.tianqitong.material;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import sina.mobile.tianqitong.util.BufferedImagePool;
import sina.mobile.tianqitong.util.StringUtil;

public class MaterialPkg implements Cloneable {

	/**
	 * Matched with String.endsWith, which is case-sensitive, so a name ending in ".TSP" is
	 * rejected.
	 */
	public static final String SUFFIX = ".tsp";
	
	private MaterialCfg mMaterialCfg;
	
	private BufferedImage mPreviewImage;
	
	// 该素材包所在的本地文件
	private File mFile;

	public BufferedImage getPreviewImage() {
		return mPreviewImage;
	}

	public void setPreviewImage(BufferedImage previewImage) {
		this.mPreviewImage = previewImage;
	}

	public void readPreviewImage() throws ZipException, IOException {
		if (mFile == null 
				|| !mFile.exists() 
				|| !mFile.isFile() 
				|| !mFile.canRead()
				|| !mFile.getName().endsWith(SUFFIX)) {
			return;
		}
		// Whatever the pool returns is stored and replaces any earlier preview.
		mPreviewImage = BufferedImagePool.getZipImage(mFile, "preview.png");
	}

	public void readMaterialCfg() throws ZipException, IOException, DocumentException {
		if (mFile == null 
				|| !mFile.exists() 
				|| !mFile.isFile() 
				|| !mFile.canRead()
				|| !mFile.getName().endsWith(SUFFIX)) {
			return;
		}
		
		// The zip file is closed once cfg.xml has been read.
		ZipFile zf = new ZipFile(mFile);
		ZipEntry ze = zf.getEntry("cfg.xml");
		// An archive without cfg.xml is closed and the method returns, keeping any previous
		// configuration.
		if (ze == null) {
			zf.close();
			return;
		}
		
		String xmlContent;
		try {
			xmlContent = StringUtil.loadStringFromInputStream(zf.getInputStream(ze), "UTF-8");
		} finally {
			zf.close();
		}
		
		StringBuilder sb = new StringBuilder();
		// Lines are joined with a space, so a tag split across lines keeps a space where the break
		// was.
		String[] xmls = xmlContent.split("\n");
		// 如果有xml version这一行则去除
		if (xmlContent.contains("xml version")) {
			// The regex removes everything from the start of the first line through the end of the
			// declaration, including anything before it, such as a byte-order mark. A declaration
			// on a later line is left as it is.
			sb.append(xmls[0].replaceFirst("^.*?<\\?xml[^>]*\\?>", "")).append(' ');
			for (int i = 1; i < xmls.length; i++) {
				sb.append(xmls[i]).append(' ');
			}
		}else{
			for (int i = 0; i < xmls.length; i++) {
				sb.append(xmls[i]).append(' ');
			}
		}
		
		BufferedInputStream bis = new BufferedInputStream(
				new ByteArrayInputStream(
						sb.toString().getBytes("UTF-8")));
		SAXReader sax = new SAXReader();
		// 不解析外部实体和外部DTD
		try {
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		InputStreamReader ir = new InputStreamReader(bis,"UTF-8");
		Document document = sax.read(ir);
		ir.close();
		bis.close();
		Element root = document.getRootElement();
		MaterialCfg cfg = new MaterialCfg();
		if (root.attributeValue("Style") != null)
			cfg.style = root.attributeValue("Style");
		// A Type value that is not a whole number makes Integer.parseInt throw
		// NumberFormatException, which this method does not catch.
		if (root.attributeValue("Type") != null)
			cfg.type = Integer.parseInt(root.attributeValue("Type"));
		if (root.attributeValue("Version") != null)
			cfg.version = root.attributeValue("Version");
		if (root.attributeValue("Author") != null)
			cfg.author = root.attributeValue("Author");
		if (root.attributeValue("Description") != null)
			cfg.description = root.attributeValue("Description");
		
		// Several Images elements are allowed. Their images accumulate, and the Prefix of the last
		// element that has one wins.
		Iterator<Element> i = root.elementIterator("Images");
		while (i.hasNext()) {
			Element images = (Element) i.next();
			if (images.attributeValue("Prefix") != null)
				cfg.prefix = images.attributeValue("Prefix");
			
			Iterator<Element> ii = images.elementIterator("Image");
			while(ii.hasNext()){
				Element image = (Element) ii.next();
				// An image lacking either attribute is skipped. A repeated FileName overwrites the
				// map entries but appears twice in fileNames.
				if(image.attributeValue("FileName") != null 
						&& image.attributeValue("NickName") != null){
					cfg.imageStrings.put(image.attributeValue("FileName"), image.attributeValue("NickName"));
					cfg.fileNames.add(image.attributeValue("FileName"));
					BufferedImage buffImg = BufferedImagePool.getZipImage(mFile, image.attributeValue("FileName"));
					cfg.imageCacheMap.put(image.attributeValue("FileName"), buffImg);
				}
			}
			Iterator<Element> ii1 = images.elementIterator("Function");
			while(ii1.hasNext()){
				Element function = (Element) ii1.next();
				MaterialFunction materialFunction = new MaterialFunction();
				// A Function without a FunctionId is dropped along with all its images.
				if(function.attributeValue("FunctionId") != null ){
					materialFunction.functionId = function.attributeValue("FunctionId");
					if (function.attributeValue("Prefix") != null)
						materialFunction.prefix = function.attributeValue("Prefix");
					
					Iterator<Element> iii = function.elementIterator("Image");
					while(iii.hasNext()){
						Element image = (Element) iii.next();
						if(image.attributeValue("FileName") != null 
								&& image.attributeValue("NickName") != null){
							materialFunction.imageStrings.put(image.attributeValue("FileName"), image.attributeValue("NickName"));
							// Function images also go into the package-wide maps and list, so the
							// configuration's fileNames lists every image the preview pane shows.
							cfg.imageStrings.put(image.attributeValue("FileName"), image.attributeValue("NickName"));
							materialFunction.fileNames.add(image.attributeValue("FileName"));
							cfg.fileNames.add(image.attributeValue("FileName"));
							BufferedImage buffImg = BufferedImagePool.getZipImage(mFile, image.attributeValue("FileName"));
							materialFunction.imageCacheMap.put(image.attributeValue("FileName"), buffImg);
							cfg.imageCacheMap.put(image.attributeValue("FileName"), buffImg);
						}
					}
					cfg.materialFunctions.add(materialFunction);
				}
			}
		}
		// The configuration is stored only after parsing finishes, so an exception partway through
		// leaves the old one in place.
		mMaterialCfg = cfg;
	}

	public File getFile() {
		return mFile;
	}

	public void setFile(File file) {
		this.mFile = file;
	}

	public MaterialCfg getMaterialCfg() {
		return mMaterialCfg;
	}

	public void setMaterialCfg(MaterialCfg materialCfg) {
		this.mMaterialCfg = materialCfg;
	}

	@Override
	public MaterialPkg clone() throws CloneNotSupportedException {
		// The copy gets its own MaterialCfg object, but the file, the preview image and the
		// configuration's collections stay shared. mMaterialCfg must be non-null here.
		MaterialPkg pkg = (MaterialPkg) super.clone();
		pkg.mMaterialCfg = mMaterialCfg.clone();
		return pkg;
	}
	
}
