package blackout;

import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * The window shown when the plugin starts: a read-only guide to the /cornycraft commands.
 * Closing it disposes of the window alone; the server keeps running.
 */
public class CornyCraftGuide extends JFrame{
	public CornyCraftGuide() {
		super("CornyCraft Guide");
		JTextArea guide = new JTextArea(
				"/cornycraft reload - puts the config back to its defaults\n"
				+ "/cornycraft help - shows the help topics: blackout and chest\n\n"
				+ "/cornycraft help blackout:\n"
				+ "  start - starts the blackout game\n"
				+ "  setblackout - sets blackout spawn\n"
				+ "  join - joins blackout game\n"
				+ "  leave - leaves blackout game\n\n"
				+ "/cornycraft help chest:\n"
				+ "  add <item from your inventory> - transfers <item> right into your ender chest\n"
				+ "  remove <item from your enderchest> - transfers <item> right into your inventory\n");
		guide.setEditable(false);
		add(guide);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}
}
