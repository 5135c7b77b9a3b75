/*
 * Taps map points by subtracting the window offset, checking that two taps set a route's ends and
 * that taps after a route start a new one.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TapTest extends Phone {

	void tap(int mapX, int mapY) {
		SchemeViewer viewer = navigator.viewer;
		viewer.pointerPressed(mapX - field(viewer, "x"), mapY - field(viewer, "y"));
	}

	@Test
	public void tapsAfterARouteStartOverAndGiveANewRoute() {
		tap(309, 78);
		tap(309, 90);
		assertEquals("Пл.Ленина", navigator.minTimeRoute.stations[navigator.minTimeRoute.stations.length - 1].name);
		tap(198, 90);
		tap(198, 78);
		Station[] stations = navigator.minTimeRoute.stations;
		assertEquals("Горьковская", stations[0].name);
		assertEquals("Петроградская", stations[stations.length - 1].name);
	}
}
