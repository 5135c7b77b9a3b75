/*
 * Shows a window onto the tiled metro map, scrolled with keys and tapped to pick stations, and
 * overlays the current route. A route is drawn as a dotted polyline clipped to the window, with
 * dots at its stations; a one-second timer repaints so the overlay blinks. The scroll command
 * switches to a tour that recentres on each route station in turn, advancing on every second
 * repaint. Keys move the window on release, and a second timer repeats the move while a key is
 * held.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that shows the map and route and relays station taps and menu commands to the
 * MetroNavigator.
 */
public class SchemeViewer extends Canvas implements CommandListener {
	MetroNavigator navigator;
	static Image[][]  scheme;
	private int x, y, width, height;
	private Route route;
	/**
	 * timer drives the blinking repaints and is replaced on each showRoute; repeatTimer lives for
	 * the whole canvas and runs key repeats.
	 */
	private Timer timer, repeatTimer = new Timer();
	private Repeater repeater;
	/**
	 * tick parity picks the overlay colour; currStation is -1 when no tour runs, otherwise the
	 * index of the station now shown.
	 */
	private int tick, currStation;
	private Image[] imageCache;
	private int imageCachePtr;
	private int[] imageCacheId;
	private int imageCacheSize;

	/**
	 * Pixels moved per key action, half a tile.
	 */
	static final int STEP = 50;
	/**
	 * Milliseconds a key must be held before repeating, then the gap between repeats.
	 */
	static final int REPEAT_DELAY = 1000;
	static final int REPEAT_PERIOD = 100;
	static final int BLACK = 0x000000;
	static final int WHITE = 0xFFFFFF;

	/**
	 * Repaint period of the blink timer in milliseconds.
	 */
	static final int FREQ  = 1000;

	static class RedrawTask extends TimerTask {
		private final SchemeViewer viewer;

		RedrawTask( SchemeViewer viewer ) {
			this.viewer = viewer;
		}

		public void run() {
			viewer.repaint();
		}
	}

	/**
	 * Centres the window on one route station, then clamps it to the map; with width 240 and a
	 * station at x 98, x becomes -22 and is clamped to 0.
	 */
	private void setWindow(int stopNo)
	{
		this.x = route.stations[stopNo].x - width/2;
		this.y = route.stations[stopNo].y - height/2;
		checkCoordinates();
	}

	SchemeViewer(MetroNavigator navigator) {
		this.navigator = navigator;
		width = getWidth();
		height = getHeight();
		imageCacheSize = 0;
		setCommandListener(this);
		addCommand(MetroNavigator.START_CMD);
		addCommand(MetroNavigator.END_CMD);
		addCommand(MetroNavigator.QUIT_CMD);
		// Starts near the map centre, snapped down to a tile edge: width 240 gives (500-240)/2 =
		// 130, then 130/100*100 = 100.
		x = width < Scheme.MAP_WIDTH ? ((Scheme.MAP_WIDTH - width) / 2 / Scheme.MAP_CELL) * Scheme.MAP_CELL : 0;
		y = height < Scheme.MAP_HEIGHT ? ((Scheme.MAP_HEIGHT - height) / 2 / Scheme.MAP_CELL) * Scheme.MAP_CELL : 0;
		Display.getDisplay(navigator).setCurrent(this);
	}

	/**
	 * Offers only the route type not now shown, stops any tour, moves to the first station and
	 * restarts the blink timer.
	 */
	void showRoute(Route route) {
		this.route = route;
		if (route == navigator.minCrossesRoute) {
			removeCommand(MetroNavigator.MIN_CROSSES_CMD);
			if (navigator.minTimeRoute != null) { 
				addCommand(MetroNavigator.MIN_TIME_CMD);
			}
		} else {
			removeCommand(MetroNavigator.MIN_TIME_CMD);
			if (navigator.minCrossesRoute != null) { 
				addCommand(MetroNavigator.MIN_CROSSES_CMD);
			}
		}
		currStation = -1;
		addCommand(MetroNavigator.SCROLL_CMD);
		setWindow(0);
		if (timer != null) { 
			timer.cancel();
		}
		// A cancelled Timer cannot take new tasks, so a fresh one is made each time.
		timer = new Timer();
		timer.scheduleAtFixedRate(new RedrawTask(this), FREQ, FREQ);
		repaint();
	}

