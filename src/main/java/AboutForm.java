import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

// Credits and about form
public class AboutForm extends Form implements CommandListener {
    guanduB2 game;
    Command backCommand;
    Command cancelCommand;

    public AboutForm(guanduB2 game) {
        super("关于游戏");
        this.game = game;
        // The header image is loaded at construction, and the empty labels leave every item
        // unlabeled.
        append(new ImageItem("", game.loadImage("/headline.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new StringItem("", " 发行：示例出版方"));
        append(new StringItem("", " 制作：示例工作室"));
        append(new StringItem("", " E-mail：contact@studio.example"));
        append(new StringItem("", " 网  址：www.studio.example"));
        // BACK returns to the title. The SCREEN command goes to the main menu instead.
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
