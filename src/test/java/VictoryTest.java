/*
 * Ends battles by leaving one enemy beside a player unit and attacking it. It then checks what
 * checkVictory reports and what a win changes: currentStage, progress, the heroes and the saved
 * store. checkVictory returns 0 while the battle goes on, 1 for a win and 2 for a loss.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// How a battle ends, and what a victory unlocks, records and saves
public class VictoryTest extends GameHarness {

    // Leaves one enemy, unit i, with one man beside the player's unit at (x, y)
    static void lastEnemyBeside(BattleCanvas b, int i, int x, int y) {
        for (int j = 0; j < b.units.size(); j++) {
            // Side 1 is the enemy, and every enemy except i is marked defeated.
            if (unit(b, j).side == 1) {
                unit(b, j).defeated = j != i;
            }
        }
        // With one man left, any hit defeats the unit.
        place(b, i, x + 1, y).troops = 1;
    }

    @Test
    public void winningTheNewestStageUnlocksTheNextRecordsTheHeroesAndSaves() {
        game.currentStage = 1;
        BattleCanvas b = battle(1);
        b.turn = 7;
        lastEnemyBeside(b, 10, 2, 7);
        fireAt(b, 2, 7);                      // 张辽 attacks
        fireAt(b, 3, 7);
        // Winning stage 1 while it is the newest unlocks stage 2. The win stores turn 7 in
        // progress[0] and records 张辽's power and cap in hero 4.
        assertEquals(2, ((LevelSelectMenu) shown(LevelSelectMenu.class)).size());
        assertEquals(2, game.currentStage);
        assertEquals(7, game.progress[0]);
        assertEquals(32, hero(4).x);
        assertEquals(105, hero(4).y);

        game.currentStage = 0;
        hero(4).x = 0;
        // loadData gives the same values back, so the win was saved.
        game.loadData();
        assertEquals(2, game.currentStage);
        assertEquals(32, hero(4).x);
    }

    @Test
    public void heroesAreRecordedFromTheirOwnUnitsAndOnlyOnAFirstWinAndAReplayKeepsTheUnlockedStages() {
        game.currentStage = 2;
        BattleCanvas b = battle(2);
        unit(b, 2).power = 50;                // 曹仁
        unit(b, 2).maxTroops = 130;
        lastEnemyBeside(b, 14, 0, 7);         // 许褚 wins it
        b.resolveAttack(4, 14);
        // 曹仁's power and cap go into hero 1, and hero 9 holds 许褚's power after his winning attack,
        // so each hero is recorded from his own unit.
        assertEquals(50, hero(1).x);
        assertEquals(130, hero(1).y);
        assertEquals(hero(9).x, unit(b, 4).power);

        game.currentStage = 3;
        b = battle(1);
        unit(b, 2).power = 99;                // 张辽
        lastEnemyBeside(b, 10, 2, 7);
        b.resolveAttack(2, 10);
        // Replaying stage 1 with stage 3 unlocked records no hero and keeps currentStage at 3.
        assertTrue(hero(4).x != 101);
        assertEquals(3, game.currentStage);   // the replay keeps stage 3 unlocked
    }

    @Test
    public void battleEndsOnAllEnemiesOutACommanderOrTheFirstUnitLostOrTheTurnLimit() {
        BattleCanvas b = battle(1);
        assertEquals(0, b.checkVictory());
        b.turn = 20;
        // The turn limit is 20: turn 20 still plays, and turn 21 is a loss.
        assertEquals(0, b.checkVictory());
        b.turn = 21;
        assertEquals(2, b.checkVictory());

        b = battle(1);
        unit(b, 1).rank = 0;
        unit(b, 1).defeated = true;
        // Losing unit 1 loses the battle while its rank is 0, but not at rank 1. Losing unit 0 at
        // rank 1 also loses.
        assertEquals(2, b.checkVictory());
        unit(b, 1).rank = 1;
        assertEquals(0, b.checkVictory());
        unit(b, 0).rank = 1;
        unit(b, 0).defeated = true;
        assertEquals(2, b.checkVictory());

        b = battle(1);
        lastEnemyBeside(b, 10, 2, 7);
        unit(b, 10).defeated = true;
        assertEquals(1, b.checkVictory());
    }

    @Test
    public void defeatGoesBackToTheStageListWithoutUnlocking() {
        game.currentStage = 1;
        BattleCanvas b = battle(1);
        b.turn = 21;
        // Past the turn limit, even an ordinary attack ends in defeat. The game returns to the
        // stage list, and stage 2 stays locked.
        place(b, 10, 3, 7);
        fireAt(b, 2, 7);
        fireAt(b, 3, 7);
        told("我军兵败！");
        shown(LevelSelectMenu.class);
        assertEquals(1, game.currentStage);
    }

    @Test
    public void hiddenStageNeitherUnlocksNorSaves() throws Exception {
        clearStore();
        game.currentStage = 11;
        BattleCanvas b = battle(11);
        lastEnemyBeside(b, 14, 0, 0);
        place(b, 0, 0, 0);
        // Winning the hidden stage leaves currentStage at 11, writes no progress and creates no
        // record store at all.
        b.resolveAttack(0, 14);
        assertEquals(11, game.currentStage);
        assertEquals(0, game.progress[10]);
        assertEquals(null, RecordStore.listRecordStores());
    }
}
