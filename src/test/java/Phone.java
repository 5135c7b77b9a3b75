import java.lang.reflect.Field;
import java.util.function.Predicate;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;

/**
 * Starts MetroNavigator in MicroEmulator's headless runner before each test, as the phone does,
 * and gives the tests what a user sees and does.
 */
public abstract class Phone {
	MetroNavigator navigator;

	@Before
	public void launch() {
		// The system class loader makes the static getInstance below return the running MIDlet.
		org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--headless", "MetroNavigator"});
		navigator = MetroNavigator.getInstance();
		waitFor(SchemeViewer.class);
	}

	@After
	public void quit() {
		// Skipped when the test already quit, which leaves getInstance null.
		if (MetroNavigator.getInstance() != null) {
			navigator.viewer.commandAction(MetroNavigator.QUIT_CMD, navigator.viewer);
		}
	}

	Displayable current() {
		return Display.getDisplay(navigator).getCurrent();
	}

	/** Waits, bounded, for setCurrent to land a screen of that class. */
	<T extends Displayable> T waitFor(Class<T> type) {
		return type.cast(waitUntil(type.getName(), screen -> type.isInstance(screen)));
	}

	/** Waits for a list with that title other than the one shown before. */
	List waitForList(String title, Displayable previous) {
		// Checking screen != previous tells a newly shown list from one with the same title still
		// on screen.
		return (List)waitUntil(title, screen -> screen instanceof List && screen != previous
				&& title.equals(screen.getTitle()));
	}

	Displayable waitUntil(String expected, Predicate<Displayable> test) {
		// A five-second bound, polled every 10 ms, so a missing screen fails the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 5000;
		while (!test.test(current())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("expected " + expected + ", got " + current());
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return current();
	}

	void command(Command c) {
		Displayable screen = current();
		((CommandListener)screen).commandAction(c, screen);
	}

	void select(List list, int index) {
		// Marking the row and then firing SELECT_COMMAND is what a press on that row does.
		list.setSelectedIndex(index, true);
		((CommandListener)list).commandAction(List.SELECT_COMMAND, list);
	}

	/** Начало or Конец, then «Все станции», then the station by name. */
	void choose(Command startOrEnd, String name) {
		navigator.viewer.commandAction(startOrEnd, navigator.viewer);
		List lines = waitForList(Locale.LINES, null);
		// Index 0 is «Все станции».
		select(lines, 0);
		List all = waitForList(Locale.ALL_STATIONS, lines);
		for (int i = 0; i < all.size(); i++) {
			if (all.getString(i).equals(name)) {
				select(all, i);
				return;
			}
		}
		throw new AssertionError("no station " + name);
	}

	static int field(Object object, String name) {
		try {
			Field field = object.getClass().getDeclaredField(name);
			// Finds only fields declared on the object's own class, not inherited ones.
			field.setAccessible(true);
			return field.getInt(object);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
