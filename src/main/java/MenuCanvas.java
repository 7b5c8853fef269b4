/*
 * Draws a white logo screen until the public loaded flag is set, then a background picture and,
 * once the menu is opened, a six-entry box with the current entry in blue. Key presses move
 * menuIndex or pick an entry; picking stops the music and hands control to a game screen, and two
 * choices call loadData first. paint and keyPressed share menuActive, firstScreen and menuIndex:
 * keys change these flags and the repaint that follows shows the result. Tone music starts in the
 * constructor, and a timer task is scheduled for this canvas.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Main menu canvas with background music
public class MenuCanvas extends FullCanvas {
    private guanduB2 game;
    /**
     * The selected menu row runs from 0 to 5, in the same order as the six labels drawn in paint.
     */
    private int menuIndex;
    /**
     * Both offsets shift the whole label column. Nothing in this class changes them, so they stay
     * 0.
     */
    private int offsetX;
    private int offsetY;
    /**
     * False shows only the background. True draws the menu box and lets game actions move the
     * selection.
     */
    private boolean menuActive;
    Sound music;
    /**
     * True makes the next loaded paint draw the background image. That paint clears it, so later
     * paints draw only the menu box over the picture.
     */
    private boolean firstScreen;
    private Image logoImage;
    /**
     * paint reads this flag, but nothing in this class sets it.
     */
    public boolean loaded;

    public MenuCanvas(guanduB2 game) {
        this.game = game;
        this.menuIndex = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.menuActive = false;
        this.firstScreen = true;
        this.logoImage = game.loadImage("/LOG40.png");
        
        // The first run comes 2000 ms after construction and then every 2000 ms. The Timer is not
        // kept in a field.
        new Timer().schedule(new RepaintTask(this), 2000, 2000);
        
        // Tone data in the Nokia Sound format.
        byte[] musicData = new byte[] {2, 74, 58, 64, 4, 0, -5, 28, -126, -76, 33, 2, 20, 47, 66, 16, 33, 67, 20, 33, 2, 20, 47, 66, 12, 33, 66, 116, 32, -62, 20, 43, 66, 8, 43, 66, 16, 33, 66, -12, 33, 2, 20, 49, 66, 16, 33, 67, 84, 32, -62, 20, 57, 66, 12, 33, 66, -12, 32, -126, -76, 33, 2, 20, 47, 66, 16, 33, 67, 20, 33, 2, 20, 47, 66, 12, 33, 66, 116, 32, -62, 20, 43, 66, 16, 33, 66, 44, 42, -61, -116, 52, -61, 12, 46, -61, -116, 52, -62, 12, 43, 66, 16, 33, 66, -12, 33, 2, 20, 49, 66, 16, 33, 66, -12, 32, -62, 20, 39, 66, 12, 33, 66, -76, 32, -126, -76, 33, 2, 20, 47, 66, 16, 33, 67, 20, 33, 2, 20, 53, 66, 12, 33, 67, -108, 32, -62, 20, 47, 66, 8, 43, 66, 16, 33, 66, -12, 33, 2, 20, 49, 66, 16, 33, 66, -12, 32, -62, 20, 39, 66, 12, 33, 66, -76, 33, 2, 20, 42, -61, 12, 56, -61, 76, 48, -62, -20, 73, 54, 32, -29, 0, 0};
        this.music = new Sound(musicData, Sound.FORMAT_TONE);
        // Music begins as soon as the canvas is built. The only stop calls come just before a menu
        // choice is dispatched.
        this.music.play(0);
    }

    public void paint(Graphics g) {
        if (this.loaded) {
            // The bold font set here applies only to this Graphics object. The menu branch sets
            // its own font.
            if (this.firstScreen) {
                g.drawImage(this.game.loadImage("/firstP.png"), 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
                this.firstScreen = false;
            }
            if (this.menuActive) {
                g.setColor(255, 255, 255);
                // The box is drawn over the picture at the top-left corner. drawRect covers one
                // pixel more than the fill on the right and bottom edges.
                g.fillRect(0, 0, 92, 110);
                g.setColor(0, 0, 0);
                g.drawRect(0, 0, 92, 110);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
                // Rows are 17 px apart, so row k has its top at 17·k + offsetY: 0, 17, 34, 51, 68
                // and 85.
                g.drawString("新 的 征 程", 0 + this.offsetX, 0 + this.offsetY, 0);
                g.drawString("旧 的 战 役", 0 + this.offsetX, 17 + this.offsetY, 0);
                g.drawString("军 功 战 绩", 0 + this.offsetX, 34 + this.offsetY, 0);
                g.drawString("沙 场 指 南", 0 + this.offsetX, 51 + this.offsetY, 0);
                g.drawString("关 于 游 戏", 0 + this.offsetX, 68 + this.offsetY, 0);
                g.drawString("解 甲 归 田", 0 + this.offsetX, 85 + this.offsetY, 0);
                g.setColor(0, 0, 200);
                // The chosen row is covered by an 85×16 blue bar that starts one pixel up and
                // left, then its label is redrawn in white. For menuIndex 3 the bar begins at
                // (offsetX − 1, offsetY + 50).
                switch (this.menuIndex) {
                    case 0:
                        g.fillRect((0 + this.offsetX) - 1, (0 + this.offsetY) - 1, 85, 16);
                        g.setColor(255, 255, 255);
                        g.drawString("新 的 征 程", 0 + this.offsetX, 0 + this.offsetY, 0);
                        break;
                    case 1:
                        g.fillRect((0 + this.offsetX) - 1, (17 + this.offsetY) - 1, 85, 16);
                        g.setColor(255, 255, 255);
                        g.drawString("旧 的 战 役", 0 + this.offsetX, 17 + this.offsetY, 0);
                        break;
                    case 2:
                        g.fillRect((0 + this.offsetX) - 1, (34 + this.offsetY) - 1, 85, 16);
                        g.setColor(255, 255, 255);
                        g.drawString("军 功 战 绩", 0 + this.offsetX, 34 + this.offsetY, 0);
                        break;
                    case 3:
                        g.fillRect((0 + this.offsetX) - 1, (51 + this.offsetY) - 1, 85, 16);
                        g.setColor(255, 255, 255);
                        g.drawString("沙 场 指 南", 0 + this.offsetX, 51 + this.offsetY, 0);
                        break;
                    case 4:
                        g.fillRect((0 + this.offsetX) - 1, (68 + this.offsetY) - 1, 85, 16);
                        g.setColor(255, 255, 255);
                        g.drawString("关 于 游 戏", 0 + this.offsetX, 68 + this.offsetY, 0);
                        break;
                    case 5:
                        g.fillRect((0 + this.offsetX) - 1, (85 + this.offsetY) - 1, 85, 16);
                        g.setColor(255, 255, 255);
                        g.drawString("解 甲 归 田", 0 + this.offsetX, 85 + this.offsetY, 0);
                        break;
                }
            }
        } else {
            // Until loaded is true, every paint clears the full screen to white and places the
            // logo 40 px down.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(this.logoImage, 0, 40, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void keyPressed(int key) {
        if (this.menuActive) {
            // Moves wrap around the six entries, from 5 to 0 and from 0 to 5.
            int action = getGameAction(key);
            if (action == DOWN) {
                this.menuIndex++;
                if (this.menuIndex == 6) {
                    this.menuIndex = 0;
                }
            }
            if (action == UP) {
                this.menuIndex--;
                if (this.menuIndex == -1) {
                    this.menuIndex = 5;
                }
            }
            // Confirming stops the music first so it does not keep playing on the next screen.
            if (action == FIRE) {
                this.music.stop();
                switch (this.menuIndex) {
                    // A new campaign resets currentStage to 1 before showing story screen 0.
                    case 0:
                        this.game.currentStage = 1;
                        this.game.showStoryText(0);
                        break;
                    case 1:
                        // Saved data is loaded before the stage list and the score screen. Both
                        // read fields that loadData fills, such as currentStage and progress.
                        this.game.loadData();
                        this.game.showLevelSelect();
                        break;
                    case 2:
                        this.game.loadData();
                        this.game.showRanking();
                        break;
                    case 3:
                        this.game.showRules();
                        break;
                    case 4:
                        this.game.showAbout();
                        break;
                    case 5:
                        this.game.showMainMenu();
                        break;
                }
            }
            // This repaint only runs while the menu is open; the key -7 and -6 branches below
            // repaint on their own.
            repaint();
            serviceRepaints();
        }
        // Key -7 closes the menu and sets firstScreen, so the next loaded paint redraws the
        // background over the old box.
        if (key == -7) {
            this.menuActive = false;
            this.firstScreen = true;
        }
        // The menuActive block above runs before this one. So when -6 opens a closed menu, that
        // press only opens it; a second -6 confirms the highlighted row, as FIRE does.
        if (key == -6) {
            if (!this.menuActive) {
                this.menuActive = true;
            } else {
                this.music.stop();
                switch (this.menuIndex) {
                    case 0:
                        this.game.currentStage = 1;
                        this.game.showStoryText(0);
                        break;
                    case 1:
                        this.game.loadData();
                        this.game.showLevelSelect();
                        break;
                    case 2:
                        this.game.loadData();
                        this.game.showRanking();
                        break;
                    case 3:
                        this.game.showRules();
                        break;
                    case 4:
                        this.game.showAbout();
                        break;
                    case 5:
                        this.game.showMainMenu();
                        break;
                }
            }
            repaint();
            serviceRepaints();
        }
    }
}
