package com.valnenex.game.sdk;

/**
 * Player data the game hands to the user plugin through submitExtraData.
 */
public class DywUserExtraData {
}
