/**
 * A directed link to dst with a fixed time; getTime ignores the crossing penalty.
 */
public class Edge
{
	boolean isCross() 
	{
		return false;
	}
	
	int getTime(int minCrossTime) 
	{
		return time;
	}
	
	Edge(Station dst, int time) 
	{
		this.dst = dst; 
		this.time = time;
	}
	
	Station dst; 
	int time;      
}