	/**
	 * Loads a tile image on every call and returns null if it cannot be loaded.
	 */
	private Image getImage(int no) { 
		Image image = null;

		try {
			image = Image.createImage("/scheme" + no + ".png");
		} catch (Exception e) { 
		}
		return image;
	}

	protected void paint(Graphics g) {
		g.setColor(WHITE);
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
		// Map tiles are numbered row by row, starting from 1
		for (int row = y / Scheme.MAP_CELL, top = row*Scheme.MAP_CELL; top < y+height && top < Scheme.MAP_HEIGHT; top += Scheme.MAP_CELL, row++) { 
			// Visits only tiles overlapping the window: with x 100 and width 240, columns 1 to 3
			// at left 100, 200, 300.
			for (int col = x / Scheme.MAP_CELL, left = col*Scheme.MAP_CELL; left < x+width && left < Scheme.MAP_WIDTH; left += Scheme.MAP_CELL, col++) { 
				int imgNo = row*(Scheme.MAP_WIDTH/Scheme.MAP_CELL) + col + 1;
				Image img = getImage(imgNo);
				if (img != null)  { 
					g.drawImage(img, left - x, top - y, Graphics.TOP|Graphics.LEFT);
				} else { 
					// Fills a missing tile with the current colour, white at this point.
					g.fillRect(left - x, top - y, Scheme.MAP_CELL, Scheme.MAP_CELL);
				}
			}
		}
		if (route != null) {
			// Every paint bumps tick, so each timer repaint swaps black and white and the route
			// blinks.
			if ((++tick & 1) != 0) {
				g.setColor(BLACK);
			} else {
				g.setColor(WHITE);
			}
			g.setStrokeStyle(Graphics.DOTTED);
			for (int i = 1; i < route.stations.length; i++) {
				int x0 = route.stations[i-1].x, y0 = route.stations[i-1].y;
				int x1 = route.stations[i].x, y1 = route.stations[i].y;
				// Clip the segment to the visible window; skip it if it lies entirely outside
				if (x0 < x) { 
					if (x1 < x) { 
						continue;
					}
					// Moves the start onto the left edge by linear interpolation: segment
					// (50,100)-(150,200) with x 100 gives y0 = 100 + 100*50/100 = 150.
					y0 += (y1-y0)*(x-x0)/(x1-x0);
					x0 = x;
				} else if (x0 > x+width) { 
					if (x1 > x+width) { 
						continue;
					}
					y0 += (y1-y0)*(x+width-x0)/(x1-x0);
					x0 = x+width;
				} 
				if (x1 < x) { 
					y1 += (y0-y1)*(x-x1)/(x0-x1);
					x1 = x;
				} else if (x1 > x+width) { 
					y1 += (y0-y1)*(x+width-x1)/(x0-x1);
					x1 = x+width;
				}
				if (y0 < y) { 
					if (y1 < y) { 
						continue;
					}
					x0 += (x1-x0)*(y-y0)/(y1-y0);
					y0 = y;
				} else if (y0 > y+height) { 
					if (y1 > y+height) { 
						continue;
					}
					x0 += (x1-x0)*(y+height-y0)/(y1-y0);
					y0 = y+height;
				} 
				if (y1 < y) { 
					x1 += (x0-x1)*(y-y1)/(y0-y1);
					y1 = y;
				} else if (y1 > y+height) { 
					x1 += (x0-x1)*(y+height-y1)/(y0-y1);
					y1 = y+height;
				}
				g.drawLine(x0 - x, y0 - y, x1 - x, y1 - y);
			}
			// Tour mode draws only the current station and moves on every even tick; after the
			// last station it returns to drawing all visible stations.
			if (currStation >= 0) { 
				g.fillArc(route.stations[currStation].x - x - 2, route.stations[currStation].y - y - 2, 5, 5, 0, 360);
				if ((tick & 1) == 0) { 
					currStation += 1;
					if (currStation >= route.stations.length) { 
						currStation = -1;
					} else { 
						setWindow(currStation);
					}
				}
			} else { 
				// Draws a dot for each route station inside the window.
				for (int i = 0; i < route.stations.length; i++) {
					int   xs = route.stations[i].x;
					int   ys = route.stations[i].y;
					
					if (xs >= x && ys >= y && xs < x+width && ys < y+height) {
						g.fillArc(xs - x - 2, ys - y - 2, 5, 5, 0, 360);
					}
				}
			}
		}
	}

