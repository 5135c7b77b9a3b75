/*
 * Text screen that jumps to a station in a list by name prefix. Search selects the first list
 * entry starting with the typed text, ignoring case, and returns to the list; if none matches it
 * shows an error. Back returns to the list unchanged.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class SearchBox extends TextBox implements CommandListener {
	List list;

	SearchBox(List list) {
		// Input is capped at 8 characters.
		super(Locale.ENTER_PREFIX, "", 8, TextField.ANY);
		this.list = list;
		setCommandListener(this);
		addCommand(MetroNavigator.SEARCH_CMD);
		addCommand(MetroNavigator.BACK_CMD);
		Display.getDisplay(MetroNavigator.getInstance()).setCurrent(this);
	}

	public void commandAction(Command c, Displayable s) { 
		MetroNavigator navigator = MetroNavigator.getInstance();
		if (c == MetroNavigator.SEARCH_CMD) { 
			// Both sides are uppercased, so the match ignores case.
			String prefix = getString().toUpperCase();
			int n = list.size();
			for (int i = 0; i < n; i++) { 
				if (list.getString(i).toUpperCase().startsWith(prefix)) { 
					list.setSelectedIndex(i, true);
					Display.getDisplay(navigator).setCurrent(list);
					return;
				}
			}
			navigator.showError("Ничего не найдено");
		} else { 
			Display.getDisplay(navigator).setCurrent(list);
		}
	}
}
