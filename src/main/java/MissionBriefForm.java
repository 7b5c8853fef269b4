/*
 * Shows a mission briefing and routes the player on. Mission 0 shows fixed story text as the label
 * of an ImageItem with no image, while other missions show the caller's text s. OK opens stage
 * selection for mission 0 or starts that mission's stage, and exit returns to the main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class MissionBriefForm extends Form implements CommandListener {
    guanduB2 game;
    int missionId;
    Command exitCommand;
    Command okCommand;

    public MissionBriefForm(guanduB2 game, String s, int missionId) {
        super("任务简报");
        this.game = game;
        this.missionId = missionId;
        if (missionId == 0) {
            append(new ImageItem
                   ("东汉末年，天下大乱，群雄割据。北方形成袁绍与曹操两大集团。建安四年,袁绍起兵南下进攻许昌。曹操认为：“吾知绍之为人，志大而智小，色厉而胆薄，忌克而少威，兵多而分画不明，将骄而政令不一，土地虽广，粮食虽丰，适足以为吾奉也。”遂起兵两万迎敌。",
                     null, ImageItem.LAYOUT_DEFAULT, null));
        } else {
            // The text s is used only here, so it is ignored for mission 0.
            append(new StringItem("", s));
        }
        exitCommand = new Command("退出", Command.EXIT, 1);
        okCommand = new Command("确定", Command.SCREEN, 1);
        addCommand(exitCommand);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            // Confirming mission 0's brief opens the stage list instead of starting a stage.
            if (missionId == 0) {
                game.showLevelSelect();
            } else {
                game.startStage(missionId);
            }
        }
        // This check is separate from the OK check, and any other command does nothing.
        if (command == exitCommand) {
            game.showMainMenu();
        }
    }
}
