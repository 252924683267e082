/*
 * Builds a portrait skin from the 4x2 template zip and paints a SkinEditPane into an off-screen
 * image. It checks that the background unit shows where the pane centres the skin, then drags that
 * unit with synthetic mouse events and undoes the move. The setup runs in a fixed order: the
 * global picture adapter and framework config come first, then the cached skin files, and last the
 * port SkinAdapter that the pane reads from the package.
 */
package sina.mobile.tianqitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sina.mobile.skin.PictureIO;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.SkinRect;
import sina.mobile.skin.weather.WeatherHelper;
import sina.mobile.tianqitong.adapter.PictureIOAdapter;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.io.ImportTQTSkinZipPkg;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.skin.skinframework.SkinFrameworkFactory;
import sina.mobile.tianqitong.skin.skinframework.SkinFrameworkHelper;

public class SkinEditPaneTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void paintsTemplateAndDragsClickedUnitUndoably() throws Exception {
        PictureIO.setPictureIO(new PictureIOAdapter());
        SkinFrameworkHelper.readConfig();
        SkinPkg pkg = new SkinPkg();
        pkg.setSkinFile(new File("resource/default-4x2.zip"));
        SkinCfg cfg = ImportTQTSkinZipPkg.readSkinCfg(pkg);
        pkg.setSkinCfg(cfg);
        pkg.setSkinFramework(SkinFrameworkFactory.getInstance().createSkinFramework(cfg.SkinType, 0, cfg.ButtonFrame));
        File cache = tmp.getRoot();
        SkinHelper.setCacheDir(cache);
        // The cache is filled here, before the bg.png inside it is replaced below. ImageIO.write
        // needs the drawable-port folder to exist already.
        SkinHelper.makeCacheDir(pkg.getSkinFile(), cache, "normal", "long", "xhdpi");
        // The template's bg.png is a blank placeholder: paint the cached copy red.
        BufferedImage red = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
        Graphics2D rg = red.createGraphics();
        rg.setColor(Color.RED);
        rg.fillRect(0, 0, 640, 480);
        rg.dispose();
        ImageIO.write(red, "png", new File(cache, "drawable-port/bg.png"));
        SkinAdapter port = new SkinAdapter();
        port.setSkin(ImportTQTSkinZipPkg.spliceSkin(cfg.SkinType, pkg.getSkinFile(),
                WeatherHelper.getDefaultWeatherInfo())[0]);
        pkg.setPortSkinAdapter(port);

        // The blue background lets the corner check below tell the pane's own background apart
        // from the red skin picture.
        SkinEditPane pane = new SkinEditPane();
        pane.setBackground(Color.BLUE);
        pane.setSkinPkg(pkg);
        // Setting the preferred size gives the pane real bounds without a window, so paint can
        // draw into an image of the pane's size.
        pane.setSize(pane.getPreferredSize());
        BufferedImage shot = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = shot.createGraphics();
        pane.paint(g);
        g.dispose();

        SkinLayoutModelAdapter bg = (SkinLayoutModelAdapter) port.getSkinUnitAdapter(0);
        SkinRect r = bg.getSkinUnit().getDrawRect();
        // This is the centre of the background unit in pane coordinates. The skin buffer is
        // expected to be centred, so its origin is half the spare space. For example, a 700-wide
        // pane, a 640-wide buffer and a unit at left 0 with width 640 give x = 30 + 0 + 320 = 350.
        int x = (pane.getWidth() - pane.getSkinRealBufferImage().getWidth()) / 2 + r.left + r.width() / 2;
        int y = (pane.getHeight() - pane.getSkinRealBufferImage().getHeight()) / 2 + r.top + r.height() / 2;
        // Pixel (1,1) is expected to lie outside the centred skin, so it shows the pane's blue,
        // while the unit's centre shows the red cached picture.
        assertEquals(Color.BLUE.getRGB(), shot.getRGB(1, 1));
        assertEquals(Color.RED.getRGB(), shot.getRGB(x, y));

        int offsetX = bg.getSkinUnit().getOffsetX();
        int offsetY = bg.getSkinUnit().getOffsetY();
        // Pressing on the unit selects it. Dragging 30 right and 20 down must then move its
        // offsets by exactly those amounts, one offset unit per pane pixel.
        mouse(pane, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(pane, MouseEvent.MOUSE_DRAGGED, x + 30, y + 20);
        mouse(pane, MouseEvent.MOUSE_RELEASED, x + 30, y + 20);
        assertSame(bg, pane.getSelectedSkinLayoutModelAdapter());
        assertEquals(offsetX + 30, bg.getSkinUnit().getOffsetX());
        assertEquals(offsetY + 20, bg.getSkinUnit().getOffsetY());

        // A single undo reverts the whole press, drag and release, restoring both offsets
        // together.
        pane.getUndoRedoHandler().undo();
        assertEquals(offsetX, bg.getSkinUnit().getOffsetX());
        assertEquals(offsetY, bg.getSkinUnit().getOffsetY());
    }

    /**
     * dispatchEvent hands the event to the pane's listeners on the calling thread, so the
     * assertions after each call already see its effect. The mask and button mark the left button
     * as held.
     */
    private static void mouse(SkinEditPane pane, int id, int x, int y) {
        pane.dispatchEvent(new MouseEvent(pane, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y,
                1, false, MouseEvent.BUTTON1));
    }
}
