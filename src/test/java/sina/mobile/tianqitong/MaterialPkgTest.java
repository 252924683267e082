/*
 * Checks the material side of the editor in a new project: the tiles of each accordion panel, the
 * units a package drop puts on the skin, a package whose cfg.xml has no line breaks, the message
 * for a type with no action, and what each add tile opens. Panels are reached by field name
 * through AppFrames and driven on the event thread. Where a step opens a modal dialog, answer
 * starts a polling thread before the step, and the dialog is handed to a job on the event thread
 * once it shows. tiles, units, all and find walk the Swing tree and the skin adapter to build the
 * lists the assertions compare.
 */
package sina.mobile.tianqitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sina.mobile.skin.Picture;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.tianqitong.action.DealMaterialPkgActionFactory;
import sina.mobile.tianqitong.action.IAction;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.material.AccordionPanel;
import sina.mobile.tianqitong.material.MaterialAddButton;
import sina.mobile.tianqitong.material.MaterialButton;
import sina.mobile.tianqitong.material.MaterialCfg;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.module.ImagePreviewPane;

/** The material panels of a new 4x2 project and the drops of their packages on the skin. */
public class MaterialPkgTest {

    /**
     * Gives the one-line-cfg test a fresh folder for its rewritten package; the folder is removed
     * after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void panelsListTheirPackageAndPressingOneShowsItsPictures() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        String[] panels = { "mWeatherAccordionPanel", "mDiscClockAccordionPanel", "mDigitalClockAccordionPanel",
                "mAMPMAccordionPanel", "mGregorianDatesAccordionPanel", "mLunarDatesAccordionPanel",
                "mZodiacAccordionPanel", "mWeekAccordionPanel", "mTemperatureAccordionPanel",
                "mHumidityAccordionPanel", "mWarnAccordionPanel", "mButtonAccordionPanel", "mBgAccordionPanel" };
        // In a new project every listed panel must hold exactly two tiles: a MaterialButton for
        // its default.tsp package, then the add tile.
        for (String panel : panels) {
            List<JButton> tiles = tiles(f, panel);
            assertEquals(panel, 2, tiles.size());
            assertEquals(panel, "default.tsp", ((MaterialButton) tiles.get(0)).getMaterialPkg().getFile().getName());
            assertTrue(panel, tiles.get(1) instanceof MaterialAddButton);
        }
        // Pressing the first lunar-dates tile fills the unit preview pane, and the expected count
        // is the sum written here, 65.
        press(tiles(f, "mLunarDatesAccordionPanel").get(0));
        ImagePreviewPane previews = AppFrames.field(f, "skinUnitPreviewPane");
        assertEquals(22 + 13 + 30, previews.getImagePreviewsSize());
    }

    @Test
    public void droppingEachTypeAddsItsUnitsWhereDroppedWithThePackagesPictures() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        // panel, units added, opens a dialog (all its boxes ticked, then OK)
        Object[][] table = { { "mWeatherAccordionPanel", 1, true }, { "mDiscClockAccordionPanel", 3, false },
                { "mDigitalClockAccordionPanel", 4, true }, { "mAMPMAccordionPanel", 1, false },
                { "mGregorianDatesAccordionPanel", 6, true }, { "mLunarDatesAccordionPanel", 3, true },
                { "mZodiacAccordionPanel", 1, false }, { "mWeekAccordionPanel", 1, false },
                { "mTemperatureAccordionPanel", 3, true }, { "mHumidityAccordionPanel", 1, false },
                { "mWarnAccordionPanel", 1, false }, { "mBgAccordionPanel", 1, false },
                { "mButtonAccordionPanel", 2, true } };
        // Every row uses this one drop point, so atDrop below can compare each added unit's offset
        // with 40 and 30.
        Point at = new Point(40, 30);
        for (Object[] row : table) {
            String panel = (String) row[0];
            MaterialButton tile = (MaterialButton) tiles(f, panel).get(0);
            // The package's tile is pressed before it is dropped, as in the first test.
            press(tile);
            SkinAdapter skin = AppData.getInstance().getSkinAdapter();
            // Snapshot taken before the drop; after it, removeAll leaves only the new adapters,
            // still in skin index order.
            List<SkinUnitAdapter> before = units(skin);
            // For rows whose third column is true, the watcher starts before the drop, so it is
            // already polling when the drop opens its dialog. get() then waits up to 20 seconds,
            // and a null window fails the assertNotNull.
            FutureTask<Window> dialog = (Boolean) row[2] ? answer(MaterialPkgTest::tickAllAndOk) : null;
            AppFrames.call(f, "materialPkgDraged", tile.getMaterialPkg(), at);
            if (dialog != null) {
                assertNotNull(panel, dialog.get());
            }
            List<SkinUnitAdapter> added = units(skin);
            added.removeAll(before);
            assertEquals(panel, row[1], added.size());
            boolean atDrop = false;
            for (SkinUnitAdapter u : added) {
                SkinImage image = (SkinImage) u.getSkinUnit();
                // At least one added unit must sit exactly at the drop point; the others may be
                // placed relative to it.
                atDrop |= image.getOffsetX() == at.x && image.getOffsetY() == at.y;
                // Every picture in the unit's cache must have loaded, so none of the values may be
                // null.
                for (Iterator<Map.Entry<String, Picture>> it = image.getImageCacheMap(); it.hasNext();) {
                    Map.Entry<String, Picture> picture = it.next();
                    assertNotNull(panel + " " + picture.getKey(), picture.getValue());
                }
                // a part placed after another sits just right of it
                for (SkinUnitAdapter ref : added) {
                    // A unit whose vertical datum line names another added unit is offset by that
                    // unit's width: a reference 24 wide must put this unit at offsetX 24.
                    if (((SkinLayoutModel) ref.getSkinUnit()).getLayoutId().equals(image.getDatumVLineLayoutId())) {
                        assertTrue(panel, ref.getWidth() > 0);
                        assertEquals(panel, ref.getWidth(), image.getOffsetX());
                    }
                }
            }
            assertTrue(panel, atDrop);
            // added keeps the order of units(skin), so its first entry is the one compared with
            // index 0 of the skin.
            if (panel.equals("mBgAccordionPanel")) {
                // the background goes to the bottom, under every other unit
                assertSame(added.get(0), skin.getSkinUnitAdapter(0));
            }
        }
    }

    @Test
    public void aPackageWhoseCfgIsOnOneLineReadsAsTheSameMaterial() throws Exception {
        // Builds a copy of the AMPM default package that is identical except that every line feed
        // is stripped from cfg.xml; all other entries are copied byte for byte under the same
        // names.
        File copy = tmp.newFile("oneline.tsp");
        try (ZipFile in = new ZipFile("material/AMPM/default.tsp");
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(copy))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                if (e.getName().equals("cfg.xml")) {
                    data = new String(data, StandardCharsets.UTF_8).replace("\n", "").getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
            }
        }
        // The package is read straight from the file, with no frame involved, so only the parsed
        // cfg is checked: its type and both of its cached pictures.
        MaterialPkg pkg = new MaterialPkg();
        pkg.setFile(copy);
        pkg.readMaterialCfg();
        assertEquals(MaterialCfg.G_AMPM_TYPE, pkg.getMaterialCfg().type);
        assertEquals(2, pkg.getMaterialCfg().imageCacheMap.size());
        assertNotNull(pkg.getMaterialCfg().imageCacheMap.get("clock_ampm_am.png"));
    }

    @Test
    public void packageOfATypeWithoutActionGivesTheUnsupportedMessage() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        MaterialPkg pkg = new MaterialPkg();
        // A bare MaterialCfg with type 13 gives the factory a package with no pictures and a type
        // it has no action for; count lets the test show that nothing was added to the skin.
        pkg.setMaterialCfg(new MaterialCfg());
        pkg.getMaterialCfg().type = 13;
        int count = units(AppData.getInstance().getSkinAdapter()).size();
        IAction action = DealMaterialPkgActionFactory.createDealMaterialPkgAction(f, pkg, new Point(1, 2));
        JOptionPane[] message = new JOptionPane[1];
        // The watcher starts before execute, which runs under invokeAndWait, so it is already
        // polling if execute stays in the modal message. The job keeps the option pane and
        // disposes its dialog, which ends that wait.
        FutureTask<Window> dialog = answer(w -> {
            message[0] = find(w, JOptionPane.class);
            w.dispose();
        });
        SwingUtilities.invokeAndWait(action::execute);
        assertNotNull(dialog.get());
        // The pane's message must be exactly this text.
        assertEquals("不支持的皮肤包", message[0].getMessage());
        assertEquals(count, units(AppData.getInstance().getSkinAdapter()).size());
    }

    @Test
    public void addNewTileOpensTheMatchingAddDialogOrChooser() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        // Each row pairs a panel with the dialog class its add tile opens. A null class means the
        // tile opens a file chooser instead, found inside whatever dialog shows.
        Object[][] table = { { "mWeatherAccordionPanel", AddWeatherImageDialog.class },
                { "mDiscClockAccordionPanel", AddClockImageDialog.class },
                { "mGregorianDatesAccordionPanel", AddDateImageDialog.class },
                { "mTemperatureAccordionPanel", AddIndexImageDialog.class }, { "mBgAccordionPanel", null } };
        for (Object[] row : table) {
            JFileChooser[] chooser = new JFileChooser[1];
            // Each row gets a new watcher, started before the press, because press waits on the
            // event thread while the dialog is open; disposing the window ends that wait.
            FutureTask<Window> dialog = answer(w -> {
                chooser[0] = find(w, JFileChooser.class);
                w.dispose();
            });
            press(tiles(f, (String) row[0]).get(1));
            if (row[1] != null) {
                // dialog.get() returns the first showing Dialog, and its exact class must match
                // the row.
                assertSame(row[0].toString(), row[1], dialog.get().getClass());
            } else {
                assertNotNull(dialog.get());
                assertNotNull(chooser[0]);
            }
        }
    }

    /** The tiles of a material panel: its package buttons, then the add tile. */
    private static List<JButton> tiles(AppMainFrame f, String panel) throws Exception {
        // The tiles live in the view of the accordion's scroll pane. all() walks that view depth
        // first, so the tiles come out in component order.
        AccordionPanel ap = AppFrames.field(f, panel);
        List<JButton> tiles = new ArrayList<JButton>();
        for (Component c : all((JPanel) ap.getScrollPane().getViewport().getView())) {
            // Any other component in the view is skipped.
            if (c instanceof MaterialButton || c instanceof MaterialAddButton) {
                tiles.add((JButton) c);
            }
        }
        return tiles;
    }

