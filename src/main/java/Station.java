/**
 * A metro graph node that holds a growable edge array, a map position, and per-search state
 * (visited, minTime, optimal). traverse uses that state to find the fastest route and record the
 * best next edge.
 */
public
class Station {
	String name;
	Edge[] edges;
	Line line;
	boolean visited;
	int minTime;
	int x, y;
	int distance;
	Edge optimal;
	String getShortName(){
		// Strips any bracketed suffix, so "Name[x]" becomes "Name".
		int bracket = name.indexOf('[');
		return bracket < 0 ? name : name.substring(0, bracket); 
	}
	void addEdge(Station dst, int time) {
		appendEdge(new Edge(dst, time));
	}

	void addCrossEdge(Station dst, int time) {
		appendEdge(new CrossEdge(this, dst, time));
	}

	private void appendEdge(Edge edge) {
		if (edges == null) {
			edges = new Edge[1];
		}
		else {
			// Grows the array by exactly one slot on each add, copying the existing edges.
			Edge[] newEdges = new Edge[edges.length + 1];
			System.arraycopy(edges, 0, newEdges, 0, edges.length);
			edges = newEdges;
		}
		edges[edges.length - 1] = edge;
	}

	void reset() {
		// reset must run on every station before a search, or stale minTime values prune valid
		// routes.
		minTime = Integer.MAX_VALUE;
	}

	// Depth-first search for the fastest route to dst; remembers the best outgoing edge in optimal.
	int traverse(Station dst, int prevTime, int minCrossTime) {
		if (this == dst) {
			return prevTime;
		}
		int result = Integer.MAX_VALUE;
		// Prunes the branch if this station was already reached at least as fast or is already on
		// the current path.
		if (prevTime < minTime && !visited) {
			int opt = 0;
			visited = true;
			for (int i = 0; i < edges.length; i++) {
				int time = edges[i].dst.traverse(dst, prevTime + edges[i].getTime(minCrossTime), minCrossTime);
				if (time < result) {
					result = time;
					opt = i;
				}
			}
			visited = false;
			// If no branch reaches dst, opt stays 0 and the first edge is recorded.
			optimal = edges[opt];
			minTime = prevTime;
		}
		return result;
	}

	Station(String name, int dist, int x, int y) {
		this.name = name;
		this.distance = dist;
		this.x = x;
		this.y = y;
	}
}
