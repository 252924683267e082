package sina.mobile.tianqitong;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.module.JInfiniteProgressPanel;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelEdit;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.Log;

public class AppMainFrame extends JFrame 
                      implements SkinButtonMultipleSelectedListener, SkinLayoutModelMultipleSelectedListener, 
                                 SkinLayoutModelListener, SkinButtonListener, 
                                 SkinUnitPreviewListener, MaterialPkgDragListener, SkinAdapterListener, 
                                 PhoneWallpaperListener, Observer, MaterialButtonMouseAdapter.IAddNewOnClickListener
{

    private JTabbedPane elementTabbedPane;
    public SkinEditPane gSkinEditPane;
    private JList textElementList;
    private JCheckBox textShadowCheckBox;
    private JButton textShadowColorButton;
    private JSpinner xShadowSpinner;
    private JSpinner yShadowSpinner;

    public JInfiniteProgressPanel gGrassPane = new JInfiniteProgressPanel();

    /** 当前正在记录的撤销/重做编辑 */
    private SkinLayoutModelEdit mLayoutModelEdit; 

    /** 新建工程标示 */
    public boolean mIsNewProject = false;
    
    /** 打开Moji或Go皮肤标示 */
    public boolean mIsOpenMojiOrGo = false;
    
    /** 导出工程标示 */
    public boolean mIsExportProject = false;
    
    /**
     * Re-entry guards for the shadow spinner commit methods; true only while a commit is in
     * progress.
     */
    private boolean mXShadowSpinnerEdit = false;
    private boolean mYShadowSpinnerEdit = false;
    
    /** 新建5x2工程用的模板zip文件 */
    private static final File mNew5x2File = new File("resource"+ File.separator + "default-5x2.zip");
    /** SkinZip目录下的默认5x2 zip文件 */
    private static final File mDefault5x2File = new File("SkinZip" + File.separator + "default-5x2.zip"); 
    
    /**
     * A cached pool runs each background load on its own thread, so two quick "new project"
     * requests could run at the same time over the same files.
     */
    private Executor mExecutor = Executors.newCachedThreadPool();
    
    private static final Cursor mWaitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private static final Cursor mNormalCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    private static String VERSION = "天气通2013全球插件大赛专用编辑器";
    
    /** menu中的动态日期图片菜单处理 */
    private void dateImageMenuItemActionPerformed(ActionEvent evt) {                                                  
        Log.info("点击动态日期图片菜单");
        AddDateImageDialog addDateImageDialog = new AddDateImageDialog(this, true);
        addDateImageDialog.setLocationRelativeTo(null);
        addDateImageDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        addDateImageDialog.setVisible(true);  
        // Argument 0 here and for the index-image menu, 1 for the air-pollution text menu; the
        // modal dialog must close before the refresh runs.
        updateAllActivity(0);
    }                                                 

    private void airPollTextMenuItemActionPerformed(ActionEvent evt) {
        Log.info("点击动态空气污染字数文字菜单");
        AddAirTextDialog addAirTextDialog = new AddAirTextDialog(this, true);
        addAirTextDialog.setLocationRelativeTo(null);
        addAirTextDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        addAirTextDialog.setVisible(true);  
        updateAllActivity(1);
    }

    private void textShadowColorButtonActionPerformed(ActionEvent evt) {
        Log.info("点击文字阴影颜色按钮");
        ArrayList<SkinLayoutModelAdapter> SkinTextAreaAdapter = gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
        // With a multi-selection the color dialog opens first and snapshots are taken per unit
        // after the choice, so cancelling the dialog records no edits. Unlike the single-selection
        // branch, the color is applied whether or not the unit currently has a shadow.
        if((!SkinTextAreaAdapter.isEmpty())){
            Color color = JColorChooser.showDialog(this, "文字阴影颜色", Color.BLACK);
        if (color != null)
        {
            for(SkinLayoutModelAdapter adapter:SkinTextAreaAdapter){
                if(adapter == null){
                    continue;
                }
                // Each unit's undo edit starts from a copy taken before its color is changed.
                mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
                mLayoutModelEdit.setPresentationName("修改文字阴影颜色");
            textShadowColorButton.setBackground(color);

    
            SkinLayoutModel unit = adapter.getSkinUnit();
            if (unit instanceof SkinText)
            {

                    SkinText text = (SkinText) unit;

                    text.setShadowColor(color.getRGB());
                    fireSkinPreviewPaneRepaint();
                    SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                    mLayoutModelEdit.end(model);
                    gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                    mLayoutModelEdit = null;
                    
                
            }
            else if(unit instanceof SkinTextArea){
                    SkinTextArea text = (SkinTextArea) unit;

                    text.setShadowColor(color.getRGB());
                    fireSkinPreviewPaneRepaint();
                    SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                    mLayoutModelEdit.end(model);
                    gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                    mLayoutModelEdit = null;
            }
            }
        }
            return;
        }else{
        SkinLayoutModelAdapter adapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (adapter == null)
        {
            return;
        }

        SkinLayoutModelAdapter oldAdapter = adapter;
        // In the single-selection branch the edit is created before the dialog opens; if the
        // dialog is cancelled or the unit has no shadow, the edit is never posted and is dropped
        // when the field is overwritten.
        mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(oldAdapter), null);
        mLayoutModelEdit.setPresentationName("修改文字阴影颜色");
        Color color = JColorChooser.showDialog(this, "文字阴影颜色", Color.BLACK);
        if (color != null)
        {
            // The button shows the chosen color even when the selected unit has no shadow and
            // nothing is changed.
            textShadowColorButton.setBackground(color);

    
            SkinLayoutModel unit = adapter.getSkinUnit();
            if (unit instanceof SkinText)
            {
                SkinText text = (SkinText) unit;
                if(text.isHasShadow())
                {
                    text.setShadowColor(color.getRGB());
                    fireSkinPreviewPaneRepaint();
                    SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                    mLayoutModelEdit.end(model);
                    gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                    mLayoutModelEdit = null;
                }
            }
            else if(unit instanceof SkinTextArea){
                SkinTextArea text = (SkinTextArea) unit;
                if(text.isHasShadow())
                {
                    text.setShadowColor(color.getRGB());
                    fireSkinPreviewPaneRepaint();
                    SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                    mLayoutModelEdit.end(model);
                    gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                    mLayoutModelEdit = null;
                }
            }
        }
        }
    }

    private void xShadowSpinnerStateChanged(ChangeEvent evt) {
        xShadowSpinnerCommitEdit();
    }

    private void yShadowSpinnerStateChanged(ChangeEvent evt) {
        yShadowSpinnerCommitEdit();
    }

    private void indexImageMenuItemActionPerformed(ActionEvent evt) {
        Log.info("点击动态指数图片菜单");
        AddIndexImageDialog addIndexImageDialog = new AddIndexImageDialog(this, true);
        addIndexImageDialog.setLocationRelativeTo(null);
        addIndexImageDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        addIndexImageDialog.setVisible(true);         
        updateAllActivity(0);
    }

    private void cityNameZhActionPerformed(ActionEvent evt) {
        Log.info("点击动态中文城市名菜单");
        cleanSkinEditPaneAndElementLists();
        SkinUnitOperator.addDynamicText("city_name");
        textElementList.repaint();
        // The text element tab is index 1; it is switched to so the newly added dynamic text is
        // visible.
        if(elementTabbedPane.getSelectedIndex()!=1)
        {
        elementTabbedPane.setSelectedIndex(1);
        }
    }

    private void cityNameEnActionPerformed(ActionEvent evt) {
        Log.info("点击动态英文城市名菜单");
        cleanSkinEditPaneAndElementLists();
        SkinUnitOperator.addDynamicText("city_name1");
        textElementList.repaint();
        if(elementTabbedPane.getSelectedIndex()!=1)
        {
        elementTabbedPane.setSelectedIndex(1);
        }
    }

    private void xShadowSpinnerFocusGained(FocusEvent evt) {
        xShadowSpinnerCommitEdit();
    }

    private void xShadowSpinnerFocusLost(FocusEvent evt) {
        xShadowSpinnerCommitEdit();
    }

    private void xShadowSpinnerCommitEdit() {
        // Re-entry guard: stateChanged and both focus events all call this, and posting an undo
        // edit or repainting can fire the spinner again; without the flag one user change could
        // record nested or duplicate edits.
        if (mXShadowSpinnerEdit)
        {
            return;
        }
        Log.info("文字阴影x坐标改变");
        mXShadowSpinnerEdit = true;

        int posX = 0;
        try
        {
            posX = Integer.parseInt(xShadowSpinner.getModel().getValue().toString());
        }
        catch (Exception e)
        {
            // A spinner value that does not parse as an integer falls back to an offset of 3
            // rather than aborting the edit.
            posX = 3;
        }
        // A non-empty multi-selection takes priority: each selected unit gets its own undo edit,
        // so undoing reverts one unit at a time, not the whole batch.
        ArrayList<SkinLayoutModelAdapter> adapterArray = gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
        if(!adapterArray.isEmpty()){
        for(SkinLayoutModelAdapter adapter:adapterArray){  
            if(adapter == null){
                continue;
            }
            // The "before" snapshot is taken before any change, and the "after" snapshot below is
            // taken after it; swapping the order would record an edit whose undo does nothing.
            mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
            mLayoutModelEdit.setPresentationName("修改文字阴影x偏移");

            SkinLayoutModel unit = adapter.getSkinUnit();
            if (unit instanceof SkinText)
            {
                SkinText text = (SkinText) unit;
                if (text.isHasShadow())
                {
                    text.setShadowPosX(posX);
                    fireSkinPreviewPaneRepaint();
                }
            }   else if (unit instanceof SkinTextArea)
            {
                SkinTextArea text = (SkinTextArea) unit;
                if (text.isHasShadow())
                {
                    text.setShadowPosX(posX);
                    fireSkinPreviewPaneRepaint();
                }
            }

            // An edit is posted even when the unit has no shadow or is not a text unit, so such
            // units add undo steps that change nothing.
            SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
            mLayoutModelEdit.end(model);
            gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            mLayoutModelEdit = null;
        }
        mXShadowSpinnerEdit = false;
            return;
        }
        else{
        SkinLayoutModelAdapter adapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (adapter == null)
        {
            // The guard flag must be cleared on every exit path, otherwise every later x-offset
            // change is silently ignored until restart.
            mXShadowSpinnerEdit = false;
            return;
        }

        SkinLayoutModelAdapter oldAdapter = adapter;
        mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(oldAdapter), null);
        mLayoutModelEdit.setPresentationName("修改文字阴影x偏移");

        SkinLayoutModel unit = adapter.getSkinUnit();
        if (unit instanceof SkinText)
        {
            SkinText text = (SkinText) unit;
            if (text.isHasShadow())
            {
                text.setShadowPosX(posX);
                fireSkinPreviewPaneRepaint();
            }
        }   else if (unit instanceof SkinTextArea)
        {
            SkinTextArea text = (SkinTextArea) unit;
            if (text.isHasShadow())
            {
                text.setShadowPosX(posX);
                fireSkinPreviewPaneRepaint();
            }
        }

        SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
        mLayoutModelEdit.end(model);
        gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
        mLayoutModelEdit = null;
        mXShadowSpinnerEdit = false;
        }

    }

    private void yShadowSpinnerFocusGained(FocusEvent evt) {
        yShadowSpinnerCommitEdit();
    }

    private void yShadowSpinnerFocusLost(FocusEvent evt) {
        yShadowSpinnerCommitEdit();
    }

    private void yShadowSpinnerCommitEdit() {
        // Same re-entry guard as the x spinner; it is cleared on every exit path, including the
        // null-selection return.
        if (mYShadowSpinnerEdit)
        {
            return;
        }
        Log.info("文字阴影y坐标改变");
        mYShadowSpinnerEdit = true;

        int posY = 0;
        try
        {
            posY = Integer.parseInt(yShadowSpinner.getModel().getValue().toString());
        }
        catch (Exception e)
        {
            // An unparseable y value falls back to 3, matching the x spinner.
            posY = 3;
        }
        // Multi-selection is handled first and each unit gets its own undo edit; the
        // single-selection branch runs only when the multi-selection list is empty.
        ArrayList<SkinLayoutModelAdapter> adapterArray = gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
        if(!adapterArray.isEmpty()){
        for(SkinLayoutModelAdapter adapter:adapterArray){  
            if(adapter == null){
                continue;
            }
            mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
            mLayoutModelEdit.setPresentationName("修改文字阴影y偏移");

            SkinLayoutModel unit = adapter.getSkinUnit();
            if (unit instanceof SkinText)
            {
                SkinText text = (SkinText) unit;
                if (text.isHasShadow())
                {
                    text.setShadowPosY(posY);
                    fireSkinPreviewPaneRepaint();
                }
            }   else if (unit instanceof SkinTextArea)
            {
                SkinTextArea text = (SkinTextArea) unit;
                if (text.isHasShadow())
                {
                    text.setShadowPosY(posY);
                    fireSkinPreviewPaneRepaint();
                }
            }

            SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
            mLayoutModelEdit.end(model);
            gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            mLayoutModelEdit = null;
        }
        mYShadowSpinnerEdit = false;
            return;
        }
        else
        {
        SkinLayoutModelAdapter adapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (adapter == null)
        {
            mYShadowSpinnerEdit = false;
            return;
        }

        SkinLayoutModelAdapter oldAdapter = adapter;
        mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(oldAdapter), null);
        mLayoutModelEdit.setPresentationName("修改文字阴影y偏移");

        SkinLayoutModel unit = adapter.getSkinUnit();
        if (unit instanceof SkinText)
        {
            SkinText text = (SkinText) unit;
            if (text.isHasShadow())
            {
                text.setShadowPosY(posY);
                fireSkinPreviewPaneRepaint();
            }
        }   else if (unit instanceof SkinTextArea)
        {
            SkinTextArea text = (SkinTextArea) unit;
            if (text.isHasShadow())
            {
                text.setShadowPosY(posY);
                fireSkinPreviewPaneRepaint();
            }
        }

        SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
        mLayoutModelEdit.end(model);
        gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
        mLayoutModelEdit = null;
        mYShadowSpinnerEdit = false;
        }
    }

    private void textShadowCheckBoxActionPerformed(ActionEvent evt) {
        Log.info("点击文字阴影ChechBox");
        if(textShadowCheckBox.isSelected()){
            textShadowColorButton.setEnabled(true);
            xShadowSpinner.setEnabled(true);
            yShadowSpinner.setEnabled(true);
            setHashasShadow(true);
            
        
    }
        else{
            textShadowColorButton.setEnabled(false);
            xShadowSpinner.setEnabled(false);
            yShadowSpinner.setEnabled(false);
            setHashasShadow(false);
            
        }
    }
    /**
     * Only enables or disables the shadow controls; unlike the action handler, it does not change
     * the model.
     */
    private void textShadowCheckBoxStateChanged(ChangeEvent evt) {
        
        if(textShadowCheckBox.isSelected()){
            textShadowColorButton.setEnabled(true);
            xShadowSpinner.setEnabled(true);
            yShadowSpinner.setEnabled(true);
        }
        else{
            textShadowColorButton.setEnabled(false);
            xShadowSpinner.setEnabled(false);
            yShadowSpinner.setEnabled(false);
        }
        
    }

    /**
     * Builds a new 5x2 project by copying the template zip over the working zip in SkinZip and
     * then loading it. The work runs on the executor so the progress panel can animate while files
     * are copied.
     */
    private void new5x2Project(){
        Log.info("新建5x2工程");
        justSetSelectedIndex();
        Runnable run = new Runnable(){
            @Override
            public void run() {
                // These flags are set before loading so that code run later in the same sequence
                // treats the package as a new project, not an opened Moji/Go skin or an export.
                mIsNewProject = true;
                mIsOpenMojiOrGo = false;
                mIsExportProject = false;
                setCursor(mWaitCursor);
                gGrassPane.start();
                // The progress rates 0, 15 and 25 mark the stages: start, old files cleared,
                // template copied.
                gGrassPane.setRate(0);            
                gGrassPane.setText("正在努力的加载中...");
                setTitle(VERSION);
                Config config = AppData.getInstance().mConfig;

                final SkinPkg pkg = new SkinPkg();
                pkg.setSkinFile(mDefault5x2File);

                // The cache directory key combines orientation, aspect ratio, density and size, in
                // that order, followed by "default-5x2". Each config value indexes its matching
                // string table, so an out-of-range setting throws here.
                String tempDir = "SkinCache/" + Config.ORIENTATION_STRING[config.getOrientation()]
                                 + "_" + Config.ASPECT_RATIO_STRING[config.getAspectRatio()]
                                 + "_" + Config.DENSITY_STRING[config.getDensity()]
                                 + "_" + Config.SIZE_STRING[config.getSize()]
                                 + "/" + "default-5x2";
                // An earlier working zip, its unpacked folder and its cache are removed so the new
                // project cannot pick up leftovers from a previous one.
                if(mDefault5x2File.exists()){
                    mDefault5x2File.delete();
                    FileUtil.deleteAllFile("SkinZip/5x2插件");
                    FileUtil.deleteAllFile(tempDir);
                }
                gGrassPane.setRate(15);
                try
                {
                    // If the copy fails, the error is only printed and loading continues with
                    // whatever file is present.
                    FileUtil.copyFile(mNew5x2File, mDefault5x2File);                    
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                gGrassPane.setRate(25);
                AppData.getInstance().setSkinPkg(pkg);
                // When dealZip reports failure, the code falls back to openSkinZip(null).
                if(!dealZip(pkg)){
                openSkinZip(null);
                
            }
                
                // Only the cursor is reset here; the progress panel started above is not stopped
                // in this method.
                setCursor(mNormalCursor);
                
            }

            };
            mExecutor.execute(run);
        
    }   
}
