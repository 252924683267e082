/*
 * Drives opening and closing of the main frame. A skin zip picked in the open chooser is loaded. A
 * zip without cfg.xml is refused with a message, after which the chooser shows again. A
 * window-closing event asks for confirmation before the frame goes away and the work folders
 * SkinCache, SkinZip and temp are emptied. Dialogs answers each chooser and option pane from the
 * test thread.
 */
package sina.mobile.tianqitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.Test;

public class OpenAndCloseTest {

    @Test
    public void openLoadsAPickedZipAndRefusesOneWithoutCfg() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        File skin = File.createTempFile("myskin", ".zip");
        // The bundled package is copied under a temp name, and the title check below relies on
        // that name.
        Files.copy(new File("resource/default-5x1.zip").toPath(), skin.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Dialogs.async(f, "openSkinZip", (Object) null);
        JFileChooser chooser = Dialogs.showing(JFileChooser.class);
        // The chooser's filter must accept the zip and reject a PNG.
        assertTrue(chooser.getFileFilter().accept(skin) && !chooser.getFileFilter().accept(new File("a.png")));
        Dialogs.choose(skin);
        AppFrames.waitIdle(f);
        assertEquals("5x1插件", AppData.getInstance().getSkinPkg().getSkinCfg().Name);
        assertTrue(f.getTitle().endsWith(skin.getName()));

        // A zip with a single empty readme.txt entry and no cfg.xml.
        File bad = File.createTempFile("notaskin", ".zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(bad))) {
            z.putNextEntry(new ZipEntry("readme.txt"));
        }
        Dialogs.async(f, "openSkinZip", (Object) null);
        Dialogs.choose(bad);
        assertEquals("该皮肤包已损坏，请重新选择！", Dialogs.answer(JOptionPane.OK_OPTION));
        // The chooser opens again; cancel it.
        JFileChooser again = Dialogs.showing(JFileChooser.class);
        SwingUtilities.invokeAndWait(again::cancelSelection);
        // After the refusal and the cancel, the editor's split pane must not be visible.
        assertFalse(((Component) AppFrames.field(f, "mainSplitPane")).isVisible());
    }

    @Test
    public void closingAsksThenEmptiesTheWorkFolders() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        // Dispose instead of the program's exit, so the test JVM outlives the close.
        SwingUtilities.invokeAndWait(() -> f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE));
        // The new project has already filled both work folders, so finding them empty at the end
        // shows a change.
        assertTrue(new File("SkinZip").list().length > 0 && new File("SkinCache").list().length > 0);
        close(f, JOptionPane.NO_OPTION);
        // Answering no must keep the frame displayable and the packages in SkinZip.
        assertTrue(f.isDisplayable() && new File("SkinZip").list().length > 0);
        close(f, JOptionPane.YES_OPTION);
        // Disposal happens after the answer, so this polls every 50 ms for up to 20 seconds.
        for (long end = System.currentTimeMillis() + 20000; f.isDisplayable() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertFalse(f.isDisplayable());
        for (String dir : new String[] { "SkinCache", "SkinZip", "temp" }) {
            assertEquals(dir, 0, new File(dir).list().length);
        }
    }

    private static void close(AppMainFrame f, int answer) throws Exception {
        // A WINDOW_CLOSING event posted on the system queue reaches the frame's window listeners,
        // as a press of its close button would. The empty invokeAndWait then lets events queued by
        // the answer run before the caller checks the results.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
        assertEquals("确认要关闭吗？", Dialogs.answer(answer));
        SwingUtilities.invokeAndWait(() -> { });
    }
}
