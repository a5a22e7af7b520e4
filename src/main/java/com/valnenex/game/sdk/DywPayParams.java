package com.valnenex.game.sdk;

/**
 * Order data the game hands to the pay plugin through pay.
 */
public class DywPayParams {
}
