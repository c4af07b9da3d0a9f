/*
 * Declares an empty final class with no members or behavior.
 */
package com.drasatix.dancing.smash.game.tiles.circles.beat.piano.rhythm.hop;

public final class PlaceholderHolder {
}