    /** Presses the mouse on a tile, on the event thread (waits while a dialog it opens is up). */
    private static void press(JButton tile) throws Exception {
        // A raw MOUSE_PRESSED event at (5, 5) with button 1 reaches the tile's mouse listeners,
        // which doClick would not. invokeAndWait holds the test until the handler returns.
        SwingUtilities.invokeAndWait(() -> tile.dispatchEvent(new MouseEvent(tile, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
    }

    /**
     * Copies the adapters by index into a new list, so later changes to the skin do not alter a
     * snapshot taken earlier.
     */
    private static List<SkinUnitAdapter> units(SkinAdapter skin) {
        List<SkinUnitAdapter> units = new ArrayList<SkinUnitAdapter>();
        for (int i = 0; i < skin.skinUnitAdapterCount(); i++) {
            units.add(skin.getSkinUnitAdapter(i));
        }
        return units;
    }

    /** From another thread: waits for the next dialog to show and hands it to job on the event thread. */
    private static FutureTask<Window> answer(Consumer<Window> job) {
        // Polls every 50 ms, for up to 20 seconds, for any showing java.awt.Dialog; this includes
        // the windows that hold option panes and file choosers. The first one found is passed to
        // job and returned. If none shows in time, the task returns null.
        FutureTask<Window> task = new FutureTask<Window>(() -> {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing()) {
                        // job runs later on the event thread, where it may touch Swing components,
                        // while the polling thread returns at once.
                        SwingUtilities.invokeLater(() -> job.accept(w));
                        return w;
                    }
                }
                Thread.sleep(50);
            }
            return null;
        });
        // The task runs on a plain thread of its own; a caller blocks on get() only when it needs
        // the window.
        new Thread(task).start();
        return task;
    }

    /**
     * Works in two passes: every check box anywhere in the dialog is ticked before any button
     * labelled 确定 is clicked, so the click sees all boxes selected.
     */
    private static void tickAllAndOk(Window dialog) {
        for (Component c : all(dialog)) {
            if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(true);
            }
        }
        for (Component c : all(dialog)) {
            if (c instanceof JButton && "确定".equals(((JButton) c).getText())) {
                ((JButton) c).doClick();
            }
        }
    }

    /**
     * Returns the first match in depth-first order among root's descendants. Root itself is never
     * tested, and null means there is no match.
     */
    private static <T> T find(Container root, Class<T> type) {
        for (Component c : all(root)) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    /**
     * Builds a pre-order list of every descendant of root, in which each component is followed by
     * its own children; root itself is not included.
     */
    private static List<Component> all(Container root) {
        List<Component> list = new ArrayList<Component>();
        for (Component c : root.getComponents()) {
            list.add(c);
            if (c instanceof Container) {
                list.addAll(all((Container) c));
            }
        }
        return list;
    }
}
