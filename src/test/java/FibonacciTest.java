/*
 * Drives a Fibonacci panel through its fields and Swing controls, using helpers that build an
 * application-mode instance, start a run and join its thread, paint the panel into an off-screen
 * image to count pixels of one colour, and send synthetic mouse events straight to p1. The static
 * appletMode flag is shared by every instance, so each test sets it (directly or through app)
 * before constructing one. Reads of run results come only after th has been joined.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Test;

/** One test a job of ../shared/JOBS.md, through Fibonacci's own code; needs a display (Xvfb). */
public class FibonacciTest {
	/**
	 * Opaque ARGB values, matching what getRGB returns for TYPE_INT_RGB pixels, whose alpha always
	 * reads as ff, so exact equality in count works.
	 */
	static final int RED = 0xffff0000, YELLOW = 0xffffff00;

	/** Application mode as main joins it, the start-up run finished and later runs without pause. */
	static Fibonacci app() throws Exception {
		Fibonacci.appletMode = 0;
		Fibonacci f = new Fibonacci("Win");
		// Waits out the run the constructor starts, so the slider and size changes below act on an
		// idle instance.
		f.th.join();
		f.slV.setValue(1000);
		f.p1.setSize(600, 400);
		paint(f);
		return f;
	}

	static void calc(Fibonacci f) throws Exception {
		// Called off the event thread, doClick runs the button's listeners on this thread; the
		// join then blocks until the run they start has finished.
		f.btn1.doClick();
		f.th.join();
	}

