/*
 * Saves, exports and previews through the frame's handlers and checks what reaches the package
 * zip. Each handler starts on its own thread through Dialogs.async, since it may block in a modal
 * dialog. Saving an opened package writes it back and shows the upload dialog. A new project goes
 * through the preview dialog's export button and the export dialog. The preview renders unsaved
 * images at every resolution, and resolution changes reload the editor and keep or drop a
 * per-resolution layout. switched and assertEntries hold the shared wait and zip checks.
 */
package sina.mobile.tianqitong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sina.mobile.tianqitong.Dialogs.answer;
import static sina.mobile.tianqitong.Dialogs.async;
import static sina.mobile.tianqitong.Dialogs.press;
import static sina.mobile.tianqitong.Dialogs.showing;
import static sina.mobile.tianqitong.Dialogs.waitFor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.module.SkinPreviewPane;

public class SaveExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 120000)
    public void saveWritesTheOpenedPackageBackShowingProgressThenOffersTheUpload() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        File zip = tmp.newFile("mine.zip");
        Files.copy(new File("resource/default-4x2.zip").toPath(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Dialogs.open(f, zip);
        boolean[] progress = new boolean[1];
        // By the time the upload dialog shows, the glass pane is hidden again, so this listener
        // records whether it was shown at any point during the save.
        f.gGrassPane.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                progress[0] = true;
            }
        });
        async(f, "saveProjectButtonActionPerformed", (Object) null);
        UploadDialog upload = showing(UploadDialog.class);
        assertTrue(progress[0]);
        assertFalse(f.gGrassPane.isVisible());
        try (ZipFile z = new ZipFile(zip)) {
            // cfg.xml is decoded as UTF-8 and must declare the 4x2 type.
            assertTrue(new String(z.getInputStream(z.getEntry("cfg.xml")).readAllBytes(), "UTF-8").contains("Type=\"4x2\""));
            assertNotNull(z.getEntry("icon.png"));
            assertNotNull(z.getEntry("layout-normal-long-port-xhdpi.xml")); // 720X1280, the editor's resolution
            assertNotNull(z.getEntry("drawable-normal-long-port-xhdpi/bg.png"));
        }
        // Closes the upload dialog that the save left open.
        SwingUtilities.invokeAndWait(upload::dispose);
    }

    @Test(timeout = 180000)
    public void aNewProjectSavesThroughExportAndTheExportedPackageOpensAgain() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        async(f, "saveProjectButtonActionPerformed", (Object) null);
        // For a new project the save shows the preview dialog, whose export button opens the
        // export dialog.
        press(showing(SkinPreviewDialog.class), "导出皮肤");
        ExportDialog export = showing(ExportDialog.class);
        File dir = tmp.newFolder();
        // Both fields are set on the event thread; AppFrames.field throws a checked exception,
        // which the Runnable wraps.
        SwingUtilities.invokeAndWait(() -> {
            try {
                AppFrames.<JTextField> field(export, "mAuthorField").setText("me");
                AppFrames.<JTextField> field(export, "mPathField").setText(dir.getPath());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        press(export, "导出");
        // The confirmation must name the exported zip, which the reopen below reads from dir.
        assertTrue(answer(JOptionPane.OK_OPTION).toString().contains("4x2插件.zip"));
        waitFor(() -> !export.isShowing(), "the export dialog to close");
        assertTrue(f.mIsExportProject);

        // Reopening the export shows it is a loadable package: the author typed above is kept, and
        // bg.png is the first skin unit.
        Dialogs.open(f, new File(dir, "4x2插件.zip"));
        assertEquals("me", AppData.getInstance().getSkinPkg().getSkinCfg().Author);
        assertEquals("bg.png", AppData.getInstance().getSkinAdapter().getSkin().getSkinUnits().get(0).getName());
    }

    @Test(timeout = 180000)
    public void thePreviewShowsAnUnsavedImageAtEveryResolutionAndLeavesThePackageFileAlone() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        File pkg = AppData.getInstance().getSkinPkg().getSkinFile();
        byte[] saved = Files.readAllBytes(pkg.toPath());
        // A 40 by 40 opaque red image, added below as a static image and never saved.
        BufferedImage red = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = red.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 40, 40);
        g.dispose();
        File png = tmp.newFile("red.png");
        ImageIO.write(red, "png", png);
        async(f, "addStaticImageBtnActionPerformed", (Object) null);
        JFileChooser chooser = showing(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(new File[] { png });
            chooser.approveSelection();
        });
        AppFrames.waitIdle(f);

        async(f, "exportProjectButtonActionPerformed", (Object) null);
        SkinPreviewDialog preview = showing(SkinPreviewDialog.class);
        JLabel state = AppFrames.field(preview, "mStateLabel");
        // Previews are generated in the background, and this prefix on the status label marks when
        // they are done.
        waitFor(() -> state.getText().startsWith("预览已生成"), "the previews");
        for (SkinPreviewPane cell : AppFrames.<SkinPreviewPane[]> field(preview, "mPreviewPanes")) {
            // Pixel (5, 5) of every cell's image must be opaque red, 0xFFFF0000 in ARGB.
            assertEquals(0xFFFF0000, AppFrames.<BufferedImage> field(cell, "mSkinImg").getRGB(5, 5));
        }
        // Generating previews must leave the package file byte for byte as it was before the image
        // was added.
        assertArrayEquals(saved, Files.readAllBytes(pkg.toPath()));
        press(preview, "取消");
    }

    @Test(timeout = 120000)
    public void choosingAResolutionInThePreviewSwitchesTheEditorToIt() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        SkinEditPane pane = AppFrames.field(f, "gSkinEditPane");
        assertEquals(640, pane.getSkinRealBufferImage().getWidth()); // 320 dp at 720X1280 (xhdpi)
        async(f, "exportProjectButtonActionPerformed", (Object) null);
        press(showing(SkinPreviewDialog.class), "在此分辨率下编辑"); // the first: 480X800
        switched(f, AppData.getInstance().getSkinAdapter());
        // The switch must select combo index 0, set Config.RESOLUTION[0] as the configured
        // resolution, and set the orientation property to portrait.
        assertEquals(0, AppFrames.<JComboBox<?>> field(f, "resolutionComboBox").getSelectedIndex());
        assertEquals(Config.RESOLUTION[0], AppData.getInstance().mConfig.getResolution());
        assertEquals("port", System.getProperty("skin.orientation"));
        assertEquals(480, pane.getSkinRealBufferImage().getWidth()); // reloaded at hdpi
    }

    @Test(timeout = 180000)
    public void aResolutionKeepsItsOwnLayoutUntilItsBoxIsUnticked() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        JComboBox<?> resolutions = AppFrames.field(f, "resolutionComboBox");
        File zip = AppData.getInstance().getSkinPkg().getSkinFile();
        for (int index : new int[] { 0, 6, 0 }) { // each change saves at the resolution it leaves
            SkinAdapter old = AppData.getInstance().getSkinAdapter();
            // Changing the combo on the event thread fires its handler, which reloads the package
            // into the new adapter that switched waits for.
            SwingUtilities.invokeAndWait(() -> resolutions.setSelectedIndex(index));
            switched(f, old);
        }
        assertEntries(zip, true);

        JCheckBox alone = AppFrames.field(f, "createAloneFileCheckBox");
        SkinAdapter old = AppData.getInstance().getSkinAdapter();
        // invokeLater is used because doClick opens a modal message, which the test must answer
        // from this thread.
        SwingUtilities.invokeLater(alone::doClick);
        // Unticking asks for confirmation. The message must mention 取消勾选, and answering OK
        // triggers a reload.
        assertTrue(answer(JOptionPane.OK_OPTION).toString().contains("取消勾选"));
        switched(f, old);
        assertFalse(alone.isSelected());
        assertEntries(zip, false);
    }

    @Test(timeout = 60000)
    public void withoutADesktopBrowserTheUploadButtonsShowTheErrorNotice() throws Exception {
        // The test is skipped where a desktop browser can be launched, since the buttons would
        // then open it instead of the notice.
        Assume.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        UploadDialog[] d = new UploadDialog[1];
        SwingUtilities.invokeAndWait(() -> d[0] = new UploadDialog(null, false));
        SwingUtilities.invokeLater(() -> d[0].setVisible(true)); // it makes itself modal
        showing(UploadDialog.class);
        JButton upload = AppFrames.field(d[0], "mUploadBtn");
        SwingUtilities.invokeLater(upload::doClick);
        // Answering no leaves the upload dialog open; the other button's message, answered yes,
        // closes it.
        assertEquals("无法启动默认浏览器.", answer(JOptionPane.NO_OPTION));
        assertTrue(d[0].isShowing()); // "no" keeps the dialog
        SwingUtilities.invokeLater(AppFrames.<JButton> field(d[0], "mLookDetailBtn")::doClick);
        answer(JOptionPane.YES_OPTION);
        waitFor(() -> !d[0].isDisplayable(), "the upload dialog to close");
    }

    /** Waits until the editor has reloaded its package (a new adapter, the wait cursor gone). */
    private static void switched(AppMainFrame f, SkinAdapter old) throws Exception {
        // A new, non-null adapter is not enough on its own: the wait cursor must also be gone
        // before the reload counts as done.
        waitFor(() -> AppData.getInstance().getSkinAdapter() != old && AppData.getInstance().getSkinAdapter() != null
                && f.getCursor().getType() != Cursor.WAIT_CURSOR, "the package to reload");
        AppFrames.waitIdle(f);
    }

    /** 480X800 has its own layout and drawables or not; 720X1280 always keeps its own. */
    private static void assertEntries(File zip, boolean own) throws Exception {
        // The xhdpi layout and background must be present in both cases.
        try (ZipFile z = new ZipFile(zip)) {
            assertNotNull(z.getEntry("layout-normal-long-port-xhdpi.xml"));
            assertNotNull(z.getEntry("drawable-normal-long-port-xhdpi/bg.png"));
            if (own) {
                assertNotNull(z.getEntry("layout-normal-notlong-port-hdpi.xml"));
                assertNotNull(z.getEntry("drawable-normal-notlong-port-hdpi/bg.png"));
            } else {
                assertNull(z.getEntry("layout-normal-notlong-port-hdpi.xml"));
                assertNull(z.getEntry("drawable-normal-notlong-port-hdpi/bg.png"));
            }
        }
    }
}
