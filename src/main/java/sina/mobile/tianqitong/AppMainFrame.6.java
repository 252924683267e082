package sina.mobile.tianqitong;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.material.JAccordionPanel;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.module.ImagePreviewPane;
import sina.mobile.tianqitong.module.SkinPreviewPane;
import sina.mobile.tianqitong.observer.Observer;

/**
 * 应用主窗口
 */
public class AppMainFrame extends javax.swing.JFrame implements SkinButtonMultipleSelectedListener,
        SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener,SkinButtonListener,SkinUnitPreviewListener,
        MaterialPkgDragListener, SkinAdapterListener, PhoneWallpaperListener, Observer,
        MaterialButtonMouseAdapter.IAddNewOnClickListener {

    /**
     * Builds the whole window: popup menus, the property panels shown in the properties accordion,
     * the layer lists, the edit canvas, the previews and the top toolbar. It ends with pack(), so
     * the window's first size comes from the preferred sizes and gaps set here. Many controls
     * start disabled and show nothing useful until they are enabled elsewhere.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        newProjectPopupMenu = new javax.swing.JPopupMenu();
        new4x1ProjectMenuItem = new javax.swing.JMenuItem();
        new4x2ProjectMenuItem = new javax.swing.JMenuItem();
        new5x1ProjectMenuItem = new javax.swing.JMenuItem();
        new5x2ProjectMenuItem = new javax.swing.JMenuItem();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        addDynamicImageMenu = new javax.swing.JPopupMenu();
        weatherImageMenuItem = new javax.swing.JMenuItem();
        clockImageMenuItem = new javax.swing.JMenuItem();
        dateImageMenuItem = new javax.swing.JMenuItem();
        indexImageMenuItem = new javax.swing.JMenuItem();
        addDynamicWordMenu = new javax.swing.JPopupMenu();
        cityTextMenu = new javax.swing.JMenu();
        cityNameZh = new javax.swing.JMenuItem();
        cityNameEn = new javax.swing.JMenuItem();
        dateTextMenuItem = new javax.swing.JMenuItem();
        weatherTextMenuItem = new javax.swing.JMenuItem();
        indexTextMenuItem = new javax.swing.JMenuItem();
        airPollTextMenuItem = new javax.swing.JMenuItem();
        changeImageSizePanel = new javax.swing.JPanel();
        pixelsRadioButton = new javax.swing.JRadioButton();
        percentageRadioButton = new javax.swing.JRadioButton();
        jLabel3 = new javax.swing.JLabel();
        imageWidthSpinner = new javax.swing.JSpinner();
        jLabel4 = new javax.swing.JLabel();
        imageHeightSpinner = new javax.swing.JSpinner();
        keepAspectRatioCheckBox = new javax.swing.JCheckBox();
        changeTextSizePanel = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        textSizeSpinner = new javax.swing.JSpinner();
        jLabel6 = new javax.swing.JLabel();
        // Overridden paint fills the button with its background colour only, with no text, border
        // or pressed look. The background is the colour swatch, so the colour must be set with
        // setBackground for it to show.
        textColorButton = new javax.swing.JButton(){
            @Override
            public void paint(Graphics g) {
                g.setColor(textColorButton.getBackground());
                g.fillRect(0, 0, textColorButton.getWidth(), textColorButton.getHeight());
            }
        };
        textShadowCheckBox = new javax.swing.JCheckBox();
        jLabel13 = new javax.swing.JLabel();
        // Same swatch painting as the text colour button. It fills with its own background colour,
        // but the fill size is taken from textColorButton. The two are linked to the same size in
        // the text panel layout.
        textShadowColorButton = new javax.swing.JButton(){
            @Override
            public void paint(Graphics g) {
                g.setColor(textShadowColorButton.getBackground());
                g.fillRect(0, 0, textColorButton.getWidth(), textColorButton.getHeight());
            }
        };
        jLabel14 = new javax.swing.JLabel();
        xShadowSpinner = new javax.swing.JSpinner();
        jLabel15 = new javax.swing.JLabel();
        yShadowSpinner = new javax.swing.JSpinner();
        changeUnitAbsolutePositionPanel = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        xSpinner = new javax.swing.JSpinner();
        ySpinner = new javax.swing.JSpinner();
        changeUnitRelativePositionPanel = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        ySpacingSpinner = new javax.swing.JSpinner();
        xSpacingSpinner = new javax.swing.JSpinner();
        theFirstReferenceObjectLabel = new javax.swing.JLabel();
        theSecondReferenceObjectLabel = new javax.swing.JLabel();
        xReferenceObjectComboBox = new javax.swing.JComboBox<>();
        yReferenceObjectComboBox = new javax.swing.JComboBox<>();
        changeUnitAlignmentPanel = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        hLeftToggleButton = new javax.swing.JToggleButton();
        hCenterToggleButton = new javax.swing.JToggleButton();
        hRightToggleButton = new javax.swing.JToggleButton();
        vTopToggleButton = new javax.swing.JToggleButton();
        vCenterToggleButton = new javax.swing.JToggleButton();
        vBottomToggleButton = new javax.swing.JToggleButton();
        changeOffsetTimePanel = new javax.swing.JPanel();
        todayRadioButton = new javax.swing.JRadioButton();
        todayAdd1RadioButton = new javax.swing.JRadioButton();
        todayAdd2RadioButton = new javax.swing.JRadioButton();
        todayAdd3RadioButton = new javax.swing.JRadioButton();
        todayAdd4RadioButton = new javax.swing.JRadioButton();
        buttonGroup4 = new javax.swing.ButtonGroup();
        hNullToggleButton = new javax.swing.JToggleButton();
        vNullToggleButton = new javax.swing.JToggleButton();
        jPanel7 = new javax.swing.JPanel();
        mainSplitPane = new javax.swing.JSplitPane();
        rightSplitPane = new javax.swing.JSplitPane();
        jPanel8 = new javax.swing.JPanel();
        elementTabbedPane = new javax.swing.JTabbedPane();
        jPanel14 = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        imageElementList = new javax.swing.JList<>();
        jPanel15 = new javax.swing.JPanel();
        jScrollPane6 = new javax.swing.JScrollPane();
        textElementList = new javax.swing.JList<>();
        jPanel16 = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        buttonElementList = new javax.swing.JList<>();
        removeButton = new javax.swing.JButton();
        moveUpButton = new javax.swing.JButton();
        moveDownButton = new javax.swing.JButton();
        moveTopButton = new javax.swing.JButton();
        moveBottomButton = new javax.swing.JButton();
        renameButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        propertiesAccordionPanel = new JAccordionPanel();
        leftSplitPane = new javax.swing.JSplitPane();
        jSplitPane4 = new javax.swing.JSplitPane();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        resolutionComboBox = new javax.swing.JComboBox<>();
        createAloneFileCheckBox = new javax.swing.JCheckBox();
        undoButton = new javax.swing.JButton();
        redoButton = new javax.swing.JButton();
        amplificationButton = new javax.swing.JButton();
        narrowButton = new javax.swing.JButton();
        moveToggleButton = new javax.swing.JToggleButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        gSkinEditPane = new SkinEditPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        addStaticImageBtn = new javax.swing.JButton();
        addDynamicImageBtn = new javax.swing.JButton();
        addStaticWordBtn = new javax.swing.JButton();
        addDynamicWordBtn = new javax.swing.JButton();
        addShortcutBtn = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        scaleTextField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        cutoverButton = new javax.swing.JButton();
        changeFrameworkButton = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane9 = new javax.swing.JScrollPane();
        materialAccordionPanel = new sina.mobile.tianqitong.material.JAccordionPanel();
        jScrollPane8 = new javax.swing.JScrollPane();
        jPanel2 = new javax.swing.JPanel();
        mSkinPreviewPane = new SkinPreviewPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        jPanel9 = new javax.swing.JPanel();
        mBgPreviewPane = new sina.mobile.tianqitong.module.ImagePreviewPane();
        jScrollPane4 = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        skinUnitPreviewPane = new sina.mobile.tianqitong.module.ImagePreviewPane();
        newProjectButton = new javax.swing.JButton();
        openProjectButton = new javax.swing.JButton();
        saveProjectButton = new javax.swing.JButton();
        exportProjectButton = new javax.swing.JButton();
        transformSkinButton = new javax.swing.JButton();
        mFeedbackBtn = new javax.swing.JButton();

        // Popup menus and their items use the dark background with white text, matching the rest
        // of the window.
        newProjectPopupMenu.setBackground(Colors.BACKGROUND);
        newProjectPopupMenu.setForeground(new java.awt.Color(255, 255, 255));

        new4x1ProjectMenuItem.setBackground(Colors.BACKGROUND);
        new4x1ProjectMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        new4x1ProjectMenuItem.setText("新建4x1皮肤");
        // Removing the border keeps the dark items flush inside the dark popup.
        new4x1ProjectMenuItem.setBorder(null);
        new4x1ProjectMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        new4x1ProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                new4x1ProjectMenuItemActionPerformed(evt);
            }
        });
        newProjectPopupMenu.add(new4x1ProjectMenuItem);

        new4x2ProjectMenuItem.setBackground(Colors.BACKGROUND);
        new4x2ProjectMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        new4x2ProjectMenuItem.setText("新建4x2皮肤");
        new4x2ProjectMenuItem.setBorder(null);
        new4x2ProjectMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        new4x2ProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                new4x2ProjectMenuItemActionPerformed(evt);
            }
        });
        newProjectPopupMenu.add(new4x2ProjectMenuItem);

        new5x1ProjectMenuItem.setBackground(Colors.BACKGROUND);
        new5x1ProjectMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        new5x1ProjectMenuItem.setText("新建5x1皮肤");
        new5x1ProjectMenuItem.setBorder(null);
        new5x1ProjectMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        new5x1ProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                new5x1ProjectMenuItemActionPerformed(evt);
            }
        });
        newProjectPopupMenu.add(new5x1ProjectMenuItem);

        new5x2ProjectMenuItem.setBackground(Colors.BACKGROUND);
        new5x2ProjectMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        new5x2ProjectMenuItem.setText("新建5x2皮肤");
        new5x2ProjectMenuItem.setBorder(null);
        new5x2ProjectMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        new5x2ProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                new5x2ProjectMenuItemActionPerformed(evt);
            }
        });
        newProjectPopupMenu.add(new5x2ProjectMenuItem);

        addDynamicImageMenu.setBackground(Colors.BACKGROUND);
        addDynamicImageMenu.setForeground(new java.awt.Color(255, 255, 255));

        weatherImageMenuItem.setBackground(Colors.BACKGROUND);
        weatherImageMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        weatherImageMenuItem.setText("天气");
        weatherImageMenuItem.setBorder(null);
        weatherImageMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        weatherImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                weatherImageMenuItemActionPerformed(evt);
            }
        });
        addDynamicImageMenu.add(weatherImageMenuItem);

        clockImageMenuItem.setBackground(Colors.BACKGROUND);
        clockImageMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        clockImageMenuItem.setText("时钟");
        clockImageMenuItem.setBorder(null);
        clockImageMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        clockImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clockImageMenuItemActionPerformed(evt);
            }
        });
        addDynamicImageMenu.add(clockImageMenuItem);

        dateImageMenuItem.setBackground(Colors.BACKGROUND);
        dateImageMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        dateImageMenuItem.setText("日期");
        dateImageMenuItem.setBorder(null);
        dateImageMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        dateImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dateImageMenuItemActionPerformed(evt);
            }
        });
        addDynamicImageMenu.add(dateImageMenuItem);

        indexImageMenuItem.setBackground(Colors.BACKGROUND);
        indexImageMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        indexImageMenuItem.setText("指数");
        indexImageMenuItem.setBorder(null);
        indexImageMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        indexImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                indexImageMenuItemActionPerformed(evt);
            }
        });
        addDynamicImageMenu.add(indexImageMenuItem);

        addDynamicWordMenu.setBackground(Colors.BACKGROUND);
        addDynamicWordMenu.setForeground(new java.awt.Color(255, 255, 255));

        // cityTextMenu is a submenu, so it gets no action listener. Only its two items (Chinese
        // and English city name) act.
        cityTextMenu.setBackground(Colors.BACKGROUND);
        cityTextMenu.setBorder(null);
        cityTextMenu.setForeground(new java.awt.Color(255, 255, 255));
        cityTextMenu.setText("城市");
        cityTextMenu.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N

        cityNameZh.setBackground(Colors.BACKGROUND);
        cityNameZh.setForeground(new java.awt.Color(255, 255, 255));
        cityNameZh.setText("中文");
        cityNameZh.setBorder(null);
        cityNameZh.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        cityNameZh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cityNameZhActionPerformed(evt);
            }
        });
        cityTextMenu.add(cityNameZh);

        cityNameEn.setBackground(Colors.BACKGROUND);
        cityNameEn.setForeground(new java.awt.Color(255, 255, 255));
        cityNameEn.setText("英文");
        cityNameEn.setBorder(null);
        cityNameEn.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        cityNameEn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cityNameEnActionPerformed(evt);
            }
        });
        cityTextMenu.add(cityNameEn);

        addDynamicWordMenu.add(cityTextMenu);

        dateTextMenuItem.setBackground(Colors.BACKGROUND);
        dateTextMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        dateTextMenuItem.setText("日期");
        dateTextMenuItem.setBorder(null);
        dateTextMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        dateTextMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dateTextMenuItemActionPerformed(evt);
            }
        });
        addDynamicWordMenu.add(dateTextMenuItem);

        weatherTextMenuItem.setBackground(Colors.BACKGROUND);
        weatherTextMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        weatherTextMenuItem.setText("天气");
        weatherTextMenuItem.setBorder(null);
        weatherTextMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        weatherTextMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                weatherTextMenuItemActionPerformed(evt);
            }
        });
        addDynamicWordMenu.add(weatherTextMenuItem);

        indexTextMenuItem.setBackground(Colors.BACKGROUND);
        indexTextMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        indexTextMenuItem.setText("指数");
        indexTextMenuItem.setBorder(null);
        indexTextMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        indexTextMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                indexTextMenuItemActionPerformed(evt);
            }
        });
        addDynamicWordMenu.add(indexTextMenuItem);

        airPollTextMenuItem.setBackground(Colors.BACKGROUND);
        airPollTextMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        airPollTextMenuItem.setText("空气污染");
        airPollTextMenuItem.setBorder(null);
        airPollTextMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        airPollTextMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                airPollTextMenuItemActionPerformed(evt);
            }
        });
        addDynamicWordMenu.add(airPollTextMenuItem);

        // Maximum sizes on these property panels cap how far they stretch inside the accordion.
        changeImageSizePanel.setBackground(Colors.LIGHT_AREA);
        changeImageSizePanel.setMaximumSize(new java.awt.Dimension(258, 111));

        // Both radio buttons share buttonGroup1, so choosing one deselects the other. Pixels is
        // the starting choice.
        pixelsRadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup1.add(pixelsRadioButton);
        pixelsRadioButton.setForeground(new java.awt.Color(255, 255, 255));
        pixelsRadioButton.setSelected(true);
        pixelsRadioButton.setText("按像素调整");
        // The whole image-size panel starts disabled.
        pixelsRadioButton.setEnabled(false);
        pixelsRadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        pixelsRadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        pixelsRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pixelsRadioButtonActionPerformed(evt);
            }
        });

        percentageRadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup1.add(percentageRadioButton);
        percentageRadioButton.setForeground(new java.awt.Color(255, 255, 255));
        percentageRadioButton.setText("按百分比调整");
        percentageRadioButton.setEnabled(false);
        percentageRadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        percentageRadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        percentageRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                percentageRadioButtonActionPerformed(evt);
            }
        });

        jLabel3.setBackground(new java.awt.Color(255, 255, 255));
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setText("宽度");

        // The focus listener is on the spinner's editor text field, not on the spinner, because
        // the text field is what takes keyboard focus.
        imageWidthSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                imageWidthSpinnerFocusGained(e);
            }
            public void focusLost(FocusEvent e) {
                imageWidthSpinnerFocusLost(e);
            }
        });
        // Width and height start at 1, with a minimum of 1 and no maximum, so they can never be
        // set to 0 or a negative size.
        imageWidthSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));
        imageWidthSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        imageWidthSpinner.setEnabled(false);
        // Editor colours are set after setModel. setModel swaps in a new default editor, and that
        // new editor is the one that needs the dark styling.
        imageWidthSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        imageWidthSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        imageWidthSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                imageWidthSpinnerStateChanged(evt);
            }
        });

        jLabel4.setBackground(new java.awt.Color(255, 255, 255));
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setText("高度");

        imageHeightSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                imageHeightSpinnerFocusGained(e);
            }
            public void focusLost(FocusEvent e) {
                imageHeightSpinnerFocusLost(e);
            }
        });
        imageHeightSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));
        imageHeightSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        imageHeightSpinner.setEnabled(false);
        imageHeightSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        imageHeightSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        imageHeightSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                imageHeightSpinnerStateChanged(evt);
            }
        });

        keepAspectRatioCheckBox.setBackground(Colors.LIGHT_AREA);
        keepAspectRatioCheckBox.setForeground(new java.awt.Color(255, 255, 255));
        // Keep-aspect-ratio starts ticked.
        keepAspectRatioCheckBox.setSelected(true);
        keepAspectRatioCheckBox.setText("保持原图宽高比");
        keepAspectRatioCheckBox.setEnabled(false);
        keepAspectRatioCheckBox.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose.png"))); // NOI18N
        keepAspectRatioCheckBox.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose_selected.png"))); // NOI18N

        javax.swing.GroupLayout changeImageSizePanelLayout = new javax.swing.GroupLayout(changeImageSizePanel);
        changeImageSizePanel.setLayout(changeImageSizePanelLayout);
        changeImageSizePanelLayout.setHorizontalGroup(
                changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeImageSizePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(changeImageSizePanelLayout.createSequentialGroup()
                                                .addGroup(changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addGroup(changeImageSizePanelLayout.createSequentialGroup()
                                                                .addComponent(jLabel3)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(imageWidthSpinner, javax.swing.GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE))
                                                        .addComponent(pixelsRadioButton))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                                                .addGroup(changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, changeImageSizePanelLayout.createSequentialGroup()
                                                                .addComponent(jLabel4)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(imageHeightSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(percentageRadioButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addContainerGap())
                                        .addComponent(keepAspectRatioCheckBox))
        ));
        // Linking the horizontal sizes makes width and height spinners equally wide, whatever
        // width each group asks for.
        changeImageSizePanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {imageHeightSpinner, imageWidthSpinner});
        changeImageSizePanelLayout.setVerticalGroup(
                changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeImageSizePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(pixelsRadioButton)
                                        .addComponent(percentageRadioButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel3)
                                        .addComponent(imageWidthSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4)
                                        .addComponent(imageHeightSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(keepAspectRatioCheckBox)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical link gives the two spinners the same height as well.
        changeImageSizePanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {imageHeightSpinner, imageWidthSpinner});

        changeTextSizePanel.setBackground(Colors.LIGHT_AREA);
        changeTextSizePanel.setMaximumSize(new java.awt.Dimension(258, 119));

        jLabel5.setBackground(new java.awt.Color(255, 255, 255));
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setText("文字大小");

        textSizeSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                textSizeSpinnerFocusGained(e);
            }
            public void focusLost(FocusEvent e) {
                textSizeSpinnerFocusLost(e);
            }
        });
        // Text size starts at 16, minimum 1, no maximum.
        textSizeSpinner.setModel(new javax.swing.SpinnerNumberModel(16, 1, null, 1));
        textSizeSpinner.setToolTipText("修改文字大小");
        textSizeSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        textSizeSpinner.setEnabled(false);
        textSizeSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        textSizeSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        textSizeSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                textSizeSpinnerStateChanged(evt);
            }
        });

        jLabel6.setBackground(new java.awt.Color(255, 255, 255));
        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setText("文字颜色");

        textColorButton.setBackground(Color.BLACK);
        textColorButton.setToolTipText("修改文字颜色");
        textColorButton.setEnabled(false);
        textColorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textColorButtonActionPerformed(evt);
            }
        });

        textShadowCheckBox.setBackground(Colors.LIGHT_AREA);
        textShadowCheckBox.setForeground(new java.awt.Color(255, 255, 255));
        textShadowCheckBox.setText("文字阴影");
        textShadowCheckBox.setEnabled(false);
        textShadowCheckBox.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose.png"))); // NOI18N
        textShadowCheckBox.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose_selected.png"))); // NOI18N
        // The shadow checkbox has both a change listener and an action listener. The change
        // listener also fires on programmatic setSelected and on rollover or press changes; the
        // action listener fires only on a user click.
        textShadowCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                textShadowCheckBoxStateChanged(evt);
            }
        });
        textShadowCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textShadowCheckBoxActionPerformed(evt);
            }
        });

        jLabel13.setBackground(new java.awt.Color(255, 255, 255));
        jLabel13.setForeground(new java.awt.Color(255, 255, 255));
        jLabel13.setText("阴影颜色");

        textShadowColorButton.setBackground(Color.BLACK);
        textShadowColorButton.setToolTipText("修改文字颜色");
        textShadowColorButton.setEnabled(false);
        textShadowColorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textShadowColorButtonActionPerformed(evt);
            }
        });

        jLabel14.setBackground(new java.awt.Color(255, 255, 255));
        jLabel14.setForeground(new java.awt.Color(255, 255, 255));
        jLabel14.setText("X轴偏移");

        xShadowSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                xShadowSpinnerFocusGained(e);
            }
            public void focusLost(FocusEvent e) {
                xShadowSpinnerFocusLost(e);
            }
        });
        // Shadow offsets have no lower or upper bound, so negative offsets are allowed. Both start
        // at 3.
        xShadowSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(3), null, null, Integer.valueOf(1)));
        // The tooltip on the shadow spinners reuses the text-size wording.
        xShadowSpinner.setToolTipText("修改文字大小");
        xShadowSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        xShadowSpinner.setEnabled(false);
        xShadowSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        xShadowSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        xShadowSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                xShadowSpinnerStateChanged(evt);
            }
        });
        // Besides the editor field, the spinner itself also gets focus handlers that call the same
        // methods. If both receive focus events, a handler can run twice for one focus change.
        xShadowSpinner.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                xShadowSpinnerFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                xShadowSpinnerFocusLost(evt);
            }
        });

        jLabel15.setBackground(new java.awt.Color(255, 255, 255));
        jLabel15.setForeground(new java.awt.Color(255, 255, 255));
        jLabel15.setText("Y轴偏移");

        yShadowSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                yShadowSpinnerFocusGained(e);
            }
            public void focusLost(FocusEvent e) {
                yShadowSpinnerFocusLost(e);
            }
        });
        yShadowSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(3), null, null, Integer.valueOf(1)));
        yShadowSpinner.setToolTipText("修改文字大小");
        yShadowSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        yShadowSpinner.setEnabled(false);
        yShadowSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        yShadowSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        yShadowSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                yShadowSpinnerStateChanged(evt);
            }
        });
        yShadowSpinner.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yShadowSpinnerFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                yShadowSpinnerFocusLost(evt);
            }
        });

        javax.swing.GroupLayout changeTextSizePanelLayout = new javax.swing.GroupLayout(changeTextSizePanel);
        changeTextSizePanel.setLayout(changeTextSizePanelLayout);
        changeTextSizePanelLayout.setHorizontalGroup(
                changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeTextSizePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(changeTextSizePanelLayout.createSequentialGroup()
                                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel5)
                                                        .addComponent(jLabel14))
                                                .addGap(18, 18, 18)
                                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(xShadowSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(textSizeSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(textShadowCheckBox))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel13)
                                        .addComponent(jLabel6)
                                        .addComponent(jLabel15))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(yShadowSpinner, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(textColorButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(textShadowColorButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        // All five value controls in the text panel share one width and one height, so the two
        // columns line up.
        changeTextSizePanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {textColorButton, textShadowColorButton, textSizeSpinner, xShadowSpinner, yShadowSpinner});
        changeTextSizePanelLayout.setVerticalGroup(
                changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeTextSizePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel5)
                                        .addComponent(textSizeSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6)
                                        .addComponent(textColorButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(textShadowCheckBox)
                                        .addComponent(jLabel13)
                                        .addComponent(textShadowColorButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel15)
                                        .addComponent(jLabel14)
                                        .addComponent(xShadowSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(yShadowSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        changeTextSizePanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {textColorButton, textShadowColorButton, textSizeSpinner, xShadowSpinner, yShadowSpinner});

        changeUnitAbsolutePositionPanel.setBackground(Colors.LIGHT_AREA);
        changeUnitAbsolutePositionPanel.setMaximumSize(new java.awt.Dimension(258, 61));

        jLabel7.setBackground(new java.awt.Color(255, 255, 255));
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setText("X坐标");

        jLabel8.setBackground(new java.awt.Color(255, 255, 255));
        jLabel8.setForeground(new java.awt.Color(255, 255, 255));
        jLabel8.setText("Y坐标");

        // Absolute X/Y spinners react only to focus loss and value changes; focus gain is ignored.
        // No model is set, so JSpinner's default integer model is used, with no bounds.
        xSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {}
            public void focusLost(FocusEvent e) {
                xSpinnerFocusLost(e);
            }
        });
        xSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        xSpinner.setEnabled(false);
        xSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        xSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        xSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                xSpinnerStateChanged(evt);
            }
        });

        ySpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {}
            public void focusLost(FocusEvent e) {
                ySpinnerFocusLost(e);
            }
        });
        ySpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        ySpinner.setEnabled(false);
        ySpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        ySpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        ySpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ySpinnerStateChanged(evt);
            }
        });

        javax.swing.GroupLayout changeUnitAbsolutePositionPanelLayout = new javax.swing.GroupLayout(changeUnitAbsolutePositionPanel);
        changeUnitAbsolutePositionPanel.setLayout(changeUnitAbsolutePositionPanelLayout);
        changeUnitAbsolutePositionPanelLayout.setHorizontalGroup(
                changeUnitAbsolutePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, changeUnitAbsolutePositionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel7)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(xSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 58, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                                .addComponent(jLabel8)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(ySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        // X and Y spinners are linked to equal width even though the layout asks 58 for one and 64
        // for the other.
        changeUnitAbsolutePositionPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {xSpinner, ySpinner});
        changeUnitAbsolutePositionPanelLayout.setVerticalGroup(
                changeUnitAbsolutePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeUnitAbsolutePositionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeUnitAbsolutePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(ySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel8)
                                        .addComponent(xSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel7))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        changeUnitAbsolutePositionPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {xSpinner, ySpinner});

        changeUnitRelativePositionPanel.setBackground(Colors.LIGHT_AREA);
        changeUnitRelativePositionPanel.setMaximumSize(new java.awt.Dimension(258, 122));

        jLabel9.setBackground(new java.awt.Color(255, 255, 255));
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Y间距");

        jLabel10.setBackground(new java.awt.Color(255, 255, 255));
        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setText("X间距");

        // Spacing spinners also keep JSpinner's default unbounded integer model, so spacing can go
        // negative.
        ySpacingSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {}
            public void focusLost(FocusEvent e) {
                ySpacingSpinnerFocusLost(e);
            }
        });
        ySpacingSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        ySpacingSpinner.setEnabled(false);
        ySpacingSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        ySpacingSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        ySpacingSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ySpacingSpinnerStateChanged(evt);
            }
        });

        xSpacingSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {}
            public void focusLost(FocusEvent e) {
                xSpacingSpinnerFocusLost(e);
            }
        });
        xSpacingSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        xSpacingSpinner.setEnabled(false);
        xSpacingSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        xSpacingSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        xSpacingSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                xSpacingSpinnerStateChanged(evt);
            }
        });

        theFirstReferenceObjectLabel.setBackground(new java.awt.Color(255, 255, 255));
        theFirstReferenceObjectLabel.setForeground(new java.awt.Color(255, 255, 255));
        theFirstReferenceObjectLabel.setText("X轴参照物");

        theSecondReferenceObjectLabel.setBackground(new java.awt.Color(255, 255, 255));
        theSecondReferenceObjectLabel.setForeground(new java.awt.Color(255, 255, 255));
        theSecondReferenceObjectLabel.setText("Y轴参照物");

        xReferenceObjectComboBox.setBackground(Colors.BACKGROUND);
        xReferenceObjectComboBox.setForeground(new java.awt.Color(255, 255, 255));
        xReferenceObjectComboBox.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        xReferenceObjectComboBox.setEnabled(false);
        // Fixed 158x21 preferred and maximum size stops long reference names from widening the
        // panel. The layout lets it shrink to 0.
        xReferenceObjectComboBox.setMaximumSize(new java.awt.Dimension(158, 21));
        xReferenceObjectComboBox.setPreferredSize(new java.awt.Dimension(158, 21));
        // Item listeners fire twice per user change, once for the deselected item and once for the
        // selected one. The handler gets both events.
        xReferenceObjectComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                xReferenceObjectComboBoxItemStateChanged(evt);
            }
        });

        yReferenceObjectComboBox.setBackground(Colors.BACKGROUND);
        yReferenceObjectComboBox.setForeground(new java.awt.Color(255, 255, 255));
        yReferenceObjectComboBox.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        yReferenceObjectComboBox.setEnabled(false);
        yReferenceObjectComboBox.setMaximumSize(new java.awt.Dimension(158, 21));
        yReferenceObjectComboBox.setPreferredSize(new java.awt.Dimension(158, 21));
        yReferenceObjectComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                yReferenceObjectComboBoxItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout changeUnitRelativePositionPanelLayout = new javax.swing.GroupLayout(changeUnitRelativePositionPanel);
        changeUnitRelativePositionPanel.setLayout(changeUnitRelativePositionPanelLayout);
        changeUnitRelativePositionPanelLayout.setHorizontalGroup(
                changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeUnitRelativePositionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(changeUnitRelativePositionPanelLayout.createSequentialGroup()
                                                .addComponent(theSecondReferenceObjectLabel)
                                                .addGap(18, 18, 18)
                                                .addComponent(yReferenceObjectComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(changeUnitRelativePositionPanelLayout.createSequentialGroup()
                                                .addComponent(theFirstReferenceObjectLabel)
                                                .addGap(18, 18, 18)
                                                .addComponent(xReferenceObjectComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(changeUnitRelativePositionPanelLayout.createSequentialGroup()
                                                .addComponent(jLabel10)
                                                .addGap(10, 10, 10)
                                                .addComponent(xSpacingSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel9)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(ySpacingSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        changeUnitRelativePositionPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {xSpacingSpinner, ySpacingSpinner});
        changeUnitRelativePositionPanelLayout.setVerticalGroup(
                changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeUnitRelativePositionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel10)
                                        .addComponent(xSpacingSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel9)
                                        .addComponent(ySpacingSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(9, 9, 9)
                                .addGroup(changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(theFirstReferenceObjectLabel)
                                        .addComponent(xReferenceObjectComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(theSecondReferenceObjectLabel)
                                        .addComponent(yReferenceObjectComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(18, Short.MAX_VALUE))
        );
        changeUnitRelativePositionPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {xSpacingSpinner, ySpacingSpinner});

        changeUnitAlignmentPanel.setBackground(Colors.LIGHT_AREA);
        changeUnitAlignmentPanel.setMaximumSize(new java.awt.Dimension(258, 101));

        jLabel11.setBackground(new java.awt.Color(255, 255, 255));
        jLabel11.setForeground(new java.awt.Color(255, 255, 255));
        jLabel11.setText("水平方向");

        jLabel12.setBackground(new java.awt.Color(255, 255, 255));
        jLabel12.setForeground(new java.awt.Color(255, 255, 255));
        jLabel12.setText("垂直方向");

        // Horizontal alignment buttons share buttonGroup2, so at most one is selected. Left is the
        // starting choice.
        buttonGroup2.add(hLeftToggleButton);
        hLeftToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        hLeftToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        hLeftToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        hLeftToggleButton.setSelected(true);
        hLeftToggleButton.setText("左");
        hLeftToggleButton.setEnabled(false);
        hLeftToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        hLeftToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hLeftToggleButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(hCenterToggleButton);
        hCenterToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        hCenterToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        hCenterToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        hCenterToggleButton.setText("中");
        hCenterToggleButton.setEnabled(false);
        hCenterToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        hCenterToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hCenterToggleButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(hRightToggleButton);
        hRightToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        hRightToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        hRightToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        hRightToggleButton.setText("右");
        hRightToggleButton.setEnabled(false);
        hRightToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        hRightToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hRightToggleButtonActionPerformed(evt);
            }
        });

        // Vertical alignment buttons share buttonGroup3. Top is the starting choice.
        buttonGroup3.add(vTopToggleButton);
        vTopToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        vTopToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        vTopToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        vTopToggleButton.setSelected(true);
        vTopToggleButton.setText("上");
        vTopToggleButton.setEnabled(false);
        vTopToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vTopToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vTopToggleButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(vCenterToggleButton);
        vCenterToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        vCenterToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        vCenterToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        vCenterToggleButton.setText("中");
        vCenterToggleButton.setEnabled(false);
        vCenterToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vCenterToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vCenterToggleButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(vBottomToggleButton);
        vBottomToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        vBottomToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        vBottomToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        vBottomToggleButton.setText("下");
        vBottomToggleButton.setEnabled(false);
        vBottomToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vBottomToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vBottomToggleButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout changeUnitAlignmentPanelLayout = new javax.swing.GroupLayout(changeUnitAlignmentPanel);
        changeUnitAlignmentPanel.setLayout(changeUnitAlignmentPanelLayout);
        changeUnitAlignmentPanelLayout.setHorizontalGroup(
                changeUnitAlignmentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeUnitAlignmentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeUnitAlignmentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(changeUnitAlignmentPanelLayout.createSequentialGroup()
                                                .addComponent(jLabel12)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(vTopToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(vCenterToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(vBottomToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(changeUnitAlignmentPanelLayout.createSequentialGroup()
                                                .addComponent(jLabel11)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(hLeftToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(hCenterToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(hRightToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(14, Short.MAX_VALUE))
        );
        // All six alignment buttons are linked to one width.
        changeUnitAlignmentPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {hCenterToggleButton, hLeftToggleButton, hRightToggleButton, vBottomToggleButton, vCenterToggleButton, vTopToggleButton});
        changeUnitAlignmentPanelLayout.setVerticalGroup(
                changeUnitAlignmentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeUnitAlignmentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeUnitAlignmentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(hLeftToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(hCenterToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(hRightToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel11))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(changeUnitAlignmentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel12)
                                        .addComponent(vTopToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(vCenterToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(vBottomToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeOffsetTimePanel.setBackground(Colors.LIGHT_AREA);

        // The five day-offset radio buttons share buttonGroup4. Today is selected at start, and
        // +1d to +4d are the following days.
        todayRadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup4.add(todayRadioButton);
        todayRadioButton.setSelected(true);
        todayRadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        todayRadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        todayRadioButton.setText("当天");
        todayRadioButton.setToolTipText("今天");
        todayRadioButton.setEnabled(false);
        todayRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayRadioButtonActionPerformed(evt);
            }
        });

        todayAdd1RadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup4.add(todayAdd1RadioButton);
        todayAdd1RadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        todayAdd1RadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        todayAdd1RadioButton.setText("+1d");
        todayAdd1RadioButton.setToolTipText("明天");
        todayAdd1RadioButton.setEnabled(false);
        todayAdd1RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayAdd1RadioButtonActionPerformed(evt);
            }
        });

        todayAdd2RadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup4.add(todayAdd2RadioButton);
        todayAdd2RadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        todayAdd2RadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        todayAdd2RadioButton.setText("+2d");
        todayAdd2RadioButton.setToolTipText("后天");
        todayAdd2RadioButton.setEnabled(false);
        todayAdd2RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayAdd2RadioButtonActionPerformed(evt);
            }
        });

        todayAdd3RadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup4.add(todayAdd3RadioButton);
        todayAdd3RadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        todayAdd3RadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        todayAdd3RadioButton.setText("+3d");
        todayAdd3RadioButton.setToolTipText("大后天");
        todayAdd3RadioButton.setEnabled(false);
        todayAdd3RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayAdd3RadioButtonActionPerformed(evt);
            }
        });

        todayAdd4RadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup4.add(todayAdd4RadioButton);
        todayAdd4RadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        todayAdd4RadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        todayAdd4RadioButton.setText("+4d");
        todayAdd4RadioButton.setToolTipText("大大后天");
        todayAdd4RadioButton.setEnabled(false);
        todayAdd4RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayAdd4RadioButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout changeOffsetTimePanelLayout = new javax.swing.GroupLayout(changeOffsetTimePanel);
        changeOffsetTimePanel.setLayout(changeOffsetTimePanelLayout);
        changeOffsetTimePanelLayout.setHorizontalGroup(
                changeOffsetTimePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeOffsetTimePanelLayout.createSequentialGroup()
                                .addComponent(todayRadioButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(todayAdd1RadioButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(todayAdd2RadioButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(todayAdd3RadioButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(todayAdd4RadioButton)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        changeOffsetTimePanelLayout.setVerticalGroup(
                changeOffsetTimePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeOffsetTimePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeOffsetTimePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(todayRadioButton)
                                        .addComponent(todayAdd1RadioButton)
                                        .addComponent(todayAdd2RadioButton)
                                        .addComponent(todayAdd3RadioButton)
                                        .addComponent(todayAdd4RadioButton))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // hNullToggleButton joins the horizontal group but is never added to any layout, so it is
        // never visible. Selecting it through the group deselects left, centre and right together,
        // which a ButtonGroup otherwise allows only through clearSelection.
        buttonGroup2.add(hNullToggleButton);
        hNullToggleButton.setText("jToggleButton1");

        // Same hidden member for the vertical group. Selecting it leaves top, centre and bottom
        // all unselected.
        buttonGroup3.add(vNullToggleButton);
        vNullToggleButton.setText("jToggleButton2");

        // Closing the main window ends the whole JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setBackground(new java.awt.Color(58, 58, 58));
        setForeground(new java.awt.Color(58, 58, 58));
        // Work that needs the window shown runs in formWindowOpened, after initComponents and pack
        // have finished.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jPanel7.setBackground(Colors.BACKGROUND);

        mainSplitPane.setBackground(Colors.BACKGROUND);
        mainSplitPane.setBorder(null);
        mainSplitPane.setDividerSize(4);
        // Resize weight 1.0 gives all extra width from window resizing to the left side. The
        // right-hand layer and property column keeps its width.
        mainSplitPane.setResizeWeight(1.0);
        // Setting the UI back to its own current UI reinstalls the split pane's look.
        mainSplitPane.setUI(mainSplitPane.getUI());
        // The main work area starts hidden. Only the top toolbar shows until it is made visible
        // elsewhere.
        mainSplitPane.setVisible(false);

        rightSplitPane.setBackground(Colors.BACKGROUND);
        rightSplitPane.setBorder(null);
        rightSplitPane.setDividerSize(4);
        rightSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // The layer panel on top gets a quarter of extra height and the properties area three
        // quarters.
        rightSplitPane.setResizeWeight(0.25);
        rightSplitPane.setUI(rightSplitPane.getUI());

        jPanel8.setBackground(Colors.BACKGROUND);
        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(),"图层管理"));

        elementTabbedPane.setBackground(Colors.BACKGROUND);
        elementTabbedPane.setForeground(new java.awt.Color(255, 255, 255));
        elementTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                elementTabbedPaneStateChanged(evt);
            }
        });

        imageElementList.setBackground(Colors.LIGHT_AREA);
        imageElementList.setForeground(new java.awt.Color(255, 255, 255));
        // The three layer lists are backed by mImageListModel, mTextListModel and
        // mButtonListModel. Those fields must be created before initComponents runs, or the lists
        // get a null model.
        imageElementList.setModel(mImageListModel);
        imageElementList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                imageElementListValueChanged(evt);
            }
        });
        jScrollPane5.setViewportView(imageElementList);

        javax.swing.GroupLayout jPanel14Layout = new javax.swing.GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
                jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
        );
        jPanel14Layout.setVerticalGroup(
                jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
        );

        // Tab order sets the indexes: 0 image layers, 1 text layers, 2 button layers. Code that
        // reads the selected tab index depends on this order.
        elementTabbedPane.addTab("图片图层", jPanel14);
        textElementList.setBackground(Colors.LIGHT_AREA);
        textElementList.setForeground(new java.awt.Color(255, 255, 255));
        textElementList.setModel(mTextListModel);
        textElementList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                textElementListValueChanged(evt);
            }
        });
        jScrollPane6.setViewportView(textElementList);

        javax.swing.GroupLayout jPanel15Layout = new javax.swing.GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
                jPanel15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
        );
        jPanel15Layout.setVerticalGroup(
                jPanel15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
        );

        elementTabbedPane.addTab("文字图层", jPanel15);

        buttonElementList.setBackground(Colors.LIGHT_AREA);
        buttonElementList.setForeground(new java.awt.Color(255, 255, 255));
        buttonElementList.setModel(mButtonListModel);
        buttonElementList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                buttonElementListValueChanged(evt);
            }
        });
        jScrollPane7.setViewportView(buttonElementList);

        javax.swing.GroupLayout jPanel16Layout = new javax.swing.GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(
                jPanel16Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
        );
        jPanel16Layout.setVerticalGroup(
                jPanel16Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
        );

        elementTabbedPane.addTab("按钮图层", jPanel16);

        removeButton.setBackground(Colors.BACKGROUND);
        removeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/remove.png"))); // NOI18N
        removeButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/remove_down.png"))); // NOI18N
        removeButton.setToolTipText("删除元素");
        removeButton.setEnabled(false);
        // Non-focusable layer buttons leave keyboard focus where it was, so the list or canvas
        // keeps receiving keys.
        removeButton.setFocusable(false);
        removeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        removeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        // Delete removes the element from anywhere in the window, because WHEN_IN_FOCUSED_WINDOW
        // fires without the button having focus. It calls the handler directly, so it runs even
        // while the button is disabled, and the handler must cope with nothing selected.
        removeButton.registerKeyboardAction(new ActionListener() {
                                                public void actionPerformed(ActionEvent e) {
                                                    removeButtonActionPerformed(e);
                                                }
                                            },
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Meta+Backspace is a second delete shortcut, the usual delete key combination on a Mac
        // keyboard. META_MASK is the older modifier constant for the same key.
        removeButton.registerKeyboardAction(new ActionListener() {
                                                public void actionPerformed(ActionEvent e) {
                                                    removeButtonActionPerformed(e);
                                                }
                                            },
                KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,KeyEvent.META_MASK) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        moveUpButton.setBackground(Colors.BACKGROUND);
        moveUpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/moveup.png"))); // NOI18N
        moveUpButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/moveup_down.png"))); // NOI18N
        moveUpButton.setToolTipText("上移一层");
        moveUpButton.setEnabled(false);
        moveUpButton.setFocusable(false);
        moveUpButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        moveUpButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        moveUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveUpButtonActionPerformed(evt);
            }
        });

        moveDownButton.setBackground(Colors.BACKGROUND);
        moveDownButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movedown.png"))); // NOI18N
        moveDownButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movedown_down.png"))); // NOI18N
        moveDownButton.setToolTipText("下移一层");
        moveDownButton.setEnabled(false);
        moveDownButton.setFocusable(false);
        moveDownButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        moveDownButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        moveDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveDownButtonActionPerformed(evt);
            }
        });

        moveTopButton.setBackground(Colors.BACKGROUND);
        moveTopButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movetop.png"))); // NOI18N
        moveTopButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movetop_down.png"))); // NOI18N
        moveTopButton.setToolTipText("上移到顶层");
        moveTopButton.setEnabled(false);
        moveTopButton.setFocusable(false);
        moveTopButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        moveTopButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        moveTopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveTopButtonActionPerformed(evt);
            }
        });

        moveBottomButton.setBackground(Colors.BACKGROUND);
        moveBottomButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movebottom.png"))); // NOI18N
        moveBottomButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movebottom_down.png"))); // NOI18N
        moveBottomButton.setToolTipText("下移到底层");
        moveBottomButton.setEnabled(false);
        moveBottomButton.setFocusable(false);
        moveBottomButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        moveBottomButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        moveBottomButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveBottomButtonActionPerformed(evt);
            }
        });

        renameButton.setBackground(Colors.BACKGROUND);
        renameButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/rename.png"))); // NOI18N
        renameButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/rename_down.png"))); // NOI18N
        renameButton.setToolTipText("重命名");
        renameButton.setEnabled(false);
        renameButton.setFocusable(false);
        renameButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        renameButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        renameButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                renameButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(elementTabbedPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addGroup(jPanel8Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(moveUpButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(moveDownButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(moveTopButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(moveBottomButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(renameButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(removeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        // The six layer buttons are linked to one width even though the layout asks 32 to 35 for
        // them.
        jPanel8Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {moveBottomButton, moveDownButton, moveTopButton, moveUpButton, removeButton, renameButton});

        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                                .addComponent(elementTabbedPane)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(moveUpButton)
                                                .addComponent(moveDownButton)
                                                .addComponent(moveTopButton)
                                                .addComponent(moveBottomButton))
                                        .addComponent(renameButton)
                                        .addComponent(removeButton))
                                .addContainerGap())
        );
        jPanel8Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {moveBottomButton, moveDownButton, moveTopButton, moveUpButton, removeButton, renameButton});

        // In a vertical split, setLeftComponent places the layer panel on top.
        rightSplitPane.setLeftComponent(jPanel8);

        jScrollPane1.setBackground(Colors.BACKGROUND);
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "编辑属性", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(255, 255, 255)));
        jScrollPane1.setForeground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setToolTipText("");
        // Resizing the properties scroll pane calls a handler, so the accordion inside can be
        // refitted to the new width.
        jScrollPane1.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane1ComponentResized(evt);
            }
        });
        jScrollPane1.setViewportView(propertiesAccordionPanel);

        rightSplitPane.setRightComponent(jScrollPane1);

        mainSplitPane.setRightComponent(rightSplitPane);

        leftSplitPane.setBackground(Colors.BACKGROUND);
        leftSplitPane.setBorder(null);
        leftSplitPane.setDividerSize(4);
        leftSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // Top of the left column (resource tabs and edit canvas) takes 60% of extra height; the
        // unit preview strip below takes 40%.
        leftSplitPane.setResizeWeight(0.6);
        leftSplitPane.setUI(leftSplitPane.getUI());

        jSplitPane4.setBackground(Colors.BACKGROUND);
        jSplitPane4.setBorder(null);
        // The starting divider position of 332 px sets the width of the resource and preview tabs
        // beside the edit canvas.
        jSplitPane4.setDividerLocation(332);
        jSplitPane4.setDividerSize(4);
        jSplitPane4.setResizeWeight(0.4);
        jSplitPane4.setUI(jSplitPane4.getUI());

        jPanel5.setBackground(Colors.BACKGROUND);

        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("分辨率选择");

        resolutionComboBox.setBackground(Colors.BACKGROUND);
        resolutionComboBox.setForeground(new java.awt.Color(255, 255, 255));
        // Resolution choices come from Config.RESOLUTION in that array's order. The item listener
        // is the itemListener field, so it must exist before initComponents runs.
        resolutionComboBox.setModel(new DefaultComboBoxModel(Config.RESOLUTION));
        resolutionComboBox.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        resolutionComboBox.setOpaque(false);
        resolutionComboBox.addItemListener(itemListener);

        createAloneFileCheckBox.setBackground(Colors.BACKGROUND);
        createAloneFileCheckBox.setForeground(new java.awt.Color(255, 255, 255));
        createAloneFileCheckBox.setSelected(true);
        createAloneFileCheckBox.setText("为当前分辨率单独生成配置文件");
        // The per-resolution file checkbox starts ticked but hidden and disabled.
        createAloneFileCheckBox.setVisible(false);
        createAloneFileCheckBox.setEnabled(false);
        createAloneFileCheckBox.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose.png"))); // NOI18N
        createAloneFileCheckBox.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose_selected.png"))); // NOI18N
        createAloneFileCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createAloneFileCheckBoxActionPerformed(evt);
            }
        });

        undoButton.setBackground(Colors.LIGHT_AREA);
        undoButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_cancel_pressed.png"))); // NOI18N
        undoButton.setText("返回");
        undoButton.setToolTipText("撤销操作");
        undoButton.setFocusable(false);
        undoButton.setMaximumSize(new java.awt.Dimension(75, 39));
        undoButton.setMinimumSize(new java.awt.Dimension(75, 39));
        undoButton.setPreferredSize(new java.awt.Dimension(75, 39));
        // Ctrl+Z undoes from anywhere in the window, not only when this button has focus. The key
        // path calls the handler directly, so it runs even when the button is disabled.
        undoButton.registerKeyboardAction(new ActionListener() {
                                              public void actionPerformed(ActionEvent e) {
                                                  undoButtonActionPerformed(e);
                                              }
                                          },
                KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_DOWN_MASK) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        undoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                undoButtonActionPerformed(evt);
            }
        });

        redoButton.setBackground(Colors.LIGHT_AREA);
        redoButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_redo_pressed.png"))); // NOI18N
        redoButton.setText("前进");
        redoButton.setToolTipText("恢复操作");
        redoButton.setFocusable(false);
        redoButton.setMaximumSize(new java.awt.Dimension(86, 30));
        redoButton.setMinimumSize(new java.awt.Dimension(86, 30));
        redoButton.setPreferredSize(new java.awt.Dimension(86, 30));
        // Ctrl+Y redoes from anywhere in the window, with the same direct call as undo.
        redoButton.registerKeyboardAction(new ActionListener() {
                                              public void actionPerformed(ActionEvent e) {
                                                  redoButtonActionPerformed(e);
                                              }
                                          },
                KeyStroke.getKeyStroke(KeyEvent.VK_Y,KeyEvent.CTRL_DOWN_MASK) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        redoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redoButtonActionPerformed(evt);
            }
        });

        amplificationButton.setBackground(Colors.LIGHT_AREA);
        amplificationButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_zoom-in.png"))); // NOI18N
        amplificationButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_zoom-in_pressed.png"))); // NOI18N
        amplificationButton.setToolTipText("放大显示皮肤");
        amplificationButton.setFocusable(false);
        // Ctrl+Up zooms in and Ctrl+Down zooms out, both window-wide.
        amplificationButton.registerKeyboardAction(new ActionListener() {
                                                       public void actionPerformed(ActionEvent e) {
                                                           amplificationButtonActionPerformed(e);
                                                       }
                                                   },
                KeyStroke.getKeyStroke(KeyEvent.VK_UP,KeyEvent.CTRL_DOWN_MASK) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        amplificationButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                amplificationButtonActionPerformed(evt);
            }
        });

        narrowButton.setBackground(Colors.LIGHT_AREA);
        narrowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_zoom-out.png"))); // NOI18N
        narrowButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_zoom-out_pressed.png"))); // NOI18N
        narrowButton.setToolTipText("缩小显示皮肤");
        narrowButton.setFocusable(false);
        narrowButton.registerKeyboardAction(new ActionListener() {
                                                public void actionPerformed(ActionEvent e) {
                                                    narrowButtonActionPerformed(e);
                                                }
                                            },
                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,KeyEvent.CTRL_DOWN_MASK) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        narrowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                narrowButtonActionPerformed(evt);
            }
        });

        moveToggleButton.setBackground(Colors.LIGHT_AREA);
        moveToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_move.png"))); // NOI18N
        moveToggleButton.setToolTipText("移动编辑面板");
        moveToggleButton.setFocusable(false);
        // A key binding does not toggle the button by itself, so the handler flips the selection
        // first. That way moveToggleButtonActionPerformed sees the same state a mouse click would
        // leave.
        moveToggleButton.registerKeyboardAction(new ActionListener() {
                                                    public void actionPerformed(ActionEvent e) {
                                                        moveToggleButton.setSelected(!moveToggleButton.isSelected());
                                                        moveToggleButtonActionPerformed(e);
                                                    }
                                                },
                KeyStroke.getKeyStroke(' ') ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        moveToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveToggleButtonActionPerformed(evt);
            }
        });

        jScrollPane2.setBackground(Colors.BACKGROUND);
        jScrollPane2.setBorder(null);

        gSkinEditPane.setBackground(Colors.LIGHT_AREA);
        // Mouse wheel over the edit canvas calls gSkinEditPaneMouseWheelMoved, and the scroll pane
        // around it does not scroll by itself.
        gSkinEditPane.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                gSkinEditPaneMouseWheelMoved(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "添加元素", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, java.awt.Color.white));

        addStaticImageBtn.setBackground(Colors.BACKGROUND);
        addStaticImageBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_pic.png"))); // NOI18N
        addStaticImageBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_pic_down.png"))); // NOI18N
        addStaticImageBtn.setToolTipText("添加静态图片");
        addStaticImageBtn.setFocusable(false);
        addStaticImageBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addStaticImageBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addStaticImageBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addStaticImageBtnActionPerformed(evt);
            }
        });

        addDynamicImageBtn.setBackground(Colors.BACKGROUND);
        addDynamicImageBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_addweather.png"))); // NOI18N
        addDynamicImageBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_addweather_pressed.png"))); // NOI18N
        addDynamicImageBtn.setToolTipText("添加动态图片");
        addDynamicImageBtn.setFocusable(false);
        addDynamicImageBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addDynamicImageBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addDynamicImageBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDynamicImageBtnActionPerformed(evt);
            }
        });

        addStaticWordBtn.setBackground(Colors.BACKGROUND);
        addStaticWordBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_text.png"))); // NOI18N
        addStaticWordBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_text_down.png"))); // NOI18N
        addStaticWordBtn.setToolTipText("添加静态文字");
        addStaticWordBtn.setFocusable(false);
        addStaticWordBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addStaticWordBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addStaticWordBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addStaticWordBtnActionPerformed(evt);
            }
        });

        addDynamicWordBtn.setBackground(Colors.BACKGROUND);
        addDynamicWordBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_dtext.png"))); // NOI18N
        addDynamicWordBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_dtext_down.png"))); // NOI18N
        addDynamicWordBtn.setToolTipText("添加动态文字");
        addDynamicWordBtn.setFocusable(false);
        addDynamicWordBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addDynamicWordBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addDynamicWordBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDynamicWordBtnActionPerformed(evt);
            }
        });

        addShortcutBtn.setBackground(Colors.BACKGROUND);
        addShortcutBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_addbutton.png"))); // NOI18N
        addShortcutBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_addbutton_pressed.png"))); // NOI18N
        addShortcutBtn.setToolTipText("添加按钮热区");
        addShortcutBtn.setFocusable(false);
        addShortcutBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addShortcutBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addShortcutBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addShortcutBtnActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(addStaticImageBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addDynamicImageBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addStaticWordBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addDynamicWordBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addShortcutBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addStaticImageBtn)
                        .addComponent(addDynamicImageBtn)
                        .addComponent(addStaticWordBtn)
                        .addComponent(addDynamicWordBtn)
                        .addComponent(addShortcutBtn)
        );

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "控制", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, java.awt.Color.white));

        // Scale starts at 100, matching the % label. It is applied on Enter (action event) and
        // starts disabled.
        scaleTextField.setText("100");
        scaleTextField.setCaretColor(new java.awt.Color(255, 255, 255));
        scaleTextField.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        scaleTextField.setEnabled(false);
        scaleTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scaleTextFieldActionPerformed(evt);
            }
        });

        jLabel1.setText("缩放比例");

        jLabel16.setText("%");

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(scaleTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel16)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(scaleTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel16))
                                .addGap(0, 0, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout gSkinEditPaneLayout = new javax.swing.GroupLayout(gSkinEditPane);
        gSkinEditPane.setLayout(gSkinEditPaneLayout);
        // The control panel is pinned to the top-right of the canvas by a growing 299 px left gap
        // and a growing 573 px bottom gap.
        gSkinEditPaneLayout.setHorizontalGroup(
                gSkinEditPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, gSkinEditPaneLayout.createSequentialGroup()
                                .addContainerGap(299, Short.MAX_VALUE)
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        gSkinEditPaneLayout.setVerticalGroup(
                gSkinEditPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(gSkinEditPaneLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(573, Short.MAX_VALUE))
        );

        jScrollPane2.setViewportView(gSkinEditPane);

        cutoverButton.setBackground(Colors.LIGHT_AREA);
        cutoverButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_edit.png"))); // NOI18N
        cutoverButton.setToolTipText("切换热区与图文");
        cutoverButton.setFocusable(false);
        // The cutover button has both a mouse-press handler and an action handler. The press
        // handler runs as soon as the button goes down, before release and the action event.
        cutoverButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                cutoverButtonMousePressed(evt);
            }
        });
        cutoverButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cutoverButtonActionPerformed(evt);
            }
        });

        changeFrameworkButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_changeframe.png"))); // NOI18N
        changeFrameworkButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_changeframe_pressed.png"))); // NOI18N
        changeFrameworkButton.setToolTipText("切换按钮框架样式");
        // Hidden from the start, but it keeps its place in the layout, so the toolbar leaves room
        // for it.
        changeFrameworkButton.setVisible(false);
        changeFrameworkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeFrameworkButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
                                        .addGroup(jPanel5Layout.createSequentialGroup()
                                                .addComponent(jLabel2)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(resolutionComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(createAloneFileCheckBox))
                                        .addGroup(jPanel5Layout.createSequentialGroup()
                                                .addComponent(undoButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(redoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(amplificationButton, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(narrowButton, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(moveToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(cutoverButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(changeFrameworkButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Undo and redo are linked to one width, overriding the different fixed sizes set on each.
        jPanel5Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {redoButton, undoButton});
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(resolutionComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(createAloneFileCheckBox))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(undoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(redoButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addComponent(changeFrameworkButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cutoverButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(moveToggleButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(amplificationButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(narrowButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        // All toolbar buttons under the canvas share one height.
        jPanel5Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {amplificationButton, changeFrameworkButton, cutoverButton, moveToggleButton, narrowButton, redoButton, undoButton});

        jSplitPane4.setRightComponent(jPanel5);

        jTabbedPane1.setBackground(Colors.BACKGROUND);
        jTabbedPane1.setForeground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        jScrollPane9.setBackground(Colors.LIGHT_AREA);
        jScrollPane9.setBorder(null);
        // Resizing the component library scroll pane calls a handler, so the accordion can refit
        // its width.
        jScrollPane9.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane9ComponentResized(evt);
            }
        });

        materialAccordionPanel.setBackground(Colors.BACKGROUND);
        jScrollPane9.setViewportView(materialAccordionPanel);

        jTabbedPane1.addTab("组件库", jScrollPane9);

        jScrollPane8.setBackground(Colors.LIGHT_AREA);
        jScrollPane8.setBorder(null);

        jPanel2.setBackground(Colors.LIGHT_AREA);

        mSkinPreviewPane.setBackground(Colors.LIGHT_AREA);

        javax.swing.GroupLayout mSkinPreviewPaneLayout = new javax.swing.GroupLayout(mSkinPreviewPane);
        mSkinPreviewPane.setLayout(mSkinPreviewPaneLayout);
        mSkinPreviewPaneLayout.setHorizontalGroup(
                mSkinPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );
        mSkinPreviewPaneLayout.setVerticalGroup(
                mSkinPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 452, Short.MAX_VALUE)
        );

        jScrollPane3.setBackground(Colors.LIGHT_AREA);
        jScrollPane3.setBorder(null);

        mBgPreviewPane.setBackground(Colors.LIGHT_AREA);
        mBgPreviewPane.setForeground(Colors.LIGHT_AREA);

        javax.swing.GroupLayout mBgPreviewPaneLayout = new javax.swing.GroupLayout(mBgPreviewPane);
        mBgPreviewPane.setLayout(mBgPreviewPaneLayout);
        mBgPreviewPaneLayout.setHorizontalGroup(
                mBgPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 304, Short.MAX_VALUE)
        );
        mBgPreviewPaneLayout.setVerticalGroup(
                mBgPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 161, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mBgPreviewPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mBgPreviewPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jScrollPane3.setViewportView(jPanel9);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mSkinPreviewPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(mSkinPreviewPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 86, Short.MAX_VALUE)
                                .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 161, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jScrollPane8.setViewportView(jPanel2);

        jTabbedPane1.addTab("真机预览", jScrollPane8);
        // Select the real-device preview tab. This must come after both addTab calls; index 1 does
        // not exist earlier.
        jTabbedPane1.setSelectedIndex(1);

        jSplitPane4.setLeftComponent(jTabbedPane1);

        // In a vertical split the top component is the tabs plus edit canvas, and
        // setRightComponent below places the unit preview at the bottom.
        leftSplitPane.setTopComponent(jSplitPane4);

        jScrollPane4.setBorder(null);

        skinUnitPreviewPane.setBackground(Colors.LIGHT_AREA);

        javax.swing.GroupLayout skinUnitPreviewPaneLayout = new javax.swing.GroupLayout(skinUnitPreviewPane);
        skinUnitPreviewPane.setLayout(skinUnitPreviewPaneLayout);
        skinUnitPreviewPaneLayout.setHorizontalGroup(
                skinUnitPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 821, Short.MAX_VALUE)
        );
        skinUnitPreviewPaneLayout.setVerticalGroup(
                skinUnitPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 121, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(skinUnitPreviewPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(skinUnitPreviewPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jScrollPane4.setViewportView(jPanel3);

        leftSplitPane.setRightComponent(jScrollPane4);

        mainSplitPane.setLeftComponent(leftSplitPane);

        newProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_new.png"))); // NOI18N
        newProjectButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_new_pressed.png"))); // NOI18N
        newProjectButton.setFocusable(false);
        newProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        newProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        newProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newProjectButtonActionPerformed(evt);
            }
        });

        openProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_open.png"))); // NOI18N
        openProjectButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_open_pressed.png"))); // NOI18N
        openProjectButton.setFocusable(false);
        openProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        openProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        openProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openProjectButtonActionPerformed(evt);
            }
        });

        saveProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_save.png"))); // NOI18N
        saveProjectButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_save_pressed.png"))); // NOI18N
        // Save, export and transform start disabled. New, open and feedback are the only usable
        // toolbar actions at start.
        saveProjectButton.setEnabled(false);
        saveProjectButton.setFocusable(false);
        saveProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        saveProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveProjectButtonActionPerformed(evt);
            }
        });

        exportProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_export.png"))); // NOI18N
        exportProjectButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_export_pressed.png"))); // NOI18N
        exportProjectButton.setBorderPainted(false);
        exportProjectButton.setEnabled(false);
        exportProjectButton.setFocusable(false);
        exportProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        exportProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        exportProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportProjectButtonActionPerformed(evt);
            }
        });

        transformSkinButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/edit_icon_change.png"))); // NOI18N
        transformSkinButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/edit_icon_change_pressed.png"))); // NOI18N
        transformSkinButton.setEnabled(false);
        transformSkinButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transformSkinButtonActionPerformed(evt);
            }
        });

        mFeedbackBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/edit_icon_feedback.png"))); // NOI18N
        mFeedbackBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/edit_icon_feedback_pressed.png"))); // NOI18N
        mFeedbackBtn.setFocusable(false);
        mFeedbackBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        mFeedbackBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        mFeedbackBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mFeedbackBtnActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(newProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(openProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(transformSkinButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(saveProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(exportProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(mFeedbackBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
                        .addComponent(mainSplitPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 1097, Short.MAX_VALUE)
        );
        // All six top toolbar buttons are linked to one width and, below, one height.
        jPanel7Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {exportProjectButton, mFeedbackBtn, newProjectButton, openProjectButton, saveProjectButton, transformSkinButton});

        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(openProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(newProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(saveProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(exportProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(transformSkinButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(mFeedbackBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mainSplitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE))
        );
        jPanel7Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {exportProjectButton, mFeedbackBtn, newProjectButton, openProjectButton, saveProjectButton, transformSkinButton});

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack() sizes the window from the preferred sizes above. It must stay last so every
        // component is in place first.
        pack();
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.JPopupMenu addDynamicImageMenu;
    private javax.swing.JPopupMenu addDynamicWordMenu;
    private javax.swing.JButton addDynamicImageBtn;
    private javax.swing.JButton addDynamicWordBtn;
    private javax.swing.JButton addShortcutBtn;
    private javax.swing.JButton addStaticImageBtn;
    private javax.swing.JButton addStaticWordBtn;
    private javax.swing.JMenuItem airPollTextMenuItem;
    private javax.swing.JButton amplificationButton;
    private javax.swing.JList buttonElementList;
    private javax.swing.JButton changeFrameworkButton;
    private javax.swing.JPanel changeImageSizePanel;
    private javax.swing.JPanel changeOffsetTimePanel;
    private javax.swing.JPanel changeTextSizePanel;
    private javax.swing.JPanel changeUnitAbsolutePositionPanel;
    private javax.swing.JPanel changeUnitAlignmentPanel;
    private javax.swing.JPanel changeUnitRelativePositionPanel;
    private javax.swing.JMenuItem cityNameEn;
    private javax.swing.JMenuItem cityNameZh;
    private javax.swing.JMenu cityTextMenu;
    private javax.swing.JMenuItem clockImageMenuItem;
    private javax.swing.JCheckBox createAloneFileCheckBox;
    private javax.swing.JButton cutoverButton;
    private javax.swing.JMenuItem dateImageMenuItem;
    private javax.swing.JMenuItem dateTextMenuItem;
    private javax.swing.JTabbedPane elementTabbedPane;
    private javax.swing.JButton exportProjectButton;
    public SkinEditPane gSkinEditPane;
    private javax.swing.JToggleButton hCenterToggleButton;
    private javax.swing.JToggleButton hLeftToggleButton;
    private javax.swing.JToggleButton hNullToggleButton;
    private javax.swing.JToggleButton hRightToggleButton;
    private javax.swing.JList imageElementList;
    private javax.swing.JSpinner imageHeightSpinner;
    private javax.swing.JSpinner imageWidthSpinner;
    private javax.swing.JMenuItem indexImageMenuItem;
    private javax.swing.JMenuItem indexTextMenuItem;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JScrollPane jScrollPane8;
    private javax.swing.JScrollPane jScrollPane9;
    private javax.swing.JSplitPane jSplitPane4;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JCheckBox keepAspectRatioCheckBox;
    private JSplitPane leftSplitPane;
    private ImagePreviewPane mBgPreviewPane;
    private JButton mFeedbackBtn;
    public SkinPreviewPane mSkinPreviewPane;
    private javax.swing.JSplitPane mainSplitPane;
    private JAccordionPanel materialAccordionPanel;
    private javax.swing.JButton moveBottomButton;
    private javax.swing.JButton moveDownButton;
    private javax.swing.JToggleButton moveToggleButton;
    private javax.swing.JButton moveTopButton;
    private javax.swing.JButton moveUpButton;
    private javax.swing.JButton narrowButton;
    private javax.swing.JMenuItem new4x1ProjectMenuItem;
    private javax.swing.JMenuItem new4x2ProjectMenuItem;
    private javax.swing.JMenuItem new5x1ProjectMenuItem;
    private javax.swing.JMenuItem new5x2ProjectMenuItem;
    private javax.swing.JButton newProjectButton;
    private javax.swing.JPopupMenu newProjectPopupMenu;
    private javax.swing.JButton openProjectButton;
    private javax.swing.JRadioButton percentageRadioButton;
    private javax.swing.JRadioButton pixelsRadioButton;
    private JAccordionPanel propertiesAccordionPanel;
    private javax.swing.JButton redoButton;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton renameButton;
    private javax.swing.JComboBox resolutionComboBox;
    private javax.swing.JSplitPane rightSplitPane;
    private javax.swing.JButton saveProjectButton;
    private javax.swing.JTextField scaleTextField;
    private ImagePreviewPane skinUnitPreviewPane;
    private javax.swing.JButton textColorButton;
    private javax.swing.JList textElementList;
    private javax.swing.JCheckBox textShadowCheckBox;
    private javax.swing.JButton textShadowColorButton;
    private javax.swing.JSpinner textSizeSpinner;
    private javax.swing.JLabel theFirstReferenceObjectLabel;
    private javax.swing.JLabel theSecondReferenceObjectLabel;
    private javax.swing.JRadioButton todayAdd1RadioButton;
    private javax.swing.JRadioButton todayAdd2RadioButton;
    private javax.swing.JButton transformSkinButton;
}
