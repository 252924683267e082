/*
 * A modal Swing dialog that lets the user pick which weather icon a skin element shows: the live
 * icon, the day or night icon, or the forecast icon for today, tomorrow or the day after. The
 * owner builds it, sets the drop point and material package, then calls setChangeFlag, which
 * chooses between editing an existing SkinImage and adding a new icon, and pre-selects the
 * matching radio button. On OK the selected button is turned into a function id plus a day offset.
 * These are either written into the existing SkinImage or passed to SkinUnitOperator to create a
 * new dynamic icon. The dialog then disposes itself.
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;

import sina.mobile.skin.SkinImage;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.material.MaterialPkg;

public class DragWeatherDialog extends JDialog {

	/**
	 * Creates new form DragWeatherDialog
	 */
	public DragWeatherDialog(Frame parent, boolean modal) {
		// The order matters: initComponents ends with pack(), so the dialog has its final size
		// before setLocationRelativeTo(null) centers it on the screen.
		super(parent, modal);
		initComponents();
		this.setLocationRelativeTo(null);
	}

	/**
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// All six radio buttons join buttonGroup1, so at most one can be selected; with
		// mWeatherLive selected at start, exactly one normally is, and only one branch of the OK
		// handlers acts.
		buttonGroup1 = new javax.swing.ButtonGroup();
		jPanel1 = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		cancleButton = new javax.swing.JButton();
		mWeatherLive = new javax.swing.JRadioButton();
		mWeatherDay = new javax.swing.JRadioButton();
		mWeatherLight = new javax.swing.JRadioButton();
		mWeatherForcast = new javax.swing.JRadioButton();
		mWeatherTomorrow = new javax.swing.JRadioButton();
		mWeatherAcquired = new javax.swing.JRadioButton();

		// Closing the window disposes it without running either OK path, so it behaves like Cancel
		// and leaves the skin unchanged.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("请选择控件属性");
		setResizable(false);

		jPanel1.setBackground(Colors.BACKGROUND);

		okButton.setBackground(Colors.BACKGROUND);
		okButton.setText("确定");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		cancleButton.setBackground(Colors.BACKGROUND);
		cancleButton.setText("取消");
		cancleButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancleButtonActionPerformed(evt);
			}
		});

		mWeatherLive.setBackground(Colors.BACKGROUND);
		buttonGroup1.add(mWeatherLive);
		mWeatherLive.setForeground(new java.awt.Color(255, 255, 255));
		// This is the default choice for add mode; initSelectedValue may replace it once
		// setChangeFlag runs.
		mWeatherLive.setSelected(true);
		mWeatherLive.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
		mWeatherLive
				.setSelectedIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
		mWeatherLive.setText("实况天气");

		mWeatherDay.setBackground(Colors.BACKGROUND);
		buttonGroup1.add(mWeatherDay);
		mWeatherDay.setForeground(new java.awt.Color(255, 255, 255));
		mWeatherDay.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
		mWeatherDay
				.setSelectedIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
		mWeatherDay.setText("白天天气");

		mWeatherLight.setBackground(Colors.BACKGROUND);
		buttonGroup1.add(mWeatherLight);
		mWeatherLight.setForeground(new java.awt.Color(255, 255, 255));
		mWeatherLight.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
		mWeatherLight
				.setSelectedIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
		mWeatherLight.setText("夜间天气");

		mWeatherForcast.setBackground(Colors.BACKGROUND);
		buttonGroup1.add(mWeatherForcast);
		mWeatherForcast.setForeground(new java.awt.Color(255, 255, 255));
		mWeatherForcast.setIcon(new javax.swing.ImageIcon(
				getClass()
						.getResource(
								"/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
		mWeatherForcast
				.setSelectedIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
		mWeatherForcast.setText("预报天气");

		mWeatherTomorrow.setBackground(Colors.BACKGROUND);
		buttonGroup1.add(mWeatherTomorrow);
		mWeatherTomorrow.setForeground(new java.awt.Color(255, 255, 255));
		mWeatherTomorrow
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
		mWeatherTomorrow
				.setSelectedIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
		mWeatherTomorrow.setText("明日天气");

		mWeatherAcquired.setBackground(Colors.BACKGROUND);
		buttonGroup1.add(mWeatherAcquired);
		mWeatherAcquired.setForeground(new java.awt.Color(255, 255, 255));
		mWeatherAcquired.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource(
						"/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
		mWeatherAcquired
				.setSelectedIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
		mWeatherAcquired.setText("后天天气");

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(
				jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// The radio buttons share one left-aligned column; below it OK sits at the left and Cancel
		// at the right, with a stretchable gap of at least 55 pixels between them.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								mWeatherAcquired)
																						.addComponent(
																								mWeatherDay)
																						.addComponent(
																								mWeatherForcast)
																						.addComponent(
																								mWeatherTomorrow)
																						.addComponent(
																								mWeatherLive)
																						.addComponent(
																								mWeatherLight))
																		.addGap(0,
																				0,
																				Short.MAX_VALUE))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				okButton)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																				55,
																				Short.MAX_VALUE)
																		.addComponent(
																				cancleButton)))
										.addContainerGap()));
		// The buttons are stacked top to bottom in the same order as the options in
		// changeWeatherIconId, after a fixed 10-pixel top gap; OK and Cancel share a baseline at
		// the bottom.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(10, 10, 10)
										.addComponent(mWeatherLive)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(mWeatherDay)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(mWeatherLight)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(mWeatherForcast)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(mWeatherTomorrow)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(mWeatherAcquired)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												14, Short.MAX_VALUE)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(okButton)
														.addComponent(
																cancleButton))
										.addContainerGap()));

		// The panel fills the whole content pane in both directions, so the background color
		// covers the dialog.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * isChange is set only through setChangeFlag; if that was never called the dialog stays in add
	 * mode.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (isChange)
			changeWeatherIconId();
		else
			addWeatherIcon();
		// The dialog is disposed after either path, so each instance handles a single
		// confirmation.
		this.dispose();
	}

	private void cancleButtonActionPerformed(java.awt.event.ActionEvent evt) {
		this.dispose();
	}

	/**
	 * In edit mode the selection is written straight into the caller's SkinImage, so the caller
	 * sees the change through its own reference. The three non-forecast options and plain forecast
	 * set the offset to "", which clears any offset left from an earlier choice.
	 */
	private void changeWeatherIconId() {
		if(null == mSkinImage) return;
		if(mWeatherLive.isSelected()){
			mSkinImage.setName("实况天气图标");
			mSkinImage.setFunctionId("c_weather_icon");
			mSkinImage.setOffsetTime("");
		} else if(mWeatherDay.isSelected()){
			mSkinImage.setName("白天预报图标");
			mSkinImage.setFunctionId("day_weather_icon");
			mSkinImage.setOffsetTime("");
		} else if(mWeatherLight.isSelected()){
			mSkinImage.setName("夜间预报图标");
			mSkinImage.setFunctionId("night_weather_icon");
			mSkinImage.setOffsetTime("");
		} else if(mWeatherForcast.isSelected()){
			mSkinImage.setName("预报天气图标");
			mSkinImage.setFunctionId("f_weather_icon");
			mSkinImage.setOffsetTime("");
		} else if(mWeatherTomorrow.isSelected()){
			mSkinImage.setName("明天预报天气图标");
			mSkinImage.setFunctionId("f_weather_icon");
			mSkinImage.setOffsetTime("+1d");
		} else if(mWeatherAcquired.isSelected()){
			mSkinImage.setName("后天预报天气图标");
			mSkinImage.setFunctionId("f_weather_icon");
			mSkinImage.setOffsetTime("+2d");
		}
	}

	/**
	 * In add mode the selected option gets a new unit id from SkinAdapter. The material package is
	 * copied under that id, and a dynamic icon is added at mPoint. Its image key is the id with
	 * the package's prefix appended. The method reads mMaterialPkg without a null check, so
	 * setMaterialPkg must be called before OK is pressed in this mode.
	 */
	private void addWeatherIcon() {
		// The id is fetched again inside each branch, so no id is requested when no option is
		// selected.
		String idStr = "";
		if (mWeatherLive.isSelected()) {
			idStr = SkinAdapter.getGlobalSkinPortUnitID();
			SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
			// The live, day and night icons pass null as the offset, while the forecast options
			// pass "", "+1d" or "+2d".
			SkinUnitOperator.addDynamicIcon("c_weather_icon", idStr
					+ mMaterialPkg.getMaterialCfg().prefix, null, mPoint);
		}
		if (mWeatherDay.isSelected()) {
			idStr = SkinAdapter.getGlobalSkinPortUnitID();
			SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
			SkinUnitOperator.addDynamicIcon("day_weather_icon", idStr
					+ mMaterialPkg.getMaterialCfg().prefix, null, mPoint);
		}
		if (mWeatherLight.isSelected()) {
			idStr = SkinAdapter.getGlobalSkinPortUnitID();
			SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
			SkinUnitOperator.addDynamicIcon("night_weather_icon", idStr
					+ mMaterialPkg.getMaterialCfg().prefix, null, mPoint);
		}
		if (mWeatherForcast.isSelected()) {
			idStr = SkinAdapter.getGlobalSkinPortUnitID();
			SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
			SkinUnitOperator.addDynamicIcon("f_weather_icon", idStr
					+ mMaterialPkg.getMaterialCfg().prefix, "", mPoint);
		}
		if (mWeatherTomorrow.isSelected()) {
			idStr = SkinAdapter.getGlobalSkinPortUnitID();
			SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
			SkinUnitOperator.addDynamicIcon("f_weather_icon", idStr
					+ mMaterialPkg.getMaterialCfg().prefix, "+1d", mPoint);
		}
		if (mWeatherAcquired.isSelected()) {
			idStr = SkinAdapter.getGlobalSkinPortUnitID();
			SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
			SkinUnitOperator.addDynamicIcon("f_weather_icon", idStr
					+ mMaterialPkg.getMaterialCfg().prefix, "+2d", mPoint);
		}
	}

	/**
	 * False means add mode and true means edit mode; the value is read only in
	 * okButtonActionPerformed.
	 */
	private boolean isChange = false;
	private SkinImage mSkinImage;
	/**
	 * Performs the reverse of changeWeatherIconId: the stored function id and offset choose the
	 * radio button. Without a SkinImage, or with an unknown combination, it falls back to the live
	 * option.
	 */
	private void initSelectedValue() {
		if(null == mSkinImage){
			mWeatherLive.setSelected(true);
			return ;
		}
		
		String oldFunctionId = mSkinImage.getFunctionId();
		String oldOffsetTime = mSkinImage.getOffsetTime();
		if("c_weather_icon".equals(oldFunctionId)){
			mWeatherLive.setSelected(true);
		} else if("day_weather_icon".equals(oldFunctionId)){
			mWeatherDay.setSelected(true);
		} else if("night_weather_icon".equals(oldFunctionId)){
			mWeatherLight.setSelected(true);
		} else if("f_weather_icon".equals(oldFunctionId) && ("".equals(oldOffsetTime) || null == oldOffsetTime)){
			mWeatherForcast.setSelected(true);
		} else if("f_weather_icon".equals(oldFunctionId) && ("+1d".equals(oldOffsetTime) || "1d".equals(oldOffsetTime))){
			mWeatherTomorrow.setSelected(true);
		} else if("f_weather_icon".equals(oldFunctionId) && ("+2d".equals(oldOffsetTime) || "2d".equals(oldOffsetTime))){
			mWeatherAcquired.setSelected(true);
		} else {
			mWeatherLive.setSelected(true);
		}
	}
	
	/**
	 * mPoint is where addWeatherIcon places a new icon; edit mode does not read it.
	 */
	public void setPoint(Point mPoint) {
		this.mPoint = mPoint;
	}

	public void setMaterialPkg(MaterialPkg mMaterialPkg) {
		this.mMaterialPkg = mMaterialPkg;
	}
	
	/**
	 * Sets the mode and target and then refreshes the radio selection, so it should be called
	 * after construction, when the buttons already exist, and before the dialog is shown. The
	 * skinImage is used only in edit mode; in add mode a null is harmless and selects the live
	 * option.
	 */
	public void setChangeFlag(boolean change, SkinImage skinImage) {
		isChange = change;
		mSkinImage = skinImage;
		initSelectedValue();
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JButton cancleButton;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JRadioButton mWeatherAcquired;
	private javax.swing.JRadioButton mWeatherDay;
	private javax.swing.JRadioButton mWeatherForcast;
	private javax.swing.JRadioButton mWeatherLight;
	private javax.swing.JRadioButton mWeatherLive;
	private javax.swing.JRadioButton mWeatherTomorrow;
	private javax.swing.JButton okButton;
	// End of variables declaration//GEN-END:variables

	private MaterialPkg mMaterialPkg;
	private Point mPoint;
}
