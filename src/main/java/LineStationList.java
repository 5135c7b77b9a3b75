/*
 * Lists the stations of one line, picked by index into Scheme.instance.metroLines, in line order
 * and without markers, then makes itself the current screen. Search opens a search box over this
 * list, Back returns to the scheme viewer, and any other command passes the selected station to
 * the app.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class LineStationList extends List implements CommandListener
{
	/**
	 * Rows match this line's stations array one to one, so commandAction indexes that array with
	 * getSelectedIndex.
	 */
	private int lineNo;

	public LineStationList(int lineNo) {
		super(Scheme.instance.metroLines[lineNo].name, List.IMPLICIT);
		this.lineNo = lineNo;
		Line line = Scheme.instance.metroLines[lineNo];
		for (int i = 0; i < line.stations.length; i++) {
			append(line.stations[i].getShortName(), null);
		}
        setCommandListener(this);
        addCommand(MetroNavigator.SEARCH_CMD);
        addCommand(MetroNavigator.BACK_CMD);
        Display.getDisplay(MetroNavigator.getInstance()).setCurrent(this);
    }

    public void commandAction(Command c, Displayable d) {
    	MetroNavigator app = MetroNavigator.getInstance();
        if (c == MetroNavigator.SEARCH_CMD) {
            new SearchBox(this);
        } else if (c == MetroNavigator.BACK_CMD) {
        	Display.getDisplay(app).setCurrent(app.viewer);
        } else {
        	app.setStation(Scheme.instance.metroLines[lineNo].stations[getSelectedIndex()]);         
        }
    }
}
