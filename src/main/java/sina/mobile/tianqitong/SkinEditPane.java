/*
 * Shows the open skin package zoomed inside a panel and lets the mouse select, move and
 * double-click its units. Each paint renders the skin again at real size into
 * mSkinRealBufferImage, then scales it by mZoom around an origin that is centred with MARGIN and
 * shifted by mMoveOffset; toSkinPoint inverts that mapping, so the mouse code works in skin px. In
 * normal view a press picks layout models by their draw rects; in touchable view it picks
 * framework button slots. A press snapshots its targets, drags move them and notify the listeners,
 * and the release posts one edit to mUndoRedoSupport, which forwards it to mUndoRedoHandler.
 * Dropped material packages reach their listeners with a skin point.
 */
package sina.mobile.tianqitong;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import sina.mobile.skin.Picture;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.SkinRect;
import sina.mobile.skin.SkinRender;
import sina.mobile.tianqitong.adapter.RenderAdapter;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinButtonAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.material.MaterialButton;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.observer.Event;
import sina.mobile.tianqitong.observer.EventIdConst;
import sina.mobile.tianqitong.observer.Notifier;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.skin.skinframework.AbSkinFramework;
import sina.mobile.tianqitong.uodoredo.SkinButtonEdit;
import sina.mobile.tianqitong.uodoredo.SkinButtonsEdit;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelEdit;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelsEdit;
import sina.mobile.tianqitong.util.ButtonColorsHelper;
import sina.mobile.tianqitong.util.Log;

/**
 * 皮肤编辑区：按缩放比例绘制打开的皮肤和选中框，点击选中、拖动移动图文或按钮（可撤销），
 * 热区视图下绘制皮肤框架的按钮位，接收素材包的拖放。
 */
public class SkinEditPane extends JPanel implements DropTargetListener {

    /**
     * Zoom runs from 0.25 to 4.0 in steps of 0.25: from 1.0, three zoomOut calls reach the minimum
     * and twelve zoomIn calls reach the maximum, and these values are exact in float.
     */
    private static final float MIN_ZOOM = 0.25f;
    private static final float MAX_ZOOM = 4.0f;
    private static final float ZOOM_STEP = 0.25f;
    /**
     * Space kept around the skin when the pane is smaller than it.
     */
    private static final int MARGIN = 20;

    /**
     * Red marks the single selection and the focused empty slot, and orange each member of a
     * multiple selection. SLOT_COLOR is white at alpha 128 and outlines every slot in touchable
     * view.
     */
    private static final Color SELECTED_COLOR = Color.RED;
    private static final Color MULTIPLE_SELECTED_COLOR = Color.ORANGE;
    private static final Color SLOT_COLOR = new Color(255, 255, 255, 128);

    /**
     * The constructor registers mUndoRedoHandler with this support, so any edit posted here, by
     * released() or by a caller, lands in that UndoManager.
     */
    private final UndoableEditSupport mUndoRedoSupport = new UndoableEditSupport(this);
    private final UndoManager mUndoRedoHandler = new UndoManager();

    /**
     * A null package means nothing is open. getSkinAdapter then returns null, and the paint,
     * press, double-click and drop paths check for that before anything else.
     */
    private SkinPkg mSkinPkg = null;
    /**
     * The skin rendered at its real size (skin px), buttons included; the pane shows it zoomed.
     */
    private BufferedImage mSkinRealBufferImage = null;

    /**
     * mZoom scales only the display: models and slots stay in skin px. mCanEdit gates edit presses
     * and double clicks, and mShowTouchable switches the mouse and the boxes between layout models
     * and button slots.
     */
    private float mZoom = 1.0f;
    private boolean mIsMoving = false;
    private boolean mCanEdit = true;
    private boolean mShowTouchable = false;
    /**
     * How far the whole skin has been panned in moving mode (screen px).
     */
    private final Point mMoveOffset = new Point();

    /**
     * Layout models and buttons each keep a single and a multiple selection. The press code keeps
     * the single one null while the multiple list is in use.
     */
    private SkinLayoutModelAdapter mSelectedSkinLayoutModelAdapter = null;
    private SkinButtonAdapter mSelectedSkinButtonAdapter = null;
    private final ArrayList<SkinLayoutModelAdapter> mMultipleSelectedSkinLayoutModelAdapters = new ArrayList<SkinLayoutModelAdapter>();
    private final ArrayList<SkinButtonAdapter> mMultipleSelectedSkinButtonAdapters = new ArrayList<SkinButtonAdapter>();
    /**
     * The empty button slot last clicked in touchable view, -1 for none.
     */
    private int mFocusedButtonIdx = -1;

    private final ArrayList<SkinLayoutModelListener> mSkinUnitListeners = new ArrayList<SkinLayoutModelListener>();
    private final ArrayList<SkinButtonListener> mSkinButtonListeners = new ArrayList<SkinButtonListener>();
    private final ArrayList<SkinLayoutModelMultipleSelectedListener> mSkinLayoutModelMultipleSelectedListeners = new ArrayList<SkinLayoutModelMultipleSelectedListener>();
    private final ArrayList<SkinButtonMultipleSelectedListener> mSkinButtonMultipleSelectedListeners = new ArrayList<SkinButtonMultipleSelectedListener>();
    private final ArrayList<MaterialPkgDragListener> mMaterialPkgDragListeners = new ArrayList<MaterialPkgDragListener>();

