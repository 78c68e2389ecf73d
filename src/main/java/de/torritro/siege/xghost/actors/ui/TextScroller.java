package de.torritro.siege.xghost.actors.ui;

import de.torritro.siege.model.Game;
import de.torritro.siege.model.PositionedDrawable;
import de.torritro.siege.ui.elements.Label;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein Overlay-Element, das Text in Label schreibt und automatisch umbricht (auf Wortebene).
 */
public class TextScroller implements PositionedDrawable {

	/**
	 * Der Text, der dargestellt werden soll.
	 */
	String text;
	
	/**
	 * Die Beiden Positionscounter, die es ermöglichen, für die Engine bei der letzten linie
	 * in der darstellbarer Höhe stehen zu bleiben - Position innerhalb einer Zeile als auch Zeile
	 */
	int renderPos = 0;
	int renderLine = 0;
	
	/**
	 * Ist auf true, wenn der Scroller pausiert und auf einen Tastendruck wartet
	 */
	boolean renderPause = false;
	
	/**
	 * Ist auf true, wenn der scroller komplett fertig ist und aus der Engine entfernt werden kann
	 */
	boolean done = false;
	
	/**
	 * Ist auf true, wenn der Scroller alle Zeilen ausgegeben hat
	 */
	boolean almostDone = false;
	
	/**
	 * Wie viele Linien von Text auf dem Scroller angezeigt werden sollen
	 */
	int lines;
	
	/**
	 * Textbreite für einen Umbruch
	 */
	int width;
	
	
	/**
	 * Position des Scrollers
	 */
	int x, y;
	
	/**
	 * Liste von Labels, unter die der gesamte Text aufgeteilt wird
	 */
	List<Label> labels = new ArrayList<>();
	
	/**
	 * Liste von Strings, die die Zeilen darstellen
	 */
	List<String> textLines = new ArrayList<>();
	
	/**
	 * true, wenn die Labels beim nächsten Zeichnen positioniert werden müssen
	 */
	boolean positionLabels = true;
	
	/**
	 * true, wenn der Text beim Zeichnen wieder neu umgebrochen werden muss
	 */
	boolean resplit = true;
	
	/**
	 * Erzeugt einen neuen TextScroller an der angegebenen (linken oberen !) Ecke, der die maximale
	 * Breite aWidth und die maximale Anzahl von Zeilen aLines hat
	 * @param aX x-Koordinate, %linke! Ecke% des Scroll-Feldes
	 * @param aY y-Koordinate, %obere! Ecke% des Scroll-Feldes
	 * @param aWidth Textbreite
	 * @param aLines Parallel anzuzeigende Zeilen (kann nicht veändert werden)
	 */
	public TextScroller(int aX, int aY, int aWidth, int aLines) {
		lines = aLines;
		width = aWidth;
		x = aX;
		y = aY;
		// One label per visible line. Their y is set on first draw, because font height needs a
		// Graphics2D.
		for(int i = 0; i < lines; i++) {
			labels.add(new Label("", aX, 0));
			labels.get(i).setColor(Color.WHITE);
		}
		// The game stays paused while the scroller is shown. draw resumes it once the text is
		// done.
		Game.getGame().stopActing();
	}
	
	/**
	 * Erzeugt einen neuen TextScroller wie oben, dessen Labels die Schrift aFont verwenden
	 * @param aX x-Koordinate des Scroll-Feldes
	 * @param aY y-Koordinate des Scroll-Feldes
	 * @param aWidth Textbreite
	 * @param aLines Parallel anzuzeigende Zeilen (kann nicht veändert werden)
	 * @param aFont Schrift der Labels
	 */
	public TextScroller(int aX, int aY, int aWidth, int aLines, Font aFont) {
		this(aX, aY, aWidth, aLines);
		for(Label act : labels) {
			act.setFont(aFont);
		}
	}
	
	
	/**
	 * Positioniert die Labels untereinander ab y, im Abstand der Schrifthöhe.
	 * Wird nur ausgeführt, wenn positionLabels=true ist, was setText setzt.
	 */
	protected void positionLabels(Graphics2D g) {
		// Row spacing comes from the font of the given Graphics context.
		int height = g.getFontMetrics().getHeight();
		for(int i = 0; i < lines; i++) {
			labels.get(i).setY(y+i*height);
		}
		positionLabels = false;
	}
	
