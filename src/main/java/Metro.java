/*
 * Builds a station graph from line and transfer data and finds routes on it. The constructor
 * indexes stations by name, links the neighbours on each line in both directions and closes rings.
 * It then adds two-way cross edges for every transfer. findRoute resets all stations, traverses
 * from src, then follows the optimal edges from src twice: once to count stations and crosses and
 * sum the time, once to fill the exactly sized route.
 */
import java.util.Enumeration;
import java.util.Hashtable;

public class Metro
{
    public int  getNumberOfStations() {
		return stations.size();
	}

	public Metro(Line[] metro, Cross[] crosses)
    {
        for (int i = 0; i < metro.length; i++) {
            Line line = metro[i];
            Station[] stations = line.stations;
            for (int j = 0; j < stations.length; j++) {
                // Each station gets its owning line here; printRoute and showRoute read it through
                // the cross edges.
                stations[j].line = line;
                // Stations are keyed by name, and a duplicate name replaces the earlier table
                // entry.
                this.stations.put(stations[j].name, stations[j]);
            }
			for (int j = 1; j < stations.length; j++) { 
                // The distance on the earlier station of a pair is the time to the next one, used
                // in both directions: stations[0].distance links stations 0 and 1.
                stations[j-1].addEdge(stations[j], stations[j-1].distance);
                stations[j].addEdge(stations[j-1], stations[j-1].distance);
            }
			// A nonzero distance on the last station is the time back to the first station, so the
			// line is joined into a ring.
			if (stations[stations.length-1].distance != 0) { 
				stations[0].addEdge(stations[stations.length-1], stations[stations.length-1].distance);
                stations[stations.length-1].addEdge(stations[0], stations[stations.length-1].distance);
			}
		}
		// Used to size the scratch array of cross edges in findRoute.
		maxCrosses = crosses.length;
        for (int i = 0; i < crosses.length; i++) {
            Cross cross = crosses[i];
            Station s1 = (Station)stations.get(cross.station1);
            Station s2 = (Station)stations.get(cross.station2);
			// An unknown name in the transfer data stops construction, reporting the cross index
			// and the name.
			if (s1 == null) {
				throw new RuntimeException("No such station for cross " + i + " " + cross.station1);
			}
			if (s2 == null) {
				throw new RuntimeException("No such station for cross " + i + " " + cross.station2);
			}
            s1.addCrossEdge(s2, cross.time);
			s2.addCrossEdge(s1, cross.time);
            
		}
	}
	
	Station findStation(String name) {
		return (Station)stations.get(name);
	}
	
	Route findRoute(Station src, Station dst, int minCrossTime) {
		Route route = new Route();
        route.crosses = new CrossEdge[0];
        // src == dst yields a route of that one station, with time 0 and no crosses.
        if (src == dst) {
			route.stations = new Station[] {src};
			return route;
		}
        // Every station is reset before traversal, because the same Station objects serve every
        // query.
        Enumeration enumeration = stations.elements();
		while (enumeration.hasMoreElements()) {
			((Station)enumeration.nextElement()).reset();
		}
		src.traverse(dst, 0, minCrossTime);
		
		CrossEdge[] crosses = new CrossEdge[maxCrosses];
		int nCrosses = 0;
		int nStations = 0;
		int totalTime = 0;
		// On the first walk each ordinary edge counts one station and each cross edge is recorded.
		// totalTime sums the raw edge.time, without the crossing penalty.
		Edge edge = src.optimal; 
		do {
			if (edge.isCross()) { // cross
                crosses[nCrosses++] = (CrossEdge)edge;
			} else { 
                nStations += 1;
			}
			totalTime += edge.time;
			if (edge.dst == dst) {
				break;
			}
			edge = edge.dst.optimal;
		} while (true);
		// The size is src, plus one per ordinary edge, plus two per cross. Example A-B, cross B to
		// B', then B'-C: 2+2+1=5, filled as A, B, B, B', C.
		route.stations = new Station[nStations + nCrosses*2 + 1];
		edge = src.optimal; 
		int i = 0;
		route.stations[i] = src;
		do {
			if (edge.isCross()) { 
                route.stations[++i] = ((CrossEdge)edge).src;
			} 
			route.stations[++i] = edge.dst;
			if (edge.dst == dst) {
				break;
			}
			edge = edge.dst.optimal;
		} while (true);
		route.time = totalTime;
		route.nStations = nStations;
		// With no crosses, the empty array set earlier stays, so callers can always read
		// crosses.length.
		if (nCrosses > 0) { 
			route.crosses = new CrossEdge[nCrosses];
            System.arraycopy(crosses, 0, route.crosses, 0, nCrosses);
		}
		return route;
	}	
		
	/**
	 * Prints a route to the console; a cross whose ends share a short name is reported as "at" a
	 * station, otherwise as "from" it.
	 */
	void printRoute(Route route) 
	{
		System.out.println("Time: " + route.time);
		System.out.println("Station: " + route.nStations);
	    for (int i = 0; i < route.crosses.length; i++) {
			String station1 = route.crosses[i].src.getShortName();
			String station2 = route.crosses[i].dst.getShortName();
			if (station1.equals(station2)) {
				System.out.println("Cross at station " + station1 + " of line " + route.crosses[i].src.line.name 
							+ " to line " + route.crosses[i].dst.line.name);
			} else {
				System.out.println("Cross from station " + station1 + " of line " + route.crosses[i].src.line.name 
							+ " to line " + route.crosses[i].dst.line.name);
			}
		}
	}

    /**
     * Maps station name to Station, filled by the constructor and read by findStation and
     * selectStation.
     */
    Hashtable	stations = new Hashtable();
    int		    maxCrosses;
}
