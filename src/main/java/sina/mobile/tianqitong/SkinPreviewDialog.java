package sina.mobile.tianqitong;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import sina.mobile.skin.Skin;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.SkinRender;
import sina.mobile.tianqitong.adapter.RenderAdapter;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.io.ExportTQTSkinZipPkg;
import sina.mobile.tianqitong.module.SkinPreviewPane;
import sina.mobile.tianqitong.observer.Event;
import sina.mobile.tianqitong.observer.EventIdConst;
import sina.mobile.tianqitong.observer.Notifier;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.skin.SkinPkgMaker;
import sina.mobile.tianqitong.util.Log;

/**
 * Shows the open skin package as it looks at each of the eight phone resolutions. A thread writes
 * the open skin to a temporary zip, builds one package per resolution from it through SkinPkgMaker
 * (at that resolution's density) and draws it;
 * progress goes out as the LOAD_* events. getResultValue: 0 = export, 1..8 = go on editing at that
 * resolution (the caller's order), -1 = closed. After the modal dialog returns the caller stops
 * the loading (setCanLoad(false)), frees the packages (clearSkinPkgMemory) and sets SkinHelper's
 * density and cache folder again, which the loading changes.
 */
public class SkinPreviewDialog extends JDialog {

    /** Config.RESOLUTION index of result 1..8. */
    private static final int[] RESOLUTION_IDX = { 0, 1, 2, 4, 3, 5, 6, 7 };

