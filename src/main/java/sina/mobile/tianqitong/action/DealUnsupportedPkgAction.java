/*
 * Fallback action for package types that the factory does not map: executing it only shows an
 * error dialog over the main frame and leaves the package unused.
 */
package sina.mobile.tianqitong.action;

import javax.swing.JOptionPane;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialPkg;

/**
 * @description The action of unsupported material.
 */
public class DealUnsupportedPkgAction extends AbDealMaterialPkgAction {

    public DealUnsupportedPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
	super(frame, materialPkg);
    }

    @Override
    public void execute() {

	JOptionPane.showMessageDialog(mFrame, "不支持的皮肤包", "错误", JOptionPane.ERROR_MESSAGE);

    }

}
