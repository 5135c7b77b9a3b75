/**
 * The findRoute result: path with both ends of each cross, hop count, crosses, unpenalised time.
 */
public class Route
{
	Station[] stations;
	int nStations;
	CrossEdge[] crosses;
	int time;
}
