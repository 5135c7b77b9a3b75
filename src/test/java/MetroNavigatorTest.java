/*
 * Drives the running MetroNavigator through its map, station menus, search box and quit command,
 * and checks the route engine directly through Metro and Scheme. Each test inherits Phone's launch
 * and quit, calls the handlers a user's input reaches, and waits for each new screen before acting
 * on it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class MetroNavigatorTest extends Phone {

	@Test
	public void startShowsTheMap() {
		assertTrue(current() instanceof SchemeViewer);
	}

	@Test
	public void digitKeysPanTheWindowWithinTheMap() {
		SchemeViewer viewer = navigator.viewer;
		int x = field(viewer, "x"), y = field(viewer, "y");
		// Key 6 shifts the window 50 right; key 3 moves it 50 right and 50 up, since y drops by
		// 50.
		viewer.keyReleased(Canvas.KEY_NUM6);
		assertEquals(x + 50, field(viewer, "x"));
		assertEquals(y, field(viewer, "y"));
		viewer.keyReleased(Canvas.KEY_NUM3);
		assertEquals(x + 100, field(viewer, "x"));
		assertEquals(y - 50, field(viewer, "y"));
		// Ten presses of key 4 would take x from x+100 well past zero, so ending at exactly 0
		// shows the window is held at the map's left edge.
		for (int i = 0; i < 10; i++) {
			viewer.keyPressed(Canvas.KEY_NUM4);
			viewer.keyReleased(Canvas.KEY_NUM4);
		}
		assertEquals(0, field(viewer, "x"));
	}

	@Test
	public void menusListStationsAndSetTheEnds() {
		navigator.viewer.commandAction(MetroNavigator.START_CMD, navigator.viewer);
		List lines = waitForList("Линии", null);
		assertEquals(5, lines.size());
		assertEquals("Все станции", lines.getString(0));
		assertEquals("Линия 4", lines.getString(4));
		select(lines, 0);
		List all = waitForList("Все станции", lines);
		assertEquals(58, all.size());
		// Each neighbouring pair must be in compareTo order, so the whole list is sorted.
		for (int i = 1; i < all.size(); i++) {
			assertTrue(all.getString(i - 1).compareTo(all.getString(i)) <= 0);
		}
		command(MetroNavigator.BACK_CMD);
		waitFor(SchemeViewer.class);

		navigator.viewer.commandAction(MetroNavigator.END_CMD, navigator.viewer);
		// Passing the old list makes the wait accept only a different List object, so a stale
		// screen cannot satisfy it.
		select(lines = waitForList("Линии", lines), 4);
		List line = waitForList("Линия 4", lines);
		assertEquals("Ул.Дыбенко", line.getString(0));
		assertEquals("Старая деревня", line.getString(line.size() - 1));

		choose(MetroNavigator.START_CMD, "Гостиный двор");
		choose(MetroNavigator.END_CMD, "Спортивная");
		Alert alert = waitFor(Alert.class);
		assertEquals("Маршрут", alert.getTitle());
		// The route alert appears once both ends are set, with no further command.
		assertTrue(alert.getString().startsWith("Время в пути: 18\n"));
	}

	@Test
	public void searchSelectsTheFirstStationWithThePrefix() {
		navigator.viewer.commandAction(MetroNavigator.START_CMD, navigator.viewer);
		List lines = waitForList("Линии", null);
		select(lines, 0);
		List all = waitForList("Все станции", lines);
		command(MetroNavigator.SEARCH_CMD);
		SearchBox box = waitFor(SearchBox.class);
		assertEquals("Введите префикс", box.getTitle());
		// A lowercase prefix still finds the capitalised name, so matching ignores case.
		box.setString("гост");
		command(MetroNavigator.SEARCH_CMD);
		waitForList("Все станции", null);
		assertEquals("Гостиный двор", all.getString(all.getSelectedIndex()));

		command(MetroNavigator.SEARCH_CMD);
		box = waitFor(SearchBox.class);
		box.setString("Щ");
		command(MetroNavigator.SEARCH_CMD);
		// A prefix matching no station gives an error alert, and Back on the box returns to the
		// list.
		Alert alert = waitFor(Alert.class);
		assertEquals(AlertType.ERROR, alert.getType());
		assertEquals("Ничего не найдено", alert.getString());
		box.commandAction(MetroNavigator.BACK_CMD, box);
		waitForList("Все станции", null);
	}

	@Test
	public void quitEndsTheMidlet() {
		navigator.viewer.commandAction(MetroNavigator.QUIT_CMD, navigator.viewer);
		assertNull(MetroNavigator.getInstance());
	}

	@Test(expected = RuntimeException.class)
	public void crossToAStationNoLineHoldsThrows() {
		// The cross names a station absent from every line, which must fail while Metro is built.
		new Metro(new Scheme(null).metroLines, new Cross[] {new Cross("Автово", "Нет такой", 3)});
	}

	@Test
	public void printRouteWritesTimeAndTransfers() {
		Scheme scheme = new Scheme(null);
		Metro metro = new Metro(scheme.metroLines, scheme.metroCrosses);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Output is captured by swapping System.out and restored in finally even if routing
		// throws.
		System.setOut(new PrintStream(out, true));
		try {
			metro.printRoute(metro.findRoute(metro.findStation("Гостиный двор"), metro.findStation("Спортивная"), 0));
		} finally {
			System.setOut(console);
		}
		// Line separators are normalised so the expected text holds on any platform.
		assertEquals("Time: 18\nStation: 2\n"
				+ "Cross from station Гостиный двор of line Линия 3 to line Линия 2\n"
				+ "Cross from station Сенная площадь of line Линия 2 to line Линия 4\n",
				out.toString().replace(System.lineSeparator(), "\n"));
	}
}
