/*
 * A MIDlet that loads the scheme, builds the Metro graph and coordinates route selection. The
 * constructor builds the graph and publishes the singleton that screens reach through getInstance,
 * and startApp creates the scheme viewer. The two ends come from lists through setStation, which
 * checks cmd to pick the end, or from a tap through selectStation. Once both are set, routes are
 * computed with crossing penalties 0 and 100, and the first is drawn on the viewer and summarised
 * in an alert.
 */
import java.util.Enumeration;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MetroNavigator extends MIDlet 
{
    public MetroNavigator() 
    {            
        Scheme scheme = new Scheme("/scheme.xml");
        metro = new Metro(scheme.metroLines, scheme.metroCrosses);
        // The singleton is published only after the graph is built; screens reach the app through
        // getInstance.
        instance = this;
    }
    
    public void setStation(Station station) 
    {
        // Any cmd other than START_CMD, including null, sets the end station.
        if (cmd == START_CMD) {
            from = station;
        } else {    
            till = station;
        }
        if (from != null && till != null) {
        	// A penalty of 0 gives the fastest route; 100 is added per cross edge during search,
        	// so two crosses cost 200 extra, which favours fewer transfers. route.time still holds
        	// the raw sum.
        	minTimeRoute = metro.findRoute(from, till, 0);
        	minCrossesRoute = metro.findRoute(from, till, 100);
        	showRoute(minTimeRoute);
        } 
    }
     
    static MetroNavigator getInstance() 
    {
    	return instance;
    }
    
    protected void destroyApp(boolean unconditional) 
    {
    }

    protected void pauseApp() 
    {
    }

    protected void startApp() 
    {
    	// The viewer exists only after startApp, and showAlert and showRoute both use it.
    	viewer = new SchemeViewer(this);
    }

    public void quit()
    {
        destroyApp(true);
        notifyDestroyed();
        instance = null;
    }
        
    void showAlert(AlertType type, String title, String text, int timeout) 
    {
        Alert alert = new Alert(title);
        alert.setTimeout(timeout);
        alert.setString(text);
        alert.setType(type);
        // After the alert closes or times out, the display returns to the viewer.
        Display.getDisplay(this).setCurrent(alert, viewer);
    }
    
    public void showError(String text) 
    {
        // Error alerts close after ERROR_MSG_TIMEOUT, 2000 ms.
        showAlert(AlertType.ERROR, Locale.ERROR, text, ERROR_MSG_TIMEOUT);
    }

    void showRoute(Route route) 
    {   
    	String message = Locale.TOTAL_TIME + route.time + Locale.CROSSES + route.crosses.length 
    			  + Locale.STATIONS + route.nStations; 
    	// Adds one line per cross, numbered from 1.
    	for (int i = 0; i < route.crosses.length; i++) {
			String station1 = route.crosses[i].src.getShortName();
			String station2 = route.crosses[i].dst.getShortName();
			// Equal short names mean the transfer stays at one interchange, so only the target
			// line is named; otherwise the target station is named as well.
			if (station1.equals(station2)) {
				message += "\n" + (i+1) + Locale.CROSS_AT + station1 + Locale.TO_LINE + route.crosses[i].dst.line.name;
			} else {
				message += "\n" + (i+1) + Locale.CROSS_AT + station1 + Locale.TO_STATION + station2
						 + Locale.OF_LINE + route.crosses[i].dst.line.name;
			}
		}
    	// The route is drawn on the viewer before the alert is shown over it.
    	viewer.showRoute(route);
        showAlert(AlertType.INFO, Locale.ROUTE, message, Alert.FOREVER);
    }
    
    /**
     * Picks the station nearest to (x, y) by squared distance, which keeps the order without a
     * square root: a station at (10,20) and a tap at (13,24) give 9+16=25.
     */
    void selectStation(int x, int y)
    {
        Enumeration enumeration = metro.stations.elements();
        int minimumDistance = Integer.MAX_VALUE; 
        Station nearest = null;
        
    	while (enumeration.hasMoreElements()) {
            Station station = (Station)enumeration.nextElement(); 
            int distance = (station.x - x)*(station.x - x) + (station.y - y)*(station.y - y);    
            // The strict < keeps the first station found on ties, and Hashtable enumeration order
            // decides which one that is.
            if (distance < minimumDistance) {                
                minimumDistance = distance;
                nearest = station;
            }            
        }
    	
    	if (nearest != null) {
    		// Taps alternate: the first tap, or a tap after a complete pair, starts a new route;
    		// the next tap sets the end and computes.
    		if (from == null || till != null) {		
    			from = nearest;
    			till = null;
    		} else {
    			till = nearest;
    			minTimeRoute = metro.findRoute(from, till, 0);
            	minCrossesRoute = metro.findRoute(from, till, 100);
            	showRoute(minTimeRoute);
    		}
    	}
    }
    
    private Metro metro;        
    private Station from;       
    private Station till;       
    Command cmd;          
    Route    minTimeRoute;
    Route    minCrossesRoute;

    /**
     * Commands are shared static instances because the handlers compare them by identity; a lower
     * priority number ranks higher in MIDP.
     */
    static final Command QUIT_CMD =	    new Command(Locale.QUIT, Command.BACK, 5);
    static final Command BACK_CMD =		new Command(Locale.BACK, Command.BACK, 1);
    static final Command START_CMD =	new Command(Locale.START, Command.ITEM, 2);
    static final Command END_CMD =		new Command(Locale.END, Command.ITEM, 2);
    static final Command SELECT_CMD =	new Command(Locale.SELECT, Command.ITEM, 1);
    static final Command SEARCH_CMD =	new Command(Locale.SEARCH, Command.ITEM, 2);
    static final Command MIN_TIME_CMD =  new Command(Locale.MIN_TIME, Command.ITEM, 1);
    static final Command MIN_CROSSES_CMD = new Command(Locale.MIN_CROSSES, Command.ITEM, 1);
    static final Command SCROLL_CMD =    new Command(Locale.SCROLL, Command.ITEM, 1);
    SchemeViewer  viewer;

    private static MetroNavigator instance = null;
    
    static final int ERROR_MSG_TIMEOUT = 2000;
}
