/*
 * Covers three tools of the frame: converting a 4x2 skin to 5x2 and saving it, the frame button
 * that cycles button frames in the hot-zone view, and the wallpaper tiles behind the phone
 * preview, including adding a custom picture. corner reads the preview's bottom-left pixel. paint
 * renders the edit pane into a fixed 900 by 700 image, so frames can be compared pixel by pixel.
 */
package sina.mobile.tianqitong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static sina.mobile.tianqitong.Dialogs.async;
import static sina.mobile.tianqitong.Dialogs.press;
import static sina.mobile.tianqitong.Dialogs.showing;
import static sina.mobile.tianqitong.Dialogs.waitFor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.module.ImagePreviewPane;
import sina.mobile.tianqitong.skin.ImagePreview;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinPkg;

public class SizeFrameWallpaperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 120000)
    public void a4x2SkinBecomes5x2WithItsFrameAndMaterialsAndSavesTheNewType() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        SwingUtilities.invokeAndWait(() -> f.setVisible(true)); // a shown window lays out what is revalidated
        // The handler runs on its own thread, because the dialog it opens is answered from here;
        // it is joined once the button is pressed.
        Thread handler = async(f, "transformSkinButtonActionPerformed", (Object) null);
        press(showing(TransformSkinDialog.class), "转换为5x2");
        handler.join(60000);
        SkinPkg pkg = AppData.getInstance().getSkinPkg();
        // After the conversion the framework must be 400 by 240 at the origin, with widget type 2.
        assertEquals(new Rectangle(0, 0, 400, 240), pkg.getSkinFramework().getSkinRect());
        assertEquals(2, pkg.getSkinFramework().getScreenWidgetType());
        assertEquals("5x2插件背景", AppFrames.field(AppFrames.field(f, "mBgAccordionPanel"), "mTitle"));
        SkinEditPane pane = AppFrames.field(f, "gSkinEditPane");
        AppFrames.waitIdle(f);
        // waitIdle lets the layout run, after which the canvas width must match its new preferred
        // width.
        assertEquals(pane.getPreferredSize().width, pane.getWidth()); // the canvas grew with the skin

        // saveProject(false) ends in the upload dialog, which is closed before the zip is read.
        async(f, "saveProject", false);
        UploadDialog upload = showing(UploadDialog.class);
        SwingUtilities.invokeAndWait(upload::dispose);
        // The type is read back from the saved file, not from memory.
        assertEquals("5x2", SkinCfg.getSkinCfg(pkg.getSkinFile()).Type);
        try (ZipFile z = new ZipFile(pkg.getSkinFile())) {
            assertEquals(800, ImageIO.read(z.getInputStream(z.getEntry("icon.png"))).getWidth()); // 400 dp, xhdpi
        }
    }

    @Test(timeout = 60000)
    public void theFrameButtonCyclesTheButtonSlotsOfTheHotZoneView() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        SkinEditPane pane = AppFrames.field(f, "gSkinEditPane");
        AppFrames.call(f, "cutoverButtonActionPerformed", (Object) null);
        // The cutover handler turns on the hot-zone view, in which the frame button is visible.
        assertTrue(pane.isShowTouchable());
        assertTrue(AppFrames.<JButton> field(f, "changeFrameworkButton").isVisible());
        SkinCfg cfg = AppData.getInstance().getSkinPkg().getSkinCfg();
        int[] first = paint(pane);
        // Each press advances ButtonFrame in both the cfg and the framework. The first press must
        // change the painted pixels, and the fourth returns to frame 0 and paints the same pixels
        // as at the start.
        for (int frame : new int[] { 1, 2, 3, 0 }) { // 4x2 upright has frames 0..3
            AppFrames.call(f, "changeFrameworkButtonActionPerformed", (Object) null);
            assertEquals(frame, cfg.ButtonFrame);
            assertEquals(frame, AppData.getInstance().getSkinPkg().getSkinFramework().getButtonFrame());
            if (frame == 1) {
                assertFalse(java.util.Arrays.equals(first, paint(pane)));
            }
        }
        assertArrayEquals(first, paint(pane));
    }

    @Test(timeout = 60000)
    public void aClickedWallpaperGoesBehindTheSkinAndTheCustomTileAddsOne() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        ImagePreviewPane walls = AppFrames.field(f, "mBgPreviewPane");
        ArrayList<ImagePreview> tiles = AppFrames.field(walls, "mImagePreviews");
        int count = tiles.size();
        // The add tile must be the last one in the wallpaper list.
        assertEquals("PhonePaperadd", tiles.get(count - 1).getTag());
        int before = corner(f);
        AppFrames.call(f, "phoneWallpagePreviewPressed", tiles.get(0));
        // The wallpaper file's pixel at (0, 1279), the bottom left of a 1280-high image, must
        // reappear at the preview's corner.
        int wallpaper = ImageIO.read(new File(Constants.BG_IMAGE_PATH + tiles.get(0).getName())).getRGB(0, 1279);
        assertEquals(wallpaper, corner(f)); // 720X1280: the screen is the wallpaper's size
        assertNotEquals(before, corner(f));

        File pic = tmp.newFile("i9sky.png");
        BufferedImage red = new BufferedImage(9, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = red.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 9, 16);
        g.dispose();
        ImageIO.write(red, "png", pic);
        // The picked file is copied under an Image_ prefix into both the wallpaper folder and the
        // thumbnail folder. The finally block deletes both copies, so later runs start without
        // them.
        File added = new File(Constants.BG_IMAGE_PATH + "Image_i9sky.png");
        File thumbnail = new File(Constants.BG_THUMBNAIL_PATH + "Image_i9sky.png");
        try {
            Thread handler = async(f, "phoneWallpagePreviewPressed", tiles.get(count - 1));
            Dialogs.choose(pic);
            handler.join(60000);
            assertTrue(added.isFile() && thumbnail.isFile());
            assertEquals(Color.RED.getRGB(), corner(f));
            // The new tile is inserted just before the add tile, which stays last.
            assertEquals(count + 1, tiles.size());
            assertEquals("PhonePaperImage_i9sky.png", tiles.get(count - 1).getTag());
            assertEquals("PhonePaperadd", tiles.get(count).getTag());
        } finally {
            added.delete();
            thumbnail.delete();
        }
    }

    /** The bottom left pixel of the phone preview, below the skin. */
    private static int corner(AppMainFrame f) {
        // The preview icon is read directly, so no painting is needed.
        BufferedImage icon = f.mSkinPreviewPane.getPreviewIcon();
        return icon.getRGB(0, icon.getHeight() - 1);
    }

    private static int[] paint(SkinEditPane pane) throws Exception {
        // A fixed 900 by 700 size makes every call comparable. The pane is resized and painted on
        // the event thread, and getRGB returns the pixels row by row with a stride of 900.
        BufferedImage img = new BufferedImage(900, 700, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            pane.setSize(900, 700);
            Graphics2D g = img.createGraphics();
            pane.paint(g);
            g.dispose();
        });
        return img.getRGB(0, 0, 900, 700, null, 0, 900);
    }
}
