/*
 * Fixed string keys for grouping game objects, such as terrain, player, enemies, triggers and
 * projectiles. Using these constants keeps each spelling in one place.
 */
package de.torritro.siege.xghost;

public class ColGroups {
    public static final String TERRAIN = "terrain";
    public static final String PLAYER = "player";
    public static final String ENEMIES = "enemies";
    public static final String TRIGGER = "trigger";
    /**
     * This value contains a space, unlike the others, so string comparisons must match it exactly.
     */
    public static final String TRIGGER_CHECK_POINT = "check point";
    public static final String IGNORE_TERRAIN = "ignore_terrain";
    public static final String PROJECTILE = "projectile";
    public static final String TARGET = "target";
    public static final String REAPER = "reaper";
    public static final String ENEMY_ZAPPER = "ezapper";

}
