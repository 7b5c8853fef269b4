/*
 * Picks the quit entry from the title and exits, then checks that MicroEmulator no longer reports
 * this MIDlet as current. GameHarness still holds the ended MIDlet in game, so start would not
 * launch a new one.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertNotSame;

// Leaving the game from the quit screen ends the MIDlet
public class QuitTest extends GameHarness {

    @Test
    public void quitScreenExitCommandEndsTheMidlet() {
        start();
        MenuCanvas title = (MenuCanvas) shown(MenuCanvas.class);
        title.keyPressed(-6);
        // UP wraps to the quit entry, and -6 picks it.
        title.keyPressed(title.getKeyCode(javax.microedition.lcdui.Canvas.UP));
        title.keyPressed(-6);
        MainMenuScreen quit = (MainMenuScreen) shown(MainMenuScreen.class);
        quit.commandAction(quit.exitCommand, quit);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == game; i++) {
            sleep(25);
        }
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
