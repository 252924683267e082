/*
 * Callback for a material package dropped on the skin, with the drop point.
 */
package sina.mobile.tianqitong.listener;

import java.awt.Point;

import sina.mobile.tianqitong.material.MaterialPkg;

/**
 * 素材包拖放到皮肤上的监听；location 为皮肤坐标
 */
public interface MaterialPkgDragListener {
	public void materialPkgDraged(MaterialPkg pkg, Point location);
}
