/*
 * Starts the editor a second time in a child JVM and checks that the child shows the
 * single-instance notice and exits normally. The test JVM first calls makeSingle with
 * java.io.tmpdir pointed at a fresh directory. It then runs this class's main in a child that
 * shares the directory. main presses the notice's default button from a polling thread, and the
 * child's output file carries the marker the test looks for.
 */
package sina.mobile.tianqitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import sina.mobile.tianqitong.constants.SingleApplication;

public class SecondStartTest {

    @Test
    public void aSecondStartShowsTheNoticeAndExits() throws Exception {
        File dir = Files.createTempDirectory("lock").toFile();
        System.setProperty("java.io.tmpdir", dir.getPath());
        // This JVM makes the first call in the new directory and must get false, so the child
        // launched with the same tmpdir is the second start.
        assertFalse(SingleApplication.makeSingle("TQTSkinEditor"));
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.io.tmpdir=" + dir,
                "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=9", "-cp", System.getProperty("java.class.path"),
                SecondStartTest.class.getName()).redirectErrorStream(true).redirectOutput(new File(dir, "out")).start();
        // Waits at most 60 seconds; destroyForcibly then ends a child that is still running.
        boolean ended = p.waitFor(60, TimeUnit.SECONDS);
        p.destroyForcibly();
        // The output is read as ISO-8859-1, which maps every byte to a character, so any bytes the
        // child wrote can be read.
        String out = Files.readString(new File(dir, "out").toPath(), StandardCharsets.ISO_8859_1);
        assertTrue("the second start did not end: " + out, ended);
        assertEquals(out, 0, p.exitValue());
        assertTrue(out, out.contains("notice shown"));
    }

    /** The second start: presses the notice's button once it shows, then runs main as a user would. */
    public static void main(String[] args) throws Exception {
        // The thread is a daemon, so it does not keep the child alive once main ends. It polls
        // every 50 ms, prints the marker and clicks the notice's default button on the event
        // thread.
        Thread presser = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof SingleAppTipDialog && w.isShowing()) {
                        System.out.println("notice shown");
                        JButton ok = ((SingleAppTipDialog) w).getRootPane().getDefaultButton();
                        SwingUtilities.invokeLater(ok::doClick);
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        presser.setDaemon(true);
        presser.start();
        AppMainFrame.main(args);
    }
}