    // State of the current press/drag
    private Point mPressPoint = null;
    /**
     * The live adapters a press grabbed, which drag steps change in place. Null means no drag is
     * going on.
     */
    private ArrayList<SkinUnitAdapter> mDragTargets = null;
    /**
     * Copies of the targets taken at the press; released() hands them to the undo edit as the
     * state before the move.
     */
    private ArrayList<SkinUnitAdapter> mDragBefores = null;
    private boolean mDragMultiple = false;
    private boolean mDragged = false;
    /**
     * Skin px already applied since the press, so each drag step applies only the difference from
     * the total mouse way.
     */
    private int mDraggedX = 0;
    private int mDraggedY = 0;
    /**
     * The slot under the press in touchable view, even an empty one; it is -1 off every slot.
     */
    private int mPressButtonIdx = -1;
    /**
     * Each target's slot at the press, parallel to mDragTargets; entries for non-button targets
     * stay 0.
     */
    private int[] mDragButtonIdxs = null;

    /**
     * One MouseAdapter takes both button and motion events and routes each one to the private
     * handlers below.
     */
    public SkinEditPane() {
        mUndoRedoSupport.addUndoableEditListener(mUndoRedoHandler);
        MouseAdapter mouseHandler = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                pressed(e);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                dragged(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                released();
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                clicked(e);
            }
        };
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
    }

    /**
     * Exposed so that other edits can be posted to the same support and join the same undo history
     * as the pane's drags.
     */
    public UndoableEditSupport getUndoRedoSupport() {
        return mUndoRedoSupport;
    }

    public UndoManager getUndoRedoHandler() {
        return mUndoRedoHandler;
    }

    // ---------------------------------------------------------------- skin and painting

    public void setSkinPkg(SkinPkg skinPkg) {
        // A new package resets the pan, drops the old render and every selection, and revalidates,
        // because the preferred size follows the skin.
        mSkinPkg = skinPkg;
        mMoveOffset.setLocation(0, 0);
        mSkinRealBufferImage = null;
        cleanAllSelectedOrFocusedState();
        revalidate();
    }

    /**
     * The adapter of the current orientation, like AppData.getSkinAdapter, but of the package
     * this pane shows.
     */
    private SkinAdapter getSkinAdapter() {
        return getSkinAdapter(mSkinPkg);
    }

    /**
     * Returns null unless the package, the adapter for the configured orientation (0 picks
     * portrait, anything else landscape), its skin and the package's framework all exist. A caller
     * holding a non-null result may therefore use getSkinFramework.
     */
    private SkinAdapter getSkinAdapter(SkinPkg skinPkg) {
        if (skinPkg == null) {
            return null;
        }
        SkinAdapter adapter = AppData.getInstance().mConfig.getOrientation() == 0 ? skinPkg.getPortSkinAdapter()
                : skinPkg.getLandSkinAdapter();
        return (adapter == null || adapter.getSkin() == null || skinPkg.getSkinFramework() == null) ? null : adapter;
    }

    /**
     * Size of the skin in px: the framework's size (dp) through SkinHelper.px.
     */
    private Dimension getSkinSize(SkinPkg skinPkg) {
        // The framework's size in dp goes through SkinHelper.px as a string. Callers check
        // getSkinAdapter first, which ensures the framework exists.
        Rectangle rect = skinPkg.getSkinFramework().getSkinRect();
        return new Dimension(SkinHelper.px(String.valueOf(rect.width)), SkinHelper.px(String.valueOf(rect.height)));
    }

    /**
     * Rectangle of a framework button slot in skin px.
     */
    private Rectangle getButtonRect(SkinPkg skinPkg, int idx) {
        AbSkinFramework framework = skinPkg.getSkinFramework();
        Rectangle rect = framework.getRectByButtonIdx(idx);
        Point offset = framework.getSkinOffsetPoint();
        // The slot is shifted by the framework's skin offset before conversion, so it lines up
        // with the rendered image. For example, slot x 10 with offset x 5 converts px("15").
        return new Rectangle(SkinHelper.px(String.valueOf(rect.x + offset.x)),
                SkinHelper.px(String.valueOf(rect.y + offset.y)), SkinHelper.px(String.valueOf(rect.width)),
                SkinHelper.px(String.valueOf(rect.height)));
    }

    public int getSkinButtonCount() {
        // Zero when there is no package or framework, so getButtonIdxAt then finds no slot.
        if (mSkinPkg == null || mSkinPkg.getSkinFramework() == null) {
            return 0;
        }
        return mSkinPkg.getSkinFramework().getSkinButtonCount();
    }

    /**
     * Renders the skin at once and repaints the pane.
     */
    public void repaintSkin() {
        // Rendering here rather than at the next paint means that, after a drag step, the image
        // and the measured unit rects are already current when dragged() notifies its listeners.
        renderSkin(mSkinPkg);
        revalidate();
        repaint();
    }

    public BufferedImage getSkinRealBufferImage() {
        return mSkinRealBufferImage;
    }

    public void clearSkinBufferImage() {
        // The next paint builds the image again, since paintComponent always calls renderSkin.
        mSkinRealBufferImage = null;
        repaint();
    }

    /**
     * Draws the skin (which lays out its units first) and the buttons' pictures into a new
     * real-size image.
     */
    private void renderSkin(SkinPkg skinPkg) {
        SkinAdapter skinAdapter = getSkinAdapter(skinPkg);
        // Without a usable adapter the old image is dropped, and paintComponent then draws
        // nothing.
        if (skinAdapter == null) {
            mSkinRealBufferImage = null;
            return;
        }
        Dimension size = getSkinSize(skinPkg);
        // Math.max(1, …) keeps a zero skin size from reaching BufferedImage, which rejects widths
        // or heights below 1.
        BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        RenderAdapter ra = new RenderAdapter();
        ra.setGraphics2D(g);
        SkinRender render = new SkinRender();
        render.setRender(ra);
        skinAdapter.getSkin().draw(render);
        // units drawn for the first time take their size from this layout
        skinAdapter.measureSkinUnitAdapterRect();

        // Buttons are drawn after the skin, so they sit on top of it, each picture centred in its
        // slot. A 40x40 picture in a 60x50 slot at (100,200) lands at (110,205).
        int count = skinPkg.getSkinFramework().getSkinButtonCount();
        for (int i = 0; i < skinAdapter.skinUnitAdapterCount(); i++) {
            SkinUnitAdapter unitAdapter = skinAdapter.getSkinUnitAdapter(i);
            if (!(unitAdapter instanceof SkinButtonAdapter)) {
                continue;
            }
            SkinButton button = ((SkinButtonAdapter) unitAdapter).getSkinUnit();
            // A button whose idx lies outside the framework's slots has no rect and is not drawn.
            if (button.getIdx() < 0 || button.getIdx() >= count) {
                continue;
            }
            // A pressed play button shows its stop picture.
            Picture picture = ((SkinButtonAdapter) unitAdapter).isClicked() ? button.getStopPlayingSrcCachePicture()
                    : button.getSrcCachePicture();
            if (picture == null) {
                continue;
            }
            // The button's own picture rect, when set, decides the drawn size; otherwise the
            // picture's rect does.
            SkinRect pictureRect = button.getPictureRect() != null ? button.getPictureRect() : picture.getSkinRect();
            Rectangle slot = getButtonRect(skinPkg, button.getIdx());
            int x = slot.x + (slot.width - pictureRect.width()) / 2;
            int y = slot.y + (slot.height - pictureRect.height()) / 2;
            render.drawSkinImage(picture.getPicture(), x, y, pictureRect.width(), pictureRect.height(), null);
        }
        g.dispose();
        mSkinRealBufferImage = image;
    }

    /**
     * Top-left corner of the zoomed skin in the pane: centred, then panned.
     */
    private Point getSkinOrigin(Dimension size) {
        // The zoomed skin is centred when the pane has room and is otherwise pinned MARGIN in;
        // mMoveOffset is then added. With a 300 px skin at zoom 2 (w 600), an 800 px pane gives x
        // 100, while a 500 px pane gives (500-600)/2 = -50, raised to 20.
        int w = Math.round(size.width * mZoom);
        int h = Math.round(size.height * mZoom);
        return new Point(Math.max(MARGIN, (getWidth() - w) / 2) + mMoveOffset.x,
                Math.max(MARGIN, (getHeight() - h) / 2) + mMoveOffset.y);
    }

    /**
     * Pane point to skin px (unzoomed, relative to the skin's origin).
     */
    private Point toSkinPoint(Point p) {
        Point origin = getSkinOrigin(getSkinSize(mSkinPkg));
        // Inverse of the paint mapping. Floor keeps points left of or above the origin negative:
        // with origin x 100 at zoom 2, pane x 121 gives 10, and pane x 99 gives -1 rather than the
        // 0 a plain cast would give.
        return new Point((int) Math.floor((p.x - origin.x) / mZoom), (int) Math.floor((p.y - origin.y) / mZoom));
    }

    private Rectangle toPaneRect(Point origin, int left, int top, int width, int height) {
        // Forward mapping of a skin px rect onto the pane, rounding each value on its own. For
        // example, left 15 at zoom 1.5 from origin x 20 gives 20 + round(22.5) = 43.
        return new Rectangle(origin.x + Math.round(left * mZoom), origin.y + Math.round(top * mZoom),
                Math.round(width * mZoom), Math.round(height * mZoom));
    }

    @Override
    public Dimension getPreferredSize() {
        // Grows to the zoomed skin plus MARGIN on both sides. zoomIn, zoomOut and setSkinPkg
        // revalidate, so layout asks for this size again.
        Dimension d = super.getPreferredSize();
        if (getSkinAdapter() != null) {
            Dimension size = getSkinSize(mSkinPkg);
            d = new Dimension(Math.max(d.width, Math.round(size.width * mZoom) + 2 * MARGIN),
                    Math.max(d.height, Math.round(size.height * mZoom) + 2 * MARGIN));
        }
        return d;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        // Read once, for the whole paint: a project load on another thread may set the package to
        // null meanwhile.
        SkinPkg skinPkg = mSkinPkg;
        // Every paint renders the skin again from the package, so model changes made elsewhere
        // show on the next repaint without a call to repaintSkin.
        renderSkin(skinPkg);
        SkinAdapter skinAdapter = getSkinAdapter(skinPkg);
        if (skinAdapter == null || mSkinRealBufferImage == null) {
            return;
        }
        // Draws on a copy of the Graphics, so the stroke, colour and hint set below don't reach
        // the caller's Graphics; the copy is disposed at the end.
        Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        Dimension size = getSkinSize(skinPkg);
        Point origin = getSkinOrigin(size);
        // The real-size image is scaled to the zoom here; the bilinear hint set above smooths that
        // scaling.
        g.drawImage(mSkinRealBufferImage, origin.x, origin.y, Math.round(size.width * mZoom),
                Math.round(size.height * mZoom), null);

        // Each slot gets a white outline. A slot holding a button is first filled with the colour
        // of its function at alpha 128.
        if (mShowTouchable) {
            g.setStroke(new BasicStroke(1));
            int count = skinPkg.getSkinFramework().getSkinButtonCount();
            for (int idx = 0; idx < count; idx++) {
                Rectangle slot = getButtonRect(skinPkg, idx);
                Rectangle r = toPaneRect(origin, slot.x, slot.y, slot.width, slot.height);
                SkinButtonAdapter button = skinAdapter.getSkinButtonByID(idx);
                if (button != null) {
                    Color c = ButtonColorsHelper.getButtonColor(button.getSkinUnit().getFunctionId());
                    g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 128));
                    g.fillRect(r.x, r.y, r.width, r.height);
                }
                g.setColor(SLOT_COLOR);
                g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
            }
            // Selection boxes use a 2 px stroke inset by one pixel, over the slot outlines. The
            // single selection is drawn after the multiple ones, so red covers orange.
            g.setStroke(new BasicStroke(2));
            for (SkinButtonAdapter button : mMultipleSelectedSkinButtonAdapters) {
                drawButtonBox(g, skinPkg, origin, button, MULTIPLE_SELECTED_COLOR);
            }
            drawButtonBox(g, skinPkg, origin, mSelectedSkinButtonAdapter, SELECTED_COLOR);
            // The focused slot is range-checked because a package change can leave fewer slots
            // than before.
            if (mFocusedButtonIdx >= 0 && mFocusedButtonIdx < count) {
                Rectangle slot = getButtonRect(skinPkg, mFocusedButtonIdx);
                Rectangle r = toPaneRect(origin, slot.x, slot.y, slot.width, slot.height);
                g.setColor(SELECTED_COLOR);
                g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
            }
        } else {
            // Normal view outlines only the selected layout models, using their draw rects.
            g.setStroke(new BasicStroke(1));
            for (SkinLayoutModelAdapter adapter : mMultipleSelectedSkinLayoutModelAdapters) {
                drawLayoutModelBox(g, origin, adapter, MULTIPLE_SELECTED_COLOR);
            }
            drawLayoutModelBox(g, origin, mSelectedSkinLayoutModelAdapter, SELECTED_COLOR);
        }
        g.dispose();
    }

    private void drawLayoutModelBox(Graphics2D g, Point origin, SkinLayoutModelAdapter adapter, Color color) {
        // Units not yet laid out have no draw rect and get no box.
        if (adapter == null || adapter.getSkinUnit().getDrawRect() == null) {
            return;
        }
        SkinRect rect = adapter.getSkinUnit().getDrawRect();
        Rectangle r = toPaneRect(origin, rect.left, rect.top, rect.width(), rect.height());
        g.setColor(color);
        // Math.max(0, …) keeps a zero-sized rect from giving a negative outline size.
        g.drawRect(r.x, r.y, Math.max(0, r.width - 1), Math.max(0, r.height - 1));
    }

    private void drawButtonBox(Graphics2D g, SkinPkg skinPkg, Point origin, SkinButtonAdapter adapter, Color color) {
        if (adapter == null) {
            return;
        }
        int idx = adapter.getSkinUnit().getIdx();
        // A button whose idx has no slot gets no box, just as renderSkin skips drawing it.
        if (idx < 0 || idx >= skinPkg.getSkinFramework().getSkinButtonCount()) {
            return;
        }
        Rectangle slot = getButtonRect(skinPkg, idx);
        Rectangle r = toPaneRect(origin, slot.x, slot.y, slot.width, slot.height);
        g.setColor(color);
        g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
    }

    public void zoomIn() {
        // Clamped at MAX_ZOOM; revalidate is needed because getPreferredSize depends on mZoom.
        mZoom = Math.min(MAX_ZOOM, mZoom + ZOOM_STEP);
        revalidate();
        repaint();
    }

    public void zoomOut() {
        mZoom = Math.max(MIN_ZOOM, mZoom - ZOOM_STEP);
        revalidate();
        repaint();
    }

    public boolean isMoving() {
        return mIsMoving;
    }

    /**
     * In moving mode a drag pans the whole skin instead of editing it.
     */
    public void setMoving(boolean moving) {
        mIsMoving = moving;
        setCursor(Cursor.getPredefinedCursor(moving ? Cursor.MOVE_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    public boolean isCanEdit() {
        return mCanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        // Only new presses and double clicks check this flag, so a drag that has already started
        // carries on to its edit.
        mCanEdit = canEdit;
    }

    public boolean isShowTouchable() {
        return mShowTouchable;
    }

    public void setShowTouchable(boolean showTouchable) {
        // Selections are left alone: model and button selections are separate fields, so each view
        // shows its own again on return.
        mShowTouchable = showTouchable;
        repaint();
    }

    // ---------------------------------------------------------------- selection

    public SkinLayoutModelAdapter getSelectedSkinLayoutModelAdapter() {
        return mSelectedSkinLayoutModelAdapter;
    }

    /**
     * Unlike the WithoutFeedback variant, this also tells every SkinLayoutModelListener, including
     * with null for a deselection, and takes focus when something is selected.
     */
    public void setSelectedSkinLayoutModel(SkinLayoutModelAdapter adapter) {
        setSelectedSkinLayoutModelWithoutFeedback(adapter);
        for (SkinLayoutModelListener l : mSkinUnitListeners) {
            l.skinLayoutModelSelected(adapter);
        }
        if (adapter != null) {
            requestFocusInWindow();
        }
    }

    public void setSelectedSkinLayoutModelWithoutFeedback(SkinLayoutModelAdapter adapter) {
        mSelectedSkinLayoutModelAdapter = adapter;
        repaint();
    }

    public SkinButtonAdapter getSelectedSkinButtonAdapter() {
        return mSelectedSkinButtonAdapter;
    }

    public void setSelectedSkinButton(SkinButtonAdapter adapter) {
        setSelectedSkinButtonWithoutFeedback(adapter);
        for (SkinButtonListener l : mSkinButtonListeners) {
            l.skinButtonSelected(adapter);
        }
        if (adapter != null) {
            requestFocusInWindow();
        }
    }

    public void setSelectedSkinButtonWithoutFeedback(SkinButtonAdapter adapter) {
        mSelectedSkinButtonAdapter = adapter;
        // Selecting a button clears the focused empty slot, since the red box marks one or the
        // other. Null leaves the focus as it is, which pressButton relies on after a press on an
        // empty slot.
        if (adapter != null) {
            mFocusedButtonIdx = -1;
        }
        repaint();
    }

    /**
     * The live list: callers may clear it.
     */
    public ArrayList<SkinLayoutModelAdapter> getMultipleSelectedSkinLayoutModelAdapters() {
        return mMultipleSelectedSkinLayoutModelAdapters;
    }

    public void setMultipleSelectedSkinLayoutModelAdaptersWithoutFeedback(ArrayList<SkinLayoutModelAdapter> adapters) {
        // The kept list object stays the same, and only its contents are replaced by the
        // argument's elements.
        mMultipleSelectedSkinLayoutModelAdapters.clear();
        mMultipleSelectedSkinLayoutModelAdapters.addAll(adapters);
        repaint();
    }

    public ArrayList<SkinButtonAdapter> getMultipleSelectedSkinButtonAdapters() {
        return mMultipleSelectedSkinButtonAdapters;
    }

    public void setMultipleSelectedSkinButtonAdaptersWithoutFeedback(ArrayList<SkinButtonAdapter> adapters) {
        mMultipleSelectedSkinButtonAdapters.clear();
        mMultipleSelectedSkinButtonAdapters.addAll(adapters);
        repaint();
    }

    /**
     * Drops every selection and the focused slot without telling the listeners.
     */
    public void cleanAllSelectedOrFocusedState() {
        // mDragTargets is dropped too, so a drag in progress posts no edit when the mouse is
        // released.
        mSelectedSkinLayoutModelAdapter = null;
        mSelectedSkinButtonAdapter = null;
        mMultipleSelectedSkinLayoutModelAdapters.clear();
        mMultipleSelectedSkinButtonAdapters.clear();
        mFocusedButtonIdx = -1;
        mDragTargets = null;
        repaint();
    }

    public ArrayList<SkinLayoutModelAdapter> getSkinLayoutModelsCopy(ArrayList<SkinLayoutModelAdapter> adapters) {
        // One clone per adapter, in order. A failed clone is logged by copyOf and added as null.
        ArrayList<SkinLayoutModelAdapter> copies = new ArrayList<SkinLayoutModelAdapter>();
        for (SkinLayoutModelAdapter adapter : adapters) {
            copies.add((SkinLayoutModelAdapter) copyOf(adapter));
        }
        return copies;
    }

    public ArrayList<SkinUnitAdapter> skinLayoutModelsToSkinUnits(ArrayList<SkinLayoutModelAdapter> adapters) {
        // A new list holding the same adapters typed as SkinUnitAdapter; the caller's list is left
        // unchanged.
        return new ArrayList<SkinUnitAdapter>(adapters);
    }

    private static SkinUnitAdapter copyOf(SkinUnitAdapter adapter) {
        try {
            return adapter.clone();
        } catch (CloneNotSupportedException e) {
            Log.error(e);
            return null;
        }
    }

    private static ArrayList<SkinUnitAdapter> copiesOf(ArrayList<SkinUnitAdapter> adapters) {
        // startDrag and released() use these copies as the before and after states of a move.
        ArrayList<SkinUnitAdapter> copies = new ArrayList<SkinUnitAdapter>();
        for (SkinUnitAdapter adapter : adapters) {
            copies.add(copyOf(adapter));
        }
        return copies;
    }

    // ---------------------------------------------------------------- mouse

    /**
     * The topmost layout model whose draw rect holds the skin point.
     */
    private SkinLayoutModelAdapter getSkinLayoutModelAt(Point p) {
        SkinAdapter skinAdapter = getSkinAdapter();
        // Walks from the last unit adapter to the first, so a later adapter wins where rects
        // overlap. Right and bottom edges count as outside.
        for (int i = skinAdapter.skinUnitAdapterCount() - 1; i >= 0; i--) {
            SkinUnitAdapter unitAdapter = skinAdapter.getSkinUnitAdapter(i);
            if (unitAdapter instanceof SkinLayoutModelAdapter) {
                SkinRect r = ((SkinLayoutModelAdapter) unitAdapter).getSkinUnit().getDrawRect();
                if (r != null && p.x >= r.left && p.x < r.right && p.y >= r.top && p.y < r.bottom) {
                    return (SkinLayoutModelAdapter) unitAdapter;
                }
            }
        }
        return null;
    }

    private int getButtonIdxAt(Point p) {
        // Returns the lowest slot index whose rect contains the point, or -1 if none does.
        int count = getSkinButtonCount();
        for (int idx = 0; idx < count; idx++) {
            if (getButtonRect(mSkinPkg, idx).contains(p)) {
                return idx;
            }
        }
        return -1;
    }

    private void pressed(MouseEvent e) {
        // Cleared first, so a press that returns early leaves no drag for dragged() to continue or
        // for released() to post.
        mPressPoint = null;
        mDragTargets = null;
        if (getSkinAdapter() == null || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        if (mIsMoving) {
            // In moving mode only the point is kept; dragged() pans by the difference from it.
            mPressPoint = e.getPoint();
            requestFocusInWindow();
            return;
        }
        if (!mCanEdit) {
            return;
        }
        Point p = toSkinPoint(e.getPoint());
        // Ctrl or Shift toggles the hit in the multiple selection instead of replacing the
        // selection.
        boolean multiple = e.isControlDown() || e.isShiftDown();
        if (mShowTouchable) {
            pressButton(p, multiple);
        } else {
            pressSkinLayoutModel(p, multiple);
        }
        // The counters restart with each press, since dragSkinLayoutModels measures the total way
        // from mPressPoint.
        mPressPoint = e.getPoint();
        mDragged = false;
        mDraggedX = 0;
        mDraggedY = 0;
        // After the listeners (which focus the scale field), so that Delete, Space and the
        // window's other keys reach their bindings.
        requestFocusInWindow();
        repaint();
    }

    private void pressSkinLayoutModel(Point p, boolean multiple) {
        SkinLayoutModelAdapter hit = getSkinLayoutModelAt(p);
        ArrayList<SkinLayoutModelAdapter> multi = mMultipleSelectedSkinLayoutModelAdapters;
        // For example, with A selected alone, Ctrl-pressing B gives [A, B] and clears the single
        // selection; Ctrl-pressing B again removes it and leaves [A].
        if (multiple) {
            if (hit == null) {
                return;
            }
            // The single selection becomes the first of the multiple one.
            if (multi.isEmpty() && mSelectedSkinLayoutModelAdapter != null && mSelectedSkinLayoutModelAdapter != hit) {
                multi.add(mSelectedSkinLayoutModelAdapter);
            }
            if (!multi.remove(hit)) {
                multi.add(hit);
            }
            mSelectedSkinLayoutModelAdapter = null;
            for (SkinLayoutModelMultipleSelectedListener l : mSkinLayoutModelMultipleSelectedListeners) {
                l.skinLayoutModelMultipleSelected(multi);
            }
        } else if (hit == null || !multi.contains(hit)) {
            multi.clear();
            setSelectedSkinLayoutModel(hit);
        }
        // A press on nothing, or a Ctrl press that removed the hit, starts no drag.
        if (hit != null && multi.contains(hit)) {
            startDrag(new ArrayList<SkinUnitAdapter>(multi), true);
        } else if (hit != null && hit == mSelectedSkinLayoutModelAdapter) {
            ArrayList<SkinUnitAdapter> targets = new ArrayList<SkinUnitAdapter>();
            targets.add(hit);
            startDrag(targets, false);
        }
    }

    private void pressButton(Point p, boolean multiple) {
        int idx = getButtonIdxAt(p);
        SkinButtonAdapter hit = idx < 0 ? null : getSkinAdapter().getSkinButtonByID(idx);
        ArrayList<SkinButtonAdapter> multi = mMultipleSelectedSkinButtonAdapters;
        // An empty slot becomes the focused one, and a hit button clears the focus. Off every slot
        // idx is -1, which clears it as well.
        mFocusedButtonIdx = hit == null ? idx : -1;
        if (multiple) {
            if (hit == null) {
                return;
            }
            if (multi.isEmpty() && mSelectedSkinButtonAdapter != null && mSelectedSkinButtonAdapter != hit) {
                multi.add(mSelectedSkinButtonAdapter);
            }
            if (!multi.remove(hit)) {
                multi.add(hit);
            }
            mSelectedSkinButtonAdapter = null;
            for (SkinButtonMultipleSelectedListener l : mSkinButtonMultipleSelectedListeners) {
                l.skinButtonMultipleSelected(multi);
            }
        } else if (hit == null || !multi.contains(hit)) {
            multi.clear();
            setSelectedSkinButton(hit);
        }
        // Kept even for an empty slot. dragButtons needs a press made on some slot, that is idx >=
        // 0.
        mPressButtonIdx = idx;
        if (hit != null && multi.contains(hit)) {
            startDrag(new ArrayList<SkinUnitAdapter>(multi), true);
        } else if (hit != null && hit == mSelectedSkinButtonAdapter) {
            ArrayList<SkinUnitAdapter> targets = new ArrayList<SkinUnitAdapter>();
            targets.add(hit);
            startDrag(targets, false);
        }
    }

    private void startDrag(ArrayList<SkinUnitAdapter> targets, boolean multiple) {
        mDragTargets = targets;
        // The copies are taken before any move, so they hold the state the undo edit returns to.
        mDragBefores = copiesOf(targets);
        mDragMultiple = multiple;
        mDragButtonIdxs = new int[targets.size()];
        for (int i = 0; i < targets.size(); i++) {
            if (targets.get(i) instanceof SkinButtonAdapter) {
                // dragButtons always offsets from these starting slots, not from the current ones,
                // so a drag back to the pressed slot restores them.
                mDragButtonIdxs[i] = ((SkinButtonAdapter) targets.get(i)).getSkinUnit().getIdx();
            }
        }
    }

    private void dragged(MouseEvent e) {
        if (mPressPoint == null) {
            return;
        }
        if (mIsMoving) {
            // Pans by the move since the last event, then takes this event as the new reference,
            // so the offset builds up step by step.
            mMoveOffset.translate(e.getX() - mPressPoint.x, e.getY() - mPressPoint.y);
            mPressPoint = e.getPoint();
            repaint();
            return;
        }
        if (mDragTargets == null) {
            return;
        }
        // The first target's type decides, because the press code groups only one kind: models in
        // normal view, buttons in touchable view.
        boolean moved = mDragTargets.get(0) instanceof SkinButtonAdapter ? dragButtons(e) : dragSkinLayoutModels(e);
        // A step that changed nothing neither repaints nor notifies.
        if (!moved) {
            return;
        }
        // Marks that released() must post an edit; a press with no effective move posts none.
        mDragged = true;
        repaintSkin();
        if (mDragTargets.get(0) instanceof SkinButtonAdapter) {
            if (mDragMultiple) {
                for (SkinButtonMultipleSelectedListener l : mSkinButtonMultipleSelectedListeners) {
                    l.skinButtonMultipleSelectedMoved(mMultipleSelectedSkinButtonAdapters);
                }
            } else {
                for (SkinButtonListener l : mSkinButtonListeners) {
                    l.skinButtonMoved((SkinButtonAdapter) mDragTargets.get(0));
                }
            }
        } else if (mDragMultiple) {
            for (SkinLayoutModelMultipleSelectedListener l : mSkinLayoutModelMultipleSelectedListeners) {
                l.skinLayoutModelMultipleSelectedMoved(mMultipleSelectedSkinLayoutModelAdapters);
            }
        } else {
            for (SkinLayoutModelListener l : mSkinUnitListeners) {
                l.skinLayoutModelMoved((SkinLayoutModelAdapter) mDragTargets.get(0));
            }
        }
    }

    /**
     * Moves the dragged models by the mouse's way since the last step, in skin px.
     */
    private boolean dragSkinLayoutModels(MouseEvent e) {
        // The total mouse way is converted and rounded, and then what was already applied is
        // subtracted, so rounding errors don't build up. At zoom 2, 5 px gives round(2.5) = 3; a
        // further step to 6 px gives 3 - 3 = 0, so nothing moves.
        int dx = Math.round((e.getX() - mPressPoint.x) / mZoom) - mDraggedX;
        int dy = Math.round((e.getY() - mPressPoint.y) / mZoom) - mDraggedY;
        if (dx == 0 && dy == 0) {
            return false;
        }
        for (SkinUnitAdapter adapter : mDragTargets) {
            ((SkinLayoutModelAdapter) adapter).offsetX(dx);
            ((SkinLayoutModelAdapter) adapter).offsetY(dy);
        }
        mDraggedX += dx;
        mDraggedY += dy;
        return true;
    }

    /**
     * Shifts the dragged buttons' slots by the slot distance from the pressed slot to the one
     * under the mouse, when every new slot exists and is free or held by a dragged button.
     */
    private boolean dragButtons(MouseEvent e) {
        int idx = getButtonIdxAt(toSkinPoint(e.getPoint()));
        // No move when the mouse is off every slot or the press began off one.
        if (idx < 0 || mPressButtonIdx < 0) {
            return false;
        }
        // For example, with the press on slot 2 and targets starting at 2 and 3, hovering slot 4
        // gives delta 2 and the new slots 4 and 5.
        int delta = idx - mPressButtonIdx;
        int count = getSkinButtonCount();
        SkinAdapter skinAdapter = getSkinAdapter();
        boolean changed = false;
        for (int i = 0; i < mDragTargets.size(); i++) {
            int newIdx = mDragButtonIdxs[i] + delta;
            // Any target leaving the slot range cancels the whole step, so the group keeps its
            // spacing.
            if (newIdx < 0 || newIdx >= count) {
                return false;
            }
            SkinButtonAdapter holder = skinAdapter.getSkinButtonByID(newIdx);
            // A slot held by a button outside the drag also cancels the step; slots held by the
            // dragged buttons themselves don't.
            if (holder != null && !mDragTargets.contains(holder)) {
                return false;
            }
            changed |= ((SkinButtonAdapter) mDragTargets.get(i)).getSkinUnit().getIdx() != newIdx;
        }
        // Returns false when every target already sits at its new slot, so hovering the same slot
        // again does not trigger another repaint.
        if (!changed) {
            return false;
        }
        // Reached only after every target passed the checks, so a step moves all targets or none.
        for (int i = 0; i < mDragTargets.size(); i++) {
            ((SkinButtonAdapter) mDragTargets.get(i)).getSkinUnit().setIdx(mDragButtonIdxs[i] + delta);
        }
        return true;
    }

    /**
     * A finished drag becomes one undoable edit.
     */
    private void released() {
        if (mDragTargets != null && mDragged) {
            // The edit gets the live targets, their copies from the press and their current
            // copies. Each kind and count has its own edit class and presentation name.
            ArrayList<SkinUnitAdapter> afters = copiesOf(mDragTargets);
            if (mDragTargets.get(0) instanceof SkinButtonAdapter) {
                if (mDragMultiple) {
                    SkinButtonsEdit edit = new SkinButtonsEdit(mDragTargets, mDragBefores);
                    edit.setPresentationName("多选移动按钮");
                    edit.end(afters);
                    mUndoRedoSupport.postEdit(edit);
                } else {
                    SkinButtonEdit edit = new SkinButtonEdit((SkinButtonAdapter) mDragTargets.get(0),
                            (SkinButtonAdapter) mDragBefores.get(0));
                    edit.setPresentationName("移动按钮");
                    edit.end(afters.get(0));
                    mUndoRedoSupport.postEdit(edit);
                }
            } else if (mDragMultiple) {
                SkinLayoutModelsEdit edit = new SkinLayoutModelsEdit(mDragTargets, mDragBefores);
                edit.setPresentationName("多选移动单元");
                edit.end(afters);
                mUndoRedoSupport.postEdit(edit);
            } else {
                SkinLayoutModelEdit edit = new SkinLayoutModelEdit((SkinLayoutModelAdapter) mDragTargets.get(0),
                        (SkinLayoutModelAdapter) mDragBefores.get(0));
                edit.setPresentationName("移动单元");
                edit.end(afters.get(0));
                mUndoRedoSupport.postEdit(edit);
            }
        }
        // The drag state is cleared whether or not an edit was posted.
        mPressPoint = null;
        mDragTargets = null;
        mDragBefores = null;
        mDragged = false;
    }

    /**
     * A double click asks (through the Notifier) to edit the unit under the mouse, or to add a
     * button to the empty slot under it.
     */
    private void clicked(MouseEvent e) {
        // Only a left-button double click counts; a click count of 3 or more is also ignored.
        if (e.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(e) || mIsMoving || !mCanEdit
                || getSkinAdapter() == null) {
            return;
        }
        Point p = toSkinPoint(e.getPoint());
        if (mShowTouchable) {
            int idx = getButtonIdxAt(p);
            if (idx < 0) {
                return;
            }
            SkinButtonAdapter button = getSkinAdapter().getSkinButtonByID(idx);
            // An occupied slot sends its button; an empty slot sends its index as an Integer.
            if (button != null) {
                Notifier.getInstance().notify(Event.createEvent(EventIdConst.DOUBLE_CLICK_SKIN_UNIT_EVENT_ID, button));
            } else {
                Notifier.getInstance().notify(
                        Event.createEvent(EventIdConst.DOUBLE_CLICK_EMPTY_SKIN_BUTTON_EVENT_ID, Integer.valueOf(idx)));
            }
        } else {
            SkinLayoutModelAdapter adapter = getSkinLayoutModelAt(p);
            if (adapter != null) {
                Notifier.getInstance().notify(Event.createEvent(EventIdConst.DOUBLE_CLICK_SKIN_UNIT_EVENT_ID, adapter));
            }
        }
    }

    // ---------------------------------------------------------------- listeners

    public void addSkinUnitListener(SkinLayoutModelListener listener) {
        // Listeners are called in the order they were added, and adding the same one twice makes
        // it run twice.
        mSkinUnitListeners.add(listener);
    }

    public void addSkinButtonListener(SkinButtonListener listener) {
        mSkinButtonListeners.add(listener);
    }

    public void addSkinLayoutModelMultipleSelectedListener(SkinLayoutModelMultipleSelectedListener listener) {
        mSkinLayoutModelMultipleSelectedListeners.add(listener);
    }

    public void addSkinButtonMultipleSelectedListener(SkinButtonMultipleSelectedListener listener) {
        mSkinButtonMultipleSelectedListeners.add(listener);
    }

    public void addMaterialPkgDragListener(MaterialPkgDragListener listener) {
        mMaterialPkgDragListeners.add(listener);
    }

    // ---------------------------------------------------------------- drop of material packages

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
        // Drags that carry no material package flavor are rejected at once; the others go on
        // without per-move feedback, as the three handlers below are empty.
        if (!dtde.isDataFlavorSupported(MaterialButton.MATERIAL_PKG_FLAVOR)) {
            dtde.rejectDrag();
        }
    }

    @Override
    public void dragOver(DropTargetDragEvent dtde) {
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    @Override
    public void dragExit(DropTargetEvent dte) {
    }

    /**
     * Hands the dropped package and the drop point in skin px to the listeners, after the drop
     * has completed (they may open modal dialogs).
     */
    @Override
    public void drop(DropTargetDropEvent dtde) {
        DataFlavor flavor = MaterialButton.MATERIAL_PKG_FLAVOR;
        // Without an open skin, or without the package flavor, there is nothing to drop onto.
        if (getSkinAdapter() == null || !dtde.isDataFlavorSupported(flavor)) {
            dtde.rejectDrop();
            return;
        }
        // The drop is accepted before getTransferData is called, as drag-and-drop requires.
        dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        try {
            final MaterialPkg pkg = (MaterialPkg) dtde.getTransferable().getTransferData(flavor);
            // The drop point is converted now, while the current zoom and pan still apply.
            final Point location = toSkinPoint(dtde.getLocation());
            dtde.dropComplete(true);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    for (MaterialPkgDragListener l : mMaterialPkgDragListeners) {
                        l.materialPkgDraged(pkg, location);
                    }
                }
            });
        } catch (UnsupportedFlavorException ex) {
            // On failure the drop is marked as failed and no listener is called.
            Log.error(ex);
            dtde.dropComplete(false);
        } catch (IOException ex) {
            Log.error(ex);
            dtde.dropComplete(false);
        }
    }
}