	/**
	 * Full scan of every pixel, 240000 for a 600 by 400 image; a result of 0 means the colour is
	 * absent.
	 */
	static int count(BufferedImage img, int rgb) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == rgb) n++;
		return n;
	}

	static BufferedImage paint(Fibonacci f) {
		BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		// Painting into an image's graphics lets pixels be read without a visible window; the size
		// matches p1 as set in app.
		f.p1.paint(img.getGraphics());
		return img;
	}

	static void mouse(Fibonacci f, int id, int x, int y, int button) {
		// The event carries time 0, no modifiers, click count 1 and no popup trigger;
		// dispatchEvent delivers it to p1's listeners before returning.
		f.p1.dispatchEvent(new MouseEvent(f.p1, id, 0, 0, x, y, 1, false, button));
	}

	/** Answers the next input dialog with text, as a user typing it and pressing OK. */
	static void answer(String text) {
		// A modal input dialog blocks the thread that opens it, so the answer comes from this
		// timer on the event thread, polling every 100 ms until a showing JDialog exists; it takes
		// the dialog's first content component as the JOptionPane and stops itself after
		// answering.
		new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					pane.setInputValue(text);
					pane.setValue(JOptionPane.OK_OPTION);
					((Timer) e.getSource()).stop();
				}
		}).start();
	}

	@Test
	public void startsAsApplication() throws Exception {
		Fibonacci.main(new String[0]);
		JFrame frame = null;
		// The last visible JFrame found is kept.
		for (Frame fr : Frame.getFrames())
			if (fr.isVisible() && fr instanceof JFrame) frame = (JFrame) fr;
		Fibonacci f = (Fibonacci) frame.getContentPane().getComponent(0);
		f.th.join();
		assertEquals(600, frame.getWidth());
		assertEquals(500, frame.getHeight());
		assertEquals(1000, f.nn);
		assertEquals(10, f.cbN.getItemCount());
		assertEquals(9, f.cbM.getItemCount());
		frame.dispose();
	}

	@Test
	public void startsAsAppletWithShorterListsAndNoHover() throws Exception {
		Fibonacci.appletMode = 1;
		Fibonacci f = new Fibonacci();
		f.init();
		f.th.join();
		assertEquals(7, f.cbN.getItemCount());
		assertEquals(7, f.cbM.getItemCount());
		f.p1.setSize(600, 400);
		paint(f);
		mouse(f, MouseEvent.MOUSE_MOVED, 300, 200, 0);
		assertEquals(-1, f.imin);
	}

	@Test
	public void calculatesSeedsAtTheGoldenAngleAndDrawsPetals() throws Exception {
		Fibonacci f = app();
		calc(f);
		assertEquals(1000, f.nn);
		// Seed 1's angle from atan2 is expected to be 137.508 degrees, within 1e-3.
		assertEquals(137.508, Math.toDegrees(Math.atan2(f.yy0[1], f.xx0[1])), 1e-3);
		assertEquals(999, Math.hypot(f.xx0[999], f.yy0[999]), 1e-9);
		// With no options set, xx is expected to hold the seeds of xx0 in the same order.
		assertArrayEquals(Arrays.copyOf(f.xx0, 1000), Arrays.copyOf(f.xx, 1000), 0);
		assertTrue(count(paint(f), YELLOW) > 0);
		// A nonzero delta (the -2 item's angle) replaces the golden angle.
		f.delta = 90;
		calc(f);
		assertEquals(90, Math.toDegrees(Math.atan2(f.yy0[1], f.xx0[1])), 1e-9);
	}

	@Test
	public void largeNShrinksTheViewAndMiddleClickResetsToIt() throws Exception {
		Fibonacci f = app();
		f.cbN.setSelectedIndex(7);
		assertEquals(5000, f.N);
		assertEquals(0, f.nn);
		calc(f);
		assertEquals(0.4, f.sf, 1e-12);
		mouse(f, MouseEvent.MOUSE_CLICKED, 100, 100, MouseEvent.BUTTON1);
		mouse(f, MouseEvent.MOUSE_CLICKED, 100, 100, MouseEvent.BUTTON2);
		assertEquals(0.4, f.sf, 1e-12);
		// An entered N past the seed arrays' length is held to it.
		answer("20000");
		f.cbN.setSelectedIndex(9);
		assertEquals(10000, f.N);
		calc(f);
		assertEquals(10000, f.nn);
	}

	@Test
	public void speedIsReadForEverySeedWhileControlsAreDisabled() throws Exception {
		Fibonacci f = app();
		f.slV.setValue(1);
		f.btn1.doClick();
		// At speed 1, 300 ms is not enough to place a seed, and every control stays disabled while
		// the run is going.
		Thread.sleep(300);
		assertEquals(0, f.nn);
		assertFalse(f.btn1.isEnabled() || f.cbN.isEnabled() || f.cbM.isEnabled() || f.cbO.isEnabled());
		f.slV.setValue(1000);
		// Raising the slider mid-run must let the run finish, so the join is bounded at 10 s
		// rather than hanging.
		f.th.join(10000);
		assertEquals(1000, f.nn);
		assertTrue(f.btn1.isEnabled() && f.cbN.isEnabled() && f.cbM.isEnabled() && f.cbO.isEnabled());
	}

	@Test
	public void spiralsTakeTheirCountFromTheItemAndAreDrawnInRed() throws Exception {
		Fibonacci f = app();
		assertEquals(0, count(paint(f), RED));
		f.cbM.setSelectedIndex(6);
		assertEquals(144, f.M);
		f.cbM.setSelectedIndex(3);
		assertEquals(34, f.M);
		assertTrue(count(paint(f), RED) > 0);
	}

	@Test
	public void optionsToggleTheirFlagAndShowTheirMark() throws Exception {
		Fibonacci f = app();
		// Selecting option k twice turns iopt[k - 1] on, then off, with its item's mark going from
		// filled to empty square.
		for (int k = 1; k <= 8; k++) {
			f.cbO.setSelectedIndex(k);
			assertEquals(1, f.iopt[k - 1]);
			assertTrue(f.cbO.getItemAt(k).toString().startsWith("\u25a0"));
			f.cbO.setSelectedIndex(k);
			assertEquals(0, f.iopt[k - 1]);
			assertTrue(f.cbO.getItemAt(k).toString().startsWith("\u25a1"));
		}
		f.cbO.setSelectedIndex(9);
		assertArrayEquals(new int[9], f.iopt);
		assertEquals(10, f.cbO.getItemCount());

		f.cbO.setSelectedIndex(7);  // no petals
		assertEquals(0, count(paint(f), YELLOW));
		// Sorted copies compare the seeds as a set, so a reordered placement still matches.
		double[] seeds = Arrays.copyOf(f.xx0, 1000);
		Arrays.sort(seeds);
		f.cbO.setSelectedIndex(3);  // outside to inside
		calc(f);
		assertEquals(f.xx0[999], f.xx[0], 0);
		assertEquals(f.xx0[0], f.xx[999], 0);
		double[] placed = Arrays.copyOf(f.xx, 1000);
		Arrays.sort(placed);
		assertArrayEquals(seeds, placed, 0);
		// Selecting item 3 again turns the reversal off before item 6 is tried alone.
		f.cbO.setSelectedIndex(3);
		f.cbO.setSelectedIndex(6);  // spiral by spiral, steps of 55 when M = 0
		calc(f);
		assertEquals(f.xx0[55], f.xx[1], 0);
		placed = Arrays.copyOf(f.xx, 1000);
		Arrays.sort(placed);
		assertArrayEquals(seeds, placed, 0);
	}

	@Test
	public void demoRestoresTheSettings() throws Exception {
		Fibonacci f = app();
		f.cbM.setSelectedIndex(2);
		f.cbO.setSelectedIndex(1);
		f.cbO.setSelectedIndex(8);
		assertEquals(1, f.iopt[7]);
		calc(f);
		assertEquals(1000, f.N);
		assertEquals(1000, f.nn);
		assertEquals(21, f.M);
		assertEquals(1000, f.slV.getValue());
		assertTrue(f.slV.isEnabled());
		assertEquals(0, f.demoF);
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0, 0, 0}, f.iopt);
		assertTrue(f.cbO.getItemAt(1).toString().startsWith("\u25a0"));
		assertTrue(f.cbO.getItemAt(8).toString().startsWith("\u25a1"));
	}

	@Test
	public void clicksZoomAboutThePointAndDragPans() throws Exception {
		Fibonacci f = app();
		// Zooming about the click point keeps (400 - xc - ddx) / sf within 1: left click scales sf
		// by 1.1, right click brings it back to 1.0.
		double before = (400 - f.xc - f.ddx) / f.sf;
		mouse(f, MouseEvent.MOUSE_CLICKED, 400, 250, MouseEvent.BUTTON1);
		assertEquals(1.1, f.sf, 1e-12);
		assertEquals(before, (400 - f.xc - f.ddx) / f.sf, 1);
		assertEquals((250 - f.yc) * 1.1, 250 - f.yc - f.ddy, 1);
		mouse(f, MouseEvent.MOUSE_CLICKED, 400, 250, MouseEvent.BUTTON3);
		assertEquals(1.0, f.sf, 1e-12);
		assertEquals(before, (400 - f.xc - f.ddx) / f.sf, 1);
		mouse(f, MouseEvent.MOUSE_CLICKED, 400, 250, MouseEvent.BUTTON2);
		assertEquals(0, f.ddx);
		assertEquals(0, f.ddy);
		mouse(f, MouseEvent.MOUSE_PRESSED, 100, 100, MouseEvent.BUTTON1);
		mouse(f, MouseEvent.MOUSE_DRAGGED, 130, 90, MouseEvent.BUTTON1);
		mouse(f, MouseEvent.MOUSE_RELEASED, 130, 90, MouseEvent.BUTTON1);
		// Dragging from (100, 100) to (130, 90) moves ddx by 30 and ddy by -10.
		assertEquals(30, f.ddx);
		assertEquals(-10, f.ddy);
		// A new N clears the drawing; the view no longer pans until the next run.
		f.cbN.setSelectedIndex(0);
		mouse(f, MouseEvent.MOUSE_PRESSED, 100, 100, MouseEvent.BUTTON1);
		mouse(f, MouseEvent.MOUSE_DRAGGED, 130, 90, MouseEvent.BUTTON1);
		assertEquals(30, f.ddx);
	}

	@Test
	public void hoverPicksTheNearestSeedAndTheEdgeClearsIt() throws Exception {
		Fibonacci f = app();
		// Maps seed 999 to a pixel: coordinates are scaled by (h1 - 2 * dy) / 2 / NMAX, and y is
		// subtracted because screen y grows downward.
		double scale = (f.h1 - 2 * f.dy) / 2.0 / f.NMAX;
		int x = (int) Math.round(f.xc + f.xx[999] * scale), y = (int) Math.round(f.yc - f.yy[999] * scale);
		mouse(f, MouseEvent.MOUSE_MOVED, x, y, 0);
		assertEquals(999, f.imin);
		mouse(f, MouseEvent.MOUSE_MOVED, 2, 200, 0);
		assertEquals(-1, f.imin);
	}
}
