package de.torritro.siege.xghost.config;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Klasse für alle Konstanten
 */
public class Configuration {
	   
	/**
	 * Anzahl von logischen Frames pro zweiter
	 */
	public static final int FPS = 30;

	/**
	 * Skalierung der Grafik
	 */
	public static final float SCALING = 1f;
	
	/**
	 * Bildschirmhoehe
	 */
	public static final int SCREEN_HEIGHT = 786;

	/**
	 * Bildschirmbreite
	 */
	public static final int SCREEN_WIDTH = 1024;

	/**
	 * Größe des Spielfensters
	 */
	public static final int CAM_HEIGHT = 786;
	/**
	 * LivesUI and Timer align to this width from the right.
	 */
	public static final int CAM_WIDTH = 1024;
	
	//Schadensimmunität
	/**
	 * Zeit in Frames, in der man keinen Schaden bekommt
	 */
	public static final int DAMAGE_IMMUNITY_TIME = 10;
	 
	//Bewegungskonstanten
	/**
	 * Gravitation in x-Richtung
	 */
	public static final float GRAVITATION_X = 0;

	/**
	 * Gravitation in y-Richtung, in Pixel pro Sek.
	 */
	public static final float GRAVITATION_Y = 60;

	/**
	 * Geschwindigkeit Sensenmann.
	 */
	public static final float REAPER_SPEED = 100;
	public static final float BLOB_SPEED = 10;
	public static final float KNOFENSA_SPEED = 0;
	public static final float ROCKY_SPEED= 30;
	public static final float WISP_SPEED= 50;
	
	
	//Leben der Gegner
	/**
	 * Leben des Sensendmanns 
	 */
	public static final int REAPER_LIFE = 1;
	/**
	 * Leben von On Blo
	 */
	public static final int BLO_LIFE = 10;
	/**
	 * Leben von Kn(o)fensa
	 */
	public static final int KNOFENSA_LIFE = 8;
	/**
	 * Leben von Rocky Ropps
	 */
	public static final int ROCKY_LIFE = 16;
	/**
	 * Leben von Wobbie WIsp
	 */
	public static final int WISP_LIFE = 8;
	
	//Damage von den projectiles
	public static final int BLOP_PROJECTILE_DAMAGE = 6;
	/**
	 * Damage is in health points. HealthBar shows two points per heart, so 6 takes three hearts.
	 */
	public static final int KNOFENSA_PROJECTILE_DAMAGE = 6;
	public static final int ROCKY_PROJECTILE_DAMAGE = 6;
	/**
	 * 2 points is one full heart.
	 */
	public static final int WISP_PROJECTILE_DAMAGE = 2;
	public static final float TUTORIAL_WISP_DAMAGE = 1;
	
	//Die Lebenszeit der Projektiles in Frames
	public static final int BLOP_PROJECTILE_FRAMES_TO_LIVE = 10 * FPS;
	/**
	 * Frame lifetimes are seconds times FPS 30. 7 * 30 is 210 frames, 7 seconds.
	 */
	public static final int KNOFENSA_PROJECTILE_FRAMES_TO_LIVE = 7 * FPS;
	public static final int ROCKY_PROJECTILE_FRAMES_TO_LIVE = 6 * FPS;
	public static final int WISP_PROJECTILE_FRAMES_TO_LIVE = 3 * FPS;
	
	//Zeit zwischen den Schüssen der Gegner in Frames
	public static final int BLOP_PROJECTILE_CD = 30;
	/**
	 * Cooldowns are frames. 21 frames at FPS 30 is 0.7 seconds.
	 */
	public static final int KNOFENSA_PROJECTILE_CD = 21;
	public static final int ROCKY_PROJECTILE_CD = 39;
	public static final int WISP_PROJECTILE_CD = 9;
	
	//die Speeds der Projektiles in Pixeln pro Sekunde
	public static final float BLOP_PROJECTILE_SPEED = 10 * FPS;
	/**
	 * These speeds are pixels per second. 20 * 30 for the wisp is 600 px/s.
	 */
	public static final float KNOFENSA_PROJECTILE_SPEED = 500f;
	public static final float ROCKY_PROJECTILE_SPEED = 200f;
	public static final float WISP_PROJECTILE_SPEED = 20 * FPS;
	
