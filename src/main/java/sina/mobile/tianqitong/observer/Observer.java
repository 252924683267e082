package sina.mobile.tianqitong.observer;

/**
 * 事件观察者
 */
public interface Observer {
	/**
	 * 事件处理方法
	 * @param event 事件
	 */
	public void handleEvent(Event event);
}
