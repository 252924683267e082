package sina.mobile.tianqitong.observer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 事件通知者（单例）：按事件id登记观察者，事件只交给登记了该id的观察者
 */
public class Notifier {

	private static final Notifier INSTANCE = new Notifier();

	/**
	 * 事件id -> 观察者列表
	 */
	private final HashMap<String, ArrayList<Observer>> mObservers = new HashMap<String, ArrayList<Observer>>();

	private Notifier() {
	}

	public static Notifier getInstance() {
		return INSTANCE;
	}

	/**
	 * 登记观察者
	 * 
	 * @param observer
	 *            观察者
	 * @param eventId
	 *            关心的事件id
	 */
	public synchronized void addObserver(Observer observer, String eventId) {
		ArrayList<Observer> list = mObservers.get(eventId);
		if (list == null) {
			list = new ArrayList<Observer>();
			mObservers.put(eventId, list);
		}
		if (!list.contains(observer)) {
			list.add(observer);
		}
	}

	/**
	 * 通知事件，在调用者线程上依次交给该事件id的观察者
	 * 
	 * @param event
	 *            事件
	 */
	public void notify(Event event) {
		ArrayList<Observer> list;
		synchronized (this) {
			ArrayList<Observer> observers = mObservers.get(event.getCommand());
			if (observers == null) {
				return;
			}
			// A copy, so an observer may register others while it handles the event.
			list = new ArrayList<Observer>(observers);
		}
		for (Observer observer : list) {
			observer.handleEvent(event);
		}
	}
}
