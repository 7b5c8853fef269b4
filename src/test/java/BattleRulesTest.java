/*
 * Checks the board rules on fixed positions. Most tests use arena, a flat map with every unit
 * parked on the bottom rows, and then place units by hand. Each terrain cell holds a base code
 * from 0 to 5. Selection adds 10 for a move cell and 20 for an attack target, and restoreTerrain
 * copies originalTerrain back to clear the marks. Attacks, resupply and recovery are called
 * directly and read back through troops, supply and power.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The rules a battle rests on: moves, reach, damage, resupply and recovery
public class BattleRulesTest extends GameHarness {
    // Cells around (4, 4): beside, diagonal, two, three and two diagonal steps away
    static final int[][] REACH = {{5, 4}, {5, 5}, {6, 4}, {7, 4}, {6, 6}};

    /**
     * Sets the kind, clears earlier marks with restoreTerrain and marks targets from (4, 4). It
     * then returns one character per REACH cell, with x where the code lies in 20 to 29; "x...."
     * thus means only the cell beside is in reach.
     */
    static String reach(BattleCanvas b, UnitTemplate u, int kind) {
        u.kind = kind;
        b.restoreTerrain();
        b.markAttackTargets(u);
        String marks = "";
        for (int i = 0; i < REACH.length; i++) {
            int code = b.terrain[REACH[i][0]][REACH[i][1]];
            marks += (code >= 20 && code < 30) ? "x" : ".";
        }
        return marks;
    }

    @Test
    public void footKindsStepOntoCodesBelowFive() {
        BattleCanvas b = arena(1);
        UnitTemplate foot = place(b, 4, 4, 4);
        place(b, 5, 4, 5);
        b.terrain[3][4] = 4;
        b.terrain[5][4] = 5;
        b.markMoveRange(foot);
        // A foot unit reaches only the four cells beside it: code 4 becomes 14 and plain 0 becomes
        // 10. Code 5, the occupied cell, the cell two away and the diagonal all stay unmarked.
        assertEquals(14, b.terrain[3][4]);
        assertEquals(5, b.terrain[5][4]);
        assertEquals(10, b.terrain[4][3]);
        assertEquals(0, b.terrain[4][5]);
        assertEquals(0, b.terrain[4][2]);
        assertEquals(0, b.terrain[3][3]);
    }

    @Test
    public void mountedKindsNeedCodesBelowFourAndAPassableCellBetween() {
        BattleCanvas b = arena(1);
        UnitTemplate horse = place(b, 1, 4, 4);
        place(b, 2, 4, 3);                    // own side above
        place(b, 5, 4, 5);                    // other side below
        b.terrain[3][4] = 4;                  // forest to the left
        b.markMoveRange(horse);
        // Mounted units go two steps. Forest code 4 stays 4, so (2, 4) behind it stays closed. The
        // own unit at (4, 3) is passed through to reach (4, 2), but the other side's unit at (4,
        // 5) blocks (4, 6). Diagonals need a free cell between: (3, 3) and (5, 5) are marked, but
        // (3, 5), between the forest and the enemy, is not.
        assertEquals(4, b.terrain[3][4]);
        assertEquals(0, b.terrain[2][4]);
        assertEquals(10, b.terrain[5][4]);
        assertEquals(10, b.terrain[6][4]);
        assertEquals(10, b.terrain[4][2]);
        assertEquals(0, b.terrain[4][6]);
        assertEquals(10, b.terrain[3][3]);
        assertEquals(0, b.terrain[3][5]);
        assertEquals(10, b.terrain[5][5]);
    }

    @Test
    public void reachPatternsByKind() {
        BattleCanvas b = arena(1);
        UnitTemplate u = place(b, 4, 4, 4);
        for (int i = 0; i < REACH.length; i++) {
            // Units 5 to 9 stand on the five REACH cells, so every pattern cell holds a target.
            place(b, 5 + i, REACH[i][0], REACH[i][1]);
        }
        // Kind 1 reaches only the cell beside. Kind 3 reaches the diagonal and two straight, kind
        // 5 everything but the cell beside, and kind 6 the cell beside and the diagonal.
        assertEquals("x....", reach(b, u, 1));
        assertEquals(".xx..", reach(b, u, 3));
        assertEquals(".xxxx", reach(b, u, 5));
        assertEquals("xx...", reach(b, u, 6));
    }

    @Test
    public void onlyCellsMarkedTwentyToTwentyNineCanBeAttacked() {
        BattleCanvas b = arena(1);
        place(b, 4, 4, 4);                    // 李典, foot soldiers
        place(b, 5, 6, 4);
        place(b, 6, 5, 4);
        // The first FIRE selects 李典. (6, 4) is two away and unmarked for a foot unit, so firing
        // there leaves unit 5's 120 troops.
        fireAt(b, 4, 4);
        fireAt(b, 6, 4);
        assertEquals(120, unit(b, 5).troops);
        fireAt(b, 4, 4);
        // Adding 10 turns unit 6's mark of 20 into 30, outside the 20 to 29 range. The attack is
        // refused, and 李典 can still act.
        b.terrain[5][4] += 10;
        fireAt(b, 5, 4);
        assertEquals(120, unit(b, 6).troops);
        assertEquals(0, unit(b, 4).actionState);
    }

    @Test
    public void terrainDefenceReadsTheBaseCodeUnderTheAttackMark() {
        BattleCanvas b = arena(1);
        UnitTemplate attacker = place(b, 4, 4, 4);
        place(b, 5, 5, 4);
        // Defence by base code: 1 gives 8, 2 gives 6, 3 and 4 give 4, and 0 and 5 give nothing.
        // The attack mark added on top does not change the result.
        int[] defence = {0, 8, 6, 4, 4, 0};
        for (int code = 0; code <= 5; code++) {
            b.originalTerrain[5][4] = code;
            b.restoreTerrain();
            b.markAttackTargets(attacker);
            assertEquals(defence[code], b.terrainDefense(5));
        }
    }

    @Test
    public void kindPairingAndTheCatapultOverride() {
        BattleCanvas b = arena(1);
        // The pairing is one-way: kind 1 against kind 3 earns 5, but kind 3 against kind 1 earns
        // nothing. Kind 4 gets 7 against kind 5, and kind 5 attacking gets 7 against kind 1.
        assertEquals(5, b.unitMatchupBonus(1, 3));
        assertEquals(0, b.unitMatchupBonus(3, 1));
        assertEquals(5, b.unitMatchupBonus(4, 1));
        assertEquals(7, b.unitMatchupBonus(4, 5));
        assertEquals(7, b.unitMatchupBonus(5, 1));
    }

    @Test
    public void damageScalesWithTheAttackersTroopShareAndNeverHeals() {
        BattleCanvas b = arena(1);
        UnitTemplate attacker = place(b, 4, 4, 4);
        UnitTemplate target = place(b, 9, 5, 4);
        attacker.power = 100;
        attacker.troops = 50;
        b.resolveAttack(4, 9);
        // 100 + roll 0..9 - (糜竺's power 20 / 2 + 1) = 89..98, at half the troops 44..49
        assertTrue(target.troops >= 51 && target.troops <= 56);

        // With no power and a defender on code 1, worth 8 defence, the damage would be negative.
        // Over 20 random rolls it is always reported as no loss, and troops stay at 100.
        attacker.power = 0;
        target.troops = 100;
        b.originalTerrain[5][4] = 1;
        b.restoreTerrain();
        for (int i = 0; i < 20; i++) {
            assertTrue(b.resolveAttack(4, 9).endsWith("军没有任何损失。"));
        }
        assertEquals(100, target.troops);
    }

    @Test
    public void defeatingAUnitRemovesItAndRaisesTheAttackersPowerAndCap() {
        BattleCanvas b = arena(1);
        UnitTemplate attacker = place(b, 4, 4, 4);
        UnitTemplate target = place(b, 9, 5, 4);
        target.troops = 1;
        // A target with 1 troop falls and its cell empties, so unitIdAt reads 0. The attacker ends
        // at power 17 and maxTroops 105: the message's 50 more men match 5 more maxTroops, which
        // counts tens of men, as 40 stands for 400 men in BattleJobsTest.
        assertTrue(b.resolveAttack(4, 9).endsWith("最大带兵数增加50人。"));
        assertTrue(target.defeated);
        assertEquals(0, b.unitIdAt(5, 4));
        assertEquals(17, attacker.power);
        assertEquals(105, attacker.maxTroops);
    }

    @Test
    public void resupplyTopsUpToTheCapAndIsRefusedWhenFullOrOutOfSupply() {
        BattleCanvas b = arena(1);
        UnitTemplate supplier = unit(b, 3);
        UnitTemplate target = unit(b, 1);
        supplier.supplyCount = 3;
        target.troops = 95;
        // tryResupply gets 4 and 2 for units 3 and 1, one above their indexes, whereas
        // resolveAttack takes the indexes themselves. From 95 troops the top-up stops at the cap
        // of 100 and costs one supply.
        assertTrue(b.tryResupply(4, 2));
        assertEquals(100, target.troops);
        assertEquals(2, supplier.supplyCount);

        // A full unit is refused and no supply is spent. A supplier with no supply left is refused
        // too.
        assertFalse(b.tryResupply(4, 2));
        assertEquals(2, supplier.supplyCount);

        supplier.supplyCount = 0;
        target.troops = 50;
        assertFalse(b.tryResupply(4, 2));
        assertEquals(50, target.troops);
    }

    @Test
    public void recoveryOnFortressCityAndCamp() {
        BattleCanvas b = arena(1);
        // Units 0 to 4 stand on codes 1, 2, 3, 3 and 0 with 4 supply and 80 troops each, except
        // unit 3, which is set to its cap of 100.
        int[][] cells = {{1, 1}, {2, 2}, {3, 3}, {4, 4}, {5, 5}};
        int[] codes = {1, 2, 3, 3, 0};
        for (int i = 0; i < 5; i++) {
            place(b, i, cells[i][0], cells[i][1]);
            b.terrain[cells[i][0]][cells[i][1]] = codes[i];
            unit(b, i).supplyCount = 4;
            unit(b, i).troops = 80;
        }
        unit(b, 3).troops = 100;
        b.recoverUnits();
        // Code 1 adds one supply only. Code 2 adds two supply and 15 troops. Code 3 adds 15 troops
        // but no supply and never passes the cap. Code 0 gives nothing.
        int[] supplies = {5, 6, 4, 4, 4};
        int[] troops = {80, 95, 95, 100, 80};
        for (int i = 0; i < 5; i++) {
            assertEquals(supplies[i], unit(b, i).supplyCount);
            assertEquals(troops[i], unit(b, i).troops);
        }
    }
}
