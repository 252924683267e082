package sina.mobile.tianqitong.observer;

/**
 * 事件
 */
public class Event {

	/**
	 * 事件id
	 */
	private String mCommand = null;

	/**
	 * 参数
	 */
	private Object[] mParameters = null;

	/**
	 * Varargs with no extra arguments gives an empty array, not null.
	 */
	private Event(String command, Object ... param) {
		this.mCommand = command;
		this.mParameters = param;
	}

	/**
	 * 构造事件
	 * 
	 * @param command
	 *            命令
	 * @param param
	 *            参数
	 * @return 事件
	 */
	public static Event createEvent(String command, Object ... param) {
		return new Event(command, param);
	}

	/**
	 * @return the mCommand
	 */
	public String getCommand() {
		return mCommand;
	}

	/**
	 * @return the mParameters
	 */
	public Object[] getParameters() {
		return mParameters;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Event{");
		sb.append("command=\"").append(this.mCommand).append("\"");
		// This prints the array's identity, not its elements.
		sb.append(" param=").append(this.mParameters.toString());
		sb.append("}");
		return sb.toString();
	}
}
