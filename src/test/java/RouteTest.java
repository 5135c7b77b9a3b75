/*
 * Checks the route alert text for both route kinds, the one-station route, the marker that walks
 * the stops, and that showing routes keeps a single redraw timer alive which quit stops. Tests
 * reach the screens through Phone's choose and command helpers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RouteTest extends Phone {
	/**
	 * The minimum-time route from Гостиный двор to Спортивная, expected first and again after
	 * switching back.
	 */
	static final String FASTEST = "Время в пути: 18\nПересадок: 2\nСтанций: 2\n"
			+ "1.Пересадка на станции Гостиный двор на станцию Невский пр. линии Линия 2\n"
			+ "2.Пересадка на станции Сенная площадь на станцию Садовая линии Линия 4";

	String route(Alert previous) {
		// Requiring a different Alert object proves each switch builds a new alert rather than
		// leaving the old one current.
		Alert alert = (Alert)waitUntil("Маршрут", screen -> screen instanceof Alert && screen != previous);
		assertEquals("Маршрут", alert.getTitle());
		return alert.getString();
	}

	@Test
	public void switchCommandsShowBothRoutes() {
		choose(MetroNavigator.START_CMD, "Гостиный двор");
		choose(MetroNavigator.END_CMD, "Спортивная");
		assertEquals(FASTEST, route(null));
		Alert shown = (Alert)current();
		navigator.viewer.commandAction(MetroNavigator.MIN_CROSSES_CMD, navigator.viewer);
		assertEquals("Время в пути: 25\nПересадок: 1\nСтанций: 6\n"
				+ "1.Пересадка на станции Пл.Ал.Невского на линию Линия 4", route(shown));
		shown = (Alert)current();
		navigator.viewer.commandAction(MetroNavigator.MIN_TIME_CMD, navigator.viewer);
		assertEquals(FASTEST, route(shown));
	}

	@Test
	public void sameStationGivesARouteOfThatStation() {
		choose(MetroNavigator.START_CMD, "Автово");
		choose(MetroNavigator.END_CMD, "Автово");
		assertTrue(route(null).startsWith("Время в пути: 0\n"));
		// Painting a 176 by 176 image must not throw when the route has a single station.
		navigator.viewer.paint(Image.createImage(176, 176).getGraphics());
	}

	@Test
	public void showWalksTheMarkerAlongTheStops() {
		choose(MetroNavigator.START_CMD, "Гостиный двор");
		choose(MetroNavigator.END_CMD, "Спортивная");
		SchemeViewer viewer = navigator.viewer;
		viewer.commandAction(MetroNavigator.SCROLL_CMD, viewer);
		Image screen = Image.createImage(176, 176);
		// The marker moves one stop every two paints; after the seventh stop currStation is -1.
		for (int stop = 0; stop < 7; stop++) {
			viewer.paint(screen.getGraphics());
			assertEquals(stop, field(viewer, "currStation"));
			viewer.paint(screen.getGraphics());
		}
		assertEquals(-1, field(viewer, "currStation"));
	}

	/** Counts live redraw and key timers, waiting up to two seconds for cancelled ones to end. */
	static int timerThreads(int expected) throws InterruptedException {
		// With Integer.MAX_VALUE the loop samples once; otherwise it re-polls every 10 ms, up to
		// 200 times, while more timers than expected are alive.
		int n, wait = 0;
		do {
			n = 0;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getClass().getName().equals("java.util.TimerThread") && thread.isAlive()) {
					n++;
				}
			}
			Thread.sleep(10);
		} while (n > expected && ++wait < 200);
		return n;
	}

	@Test
	public void onlyOneRedrawTimerRunsAndQuitStopsIt() throws InterruptedException {
		int before = timerThreads(Integer.MAX_VALUE);
		choose(MetroNavigator.START_CMD, "Гостиный двор");
		choose(MetroNavigator.END_CMD, "Спортивная");
		// Showing the first route may start at most one extra timer.
		int oneRoute = timerThreads(before + 1);
		// Switching route kinds three times must not pile up timers.
		for (int i = 0; i < 3; i++) {
			navigator.viewer.commandAction(MetroNavigator.MIN_CROSSES_CMD, navigator.viewer);
			navigator.viewer.commandAction(MetroNavigator.MIN_TIME_CMD, navigator.viewer);
		}
		assertTrue(timerThreads(oneRoute) <= oneRoute);
		navigator.viewer.commandAction(MetroNavigator.QUIT_CMD, navigator.viewer);
		assertTrue(timerThreads(before) <= before);
	}
}
