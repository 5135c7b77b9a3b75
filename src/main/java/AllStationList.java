/*
 * Shows every station of every line in Scheme.instance as one list, sorted by short name, with
 * each row marked by its line's image. The constructor counts the stations and fills three
 * parallel arrays (stations, names, markers). It sorts them together, appends the rows and makes
 * the list the current screen. Because the stations field ends up in row order, commandAction can
 * map getSelectedIndex straight to a Station.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class AllStationList extends List implements CommandListener
{
	public AllStationList() 
    {
		super(Locale.ALL_STATIONS, List.IMPLICIT);
		
		// The first pass only counts the stations, so the three arrays can be sized exactly.
		int nStations = 0;
		
		Line[] metroLines = Scheme.instance.metroLines;
		
		for (int i = 0; i < metroLines.length; i++) 
		{
			Station[] stations = metroLines[i].stations;
			nStations += stations.length;
		}
		
		String[] stationNames = new String[nStations];
		Image markers[] = new Image[nStations];

		// The three arrays are parallel: index i of each describes the same list row, and sort
		// must keep them aligned.
		this.stations = new Station[nStations];
		
		// The count is reset and reused as the write cursor for the fill pass.
		nStations = 0;
		
		for (int i = 0; i < metroLines.length; i++) 
		{
			Station[] stations = metroLines[i].stations;
			
			for (int j = 0; j < stations.length; j++) 
			{
				this.stations[nStations] = stations[j];
				stationNames[nStations] = this.stations[nStations].getShortName();
				// Every station of a line gets that line's shared marker image.
				markers[nStations] = metroLines[i].image;
				
				nStations++;
			}
		}
		
		// Sorting happens before append, so the order of the rows matches this.stations, which
		// commandAction relies on.
		sort(this.stations, stationNames, markers);
		
		for (int i = 0; i < nStations; i++) 
		{
			append(stationNames[i], markers[i]);
		}
		
        setCommandListener(this);
        
        addCommand(MetroNavigator.BACK_CMD);
        addCommand(MetroNavigator.SEARCH_CMD);
        addCommand(MetroNavigator.SELECT_CMD);
                
        Display.getDisplay(MetroNavigator.getInstance()).setCurrent(this);
	}

	/**
	 * Any command other than SEARCH_CMD or BACK_CMD is treated as selecting the highlighted
	 * station.
	 */
	public void commandAction(Command c, Displayable d) {
    	MetroNavigator app = MetroNavigator.getInstance();
        if (c == MetroNavigator.SEARCH_CMD) {
            new SearchBox(this);
        } else if (c == MetroNavigator.BACK_CMD) {
        	Display.getDisplay(app).setCurrent(app.viewer);
        } else { 
        	// selectCommand
        	app.setStation(stations[getSelectedIndex()]);
        }
    }
	
	/**
	 * This is an insertion sort with a sentinel, comparing keys by String.compareTo and moving
	 * stations and markers in step. Example with keys B,C,A: the minimum search finds A at 2 and
	 * swaps it to the front, giving A,C,B. Inserting index 2 shifts C right and stops at A, giving
	 * A,B,C.
	 */
	private static void sort(Station[] stations, String[] keys, Image[] markers) 
	{
		int i, j, k, n = stations.length;
		int minInd = 1;
		// the smallest key goes to the front and serves as a sentinel for the insertion sort
		for (i = 1; i != n-1; i++) 
	    { 
	        if (keys[minInd].compareTo(keys[i+1]) > 0) 
	        {
	        	minInd = i+1;
	        }
	    }
	    if (keys[0].compareTo(keys[minInd]) > 0) 
	    {   
	        Station tmp1 = stations[0];
	        stations[0] = stations[minInd];
	        stations[minInd] = tmp1;

	        String tmp2 = keys[0];
	        keys[0] = keys[minInd];
	        keys[minInd] = tmp2;

	        Image tmp3 = markers[0];
	        markers[0] = markers[minInd];
	        markers[minInd] = tmp3;
	    }
	    // Each pass inserts element i+1 into the already sorted prefix 0..i.
	    for (i = 1; i != n-1; i++) 
	    { 
	        j = i+1;
	        k = i;
	        if (keys[k].compareTo(keys[j]) > 0) 
	        { 
	            Station station = stations[j];
	            String key = keys[j];
	            Image marker = markers[j];
	            do 
	            { 
	                stations[j] = stations[k];
	                keys[j] = keys[k];
	                markers[j] = markers[k];
	                j -= 1;
	                k -= 1;
	            } while (keys[k].compareTo(key) > 0); 
	            stations[j] = station;
	            keys[j] = key;
	            markers[j] = marker;
	        }
	    }
	}
	
    /**
     * Parallel to the list rows, set once in the constructor.
     */
    private Station[] stations;
}
