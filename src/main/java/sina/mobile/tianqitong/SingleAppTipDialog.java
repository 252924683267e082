/*
 * Notice dialog telling the user the editor is already running. Its single OK button is also the
 * Enter default, and both it and the window's close box dispose the dialog.
 */
package sina.mobile.tianqitong;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 提示：本程序已有一个实例在运行
 */
public class SingleAppTipDialog extends javax.swing.JDialog {

	public SingleAppTipDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	private void initComponents() {
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("提示");
		setResizable(false);

		JLabel tipLabel = new JLabel("编辑器已经在运行，请勿重复启动。", SwingConstants.CENTER);
		tipLabel.setBorder(BorderFactory.createEmptyBorder(20, 30, 10, 30));

		JButton okButton = new JButton("确定");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tipLabel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		// pack sizes the dialog from the label, whose empty border adds 20 px above, 10 below and
		// 30 on each side, plus the button row; setResizable(false) keeps that size.
		pack();
	}
}
