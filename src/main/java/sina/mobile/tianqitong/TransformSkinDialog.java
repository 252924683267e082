/*
 * Dialog that lets the user pick a different widget size for the current skin package. The
 * constructor reads the current SkinType from the application's skin configuration and labels
 * three buttons with the other sizes. Clicking one of them maps its label back to a size code,
 * stores it and closes the dialog. Callers read the choice through getTransformSkinType once the
 * dialog is gone, where -1 means nothing was chosen.
 */
package sina.mobile.tianqitong;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import sina.mobile.tianqitong.skin.SkinCfg;

public class TransformSkinDialog extends javax.swing.JDialog {
	
	//界面只有4个可选的转换皮肤
	private static final String[] types = {"转换为4x1", 
                                       "转换为4x2", 
                                       "转换为5x1", 
                                       "转换为5x2"};
	/**
	 * Stays -1 if the dialog is cancelled, closed from the title bar, or a button whose label
	 * matches no entry of types is clicked.
	 */
	private int mTransformSkinType = -1;

	public TransformSkinDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		SkinCfg skinCfg = AppData.getInstance().getSkinPkg().getSkinCfg();
		// 只列出与当前皮肤规格不同的三种规格
		switch (skinCfg.SkinType) {
		case 0:
			skin1Button.setText(types[0]);
			skin2Button.setText(types[2]);
			skin3Button.setText(types[3]);
			break;
			
		case 1:
			skin1Button.setText(types[1]);
			skin2Button.setText(types[2]);
			skin3Button.setText(types[3]);
			break;
			
		case 2:
			skin1Button.setText(types[0]);
			skin2Button.setText(types[1]);
			skin3Button.setText(types[2]);
			break;
			
		case 3:
			skin1Button.setText(types[0]);
			skin2Button.setText(types[1]);
			skin3Button.setText(types[3]);
			break;
		}
		// Passing null centres the dialog on the screen rather than on the parent frame.
		setLocationRelativeTo(null);
	}
	
	public int getTransformSkinType() {
		return mTransformSkinType;
	}
	
	/**
	 * Compares the label exactly against the types array and stores its code; text not found there
	 * leaves the previous value untouched. Example: the 5x1 label is types[2] and stores 3.
	 */
	public void setTransformSkinType(String string) {
		if (types[0].equals(string)) {
			mTransformSkinType = 1;
		} else if (types[1].equals(string)) {
			mTransformSkinType = 0;
		} else if (types[2].equals(string)) {
			mTransformSkinType = 3;
		} else if (types[3].equals(string)) {
			mTransformSkinType = 2;
		}
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jLabel1 = new javax.swing.JLabel();
		skin1Button = new javax.swing.JButton();
		skin2Button = new javax.swing.JButton();
		skin3Button = new javax.swing.JButton();
		cancleButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("\u8f6c\u6362\u76ae\u80a4\u89c4\u683c");
		setResizable(false);

		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel1
				.setText("<html>\u6ce8\u610f\uff0c\u8f6c\u6362\u89c4\u683c\uff0c\u5c06\u51fa\u73b0\u6392\u7248\u9519\u4f4d\u7b49\u73b0\u8c61\uff0c\u9700\u8981\u91cd\u65b0\u7f16<br>\n\u8f91\u540e\u65b9\u53ef\u4f7f\u7528</html>");

		// Placeholder texts, which the constructor replaces only for SkinType 0 to 3.
		skin1Button.setText("1");
		skin1Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				skin1ButtonActionPerformed(evt);
			}
		});

		skin2Button.setText("2");
		skin2Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				skin2ButtonActionPerformed(evt);
			}
		});

		skin3Button.setText("3");
		skin3Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				skin3ButtonActionPerformed(evt);
			}
		});

		cancleButton.setText("\u53d6\u6d88");
		cancleButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancleButtonActionPerformed(evt);
			}
		});

		// Horizontally the label spans the full width, and the four buttons stack in one column,
		// each 303 pixels wide, between container gaps.
		GroupLayout layout = new GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING).addComponent(
								jLabel1)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																skin2Button,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																303,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																skin1Button,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																303,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																skin3Button,
																GroupLayout.PREFERRED_SIZE,
																303,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cancleButton,
																GroupLayout.PREFERRED_SIZE,
																303,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));

		// Linking gives all four buttons the same width whatever their texts, and the vertical
		// link further down gives them the same height.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] { cancleButton, skin1Button,
				skin2Button, skin3Button });

		// Vertically: a 44-pixel label, an 18-pixel gap, three size buttons separated by
		// unrelated-component gaps, 43 pixels before cancel, then a bottom gap that can grow from
		// 0.
		layout
				.setVerticalGroup(layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addComponent(jLabel1,
												GroupLayout.PREFERRED_SIZE,
												44,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(skin1Button)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(skin2Button)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(skin3Button).addGap(43, 43, 43).addComponent(
												cancleButton).addGap(0, 10,
												Short.MAX_VALUE)));

		layout
				.linkSize(javax.swing.SwingConstants.VERTICAL,
						new Component[] { cancleButton, skin1Button,
						skin2Button, skin3Button });

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Closes without touching mTransformSkinType, so the caller still reads -1.
	 */
	private void cancleButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancleButtonActionPerformed
		dispose();
	}// GEN-LAST:event_cancleButtonActionPerformed

	/**
	 * Each size button passes its current label, as set by the constructor, to
	 * setTransformSkinType before closing; the three handlers differ only in which button they
	 * read.
	 */
	private void skin1ButtonActionPerformed(java.awt.event.ActionEvent evt) {
		setTransformSkinType(skin1Button.getText());
		dispose();
	}

	private void skin2ButtonActionPerformed(java.awt.event.ActionEvent evt) {
		setTransformSkinType(skin2Button.getText());
		dispose();
	}

	private void skin3ButtonActionPerformed(java.awt.event.ActionEvent evt) {
		setTransformSkinType(skin3Button.getText());
		dispose();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton cancleButton;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JButton skin1Button;
	private javax.swing.JButton skin2Button;
	private javax.swing.JButton skin3Button;
	// End of variables declaration//GEN-END:variables

}
