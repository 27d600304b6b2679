/*
 * MIDlet lifecycle: the constructor gets the Display and builds one SantaCanvas, startApp makes
 * that canvas current and starts its game, and destroyApp tells the platform the MIDlet has ended.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet entry point: shows the game canvas and starts it.
 */
public class Entry extends MIDlet {
	public Display display;
	
	private SantaCanvas screen;
	
	/**
	 * Static handle to the most recently constructed MIDlet, assigned in the constructor.
	 */
	public static Entry instance;
	
	public Entry() {
		display = Display.getDisplay(this);
		screen = new SantaCanvas(false);
		instance = this;
	}

	protected final void startApp() throws MIDletStateChangeException {
		display.setCurrent(screen);
		screen.startGame();
	}

	protected final void pauseApp() {

	}

	protected final void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
