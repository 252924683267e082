/*
 * Tests editing in one shared main frame: each test builds a sample skin zip under its own name,
 * opens it, then drives private handlers and widgets by reflection and sends synthetic mouse
 * events to the edit pane. The frame and pane are static and created once, so every test reopens a
 * sample in order to start from its known layout. Handlers that open modal dialogs run through
 * Dialogs.async and are answered from the test thread. rect() repaints before reading, so
 * positions reflect the latest edit, and undo/redo checks compare these rectangles.
 */
package sina.mobile.tianqitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static sina.mobile.tianqitong.AppFrames.call;
import static sina.mobile.tianqitong.AppFrames.field;
import static sina.mobile.tianqitong.Dialogs.async;
import static sina.mobile.tianqitong.Dialogs.press;
import static sina.mobile.tianqitong.Dialogs.showing;
import static sina.mobile.tianqitong.Dialogs.waitFor;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinRect;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.io.SkinZips;

/**
 * Editing on the canvas and in the property panels, on SkinZips' sample: image "pic" (40x30 px,
 * left 310, top 215), the texts "t" ("HH", 24 px) and "a" placed from it, a button in slot 0.
 */
public class CanvasEditTest {

    /**
     * The folder is fresh for each test and holds the sample zips and added images.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static AppMainFrame f;
    private static SkinEditPane pane;

    @BeforeClass
    public static void frame() throws Exception {
        f = AppFrames.newProject(1);
        pane = field(f, "gSkinEditPane");
    }

    /**
     * A modal dialog that is never answered fails the test after two minutes instead of hanging
     * it.
     */
    @Test(timeout = 120000)
    public void canvasClicksAndListsSelectAndThePanelsFollow() throws Exception {
        open("select");
        SkinLayoutModelAdapter pic = unit("pic"), t = unit("t"), a = unit("a");
        // A click is a press and release at pic's centre with no movement between them.
        click(pic, 0);
        assertSame(pic, pane.getSelectedSkinLayoutModelAdapter());
        assertSame(pic, this.<JList<?>>get("imageElementList").getSelectedValue());
        // The spinners show pic's sample place: left 310 and width 40.
        assertEquals(310, this.<JSpinner>get("xSpinner").getValue());
        assertEquals(40, this.<JSpinner>get("imageWidthSpinner").getValue());
        assertTrue(this.<JComponent>get("imageWidthSpinner").isEnabled());

        // With Ctrl held, t joins pic in the multiple selection instead of replacing it.
        click(t, InputEvent.CTRL_DOWN_MASK);
        assertEquals(2, pane.getMultipleSelectedSkinLayoutModelAdapters().size());
        assertSame(t, this.<JList<?>>get("textElementList").getSelectedValue());

        JList<?> texts = get("textElementList");
        // A plain pick replaces the selection, so the multiple selection empties and a becomes the
        // single selection.
        pick(texts, false, a);
        assertSame(a, pane.getSelectedSkinLayoutModelAdapter());
        assertTrue(pane.getMultipleSelectedSkinLayoutModelAdapters().isEmpty());
        // A Ctrl pick of two units fills the multiple selection and leaves no single selection.
        pick(texts, true, a, t);
        assertEquals(2, pane.getMultipleSelectedSkinLayoutModelAdapters().size());
        assertEquals(null, pane.getSelectedSkinLayoutModelAdapter());
    }

