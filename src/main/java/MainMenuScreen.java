/*
 * Asks the player to confirm leaving the game. The form is its own command listener, so both
 * commands arrive in commandAction: exit ends the MIDlet through the game object, and back returns
 * to the title screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

// Quit screen: leave the game or go back to the title
public class MainMenuScreen extends Form implements CommandListener {
    guanduB2 game;
    Command exitCommand;
    Command backCommand;

    public MainMenuScreen(guanduB2 game) {
        super("解甲归田");
        this.game = game;
        append(new StringItem("", "确定要退出游戏吗？"));
        // EXIT ends the MIDlet. BACK returns to the title.
        this.exitCommand = new Command("退出", Command.EXIT, 1);
        addCommand(this.exitCommand);
        this.backCommand = new Command("返回", Command.BACK, 1);
        addCommand(this.backCommand);
        setCommandListener(this);
    }

    /**
     * Commands are matched by identity against the two fields, so any other Command reaching this
     * listener does nothing.
     */
    public void commandAction(Command c, Displayable s) {
        if (c == this.exitCommand) {
            game.exit();
        }
        if (c == this.backCommand) {
            game.showTitle();
        }
    }
}