    /**
     * One observer for all dialogs: each event carries its dialog as the first parameter, and the
     * notifier keeps no dialog alive.
     */
    private static final Observer LOAD_OBSERVER = new Observer() {
        public void handleEvent(final Event event) {
            final SkinPreviewDialog dialog = (SkinPreviewDialog) event.getParameters()[0];
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dialog.loadEventOccurred(event);
                }
            });
        }
    };

    static {
        Notifier.getInstance().addObserver(LOAD_OBSERVER, EventIdConst.LOAD_START);
        Notifier.getInstance().addObserver(LOAD_OBSERVER, EventIdConst.LOAD_END);
        Notifier.getInstance().addObserver(LOAD_OBSERVER, EventIdConst.LOAD_ALL_END);
    }

    private volatile boolean mCanLoad = true;
    private volatile boolean mPreviewFailed = false;
    private Thread mLoader;
    private int mResultValue = -1;
    private int mLoadedCount = 0;
    private final ArrayList<SkinPkg> mSkinPkgs = new ArrayList<SkinPkg>();
    private final SkinPreviewPane[] mPreviewPanes = new SkinPreviewPane[RESOLUTION_IDX.length];
    private JLabel mStateLabel;

    public SkinPreviewDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(null);
    }

    public int getResultValue() {
        return mResultValue;
    }

    /**
     * false stops the loading after the resolution in progress and waits for it, so SkinHelper is
     * left alone once this returns.
     */
    public void setCanLoad(boolean canLoad) {
        mCanLoad = canLoad;
        Thread loader = mLoader;
        if (!canLoad && null != loader && loader != Thread.currentThread()) {
            try {
                loader.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Recycles the packages built for the previews.
     */
    public void clearSkinPkgMemory() {
        synchronized (mSkinPkgs) {
            for (SkinPkg pkg : mSkinPkgs) {
                pkg.recycle();
            }
            mSkinPkgs.clear();
        }
        System.gc();
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("皮肤预览");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                startLoading();
            }
        });

        JPanel panel = new JPanel();
        panel.setBackground(Colors.BACKGROUND);
        mStateLabel = new JLabel("正在生成各分辨率下的预览...");
        mStateLabel.setForeground(Colors.WHITE);

        File wallpaper = findWallpaper();
        JPanel grid = new JPanel(new GridLayout(2, 4, 8, 8));
        grid.setBackground(Colors.BACKGROUND);
        for (int i = 0; i < RESOLUTION_IDX.length; i++) {
            final int result = i + 1;
            String resolution = Config.RESOLUTION[RESOLUTION_IDX[i]];
            JPanel cell = new JPanel();
            cell.setBackground(Colors.BACKGROUND);
            cell.setToolTipText(resolution);
            cell.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                    resolution.split(" ")[0], TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null, Color.white));
            mPreviewPanes[i] = new SkinPreviewPane();
            mPreviewPanes[i].setBackground(Colors.LIGHT_AREA);
            mPreviewPanes[i].setPreferredSize(new Dimension(170, 250));
            if (null != wallpaper) {
                mPreviewPanes[i].setPhoneWallpaper(wallpaper);
            }
            JButton editButton = createButton("在此分辨率下编辑", result);
            GroupLayout cellLayout = new GroupLayout(cell);
            cell.setLayout(cellLayout);
            cellLayout.setHorizontalGroup(cellLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(mPreviewPanes[i]).addComponent(editButton));
            cellLayout.setVerticalGroup(cellLayout.createSequentialGroup()
                    .addComponent(mPreviewPanes[i]).addGap(6).addComponent(editButton).addGap(4));
            grid.add(cell);
        }

        JButton exportButton = createButton("导出皮肤", 0);
        JButton cancelButton = createButton("取消", -1);

        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mStateLabel).addComponent(grid)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(exportButton).addGap(18).addComponent(cancelButton)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(mStateLabel).addGap(8).addComponent(grid).addGap(12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(exportButton).addComponent(cancelButton))
                .addContainerGap());
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { exportButton, cancelButton });

        getContentPane().add(panel);
        pack();
    }

    private JButton createButton(String text, final int result) {
        JButton button = new JButton(text);
        button.setBackground(Colors.BACKGROUND);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mResultValue = result;
                dispose();
            }
        });
        return button;
    }

    /**
     * The first wallpaper of Constants.BG_IMAGE_PATH by name, or null.
     */
    private static File findWallpaper() {
        File[] files = new File(Constants.BG_IMAGE_PATH).listFiles();
        if (null == files) {
            return null;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private void startLoading() {
        final SkinPkg current = AppData.getInstance().getSkinPkg();
        if (!mCanLoad || null == current) {
            return;
        }
        // The editor's own resolution shows the skin being edited, unsaved changes included; it
        // is drawn here on the event thread, at the density the editor uses.
        int live = -1;
        String resolution = AppData.getInstance().mConfig.getResolution();
        for (int i = 0; i < RESOLUTION_IDX.length; i++) {
            if (Config.RESOLUTION[RESOLUTION_IDX[i]].equals(resolution)) {
                live = i;
                mPreviewPanes[i].setSkinImg(drawSkin(AppData.getInstance().getSkinAdapter().getSkin(),
                        current.getSkinFramework().getSkinRect()));
            }
        }
        final int liveIdx = live;
        // The icons come from the frame's preview pane, read here on the event thread.
        final BufferedImage icon = ((AppMainFrame) getOwner()).mSkinPreviewPane.getPreviewIcon();
        final BufferedImage icon2 = ((AppMainFrame) getOwner()).mSkinPreviewPane.getPreviewIcon2();
        mLoader = new Thread(new Runnable() {
            public void run() {
                File cacheDir = SkinHelper.getCacheDir();
                Notifier notifier = Notifier.getInstance();
                notifier.notify(Event.createEvent(EventIdConst.LOAD_START, SkinPreviewDialog.this));
                // The open skin, unsaved edits included, goes to a temporary zip that the other
                // resolutions are built from. It lies beside the skin's cache folder, as a save at
                // a resolution without its own layout deletes that folder.
                File zip = new File(cacheDir.getParentFile(), cacheDir.getName() + "_preview.zip");
                SkinCfg cfg = current.getSkinCfg();
                // The monitor is held from the start of the export until wait() releases it, so
                // the exporter's notify cannot come before this thread waits.
                synchronized (this) {
                    try {
                        ExportTQTSkinZipPkg export = new ExportTQTSkinZipPkg();
                        export.exportSkinZip(zip.getPath(), cfg.Name, cfg.Name, cfg.Author, icon, icon2, this);
                        wait();
                        mPreviewFailed = !export.isZipped();
                    } catch (Exception e) {
                        Log.error(e);
                        mPreviewFailed = true;
                    }
                }
                for (int i = 0; i < RESOLUTION_IDX.length && mCanLoad && !mPreviewFailed; i++) {
                    BufferedImage image = null;
                    try {
                        if (i != liveIdx) {
                            image = loadSkin(current, zip, Config.RESOLUTION[RESOLUTION_IDX[i]]);
                        }
                    } catch (Exception e) {
                        Log.error(e);
                    }
                    notifier.notify(Event.createEvent(EventIdConst.LOAD_END, SkinPreviewDialog.this,
                            Integer.valueOf(i), image));
                }
                // Config.setConfigurationByResolution also sets the skin.* system properties that
                // SkinHelper.init() reads; they, the density and the cache folder are put back for
                // the editor, whose skin may be repainted meanwhile.
                Config config = AppData.getInstance().mConfig;
                config.setConfigurationByResolution(config.getResolution());
                SkinHelper.init();
                SkinHelper.setCacheDir(cacheDir);
                zip.delete();
                notifier.notify(Event.createEvent(EventIdConst.LOAD_ALL_END, SkinPreviewDialog.this));
            }
        }, "SkinPreview");
        mLoader.start();
    }

    /**
     * Builds the package in the given zip at the given resolution and draws it, both at that
     * resolution's density (Skin lays its units out in px at draw time); null when the zip can't be
     * expanded.
     */
    private BufferedImage loadSkin(SkinPkg current, File zip, String resolution) {
        Config config = new Config();
        config.setConfigurationByResolution(resolution);
        SkinHelper.init(Config.DENSITY[config.getDensity()], Config.DPI[config.getDensity()]);
        SkinPkg pkg = SkinPkgMaker.makerSkinPkg(zip, current.getSkinCfg(),
                current.getSkinFramework(), config);
        if (null == pkg) {
            return null;
        }
        synchronized (mSkinPkgs) {
            mSkinPkgs.add(pkg);
        }
        SkinAdapter adapter = config.getOrientation() == Config.PORT ? pkg.getPortSkinAdapter()
                : pkg.getLandSkinAdapter();
        BufferedImage image = drawSkin(adapter.getSkin(), current.getSkinFramework().getSkinRect());
        // SkinPreviewPane puts the skin on a screen of the editor's resolution; the image is
        // scaled so it takes the same share of that screen's width as of this phone's.
        double f = screenWidth(AppData.getInstance().mConfig.getResolution())
                / (double) screenWidth(resolution);
        if (f == 1.0) {
            return image;
        }
        BufferedImage scaled = new BufferedImage(Math.max(1, (int) Math.round(image.getWidth() * f)),
                Math.max(1, (int) Math.round(image.getHeight() * f)), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
        g.dispose();
        return scaled;
    }

    /**
     * "480X800 ..." gives 480.
     */
    private static int screenWidth(String resolution) {
        return Integer.parseInt(resolution.substring(0, resolution.indexOf('X')));
    }

    /**
     * Draws the skin at the current SkinHelper density; rect is the widget size in dp.
     */
    private static BufferedImage drawSkin(Skin skin, Rectangle rect) {
        BufferedImage image = new BufferedImage(Math.max(1, SkinHelper.px(String.valueOf(rect.width))),
                Math.max(1, SkinHelper.px(String.valueOf(rect.height))), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        RenderAdapter ra = new RenderAdapter();
        ra.setGraphics2D(g);
        SkinRender render = new SkinRender();
        render.setRender(ra);
        skin.draw(render);
        g.dispose();
        return image;
    }

    /**
     * Runs on the event thread.
     */
    private void loadEventOccurred(Event event) {
        String id = event.getCommand();
        if (EventIdConst.LOAD_START.equals(id)) {
            mStateLabel.setText("正在生成各分辨率下的预览...");
        } else if (EventIdConst.LOAD_END.equals(id)) {
            int idx = ((Integer) event.getParameters()[1]).intValue();
            BufferedImage image = (BufferedImage) event.getParameters()[2];
            if (null != image) {
                mPreviewPanes[idx].setSkinImg(image);
            }
            mLoadedCount++;
            mStateLabel.setText("正在生成各分辨率下的预览... (" + mLoadedCount + "/"
                    + RESOLUTION_IDX.length + ")");
        } else if (EventIdConst.LOAD_ALL_END.equals(id)) {
            if (mPreviewFailed) {
                mStateLabel.setText("预览生成失败。");
                return;
            }
            mStateLabel.setText("预览已生成，请导出皮肤，或选择一个分辨率继续编辑。");
        }
    }
}
