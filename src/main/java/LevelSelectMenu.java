/*
 * Builds a stage-select list from game.currentStage and turns the chosen row into a story-screen
 * call. Entries are appended in fixed order and each one needs a higher threshold, so currentStage
 * N shows the first N titles, capped at eleven; zero or less shows an empty list. Because rows are
 * never skipped, row i always stands for stage i + 1, and commandAction relies on that mapping.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

// Level selection menu for picking unlocked missions
public class LevelSelectMenu extends List implements CommandListener {
    guanduB2 game;
    Command exitCommand;
    Command okCommand;

    public LevelSelectMenu(guanduB2 game) {
        // Every entry uses the same item icon, and each is loaded again per entry.
        super("游戏选关", List.IMPLICIT);
        this.game = game;
        // The thresholds rise by one per entry. For example, currentStage 3 passes only the first
        // three tests and shows three rows.
        if (game.currentStage >= 1) {
            append("第一关 平定徐州", game.loadImage("/item.png"));
        }
        if (game.currentStage >= 2) {
            append("第二关 白马解围", game.loadImage("/item.png"));
        }
        if (game.currentStage >= 3) {
            append("第三关 官渡对峙 上", game.loadImage("/item.png"));
        }
        if (game.currentStage >= 4) {
            append("第四关 官渡对峙 下", game.loadImage("/item.png"));
        }
        if (game.currentStage >= 5) {
            append("第五关 奇袭乌巢 上", game.loadImage("/item.png"));
        }
        if (game.currentStage >= 6) {
            append("第六关 奇袭乌巢 下", game.loadImage("/item.png"));
        }
        if (game.currentStage >= 7) {
            append("第七关 据守官渡", game.loadImage("/item.png"));
        }
        if (game.currentStage >= 8) {
            append("第八关 决战仓亭 上", game.loadImage("/item.png"));
        }
        if (game.currentStage >= 9) {
            append("第九关 决战仓亭 中", game.loadImage("/item.png"));
        }
        if (game.currentStage >= 10) {
            append("第十关 决战仓亭 下", game.loadImage("/item.png"));
        }
        if (game.currentStage >= 11) {
            append("隐藏关 千里走单骑", game.loadImage("/item.png"));
        }
        // The EXIT command leads to the main menu, not out of the program.
        this.exitCommand = new Command("退出", Command.EXIT, 1);
        this.okCommand = new Command("确定", Command.SCREEN, 1);
        addCommand(this.exitCommand);
        addCommand(this.okCommand);
        setCommandListener(this);
    }

    /**
     * Both tests run on every call. On an IMPLICIT list the select action arrives as the list's
     * own select command, which matches neither branch, so only OK starts a stage.
     */
    public void commandAction(Command c, Displayable s) {
        if (c == this.okCommand) {
            // The row index plus one is the stage number: with three rows, picking the third gives
            // index 2 and showStoryText(3). On an empty list getSelectedIndex returns -1, so the
            // call becomes showStoryText(0).
            game.showStoryText(getSelectedIndex() + 1);
        }
        if (c == this.exitCommand) {
            game.showMainMenu();
        }
    }
}
