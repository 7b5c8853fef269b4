/*
 * Drives the title MenuCanvas with key codes, and the forms behind it by calling commandAction
 * directly, then checks which screen the game shows next. The title's music field is swapped for
 * TuneSpy, so a test can see that picking an entry stops the tune. The pick and wrap tests show
 * six title entries in order: new campaign, old campaign, scores, rules, about and quit.
 */
import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

// The title screen, its menu and the forms it leads to
public class MenuJobsTest extends GameHarness {

    // Stands in for the tune so a test can see whether it was stopped
    static class TuneSpy extends Sound {
        boolean stopped;

        TuneSpy() {
            // The constructor here ignores both arguments, so the empty tune is never parsed.
            super(new byte[0], 1);
        }

        public void stop() {
            // Records the call instead of stopping anything.
            stopped = true;
        }
    }

    /**
     * Calls the form's listener directly, skipping the emulator's command UI, so the form must
     * implement CommandListener.
     */
    static void command(Displayable form, Command c) {
        ((javax.microedition.lcdui.CommandListener) form).commandAction(c, form);
    }

    @Test
    public void startShowsTheTitleAndItsBackgroundAfterTwoSeconds() {
        // The quit screen goes up first, so the title that startApp shows is a new screen for
        // shown.
        game.showMainMenu();
        shown(MainMenuScreen.class);
        game.startApp();
        MenuCanvas title = (MenuCanvas) shown(MenuCanvas.class);
        // The title is up before its background has loaded; loaded turns true about two seconds
        // later.
        assertFalse(title.loaded);
        sleep(2300);
        assertTrue(title.loaded);
    }

    @Test
    public void softKeyOpensTheMenuUpWrapsToTheLastEntryAndFirePicksIt() {
        MenuCanvas title = title();
        TuneSpy tune = new TuneSpy();
        title.music = tune;
        title.keyPressed(-6);
        // From the first entry, UP wraps round to the last, the quit entry.
        press(title, Canvas.UP);
        press(title, Canvas.FIRE);
        assertTrue(tune.stopped);
        shown(MainMenuScreen.class);
    }

    @Test
    public void downWrapsAroundAndTheLeftSoftKeyPicksAndStopsTheTune() {
        MenuCanvas title = title();
        TuneSpy tune = new TuneSpy();
        title.music = tune;
        title.keyPressed(-6);
        // Six DOWN presses wrap back to the first entry, and -6 with the menu open picks it, as
        // FIRE would.
        for (int i = 0; i < 6; i++) {
            press(title, Canvas.DOWN);
        }
        title.keyPressed(-6);
        assertTrue(tune.stopped);
        assertEquals(0, ((MissionBriefForm) shown(MissionBriefForm.class)).missionId);
    }

    @Test
    public void rightSoftKeyHidesTheMenu() {
        MenuCanvas title = title();
        title.keyPressed(-6);
        // -7 closes the menu, after which FIRE picks nothing and the title stays up.
        title.keyPressed(-7);
        press(title, Canvas.FIRE);
        sleep(300);
        assertSame(title, game.display.getCurrent());
    }

    @Test
    public void newCampaignSetsStageOneAndItsBriefLeadsToTheStageList() {
        game.currentStage = 5;
        pick(0);
        // New campaign resets currentStage from 5 to 1 and shows brief 0. Its OK leads to a stage
        // list with one entry.
        assertEquals(1, game.currentStage);
        MissionBriefForm brief = (MissionBriefForm) shown(MissionBriefForm.class);
        assertEquals(0, brief.missionId);
        command(brief, brief.okCommand);
        assertEquals(1, ((LevelSelectMenu) shown(LevelSelectMenu.class)).size());
    }

    @Test
    public void stageListOpensTheBriefThatStartsTheBattleAndExitGoesToTheQuitScreen() {
        game.currentStage = 4;
        game.showLevelSelect();
        LevelSelectMenu list = (LevelSelectMenu) shown(LevelSelectMenu.class);
        // With stage 4 unlocked, choosing list index 2 opens brief 3, and its OK starts stage 3.
        list.setSelectedIndex(2, true);
        command(list, list.okCommand);
        MissionBriefForm brief = (MissionBriefForm) shown(MissionBriefForm.class);
        assertEquals(3, brief.missionId);
        command(brief, brief.okCommand);
        shown(BattleCanvas.class);
        assertEquals(3, game.gameboard.stageNo);

        game.showStoryText(2);
        brief = (MissionBriefForm) shown(MissionBriefForm.class);
        // A brief's exit command, like the stage list's, leads to the quit screen.
        command(brief, brief.exitCommand);
        shown(MainMenuScreen.class);
        game.showLevelSelect();
        list = (LevelSelectMenu) shown(LevelSelectMenu.class);
        command(list, list.exitCommand);
        shown(MainMenuScreen.class);
    }

    @Test
    public void rulesAndAboutEntriesShowTheirFormsWhoseCommandsLeadBackOrToTheQuitScreen() {
        pick(3);
        RulesForm rules = (RulesForm) shown(RulesForm.class);
        // Rules goes back to the title, but About's cancel goes to the quit screen instead.
        command(rules, rules.backCommand);
        shown(MenuCanvas.class);

        pick(4);
        AboutForm about = (AboutForm) shown(AboutForm.class);
        command(about, about.cancelCommand);
        shown(MainMenuScreen.class);
    }

    @Test
    public void quitScreenBackCommandShowsTheTitle() {
        game.showMainMenu();
        MainMenuScreen quit = (MainMenuScreen) shown(MainMenuScreen.class);
        command(quit, quit.backCommand);
        shown(MenuCanvas.class);
    }
}
