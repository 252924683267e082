/*
 * Writes a skin's metadata as one AppWidget element whose attributes carry frame, type, version,
 * author and name, pretty-printed in UTF-8 to cfg.xml in the given directory. Failures are logged,
 * not thrown, so callers get no signal that the file was not written.
 */
package sina.mobile.tianqitong.io;

import java.io.FileOutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import sina.mobile.tianqitong.util.Log;

public class ExportSkinCfg {

	public static void createSkinCfg(String dirName,String skinName,String author,String type,int buttonFrame, String version) {
		Document document = DocumentHelper.createDocument();
		Element skinElement = document.addElement("AppWidget");
		skinElement.addAttribute("ButtonFrame", buttonFrame + "");
		skinElement.addAttribute("Type", type);
		skinElement.addAttribute("Version", version);
		skinElement.addAttribute("Author", author);
		skinElement.addAttribute("Name", skinName);
		
		
		OutputFormat format = OutputFormat.createPrettyPrint(); // 设置XML文档输出格式
		format.setEncoding("UTF-8");// 设置XML文档的编码类型
		
		XMLWriter out = null;
		try {
			// dirName is concatenated directly, so it must already end with a path separator.
			out = new XMLWriter(new FileOutputStream(dirName + "cfg.xml"), format);
			out.write(document); // 写入文件
		} catch (Exception e) {
			Log.error(e);
		} finally {
			// Closed here whether or not write() succeeded.
			if (out != null) {
				try {
					out.close(); // 关闭文档
				} catch (Exception e) {
					Log.error(e);
				}
			}
		}
	}
}
