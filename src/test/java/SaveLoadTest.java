/*
 * Round-trips currentStage, the twelve heroes and the eleven progress slots through saveData and
 * loadData on the "gdlib" record store. Most tests start from an empty store. The store is also
 * read back through the title: old campaign lists one entry per unlocked stage, and scores turns
 * progress into points.
 */
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

// The record store, and the title entries that read it back: the stage list and the scores
public class SaveLoadTest extends GameHarness {

    @Test
    public void saveThenLoadGivesBackStageHeroesAndProgress() throws Exception {
        clearStore();
        game.saveData();
        game.currentStage = 6;
        for (int i = 0; i < 12; i++) {
            hero(i).x = 50 + i;
            hero(i).y = 150 + i;
        }
        for (int i = 0; i < 11; i++) {
            game.progress[i] = 20 + i;
        }
        game.saveData();
        game.currentStage = 0;
        for (int i = 0; i < 12; i++) {
            hero(i).x = 0;
            hero(i).y = 0;
        }
        game.progress = new int[11];
        game.loadData();
        assertEquals(6, game.currentStage);
        for (int i = 0; i < 12; i++) {
            assertEquals(50 + i, hero(i).x);
            assertEquals(150 + i, hero(i).y);
        }
        for (int i = 0; i < 11; i++) {
            assertEquals(20 + i, game.progress[i]);
        }
        RecordStore rs = RecordStore.openRecordStore("gdlib", false);
        // 36 records matches 1 for the stage, 2 for each of the 12 heroes and 1 for each of the 11
        // progress slots.
        assertEquals(36, rs.getNumRecords());
        rs.closeRecordStore();
    }

    @Test
    public void emptyStoreGivesStageOne() {
        clearStore();
        game.currentStage = 7;
        game.loadData();
        // With nothing stored, loadData falls back to stage 1.
        assertEquals(1, game.currentStage);
    }

    @Test
    public void oldCampaignListsTheSavedStagesAndTheHiddenOneAtEleven() {
        clearStore();
        game.currentStage = 3;
        game.saveData();
        game.currentStage = 0;
        pick(1);
        // Unlocked stage 3 lists 3 stages, and stage 11 lists all 11, the last one being the
        // hidden stage.
        assertEquals(3, ((LevelSelectMenu) shown(LevelSelectMenu.class)).size());

        game.currentStage = 11;
        game.saveData();
        pick(1);
        LevelSelectMenu list = (LevelSelectMenu) shown(LevelSelectMenu.class);
        assertEquals(11, list.size());
        assertEquals("隐藏关 千里走单骑", list.getString(10));
    }

    @Test
    public void scoresListClearedStagesAmongTheFirstTenAsHundredLessTheirTurns() {
        clearStore();
        game.progress = new int[11];
        // progress holds the turns a stage was won in, or 0 if it was not cleared. 20 turns score
        // 80 and 35 turns score 65, while slot 10, the hidden stage, is left out of the scores.
        game.progress[0] = 20;
        game.progress[2] = 35;
        game.progress[10] = 5;
        game.saveData();
        game.progress = new int[11];
        pick(2);
        ScoreForm scores = (ScoreForm) shown(ScoreForm.class);
        assertEquals(2, scores.size());
        assertEquals("第1关：   80分", ((StringItem) scores.get(0)).getText());
        assertEquals("第3关：   65分", ((StringItem) scores.get(1)).getText());
    }
}