    @Test(timeout = 120000)
    public void dragSpinnersAlignmentAndReferencesMoveUnitsUndoably() throws Exception {
        open("move");
        File png = tmp.newFile("other.png");
        ImageIO.write(SkinZips.filled(20, 10, Color.BLUE), "png", png);
        // The 20x10 blue image gives the alignment below a second image to align against.
        onEdt(() -> SkinUnitOperator.addStaticImage(new File[] { png }));
        SkinLayoutModelAdapter pic = unit("pic"), t = unit("t");
        SkinLayoutModelAdapter other = unit(a -> a.getSkinUnit() instanceof SkinImage && a != pic);
        // At zoom 1, pane pixels equal skin pixels, so pic moves from (310,215) to (340,235).
        drag(pic, 30, 20, 0);
        assertEquals(box(340, 235, 40, 30), box(pic));
        // Here 380 is pic's new right edge, 340 + 40.
        assertEquals(380, rect(t).left); // t follows the unit it is placed from
        assertEquals(340, this.<JSpinner>get("xSpinner").getValue());

        set("ySpinner", 100);
        assertEquals(100, rect(pic).top);
        call(f, "hRightToggleButtonActionPerformed", (Object) null);
        assertEquals(SkinLayoutModelAdapter.RIGHT, pic.getVerticalLine());
        // The left edge after right alignment is kept for the undo check further down.
        int left = rect(pic).left;

        // t keeps its place when measured from nothing instead of pic's right edge
        select(t);
        SkinRect before = rect(t);
        JComboBox<?> reference = get("xReferenceObjectComboBox");
        // Choosing the entry 无 is expected to clear t's horizontal reference.
        onEdt(() -> reference.setSelectedItem("无"));
        assertEquals(null, t.getSkinUnit().getDatumHLineLayoutId());
        // t's position is kept, so its offset is recomputed rather than reset.
        assertEquals(before, rect(t));

        pick(get("imageElementList"), true, other, pic);
        call(f, "hLeftToggleButtonActionPerformed", (Object) null);
        call(f, "vBottomToggleButtonActionPerformed", (Object) null);
        // After the left and bottom alignment, pic takes other's left and bottom edges.
        assertEquals(rect(other).left, rect(pic).left);
        assertEquals(rect(other).bottom, rect(pic).bottom);

        undo(7); // two alignments of three units (t is still picked in the text list), t's reference
        // Undo gives t back the reference id it had from the sample.
        assertEquals("P", t.getSkinUnit().getDatumHLineLayoutId());
        assertEquals(left, rect(pic).left);
        undo(3); // right alignment, y, drag
        assertEquals(box(310, 215, 40, 30), box(pic));
        // One redo reapplies only the drag, which puts the left edge back at 340.
        call(f, "redoButtonActionPerformed", (Object) null);
        assertEquals(340, rect(pic).left);
    }

    @Test(timeout = 120000)
    public void anImageIsResizedInPixelsPercentAndByScale() throws Exception {
        open("resize");
        SkinLayoutModelAdapter pic = unit("pic");
        select(pic);
        set("imageWidthSpinner", 80); // the ratio is kept
        // Width 40 becomes 80 and height 30 becomes 60 around the fixed centre (330,230), so the
        // left is 330 - 40 = 290 and the top is 230 - 30 = 200.
        assertEquals(box(290, 200, 80, 60), box(pic)); // centred on its place
        AbstractButton percent = get("percentageRadioButton"), pixels = get("pixelsRadioButton");
        onEdt(() -> percent.doClick());
        // In percent mode, 60 px of the original 30 px is 200.
        assertEquals(200, this.<JSpinner>get("imageHeightSpinner").getValue());
        set("imageHeightSpinner", 50);
        // At 50 % the height is 15 and, by the kept ratio, the width is 20.
        assertEquals(20, rect(pic).width());
        assertEquals(15, rect(pic).height());
        JTextField scale = get("scaleTextField");
        onEdt(() -> scale.setText("300"));
        call(f, "scaleTextFieldActionPerformed", (Object) null);
        // The scale applies to the current size, so 300 % of 20 gives 60, and the field then
        // resets to 100.
        assertEquals(60, rect(pic).width());
        assertEquals("100", scale.getText());
        undo(4); // showing the size in percent posts an edit that changes nothing
        assertEquals(box(310, 215, 40, 30), box(pic));
        // This puts the size spinners back into pixels for the shared frame.
        onEdt(() -> pixels.doClick());
    }

