package de.torritro.siege.xghost.actors.ui;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.model.Actor;
import de.torritro.siege.ui.elements.Label;
import de.torritro.siege.xghost.config.Configuration;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.io.IOException;
import java.io.InputStream;

/**
 * Timer-UI-Element, das an die Ecke gesetzt wird und die Zeit bis zur aktuellen Zeit anzeigt.
 */
public class Timer implements Actor, Drawable{

	/**
	 * Zeit, zu der die Uhr gestartet worden ist
	 */
	long start;
	
	/**
	 * Label, das die Uhr darstellt
	 */
	Label label;
	
	/**
	 * Ist auf true, wenn der Timer laeuft
	 */
	boolean running = false;
	
	/**
	 * Erzeugt einen neuen Timer, der aber nicht gleich laeuft
	 */
	public Timer() {
		label = new Label("Time: 0", 0, 0);
		Font font = null;
		try (InputStream in = getClass().getResourceAsStream("/MagicMedieval.ttf")) {
			// Loaded from the classpath. A missing or invalid font ends the program with exit code
			// -1. createFont leaves the stream open, so the try closes it.
			font = Font.createFont(Font.TRUETYPE_FONT, in);
			font = font.deriveFont(Font.PLAIN, 20f);
		} catch (FontFormatException | IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}
		label.setFont(font);	
	}

	/**
	 * Startet den Timer
	 */
	public void start() {
		start = System.currentTimeMillis();
		running = true;
	}
	
	/**
	 * @return Die vergangene Zeit seit dem Start des Timers
	 */
	public long getTime() {
		return System.currentTimeMillis()-start;
	}
	
	@Override
	public void update() {
		// Without an explicit start, the clock begins at the first update.
		if(!running) start();
		// 83,456 ms gives 1 minute, 23 seconds and 4 tenths.
		long minutes = getTime()/(60000);
		long seconds = getTime()/1000%60;
		long millis = getTime()%1000/100;
		String milliString = millis+"";
		// millis is a single digit 0-9, so two zeros are always appended. 4 tenths shows as "1'
		// 23.400''".
		if(milliString.length() < 3) {
			for(int i = milliString.length(); i < 3; i++) milliString += "0"; 
		}
		label.setText(minutes + "' " + seconds + "." + milliString + "''");
	}

	@Override
	public void draw(Graphics2D g) {
		// Right-aligned 40 px from the camera edge. The width depends on the current text, so it
		// is measured each frame.
		int width = label.getWidth(g);
		label.setX(Configuration.CAM_WIDTH-width-40);
		label.setY(30);
		
		label.draw(g);
	}

}
