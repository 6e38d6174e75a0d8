/*
 * Entry MIDlet whose getGame factory builds the Game1942Main bound to it.
 */
package unnamed;

import com.synorex.midp.CapcomMIDlet;

public class Game1942 extends CapcomMIDlet
{
    protected final Game1942Main getGame() { return new Game1942Main(this); }
}