    @Test(timeout = 120000)
    public void textsTakeSizeColourAndShadowAndTheirDay() throws Exception {
        open("restyle");
        SkinLayoutModelAdapter t = unit("t");
        SkinTextArea text = (SkinTextArea) t.getSkinUnit();
        select(t);
        set("textSizeSpinner", 40);
        assertEquals(40, text.getTextSize());
        chooseColour("textColorButtonActionPerformed", Color.RED);
        assertEquals(Color.RED.getRGB(), text.getTextColor());
        AbstractButton shadow = get("textShadowCheckBox");
        onEdt(() -> shadow.setSelected(true));
        // setSelected fires no action event, so the handler is called directly.
        call(f, "textShadowCheckBoxActionPerformed", (Object) null);
        set("xShadowSpinner", 6);
        set("yShadowSpinner", 7);
        chooseColour("textShadowColorButtonActionPerformed", Color.BLUE);
        assertTrue(text.isHasShadow());
        assertEquals(6, text.getShadowPosX());
        assertEquals(7, text.getShadowPosY());
        assertEquals(Color.BLUE.getRGB(), text.getShadowColor());
        // The six edits undone are size, colour, shadow on, shadow x, shadow y and shadow colour.
        undo(6);
        assertEquals(24, text.getTextSize());
        // 24 and opaque green are the sample's values.
        assertEquals(0xff00ff00, text.getTextColor());
        assertFalse(text.isHasShadow());

        // A dynamic text added with "dd" gets the text "{dd}".
        onEdt(() -> SkinUnitOperator.addDynamicText("dd"));
        SkinLayoutModelAdapter day = unit(a -> a.getSkinUnit() instanceof SkinTextArea
                && "{dd}".equals(((SkinTextArea) a.getSkinUnit()).getText()));
        select(day);
        // The day-offset buttons are enabled for a date text.
        assertTrue(this.<JComponent>get("todayAdd3RadioButton").isEnabled());
        call(f, "todayAdd3RadioButtonActionPerformed", (Object) null);
        assertEquals("{dd:+3d}", ((SkinTextArea) day.getSkinUnit()).getText());
        undo(1);
        assertEquals("{dd}", ((SkinTextArea) day.getSkinUnit()).getText());
        call(f, "redoButtonActionPerformed", (Object) null);
        // The offset is also stored separately in the unit's offset time.
        assertEquals("+3d", day.getSkinUnit().getOffsetTime());
    }

    @Test(timeout = 120000)
    public void layersAreReorderedRenamedAndRemovedUndoably() throws Exception {
        open("layers");
        select(unit("pic"));
        // pic starts at index 0, the bottom layer, so moving it up puts it at 1.
        call(f, "moveUpButtonActionPerformed", (Object) null);
        assertEquals(1, adapter().indexOf(unit("pic")));
        call(f, "moveTopButtonActionPerformed", (Object) null);
        assertEquals(adapter().getSkinLayoutModelAdaptersCount() - 1, adapter().indexOf(unit("pic")));
        call(f, "moveBottomButtonActionPerformed", (Object) null);
        call(f, "moveDownButtonActionPerformed", (Object) null); // already at the bottom
        assertEquals(0, adapter().indexOf(unit("pic")));
        // Undoing twice leaves pic at 1, which shows that move down at the bottom posted no edit.
        // Otherwise these two undos would revert move down and move to bottom, leaving pic at the
        // top.
        undo(2);
        assertEquals(1, adapter().indexOf(unit("pic")));
        undo(1);
        assertEquals(0, adapter().indexOf(unit("pic")));

        select(unit("pic"));
        // The rename dialog is modal, so the handler runs on its own thread.
        Thread rename = async(f, "renameButtonActionPerformed", (Object) null);
        JTextField name = Dialogs.find(showing(RenameDialog.class), JTextField.class, null);
        onEdt(() -> {
            name.setText("redbox");
            // postActionEvent acts as Enter in the field and confirms the dialog.
            name.postActionEvent();
        });
        rename.join(60000);
        // After the reordering was undone, pic is at index 0 again.
        assertEquals("redbox", adapter().getSkinUnitAdapter(0).getName());
        undo(1);
        assertNotNull(unit("pic"));

        select(unit("pic"));
        Thread remove = async(f, "removeButtonActionPerformed", (Object) null);
        // Removing a unit asks for confirmation first, and OK confirms it.
        Dialogs.answer(JOptionPane.OK_OPTION);
        remove.join(60000);
        assertEquals(null, unit("pic"));
        undo(1);
        select(unit("a"));
        ActionListener delete = this.<JComponent>get("removeButton")
                .getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        // invokeLater is used because the action blocks the event thread in the confirmation
        // dialog, and invokeAndWait would keep the test from answering it.
        SwingUtilities.invokeLater(() -> delete.actionPerformed(null));
        Dialogs.answer(JOptionPane.OK_OPTION);
        // waitFor polls because the removal completes on the event thread after the answer.
        waitFor(() -> unit("a") == null, "the Delete key to remove a");
        assertNotNull(unit("pic"));
    }

