/*
 * Dialog with two image buttons, each of which opens a fixed web page in the system's default
 * browser and then closes the dialog. Both handlers go through openBrowse, which reports whether
 * the browser could be launched. When it could not, a confirmation box lets the user decide
 * whether to close the dialog anyway. The buttons sit inside mBgPanel at fixed offsets, and that
 * panel fills the content pane.
 */
package sina.mobile.tianqitong;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import sina.mobile.tianqitong.module.CustomPanel;

/** 插件上传推荐对话框
 * 
 */
public class UploadDialog extends JDialog {

	/**
	 * Creates new form UploadDialog
	 */
	public UploadDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Passing null centres the dialog on the screen.
		setLocationRelativeTo(null);
	}

	private void initComponents() {
		mBgPanel = new CustomPanel();
		mLookDetailBtn = new JButton();
		mUploadBtn = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("\u4e0a\u4f20\u63d2\u4ef6");
		// pack() at the end of this method resets the size to the layout's preferred size, so
		// these bounds hold only until then.
		setBounds(new java.awt.Rectangle(0, 0, 625, 375));
		// Forces modality whatever modal argument was passed to the constructor.
		setModal(true);
		setResizable(false);

		// Each button has a normal and a pressed image loaded from the classpath, so these
		// resource files must exist at these paths for the icons to load.
		mLookDetailBtn.setIcon(new ImageIcon(getClass().getResource(
				"/sina/mobile/tianqitong/resources/detail_btn_n.jpg")));
		mLookDetailBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/sina/mobile/tianqitong/resources/detail_btn_p.jpg")));
		mLookDetailBtn.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mLookDetailBtnActionPerformed(evt);
			}
		});

		mUploadBtn.setIcon(new ImageIcon(getClass().getResource(
				"/sina/mobile/tianqitong/resources/upload_btn_n.jpg")));
		mUploadBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/sina/mobile/tianqitong/resources/upload_btn_p.jpg")));
		mUploadBtn.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mUploadBtnActionPerformed(evt);
			}
		});

		GroupLayout mBgPanelLayout = new GroupLayout(mBgPanel);
		mBgPanel.setLayout(mBgPanelLayout);
		// Horizontal: a 146-pixel left gap, the 166-wide upload button, an unrelated gap, the
		// 147-wide detail button, then at least 131 pixels that can grow.
		mBgPanelLayout
				.setHorizontalGroup(mBgPanelLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								mBgPanelLayout
										.createSequentialGroup()
										.addGap(146, 146, 146)
										.addComponent(mUploadBtn,
												GroupLayout.PREFERRED_SIZE,
												166,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(mLookDetailBtn,
												GroupLayout.PREFERRED_SIZE,
												147,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(131, Short.MAX_VALUE)));

		// Vertical: both 54-pixel-high buttons aligned on their bottom edges, at least 205
		// growable pixels above them and a fixed 91 below.
		mBgPanelLayout
				.setVerticalGroup(mBgPanelLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								mBgPanelLayout
										.createSequentialGroup()
										.addContainerGap(205,
												Short.MAX_VALUE)
										.addGroup(
												mBgPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																mLookDetailBtn,
																GroupLayout.PREFERRED_SIZE,
																54,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																mUploadBtn,
																GroupLayout.PREFERRED_SIZE,
																54,
																GroupLayout.PREFERRED_SIZE))
										.addGap(91, 91, 91)));
		
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(mBgPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(mBgPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		pack();
	}

	private void mLookDetailBtnActionPerformed(java.awt.event.ActionEvent evt) {
		// Both handlers share this flow. showConfirmDialog returns OK_OPTION only for Yes, since
		// the two constants share the value 0; No, Cancel or closing the box keeps this dialog
		// open.
		if (!openBrowse("http://www.zcool.com.cn/event/tianqitong2013")) {
			if (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(this, "无法启动默认浏览器.", "提示", JOptionPane.YES_NO_CANCEL_OPTION))
				this.dispose();
		} else
			this.dispose();
	}

	private void mUploadBtnActionPerformed(java.awt.event.ActionEvent evt) {
		if (!openBrowse("http://www.zcool.com.cn/event/tianqitong2013/toupload.do")) {
			if (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(this, "无法启动默认浏览器.", "提示", JOptionPane.YES_NO_CANCEL_OPTION))
				this.dispose();
		} else
			this.dispose();
	}
	
	/**
	 * Returns true only when Desktop is supported, the BROWSE action is supported, and browse
	 * returns without an IOException or NullPointerException; every other path leaves result
	 * false.
	 */
	private boolean openBrowse(String uriStr) {
		boolean result = false;
		if (java.awt.Desktop.isDesktopSupported()) {
			try {
				java.net.URI uri = java.net.URI.create(uriStr);
				java.awt.Desktop dp = java.awt.Desktop.getDesktop();
				if (dp.isSupported(java.awt.Desktop.Action.BROWSE)) {
					dp.browse(uri);
					result = true;
				}
			} catch (NullPointerException e) {
			} catch (java.io.IOException e) {
			}
		}
		return result;
	}

	private CustomPanel mBgPanel;
	private JButton mLookDetailBtn;
	private JButton mUploadBtn;
	
}
