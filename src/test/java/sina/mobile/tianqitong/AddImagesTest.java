/*
 * Drives the main frame's image-adding handlers from start to finish, reading the result back as
 * pixels. Each test builds a new 4x2 project through AppFrames and starts a handler with
 * Dialogs.async so that the modal file chooser it opens can be answered from the test thread. It
 * feeds that chooser PNG or JPG files generated in a temporary folder, waits for the frame to go
 * idle, and samples pixels from the edit pane's real-size buffer. In a generated set, picture i is
 * filled with colour(i), so one pixel shows which picture is drawn. newest() reads the last
 * adapter of the shared SkinAdapter, so the checks on it rely on each add appending a unit.
 */
package sina.mobile.tianqitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinRect;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.skin.SkinUnitPreview;

/** Static and dynamic images added through their buttons, choosers and naming dialogs. */
public class AddImagesTest {

    /**
     * JUnit gives each test a fresh folder for its generated images and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void staticPngAndJpgGoOnTheCanvasAndInTheImageList() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        JList<?> images = AppFrames.field(f, "imageElementList");
        // The template already has entries in this list, so the check compares against this count
        // rather than zero.
        int before = images.getModel().getSize();
        File jpg = image("photo.jpg", 0xFF2060C0, 50, 50);
        File png = image("icon.png", 0xFFE02020, 30, 20);
        // The handler blocks in a modal chooser, so it runs on its own thread while choose()
        // answers the chooser.
        Dialogs.async(f, "addStaticImageBtnActionPerformed", (Object) null);
        choose(jpg, png);
        AppFrames.waitIdle(f);
        assertEquals(before + 2, images.getModel().getSize());
        // The png was selected last, and its 30 px width shows that it became the newest unit at
        // its own pixel size.
        assertEquals(30, newest().getDrawRect().width());
        // (10,10) lies inside both images and (40,40) only inside the 50x50 jpg. The test
        // therefore expects both to start at the canvas's top-left corner, with the later png
        // drawn over the jpg.
        assertColour(0xFFE02020, canvas(f, 10, 10));
        assertColour(0xFF2060C0, canvas(f, 40, 40));
    }

    @Test
    public void liveWeatherShowsSampleWeatherAndPreviewStripShowsAndReplacesPictures() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        // Only the dialog's OK handler is called, and the dialog is never shown. The handler opens
        // the chooser.
        Dialogs.async(new AddWeatherImageDialog(f, true), "mOkButtonActionPerformed", (Object) null);
        // This makes 17 files, wx_01 to wx_17, coloured colour(0) to colour(16).
        choose(images("wx", 17, 48, 48));
        // The naming dialog appears once the files are chosen, and its OK handler accepts the
        // defaults.
        AppFrames.call(Dialogs.showing(SetWeatherImageDialog.class), "mOkButtonActionPerformed", (Object) null);
        AppFrames.waitIdle(f);
        // The later check at (24,24), the centre of a 48x48 picture, expects colour(9) because
        // picture 10 is file wx_10, which was made with index 9.
        SkinImage icon = (SkinImage) newest();
        assertEquals("c_weather_icon", icon.getFunctionId());
        // The sample weather is a thunder shower (ycode 45): picture 10.
        assertColour(colour(9), canvas(f, 24, 24));

        SkinEditPane pane = AppFrames.field(f, "gSkinEditPane");
        // Selecting the new unit in the edit pane fills the preview strip with one preview per
        // picture.
        AppFrames.call(pane, "setSelectedSkinLayoutModel", newestAdapter());
        ArrayList<?> strip = AppFrames.field(AppFrames.field(f, "skinUnitPreviewPane"), "mImagePreviews");
        assertEquals(17, strip.size());
        // Cloudy by day shows as it is at any hour; heavy rain also becomes the sample weather.
        AppFrames.call(f, "skinUnitPreviewPressed", strip.get(2));
        // Entry 2 is the third file, so colour(2) is expected.
        assertColour(colour(2), canvas(f, 24, 24));
        AppFrames.call(f, "skinUnitPreviewPressed", strip.get(8));
        assertColour(colour(8), canvas(f, 24, 24));
        // Pressing entry 8 (the ninth picture, colour(8)) is expected to change the skin's sample
        // weather code to 12.
        assertEquals(12, icon.getSkin().getWeatherInfo().getCondition().getYCode());
        // A double click replaces the picture with the chosen file.
        Dialogs.async(f, "skinUnitPreviewDoubleClicked", strip.get(8));
        // Dialogs.choose answers the single-file chooser that the double-click handler opens.
        Dialogs.choose(image("new.png", 0xFF10A010, 48, 48));
        AppFrames.waitIdle(f);
        // The new green file replaced picture 9, which is the one shown since it was pressed.
        assertColour(0xFF10A010, canvas(f, 24, 24));
    }

    @Test
    public void clockDateAndIndexImagesShowTheTimeDateAndSampleTemperature() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        // Disc clock: dial, hour hand, minute hand; the hands turn about the dial's centre.
        Dialogs.async(new AddClockImageDialog(f, true), "mOkButtonActionPerformed", (Object) null);
        // The files are selected in the order dial, hour hand, minute hand: a 100x100 dial, a
        // 10x60 hour hand and a 6x80 minute hand.
        choose(image("dial.png", 0xFF3070F0, 100, 100), image("hour.png", 0xFFF0F020, 10, 60),
                image("minute.png", 0xFFF02080, 6, 80));
        AppFrames.call(Dialogs.showing(SetClockImageDialog.class), "mOkButtonActionPerformed", (Object) null);
        AppFrames.waitIdle(f);
        // (3,3) is a corner of the dial that neither hand reaches.
        assertColour(0xFF3070F0, canvas(f, 3, 3));
        // Both hands pass through the centre (50,50), and the minute hand's colour is expected
        // there, so it is drawn over the hour hand.
        assertColour(0xFFF02080, canvas(f, 50, 50));

        // Week day names: Sunday first.
        AddDateImageDialog date = new AddDateImageDialog(f, true);
        ((JList<?>) AppFrames.field(date, "mPicTypes")).setSelectedIndex(10);
        Dialogs.async(date, "mOkButtonActionPerformed", (Object) null);
        // Seven 40x20 pictures, week_01 to week_07, are coloured colour(0) to colour(6).
        choose(images("week", 7, 40, 20));
        AppFrames.call(Dialogs.showing(SetDateImageDialog.class), "mOkButtonActionPerformed", (Object) null);
        AppFrames.waitIdle(f);
        assertEquals("week", ((SkinImage) newest()).getFunctionId());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives today's picture index; for
        // Wednesday, 4 gives colour(3). (20,10) is the centre of a 40x20 picture.
        assertColour(colour(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1), canvas(f, 20, 10));

        // Live temperature: digits 0-9, minus, degree; the sample's -19 is four pictures.
        Dialogs.async(new AddIndexImageDialog(f, true), "mOkButtonActionPerformed", (Object) null);
        // Indexes 0 to 9 are the digits, 10 is the minus and 11 is the degree sign.
        choose(images("t", 12, 10, 20));
        AppFrames.call(Dialogs.showing(SetIndexImageDialog.class), "mOkButtonActionPerformed", (Object) null);
        AppFrames.waitIdle(f);
        SkinRect r = newest().getDrawRect();
        // Four pictures of 10 px each give a width of 40.
        assertEquals(40, r.width());
        // -19° is shown as minus (10), 1, 9 and degree (11).
        int[] shown = { 10, 1, 9, 11 };
        for (int i = 0; i < shown.length; i++) {
            // The sample point x = left + 10i + 5 is the middle of picture i, and top + 10 is the
            // middle of a 20 px picture.
            assertColour(colour(shown[i]), canvas(f, r.left + 10 * i + 5, r.top + 10));
        }
    }

    @Test
    public void aWrongCountOfFilesIsRefusedWithTheDialogsMessage() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        int before = AppData.getInstance().getSkinAdapter().skinUnitAdapterCount();
        AddClockImageDialog clock = new AddClockImageDialog(f, true);
        ((JList<?>) AppFrames.field(clock, "mClockTypeList")).setSelectedIndex(2);
        // Clock type 2 needs 24 pictures, so the 23 chosen below are one short.
        Dialogs.async(clock, "mOkButtonActionPerformed", (Object) null);
        choose(images("h", 23, 20, 20));
        // Option 0 answers the message dialog, and the dialog's text is compared.
        assertEquals("您选择的图片数不符合要求，请重新选择24张！", Dialogs.answer(0));
        // The handler shows the chooser again, and choosing nothing cancels it.
        choose();
        AppFrames.waitIdle(f);
        // Since the add failed, no unit may have been added.
        assertEquals(before, AppData.getInstance().getSkinAdapter().skinUnitAdapterCount());
    }

    /** Picks the files in the showing (multi-selection) chooser; none cancels it. */
    private static void choose(File... files) throws Exception {
        JFileChooser chooser = Dialogs.showing(JFileChooser.class);
        // invokeAndWait returns only after the chooser is approved or cancelled, which closes it
        // and lets the waiting handler go on.
        SwingUtilities.invokeAndWait(() -> {
            if (files.length == 0) {
                chooser.cancelSelection();
            } else {
                // The selection order fixes the order of the pictures in a set.
                chooser.setSelectedFiles(files);
                chooser.approveSelection();
            }
        });
    }

