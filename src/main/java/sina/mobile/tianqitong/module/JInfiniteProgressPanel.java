/*
 * Acts as a translucent overlay that, once started, darkens the whole area, swallows mouse input,
 * and animates a ring of twelve bars above a status line and a progress bar. A Swing timer
 * advances the step that decides which bar is brightest, and each repaint draws the ring from that
 * step. Text and rate are volatile fields read by paintComponent, so worker threads can set them
 * while the event thread paints.
 */
package sina.mobile.tianqitong.module;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import sina.mobile.tianqitong.constants.Colors;

/**
 * 进度遮罩（用作 glass pane）：显示时盖住整个窗口、挡住鼠标，画转动的光点、提示文字和进度百分比。
 * 各方法可在任意线程调用，界面的改变都交给事件线程。
 */
public class JInfiniteProgressPanel extends JComponent {

	private static final int BARS = 12;

	private volatile String mText = "";
	private volatile int mRate = 0;
	private int mStep = 0;

	/**
	 * Swing timers fire on the event thread, so mStep is read and written only there; a full turn
	 * takes 12 ticks, about 960 ms.
	 */
	private final Timer mTimer = new Timer(80, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			mStep = (mStep + 1) % BARS;
			repaint();
		}
	});

	public JInfiniteProgressPanel() {
		setOpaque(false);
		// Hidden until start is called, so at first it blocks nothing.
		setVisible(false);
		// Swallows the mouse while shown, so the window below cannot be used.
		MouseAdapter blocker = new MouseAdapter() {
		};
		addMouseListener(blocker);
		addMouseMotionListener(blocker);
		addMouseWheelListener(blocker);
	}

	/**
	 * 显示遮罩并开始转动
	 */
	public void start() {
		// Visibility and the timer are both changed on the event thread, so start and stop calls
		// made from any thread take effect in the order they were made.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(true);
				mTimer.start();
			}
		});
	}

	/**
	 * 停止转动并隐藏遮罩
	 */
	public void stop() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mTimer.stop();
				setVisible(false);
			}
		});
	}

	public void setText(String text) {
		this.mText = text == null ? "" : text;
		repaint();
	}

	/**
	 * @param rate
	 *            进度 0..100，超出范围的值取边界
	 */
	public void setRate(int rate) {
		this.mRate = Math.max(0, Math.min(100, rate));
		repaint();
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Only the dim backdrop is 60 % opaque; the composite is reset before the ring and the
		// text are drawn.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
		g2.setColor(Colors.DARK_AREA);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setComposite(AlphaComposite.SrcOver);

		int cx = getWidth() / 2;
		int cy = getHeight() / 2 - 20;
		// The bar at the current step is brightest, the ones behind it fade out.
		for (int i = 0; i < BARS; i++) {
			// Age counts how many steps a bar trails the current one: with mStep = 2, bar 2 has
			// age 0 and bar 3 has age 11.
			int age = (this.mStep - i + BARS) % BARS;
			// Alpha runs from 255 at age 0 down to 255 - 11 * 200 / 12 = 72 for the oldest bar.
			int alpha = 255 - age * 200 / BARS;
			g2.setColor(new Color(255, 255, 255, alpha));
			// Each bar draws on its own copy, so the rotations do not add up from one bar to the
			// next.
			Graphics2D bar = (Graphics2D) g2.create();
			bar.translate(cx, cy);
			bar.rotate(2 * Math.PI * i / BARS);
			bar.fillRoundRect(10, -2, 14, 4, 4, 4);
			bar.dispose();
		}

		String text = this.mText + "  " + this.mRate + "%";
		FontMetrics fm = g2.getFontMetrics();
		g2.setColor(Colors.WHITE);
		g2.drawString(text, cx - fm.stringWidth(text) / 2, cy + 40 + fm.getAscent());

		int barWidth = 200;
		g2.setColor(Colors.LIGHT_AREA);
		g2.fillRect(cx - barWidth / 2, cy + 50 + fm.getHeight(), barWidth, 4);
		g2.setColor(Colors.WHITE);
		// The filled part is proportional to the rate: 45 % of 200 px is 90 px.
		g2.fillRect(cx - barWidth / 2, cy + 50 + fm.getHeight(), barWidth * this.mRate / 100, 4);
		g2.dispose();
	}
}