	/**
	 * Geschwindigkeit mit der der Spieler springt
	 */
	public static final float JUMP_SPEED = 800;
	
	/**
	 * Geschwindigkeit mit dem der Spieler aus einem Sprungpad gestreut wird, in Pixeln pro Sek.
	 */
	public static final float JUMP_PAD_BASE_SPEED = 1280;
	
	/**
	 *Faktor, um den die Pads den Spieler zusätzlich schleudern. 
	 */
	public static final float JUMP_PAD_MULTILPLIKATIOR_SPEED = 80;
	
	/**
	 * Das Leben mit dem Spieler startet
	 */
	public static final int DEFAULT_LIFE = (int) (50e6);
	
	/**
	 * Die Geisterenergie
	 */
	public static final int DEFAULT_SPIRIT_ENERGY = 50000000;
	
	//Environment Knowledge
	
	/**
	 * Distanz in Pixeln für die Sichtweite der AI
	 */
	public static final int AI_SIGHT_LENGTH = 600;
	
	/**
	 * Distanz in Pixeln, in welcher die KI dem Spieler hinterherläuft.
	 */
	public static final int AI_CHASE_DISTANCE = 800;
	
	/**
	 * Vertikale Distanz in Pixeln, um dem Spieler hinterher zu laufen
	 */
	public static final float AI_CHASE_HEIGHT= 100;
	
	/**
	 * Zeit (in Frames), bis die AI die Verfolgung einstellt
	 */
	public static final float AI_STOP_CHASE_TIME = 75;
	
	/**
	 * Counterpart of AI_STOP_CHASE_TIME for the reaper. 30 against 75 means the reaper gives up
	 * sooner.
	 */
	public static final float REAPER_STOP_CHASE_TIME = 30;
	
	public static final float REAPER_CHASE_SPEED = 250;
	
	
	//Hintergrund
	
	/**
	 * Skalierung des Hintergrunds relativ zur eigentlichen Kameraposition beim Parralax Effekt in x-Dimension
	 */
	public static final float PARRALAX_EFFECT_SCALE_X = 2f;
	
	/**
	 * Skalierung des Hintergrunds relativ zur eigentlichen Kameraposition beim Parralax Effekt in y-Dimension
	 */
	public static final float PARRALAX_EFFECT_SCALE_Y= 1.3f;
	
	/**
	 * LevelOffset, damit bei X==0 und Y==0 das Bild mittig liegt
	 */
	public static final int PARALAX_EFFECT_OFFSET_X = -500;
	
	/**
	 * LevelOffset, damit bei X==0 und Y==0 das Bild mittig liegt
	 */
	public static final int PARALAX_EFFECT_OFFSET_Y = -900;
	
	
	//Tastenbelegungen
	
	/**
	 * Enum für alle Tastenbelegungen
	 */
	public enum Keys {
		/**
		 * Keyboard bindings. Change a binding only here, since callers read the code through
		 * getKey.
		 */
		JUMP_KEY(KeyEvent.VK_SPACE), LEFT_KEY(KeyEvent.VK_A), RIGHT_KEY(KeyEvent.VK_D), POSSESSION_KEY(KeyEvent.VK_R),
		RESTART_KEY(KeyEvent.VK_BACK_SPACE), INTERACT_KEY(KeyEvent.VK_E);
		
		/**
		 * Private, yet reachable from getKey because the enum is nested in this class.
		 */
		private int keyCode;
		Keys(int keyCode) {
			this.keyCode = keyCode;
		}	
	}
	
	public enum MouseKeys{
		/**
		 * BUTTON1 is the primary and BUTTON3 the secondary mouse button in AWT numbering.
		 */
		FIRE_KEY(MouseEvent.BUTTON1), POSSESS_KEY(MouseEvent.BUTTON3);
		
		private int keyCode;
		MouseKeys(int keyCode) {
			this.keyCode = keyCode;
		}
	}
	
	/**
	 * Lasst die aktuelle Taste für eine bestimmte Aktion ausfindig machen
	 * @param k Zu findende Taste
	 * @return Gefundene Taste für k
	 */
	public static int getKey(Keys k) {
		return k.keyCode;
	}
	
	/**
	 * Mouse counterpart of getKey.
	 */
	public static int getMouseKey(MouseKeys k) {
		return k.keyCode;
	}
	
}
