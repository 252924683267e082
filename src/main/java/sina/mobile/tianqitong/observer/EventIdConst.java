package sina.mobile.tianqitong.observer;

/**
 * 所有事件ID
 */
public class EventIdConst {

	/**
	 * 根据皮肤更新皮肤预览
	 */
	public final static String UPDATE_SKIN_PREVIEW_EVENT_ID = "update_skin_preview";

	/**
	 * 设置皮肤预览
	 */
	public final static String DOUBLE_CLICK_SKIN_UNIT_EVENT_ID = "double_click_skin_unit";
	
	/**
	 * 双击空的皮肤单元
	 */
	public final static String DOUBLE_CLICK_EMPTY_SKIN_BUTTON_EVENT_ID = "double_click_empty_skin_button";

	/**
	 * 加载开始前
	 */
	public final static String LOAD_START = "load_start";
	
	/**
	 * 单张皮肤加载结束
	 */
	public final static String LOAD_END = "load_end";
	
	/**
	 *所有皮肤加载完毕
	 */
	public final static String LOAD_ALL_END = "load_all_end";
	
}
