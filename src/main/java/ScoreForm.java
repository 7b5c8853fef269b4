/*
 * Lists a score for each of the first ten stages that has saved progress, reading game.progress,
 * which must hold at least ten values. A stage with progress 0 is left out, and any other value v
 * shows as 100 − v points.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

// Score display form
public class ScoreForm extends Form implements CommandListener {
    guanduB2 game;
    Command backCommand;
    Command cancelCommand;

    public ScoreForm(guanduB2 game) {
        super("军功战绩");
        this.game = game;
        // Only indices 0 to 9 are read. For example, progress[2] = 35 adds the row for stage 3
        // with 65 points.
        for (int i = 0; i < 10; i++) {
            if (game.progress[i] != 0) {
                append(new StringItem("", "第" + (i + 1) + "关：   " + (100 - game.progress[i]) + "分"));
            }
        }
        this.backCommand = new Command("返回", Command.BACK, 1);
        addCommand(this.backCommand);
        this.cancelCommand = new Command("取消", Command.SCREEN, 1);
        addCommand(this.cancelCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable s) {
        if (c == this.backCommand) {
            game.showTitle();
        }
        if (c == this.cancelCommand) {
            game.showMainMenu();
        }
    }
}