	/**
	 * Teilt den Text wortgerecht auf
	 */
	protected void resplit(Graphics2D g) {
		textLines.clear();
		int lastEnd = 0;
		int currentStart = 0;
		int currentLine = 0;
		String currentSplit = "";
		for(int i = 0; i < text.length(); i++) {
			// lastEnd always equals currentStart here, so this is text from currentStart up to but
			// not including i.
			currentSplit = text.substring(currentStart, currentStart+i-lastEnd);
			int length = g.getFontMetrics().stringWidth(currentSplit);
			if(length > width) {
				// The break would fall inside a word, so the line is cut back to its last space.
				if(currentSplit.charAt(currentSplit.length()-1) != ' ' && text.charAt(i) != ' ') {
					int spaceIndex = currentSplit.lastIndexOf(" ");
					// A single word wider than width cannot be broken, also when the only space
					// is the one the line starts with.
					if(spaceIndex <= 0) {
						throw new IllegalStateException("Gave a TextScroller a text"
								+ " with a word that dod not fit into a line");
					}
					textLines.add(currentSplit.substring(0, spaceIndex));
					// The next line starts at that space. The loop's i++ then continues one
					// character past it.
					currentStart+=spaceIndex;
					lastEnd=currentStart;
					i=currentStart;
					currentLine++;
				}else {
					textLines.add(currentSplit);
					currentStart=i;
					lastEnd=i;
					currentLine++;
				}
			}
		}
		
		// The remainder is always added as the last line. Empty text yields one empty line.
		textLines.add(text.substring(currentStart));
		
		resplit = false;
	}
	
	/**
	 * Setzt den Text; er wird beim nächsten Zeichnen neu aufgeteilt
	 * @param aText Text
	 */
	public void setText(String aText) {
		this.text = aText;
		resplit = true;
		positionLabels = true;
	}
	
	/**
	 * Löscht den Text aller Labels.
	 */
	public void emptyText() {
		for(Label act : labels) {
			act.setText("");
		}
	}

	/**
	 * Resettet die TextScroller-Engine
	 */
	public void reset() {
		renderPos = 0;
		renderLine = 0;
		renderPause = false;
		done = false;
		almostDone = false;
	}

	@Override
	public void draw(Graphics2D g) {
		// Splitting and positioning wait for draw because both need font metrics.
		if(resplit) resplit(g);
		if(positionLabels) positionLabels(g);
		
		if(renderPause && !done) {
			// On the last page, the prompt is appended once. A later C press then finishes the
			// scroller.
			if(almostDone && !labels.get(labels.size()-1).getText().endsWith("(Press C)")) {
				labels.get(labels.size()-1).setText(labels.get(labels.size()-1).getText() + " (Press C)");
			}else if(almostDone && Game.getGame().getBoard().keyDown(KeyEvent.VK_C)) {
				done = true;
			// C clears the page and resumes typing on the first label.
			}else if(Game.getGame().getBoard().keyDown(KeyEvent.VK_C)) {
				emptyText();
				renderPause = false;
			}
		}
		
		// Typewriter effect: one more character per draw.
		if(!renderPause && !done) {
			// Line numbers wrap onto the fixed labels. With 3 labels, line 4 reuses label 0.
			labels.get(renderLine%lines).setText(textLines.get(renderLine).substring(0, renderPos));
			
			if(renderPos == textLines.get(renderLine).length()) {
				renderLine++;
				renderPos = 0;
				// After the final line the scroller pauses for good and waits for the closing C.
				if(renderLine == textLines.size()) {
					renderPause = true;
					almostDone = true;
				}
				// A full page (every `lines` lines) pauses with a prompt until C is pressed.
				if(renderLine%lines == 0 || done) {
					labels.get(lines-1).setText(labels.get(lines-1).getText() + " (Press C)");
					renderPause = true;
				}
			}else {
				renderPos++;
			}
		}
		
		for(Label act : labels) {
			act.draw(g);
		}
		
		// Resumes the game and removes this overlay; the scroller is then finished.
		if(done) {
			Game.getGame().act();
			Game.getGame().getBoard().removeOverlay(this);
		}
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setX(float aX) {
		x = (int) aX;
	}

	@Override
	public void setY(float aY) {
		y = (int) aY;
	}
}
