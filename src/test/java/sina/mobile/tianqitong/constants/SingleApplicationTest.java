/*
 * Checks that SingleApplication.makeSingle returns false when a name is first claimed and true
 * when the same name is claimed again.
 */
package sina.mobile.tianqitong.constants;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SingleApplicationTest {

	@Test
	public void secondHolderOfTheSameNameIsRefused() {
		String name = "SingleApplicationTest";
		assertFalse(SingleApplication.makeSingle(name));
		assertTrue(SingleApplication.makeSingle(name));
	}
}
