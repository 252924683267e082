/*
 * Provides a modal Swing dialog for entering one short piece of static text, with a live label
 * showing how much room is left. The text area's document checks the length of the current text
 * plus the inserted text, measured by StringUtil.getLength, before accepting each insertion, and
 * beeps instead of inserting when that length would pass WORD_SIZE_EN. updateLabel runs both from the document and from
 * a key-release listener, so the label catches up after each edit has landed. The typed text is
 * copied into mText only when OK is pressed with non-blank content, and callers read it through
 * getText after the dialog closes.
 */
package sina.mobile.tianqitong;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;
import sina.mobile.tianqitong.util.StringUtil;

public class AddStaticTextDialog extends javax.swing.JDialog {
	/**
	 * Upper bound in the units returned by StringUtil.getLength; the label and tooltip present
	 * half of it as a count of Chinese characters, so 64 reads as 32 Chinese characters or 64
	 * characters.
	 */
	private static final int WORD_SIZE_EN = 64;

	public AddStaticTextDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		initEditPane();
	}

	/**
	 * Returns the committed value: the last setText argument, or the text accepted by OK, and
	 * never the live contents of the edit area.
	 */
	public String getText() {
		return mText;
	}

	/**
	 * Fills both the committed value and the edit area, then refreshes the label so it matches the
	 * preset text instead of the default message.
	 */
	public void setText(String text) {
		mText = text;
		mSettingText = true;
		mEditPane.setText(text);
		mSettingText = false;
		updateLabel();
	}

	private void initEditPane() {
		// The document replaces the text area's default one, so every insertion, typed or pasted,
		// goes through this length check.
		PlainDocument doc = new PlainDocument() {
			@Override
			public void insertString(int offset, String insertedText,
					AttributeSet attributes) throws BadLocationException {
				// The check uses the text already present together with this insertion, so an
				// insertion that would push the total past WORD_SIZE_EN is rejected whole. A text
				// preset by setText is taken whole, so a longer one can still be edited.
				String str = mEditPane.getText();
				// Runs before the insertion lands, so the label shows the old length here; the
				// key-release listener brings it up to date afterwards.
				updateLabel();
				int len = StringUtil.getLength(str + insertedText);
				if (len > WORD_SIZE_EN && !mSettingText) {
					Toolkit.getDefaultToolkit().beep();
				} else {
					super.insertString(offset, insertedText, attributes);
				}
			}
		};
		mEditPane.setDocument(doc);
	}

	/**
	 * Rebuilds the remaining-capacity message from the edit area's current text.
	 */
	private void updateLabel() {
		String text = mEditPane.getText();
		// An empty area shows the full allowance, WORD_SIZE_EN / 2 Chinese characters or
		// WORD_SIZE_EN characters.
		if (StringUtil.isEmpty(text)) {
			mWordNumLabel.setText("还可以输入" + WORD_SIZE_EN / 2 + "个汉字或者"
					+ WORD_SIZE_EN + "个字符。");
			return;
		}
		int len = StringUtil.getLength(text);
		if (WORD_SIZE_EN > len) {
			// Integer division rounds down: with len 11 the label offers (64-11)/2 = 26 Chinese
			// characters or 53 characters.
			String num = Integer.toString((WORD_SIZE_EN - len) / 2);
			String numEn = Integer.toString(WORD_SIZE_EN - len);
			mWordNumLabel.setText("还可以输入" + num + "个汉字或者" + numEn + "个字符。");
		} else if (WORD_SIZE_EN <= len) {
			mWordNumLabel.setText("您输入的字数已经达到上限。");
		}
	}

	/**
	 * Builds the widgets and lays them out with GroupLayout: the scrolled edit area on top, the
	 * capacity label below it, then the two buttons, which are linked to the same width and
	 * height.
	 */
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		mWordNumLabel = new javax.swing.JLabel();
		mOkButton = new javax.swing.JButton();
		mCancelButton = new javax.swing.JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		mEditPane = new javax.swing.JTextArea();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("添加静态文字");
		setResizable(false);
		// Custom scrollbar UIs are installed on first open rather than during construction.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowOpened(java.awt.event.WindowEvent evt) {
				formWindowOpened(evt);
			}
		});

		jPanel1.setBackground(Colors.BACKGROUND);

		mWordNumLabel.setForeground(new java.awt.Color(255, 255, 255));
		// These literal numbers repeat WORD_SIZE_EN and WORD_SIZE_EN / 2, as does the tooltip
		// below, so changing the limit means updating these strings too.
		mWordNumLabel.setText("还可以输入32个汉字或者64个字符。");

		mOkButton.setBackground(Colors.BACKGROUND);
		mOkButton.setText("确定");
		mOkButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mOkButtonActionPerformed(evt);
			}
		});

		mCancelButton.setBackground(Colors.BACKGROUND);
		mCancelButton.setText("取消");
		mCancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mCancelButtonActionPerformed(evt);
			}
		});

		mEditPane.setBackground(Colors.LIGHT_AREA);
		mEditPane.setColumns(20);
		mEditPane.setFont(new java.awt.Font("宋体", 0, 13));
		mEditPane.setForeground(new java.awt.Color(255, 255, 255));
		mEditPane.setLineWrap(true);
		mEditPane.setRows(3);
		mEditPane.setToolTipText("最多只能输入32个汉字或者64个字符");
		// Key release is the point where the typed character is already in the document, so the
		// label refreshed here reflects the new length.
		mEditPane.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				mEditPaneKeyReleased(evt);
			}
		});
		jScrollPane1.setViewportView(mEditPane);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																mWordNumLabel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGap(0,
																				14,
																				Short.MAX_VALUE)
																		.addComponent(
																				mOkButton,
																				GroupLayout.PREFERRED_SIZE,
																				81,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(18,
																				18,
																				18)
																		.addComponent(
																				mCancelButton)
																		.addGap(20,
																				20,
																				20))
														.addComponent(jScrollPane1))
										.addContainerGap()));
		jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				mCancelButton, mOkButton });
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jScrollPane1,
												GroupLayout.PREFERRED_SIZE,
												96, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(mWordNumLabel)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(mOkButton)
														.addComponent(
																mCancelButton))
										.addContainerGap()));
		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {
				mCancelButton, mOkButton });

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

		pack();
	}

	private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Whitespace-only input counts as empty; the dialog stays open and mText keeps its
		// previous value.
		if (mEditPane.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(this, "请输入您要添加的文字.", "提示",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The untrimmed text is stored, so leading and trailing spaces are kept.
		mText = mEditPane.getText();
		dispose();
	}

	private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Cancel closes without touching mText, so getText still returns whatever it held before
		// the dialog was shown.
		dispose();
	}

	private void mEditPaneKeyReleased(java.awt.event.KeyEvent evt) {
		updateLabel();
	}

	private void formWindowOpened(java.awt.event.WindowEvent evt) {
		jScrollPane1.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane1.getHorizontalScrollBar().setUI(
				CustomScrollBarUI.createUI());
	}

	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JButton mCancelButton;
	private javax.swing.JTextArea mEditPane;
	private javax.swing.JButton mOkButton;
	private javax.swing.JLabel mWordNumLabel;
	/**
	 * Starts empty, so a caller reading getText after a cancel with no earlier setText gets an
	 * empty string.
	 */
	private String mText = "";
	/** True while setText fills the edit area, which the length check lets through. */
	private boolean mSettingText = false;
}
