package sina.mobile.tianqitong;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import sina.mobile.tianqitong.constants.AppPreferences;
import sina.mobile.tianqitong.constants.Constants;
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
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.material.MaterialConstants;
import sina.mobile.tianqitong.module.CustomFileChooser;
import sina.mobile.tianqitong.module.ImagePreviewPane;
import sina.mobile.tianqitong.module.ImagePreviewer;
import sina.mobile.tianqitong.module.JInfiniteProgressPanel;
import sina.mobile.tianqitong.module.SkinPreviewPane;
import sina.mobile.tianqitong.module.TileLayout;
import sina.mobile.tianqitong.moduleui.CustomFileChooserUI;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;
import sina.mobile.tianqitong.observer.Notifier;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.ImagePreview;
import sina.mobile.tianqitong.skin.skinframework.SkinFrameworkHelper;
import sina.mobile.tianqitong.util.ButtonColorsHelper;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.ImageUtil;
import sina.mobile.tianqitong.util.MessageUtil;

/**
 * 编辑器主窗口
 */
public class AppMainFrame extends JFrame implements
        SkinButtonMultipleSelectedListener,
        SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener,
        SkinButtonListener, SkinUnitPreviewListener, MaterialPkgDragListener,
        SkinAdapterListener, PhoneWallpaperListener, Observer, MaterialButtonMouseAdapter.IAddNewOnClickListener {

    private JLabel jLabel2;
    private JPanel changeImageSizePanel;
    private JPanel changeUnitAbsolutePositionPanel;
    private JPanel changeUnitAlignmentPanel;
    private JPanel changeUnitRelativePositionPanel;
    public SkinEditPane gSkinEditPane;
    public SkinPreviewPane mSkinPreviewPane;
    private ImagePreviewPane mBgPreviewPane;
    public JInfiniteProgressPanel gGrassPane = new JInfiniteProgressPanel();
    public boolean mIsCtrlOrShiftDown = false;

    private JAccordionPanel propertiesAccordionPanel;

    private AccordionPanel mChangeImageSizePanel = null;
    private ImagePreviewPane skinUnitPreviewPane;
    private JPanel changeTextSizePanel;
    private JPanel changeOffsetTimePanel;
    private AccordionPanel mChangeTextSizePanel = null;
    private AccordionPanel mChangeOffsetTimePanel = null;
    private AccordionPanel mChangeUnitAlignmentPanel = null;
    private AccordionPanel mChangeUnitAbsolutePositionPanel = null;
    private AccordionPanel mChangeUnitRelativePositionPanel = null;
    private JComboBox resolutionComboBox;
    private static String VERSION = "天气通2013全球插件大赛专用编辑器";

    /**
     * Sets up the main editor window. Order matters: the glass pane, the drop target and all
     * listeners are wired to panes that must already exist, so this runs after those fields are
     * built. Configs are read before any pane can need them.
     */
    private void initialize() {
        setLocationRelativeTo(null);
        setTitle(VERSION);
        setIconImage(Toolkit.getDefaultToolkit().createImage(
                getClass().getResource("/sina/mobile/tianqitong/resources/icon.png")));

        SkinFrameworkHelper.readConfig();
        ButtonColorsHelper.readConfig();
        MessageUtil.sendMessage();

        // The frame fills the screen minus the system insets. On a 1920x1080 screen with a 40 px
        // taskbar at the bottom, bounds become x=0, y=0, 1920x1040.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle bounds = new Rectangle(screenSize);
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());

        bounds.x += insets.left;
        bounds.y += insets.top;
        bounds.width -= insets.left + insets.right;
        bounds.height -= insets.top + insets.bottom;

        setBounds(bounds);

        // The progress panel is the glass pane, so it lies over the whole frame and can block
        // input while it is shown.
        setGlassPane(gGrassPane);

        // The edit pane is both the component and its own drop listener; copy and move drops are
        // accepted.
        new DropTarget(gSkinEditPane, DnDConstants.ACTION_COPY_OR_MOVE,
                gSkinEditPane);

        initDir();
        initAdapter();
        initPhoneWall();

        // Registers for the two notifier topics by their string names. A topic spelled differently
        // elsewhere would reach no handler.
        Notifier.getInstance().addObserver(this, "double_click_skin_unit");
        Notifier.getInstance().addObserver(this, "double_click_empty_skin_button");
        gSkinEditPane.addSkinUnitListener(this);
        gSkinEditPane.addSkinButtonListener(this);
        gSkinEditPane.addSkinLayoutModelMultipleSelectedListener(this);
        gSkinEditPane.addSkinButtonMultipleSelectedListener(this);
        gSkinEditPane.addMaterialPkgDragListener(this);
        skinUnitPreviewPane.addSkinUnitPreviewListener(this);
        mBgPreviewPane.setPhoneWallpaperListener(this);

        // 记录 Ctrl 或 Shift 是否处于按下状态
        Toolkit.getDefaultToolkit().addAWTEventListener(
                new AWTEventListener() {
                    // The mask limits delivery to key events, so the cast to KeyEvent holds. The
                    // listener is global and sees keys from every window of the app.
                    public void eventDispatched(AWTEvent event) {
                        // The flag goes on when a key is pressed with Ctrl or Shift held. It goes
                        // off only when a key is released with neither held, so releasing one of
                        // the two while the other is still held keeps it set.
                        if (((KeyEvent) event).getID() == KeyEvent.KEY_PRESSED) {
                            if (((KeyEvent) event).isControlDown() || ((KeyEvent) event).isShiftDown()) {
                                mIsCtrlOrShiftDown = true;
                            }
                        } else if (((KeyEvent) event).getID() == KeyEvent.KEY_RELEASED) {
                            if (!((KeyEvent) event).isControlDown() && !((KeyEvent) event).isShiftDown()) {
                                mIsCtrlOrShiftDown = false;
                            }
                        }
                    }
                }, AWTEvent.KEY_EVENT_MASK);


        // 隐藏分辨率选择
        resolutionComboBox.setVisible(false);
        // The label beside the resolution box is hidden with it. Both stay in the layout only as
        // invisible parts.
        jLabel2.setVisible(false);

    }

    /**
     * 初始化相关文件目录
     */
    private void initDir() {
        // 删除缓存
        File f = new File("SkinZip");
        if (f.exists()) {
            FileUtil.deleteAllFile("SkinZip");
        } else {
            f.mkdirs();
        }
        // 删除缓存
        f = new File("SkinCache");
        if (f.exists()) {
            FileUtil.deleteAllFile("SkinCache");
        } else {
            f.mkdirs();
        }
        // 删除缓存
        f = new File("temp");
        if (f.exists()) {
            FileUtil.deleteAllFile("temp");
        } else {
            f.mkdirs();
        }
        f = new File("material");
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Builds one collapsible section for a material package. The panel is laid out in 4 columns
     * with 5 px gaps and filled from the package folder.
     */
    private AccordionPanel initAccordionPanel(String name, JPanel panel) {
        TileLayout tileLayout = new TileLayout(5, 5);
        tileLayout.setColumn(4);
        panel.setLayout(tileLayout);

        // The display name maps to a folder name. Names with no mapping are used as the folder
        // name itself.
        String dir = MaterialConstants.NAME_DIR.get(name);
        if (dir == null) {
            dir = name;
        }

        refreshMaterialPkgPanel(dir, panel);

        JScrollPane scrollPanel = new JScrollPane(panel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // A step of 16 px per wheel notch, because the default of 1 px scrolls too slowly.
        scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
        scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
        scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

        Dimension d = new Dimension();
        // Each side is capped at 256 px, plus 2 for the border. A 600x100 content panel gives a
        // 258x102 viewport with a horizontal scroll bar.
        d.width = Math.min(256, panel.getPreferredSize().width) + 2;
        d.height = Math.min(256, panel.getPreferredSize().height) + 2;

        scrollPanel.setPreferredSize(d);
        scrollPanel.setSize(scrollPanel.getPreferredSize());

        AccordionPanel ap = new AccordionPanel();
        ap.setTitle(name);
        ap.setScrollPane(scrollPanel);

        return ap;
    }

    /**
     * 初始化背景图片列表
     */
    private void initPhoneWall() {
        // Makes sure every source wallpaper has a thumbnail, then lists the thumbnails. A
        // thumbnail is matched to its image by the same file name, so existing ones are never
        // rebuilt even if the source changes.
        File imageFilePath = new File(Constants.BG_IMAGE_PATH);
        File thumbnailFilePath = new File(Constants.BG_THUMBNAIL_PATH);

        // 为缩略图创建一个目录
        if (!thumbnailFilePath.exists()) {
            thumbnailFilePath.mkdirs();
        }
        if (imageFilePath.isDirectory()) {

            File[] files = imageFilePath.listFiles();
            // 为每个用来预览的原图创建预览缩略图
            if (null != files) {
                for (File file : files) {
                    // Skips folders and unreadable entries. Thumbnail creation is only tried when
                    // no file of that name exists yet.
                    if (files != null && file.exists() && file.canRead() && !file.isDirectory()) {
                        File thImage = new File(Constants.BG_THUMBNAIL_PATH + file.getName());
                        if (!thImage.exists()) {
                            ImageUtil.createThumbnail(file,
                                    Constants.BG_THUMBNAIL_PATH);
                        }

                    }
                }
            }
        }
        if (thumbnailFilePath.isDirectory()) {
            ArrayList<ImagePreview> imagePreviews = new ArrayList<ImagePreview>();
            // 显示缩略图并且不管原图
            File[] thFiles = thumbnailFilePath.listFiles();
            if (null != thFiles) {
                for (File file1 : thFiles) {
                    // Built-in wallpapers are listed first and user-added "Image_" ones after.
                    // add.png is held back so it can be appended last.
                    if (!"add.png".equals(file1.getName()) && !file1.getName().startsWith("Image_")) {
                        try {
                            // A thumbnail that fails to load is skipped silently so the rest still
                            // show.
                            addImagePreviews(imagePreviews, file1, "PhonePaper" + file1.getName());
                        } catch (IOException ex) {
                        }
                    }
                }
                for (File file1 : thFiles) {
                    if (file1.getName().startsWith("Image_")) {
                        try {
                            addImagePreviews(imagePreviews, file1, "PhonePaper" + file1.getName());
                        } catch (IOException ex) {
                        }
                    }
                }
            }
            try {
                // The "add" entry must stay last. setPhoneWallpager relies on this and drops the
                // final item before appending a new image.
                File add = new File(Constants.BG_THUMBNAIL_PATH + "add.png");
                addImagePreviews(imagePreviews, add, "PhonePaper" + "add");
                mBgPreviewPane.addImagePreviews(imagePreviews);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }


    /**
     * Wraps a thumbnail as a preview item. add.png is shown with the name 自定义, and the tag carries
     * the "PhonePaper" prefix used to tell entries apart.
     */
    private void addImagePreviews(ArrayList<ImagePreview> imagePreviews, File file, String tag) throws IOException {
        ImagePreview ip = new ImagePreview();
        ip.setName("add.png".equals(file.getName()) ? "自定义" : file.getName());
        ip.setSourceImageFile(file);
        ip.setTag(tag);
        imagePreviews.add(ip);
    }

    // 手机背景图片被点击时的响应
    public void phoneWallpagePreviewPressed(ImagePreview file) {
        // Only the "add" entry is matched by tag. Any other click looks up the full image by the
        // thumbnail's file name, and nothing happens if that file is gone.
        if (file.getTag().equals("PhonePaper" + "add")) {
            setPhoneWallpager(null);
            return;
        }
        File f = new File(Constants.BG_IMAGE_PATH + file.getName());
        if (f.exists()) {
            mSkinPreviewPane.setPhoneWallpaper(f);
        }
    }

    /**
     * 显示文件选择器
     */
    private void setPhoneWallpager(File seleectFile) {
        CustomFileChooser fileChooser = new CustomFileChooser(new File(
                AppPreferences.getLastOpenPath("lastPath")));

        ImagePreviewer previewer = new ImagePreviewer(fileChooser);
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "PNG or JPG Images", "png", "jpg");

        fileChooser.setAccessory(previewer);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setSelectedFile(seleectFile);
        // 自定义文件选择器的界面
        fileChooser.setUI(CustomFileChooserUI.createUI(fileChooser));

        if (fileChooser.showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
            // The folder is remembered before validation, so the next dialog opens where the user
            // last looked even if the file was rejected.
            AppPreferences.putOpenPath("lastPath", fileChooser
                    .getSelectedFile().getParent());
            File f = fileChooser.getSelectedFile();

            if (null != f) {
                if (!ImageUtil.isImage(f)) {
                    JOptionPane.showMessageDialog(this, "抱歉，文件："
                            + f.getName()
                            + "可能是无效图片或找不到该文件\n请检查该文件，然后重试。", "提示",
                            JOptionPane.INFORMATION_MESSAGE);
                    setPhoneWallpager(f);
                    return;
                }
                mSkinPreviewPane.setPhoneWallpaper(f);
                // 从选择器中添加手机背景图片
                try {
                    // Picks a free name. For photo.jpg it tries Image_photo.png, then
                    // Image_photo1.png, Image_photo2.png and so on, so an earlier copy is never
                    // overwritten. The data is copied unchanged, so a JPG is kept under a .png
                    // name.
                    int count = 1;
                    String imageName = "Image_" + FileUtil.getNameWithoutExten(f);
                    File ft = new File(Constants.BG_IMAGE_PATH + imageName + ".png");
                    String newName = imageName;
                    while (ft.exists()) {
                        newName = imageName + (count++);
                        ft = new File(Constants.BG_IMAGE_PATH + newName + ".png");
                    }
                    FileUtil.copyFile(f, ft);

                    // 创建缩略图
                    File thImage = new File(Constants.BG_THUMBNAIL_PATH + ft.getName());
                    if (!thImage.exists()) {
                        ImageUtil.createThumbnail(ft,
                                Constants.BG_THUMBNAIL_PATH);
                    }

                    // 显示缩略图

                    if (thImage.exists()) {
                        // The last item is the "add" entry. It is removed, the new thumbnail is
                        // appended, and "add" is put back so it stays at the end. Only one refresh
                        // runs after all three changes.
                        mBgPreviewPane
                                .removeImagePreviewWithoutUpdate(mBgPreviewPane
                                        .getImagePreviewsSize() - 1);
                        mBgPreviewPane
                                .addImagePreviewWithoutUpdate(createImagePreview(
                                        thImage, "PhonePaper" + thImage.getName()));


                        File ta = new File(Constants.BG_THUMBNAIL_PATH + "add.png");
                        mBgPreviewPane.addImagePreviewWithoutUpdate(createImagePreview(ta, "PhonePaper" + "add"));
                        mBgPreviewPane.updateImagePreviews();
                    }

                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }
        }
    }


    /**
     * Same as addImagePreviews but returns the item instead of adding it to a list.
     */
    private ImagePreview createImagePreview(File file, String tag) throws IOException {

        ImagePreview ip = new ImagePreview();
        ip.setName("add.png".equals(file.getName()) ? "自定义" : file.getName());
        ip.setSourceImageFile(file);
        ip.setTag(tag);
        return ip;
    }

    /**
     * Rebuilds the property sections in a fixed order. Each section is built once on first use and
     * reused later, so the sub-panels keep their state between calls. Multiple sections can be
     * open at once.
     */
    private void initAllUnitPropertiesAccordionPanels() {
        propertiesAccordionPanel.clearAllScrollPanes();
        propertiesAccordionPanel.setSingleSelected(false);
        ArrayList<AccordionPanel> aps = new ArrayList<AccordionPanel>();

        if (mChangeImageSizePanel == null) {
            mChangeImageSizePanel = new AccordionPanel();
            mChangeImageSizePanel.setTitle("设置图片大小");

            // Reapplies the current look and feel to the sub-panel before wrapping it, so that its
            // preferred size is measured with the active UI.
            SwingUtilities.updateComponentTreeUI(changeImageSizePanel);

            JScrollPane scrollPanel = new JScrollPane(changeImageSizePanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            // These sections are capped at 192 px per side plus a 2 px border, smaller than the
            // 256 px used for material packages.
            d.width = Math.min(192, changeImageSizePanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeImageSizePanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeImageSizePanel.setScrollPane(scrollPanel);
        }
        if (mChangeTextSizePanel == null) {
            mChangeTextSizePanel = new AccordionPanel();
            mChangeTextSizePanel.setTitle("修改文字属性");

            SwingUtilities.updateComponentTreeUI(changeTextSizePanel);

            JScrollPane scrollPanel = new JScrollPane(changeTextSizePanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            d.width = Math.min(192, changeTextSizePanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeTextSizePanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeTextSizePanel.setScrollPane(scrollPanel);
        }
        if (mChangeOffsetTimePanel == null) {
            mChangeOffsetTimePanel = new AccordionPanel();
            mChangeOffsetTimePanel.setTitle("修改偏移时间");

            SwingUtilities.updateComponentTreeUI(changeOffsetTimePanel);

            JScrollPane scrollPanel = new JScrollPane(changeOffsetTimePanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            d.width = Math.min(192, changeOffsetTimePanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeOffsetTimePanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeOffsetTimePanel.setScrollPane(scrollPanel);
        }
        if (mChangeUnitAlignmentPanel == null) {
            mChangeUnitAlignmentPanel = new AccordionPanel();
            mChangeUnitAlignmentPanel.setTitle("元素对齐方式");

            SwingUtilities.updateComponentTreeUI(changeUnitAlignmentPanel);

            JScrollPane scrollPanel = new JScrollPane(changeUnitAlignmentPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            d.width = Math.min(192, changeUnitAlignmentPanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeUnitAlignmentPanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeUnitAlignmentPanel.setScrollPane(scrollPanel);
        }
        if (mChangeUnitAbsolutePositionPanel == null) {
            mChangeUnitAbsolutePositionPanel = new AccordionPanel();
            mChangeUnitAbsolutePositionPanel.setTitle("设置绝对位置");

            SwingUtilities.updateComponentTreeUI(changeUnitAbsolutePositionPanel);

            JScrollPane scrollPanel = new JScrollPane(changeUnitAbsolutePositionPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            d.width = Math.min(192, changeUnitAbsolutePositionPanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeUnitAbsolutePositionPanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeUnitAbsolutePositionPanel.setScrollPane(scrollPanel);
        }
        if (mChangeUnitRelativePositionPanel == null) {
            mChangeUnitRelativePositionPanel = new AccordionPanel();
            mChangeUnitRelativePositionPanel.setTitle("设置相对位置");

            SwingUtilities.updateComponentTreeUI(changeUnitRelativePositionPanel);

            JScrollPane scrollPanel = new JScrollPane(changeUnitRelativePositionPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            d.width = Math.min(192, changeUnitRelativePositionPanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeUnitRelativePositionPanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeUnitRelativePositionPanel.setScrollPane(scrollPanel);
        }

        aps.add(mChangeImageSizePanel);
        aps.add(mChangeTextSizePanel);
        aps.add(mChangeOffsetTimePanel);
        aps.add(mChangeUnitAlignmentPanel);
        aps.add(mChangeUnitAbsolutePositionPanel);
        aps.add(mChangeUnitRelativePositionPanel);
        propertiesAccordionPanel.addAccordionPanels(aps);
        propertiesAccordionPanel.updateUI();
    }

}
