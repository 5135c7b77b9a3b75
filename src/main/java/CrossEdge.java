/**
 * A transfer edge that keeps its source station and adds the caller's crossing penalty to its
 * time.
 */
public class CrossEdge extends Edge
{
	CrossEdge(Station src, Station dst, int time) 
	{
		super(dst, time);
		this.src = src;
	}
	
	boolean isCross() 
	{
		return true;
	}
	
	int getTime(int minCrossTime) 
	{
		return time + minCrossTime;
	}
	
	Station src;
}
