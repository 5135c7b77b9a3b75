/*
 * Builds an implicit list menu whose first entry covers all stations and whose remaining entries
 * are the scheme's metro lines, and shows it as soon as it is constructed. Choosing an entry opens
 * the all-stations list or that line's station list, and Back returns to the navigator's viewer.
 */
import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class SelectStation extends List implements CommandListener {

	static Image metroImage;
	static {
		try {
			// If loading fails, metroImage stays null and the first entry shows no icon.
			metroImage = Image.createImage("/metro.png");
		}
		catch (IOException e) {
		}
	}

	static String[] getLineNames(Line[] lines) {
		// Arrays are one longer than lines so that list index i+1 maps to line i.
		String[] names = new String[lines.length + 1];
		names[0] = Locale.ALL_STATIONS;
		for (int i = 0; i < lines.length; i++) {
			names[i + 1] = lines[i].name;
		}
		return names;
	}

	static Image[] getLineIcons(Line[] lines) {
		Image[] images = new Image[lines.length + 1];
		images[0] = metroImage;
		for (int i = 0; i < lines.length; i++) {
			images[i + 1] = lines[i].image;
		}
		return images;
	}

	public SelectStation() {
		super(Locale.LINES, Choice.IMPLICIT, getLineNames(Scheme.instance.metroLines),
				getLineIcons(Scheme.instance.metroLines));
		setCommandListener(this);
		addCommand(MetroNavigator.BACK_CMD);
		Display.getDisplay(MetroNavigator.getInstance()).setCurrent(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		MetroNavigator navigator = MetroNavigator.getInstance();
		if (command == MetroNavigator.BACK_CMD) {
			Display.getDisplay(navigator).setCurrent(navigator.viewer);
		}
		else {
			int index = getSelectedIndex();
			switch (index) {
				// An index of -1 means nothing is selected, so the command is ignored.
				case -1:
					break;
				case 0:
					new AllStationList();
					break;
				default:
					new LineStationList(index - 1);
			}
		}
	}
}
