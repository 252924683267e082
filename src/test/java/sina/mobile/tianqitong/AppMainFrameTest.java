/*
 * Opens a new 4x2 project through AppFrames and checks that its template is loaded: the package
 * config's name, a SkinImage as the first skin unit, exactly one entry in the image list, and a
 * canvas buffer with a positive width.
 */
package sina.mobile.tianqitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JList;

import org.junit.Test;

import sina.mobile.skin.SkinImage;

public class AppMainFrameTest {

    @Test
    public void aNewProjectLoadsItsTemplateOntoTheCanvasAndTheLists() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        assertEquals("4x2插件", AppData.getInstance().getSkinPkg().getSkinCfg().Name);
        assertTrue(AppData.getInstance().getSkinAdapter().getSkin().getSkinUnits().get(0) instanceof SkinImage);
        JList<?> images = AppFrames.field(f, "imageElementList");
        assertEquals(1, images.getModel().getSize());
        SkinEditPane pane = AppFrames.field(f, "gSkinEditPane");
        assertTrue(pane.getSkinRealBufferImage().getWidth() > 0);
    }
}
