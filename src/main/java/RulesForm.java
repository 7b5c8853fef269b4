/*
 * Fills a scrolling form with the game's rules, then a picture for each terrain type and each unit
 * type, and offers two commands that leave the form. Everything is appended in the constructor, so
 * the content is fixed once built, and every image is loaded from the jar through game.loadImage
 * at that time. The listener is the form itself, and it only moves the player back to the title or
 * the main menu through the game object.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

// Game rules form
public class RulesForm extends Form implements CommandListener {
    guanduB2 game;
    Command backCommand;
    Command cancelCommand;

    public RulesForm(guanduB2 game) {
        super("游戏规则");
        this.game = game;
        // Each paragraph is an unlabeled StringItem, so the form lays them out one after another
        // in the order they are appended.
        append(new StringItem("", "  本游戏为回合制的战棋游戏。模拟了三国时期著名的官渡之战，游戏者将指挥曹操的军队与势力强大的袁军一决雌雄，重新回到那金戈铁马，气吞如虎的三国时代。"));
        append(new StringItem("", "  本游戏的操作键为上下左右的方向键和选择键可以控制每一只军队的行动，还有快捷键* 可以显示每个军队的兵力值。"));
        append(new StringItem("", "  本游戏为回合制，每一回合游戏者均可移动每一个军队，攻击敌人或对自己人补给。"));
        append(new StringItem("", "  需要移动时，先选中移动的军队，再选中需要移动的地点。每次移动的范围远近由军队的兵种来决定。"));
        append(new StringItem("", "  进攻敌人时，先选中出击的军队，再选中需要攻击的敌军。每次攻击杀伤敌军人数由我军兵力，我军将领战斗力，地形和兵种克制来决定。"));
        append(new StringItem("", "  补给友军时，先选中补给的军队，再选中需要补给的友军。每支军队均有一定的补给量，每次补给消耗一次，补给的多少也与此相关。"));
        append(new StringItem("", "  当连续两次选中我方军队时可以查看军队的情况，选择敌军也可以。"));
        append(new StringItem("", "  当军队的图标为活动状态时，该军队本回合仍可以指挥，如果为静止状态时，则该军队已经指挥完毕，无法再移动了。"));
        append(new StringItem("", "  消灭所有的敌人，敌军即可被击溃！"));
        append(new StringItem("", "  要塞每回合可以增加一次兵力，粮仓可以增加补给值而城市可以两者都加。"));
        append(new StringItem("", "  不同的兵种其移动范围和攻击范围均不一样。"));
        // This section heading is a plain StringItem and only separates the two groups of images.
        append(new StringItem("", "地形说明"));
        // For the images the name goes in the ImageItem label and the picture is the content. The
        // file numbers do not follow display order; for example, the fortress picture is dx6
        // although it is listed second.
        append(new ImageItem("平原地形：", game.loadImage("/dx1.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("要塞地形：", game.loadImage("/dx6.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("城市地形：", game.loadImage("/dx5.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("军营地形：", game.loadImage("/dx7.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("森林地形：", game.loadImage("/dx4.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("山地地形：", game.loadImage("/dx2.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("河流地形：", game.loadImage("/dx3.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("栏杆地形：", game.loadImage("/dx8.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new StringItem("", "兵种说明"));
        // The unit pictures follow the same label-plus-image pattern, including the two
        // commanders.
        append(new ImageItem("步兵：", game.loadImage("/bu.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("铁骑兵：", game.loadImage("/qi.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("弓箭军：", game.loadImage("/gong.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("投石车：", game.loadImage("/toushi.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("袁绍死士：", game.loadImage("/jinwei.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("曹操：", game.loadImage("/man.png"), ImageItem.LAYOUT_DEFAULT, null));
        append(new ImageItem("袁绍：", game.loadImage("/eman.png"), ImageItem.LAYOUT_DEFAULT, null));
        // BACK returns to the title and SCREEN goes to the main menu, the same as the other info
        // forms.
        this.backCommand = new Command("返回", Command.BACK, 1);
        addCommand(this.backCommand);
        this.cancelCommand = new Command("取消", Command.SCREEN, 1);
        addCommand(this.cancelCommand);
        setCommandListener(this);
    }

    /**
     * Both checks run on every call. Each command matches at most one branch, so exactly one
     * screen change happens.
     */
    public void commandAction(Command c, Displayable s) {
        if (c == this.backCommand) {
            game.showTitle();
        }
        if (c == this.cancelCommand) {
            game.showMainMenu();
        }
    }
}
