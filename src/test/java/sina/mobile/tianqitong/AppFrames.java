package sina.mobile.tianqitong;

import java.awt.Cursor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

/**
 * Test fixture: builds the program's window as main does (without showing the start dialog) and
 * reaches its private handlers and widgets. The install report it sends at start goes to a closed
 * port of this machine.
 */
public class AppFrames {

    /** type: 0..3 a new 4x1, 4x2, 5x1 or 5x2 project, as the start dialog's choices. */
    public static AppMainFrame newProject(int type) throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        final AppMainFrame[] f = new AppMainFrame[1];
        SwingUtilities.invokeAndWait(() -> f[0] = new AppMainFrame());
        String[] news = { "new4x1Project", "new4x2Project", "new5x1Project", "new5x2Project" };
        call(f[0], news[type]);
        waitIdle(f[0]);
        return f[0];
    }

    /** Waits until the frame's background task has ended and the event queue is empty. */
    public static void waitIdle(AppMainFrame f) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        Thread.sleep(200);
        while (System.currentTimeMillis() < end
                && (f.getCursor().getType() == Cursor.WAIT_CURSOR || AppData.getInstance().getSkinAdapter() == null)) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Calls a method of the frame (private ones too) on the event thread. */
    public static Object call(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    final Object[] r = new Object[1];
                    final Exception[] e = new Exception[1];
                    Runnable run = () -> {
                        try {
                            r[0] = m.invoke(target, args);
                        } catch (Exception ex) {
                            e[0] = ex;
                        }
                    };
                    if (SwingUtilities.isEventDispatchThread()) {
                        run.run();
                    } else {
                        SwingUtilities.invokeAndWait(run);
                    }
                    if (e[0] != null) {
                        throw e[0];
                    }
                    return r[0];
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A field of the frame (private ones too). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field fd = c.getDeclaredField(name);
                fd.setAccessible(true);
                return (T) fd.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