	public void commandAction(Command c, Displayable s) {
		if (c == MetroNavigator.QUIT_CMD)
		{
			if (timer != null) { 
				timer.cancel();
			}
			navigator.quit();
		}
		else if (c == MetroNavigator.START_CMD
			  || c == MetroNavigator.END_CMD)
		{
			// Records which endpoint is being chosen before opening the station selection screen.
			navigator.cmd = c;
			new SelectStation();
		}
		else if (c == MetroNavigator.SCROLL_CMD) { 
			// tick 0 makes the next paint odd, so the first station stays shown for one repaint
			// before the tour advances.
			currStation = 0;
			tick = 0;
			setWindow(0);
		}
		else if (c == MetroNavigator.MIN_CROSSES_CMD) { 
			navigator.showRoute(navigator.minCrossesRoute);
		}
		else if (c == MetroNavigator.MIN_TIME_CMD) { 
			navigator.showRoute(navigator.minTimeRoute);
		}
	}

	/**
	 * Keeps the window within the map on both axes.
	 */
	private void checkCoordinates() {
		if (x < 0) {
			x = 0;
		} else if (x + width > Scheme.MAP_WIDTH) {
			x = Scheme.MAP_WIDTH - width;
		}
		if (y < 0) {
			y = 0;
		} else if (y + height > Scheme.MAP_HEIGHT) {
			y = Scheme.MAP_HEIGHT - height;
		}
	}

	public void pointerPressed(int px, int py) {
		// Converts screen coordinates to map coordinates.
		navigator.selectStation(x+px, y+py);
	}

	/**
	 * Only schedules repeats; the move itself happens on release, so a key held 1.5 seconds gives
	 * six repeats plus the release move.
	 */
	public void keyPressed(int keyCode) 
	{
		if (repeater != null) {
			repeater.cancel();
		}
		repeater = new Repeater(this, keyCode);
		repeatTimer.schedule(repeater, REPEAT_DELAY, REPEAT_PERIOD);
	}

	public void keyReleased(int keyCode) 
	{
		// Each release moves once, even after repeats.
		keyAction(keyCode); 
		if (repeater != null) {
			repeater.cancel();
			repeater = null;
		}
	}
	/**
	 * Digit keys move in eight directions; other keys fall back to game actions, and keys matching
	 * neither return without repainting. Any move ends a tour.
	 */
	public void keyAction(int keyCode) 
	{
		switch (keyCode) {
		case KEY_NUM1:
			y -= STEP;
			x -= STEP;
			break;
		case KEY_NUM2:
			y -= STEP;
			break;
		case KEY_NUM3:
			y -= STEP;
			x += STEP;
			break;
		case KEY_NUM4:
			x -= STEP;
			break;
		case KEY_NUM6:
			x += STEP;
			break;
		case KEY_NUM7:
			y += STEP;
			x -= STEP;
			break;
		case KEY_NUM8:
			y += STEP;
			break;
		case KEY_NUM9:
			y += STEP;
			x += STEP;
			break;
		default:
			switch(getGameAction(keyCode)) {
			case UP:
				y -= STEP;
				currStation = -1;
				checkCoordinates();
				repaint();
				return;
			case DOWN:
				y += STEP;
				currStation = -1;
				checkCoordinates();
				repaint();
				return;
			case LEFT:
				x -= STEP;
				currStation = -1;
				checkCoordinates();
				repaint();
				return;
			case RIGHT:
				x += STEP;
				currStation = -1;
				checkCoordinates();
				repaint();
				return;
			default:
				return;
			}
		}
		currStation = -1;
		checkCoordinates();
		repaint();
	}

	/**
	 * Runs on repeatTimer's thread, repeating the held key's action.
	 */
	static class Repeater extends TimerTask {
		int keyCode;
		private final SchemeViewer viewer;

		Repeater(SchemeViewer viewer, int keyCode) 
		{
			this.viewer = viewer;
			this.keyCode = keyCode;
		}

		public void run() {
			viewer.keyAction(keyCode);
		}
	}
}
