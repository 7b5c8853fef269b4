/*
 * One MIDlet serves every test in the JVM: the static block starts it through Headless and keeps
 * it in game. The helpers find screens by polling the display, not by waiting on events. shown and
 * showing return only a screen different from the last one they returned, so a test that expects
 * two screens of one kind in a row needs two instances. battle, arena, unit and place set up
 * boards, while press, cursorTo, fireAt and told play them by keys and read the alerts.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

// Starts the MIDlet in MicroEmulator's Headless once per test JVM and drives it as a player would
class GameHarness {
    static guanduB2 game;
    static Displayable last;

    static {
        start();
    }

    /**
     * Starts Headless only while game is null, with an in-memory record store, the system class
     * loader and a resizable 128 by 128 device running guanduB2.
     */
    static guanduB2 start() {
        if (game == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                                        "--resizableDevice", "128", "128", "guanduB2"});
            game = (guanduB2) MIDletBridge.getCurrentMIDlet();
        }
        return game;
    }

    // Waits for setCurrent, which MicroEmulator carries out on its own thread, to show a new screen
    static Displayable shown(Class kind) {
        // 200 polls of 25 ms each, about five seconds.
        Displayable d = showing(kind, 200);
        if (d == null) {
            fail("not shown: " + kind.getName() + ", shown: " + game.display.getCurrent());
        }
        return d;
    }

    static Displayable showing(Class kind, int tries) {
        for (int i = 0; i < tries; i++) {
            Displayable d = start().display.getCurrent();
            // Skipping last keeps a screen that was returned before from counting again.
            if (kind.isInstance(d) && d != last) {
                last = d;
                return d;
            }
            sleep(25);
        }
        return null;
    }

    static MenuCanvas title() {
        start().showTitle();
        return (MenuCanvas) shown(MenuCanvas.class);
    }

    // Opens the title menu and picks an entry with DOWN and FIRE
    static void pick(int entry) {
        MenuCanvas title = title();
        // -6 opens the title menu, and entries are counted down from the first one.
        title.keyPressed(-6);
        for (int i = 0; i < entry; i++) {
            press(title, Canvas.DOWN);
        }
        press(title, Canvas.FIRE);
    }

    static void clearStore() {
        try {
            RecordStore.deleteRecordStore("gdlib");
        } catch (Exception e) {
            // nothing saved yet
        }
    }

    static PixelPoint hero(int i) {
        // heroes holds PixelPoint values, which VictoryTest reads as a hero's recorded power in x
        // and troop cap in y.
        return (PixelPoint) game.heroes.elementAt(i);
    }

    // An earlier battle's delayed messages may still be showing as alerts, and MicroEmulator can
    // return from one alert to another and lose the new board: the stage is then started again
    static BattleCanvas battle(int stage) {
        // Up to four starts, each polled 80 times, about two seconds. Only the board held in
        // game.gameboard counts, which rules out an older board.
        for (int i = 0; i < 4; i++) {
            start().startStage(stage);
            if (showing(BattleCanvas.class, 80) == game.gameboard) {
                return game.gameboard;
            }
        }
        fail("stage not shown: " + stage + ", shown: " + game.display.getCurrent());
        // fail throws, so this return is never reached.
        return null;
    }

    // A battle on plain ground with every unit parked along the bottom rows, out of the way
    static BattleCanvas arena(int stage) {
        BattleCanvas b = battle(stage);
        // The map is square, so terrain.length serves as both its width and its height.
        int n = b.terrain.length;
        for (int x = 0; x < n; x++) {
            for (int y = 0; y < n; y++) {
                b.terrain[x][y] = 0;
                b.originalTerrain[x][y] = 0;
            }
        }
        for (int i = 0; i < b.units.size(); i++) {
            // Unit i goes to column i % n on row n - 1 - i / n; for a side of 12, unit 13 lands at
            // (1, 10).
            place(b, i, i % n, n - 1 - i / n);
        }
        return b;
    }

    static UnitTemplate unit(BattleCanvas b, int i) {
        return (UnitTemplate) b.units.elementAt(i);
    }

    static UnitTemplate place(BattleCanvas b, int i, int x, int y) {
        // index holds the x of a unit's cell and type holds its y.
        unit(b, i).index = x;
        unit(b, i).type = y;
        return unit(b, i);
    }

    static void press(MenuCanvas c, int gameAction) {
        // getKeyCode turns a game action into the device key code that keyPressed expects.
        c.keyPressed(c.getKeyCode(gameAction));
    }

    static void press(BattleCanvas c, int gameAction) {
        c.keyPressed(c.getKeyCode(gameAction));
    }

    // Moves the cursor to map cell (x, y) with the arrow keys
    static void cursorTo(BattleCanvas b, int x, int y) {
        // terrain.length presses each of LEFT and UP bring the cursor to (0, 0) from any cell,
        // since it stops at the map edge.
        for (int i = 0; i < b.terrain.length; i++) {
            press(b, Canvas.LEFT);
            press(b, Canvas.UP);
        }
        for (int i = 0; i < x; i++) {
            press(b, Canvas.RIGHT);
        }
        for (int i = 0; i < y; i++) {
            press(b, Canvas.DOWN);
        }
    }

    static void fireAt(BattleCanvas b, int x, int y) {
        cursorTo(b, x, y);
        press(b, Canvas.FIRE);
    }

    // Waits for an alert that says the given text
    static void told(String text) {
        // 200 polls of 25 ms each. Only the text of the current Alert counts, so a message that
        // came and went is missed.
        for (int i = 0; i < 200; i++) {
            Displayable d = start().display.getCurrent();
            if (d instanceof Alert && ((Alert) d).getString().indexOf(text) >= 0) {
                return;
            }
            sleep(25);
        }
        fail("not told: " + text);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
