/*
 * Loads a skin's layout from a cached XML file, positions its units and draws them. parseLayoutXml
 * fills the unit list from the portrait or landscape layout file. draw then lays every unit out
 * against a background rectangle sized by type and orientation, and asks each unit to draw itself.
 * Layout resolves units in list order through a map of layout ids, so a unit can only be anchored
 * to one that comes before it. Nothing is drawn until weather info is set, and recycle clears that
 * info again.
 */
package sina.mobile.skin;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sina.mobile.skin.weather.WeatherInfo;
import sina.mobile.tianqitong.util.StringUtil;

public class Skin implements Cloneable{
    
    /**
     * Widget size variants; each one, together with orientation, selects the background size used
     * in layout.
     */
    public static final int TYPE_4X2 = 0;
    public static final int TYPE_4X1 = 1;
    public static final int TYPE_5X2 = 2;
    public static final int TYPE_5X1 = 3; 
    /**
     * Units in file order, which is also the layout and draw order; each unit keeps a reference
     * back to the skin it belongs to.
     */
    private ArrayList<AbSkinUnit> layoutUnits = new ArrayList<AbSkinUnit>();
    private int type = TYPE_4X2;
    private File skinZipFile = null;
    private boolean isPortrait = true;
    private WeatherInfo wi = null;//没有天气信息时不绘制
    
    /**
     * Drops the weather info, so draw does nothing until setWeatherInfo runs again, and lets each
     * unit release its own data; the unit list itself is kept.
     */
    public void recycle() {
        this.wi = null;
        this.skinZipFile = null;
        for (AbSkinUnit skinUnit : this.layoutUnits) {
            skinUnit.recycle();
        }
    }
    
    /**
     * Private, so skins are only made through getLandSkin, getPortSkin or clone.
     */
    private Skin() {
    }
    
    @Override
    public Skin clone() throws CloneNotSupportedException {
        Skin clone = (Skin)super.clone();
        clone.layoutUnits = new ArrayList<AbSkinUnit>();
        
        for (AbSkinUnit u : this.layoutUnits) {
            AbSkinUnit uclone = u.clone();
            uclone.setSkin(clone);
            clone.layoutUnits.add(uclone);
        }
        return clone;
    }
    /**
     * @return the wi
     */
    public WeatherInfo getWeatherInfo() {
        return wi;
    }

