/*
 * Plays battles through the harness as a player would: battle starts a stage, fireAt walks the
 * cursor with arrow presses and then presses FIRE, and told waits for the alert that a move
 * produces. The assertions read the board's terrain marks. Selecting a unit adds 10 to the cells
 * it can move to and 20 to the enemy cells it can attack, and the marks are cleared once it has
 * acted. The soft keys -6 and -7 open and close the battle menu, whose first entry ends the turn
 * and hands play to the computer.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// A battle as the player plays it: the map, the orders, the battle menu and the computer's turn
public class BattleJobsTest extends GameHarness {

    @Test
    public void everyStageStartsWithItsMapUnitsAndTurnCounter() {
        // Stages 1 to 11 each start at turn 1 with more than ten units. Painting with the unit
        // bars and the minimap on checks only that drawing every map does not throw.
        for (int stage = 1; stage <= 11; stage++) {
            BattleCanvas b = battle(stage);
            assertEquals(stage, b.stageNo);
            assertEquals(1, b.turn);
            assertTrue(b.units.size() > 10);
            b.showUnitBars = true;
            b.showMinimap = true;
            b.paint(Image.createImage(128, 128).getGraphics());
        }
    }

    @Test
    public void cursorScrollsTheViewAndTheStatusLineNamesTheTerrain() {
        BattleCanvas b = battle(1);
        cursorTo(b, 8, 1);
        assertEquals("军营", b.statusText);
        cursorTo(b, 9, 9);
        assertEquals("山地", b.statusText);
        b.paint(Image.createImage(128, 128).getGraphics());
    }

    @Test
    public void playerMovesAttacksResuppliesViewsDetailsAndTheTurnEndsByItself() {
        BattleCanvas b = battle(1);
        fireAt(b, 2, 6);                      // 李典, foot soldiers
        assertEquals(10, b.terrain[3][6]);    // a move cell
        assertEquals(20, b.terrain[2][7]);    // 张辽 in reach
        fireAt(b, 3, 6);
        // A unit's index and type fields hold its x and y, so after the move 李典 stands at (3, 6).
        // An actionState of 2 marks him as done, and his move cell has gone back to its base code
        // 0.
        assertEquals(3, unit(b, 4).index);
        assertEquals(2, unit(b, 4).actionState);
        assertEquals(0, b.terrain[3][6]);

        place(b, 9, 3, 7);                    // 糜竺 beside 张辽
        // Selecting 张辽 and firing on the marked enemy cell attacks at once. The result comes as an
        // alert, and 张辽 is then done.
        fireAt(b, 2, 7);
        fireAt(b, 3, 7);
        told("张辽攻击糜竺");
        assertTrue(unit(b, 9).troops < 100);
        assertEquals(2, unit(b, 2).actionState);

        unit(b, 1).troops = 50;               // 于禁 resupplies 许褚
        // 于禁 at (2, 8) fires at 许褚, an own unit, so he resupplies instead of attacking: 50 troops
        // become 70, and 于禁 is left with one supply.
        fireAt(b, 2, 8);
        fireAt(b, 1, 7);
        assertEquals(70, unit(b, 1).troops);
        assertEquals(1, unit(b, 3).supplyCount);
        assertEquals(2, unit(b, 3).actionState);

        // A second FIRE on 曹操's cell shows a details alert, and so does a single FIRE on an enemy.
        fireAt(b, 1, 8);
        fireAt(b, 1, 8);
        told("将领：曹操");
        fireAt(b, 3, 7);
        told("将领：糜竺");

        // With unit 0 marked done, 许褚's move is the last action left, so the turn ends without the
        // menu. The counter reaches 2 and 许褚's actionState is back to 0.
        unit(b, 0).actionState = 2;
        fireAt(b, 1, 7);                      // 许褚, the last to act, moves out of reach
        fireAt(b, 0, 6);
        assertEquals(2, b.turn);
        assertEquals(0, unit(b, 1).actionState);
    }

    @Test
    public void lastMoveEndsTheTurnAndTheComputerActsOnAnUnmarkedMap() {
        BattleCanvas b = battle(1);
        for (int i = 0; i < 4; i++) {
            // Marking the first four units done makes 李典's move the one that ends the turn.
            unit(b, i).actionState = 2;
        }
        fireAt(b, 2, 6);
        fireAt(b, 3, 6);
        assertEquals(2, b.turn);
        // 刘备 starts at (8, 3), so finding him elsewhere shows that the computer moved.
        assertFalse(unit(b, 5).index == 8 && unit(b, 5).type == 3);   // 刘备 moved
    }

    @Test
    public void battleMenuAndShortcutKeys() {
        BattleCanvas b = battle(1);
        // -6 opens the battle menu, and FIRE on its first entry ends the turn at once.
        b.keyPressed(-6);
        press(b, Canvas.FIRE);
        assertEquals(2, b.turn);
        b.keyPressed(-6);
        press(b, Canvas.DOWN);
        // With the menu open on the second entry, -6 also picks it, and that entry reports the
        // turn limit of 20.
        b.keyPressed(-6);
        told("限制回合数:20");
        b.keyPressed(-6);
        press(b, Canvas.DOWN);
        press(b, Canvas.DOWN);
        press(b, Canvas.FIRE);
        assertTrue(b.showUnitBars);
        // 42 is the '*' key code and 48 the '0' key. Both toggle the unit bars directly, just as
        // 35, the '#' key, toggles the minimap.
        b.keyPressed(42);
        assertFalse(b.showUnitBars);
        b.keyPressed(48);
        assertTrue(b.showUnitBars);
        place(b, 4, 2, 2).troops = 50;        // 李典 at half his cap: the bar is 9 of 19 px
        Image screen = Image.createImage(128, 128);
        b.paint(screen.getGraphics());
        int[] bar = new int[2];
        screen.getRGB(bar, 0, 1, 49, 42, 1, 1);
        screen.getRGB(bar, 1, 1, 50, 42, 1, 1);
        assertEquals(0xff0000, bar[0] & 0xffffff);
        assertEquals(0xffffff, bar[1] & 0xffffff);
        b.keyPressed(-6);
        press(b, Canvas.UP);
        press(b, Canvas.UP);
        press(b, Canvas.FIRE);
        assertTrue(b.showMinimap);
        b.keyPressed(35);
        assertFalse(b.showMinimap);
        b.keyPressed(-6);
        // -7 closes the menu without choosing anything.
        b.keyPressed(-7);
        assertFalse(b.menuOpen);
        b.keyPressed(-6);
        press(b, Canvas.UP);
        // UP then FIRE picks the entry that leaves the battle for the stage list.
        press(b, Canvas.FIRE);
        shown(LevelSelectMenu.class);
    }

    @Test
    public void computerTurnWithPlayerUnitsInReachAttacksAndShowsItsMessagesLater() {
        BattleCanvas b = battle(1);
        place(b, 6, 3, 7);                    // 关羽 two steps from 李典
        b.keyPressed(-6);
        press(b, Canvas.FIRE);
        assertEquals(2, b.turn);
        // The computer's turn runs inside the menu's end-turn: 关羽 hits 李典 and the board highlights
        // id 5. No alert is up yet, because the attack message is shown afterwards.
        assertTrue(unit(b, 4).troops < 100);
        assertTrue(b.showHighlights);
        assertTrue(b.highlightIds.contains(new Integer(5)));
        assertFalse(game.display.getCurrent() instanceof Alert);
        told("关羽攻击李典");
        for (int turn = 3; turn < 12; turn++) {
            // Calling endTurn directly runs the computer side and advances the counter by one each
            // time, up to turn 11.
            b.endTurn();
            assertEquals(turn, b.turn);
        }
    }

    @Test
    public void computerUnitWithSupplyButNoAllyInReachDoesNotResupply() {
        BattleCanvas b = arena(1);
        // With no ally near, the computer's turn leaves 刘备's 3 supply untouched.
        place(b, 5, 4, 2).maxTroops = 40;     // 刘备 alone, 3 supply, a cap of 400 men
        b.keyPressed(-6);
        press(b, Canvas.FIRE);
        assertEquals(2, b.turn);
        assertEquals(3, unit(b, 5).supplyCount);
    }
}
