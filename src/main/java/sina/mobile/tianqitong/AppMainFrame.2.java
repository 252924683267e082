package sina.mobile.tianqitong;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinRect;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.constants.AppPreferences;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.module.CustomFileChooser;
import sina.mobile.tianqitong.module.ImagePreviewPane;
import sina.mobile.tianqitong.module.ImagePreviewer;
import sina.mobile.tianqitong.moduleui.CustomFileChooserUI;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinUnitPreview;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.ImageUtil;

public class AppMainFrame extends JFrame implements SkinButtonMultipleSelectedListener,
        SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener, SkinButtonListener, SkinUnitPreviewListener,
        MaterialPkgDragListener, SkinAdapterListener, PhoneWallpaperListener, Observer,
        MaterialButtonMouseAdapter.IAddNewOnClickListener {

    private ImagePreviewPane skinUnitPreviewPane;

    private JComboBox xReferenceObjectComboBox;
    private JComboBox yReferenceObjectComboBox;

    private boolean mFireXReferenceObjectComboBoxChanged = false;
    private boolean mFireYReferenceObjectComboBoxChanged = false;

    /**
     * Rebuilds the X and Y reference lists for the given layout model. Only units that come before
     * it in the skin adapter's order can be chosen, which keeps references pointing backward.
     */
    private void fireReferenceObjectComboBoxChanged(SkinLayoutModelAdapter newSkinUnitAdapter) {
        // Flags mark that the combo box items are being rebuilt
        mFireXReferenceObjectComboBoxChanged = true;
        mFireYReferenceObjectComboBoxChanged = true;

        // Clearing the lists fires selection events while the flags are set, so listeners can tell
        // a rebuild from a user choice.
        xReferenceObjectComboBox.removeAllItems();
        yReferenceObjectComboBox.removeAllItems();

        // With no model selected, both boxes stay empty and disabled. The early return leaves both
        // flags true.
        if (newSkinUnitAdapter == null) {
            xReferenceObjectComboBox.setEnabled(false);
            yReferenceObjectComboBox.setEnabled(false);
            return;
        } else {
            xReferenceObjectComboBox.setEnabled(true);
            yReferenceObjectComboBox.setEnabled(true);
        }
        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        int index = skinAdapter.indexOf(newSkinUnitAdapter);
        // The first entry, "无", stands for no reference and is always at index 0 when a model is
        // selected.
        xReferenceObjectComboBox.addItem("无");
        yReferenceObjectComboBox.addItem("无");

        for (int i = 0; i < skinAdapter.skinUnitAdapterCount(); i++) {
            SkinUnitAdapter skinUnitAdapter = skinAdapter.getSkinUnitAdapter(i);
            AbSkinUnit unit = skinUnitAdapter.getSkinUnit();
            // Buttons are never reference targets. This is checked before the index test, so
            // buttons are skipped at every position.
            if (unit instanceof SkinButton) {
                continue;
            }
            // Only units with a lower index than the selected adapter are offered. If the adapter
            // is not found, indexOf presumably gives -1 and nothing but "无" is listed.
            if (index > i) {
                if (skinUnitAdapter == null || skinUnitAdapter.getSkinUnit() == null) {
                    continue;
                }
                // The cast assumes every non-button unit here is a SkinLayoutModel. Units without
                // a layout id cannot be referenced, so they are left out.
                if (((SkinLayoutModel) (skinUnitAdapter.getSkinUnit())).getLayoutId() == null) {
                    continue;
                }
                xReferenceObjectComboBox.addItem(skinUnitAdapter);
                yReferenceObjectComboBox.addItem((skinUnitAdapter));
            }
        }
        // The flags are cleared only after every item is added, so the whole rebuild counts as one
        // programmatic change.
        mFireXReferenceObjectComboBoxChanged = false;
        mFireYReferenceObjectComboBoxChanged = false;
    }

    /**
     * Lets the user pick a PNG or JPG for the given preview and writes it into the cache under the
     * preview's tag. An invalid pick reopens the dialog on that file until a valid image is chosen
     * or the dialog is cancelled.
     */
    private void showOpenFileDialog(SkinUnitPreview skinUnitPreview, File selectFile) {
        CustomFileChooser ch = new CustomFileChooser(AppPreferences.getLastOpenPath("lastPath"));
        ImagePreviewer imagePreviewer = new ImagePreviewer(ch);
        FileNameExtensionFilter filter = new FileNameExtensionFilter("PNG or JPG Images", "png", "jpg");
        ch.setAccessory(imagePreviewer);
        ch.setAcceptAllFileFilterUsed(false);
        ch.setSelectedFile(selectFile);
        ch.setUI(CustomFileChooserUI.createUI(ch));
        ch.setFileFilter(filter);
        int r = ch.showOpenDialog(this);
        if (r == JFileChooser.APPROVE_OPTION) {
            File otherFile = ch.getSelectedFile();
            if (!ImageUtil.isImage(otherFile)) {
                // The path is saved even for an invalid file, so the reopened dialog starts in the
                // same folder.
                AppPreferences.putOpenPath("lastPath", otherFile.getPath());
                JOptionPane.showMessageDialog(this, "抱歉，文件：" + otherFile.getName() + "可能是无效图片或找不到该文件\n请检查该文件，然后重试。",
                        "提示", JOptionPane.INFORMATION_MESSAGE);
                showOpenFileDialog(skinUnitPreview, otherFile);
                return;
            }
            AppPreferences.putOpenPath("lastPath", otherFile.getPath());
            try {
                String path = SkinUnitOperator.getCachePath();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File newFile = null;
                newFile = new File(path + skinUnitPreview.getTag());
                AbSkinUnit skinUnit = skinUnitPreview.getSkinUnitAdapter().getSkinUnit();
                if (skinUnit instanceof SkinImage) {
                    SkinImage skinImage = (SkinImage) skinUnit;
                    // An image with a function id keeps its current size. The new picture is
                    // scaled to the existing source image's width and height and saved as PNG,
                    // whatever its input format was. For example, a 400x300 pick over a 200x100
                    // source is written as 200x100.
                    if (skinImage.getFunctionId() != null) {
                        BufferedImage otherImage = ImageIO.read(otherFile);
                        BufferedImage videoImage = new BufferedImage(
                                skinUnitPreview.getSourceImage().getWidth(),
                                skinUnitPreview.getSourceImage().getHeight(),
                                BufferedImage.TYPE_INT_ARGB);
                        Graphics2D g = videoImage.createGraphics();
                        g.drawImage(otherImage.getScaledInstance(skinUnitPreview.getSourceImage().getWidth()
                                , skinUnitPreview.getSourceImage().getHeight(), Image.SCALE_SMOOTH), null, null);
                        ImageIO.write(videoImage, "png", newFile);
                    } else {
                        // A plain image takes the new file as is and resizes its draw rect to the
                        // file's size. For example, with left=10 and a 50-wide image, right
                        // becomes 60.
                        FileUtil.copyFile(otherFile, newFile);
                        BufferedImage otherImage = ImageIO.read(otherFile);
                        SkinRect rect = skinImage.getDrawRect();
                        rect.right = rect.left + otherImage.getWidth();
                        rect.bottom = rect.top + otherImage.getHeight();
                        skinUnitPreview.getSkinUnitAdapter().setWidth(otherImage.getWidth());
                        skinUnitPreview.getSkinUnitAdapter().setHeight(otherImage.getHeight());
                    }
                } else if (skinUnit instanceof SkinButton) {
                    FileUtil.copyFile(otherFile, newFile);
                }
                skinUnitPreview.setSourceImageFile(newFile);
                AbSkinUnit unit = skinUnitPreview.getSkinUnitAdapter().getSkinUnit();
                if (unit instanceof SkinImage) {
                    SkinImage skinImage = (SkinImage) unit;
                    // The image cache is refreshed from the tag after the file is replaced, so the
                    // preview shows the new picture.
                    skinImage.setShowPicture(skinImage.addImageCache(skinUnitPreview.getTag()));
                }
                skinUnitPreviewPane.repaint();
                fireSkinPreviewPaneRepaint();
            } catch (IOException ex) {
                // An I/O failure is only logged. Files written before the failure stay in the
                // cache.
                ex.printStackTrace();
            }
        }
    }
}
