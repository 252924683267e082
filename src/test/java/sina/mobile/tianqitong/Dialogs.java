package sina.mobile.tianqitong;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test fixture for handlers that open modal dialogs: runs them on their own thread and answers
 * their dialogs as a user would. Every wait ends after a minute.
 */
public class Dialogs {

    /** Calls a frame handler (it may block in a modal dialog) on a daemon thread. */
    public static Thread async(Object target, String name, Object... args) {
        Thread t = new Thread(() -> {
            try {
                AppFrames.call(target, name, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, name);
        t.setDaemon(true);
        t.start();
        return t;
    }

    public static void waitFor(BooleanSupplier condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The first component of class c in a showing window. */
    public static <T extends Component> T showing(Class<T> c) throws Exception {
        @SuppressWarnings("unchecked")
        final T[] found = (T[]) new Component[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && (found[0] = find(w, c, null)) != null) {
                    return true;
                }
            }
            return false;
        }, c.getSimpleName());
        return found[0];
    }

    /** The first component of class c under root, with the given text if text is not null. */
    public static <T extends Component> T find(Component root, Class<T> c, String text) {
        if (c.isInstance(root) && (text == null || text.equals(((AbstractButton) root).getText()))) {
            return c.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T t = find(child, c, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the button with this text; what it opens is answered afterwards. */
    public static void press(Container in, String text) {
        AbstractButton b = find(in, AbstractButton.class, text);
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Answers the showing option pane; returns its message. */
    public static Object answer(int option) throws Exception {
        JOptionPane pane = showing(JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(option)));
        return pane.getMessage();
    }

    /** Picks the file in the showing file chooser. */
    public static void choose(File file) throws Exception {
        JFileChooser chooser = showing(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Opens the zip through the open button's chooser and waits until it is loaded. */
    public static void open(AppMainFrame f, File zip) throws Exception {
        async(f, "openSkinZip", (Object) null);
        choose(zip);
        waitFor(() -> f.getTitle().endsWith(zip.getName()) && f.getCursor().getType() != Cursor.WAIT_CURSOR,
                "loading " + zip);
        AppFrames.waitIdle(f);
    }
}
