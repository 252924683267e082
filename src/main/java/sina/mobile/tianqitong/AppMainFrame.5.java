package sina.mobile.tianqitong;

import java.awt.Dimension;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipException;
import javax.swing.JFrame;
import javax.swing.JPanel;
import sina.mobile.skin.PictureHelper;
import sina.mobile.skin.PictureIO;
import sina.mobile.skin.SkinFont;
import sina.mobile.skin.SkinTransform;
import sina.mobile.tianqitong.adapter.FontAdapter;
import sina.mobile.tianqitong.adapter.PictureHelperAdapter;
import sina.mobile.tianqitong.adapter.PictureIOAdapter;
import sina.mobile.tianqitong.adapter.TransformAdapter;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.material.AccordionPanel;
import sina.mobile.tianqitong.material.JAccordionPanel;
import sina.mobile.tianqitong.material.MaterialButton;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.module.MaterialPkgPanel;
import sina.mobile.tianqitong.module.TileLayout;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinPkg;

/**
 * Main window; it implements the selection, drag, adapter and wallpaper listener interfaces so
 * that one object takes every editor event.
 */
@SuppressWarnings("serial")
public class AppMainFrame extends JFrame implements SkinButtonMultipleSelectedListener, SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener,
                SkinButtonListener, SkinUnitPreviewListener, MaterialPkgDragListener, SkinAdapterListener, PhoneWallpaperListener, Observer, MaterialButtonMouseAdapter.IAddNewOnClickListener {
	private JAccordionPanel materialAccordionPanel;//素材区域选择面板
	private AccordionPanel mWeatherAccordionPanel=null;//天气
    private AccordionPanel mBgAccordionPanel = null;//背景skin
    private AccordionPanel mDiscClockAccordionPanel=null;//圆盘钟
    private AccordionPanel mDigitalClockAccordionPanel=null;//数字钟
    private AccordionPanel mAMPMAccordionPanel=null;
    private AccordionPanel mGregorianDatesAccordionPanel=null;//公历日期
    private AccordionPanel mLunarDatesAccordionPanel=null;//农历日期
    private AccordionPanel mZodiacAccordionPanel=null;//生肖
    private AccordionPanel mWeekAccordionPanel=null;
    private AccordionPanel mTemperatureAccordionPanel=null;//温度
    private AccordionPanel mHumidityAccordionPanel=null;//湿度
    private AccordionPanel mWarnAccordionPanel=null;//预警
    private AccordionPanel mButtonAccordionPanel=null;//按钮图标

    
    /**
     * 初始化素材折叠列表。
     * 第一级列表为素材类型；
     * 第二级列表为当前素材类型中所存在的素材资源
     */
    private void initAllMaterialAccordionPanels(){
    	// Clears the old scroll panes first so repeated calls do not add the same sections twice;
    	// the order the panels go into the list is the order shown.
    	materialAccordionPanel.clearAllScrollPanes();	
    	ArrayList<AccordionPanel> aps = new ArrayList<AccordionPanel>();

        //天气
        if(mWeatherAccordionPanel==null){
        	JPanel weatherPanel = new JPanel();
        	weatherPanel.setBackground(Colors.LIGHT_AREA);
        	mWeatherAccordionPanel = initAccordionPanel("天气", weatherPanel);
           
            Dimension dimension = new Dimension();
            // Same sizing rule as the background panel: each side is capped at 256 and padded by
            // 25, so an empty panel still gets a 25x25 scroll area.
            dimension.width = Math.min(256, weatherPanel.getPreferredSize().width) + 25;
            dimension.height = Math.min(256, weatherPanel.getPreferredSize().height) + 25;
            mWeatherAccordionPanel.getScrollPane().setPreferredSize(dimension);
            mWeatherAccordionPanel.getScrollPane().setSize(mWeatherAccordionPanel.getScrollPane().getPreferredSize());
            // The weather section is expanded only when it is first created; later calls keep
            // whatever state the user left it in.
            mWeatherAccordionPanel.setExpansion(true);
        }
        aps.add(mWeatherAccordionPanel);
        
        //圆盘钟
    	if(mDiscClockAccordionPanel==null){
    		JPanel discClockPanel = new JPanel();
    		discClockPanel.setBackground(Colors.LIGHT_AREA);
    		mDiscClockAccordionPanel = initAccordionPanel("圆盘钟", discClockPanel);
        }
        aps.add(mDiscClockAccordionPanel);
        
        //数字钟
        if(mDigitalClockAccordionPanel==null){
        	JPanel digitalClockPanel = new JPanel();
        	digitalClockPanel.setBackground(Colors.LIGHT_AREA);
        	mDigitalClockAccordionPanel = initAccordionPanel("数字钟", digitalClockPanel);
        }
        aps.add(mDigitalClockAccordionPanel);
        
        //AM、PM
        if(mAMPMAccordionPanel==null){
        	JPanel AMPMPanel = new JPanel();
        	AMPMPanel.setBackground(Colors.LIGHT_AREA);
        	mAMPMAccordionPanel = initAccordionPanel("AM/PM", AMPMPanel);
        }
        aps.add(mAMPMAccordionPanel);
        
        //公历日期
        if(mGregorianDatesAccordionPanel==null){
        	JPanel gregorianDatesPanel = new JPanel();
        	gregorianDatesPanel.setBackground(Colors.LIGHT_AREA);
        	mGregorianDatesAccordionPanel = initAccordionPanel("公历日期", gregorianDatesPanel);
        }
        aps.add(mGregorianDatesAccordionPanel);
        
        //农历日期
        if(mLunarDatesAccordionPanel==null){
        	JPanel lunarDatesPanel = new JPanel();
        	lunarDatesPanel.setBackground(Colors.LIGHT_AREA);
        	mLunarDatesAccordionPanel = initAccordionPanel("农历日期", lunarDatesPanel);
        }
        aps.add(mLunarDatesAccordionPanel);
        
        //生肖
        if(mZodiacAccordionPanel==null){
        	JPanel zodiacPanel = new JPanel();
        	zodiacPanel.setBackground(Colors.LIGHT_AREA);
        	mZodiacAccordionPanel = initAccordionPanel("生肖", zodiacPanel);
        }
        aps.add(mZodiacAccordionPanel);
        
        //星期
        if(mWeekAccordionPanel==null){
        	JPanel weekPanel = new JPanel();
        	weekPanel.setBackground(Colors.LIGHT_AREA);
        	mWeekAccordionPanel = initAccordionPanel("星期", weekPanel);
        }
        aps.add(mWeekAccordionPanel);
        
        //温度
        if(mTemperatureAccordionPanel==null){
        	JPanel temperaturePanel = new JPanel();
        	temperaturePanel.setBackground(Colors.LIGHT_AREA);
        	mTemperatureAccordionPanel = initAccordionPanel("温度", temperaturePanel);
        }
        aps.add(mTemperatureAccordionPanel);
        
        //湿度
        if(mHumidityAccordionPanel==null){
        	JPanel humidityPanel = new JPanel();
        	humidityPanel.setBackground(Colors.LIGHT_AREA);
        	mHumidityAccordionPanel = initAccordionPanel("湿度", humidityPanel);
        }
        aps.add(mHumidityAccordionPanel);
        
        //预警
        if(mWarnAccordionPanel==null){
        	JPanel warnPanel = new JPanel();
        	warnPanel.setBackground(Colors.LIGHT_AREA);
        	mWarnAccordionPanel = initAccordionPanel("预警", warnPanel);
        }
        aps.add(mWarnAccordionPanel);
        
      //按钮图标
        if(mButtonAccordionPanel==null){
        	JPanel buttonPanel = new JPanel();
        	buttonPanel.setBackground(Colors.LIGHT_AREA);
        	mButtonAccordionPanel = initAccordionPanel("按钮图标", buttonPanel);
        }
        aps.add(mButtonAccordionPanel);
                
        

        // The background panel is rebuilt on every call because its title depends on the current
        // skin's Type; the other panels are created once and reused. With no skin package or no
        // skin config, no background section is shown at all.
        SkinPkg pkg = AppData.getInstance().getSkinPkg();
        if(pkg != null && pkg.getSkinCfg() != null){
            // Carry the expanded state of the old background panel over to the new one, so that
            // reloading the list does not collapse a section the user had open.
            boolean isExpansion = false;
            if (mBgAccordionPanel != null) {
                isExpansion = mBgAccordionPanel.isExpansion();
            }
        	JPanel bgPanel = new JPanel();
        	bgPanel.setBackground(Colors.LIGHT_AREA);
            mBgAccordionPanel = initAccordionPanel(pkg.getSkinCfg().Type + "插件背景", bgPanel);
            if (isExpansion) {
                // Scroll area is the content's preferred size capped at 256, plus 25 for border
                // and scrollbar: content 300x120 gives 281x145.
                Dimension dimension = new Dimension();
                dimension.width = Math.min(256, bgPanel.getPreferredSize().width) + 25;
                dimension.height = Math.min(256, bgPanel.getPreferredSize().height) + 25;
                mBgAccordionPanel.getScrollPane().setPreferredSize(dimension);
                mBgAccordionPanel.getScrollPane().setSize(mBgAccordionPanel.getScrollPane().getPreferredSize());
                mBgAccordionPanel.setExpansion(true);
            }
            aps.add(mBgAccordionPanel);
        }
        materialAccordionPanel.addAccordionPanels(aps);
        materialAccordionPanel.updateUI();
    }
    /**
     * 初始化MaterialPkg包，既初始化所有素材包
     * 从material目录获取素材
     */
    private void refreshMaterialPkgPanel( String dirName,final JPanel panel){
    	//在程序运行目录下检测是否存在material目录，若不存在，则创建
        File materialPkgDir = new File("material");
        if (!materialPkgDir.exists()) {
            materialPkgDir.mkdirs();
        }
        
        //检测是否存在material/dir，若不存在，则创建
        File dir1 = new File(materialPkgDir,dirName);
        if(dir1.exists()){
        	// Rebuild the tiles from disk each time, so packages added or removed since the last
        	// refresh are picked up.
        	panel.removeAll();
        	// listFiles() is called again on each pass; if the directory cannot be read it returns
        	// null and this loop throws NullPointerException.
        	for(int i=0;i<dir1.listFiles().length;i++){
        		File file = dir1.listFiles()[i];
        		// Only .tsp files count as material packages; other files in the folder are
        		// skipped.
        		if(!file.getName().endsWith(".tsp")) continue;
        		MaterialPkgPanel mb = new MaterialPkgPanel();
        		MaterialPkg pkg = new MaterialPkg();
        		pkg.setFile(file);
        		// A package whose preview cannot be read is still shown; the zip or IO error is
        		// only printed.
        		if(pkg.getPreviewImage() == null){
        			try {
        				pkg.readPreviewImage();
        			} catch (ZipException ex) {
        				ex.printStackTrace();
        			} catch (IOException ex) {
        				ex.printStackTrace();
        			}
        		}
        		mb.setMaterial(pkg);

        		MaterialButton	materialButton = mb.getMaterialButton();
        		// Each button is its own drag gesture listener, so it can be dragged onto the edit
        		// area as a copy or a move.
        		DragSource dragSource = DragSource.getDefaultDragSource();
        		dragSource.createDefaultDragGestureRecognizer(materialButton,
        				DnDConstants.ACTION_COPY_OR_MOVE,
        				materialButton);	
        		MaterialButtonMouseAdapter mouseAdapter = new MaterialButtonMouseAdapter();
        		materialButton.addMouseListener(mouseAdapter);
        		materialButton.setToolTipText("拖动该素材包到编辑区域进行添加");

        		panel.add(mb);
        	}
        	// Only runs when material/<dirName> already existed; sizing from the TileLayout
        	// assumes the caller gave the panel a TileLayout, otherwise the cast throws
        	// ClassCastException.
        	panel.setPreferredSize(((TileLayout)panel.getLayout()).
        			preferredLayoutSize(panel));
        }else{
        	// A missing folder is created and the panel is left as it was, so the first call on a
        	// new install shows nothing.
        	dir1.mkdirs();
        }
    }
    
    /**
     * Installs this application's adapters into the skin library's static hooks; this must run
     * before any skin code that reads pictures, fonts or transforms.
     */
    private void initAdapter() {
        PictureIOAdapter pia = new PictureIOAdapter();
        PictureIO.setPictureIO(pia);
         
        FontAdapter fa = new FontAdapter(); 
        SkinFont.setFont(fa);
        
        PictureHelperAdapter pha = new PictureHelperAdapter();
        PictureHelper.setPictureHelper(pha);
        
        TransformAdapter ta = new TransformAdapter();
        SkinTransform.setTransform(ta);
	}
}