    private static SkinUnitAdapter newestAdapter() {
        SkinAdapter a = AppData.getInstance().getSkinAdapter();
        // The last index is the unit most recently appended.
        return a.getSkinUnitAdapter(a.getSkinLayoutModelAdaptersCount() - 1);
    }

    private static SkinLayoutModel newest() {
        return (SkinLayoutModel) newestAdapter().getSkinUnit();
    }

    /** The pixel of the canvas (the skin at its real size) at x, y. */
    private static int canvas(AppMainFrame f, int x, int y) throws Exception {
        SkinEditPane pane = AppFrames.field(f, "gSkinEditPane");
        // Repainting first makes the buffer show the latest change. The coordinates are skin
        // pixels, not zoomed pane pixels.
        AppFrames.call(pane, "repaintSkin");
        return pane.getSkinRealBufferImage().getRGB(x, y);
    }

    /** A distinct colour for each picture of a set. */
    private static int colour(int i) {
        // colour(0) is (0,255,90) and colour(9) is (77,156,90), since 333 % 256 = 77. Adjacent
        // indices differ by 37 in red, which is more than assertColour's tolerance of 12.
        return new Color(i * 37 % 256, 255 - i * 11, 90).getRGB();
    }

    private File[] images(String prefix, int n, int w, int h) throws Exception {
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            // Names are 1-based while colour indices are 0-based, so wx_10 gets colour(9).
            files[i] = image(String.format("%s_%02d.png", prefix, i + 1), colour(i), w, h);
        }
        return files;
    }

    private File image(String name, int rgb, int w, int h) throws Exception {
        // The image has no alpha channel, so the same pixels can be written as either jpg or png.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        File file = new File(tmp.getRoot(), name);
        // The format is taken from the name's last three letters, so a name must end in "png" or
        // "jpg".
        ImageIO.write(image, name.substring(name.length() - 3), file);
        return file;
    }

    /** Colours equal within a little (JPEG and scaling). */
    private static void assertColour(int expected, int actual) {
        // The shifts 16, 8 and 0 pick out red, green and blue, and alpha is ignored.
        for (int shift = 0; shift <= 16; shift += 8) {
            int d = Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF));
            // Each channel may differ by up to 12. For example, 0xFF2060C0 against 0xFF2462BC
            // differs by 4, 2 and 4, so it passes.
            assertTrue(String.format("expected %08x, got %08x", expected, actual), d <= 12);
        }
    }
}
