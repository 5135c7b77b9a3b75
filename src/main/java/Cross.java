/**
 * Transfer between two stations named as in Scheme.metroLines, taking time units.
 */
public class Cross
{
	Cross(String station1, String station2, int time) 
	{
		// Both names must be on some line, or the Metro constructor throws.
		this.station1 = station1;
		this.station2 = station2;
		this.time = time;
	}
	
	String station1;
	String station2;
	int time;
}
