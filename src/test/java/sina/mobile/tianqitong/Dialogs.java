package sina.mobile.tianqitong;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test fixture: runs a handler that opens modal dialogs, then answers them from the test thread
 * as a user would (the handler waits inside each dialog's event loop meanwhile).
 */
public class Dialogs {

    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step later on the event thread. */
    public static void later(Step step) {
        SwingUtilities.invokeLater(() -> {
            try {
                step.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Runs a (private) handler of the target later on the event thread. */
    public static void later(Object target, String name, Object... args) {
        later(() -> AppFrames.call(target, name, args));
    }

    /** The showing window of this type (waits up to 10 s). */
    public static <T extends Window> T showing(Class<T> type) throws Exception {
        return type.cast(find(type, null));
    }

    /** Picks these files in the file chooser showing and approves them; no files cancels it. */
    public static void choose(File... files) throws Exception {
        JFileChooser fc = (JFileChooser) find(Window.class, JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            if (files.length == 0) {
                fc.cancelSelection();
                return;
            }
            if (fc.isMultiSelectionEnabled()) {
                fc.setSelectedFiles(files);
            } else {
                fc.setSelectedFile(files[0]);
            }
            fc.approveSelection();
        });
    }

    /** Closes the message box showing and returns its message. */
    public static String answerMessage() throws Exception {
        JOptionPane pane = (JOptionPane) find(Window.class, JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        return String.valueOf(pane.getMessage());
    }

    /** A showing window of the type (or, with part, that part of one). */
    private static Object find(Class<?> type, Class<?> part) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                Object found = !w.isShowing() || !type.isInstance(w) ? null : part == null ? w : find(w, part);
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + (part == null ? type : part).getSimpleName() + " showing");
    }

    private static Component find(Container c, Class<?> part) {
        for (Component child : c.getComponents()) {
            if (part.isInstance(child)) {
                return child;
            }
            Component found = child instanceof Container ? find((Container) child, part) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