    /**
     * @param weatherInfo the wi to set
     */
    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.wi = weatherInfo;
    }
    /**
     * @return the isPortrait
     */
    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * @param isPortrait the isPortrait to set
     */
    public void setPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    /**
     * @param layoutUntis the layoutUnits to set
     */
    public void setLayoutUnits(ArrayList<AbSkinUnit> layoutUntis) {
        // Keeps the caller's list itself rather than a copy, so a later parseLayoutXml clears and
        // refills that same list.
        this.layoutUnits = layoutUntis;
    }

    /**
     * @return the layoutUnits
     */
    public ArrayList<AbSkinUnit> getSkinUnits() {
        // Returns the live list; anything changed through it changes what layout and draw see.
        return layoutUnits;
    }
    /**
     * Builds a landscape skin for the given type and zip file; it has no units until
     * parseLayoutXml runs.
     */
    public static Skin getLandSkin(int type, File zipFile){
        Skin skin = new Skin();
        skin.setType(type);
        skin.setSkinZipFile(zipFile);
        skin.setPortrait(false);
        return skin;
    }
    /**
     * Same as getLandSkin, but for portrait.
     */
    public static Skin getPortSkin(int type, File zipFile){
        Skin skin = new Skin();
        skin.setType(type);
        skin.setSkinZipFile(zipFile);
        skin.setPortrait(true);
        return skin;
    }
    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the skinZipFile
     */
    public File getSkinZipFile() {
        return skinZipFile;
    }

    /**
     * @param skinZipFile the skinZipFile to set
     */
    public void setSkinZipFile(File skinZipFile) {
        this.skinZipFile = skinZipFile;
    }

    /**
     * Rebuilds the unit list from layout-port.xml or layout-land.xml in SkinHelper's cache dir,
     * chosen by orientation. The list is cleared first, so a missing file leaves the skin with no
     * units rather than the old ones. Malformed XML surfaces as XmlPullParserException, and a
     * Button whose Idx is not a valid int makes this throw NumberFormatException.
     */
    public void parseLayoutXml() throws XmlPullParserException, IOException{
        File layoutFile = null;
        File cacheDir = SkinHelper.getCacheDir();
        File portLayout = new File(cacheDir, "layout-port.xml");
        File landLayout = new File(cacheDir, "layout-land.xml");
        layoutFile = this.isPortrait()?portLayout:landLayout;
        
        layoutUnits.clear();
        if (!layoutFile.exists()) {
            return;
        }
        //把layout.xml中的xml声明行过滤掉，即把"<?xml version="1.0" encoding="UTF-8"?>"过滤掉。
        String xmlContent = StringUtil.loadStringFromFile(layoutFile, System.getProperty("file.encoding")); 
        // The lines are joined with a space, so a tag split across lines becomes one string,
        // with a space where the break was.
        String[] xmls = xmlContent.split("\n");
        //组装一个新的String
        StringBuilder sb = new StringBuilder();
        //处理不以<?xml version="1.0" encoding="UTF-8"?>开头的xml文件情况，不能过滤第一段字符，会过滤掉<root>
        if (xmlContent.contains("xml version")) {
            // Only the declaration is taken off the first line, when the text contains
            // "xml version" anywhere, so a layout written on one line keeps its elements.
            sb.append(xmls[0].replaceFirst("^.*?<\\?xml[^>]*\\?>", "")).append(' ');
            for (int i = 1; i < xmls.length; i++) {
                sb.append(xmls[i]).append(' ');
            }
        } else {
            for (int i = 0; i < xmls.length; i++) {
                sb.append(xmls[i]).append(' ');
            }
        }
        BufferedInputStream bis = null;
        try {
            // The rebuilt text is turned back into bytes with the platform default charset before
            // it reaches the parser.
            bis = new BufferedInputStream(new ByteArrayInputStream(sb.toString().getBytes()));
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(bis, System.getProperty("file.encoding"));
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    // Each start tag of a known element becomes one unit, and Text and TextArea
                    // both map to SkinTextArea. Nesting is ignored, so units come out in document
                    // order, whatever their depth.
                    case XmlPullParser.START_TAG:
                        AbSkinUnit aslu = null;
                        if (xpp.getName().equals("Image")) {
                            aslu = new SkinImage(this);
                        } else if (xpp.getName().equals("Text")) {
                            aslu = new SkinTextArea(this);
                        } else if (xpp.getName().equals("TextArea")) {
                            aslu = new SkinTextArea(this);
                        } else if (xpp.getName().equals("Button")) {
                            aslu = new SkinButton(this);
                        } else {
                            //其余的元素都不予考虑，抛弃了
                            eventType = xpp.next();
                            continue;
                        }
                        if (aslu == null) {
                            continue;
                        }
                        // Every attribute goes to the unit's setValue in document order. The
                        // result, which says whether the name was known, is not acted on, so
                        // unknown attributes pass without effect.
                        for (int i = 0; i < xpp.getAttributeCount(); i++) {
                            String attrName = xpp.getAttributeName(i);
                            String attrValue = xpp.getAttributeValue(i);
                            if (!aslu.setValue(attrName, attrValue)) {
                            }
                        }
                        // Invisible units are dropped here. Layout never sees them, and an anchor
                        // id that names one falls back to the background rectangle.
                        if (aslu.isVisible()) {
                            layoutUnits.add(aslu);
                        }

                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
        } finally {
            // Close errors are swallowed, so they cannot replace an exception thrown while
            // parsing.
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * 检查图片是否已缓存到本地，先检查drawable目录，再检查缓存列表文件
     * @return 已缓存时返回true
     * @throws FileNotFoundException
     * @throws IOException
     */
    public boolean checkImage(String filename) throws FileNotFoundException, IOException {
        // As a side effect, creates the orientation's drawable directory when it is missing, and
        // deletes any non-file entry that has the picture's name.
        File cacheDir = SkinHelper.getCacheDir();
        File tqtbmp = null;
        File drawableDir = null;
        if (isPortrait()) {
            drawableDir = new File(cacheDir, "drawable-port");
        } else {
            drawableDir = new File(cacheDir, "drawable-land");
        }
        if (!drawableDir.exists()) {
            drawableDir.mkdirs();
        }
        // The last four characters are replaced with .png, so bg.jpg is looked up as bg.png and
        // bg.png stays bg.png; a name shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String tqtbmpfn = filename.substring(0, filename.length() - ".png".length()) + ".png";
        tqtbmp = new File(drawableDir, tqtbmpfn);
        
        if (tqtbmp.isFile() && tqtbmp.exists()) {
            return true;
        } else if (tqtbmp.exists()) {
            //tqtbmp is'nt a file,maybe a directory.
            tqtbmp.delete();
        }
        File cacheFile = null;
        if (isPortrait()) {
            cacheFile = new File(cacheDir, "port_drawable_cache.txt");
        } else {
            cacheFile = new File(cacheDir, "land_drawable_cache.txt");
        }
        // Each line of the list names a zip entry. The picture counts as cached when the second
        // piece that Utility.split returns for '/' equals the filename as given, not its .png
        // form; reaching the end of the list without a match gives false.
        if (!cacheFile.isDirectory() && cacheFile.exists()) {
            //need get cache list.
            BufferedReader br = null;
            try{
                br = new BufferedReader(new FileReader(cacheFile));
                String zipEntryName = br.readLine();
                while (zipEntryName != null) {
                    
                    String[] tmp = Utility.split(zipEntryName, '/');
                    if (tmp[1].equals(filename)) {
                        br.close();
                        return true;
                    } else {
                        zipEntryName = br.readLine();
                    }
                }
                return false;
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {}
                }
            }
        } else {
            return false;
        }
    }
    
    /**
     * 布局后绘制所有皮肤元素，没有天气信息时不绘制
     * @param render
     */
    public void draw(SkinRender render) {
        if (wi == null) { return;}
        //step 1. measure rect of single layout unit...
        layout();
        
        //step 2. draw every aslu
        for (AbSkinUnit aslu : layoutUnits) {
            // Positions are rebuilt on every draw, since layout builds a fresh id map and
            // remeasures each unit, and units draw in list order.
            aslu.draw(render);
        }
    }

    /**
     * 将Image和Text等按照排版的约束顺序进行位置和大小的计算，布局完成后才调用draw
     */
    private void layout() {
        //<key> = <LayoutId>
        HashMap<String, SkinLayoutModel> layoutId2UnitMap = new HashMap<String, SkinLayoutModel>();
        // The background size depends on type and orientation, passed through SkinHelper.px; for
        // example, TYPE_4X1 in portrait starts from 320 by 120. A type outside the four constants
        // leaves this null, and any unit anchored to the background then throws
        // IllegalStateException.
        SkinRect bgRect = null;
        //先按照type建立size,layunit依赖于此bgRect
        if (this.type == Skin.TYPE_4X2) {
            if (this.isPortrait()) {
                //width and height
                bgRect = new SkinRect(0, 0, SkinHelper.px("320"), SkinHelper.px("240"));
            } else {
                bgRect = new SkinRect(0, 0, SkinHelper.px("480"), SkinHelper.px("160"));
            }
        } else if (this.type == Skin.TYPE_4X1) {
            if (this.isPortrait()) {
                bgRect = new SkinRect(0, 0, SkinHelper.px("320"), SkinHelper.px("120"));
            } else {
                bgRect = new SkinRect(0, 0, SkinHelper.px("480"), SkinHelper.px("80"));
            }
        }else if(this.type == Skin.TYPE_5X1) {
            if (this.isPortrait()) {
                bgRect = new SkinRect(0, 0, SkinHelper.px("400"), SkinHelper.px("120"));
            } else {
                bgRect = new SkinRect(0, 0, SkinHelper.px("560"), SkinHelper.px("80"));
            }
        } else if(this.type == Skin.TYPE_5X2) {
            if (this.isPortrait()) {
                bgRect = new SkinRect(0, 0, SkinHelper.px("400"), SkinHelper.px("240"));
            } else {
                bgRect = new SkinRect(0, 0, SkinHelper.px("560"), SkinHelper.px("160"));
            }
        }
        
        // Each unit's rect is final once its turn is done, so a later unit can anchor on it
        // through its LayoutId. A reference to a later or unknown id falls back to the background.
        for (AbSkinUnit skinLayoutUnit : this.layoutUnits) {
            // Buttons take no part in anchoring: they only get their picture size, stay out of the
            // id map and can never be a reference. After the first draw, measurePictureRect reuses
            // the size stored here.
            if (skinLayoutUnit instanceof SkinButton) {
                SkinButton button = (SkinButton)skinLayoutUnit;
                button.setPictureRect(button.measurePictureRect());
                continue;
            }
            // Every other unit must be a SkinLayoutModel, or this cast throws ClassCastException;
            // the unit receives the weather info before it is measured.
            SkinLayoutModel model = (SkinLayoutModel) skinLayoutUnit;
            model.setWeatherInfo(wi);
            //wdrect只是宽和高，后面就会用到rect.left&rect.top属性赋值了
            model.setDrawRect(model.measureDrawRect());
            if (model.LayoutId != null && model.LayoutId.length() != 0) {
                // A duplicate LayoutId replaces the earlier entry, so later units anchor on the
                // most recent unit with that id.
                layoutId2UnitMap.put(model.LayoutId, model);
            }
            //x之后是坐标系，left&top为左上角坐标
            int width = model.mDrawRect.right;
            int height = model.mDrawRect.bottom;
            
            // tx and ty are the anchor point. An explicit x or y, meaning anything other than
            // Integer.MIN_VALUE, is used as is; otherwise it comes from the edge of a reference
            // rect.
            int tx = 0;
            int ty = 0;
            if (model.x != Integer.MIN_VALUE) {
                tx = model.x;
            } else {
                SkinRect relativeRect = null;
                // With no reference id, or one not yet in the map, the horizontal anchor is taken
                // from the background.
                if (model.DatumHLineLayoutId == null) {
                    relativeRect = bgRect;
                } else {
                    SkinLayoutModel aslu = layoutId2UnitMap.get(model.DatumHLineLayoutId);
                    if (aslu == null) {
                        relativeRect = bgRect;//default.
                    } else {
                        relativeRect = aslu.mDrawRect;
                    }
                }
                if(relativeRect == null){
                    throw new java.lang.IllegalStateException();
                }
                //水平基准线：0/1左，2中，4右
                switch (model.DatumHLine) {
                    // For a reference rect from left 0 to right 320, the middle case gives tx = 0
                    // + (320 - 0) / 2 = 160. Any value not listed throws.
                    case 0:
                    case 1:
                        tx = relativeRect.left;
                        break;
                    case 2:
                        tx = relativeRect.left + (relativeRect.right - relativeRect.left) / 2;
                        break;
                    case 4:
                        tx = relativeRect.right;
                        break;
                    default:
                        throw new java.lang.IllegalStateException();
                }
            }
            if (model.y != Integer.MIN_VALUE) {
                ty = model.y;
            } else {
                SkinRect relativeRect = null;
                if (model.DatumVLineLayoutId == null) {
                    relativeRect = bgRect;
                } else {
                    SkinLayoutModel aslu = layoutId2UnitMap.get(model.DatumVLineLayoutId);
                    if (aslu == null) {
                        relativeRect = bgRect;//default.
                    } else {
                        relativeRect = aslu.mDrawRect;
                    }
                }
                if(relativeRect == null){
                    throw new java.lang.IllegalStateException();
                }
                //垂直基准线：0/8上，16中，32下
                switch (model.DatumVLine) {
                    // For a reference rect with top 40 and bottom 100, the middle case gives ty =
                    // 40 + 60 / 2 = 70. Any value not listed throws.
                    case 0:
                    case 8:
                        ty = relativeRect.top;
                        break;
                    case 16:
                        ty = relativeRect.top + (relativeRect.bottom - relativeRect.top) / 2;
                        break;
                    case 32:
                        ty = relativeRect.bottom;
                        break;
                    default:
                        throw new java.lang.IllegalStateException();
                }
            }
            
            //通过设置x和y重新计算了rect的坐标,model.mDrawRect的左上坐标(x',y')
            int t = model.DatumPoint & 0x07;
            int ttx = 0;
            int tty = 0;
            // The low three bits of DatumPoint say which point of the unit sits on the anchor
            // horizontally: 0 or 1 its left edge, 2 its centre, 4 its right edge. With tx 160 and
            // width 100, the value 2 gives ttx = 160 - 50 = 110.
            switch (t) {
                case 0:
                case 1:
                    ttx = tx;
                    break;
                case 2:
                    ttx = tx - (width / 2);
                    break;
                case 4:
                    ttx = tx - width;
                    break;
                default:
                    throw new java.lang.IllegalStateException();
            }
            // Bits 3 to 5 do the same vertically: 0 or 8 puts the top edge on the anchor, 16 the
            // centre, 32 the bottom edge. With ty 70 and height 30, the value 16 gives tty = 70 -
            // 15 = 55. A combined value, such as 3 in the low bits or 24 in the high ones, throws.
            t = model.DatumPoint & 0x38;
            switch (t) {
                case 0:
                case 8:
                    tty = ty;
                    break;
                case 16:
                    tty = ty - (height / 2);
                    break;
                case 32:
                    tty = ty - height;
                    break;
                default:
                    throw new java.lang.IllegalStateException();
            }
            // The measured rect starts at the origin, so offsetting it by the computed corner
            // places it. OffsetX and OffsetY then shift it from there.
            model.mDrawRect.offset(ttx, tty);
            int dx = model.OffsetX;
            int dy = model.OffsetY;
            model.mDrawRect.offset(dx, dy);
        }
    }
}
