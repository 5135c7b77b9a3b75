/*
 * Holds one line's name, its ordered stations and a round marker in the line's colour.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Line 
{
	Line(String name, int color, Station[] stations) 
	{
		this.name = name;
		// create marker image
		Image marker = Image.createImage(9, 9);
		Graphics g = marker.getGraphics();
		g.setColor(color);
		g.fillArc(0, 0, 9, 9, 0, 360);
		this.image = Image.createImage(marker);
		this.stations = stations;
	}
	
	String name;
	Station[] stations;
	Image image;
	int[] distance;
}
