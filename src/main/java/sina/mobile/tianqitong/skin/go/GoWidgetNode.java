/*
 * Gathers three view tag names and, in ATTRIBUTES, the attribute names of a widget node as public
 * static final strings, spelled as in Android layout XML where such an attribute exists.
 */
package sina.mobile.tianqitong.skin.go;

/**
 * widget节点及属性
 * 
 */
public class GoWidgetNode {

	public static final String RELATIVELAYOUT = "RelativeLayout";
	public static final String IMAGEVIEW = "ImageView";
	public static final String TEXTVIEW = "TextView";

	/**
	 * Nested holder for attribute names that has only constants, so it is reached statically, e.g.
	 * ATTRIBUTES.ID.
	 */
	public static class ATTRIBUTES {
		public static final String ID = "id";
		public static final String LAYOUT_WIDTH = "layout_width";
		public static final String LAYOUT_HEIGHT = "layout_height";
		public static final String LAYOUT_CENTERVERTICAL = "layout_centerVertical";
		public static final String LAYOUT_CENTERHORIZONAL = "layout_centerHorizontal";

		/**
		 * This value is the common prefix of the four align-parent names that follow.
		 */
		public static final String LAYOUT_ALIGNPARENT = "layout_alignParent";
		public static final String LAYOUT_ALIGNPARENTLEFT = "layout_alignParentLeft";
		public static final String LAYOUT_ALIGNPARENTRIGHT = "layout_alignParentRight";
		public static final String LAYOUT_ALIGNPARENTTOP = "layout_alignParentTop";
		public static final String LAYOUT_ALIGNPARENTBOTTOM = "layout_alignParentBottom";

		public static final String LAYOUT_MARGINLEFT = "layout_marginLeft";
		public static final String LAYOUT_MARGINRIGHT = "layout_marginRight";
		public static final String LAYOUT_MARGINTOP = "layout_marginTop";
		public static final String LAYOUT_MARGINBOTTOM = "layout_marginBottom";

		/**
		 * This value is the common prefix of the four layout_to names that follow.
		 */
		public static final String LAYOUT_TO = "layout_to";
		public static final String LAYOUT_TOLEFTOF = "layout_toLeftOf";
		public static final String LAYOUT_TORIGHTOF = "layout_toRightOf";
		public static final String LAYOUT_TOTOPOF = "layout_toTopOf";
		public static final String LAYOUT_TOBOTTOMOF = "layout_toBottomOf";
		
		/**
		 * These last four carry no layout_ prefix, unlike the names above.
		 */
		public static final String VISIBILITY = "visibility";
		public static final String SRC = "src";
		public static final String TEXTCOLOR = "textColor";
		public static final String TEXTSIZE = "textSize";
	}

}