    @Test(timeout = 120000)
    public void zoomPanViewsAndDoubleClicks() throws Exception {
        open("view");
        call(f, "amplificationButtonActionPerformed", (Object) null);
        // One zoom-in step from 1.0 gives 1.25.
        assertEquals(1.25f, (Float) field(pane, "mZoom"), 0);
        key("narrowButton", KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
        key("narrowButton", KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
        call(f, "gSkinEditPaneMouseWheelMoved", new MouseWheelEvent(pane, MouseEvent.MOUSE_WHEEL, 0,
                InputEvent.CTRL_DOWN_MASK, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
        // Two Ctrl+Down narrow steps and one Ctrl+wheel step together bring the zoom back to 1.0.
        assertEquals(1.0f, (Float) field(pane, "mZoom"), 0);

        AbstractButton move = get("moveToggleButton"), cutover = get("cutoverButton");
        onEdt(() -> move.doClick());
        assertTrue(pane.isMoving());
        SkinRect before = rect(unit("pic"));
        drag(unit("pic"), 25, 5, 0);
        // In move mode the drag shifts the whole view, and the offset equals the drag in pane
        // pixels.
        assertEquals(new Point(25, 5), field(pane, "mMoveOffset"));
        assertEquals(before, rect(unit("pic"))); // the skin moved, not the unit
        ActionListener space = move.getActionForKeyStroke(KeyStroke.getKeyStroke(' '));
        onEdt(() -> space.actionPerformed(null));
        assertFalse(pane.isMoving());

        onEdt(() -> cutover.doClick());
        assertTrue(pane.isShowTouchable());
        // Slot 0 holds the sample's button, so slot 1 is empty. Its rectangle is in skin
        // coordinates, which doubleClick converts.
        Rectangle slot = (Rectangle) call(pane, "getButtonRect", field(pane, "mSkinPkg"), 1);
        doubleClick(slot.x + slot.width / 2, slot.y + slot.height / 2);
        // The dialog's confirm button is pressed by its label.
        press(showing(AddShortcutBtnDialog.class), "确定");
        waitFor(() -> adapter().getSkinButtonByID(1) != null, "a button in the empty slot");

        onEdt(() -> cutover.doClick());
        assertFalse(pane.isShowTouchable());
        SkinLayoutModelAdapter t = unit("t");
        SkinRect r = rect(t);
        doubleClick(r.left + r.width() / 2, r.top + r.height() / 2);
        AddStaticTextDialog edit = showing(AddStaticTextDialog.class);
        JTextArea words = Dialogs.find(edit, JTextArea.class, null);
        onEdt(() -> words.setText("Hi"));
        press(edit, "确定");
        waitFor(() -> "Hi".equals(((SkinTextArea) t.getSkinUnit()).getText()), "the text to change");
    }

    // ------------------------------------------------------------------ helpers

    private void open(String name) throws Exception {
        File zip = new File(tmp.getRoot(), name + ".zip");
        // The zip is renamed into the folder's root under the test's name, so each test opens a
        // distinct file.
        assertTrue(SkinZips.buildSample(tmp.newFolder(), name).renameTo(zip));
        Dialogs.open(f, zip);
        // The repaint lays out the opened units before any rectangle is read.
        call(f, "fireSkinPreviewPaneRepaint");
    }

    private static SkinAdapter adapter() {
        return AppData.getInstance().getSkinAdapter();
    }

    private static SkinLayoutModelAdapter unit(String name) {
        return unit(a -> name.equals(a.getName()));
    }

    /**
     * Units are scanned from index 0 upward and the first match is returned, or null when none
     * matches, which the removal checks rely on.
     */
    private static SkinLayoutModelAdapter unit(Predicate<SkinLayoutModelAdapter> which) {
        for (int i = 0; i < adapter().getSkinLayoutModelAdaptersCount(); i++) {
            SkinLayoutModelAdapter a = (SkinLayoutModelAdapter) adapter().getSkinUnitAdapter(i);
            if (which.test(a)) {
                return a;
            }
        }
        return null;
    }

    /** The unit's draw rect after a fresh layout. */
    private static SkinRect rect(SkinLayoutModelAdapter a) throws Exception {
        call(f, "fireSkinPreviewPaneRepaint");
        // The clone keeps a saved "before" rectangle from changing under later edits.
        return a.getSkinUnit().getDrawRect().clone();
    }

    private static String box(SkinLayoutModelAdapter a) throws Exception {
        SkinRect r = rect(a);
        return box(r.left, r.top, r.width(), r.height());
    }

    private static String box(int left, int top, int width, int height) {
        // Comparing one string shows all four numbers together when an assertion fails.
        return left + "," + top + " " + width + "x" + height;
    }

    private <T> T get(String name) throws Exception {
        return field(f, name);
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void select(SkinLayoutModelAdapter a) throws Exception {
        onEdt(() -> pane.setSelectedSkinLayoutModel(a));
    }

    /** A mouse click on the list (Ctrl held when several), as its selection listener sees it. */
    private void pick(JList<?> list, boolean ctrl, Object... values) throws Exception {
        // The frame reads this flag instead of real modifier keys to decide between adding to and
        // replacing the selection.
        f.mIsCtrlOrShiftDown = ctrl;
        onEdt(() -> {
            list.clearSelection();
            for (Object v : values) {
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    // Values are matched by identity, so only these exact adapters are selected.
                    if (list.getModel().getElementAt(i) == v) {
                        list.addSelectionInterval(i, i);
                    }
                }
            }
        });
        Object images = get("imageElementList");
        call(f, list == images ? "imageElementListValueChanged" : "textElementListValueChanged",
                new ListSelectionEvent(list, 0, 0, true));
        // The flag is reset so that later picks and clicks are not treated as Ctrl picks.
        f.mIsCtrlOrShiftDown = false;
    }

    private void set(String spinner, int value) throws Exception {
        JSpinner s = get(spinner);
        // setValue fires the spinner's change listeners, which edit the unit and post an undoable
        // edit.
        onEdt(() -> s.setValue(value));
    }

    private void undo(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            call(f, "undoButtonActionPerformed", (Object) null);
        }
    }

    private void key(String button, int code, int modifiers) throws Exception {
        // The action comes from the key bindings registered on that button.
        ActionListener a = this.<JComponent>get(button).getActionForKeyStroke(KeyStroke.getKeyStroke(code, modifiers));
        onEdt(() -> a.actionPerformed(null));
    }

    private void chooseColour(String handler, Color colour) throws Exception {
        Thread t = async(f, handler, (Object) null);
        JColorChooser chooser = showing(JColorChooser.class);
        Window dialog = SwingUtilities.getWindowAncestor(chooser);
        onEdt(() -> chooser.setColor(colour));
        // The OK button is found by the look and feel's localized text for the colour chooser.
        press(dialog, UIManager.getString("ColorChooser.okText", chooser.getLocale()));
        t.join(60000);
    }

    private static Point at(int skinX, int skinY) throws Exception {
        Point origin = (Point) call(pane, "getSkinOrigin", call(pane, "getSkinSize", (Object) field(pane, "mSkinPkg")));
        float zoom = field(pane, "mZoom");
        // Skin coordinates are mapped to pane coordinates as origin + round(coordinate × zoom). At
        // zoom 1.25, skin x 330 becomes origin.x + 413.
        return new Point(origin.x + Math.round(skinX * zoom), origin.y + Math.round(skinY * zoom));
    }

    private static void mouse(int id, Point p, int modifiers) throws Exception {
        // Dispatching on the event thread runs the pane's mouse listeners before the call returns.
        onEdt(() -> pane.dispatchEvent(new MouseEvent(pane, id, System.currentTimeMillis(),
                modifiers | InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1)));
    }

    private static void click(SkinLayoutModelAdapter a, int modifiers) throws Exception {
        drag(a, 0, 0, modifiers);
    }

    /** Presses the middle of the unit, drags it by dx, dy (pane px) and lets go. */
    private static void drag(SkinLayoutModelAdapter a, int dx, int dy, int modifiers) throws Exception {
        SkinRect r = rect(a);
        Point p = at(r.left + r.width() / 2, r.top + r.height() / 2);
        mouse(MouseEvent.MOUSE_PRESSED, p, modifiers);
        p.translate(dx, dy);
        mouse(MouseEvent.MOUSE_DRAGGED, p, modifiers);
        // The drag is a single step from the press point to the release point.
        mouse(MouseEvent.MOUSE_RELEASED, p, modifiers);
    }

    /** The second click opens a modal dialog, so it is queued rather than waited for. */
    private static void doubleClick(int skinX, int skinY) throws Exception {
        Point p = at(skinX, skinY);
        mouse(MouseEvent.MOUSE_PRESSED, p, 0);
        mouse(MouseEvent.MOUSE_RELEASED, p, 0);
        // The synthetic CLICKED event with a click count of 2 is what the pane reacts to as a
        // double click.
        SwingUtilities.invokeLater(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, p.x, p.y, 2, false, MouseEvent.BUTTON1)));
    }
}
