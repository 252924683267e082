/*
 * Registers two observers on the shared Notifier under different ids, then sends an event with one
 * of those ids. It checks that only that id's observer receives the event, exactly once, as the
 * same Event instance.
 */
package sina.mobile.tianqitong.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;

import org.junit.Test;

public class NotifierTest {

	@Test
	public void eventGoesOnlyToObserversOfItsId() {
		final ArrayList<Event> clicks = new ArrayList<Event>();
		final ArrayList<Event> others = new ArrayList<Event>();
		Notifier.getInstance().addObserver(new Observer() {
			public void handleEvent(Event event) {
				clicks.add(event);
			}
		}, "notifier_test_click");
		Notifier.getInstance().addObserver(new Observer() {
			public void handleEvent(Event event) {
				others.add(event);
			}
		}, "notifier_test_other");

		// The Integer payload is never checked; only routing by id is tested.
		Event event = Event.createEvent("notifier_test_click", Integer.valueOf(3));
		Notifier.getInstance().notify(event);

		assertEquals(1, clicks.size());
		assertSame(event, clicks.get(0));
		assertEquals(0, others.size());
	}
}
