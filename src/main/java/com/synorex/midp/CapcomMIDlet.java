/*
 * Provides the application lifecycle for the game: on construction it builds the canvas and hands
 * it the game supplied by a subclass. On the first start it shows the canvas and starts the
 * game-loop thread. doExit drops the canvas and ends the application.
 */
package com.synorex.midp;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.Game1942Main;

public abstract class CapcomMIDlet extends MIDlet {

	private CapcomCanvas canvas;

	//-------------------------------------------------------------------------

	protected abstract Game1942Main getGame();

	//-------------------------------------------------------------------------

	public CapcomMIDlet() {
		// getGame runs during this constructor, before the subclass's own field initialisers and
		// constructor body have run.
		canvas = new CapcomCanvas(this);
		canvas.init(getGame());
	}

	//-------------------------------------------------------------------------

	//prevent duplicate calling to startApp()
	private boolean hasRun;

	/**
	 * Called when game started/resumed after being paused
	 *
	 */
	protected void startApp() throws MIDletStateChangeException {
		// startApp is called again after every resume from pause; the flag keeps a second game
		// thread from starting.
		if (!hasRun) {
			hasRun = true;
			Display.getDisplay(this).setCurrent(canvas);
			// Start game thread
			new Thread(canvas).start();
		}
	}

	//-------------------------------------------------------------------------

	protected void pauseApp() {
	}

	//-------------------------------------------------------------------------

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
	}

	//-------------------------------------------------------------------------

	// Releases the canvas and exits the MIDlet
	public final void doExit() {
		try {

			canvas = null;
			// destroyApp is called first and notifyDestroyed after it, because notifyDestroyed
			// does not invoke destroyApp.
			destroyApp(true);
			notifyDestroyed();
		} catch (MIDletStateChangeException e) {
			// Shouldn't happen
		}
	}
}
