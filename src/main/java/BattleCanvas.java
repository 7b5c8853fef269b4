/*
 * Runs a turn-based battle on a square tile map: it draws terrain, units and overlays, turns keys
 * into cursor moves, selection, movement, attacks and resupply, plays the computer side and judges
 * victory or defeat. The terrain grid also serves as a marking layer: reachable empty cells get
 * +10, occupied cells in reach get +20, and restoreTerrain copies originalTerrain back over it.
 * Units share one Vector and are named by 1-based ids. A player action goes select, mark, act,
 * restore, autoEndTurn. endTurn then runs runEnemyAi, recoverUnits and an actionState reset. The
 * computer scores each reachable cell with helpers that move, mark, scan and undo.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * As a Canvas subclass, paint and keyPressed are called by the platform. The repaint then
 * serviceRepaints pair used throughout makes any pending paint finish before the calling method
 * goes on, so the screen matches the state the method just set.
 */
public class BattleCanvas extends FullCanvas {
    
    // 主程序
    public guanduB2 game;
        
    // 地图
    private int mapSize;               // 地图大小
    /**
     * Holds the base terrain code 0 to 7 per cell (flat, fortress, city, army camp, forest,
     * mountain, river, fence, in paint's order). A cell gets plus 10 while it is marked as
     * reachable and plus 20 while it holds a unit in attack reach. This is the caller's array, so
     * marks made here also show through the caller's reference.
     */
    public int[][] terrain;            // 当前地图
    /**
     * Unmarked copy taken in the constructor. restoreTerrain copies it back over terrain cell by
     * cell, so any lasting change to the base map must be made in both arrays or it is lost at the
     * next restore.
     */
    public int[][] originalTerrain;    // 原始地图
    /**
     * Whole tile rows that fit the screen height. paint reads offsetY + row for each of them, so
     * mapSize must be at least this large.
     */
    private int visibleRows;           // 可视行数
    /**
     * One more than the whole tile columns that fit, so a partly visible last column is drawn too.
     * mapSize must be at least this large because paint reads offsetX + col for each of them.
     */
    private int visibleCols;           // 可视列数
    private int tileSize;              // 图块像素大小
    private int screenWidth;           // 屏幕像素宽度
    private int screenHeight;          // 屏幕像素高度
    private int[][] scratchGrid;       // 与可视区域同大小的网格
    /**
     * Map column shown at the left screen edge. The right key raises it only while the cursor sits
     * on the last visible column and the absolute column is below mapSize - 1, which keeps offsetX
     * + visibleCols - 1 inside the map for paint.
     */
    private int offsetX;               // 当前地图偏移量X
    /**
     * Same rule as offsetX, applied to rows with visibleRows and the down key.
     */
    private int offsetY;               // 当前地图偏移量Y
    /**
     * Cursor cell relative to the window, not the map. The map cell is cursorX + offsetX, cursorY
     * + offsetY, and every map lookup in keyPressed adds the offsets.
     */
    private int cursorX;               // 光标位置X
    private int cursorY;               // 光标位置Y
    
    // 地图图标
    Image playerInfantry;           // 步兵
    Image playerCavalry;            // 骑兵
    Image playerArcher;             // 弓箭手
    /**
     * The second images replace the first set when firstFrame is false, but only for units that
     * can still act. Units at actionState 2 keep the first image in both frames.
     */
    Image playerInfantryAlt;        // 步兵2
    Image playerCavalryAlt;         // 骑兵2
    Image playerArcherAlt;          // 弓箭手2
    Image enemyInfantry;            // 敌步兵
    Image enemyCavalry;             // 敌骑兵
    Image enemyArcher;              // 敌弓箭手
    Image enemyInfantryAlt;         // 敌步兵2
    Image enemyCavalryAlt;          // 敌骑兵2
    Image enemyArcherAlt;           // 敌弓箭手2
    Image enemyAssassin;            // 敌死士
    Image enemyAssassinAlt;         // 敌死士2
    Image playerCatapult;           // 我方投石车
    Image playerGuard;              // 我方近卫
    Image playerCatapultAlt;        // 我方投石车2
    Image playerGuardAlt;           // 我方近卫2
    Image enemyBodyguard;           // 敌亲兵
    Image enemyBodyguardAlt;        // 敌亲兵2
    /**
     * Used as the icon of every Alert built here, by showUnitInfo and showMessage.
     */
    Image alertIcon;                // 警告图标
    
    // 单位信息
    Vector highlightIds;  // 要高亮显示的单位序号
    /**
     * When true, paint draws troop bars over the units whose ids are in highlightIds. showAttack
     * and runEnemyAi switch it on after filling that list.
     */
    boolean showHighlights;  // 是否显示高亮
    /**
     * Fields of each UnitTemplate as this class uses them: index and type are the map column and
     * row. side is 0 for the player and 1 for the computer. kind is the unit kind 1 to 7, named
     * in showUnitInfo. actionState is 0 fresh, 1 moved but may still act, 2 done. troops is the
     * troop count in tens and maxTroops its cap. rank 0 marks a commander. id is the unit's
     * position in units plus one.
     */
    Vector units;  // 所有单位
    /**
     * 1-based id of the player unit picked with the fire key, or 0 for none. paint turns the
     * cursor red while it is set, and every restoreTerrain call puts it back to 0.
     */
    private int selectedUnitId;  // 已选单位的id

    // 图片
    Image flatTile;      // 平原图块
    /**
     * paint draws these by base terrain value: flatTile 0, fortressTile 1, cityTile 2, armyTile 3,
     * forestTile 4, mountainTile 5, riverTile 6, fenceTile 7.
     */
    Image fortressTile;  // 要塞图块
    Image cityTile;      // 城市图块
    Image armyTile;      // 军营图块
    Image forestTile;    // 森林图块
    Image mountainTile;  // 山地图块
    Image riverTile;     // 河流图块
    Image fenceTile;     // 栅栏图块
    
    // 回合数
    int turn;
    // 单位图标交替显示
    boolean firstFrame;
    
    // 状态栏信息
    String statusText;
    
    // 随机数
    Random random;
    
    // 显示兵力 / 战场地图
    boolean showUnitBars;
    /**
     * Toggled by the # key or the menu. When set, paint overlays a 6-pixel-per-cell map of the
     * whole battlefield in the top-left corner.
     */
    boolean showMinimap;
    
    // 剧本信息
    int stageNo;
    /**
     * checkVictory reports a loss once turn is above this count.
     */
    int maxTurns;
    
    // 游戏菜单
    boolean menuOpen;
    /**
     * Highlighted menu row, 0 to 4 in the order: next turn, conditions, troop bars, battlefield
     * map, quit. The up and down keys wrap it around.
     */
    int menuIndex;
    
    /**
     * True when game.newGame was false at construction. resolveAttack then skips recordStageResult
     * on a win.
     */
    boolean stageCleared;
        
    // 构造函数（接收参数）
    public BattleCanvas(guanduB2 game, int mapSize, int[][] terrain, int tileSize,
                        int offsetX, int offsetY, int cursorX, int cursorY, Vector units, 
                        int stageNo, int maxTurns) {
        
        // Stores every argument as given. units and terrain are the caller's objects, so moves,
        // losses and marks made here are visible through them.
        this.game = game;
        this.mapSize = mapSize;
        this.terrain = terrain;
        this.tileSize = tileSize;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.cursorX = cursorX;
        this.cursorY = cursorY;
        this.units = units;
        this.stageNo = stageNo;
        this.maxTurns = maxTurns;
        
        // 是否需要记录游戏信息
        stageCleared = !game.newGame;
        
        // 保存初始地图
        originalTerrain = new int[mapSize][mapSize];
        
        // Copies cell by cell into a fresh array. Assigning the reference instead would let marks
        // on terrain reach the copy, and restoreTerrain could no longer undo them.
        int col = 0; while(true) { if ( col >= mapSize) {break;}
            int row = 0; while(true) { if ( row >= mapSize) {break;}
                originalTerrain[col][row] = terrain[col][row];
        ++row;}
        ++col;}

        // 计算可视区域的大小
        this.screenWidth = getWidth();
        // Worked example: a 180 by 208 screen with 16-pixel tiles gives visibleCols 180 / 16 + 1 =
        // 12, with the last column only 4 pixels wide, and visibleRows 208 / 16 = 13.
        this.screenHeight = getHeight();
        this.visibleCols = this.screenWidth / tileSize + 1;
        this.visibleRows = this.screenHeight / tileSize;

        // 创建一个与可视数目一样的网格
        this.scratchGrid = new int[this.visibleCols][visibleRows];
        
        // 加载图片 - 双方单位
        this.playerInfantry = this.loadImage("/bu.png");
        // Each image goes through loadImage, which yields null for a resource it cannot load
        // instead of throwing.
        this.playerCavalry = this.loadImage("/qi.png");
        this.playerInfantryAlt = this.loadImage("/bu2.png");
        this.playerCavalryAlt = this.loadImage("/qi2.png");
        
        this.playerArcher = this.loadImage("/gong.png");
        this.playerArcherAlt = this.loadImage("/gong2.png");
        
        this.enemyInfantry = this.loadImage("/ebu.png");
        this.enemyCavalry = this.loadImage("/eqi.png");
        this.enemyInfantryAlt = this.loadImage("/ebu2.png");
        this.enemyCavalryAlt = this.loadImage("/eqi2.png");
        
        this.enemyArcher = this.loadImage("/egong.png");
        this.enemyArcherAlt = this.loadImage("/egong2.png");
        
        this.enemyAssassin = this.loadImage("/jinwei.png");
        this.enemyAssassinAlt = this.loadImage("/jinwei2.png");    
    
        this.playerCatapult = this.loadImage("/toushi.png");
        this.playerCatapultAlt = this.loadImage("/toushi2.png");
    
        this.playerGuard = this.loadImage("/man.png");
        this.playerGuardAlt = this.loadImage("/man1.png");
    
        this.enemyBodyguard = this.loadImage("/eman.png");
        this.enemyBodyguardAlt = this.loadImage("/eman1.png");
    
        // Shown as the icon on the information and message Alerts.
        this.alertIcon = this.loadImage("/Tipman.png");

        // 状态初始化
        selectedUnitId = 0;
    
        // 加载图片 - 地图
        this.flatTile = this.loadImage("/dx1.png");
        this.fortressTile = this.loadImage("/dx6.png");
        this.cityTile = this.loadImage("/dx5.png");
        this.armyTile = this.loadImage("/dx7.png");
        this.forestTile = this.loadImage("/dx4.png");
        this.mountainTile = this.loadImage("/dx2.png");
        this.riverTile = this.loadImage("/dx3.png");
        this.fenceTile = this.loadImage("/dx8.png");

        // 状态初始化
        highlightIds = new Vector();
        // The highlight list starts empty and hidden. The first attack or computer turn fills it
        // and shows it.
        showHighlights = false;
        firstFrame = true;
        
        // 创建 blinkTimer 并设置属性
        Timer blinkTimer = new Timer ();
        TimerTask blinkTask = new BlinkTask(this);
        blinkTimer.schedule (blinkTask, 500, 500);
        
        // 设置为空
        statusText = "";
        
        // 回合
        turn = 1;
    
        // 状态初始化（继续）
        showUnitBars = false;
        showMinimap = false;
        
        // 状态初始化
        menuOpen = false;
        // The game menu starts closed with its first row highlighted.
        menuIndex = 0;

    }
    
    // 绘制地图
    public void paint(Graphics g) {
    
        // 先清空一下屏幕
        g.setColor(255, 255, 255);
        // Clears the whole screen to white first, so a cell whose terrain value matches no tile
        // image below shows white.
        g.fillRect(0, 0, screenWidth, screenHeight);
    
        // 填充地图
        int col = 0; while(true) { if (col >= visibleCols) {break;}
            // Draws visibleCols by visibleRows cells starting at map cell (offsetX, offsetY). Each
            // cell's base code 0 to 7 picks its tile image. A marked cell matches none of these
            // tests, so its tile is not drawn.
            int row = 0; while(true) { if (row >= visibleRows) {break;}
                
                // 地貌
                if (terrain[offsetX + col][offsetY + row] == 0) g.drawImage(this.flatTile, col * tileSize, row * tileSize, Graphics.LEFT | Graphics.TOP);
                if (terrain[offsetX + col][offsetY + row] == 1) g.drawImage(this.fortressTile, col * tileSize, row * tileSize, Graphics.LEFT | Graphics.TOP);
                if (terrain[offsetX + col][offsetY + row] == 2) g.drawImage(this.cityTile, col * tileSize, row * tileSize, Graphics.LEFT | Graphics.TOP);
                if (terrain[offsetX + col][offsetY + row] == 3) g.drawImage(this.armyTile, col * tileSize, row * tileSize, Graphics.LEFT | Graphics.TOP);
                if (terrain[offsetX + col][offsetY + row] == 4) g.drawImage(this.forestTile, col * tileSize, row * tileSize, Graphics.LEFT | Graphics.TOP);
                if (terrain[offsetX + col][offsetY + row] == 5) g.drawImage(this.mountainTile, col * tileSize, row * tileSize, Graphics.LEFT | Graphics.TOP);
                if (terrain[offsetX + col][offsetY + row] == 6) g.drawImage(this.riverTile, col * tileSize, row * tileSize, Graphics.LEFT | Graphics.TOP);
                if (terrain[offsetX + col][offsetY + row] == 7) g.drawImage(this.fenceTile, col * tileSize, row * tileSize, Graphics.LEFT | Graphics.TOP);
                
                // 移动区域（黄色格子）
                if (terrain[offsetX + col][offsetY + row] >= 10 && terrain[offsetX + col][offsetY + row] < 20) {
                    // Cells with a move mark (10 to 19) are filled solid yellow in place of their
                    // tile.
                    g.setColor(255, 255, 0);
                    g.fillRect(col * tileSize, row * tileSize, tileSize, tileSize);
                }      
                    
        ++row;}
        ++col;}   
    
        // 描绘单位
        if (firstFrame) {
            // Draws every living unit at its map position minus the offsets, times tileSize. Units
            // outside the window land off screen and are clipped. This first-frame branch uses the
            // first images for every unit.
            int i = 0; while(true) { if ( i >= units.size()) {break;}
                if (((UnitTemplate)units.elementAt(i)).defeated == false) {
                
                    // The player side draws kinds 1, 2, 3, 5 and 6. A player unit of any other
                    // kind gets no image.
                    if (((UnitTemplate)units.elementAt(i)).side == 0) {
                        // In the first frame, done and active units look alike. The actionState
                        // split only changes the picture in the second-frame branch below.
                        if (((UnitTemplate)units.elementAt(i)).actionState != 2) {
                            if (((UnitTemplate)units.elementAt(i)).kind == 1) g.drawImage(this.playerInfantry, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i)).kind == 2) g.drawImage(this.playerCavalry, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);   
                            if (((UnitTemplate)units.elementAt(i)).kind == 3) g.drawImage(this.playerArcher, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i)).kind == 5) g.drawImage(this.playerCatapult, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i)).kind == 6) g.drawImage(this.playerGuard, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);                        
                        
                        } else {
                            if (((UnitTemplate)units.elementAt(i)).kind == 1) g.drawImage(this.playerInfantry, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i)).kind == 2) g.drawImage(this.playerCavalry, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);   
                            if (((UnitTemplate)units.elementAt(i)).kind == 3) g.drawImage(this.playerArcher, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);                        
                            if (((UnitTemplate)units.elementAt(i)).kind == 5) g.drawImage(this.playerCatapult, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);       
                            if (((UnitTemplate)units.elementAt(i)).kind == 6) g.drawImage(this.playerGuard, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);                        
                        }
                    
                    }
                    // Side 1 draws kinds 1, 2, 3, 4 and 7. Any other kind on that side gets no
                    // image.
                    if (((UnitTemplate)units.elementAt(i)).side == 1) {
                        if (((UnitTemplate)units.elementAt(i)).actionState != 2) {
                            if (((UnitTemplate)units.elementAt(i)).kind == 1) g.drawImage(this.enemyInfantry, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i)).kind == 2) g.drawImage(this.enemyCavalry, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP); 
                            if (((UnitTemplate)units.elementAt(i)).kind == 3) g.drawImage(this.enemyArcher, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);               
                            if (((UnitTemplate)units.elementAt(i)).kind == 4) g.drawImage(this.enemyAssassin, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP); 
                            if (((UnitTemplate)units.elementAt(i)).kind == 7) g.drawImage(this.enemyBodyguard, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                        } else {
                            if (((UnitTemplate)units.elementAt(i)).kind == 1) g.drawImage(this.enemyInfantry, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i)).kind == 2) g.drawImage(this.enemyCavalry, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP); 
                            if (((UnitTemplate)units.elementAt(i)).kind == 3) g.drawImage(this.enemyArcher, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);          
                            if (((UnitTemplate)units.elementAt(i)).kind == 4) g.drawImage(this.enemyAssassin, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP); 
                            if (((UnitTemplate)units.elementAt(i)).kind == 7) g.drawImage(this.enemyBodyguard, (((UnitTemplate)units.elementAt(i)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                        }
                    }

                }
            ++i;}
        } else {
            // Second frame: units that can still act (actionState not 2) switch to their second
            // images, while done units keep the first ones. So only units with moves left change
            // look from frame to frame.
            int i2 = 0; while(true) { if (i2 >= units.size()) {break;}
                if (((UnitTemplate)units.elementAt(i2)).defeated == false) {
                    if (((UnitTemplate)units.elementAt(i2)).side == 0) {
                        if (((UnitTemplate)units.elementAt(i2)).actionState != 2) {
                            if (((UnitTemplate)units.elementAt(i2)).kind == 1) g.drawImage(this.playerInfantryAlt, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i2)).kind == 2) g.drawImage(this.playerCavalryAlt, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);   
                            if (((UnitTemplate)units.elementAt(i2)).kind == 3) g.drawImage(this.playerArcherAlt, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i2)).kind == 5) g.drawImage(this.playerCatapultAlt, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i2)).kind == 6) g.drawImage(this.playerGuardAlt, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);    
                            
                        } else {
                            if (((UnitTemplate)units.elementAt(i2)).kind == 1) g.drawImage(this.playerInfantry, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i2)).kind == 2) g.drawImage(this.playerCavalry, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);  
                            if (((UnitTemplate)units.elementAt(i2)).kind == 3) g.drawImage(this.playerArcher, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);  
                            if (((UnitTemplate)units.elementAt(i2)).kind == 5) g.drawImage(this.playerCatapult, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);  
                            if (((UnitTemplate)units.elementAt(i2)).kind == 6) g.drawImage(this.playerGuard, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);                                                 
                        }
                    }
                    if (((UnitTemplate)units.elementAt(i2)).side == 1) {
                        if (((UnitTemplate)units.elementAt(i2)).actionState != 2) {
                            if (((UnitTemplate)units.elementAt(i2)).kind == 1) g.drawImage(this.enemyInfantryAlt, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i2)).kind == 2) g.drawImage(this.enemyCavalryAlt, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP); 
                            if (((UnitTemplate)units.elementAt(i2)).kind == 3) g.drawImage(this.enemyArcherAlt, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);  
                            if (((UnitTemplate)units.elementAt(i2)).kind == 4) g.drawImage(this.enemyAssassinAlt, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);    
                            if (((UnitTemplate)units.elementAt(i2)).kind == 7) g.drawImage(this.enemyBodyguardAlt, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);    
                        } else {
                            if (((UnitTemplate)units.elementAt(i2)).kind == 1) g.drawImage(this.enemyInfantry, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);
                            if (((UnitTemplate)units.elementAt(i2)).kind == 2) g.drawImage(this.enemyCavalry, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP); 
                            if (((UnitTemplate)units.elementAt(i2)).kind == 3) g.drawImage(this.enemyArcher, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);   
                            if (((UnitTemplate)units.elementAt(i2)).kind == 4) g.drawImage(this.enemyAssassin, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);    
                            if (((UnitTemplate)units.elementAt(i2)).kind == 7) g.drawImage(this.enemyBodyguard, (((UnitTemplate)units.elementAt(i2)).index - offsetX) * tileSize, (((UnitTemplate)units.elementAt(i2)).type - offsetY) * tileSize, Graphics.LEFT | Graphics.TOP);    
                        }
                    }
                }
            ++i2;}
        }
    
        // 攻击范围格子
        int col2 = 0; while(true) { if ( col2 >= visibleCols) {break;}
            int row2 = 0; while(true) { if ( row2 >= visibleRows) {break;}
            
                if (terrain[offsetX + col2][offsetY + row2] >= 20) {
                    g.setColor(0, 0, 255);
                    g.drawRect(col2 * tileSize, row2 * tileSize, tileSize - 1, tileSize - 1);
                }
                
            ++row2;}
        ++col2;}
    
        // 光标（已选单位时为红色）
        if (selectedUnitId != 0)
            g.setColor(255, 0, 0);
        else
            g.setColor(0, 0, 0);

        // The cursor outline uses tileSize - 1 so it stays inside its own cell. With 16-pixel
        // tiles it covers pixels 0 to 15 of the cell.
        g.drawRect(cursorX * tileSize, cursorY * tileSize,
                   tileSize - 1, tileSize - 1);
    
        // statusText is set by showTileLabel after each key. It is blank on cells that have no
        // label, such as attack-marked ones.
        if (statusText != "") {
            g.setColor(0, 0, 0);
            g.drawString(statusText, 0, 0, 0);
        }

        g.setColor(0, 0, 0);
        // The turn counter is drawn 40 pixels in from the right edge.
        g.drawString("第"+Integer.toString(turn)+"回合", screenWidth - 40, 0, 0);
    
    	// Draws a bar one sixth of a tile high across the top of each living unit's cell: red fill
    	// for the player side, blue for the computer.
    	if (showUnitBars == true) {
    	    int i3 = 0; while(true) { if (i3 >= units.size()) {break;}
    	        if (((UnitTemplate)units.elementAt(i3)).defeated == false) {
        	        int barX = (((UnitTemplate)units.elementAt(i3)).index - offsetX) * tileSize;
        	        int barY = (((UnitTemplate)units.elementAt(i3)).type - offsetY) * tileSize;
        	        g.setColor(255, 255, 255);
        	        g.fillRect(barX, barY, tileSize, tileSize / 6);
                    g.setColor(0, 0, 0);
        	        g.drawRect(barX, barY, tileSize, tileSize / 6);
        
        	        if (((UnitTemplate)units.elementAt(i3)).side==0) g.setColor(255, 0, 0); else g.setColor(0, 0, 255);

        	        // The fill width is the troop share of the cap. With tileSize 16, troops 30
        	        // and maxTroops 60, (16 - 1) * 30 / 60 = 7 pixels. Multiplying before dividing
        	        // keeps the integer division from rounding to 0. maxTroops must be above 0.
        	        g.fillRect(barX + 1, barY + 1, (tileSize - 1) * ((UnitTemplate)units.elementAt(i3)).troops / ((UnitTemplate)units.elementAt(i3)).maxTroops, tileSize / 6);
        	   }
    	    ++i3;}
    	}
    
    	// The overview covers all mapSize by mapSize cells at 6 pixels each, drawn over the
    	// top-left of the battlefield. A 20-cell map takes 120 by 120 pixels.
    	if (showMinimap == true) {	
    	    int i4 = 0; while (true) { if (i4 >= mapSize) {break;}
    	        int j4 = 0; while (true) { if (j4 >= mapSize) {break;}

        	        // Only flat, forest, mountain and river set a colour. Any other value keeps
        	        // whichever colour was set last, whether by the previous cell or by earlier
        	        // drawing.
        	        switch (terrain[i4][j4]) {
            	        case 0: g.setColor(255, 255, 255); break;
            	        case 4: g.setColor(74, 150, 5); break;
            	        case 5: g.setColor(150, 122, 37); break;
            	        case 6: g.setColor(0, 141, 217); break;
        	        }
        	        g.fillRect(i4 * 6, j4 * 6, 6, 6);
    	        ++j4;}
    	    ++i4;}

    	    g.setColor(0, 0, 0);
    	    g.drawRect(0, 0, mapSize * 6, mapSize * 6);
	
    	    // Each living unit becomes a 3 by 3 pixel dot in the top-left of its 6-pixel cell:
    	    // black for side 0, magenta for side 1.
    	    int i5 = 0; while (true) { if (i5 >= units.size()) {break;}
        	    if (((UnitTemplate)units.elementAt(i5)).defeated == false) {	
        	       
        	       if (((UnitTemplate)units.elementAt(i5)).side==0) g.setColor(0, 0, 0); else g.setColor(252, 41, 225);
                   g.fillRect(((UnitTemplate)units.elementAt(i5)).index * 6, ((UnitTemplate)units.elementAt(i5)).type * 6, 3, 3);
            	}
        	i5 = i5 + 1;}
    
    	    g.setColor(0, 0, 0);
    	    // Outlines the part of the map now on screen. The offsets times 6 give the corner, and
    	    // the whole tiles that fit times 6 give the size, so the partly visible last column is
    	    // left out.
    	    g.drawRect(offsetX * 6, offsetY * 6, screenWidth / tileSize * 6,
                screenHeight / tileSize * 6);
	    }
    
	    // Repeats the troop bar for each id in highlightIds, looking the unit up as id - 1. Units
	    // already at 0 troops are skipped, so a target destroyed by the attack gets no bar.
	    if (showHighlights == true) {
    	    if (highlightIds.size() > 0) {
    	        int i6 = 0; while(true) { if (i6 >= highlightIds.size()) {break;}
                    Integer singleHighlightid;
                    singleHighlightid = (Integer)highlightIds.elementAt(i6);
            	    if (((UnitTemplate)units.elementAt(singleHighlightid.intValue() - 1)).troops > 0) {
                	    int barX = (((UnitTemplate)units.elementAt(singleHighlightid.intValue() - 1)).index-offsetX) * tileSize;
                	    int barY = (((UnitTemplate)units.elementAt(singleHighlightid.intValue() - 1)).type-offsetY) * tileSize;
                	    g.setColor(255, 255, 255);
                	    g.fillRect(barX, barY, tileSize, tileSize / 6);
                	    g.setColor(0, 0, 0);
                	    g.drawRect(barX, barY, tileSize, tileSize / 6);
                
                	    if (((UnitTemplate)units.elementAt(singleHighlightid.intValue() - 1)).side==0) g.setColor(255, 0, 0); else g.setColor(0, 0, 255);
                	
                	    g.fillRect(barX + 1, barY + 1, (tileSize - 1) * ((UnitTemplate)units.elementAt(singleHighlightid.intValue() - 1)).troops / ((UnitTemplate)units.elementAt(singleHighlightid.intValue() - 1)).maxTroops, tileSize / 6);
                	}
            	++i6;}
        	}
    	}
    
    	// 绘制状态栏
	    g.setColor(0xbb, 0xaa, 0x66);
	    // Fills the strip below the last whole tile row. With a 200-pixel height and 16-pixel
	    // tiles it starts at 12 * 16 = 192. The height passed is larger than needed, and drawing
	    // is clipped to the screen.
	    g.fillRect(0, screenHeight/tileSize*tileSize, screenWidth, screenHeight/tileSize*tileSize);
    
    	int menuX = 0;
    	int menuY = 0;
    	// The menu is a 92 by 87 box with five rows 17 pixels apart. menuX and menuY are both 0
    	// here, so the rows sit at y 0, 17, 34, 51 and 68.
    	if (menuOpen == true) {	
    	    g.setColor(255, 255, 255);
    	    g.fillRect(0, 0, 92, 87);
    		g.setColor(0, 0, 0);
    		g.drawRect(0, 0, 92, 87);
    		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
    		g.drawString("下一回合", 0 + menuX, 0 + menuY, 0);
    		g.drawString("过关条件", 0 + menuX, 17 + menuY, 0);
    		g.drawString("显示兵力(*)", 0 + menuX, 34 + menuY, 0);
    		g.drawString("战场地图(#)", 0 + menuX, 51 + menuY, 0);
    		g.drawString("退出游戏", 0 + menuX, 68 + menuY, 0);
    
	        g.setColor(0, 0, 200);

	        // Paints the selected row's band in dark blue, then redraws its text in white on top.
	        // The order fill, colour change, text must stay, or the band hides the label.
	        switch(menuIndex){
		        case 0:
		            g.fillRect(0 + menuX - 1, 0 + menuY - 1, 87, 16);
		            g.setColor(255,255,255);
		            g.drawString("下一回合", 0 + menuX, 0 + menuY, 0);
		            break;
		        case 1:
		            g.fillRect(0 + menuX - 1, 17 + menuY - 1, 87, 16);
		            g.setColor(255,255,255);
		            g.drawString("过关条件", 0 + menuX, 17 + menuY, 0);
		            break;
		        case 2:
    	            g.fillRect(0 + menuX - 1, 34 + menuY - 1, 87, 16);
    	            g.setColor(255,255,255);
    	            g.drawString("显示兵力(*)", 0 + menuX, 34 + menuY, 0);
    	            break;
		        case 3:
		            g.fillRect(0 + menuX - 1, 51 + menuY - 1, 87, 16);
		            g.setColor(255,255,255);
		            g.drawString("战场地图(#)", 0 + menuX, 51 + menuY, 0);
		            break;
		        case 4:
		            g.fillRect(0 + menuX - 1, 68 + menuY - 1, 87, 16);
		            g.setColor(255,255,255);
		            g.drawString("退出游戏", 0 + menuX, 68 + menuY, 0);
		            break;
	        }
	    }
    }
    
    // 游戏键盘
    public void keyPressed(int keys) {
        
        // 菜单键盘
        if (menuOpen == true) {
            // While the menu is open, only up, down and confirm are handled here. Other keys fall
            // through to the shared tail, where -7 closes the menu.
            int gameAction = getGameAction(keys);
            
            // 上下键
            if (gameAction == UP) {
		        // Up from row 0 wraps to row 4, and down from row 4 wraps to row 0.
		        menuIndex = menuIndex - 1;
		        if (menuIndex == -1) menuIndex = 4;
		    }
		    if (gameAction == DOWN) {
		        menuIndex = menuIndex + 1;
		        if (menuIndex == 5) menuIndex = 0;
		    }
		    // 确认菜单项
		    if ((gameAction == FIRE) || (keys == -6)) {
		        // Key code -6 confirms as well as fire. Row 0 runs a full computer turn through
		        // endTurn before the menu closes, and row 4 calls game.showLevelSelect.
		        switch (menuIndex) {
                    case 0: endTurn(); break;
                    case 1: showMessage("过关条件：消灭战场上的所有敌人！ 限制回合数:" + maxTurns); break;     
                    case 2: showUnitBars = !showUnitBars; break;    
                    case 3: showMinimap = !showMinimap; break;
                    case 4: game.showLevelSelect(); break;
                }
                // Closes the menu whichever row was confirmed, then refreshes the status label and
                // the screen at once.
                menuOpen = false;
                showTileLabel(cursorX, cursorY);
                repaint();
                serviceRepaints();
                // The early return skips the shared tail. Without it, a -6 confirm would fall into
                // the check below and open the menu again at row 0.
                return;
            }
        } else {
            
            // 单位血量
            if (keys == KEY_STAR) showUnitBars=!showUnitBars;      
            // Both * and 0 flip the troop bars, and # flips the overview map. These toggles run
            // before the cursor keys are read.
            if (keys == KEY_NUM0) showUnitBars=!showUnitBars;      
            if (keys == KEY_POUND) showMinimap=!showMinimap;

            // 键盘按钮
            int gameAction = this.getGameAction(keys);
        
            // 左右键
            if (gameAction == LEFT) {
                // Left moves the cursor until the screen edge, then scrolls the window one column,
                // stopping at map column 0.
                if (cursorX > 0)
                    cursorX--;
                else if (offsetX > 0)
                    offsetX--;
            }
        
            if (gameAction == RIGHT) {
                // Right is refused at the last map column. Otherwise the cursor moves until the
                // last visible column, and then the window scrolls. Worked example with mapSize 20
                // and visibleCols 12: scrolling stops at offsetX 8, where 8 + 11 = 19 is the last
                // column.
                if (cursorX + offsetX < mapSize - 1) {
                    if (cursorX < visibleCols - 1)
                    cursorX++;
                    else if (offsetX < mapSize)
                    offsetX++;
                }
            }
        
            // 上下键
            if (gameAction == UP) {
                if (cursorY > 0)
                    cursorY--;
                else if (offsetY > 0)
                    offsetY--;
            }        
        
            if (gameAction == DOWN) {
                // Down follows the same rule as right, using visibleRows and offsetY.
                if (cursorY + offsetY < mapSize - 1) {
                    if (cursorY < visibleRows - 1)
                    cursorY++;
                    else if (offsetY < mapSize)
                    offsetY++;
                }
            }

            // 中间键
            if ((gameAction == FIRE) || (keys == KEY_NUM1)) {       
      
                // 选择一个单位
                int id;
                // Looks up the living unit on the map cell under the cursor. 0 means an empty
                // cell, and the branches below split on that and on the current selection.
                id = unitIdAt(cursorX + offsetX, cursorY + offsetY);
        
                // 如果未选中任何单位，则选择该单位
                if (((id != 0) && (selectedUnitId == 0)))
                {
                    // Only player units with actionState below 2 can be selected. Others just show
                    // their details.
                    if (((UnitTemplate)units.elementAt(id - 1)).side == 0) {
                        // A player unit at actionState 2 cannot be selected again and falls to the
                        // info branch instead.
                        if (((UnitTemplate)units.elementAt(id - 1)).actionState < 2) {

                            // Only a fresh unit (actionState 0) gets move marks. A unit at 1 has
                            // already moved and is selected with attack marks alone, so it can
                            // attack or resupply but not move.
                            if (((UnitTemplate)units.elementAt(id - 1)).actionState == 0)
                            markMoveRange( (UnitTemplate)units.elementAt(id - 1) );
                            // Attack marks are laid on top of the move marks. A later click on a
                            // marked friend resupplies it, and a click on a marked enemy attacks
                            // it.
                            markAttackTargets( (UnitTemplate)units.elementAt(id - 1) );
                            // Stores the 1-based id. Later clicks compare against it and index
                            // units with selectedUnitId - 1.
                            selectedUnitId = id;
                        } else {
                            showUnitInfo(id - 1);
                        }
                    } else {
                        showUnitInfo(id - 1);
                    }
                    
                // 如果再次点击已选单位，则显示信息并取消选择
                }else if ( (id != 0) && (selectedUnitId == id) ) {

                    // Clicking the selected unit again shows its details and drops the selection.
                    // Its actionState is unchanged, so it can be picked again.
                    showUnitInfo(id - 1);
                    // Clears the selection and every mark in one call.
                    this.restoreTerrain();

                // 已选中单位，点击空格则移动
                }else if ( (id == 0) && (selectedUnitId != 0) ) {
                
                    // 目标格在移动区域内
                    if ( (terrain[cursorX + offsetX][cursorY + offsetY] < 20) && 
                        (terrain[cursorX + offsetX][cursorY + offsetY] >= 10) ) {
                
                        // 单位本回合尚未行动完毕
                        if (((UnitTemplate)units.elementAt(selectedUnitId - 1)).actionState < 2)
                        {

                            ((UnitTemplate)units.elementAt(selectedUnitId - 1)).index = cursorX + offsetX;
                            ((UnitTemplate)units.elementAt(selectedUnitId - 1)).type = cursorY + offsetY;
                        
                            // 当前地形描述
                            this.describeTile(cursorX + offsetX,
                            cursorY + offsetY);
                        
                            // The marks are cleared right after this. A unit with targets in reach
                            // is left at actionState 1 and must be selected again to attack.
                            // Without targets it is done.
                            if (markAttackTargets( (UnitTemplate)units.elementAt(selectedUnitId - 1) ))
                            ((UnitTemplate)units.elementAt(selectedUnitId - 1)).actionState = 1; else {
                            ((UnitTemplate)units.elementAt(selectedUnitId - 1)).actionState = 2;
                            }

                            // restoreTerrain clears both the marks and selectedUnitId before
                            // autoEndTurn runs. So if the turn ends here, the computer plans on an
                            // unmarked map.
                            restoreTerrain();
                            autoEndTurn();
                        }
                    } else {
                        // An empty cell outside the move marks cancels the selection without
                        // moving. A unit at actionState 1 gets this for any empty cell, because it
                        // has no move marks.
                        restoreTerrain();
                    }

                // 点击其他单位：攻击敌军或补给友军
                }else if ((id != 0) && (selectedUnitId != id)) {
                    
                    // 攻击
                     if (((UnitTemplate)units.elementAt(id - 1)).side == 1) {
                        // An attack needs the clicked enemy's cell to carry an attack mark from
                        // the selected unit's pattern. A value of 20 to 29 means the base code
                        // plus that one mark.
                        if ( (terrain[cursorX + offsetX][cursorY + offsetY] >= 20) && 
                            (terrain[cursorX + offsetX][cursorY + offsetY] < 30) ) {
                    
                            // 单位本回合尚未行动完毕
                            if (((UnitTemplate)units.elementAt(selectedUnitId - 1)).actionState < 2)
                            {
                                // The attack is resolved before actionState becomes 2, and
                                // autoEndTurn then sees the unit as done.
                                this.showAttack( selectedUnitId, id );
                                ((UnitTemplate)units.elementAt(selectedUnitId - 1)).actionState = 2;
                                // showAttack has already run resolveAttack, which may have ended
                                // the battle and called game.showLevelSelect. The state update,
                                // clean-up and autoEndTurn still run after it.
                                restoreTerrain();
                                autoEndTurn();
                            }
                        } else {
                            // Clicking an enemy outside the marks just cancels the selection.
                            restoreTerrain();
                        }
                    }
                
                    // 补给
                    if (((UnitTemplate)units.elementAt(id - 1)).side == 0) {
                        // Resupply targets a player unit inside the selected unit's attack
                        // pattern, using the same marks as attacks do.
                        if ( (terrain[cursorX + offsetX][cursorY + offsetY] >= 20) && 
                            (terrain[cursorX + offsetX][cursorY + offsetY] < 30) ) {
                    
                            // 单位本回合尚未行动完毕
                            if (((UnitTemplate)units.elementAt(selectedUnitId - 1)).actionState < 2)
                            {                        
                                // tryResupply reports its outcome in an Alert. Only a successful
                                // resupply finishes the unit, so after a refusal its actionState
                                // is unchanged, though restoreTerrain below still drops the
                                // selection.
                                if (tryResupply(selectedUnitId, id)) 
                                    ((UnitTemplate)units.elementAt(selectedUnitId - 1)).actionState = 2;
                                restoreTerrain();
                                autoEndTurn();
                            }
                        } else {
                            restoreTerrain();
                        }
                    }
                }
            }
        }
        
        // 打开游戏菜单
        if (keys == -6) {
            // Key code -6 opens the menu from map mode, always at row 0.
            menuOpen = true;
            menuIndex = 0;
        }
        // Key code -7 closes the menu without acting on the highlighted row.
        if (keys == -7) menuOpen = false;
    
        // 更新屏幕
        showTileLabel(cursorX, cursorY);
        // Every key, handled or not, ends with a fresh status label and a forced repaint.
        this.repaint();
        this.serviceRepaints();
    }
    
    // 标记攻击范围内的单位，返回是否有单位
    public boolean markAttackTargets(UnitTemplate unit) {
        // Adds 20 to every cell in the unit's reach pattern that holds a living unit of either
        // side, and returns true if any was found. Callers pick sides themselves by testing side
        // on the marked cells. Patterns: kinds 1 and 2 reach the four orthogonal neighbours. Kind
        // 3 reaches the four diagonals plus straight distance 2. Kind 5 reaches the kind 3 cells
        // plus straight distance 3 and diagonal distance 2. Kinds 4, 6 and 7 reach all eight
        // neighbours. The unit's own cell is never in a pattern.
        boolean isNearEnemies = false;

        // 步兵、骑兵
        if (unit.kind == 1 || unit.kind == 2) {

        	// Each bounds test guards the terrain write below. With index 0 there is no column -1,
        	// and the array access would throw.
        	if (unit.index > 0)
        	if (unitIdAt(unit.index - 1, unit.type) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index - 1][unit.type] =
            	this.terrain[unit.index - 1][unit.type] + 20;
        	}

        	// Upper bound: index must be at most mapSize - 2, so that index + 1 stays below
        	// mapSize.
        	if (unit.index < this.mapSize - 1)
        	if (unitIdAt(unit.index + 1, unit.type) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index + 1][unit.type] =
            	this.terrain[unit.index + 1][unit.type] + 20;
        	}

        	if (unit.type > 0)
        	if (unitIdAt(unit.index, unit.type - 1) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index][unit.type - 1] =
            	this.terrain[unit.index][unit.type - 1] + 20;
        	}

        	if (unit.type < this.mapSize - 1)  
        	if (unitIdAt(unit.index, unit.type + 1) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index][unit.type + 1] =
            	this.terrain[unit.index][unit.type + 1] + 20;
        	}
        
        }
    
        // 弓箭手
        if (unit.kind == 3)
        {
	        // Kind 3 first marks the four diagonal neighbours. Each needs both coordinates away
	        // from the matching edge.
	        if (unit.index > 0 && unit.type > 0)
        	if (unitIdAt(unit.index - 1, unit.type - 1) != 0) {
        	    isNearEnemies = true;
        	    this.terrain[unit.index - 1][unit.type - 1] =
        	    this.terrain[unit.index - 1][unit.type - 1] + 20;
        	}

	        if (unit.index < this.mapSize - 1 && unit.type > 0)
	        if (unitIdAt(unit.index + 1, unit.type - 1) != 0) {
	            isNearEnemies = true;
	            this.terrain[unit.index + 1][unit.type - 1] =
	            this.terrain[unit.index + 1][unit.type - 1] + 20;
	        }

	        if (unit.type < this.mapSize - 1 && unit.index > 0)
	        if (unitIdAt(unit.index - 1, unit.type + 1) != 0) {
	            isNearEnemies = true;
	            this.terrain[unit.index - 1][unit.type + 1] =
	            this.terrain[unit.index - 1][unit.type + 1] + 20;
	        }

	        if (unit.index < this.mapSize - 1 && unit.type < this.mapSize - 1)
	        if (unitIdAt(unit.index + 1, unit.type + 1) != 0) {
	            isNearEnemies = true;
	            this.terrain[unit.index + 1][unit.type + 1] =
	            this.terrain[unit.index + 1][unit.type + 1] + 20;
	        }
    
        	// Straight distance 2 needs index > 1 on the left and index < mapSize - 2 on the
        	// right. With mapSize 20, index 17 may mark 19 but index 18 may not. The cell in
        	// between is not checked, so reach passes over other units.
        	if (unit.index > 1)	
        	if (unitIdAt(unit.index - 2, unit.type) != 0) {
        		isNearEnemies = true;
        		this.terrain[unit.index - 2][unit.type] =
        		this.terrain[unit.index - 2][unit.type] + 20;
        	}

        	if (unit.type > 1)	
        	if (unitIdAt(unit.index, unit.type - 2) != 0) {
        		isNearEnemies = true;
        		this.terrain[unit.index][unit.type - 2] =
        		this.terrain[unit.index][unit.type - 2] + 20;
        	}

        	if (unit.index < this.mapSize - 2)	
        	if (unitIdAt(unit.index + 2, unit.type) != 0) {
        		isNearEnemies = true;
        		this.terrain[unit.index + 2][unit.type] =
        		this.terrain[unit.index + 2][unit.type] + 20;
        	}

        	if (unit.type < this.mapSize - 2)	
        	if (unitIdAt(unit.index, unit.type + 2) != 0) {
        		isNearEnemies = true;
        		this.terrain[unit.index][unit.type + 2] =
        		this.terrain[unit.index][unit.type + 2] + 20;
        	}
	
		}

		// 投石车
		if (unit.kind == 5) 
		{
        	// Kind 5 repeats the kind 3 pattern first, then adds straight distance 3 and the four
        	// diagonal cells two steps away.
        	if (unit.index > 0 && unit.type > 0)
        	if (unitIdAt(unit.index - 1, unit.type - 1) != 0) {
        	    isNearEnemies = true;
        	    this.terrain[unit.index - 1][unit.type - 1] =
        	    this.terrain[unit.index - 1][unit.type - 1] + 20;
        	}

        	if (unit.index < this.mapSize - 1 && unit.type > 0)
        	if (unitIdAt(unit.index + 1, unit.type - 1) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index + 1][unit.type - 1] =
            	this.terrain[unit.index + 1][unit.type - 1] + 20;
        	}

        	if (unit.type < this.mapSize - 1 && unit.index > 0)
        	if (unitIdAt(unit.index - 1, unit.type + 1) != 0) {
        	    isNearEnemies = true;
        	    this.terrain[unit.index - 1][unit.type + 1] =
        	    this.terrain[unit.index - 1][unit.type + 1] + 20;
        	}

        	if (unit.index < this.mapSize - 1 && unit.type < this.mapSize - 1)
        	if (unitIdAt(unit.index + 1, unit.type + 1) != 0) {
        	    isNearEnemies = true;
        	    this.terrain[unit.index + 1][unit.type + 1] =
        	    this.terrain[unit.index + 1][unit.type + 1] + 20;
        	}

        	if (unit.index > 1)	
        	if (unitIdAt(unit.index - 2, unit.type) != 0) {
        		isNearEnemies = true;
        		this.terrain[unit.index - 2][unit.type] =
        		this.terrain[unit.index - 2][unit.type] + 20;
        	}

        	if (unit.type > 1)	
        	if (unitIdAt(unit.index, unit.type - 2) != 0) {
        		isNearEnemies = true;
        		this.terrain[unit.index][unit.type - 2] =
        		this.terrain[unit.index][unit.type - 2] + 20;
        	}

        	if (unit.index < this.mapSize - 2)	
        	if (unitIdAt(unit.index + 2, unit.type) != 0) {
        	 	isNearEnemies = true;
        	 	this.terrain[unit.index + 2][unit.type] =
        	 	this.terrain[unit.index + 2][unit.type] + 20;
        	}

        	if (unit.type < this.mapSize - 2)	
        	if (unitIdAt(unit.index, unit.type + 2) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index][unit.type + 2] =
            	this.terrain[unit.index][unit.type + 2] + 20;
        	}
	
	    	// 直线距离3
        	if (unit.index > 2)	
        	if (unitIdAt(unit.index - 3, unit.type) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index - 3][unit.type] =
            	this.terrain[unit.index - 3][unit.type] + 20;
        	}
  	
        	if (unit.type > 2)	
        	if (unitIdAt(unit.index, unit.type - 3) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index][unit.type - 3] =
            	this.terrain[unit.index][unit.type - 3] + 20;
        	}
		
        	if (unit.index < this.mapSize - 3)	
        	if (unitIdAt(unit.index + 3, unit.type) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index + 3][unit.type] =
            	this.terrain[unit.index + 3][unit.type] + 20;
        	}
            
        	if (unit.type < this.mapSize - 3)	
        	if (unitIdAt(unit.index, unit.type + 3) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index][unit.type + 3] =
            	this.terrain[unit.index][unit.type + 3] + 20;
        	}
		
	    	// 斜向距离2
    		if (unit.index > 1 && unit.type > 1)
    		if (unitIdAt(unit.index - 2, unit.type - 2) != 0) {
    		    isNearEnemies = true;
    		    this.terrain[unit.index - 2][unit.type - 2] =
    		    this.terrain[unit.index - 2][unit.type - 2] + 20;
    		}

    		// Diagonal distance 2 needs both coordinates at least two cells from their edges. With
    		// mapSize 20, a unit at (17, 2) can mark (19, 0).
    		if (unit.index < this.mapSize - 2 && unit.type > 1)
    		if (unitIdAt(unit.index + 2, unit.type - 2) != 0) {
    		    isNearEnemies = true;
    		    this.terrain[unit.index + 2][unit.type - 2] =
    		    this.terrain[unit.index + 2][unit.type - 2] + 20;
    		}

    		if (unit.type < this.mapSize - 2 && unit.index > 1)
    		if (unitIdAt(unit.index - 2, unit.type + 2) != 0) {
    		    isNearEnemies = true;
    		    this.terrain[unit.index - 2][unit.type + 2] =
    		    this.terrain[unit.index - 2][unit.type + 2] + 20;
    		}

    		if (unit.index < this.mapSize - 2 && unit.type < this.mapSize - 2)
	    	if (unitIdAt(unit.index + 2, unit.type + 2) != 0) {
		    	isNearEnemies = true;
		    	this.terrain[unit.index + 2][unit.type + 2] =
		    	this.terrain[unit.index + 2][unit.type + 2] + 20;
		    }
		}
    
		// 死士、近卫、亲兵
		if (unit.kind == 4 || unit.kind == 6 || unit.kind == 7) 
		{
        	// Kinds 4, 6 and 7 mark all eight neighbours: the four orthogonal ones, then the four
        	// diagonals.
        	if (unit.index > 0)
        	if (unitIdAt(unit.index - 1, unit.type) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index - 1][unit.type] =
            	this.terrain[unit.index - 1][unit.type] + 20;
        	}

        	if (unit.index < this.mapSize - 1)
        	if (unitIdAt(unit.index + 1, unit.type) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index + 1][unit.type] =
            	this.terrain[unit.index + 1][unit.type] + 20;
        	}

        	if (unit.type > 0)
        	if (unitIdAt(unit.index, unit.type - 1) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index][unit.type - 1] =
            	this.terrain[unit.index][unit.type - 1] + 20;
        	}

        	if (unit.type < this.mapSize - 1)
        	if (unitIdAt(unit.index, unit.type + 1) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index][unit.type + 1] =
            	this.terrain[unit.index][unit.type + 1] + 20;
        	}

        	if (unit.index > 0 && unit.type > 0)
        	if (unitIdAt(unit.index - 1, unit.type - 1) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index - 1][unit.type - 1] =
            	this.terrain[unit.index - 1][unit.type - 1] + 20;
        	}

        	if (unit.index < this.mapSize - 1 && unit.type > 0)
        	if (unitIdAt(unit.index + 1, unit.type - 1) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index + 1][unit.type - 1] =
            	this.terrain[unit.index + 1][unit.type - 1] + 20;
            }

        	if (unit.type < this.mapSize - 1 && unit.index > 0)
        	if (unitIdAt(unit.index - 1, unit.type + 1) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index - 1][unit.type + 1] =
            	this.terrain[unit.index - 1][unit.type + 1] + 20;
        	}

        	if (unit.index < this.mapSize - 1 && unit.type < this.mapSize - 1)
        	if (unitIdAt(unit.index + 1, unit.type + 1) != 0) {
            	isNearEnemies = true;
            	this.terrain[unit.index + 1][unit.type + 1] =
            	this.terrain[unit.index + 1][unit.type + 1] + 20;
        	}
        }
  
        // Every mark adds exactly 20, and each cell appears once per pattern, so one pass leaves
        // values of 20 to 27. A second pass before restoreTerrain would push them to 40 and
        // beyond, out of the 20 to 29 range callers test.
        return isNearEnemies;
    }
    
    // 根据坐标返回该处存活单位的编号，没有则返回0
    public int unitIdAt(int xpos, int ypos) {
        // Returns the id of the last living unit standing on the cell, or 0 when none is there.
        // Every caller then reads units.elementAt(id - 1), so each unit's id must hold its
        // position in units plus one. That is also why 0 can mean "no unit". Defeated units are
        // skipped, so they no longer block or occupy their cell.
        int result = 0;

        // Scans every unit on each call, so the cost grows with units.size(). The marking and
        // scoring passes call it once per cell they check.
        int i = 0; while(true) { if ( i >= units.size()) {break;}
            if (((UnitTemplate)units.elementAt(i)).defeated == false && ((UnitTemplate)units.elementAt(i)).index == xpos && ((UnitTemplate)units.elementAt(i)).type == ypos)
                result = ((UnitTemplate)units.elementAt(i)).id;
        ++i;}

        return result;
    }
    
    // 恢复地貌
    public void restoreTerrain() {
        // Because the selection is dropped here, every restore also ends the player's selection,
        // including the restores inside the computer's scoring helpers.
        this.selectedUnitId = 0;
        // Overwrites all mapSize by mapSize cells, not just the marked ones, so it costs the same
        // whether or not anything was marked.
        int col = 0; while(true) { if (col >= mapSize) {break;}
            int row = 0; while(true) { if (row >= mapSize) {break;}
                terrain[col][row] = originalTerrain[col][row];
        ++row;}
        ++col;}
    }
    
    // 显示移动的范围
    public void markMoveRange(UnitTemplate unit) {

        // 步兵、弓箭手、死士、投石车
        
        if (unit.kind == 1 || unit.kind == 3 || unit.kind == 4 || unit.kind == 5)
        {
            // Kinds 1, 3, 4 and 5 may step one cell orthogonally onto an empty cell whose base
            // code is below 5: flat, fortress, city, army camp or forest, but not mountain, river
            // or fence.
            if (unit.index > 0)
            if (this.terrain[unit.index - 1][unit.type] < 5)
            if (unitIdAt(unit.index - 1, unit.type) == 0) this.terrain[unit.index - 1][unit.type] = this.terrain[unit.index - 1][unit.type] + 10;

            // The < 5 test also refuses a cell that is already marked, since its value is then 10
            // or more.
            if (unit.index < this.mapSize - 1)

            if (this.terrain[unit.index + 1][unit.type] < 5)
            if (unitIdAt(unit.index + 1, unit.type) == 0) this.terrain[unit.index + 1][unit.type] = this.terrain[unit.index + 1][unit.type] + 10;

            if (unit.type > 0)
            if (this.terrain[unit.index][unit.type - 1] < 5)
            if (unitIdAt(unit.index, unit.type - 1) == 0) this.terrain[unit.index][unit.type - 1] = this.terrain[unit.index][unit.type - 1] + 10;

            if (unit.type < this.mapSize - 1)

            if (this.terrain[unit.index][unit.type + 1] < 5) 
            if (unitIdAt(unit.index, unit.type + 1) == 0) this.terrain[unit.index][unit.type + 1] = this.terrain[unit.index][unit.type + 1] + 10; 

        }
        
        // 骑兵、近卫、亲兵
        if (unit.kind == 2 || unit.kind == 6 || unit.kind == 7)
        {
            // Kinds 2, 6 and 7 reach up to two cells but never onto forest (code 4), mountain,
            // river or fence. The diagonal and two-step cells are marked before the adjacent ones.
            // canEnter on a path cell requires a value below 4, so a neighbour already raised by
            // 10 would block every cell beyond it.
            if (unit.index > 0)
            if (unit.type > 0)
            if (this.terrain[unit.index - 1][unit.type - 1] < 4)
            if (unitIdAt(unit.index - 1, unit.type - 1) == 0)
            if (canEnter(unit.index - 1, unit.type, unit.side) ||
            	canEnter(unit.index, unit.type - 1, unit.side))                                                                               
            this.terrain[unit.index - 1][unit.type - 1] = this.terrain[unit.index - 1][unit.type - 1] + 10; 

            // A diagonal cell can be reached through either orthogonal neighbour on the way.
            // canEnter lets the path cross an empty or same-side cell but not an enemy, while the
            // target cell itself must be empty.
            if (unit.index < this.mapSize - 1)
            if (unit.type > 0)
            if (this.terrain[unit.index + 1][unit.type - 1] < 4)
            if (unitIdAt(unit.index + 1, unit.type - 1) == 0)
            if (canEnter(unit.index + 1, unit.type, unit.side) ||
            canEnter(unit.index, unit.type - 1, unit.side))
            this.terrain[unit.index + 1][unit.type - 1] = this.terrain[unit.index + 1][unit.type - 1] + 10;

            if (unit.type < this.mapSize - 1)
            if (unit.index > 0)
            if (this.terrain[unit.index - 1][unit.type + 1] < 4)
            if (unitIdAt(unit.index - 1, unit.type + 1) == 0)
            if (canEnter(unit.index - 1, unit.type, unit.side) ||
            canEnter(unit.index, unit.type + 1, unit.side))
            this.terrain[unit.index - 1][unit.type + 1] = this.terrain[unit.index - 1][unit.type + 1] + 10;

            if (unit.index < this.mapSize - 1)
            if (unit.type < this.mapSize - 1)
            if (this.terrain[unit.index + 1][unit.type + 1] < 4)
            if (unitIdAt(unit.index + 1, unit.type + 1) == 0)
            if (canEnter(unit.index + 1, unit.type, unit.side) ||
            canEnter(unit.index, unit.type + 1, unit.side))
            this.terrain[unit.index + 1][unit.type + 1] = this.terrain[unit.index + 1][unit.type + 1] + 10;
            
            // A two-step cell needs the single cell between to pass canEnter. Worked example: an
            // enemy at index - 1 makes canEnter false, so index - 2 stays unmarked even when it is
            // open flat ground.
            if (unit.index > 1)
            if (this.terrain[unit.index - 2][unit.type] < 4) 
            if (unitIdAt(unit.index - 2, unit.type) == 0) {
                if (canEnter(unit.index - 1, unit.type, unit.side))     
                 this.terrain[unit.index - 2][unit.type] += 10;
            }

            if (unit.type > 1)

            if (this.terrain[unit.index][unit.type - 2] < 4) 
            if (unitIdAt(unit.index, unit.type - 2) == 0) {
                if (canEnter(unit.index, unit.type - 1, unit.side))     
                this.terrain[unit.index][unit.type - 2] += 10;
            }

            if (unit.index < this.mapSize - 2)
            if (this.terrain[unit.index + 2][unit.type] < 4) 
            if (unitIdAt(unit.index + 2, unit.type) == 0) {
                if (canEnter(unit.index + 1, unit.type, unit.side))     
                this.terrain[unit.index + 2][unit.type] += 10;
            }

            // Here the last if guards the mark directly, with the same rule as the three two-step
            // cases above.
            if (unit.type < this.mapSize - 2)
            if (this.terrain[unit.index][unit.type + 2] < 4)
            if (unitIdAt(unit.index, unit.type + 2) == 0)
            if (canEnter(unit.index, unit.type + 1, unit.side))  

            this.terrain[unit.index][unit.type + 2] += 10;
            
            // 相邻格
            if (unit.index > 0)
            if (this.terrain[unit.index - 1][unit.type] < 4)
            if (unitIdAt(unit.index - 1, unit.type) == 0) this.terrain[unit.index - 1][unit.type] = this.terrain[unit.index - 1][unit.type] + 10;

            // Adjacent cells come last, with the same below-4 and empty tests, so none of the
            // canEnter path checks above saw them already marked.
            if (unit.index < this.mapSize - 1)
            if (this.terrain[unit.index + 1][unit.type] < 4)
            if (unitIdAt(unit.index + 1, unit.type) == 0) this.terrain[unit.index + 1][unit.type] = this.terrain[unit.index + 1][unit.type] + 10;

            if (unit.type > 0)
            if (this.terrain[unit.index][unit.type - 1] < 4)
            if (unitIdAt(unit.index, unit.type - 1) == 0) this.terrain[unit.index][unit.type - 1] = this.terrain[unit.index][unit.type - 1] +  10;

            if (unit.type < this.mapSize - 1)
            if (this.terrain[unit.index][unit.type + 1] < 4)
            if (unitIdAt(unit.index, unit.type + 1) == 0) this.terrain[unit.index][unit.type + 1] = this.terrain[unit.index][unit.type + 1] + 10;
        
        }
    }
    
    // 判断能否经过该格（空格或同方单位，且地形可通行）
    public boolean canEnter(int xpos, int ypos, int side) {
        // Starts as true so that an empty cell counts as passable. Only a unit of another side
        // turns it false.
        boolean friendlyUnitFound = true;

        // The else binds to the inner if. A present unit of the same side leaves true, a present
        // unit of another side sets false, and with no unit both are skipped.
        if (unitIdAt(xpos, ypos) != 0)
        if (((UnitTemplate)units.elementAt(unitIdAt(xpos, ypos) -
        1)).side == side)
            friendlyUnitFound = true;
            else friendlyUnitFound = false;

        // The terrain test uses the current grid, so a cell that is already marked (10 or more)
        // fails it, just like forest, mountain, river or fence.
        return (friendlyUnitFound && (terrain[xpos][ypos] < 4));
    }
    
    // 地形名称（结果未使用）
    public void describeTile(int xpos, int ypos) {
        // Called right after a move, while the move marks are still on the grid, so it tests
        // marked values. A forest cell reads 4 + 10 = 14, a fortress 11, a city 12 and an army
        // camp 13.
        String message = "";

        if (this.terrain[xpos][ypos] == 14)
            message = "森林";
        if (this.terrain[xpos][ypos] == 11)
            message = "要塞";
        if (this.terrain[xpos][ypos] == 12)
            message = "城市";
        if (this.terrain[xpos][ypos] == 13)
            message = "军营";
    }
    
    // 加载图片
    public Image loadImage(String imageFileName) {
        Image resultImage;
    
        try {
            // Any exception while creating the image, such as a missing resource, is caught below.
            resultImage = Image.createImage(imageFileName);
        } catch (Exception exception) {
            // On failure the field gets null and a line is printed. The constructor then goes on
            // with the next image.
            resultImage = null;
            System.out.println("无法加载您所需要的图片！");
        }
      
        return resultImage;   
    }
    
    // 状态栏地形信息
    public void showTileLabel(int cursorX, int cursorY) {
    
        // The parameters are window-relative, like the cursor fields they shadow, so the offsets
        // are added for every lookup.
        statusText = "";
        
        // Each test compares the exact value, so a cell with an attack mark (20 and up) gets no
        // label and statusText stays blank.
        if (terrain[offsetX + cursorX][offsetY + cursorY] == 0) statusText = "平原";
        if (terrain[offsetX + cursorX][offsetY + cursorY] == 5) statusText = "山地";
        if (terrain[offsetX + cursorX][offsetY + cursorY] == 6) statusText = "河流";
        if (terrain[offsetX + cursorX][offsetY + cursorY] == 4) statusText = "森林";
        
        if (terrain[offsetX + cursorX][offsetY + cursorY] == 1) statusText = "要塞";
        if (terrain[offsetX + cursorX][offsetY + cursorY] == 2) statusText = "城市";
        if (terrain[offsetX + cursorX][offsetY + cursorY] == 3) statusText = "军营";
        if (terrain[offsetX + cursorX][offsetY + cursorY] == 7) statusText = "栅栏";
        
        // Any move-marked value, 10 to 19, gets the move-area label in place of its terrain name.
        if (terrain[offsetX + cursorX][offsetY + cursorY] >= 10 && 
            terrain[offsetX + cursorX][offsetY + cursorY] < 20) 
            statusText = "移动区域";    
  
        this.repaint();
        this.serviceRepaints();
    }
    
    // 显示单位信息
    public void showUnitInfo(int id) {
        // Takes a 0-based position in units despite the parameter name, so callers pass id - 1.
        String infoMessage = "将领：" + ((UnitTemplate)units.elementAt(id)).name;

        if (((UnitTemplate)units.elementAt(id)).kind == 1) infoMessage = infoMessage + "    兵种： 步战军";
        if (((UnitTemplate)units.elementAt(id)).kind == 2) infoMessage = infoMessage + "    兵种： 铁骑军";
        if (((UnitTemplate)units.elementAt(id)).kind == 3) infoMessage = infoMessage + "    兵种： 弓箭军";
        if (((UnitTemplate)units.elementAt(id)).kind == 4) infoMessage = infoMessage + "    兵种： 死士";
        if (((UnitTemplate)units.elementAt(id)).kind == 5) infoMessage = infoMessage + "    兵种： 投石车";
        if (((UnitTemplate)units.elementAt(id)).kind == 6) infoMessage = infoMessage + "    兵种： 近卫";
        if (((UnitTemplate)units.elementAt(id)).kind == 7) infoMessage = infoMessage + "    兵种： 亲兵";

        // power is the raw value that attackScore and resolveAttack both start from.
        infoMessage = infoMessage + "    战斗力：" +
            Integer.toString(
            ((UnitTemplate)units.elementAt(id)).power);
        // troops counts tens of soldiers, hence the appended 0: troops 35 shows as 350.
        infoMessage = infoMessage + "    军队：" +
            Integer.toString(((UnitTemplate)units.elementAt(id)).troops)
            + "0人";
        // supplyCount is how many supplies the unit holds. supplyMessage spends one per resupply,
        // and fortresses and cities add more.
        infoMessage = infoMessage + "    补给次数：" +
            Integer.toString(
            ((UnitTemplate)units.elementAt(id)).supplyCount);

        if (((UnitTemplate)units.elementAt(id)).side==0) infoMessage = infoMessage + "       我军"; else infoMessage = infoMessage + "       敌军";
        if (((UnitTemplate)units.elementAt(id)).rank==0) infoMessage = infoMessage + "    军队主帅"; 

        // No timeout is set on this Alert, unlike the 3000 ms ones from showMessage.
        Alert alert = new Alert("情报", infoMessage, this.alertIcon, AlertType.INFO);
        game.display.setCurrent(alert);
    }
    
    // 回合结束，回复兵力
    public void recoverUnits() {
        // Runs on every living unit of both sides and reads the current grid, so it needs an
        // unmarked map. endTurn calls it right after runEnemyAi, which ends with restoreTerrain.
        int i = 0; while(true) {if (i >= units.size()) {break;}      

            // Defeated units get nothing. Of the base codes, only fortress 1, city 2 and army camp
            // 3 give anything. The camp adds 15 troops while below the cap, but no supplies.
            if (((UnitTemplate)units.elementAt(i)).defeated == false) {
            	int xpos = ((UnitTemplate)units.elementAt(i)).index;
            	int ypos = ((UnitTemplate)units.elementAt(i)).type;

            	// A fortress adds one supply per turn while supplyCount is below 5.
            	if (this.terrain[xpos][ypos] == 1)  // 要塞
                	if (((UnitTemplate)units.elementAt(i)).supplyCount < 5) ((UnitTemplate)units.elementAt(i)).supplyCount = ((UnitTemplate)units.elementAt(i)).supplyCount + 1;

            	// 城市
            	if (this.terrain[xpos][ypos] == 2) 
            	{
            	    // A city adds two supplies while below 5, and 15 troops (150 soldiers) while
            	    // below the cap. Worked example: supplyCount 3 goes to 5, and troops 40 of 60
            	    // go to 55.
            	    if (((UnitTemplate)units.elementAt(i)).supplyCount < 5)
            	         ((UnitTemplate)units.elementAt(i)).supplyCount = ((UnitTemplate)units.elementAt(i)).supplyCount + 2;

                	if (((UnitTemplate)units.elementAt(i)).troops < ((UnitTemplate)units.elementAt(i)).maxTroops)
                    	((UnitTemplate)units.elementAt(i)).troops = ((UnitTemplate)units.elementAt(i)).troops + 15;
            	}

            	// 军营
            	if (this.terrain[xpos][ypos] == 3) 
            	    if (((UnitTemplate)units.elementAt(i)).troops < ((UnitTemplate)units.elementAt(i)).maxTroops)
                	 ((UnitTemplate)units.elementAt(i)).troops  = ((UnitTemplate)units.elementAt(i)).troops + 15;
            }
        ++i;}
    }
    
    // 一个回合结束
    public void endTurn() {
        
        // Order matters. The computer acts first, and it only moves units whose actionState is not
        // 2. Recovery then reads unmarked terrain. actionState is reset for everyone last, so the
        // player's units start the next turn fresh.
        this.runEnemyAi();
        this.recoverUnits();
        // turn rises here and nowhere else. checkVictory compares it against maxTurns.
        this.turn = this.turn + 1;

        // Defeated units keep their last actionState. Only living ones are reset to 0.
        int i = 0; while(true) {if (i >= units.size()) {break;}
            if (((UnitTemplate)units.elementAt(i)).defeated == false) ((UnitTemplate)units.elementAt(i)).actionState = 0;
        ++i;}
    }
    
    // 自动回合结束
    public void autoEndTurn() {
        // Ends the turn once no living player unit is left with actionState other than 2. A unit
        // at actionState 1 still counts as able to act.
        boolean allUnitsMoved = true;

        // Computer units are ignored here, whatever their state.
        int i = 0; while(true) { if (i >= units.size()) {break;}
            if (((UnitTemplate)units.elementAt(i)).defeated == false) {
                if (((UnitTemplate)units.elementAt(i)).actionState != 2) {
                    if (((UnitTemplate)units.elementAt(i)).side == 0)
                        allUnitsMoved = false;
                }
            }
        ++i;}

        // endTurn runs inside the key handler's call chain, so the whole computer turn completes
        // before keyPressed repaints.
        if (allUnitsMoved == true) this.endTurn();
    }
    
    // 补给
    public boolean tryResupply(int supplyUnitid, int targetUnitid) {
        String resupplyMessage = "";
        boolean canResupply = true;

        // Refused when the target already has exactly maxTroops or the supplier has no supplies
        // left.
        if ((((UnitTemplate)units.elementAt(targetUnitid - 1)).troops ==
             ((UnitTemplate)units.elementAt(targetUnitid - 1)).maxTroops) ||
            (((UnitTemplate)units.elementAt(supplyUnitid - 1)).supplyCount == 0)) 
            canResupply = false;

        // supplyMessage does the actual transfer and takes 0-based positions, hence the minus
        // ones.
        if (canResupply == true)
            resupplyMessage = this.supplyMessage(supplyUnitid - 1, targetUnitid - 1);
        else
            resupplyMessage = "对方军队满员或我方军需不足，补给不成功！";

        this.showMessage(resupplyMessage);
        this.repaint();
        this.serviceRepaints();

        // In keyPressed, the result decides whether the supplier is finished for the turn.
        return canResupply;
    }
    
    //显示消息
    public void showMessage(String messageText) {
    Alert alert = new Alert("", messageText, this.alertIcon,
    AlertType.INFO);

    // Each message Alert dismisses itself after 3000 ms.
    alert.setTimeout(3000);

    game.display.setCurrent(alert);
    }
    
    // 攻击敌人
    public void showAttack(int playerUnitId, int attackedUnitId) {
        String battleText;
    
        // Clears earlier highlights so the bars drawn afterwards show only this attack's target.
        this.highlightIds.removeAllElements();
    
        // Converts the 1-based ids to positions for resolveAttack, which also adds the target to
        // highlightIds.
        battleText = this.resolveAttack(playerUnitId - 1, attackedUnitId - 1);
        showMessage(battleText);
    
        this.showHighlights = true;
    
        this.repaint();
        this.serviceRepaints();

    }
    
    // 判断胜负：0未结束，1胜利，2失败
    public int checkVictory() {
        // Starts at 1 (won) and changes it. Any living side 1 unit makes it 0, then any loss
        // condition sets 2. The loss checks come last, so a loss outranks a win reached in the
        // same call.
        int retVal = 1;
    
        // Only living side 1 units keep the battle going, so defeated ones no longer count.
        int i = 0; while(true) {if (i >= units.size()) {break;}
            if (((UnitTemplate)units.elementAt(i)).defeated == false)
            if (((UnitTemplate)units.elementAt(i)).side == 1)
            retVal = 0;
        ++i;}
    
        int i2 = 0; while(true) {if (i2 >= units.size()) {break;}

            // A defeated player unit with rank 0 is a commander, and losing any commander loses
            // the battle.
            if ( ( ((UnitTemplate)units.elementAt(i2)).defeated == true ) && 
                ( ((UnitTemplate)units.elementAt(i2)).side == 0 ))
                if ( ((UnitTemplate)units.elementAt(i2)).rank == 0 )
                    retVal = 2;
        ++i2;}
    
        // The unit at position 0 being defeated loses the battle, whatever its side or rank.
        if (((UnitTemplate)units.elementAt(0)).defeated == true)
        retVal = 2;
    
        // Worked example: with maxTurns 20, turn 21 reports a loss. turn rises only in endTurn,
        // and checkVictory runs only from resolveAttack, so this is noticed at the next attack.
        if (turn > maxTurns)
        retVal = 2;
    
        return retVal;   
            
    }
    
    // 电脑操作
    public void runEnemyAi() {
        // moves is reused for every unit: it is cleared, then filled by collectMoveOptions with
        // one UnitStats per candidate cell.
        Vector moves = new Vector();
        int supply;
        int actionType;
        int bestIndex = 0;
        int supplyIndex = 0;
        String messages = "";

        // The highlights collected here are the targets of every computer attack this turn.
        this.highlightIds.removeAllElements();
        int unitNo = 0; while(true) { if (unitNo >= units.size()) break;
            if (((UnitTemplate)units.elementAt(unitNo)).defeated == false) {
                if (((UnitTemplate)units.elementAt(unitNo)).side == 1) {
                    if (((UnitTemplate)units.elementAt(unitNo)).actionState != 2) {
                        if (moves.isEmpty() == false) moves.removeAllElements();

                        // The unit's own cell is always a candidate, so moves has at least one
                        // entry and the index lookups below find one. After the call the unit is
                        // back where it started.
                        this.collectMoveOptions( (UnitTemplate)units.elementAt(unitNo), moves );

                        int maxTroops = ((UnitTemplate)units.elementAt(unitNo)).maxTroops;
                        supply = ((UnitTemplate)units.elementAt(unitNo)).supplyCount;

                        int bestAttackScore;
                        bestAttackScore = 0;
                        // bestIndex and bestAttackScore restart for each unit. The supply and move
                        // steps below may overwrite bestIndex.
                        bestIndex = 0;

                        // 选择攻击分数最高的位置
                        int optionCount = 0;
                        optionCount=0; while(true) { if (optionCount >= moves.size()) break;
                            // Uses >= with bestAttackScore starting at 0, so among equal scores
                            // the later option wins. When every score is 0, bestIndex ends on the
                            // last option.
                            if (((UnitStats)moves.elementAt(optionCount)).attackScore >= bestAttackScore) {
                                bestIndex = optionCount;
                                bestAttackScore =
                                    ((UnitStats)moves.elementAt(optionCount)).attackScore;
                            }
                            optionCount = optionCount + 1;
                        }

                        // 选择可补给且兵力最少的友军所在位置
                        // Searches the options for the reachable same-side unit with the fewest
                        // troops, starting from this unit's own cap. If no option has one,
                        // minTroops keeps maxTroops and supplyIndex stays on the best attack option.
                        int minTroops = maxTroops;
                        supplyIndex = bestIndex;
                        // Uses <=, so among equal troop counts the later option wins. The same
                        // ally is often reachable from several cells, and then the last of those
                        // is chosen. Options with supplyTargetId 0 have no ally in reach and are
                        // passed over.
                        int j2 = 0; while(true) { if (j2 >= moves.size()) break;
                            if (((UnitStats)moves.elementAt(j2)).supplyTargetId > 0)
                            if (((UnitTemplate)units.elementAt(((UnitStats)moves.elementAt(j2)).supplyTargetId - 
                                1)).troops <= minTroops) {
                                supplyIndex = j2;
                                minTroops = ((UnitTemplate)units.elementAt(((UnitStats)moves.elementAt(j2)).supplyTargetId - 
                                        1)).troops;
                            }
                            j2 = j2 + 1;
                        }
                    
                        // 决定行动：1攻击，2补给，3移动
                        // Resupply only when an option holds a same-side unit (supplyTargetId).
                        if (((UnitStats)moves.elementAt(supplyIndex)).supplyTargetId > 0 &&
                            ((minTroops <= 40 && bestAttackScore < 10 && supply > 0 )||(minTroops <= 20 && supply > 0
                        && bestAttackScore < 20 ))) {
                            // Worked example: weakest reachable ally at 35 troops, best attack
                            // score 8 and 2 supplies meets the first test, so the unit resupplies.
                            // An ally at 35 with a score of 15 meets neither test, and the unit
                            // attacks instead.
                            bestIndex = supplyIndex;
                            actionType = 2;
                        }else{	
                            // No target scored above 0 from any cell, so the unit only
                            // repositions.
                            if (bestAttackScore == 0)
                                actionType = 3; 
                            else
                                actionType = 1;
                        }

                        // 无攻击目标时向兵力最少的敌方单位移动
                        if ((actionType == 3 && moves.size()!=0 && units.size()!=0)) {

                            // Heads for the option closest to the unit that findWeakestEnemy
                            // returns. That unit is looked up among side == 1 units, which is
                            // the mover's own side.
                            bestIndex = nearestUnitIndex(moves);

                            // Moves only when the chosen cell is within squared distance 4 of the
                            // unit, that is up to two cells straight or one diagonally.
                            if (isInRange(((UnitTemplate)units.elementAt(unitNo)).index,
                                         ((UnitTemplate)units.elementAt(unitNo)).type,
                                         ((UnitStats)moves.elementAt(bestIndex)).x,
                                         ((UnitStats)moves.elementAt(bestIndex)).y))
                                {
                                  ((UnitTemplate)units.elementAt(unitNo)).index = ((UnitStats)moves.elementAt(bestIndex)).x;
                                  ((UnitTemplate)units.elementAt(unitNo)).type = ((UnitStats)moves.elementAt(bestIndex)).y;
                                }    
                        }

                        // Compares the unit's current position with the chosen cell. After a move
                        // in the step above they are equal. A cell further than squared distance 4
                        // becomes action 4, which no branch below acts on, so the unit stays put.
                        if (isInRange(((UnitTemplate)units.elementAt(unitNo)).index,
                            ((UnitTemplate)units.elementAt(unitNo)).type,
                            ((UnitStats)moves.elementAt(bestIndex)).x,
                            ((UnitStats)moves.elementAt(bestIndex)).y) == false)
                            actionType = 4;


                        if (actionType == 0){
                             ((UnitTemplate)units.elementAt(unitNo)).index = ((UnitStats)moves.elementAt(bestIndex)).x;
                             ((UnitTemplate)units.elementAt(unitNo)).type = ((UnitStats)moves.elementAt(bestIndex)).y;
                        }

                        // The unit moves to the chosen cell before the attack is resolved, and the
                        // text of each attack is appended to messages.
                        if (actionType == 1) {  
                            ((UnitTemplate)units.elementAt(unitNo)).index =  ((UnitStats)moves.elementAt(bestIndex)).x;
                            ((UnitTemplate)units.elementAt(unitNo)).type =  ((UnitStats)moves.elementAt(bestIndex)).y;

                            // Both ids are 1-based, hence the minus one. targetId comes from
                            // findAttackTarget.
                            messages = messages + this.resolveAttack( ((UnitTemplate)units.elementAt(unitNo)).id - 1, ((UnitStats)moves.elementAt(bestIndex)).targetId - 1);
                        }

                        // Resupply also moves the unit first, then transfers through
                        // supplyMessage, which spends one of the unit's supplies when it has any.
                        if (actionType == 2) {  
                            ((UnitTemplate)units.elementAt(unitNo)).index =  ((UnitStats)moves.elementAt(bestIndex)).x;
                            ((UnitTemplate)units.elementAt(unitNo)).type =  ((UnitStats)moves.elementAt(bestIndex)).y;

                            messages = messages + this.supplyMessage( ((UnitTemplate)units.elementAt(unitNo)).id - 1 , ((UnitStats)moves.elementAt(bestIndex)).supplyTargetId - 1);
                        }
                    }
                }
            }
            unitNo = unitNo + 1;
        }

        // Clears any marks and selection left from planning, leaving an unmarked grid for
        // recoverUnits in endTurn.
        this.restoreTerrain();
        
        // messages differs from the empty literal it started as only when some action text was
        // appended.
        if (messages != "") {
            TimerTask showRemoteMessageTask = new DelayedTask (this, messages, 1);
            Timer timer;
            timer = new Timer ();
            // A new Timer runs a DelayedTask for this canvas with the collected text, first after
            // 1000 ms and then every 1000 ms.
            timer.schedule (showRemoteMessageTask, 1000, 1000);
        }

        // Turns on the highlight bars for the targets added to highlightIds during this turn.
        this.showHighlights = true;
    }
    
    // 收集所有可到达位置的评估数据
    public void collectMoveOptions( UnitTemplate unit, Vector moves ) {
        // The first pass gathers the cells: the move marks from markMoveRange plus the unit's own
        // cell, so staying put is always an option.
        Vector possibleSpots = new Vector();

        markMoveRange( unit );
        // Scans the full map rather than only the unit's neighbourhood, so the cost grows with
        // mapSize squared.
        int x = 0; while(true) {if (x >= mapSize) {break;}
            int y = 0; while(true) {if (y >= mapSize) {break;}

                // 移动区域或当前位置
                if (((terrain[x][y] >= 10) && (terrain[x][y] < 20) ) || 
                    ( x == unit.index && y == unit.type ))
                possibleSpots.addElement(
                                         new GridPoint(x, y) );
        ++y;}
        ++x;}

        // Marks are cleared before scoring because every scoring helper marks the grid again and
        // tests for values 20 to 29.
        restoreTerrain();

        int i = 0; while(true) { if (i >= possibleSpots.size()) {break;}         
            // row is passed where a map column (index) is expected, and col where a map row (type)
            // is expected.
            int row = ((GridPoint)possibleSpots.elementAt(i)).row;
            int col = ((GridPoint)possibleSpots.elementAt(i)).col;

            // findAttackTarget, findSupplyTarget, countAttackers and totalDamageAt each move
            // unit.index and unit.type onto the candidate cell and mark terrain. Each one puts
            // both back before returning, so the unit ends where it started.
            int targetId = findAttackTarget(row, col, unit);
        
            // attackScore stays 0 when no player unit is in reach from this cell.
            int attackScore = 0;
        
            if (targetId != 0) 
                attackScore = attackScore(unit, (UnitTemplate)units.elementAt(targetId - 1));

            int supplyTargetId = findSupplyTarget(row, col, unit);

            // supplyBonus depends only on the unit, so it is the same for every option.
            int supply = supplyBonus(unit);

            // countAttackers and totalDamageAt look at player units inside this unit's own attack
            // pattern from the candidate cell.
            int attackers = countAttackers(row, col, unit);
            int totalDamage = totalDamageAt( row, col, unit );

            // Read after the helpers have restored the grid, so this is the cell's base terrain
            // code.
            int resource = terrain[row][col];

            moves.addElement( new UnitStats(row, col, targetId, 
                                            attackScore, totalDamage, supply, attackers, supplyTargetId, resource ) );
          ++i;}

          // One more restore leaves an unmarked grid and no selection for the caller.
          restoreTerrain();
    }
    
    // 返回最终攻击目标
    public int findAttackTarget(int unitIndex, int unitType, UnitTemplate unit) {
    
        int attack;
        int max = 0, id;
        int targetId = 0;
        attack = 0;
        int unitIndex2, unitType2;
        // Saves the real position. The unit is moved onto the candidate cell for marking and must
        // be put back on every return path.
        unitIndex2 = unit.index;
        unitType2 = unit.type;
    
        unit.index = unitIndex;
        unit.type = unitType;
    
        // When nothing at all is in reach, the grid and position are restored and 0 is returned at
        // once.
        if (markAttackTargets(unit)) {

            // Scans the whole map column by column, so among equal scores the first unit found in
            // that order is kept.
            for (int unitIndex1 = 0;unitIndex1<mapSize;unitIndex1++){
                for (int unitType1=0;unitType1<mapSize;unitType1++){
            
                // Only player units (side 0) are candidates. Computer units marked in the same
                // pass are ignored.
                if ((terrain[unitIndex1][unitType1] >= 20) &&
                    (terrain[unitIndex1][unitType1] < 30)) {
                    id = unitIdAt(unitIndex1,unitType1);

                    // id is above 0 here as long as base codes stay below 10, since only occupied
                    // cells receive the +20 mark.
                    if (((UnitTemplate)units.elementAt(id - 1)).side == 0) {

                        attack = attackScore( unit, 
                                             (UnitTemplate)units.elementAt(id - 1) );

                        // Strict > with max starting at 0. When every reachable player unit scores
                        // 0, the method returns 0 as if none were in reach.
                        if (attack > max) {
                            max = attack;
                            targetId = id;
                        }
                    }
                }
                }
            }
        }else{	
            restoreTerrain();
            unit.index = unitIndex2;
            unit.type = unitType2;
            return 0;
        }

        // The grid is restored before the position is put back. restoreTerrain only copies the
        // grid, so the order of these two steps does not change the result.
        this.restoreTerrain();

        unit.index = unitIndex2;
        unit.type = unitType2;

        return targetId;
    }
    
    // 返回攻击分数
    public int attackScore( UnitTemplate attacker, UnitTemplate defender ) {
        // A planning estimate, not the damage resolveAttack deals: defender power is halved
        // without the + 1, and there is no roll, terrain or troop scaling. Worked example: power
        // 20 against power 15, cavalry on infantry, gives 20 - 15 / 2 + 5 = 20 - 7 + 5 = 18.
        int score = attacker.power - defender.power / 2 + unitMatchupBonus( attacker.kind, defender.kind );

        // Negative estimates become 0, which the planning code reads as no attack worth making.
        if (score < 0) score = 0;

        return score;
    }

    // 返回范围内兵力最少的同方（side==1）单位
    public int findSupplyTarget(int unitIndex, int unitType, UnitTemplate unit) {
        int unitIndex2,unitType2,id2;
        int nearestId = 0;
        unitIndex2 = unit.index;
        unitType2 = unit.type;
        int minMetric;
        unit.index = unitIndex;
        unit.type = unitType;
        // Starts from the mover's own cap, so an ally at or above that cap is never chosen. Worked
        // example with cap 60: allies at 45 and 50 in reach give the one at 45.
        minMetric = unit.maxTroops;

        // The mover's own cell is never in a pattern, so it cannot pick itself.
        if (markAttackTargets( unit )) {

            for (int unitIndex1 = 0;unitIndex1<mapSize;unitIndex1++){
                for (int unitType1=0;unitType1<mapSize;unitType1++){
                   if ( (terrain[unitIndex1][unitType1] >= 20) &&
                    (terrain[unitIndex1][unitType1] < 30) ) {
                    id2 = unitIdAt(unitIndex1,unitType1);
        
                    // Keeps same-side (side 1) units whose troops are strictly below the mover's
                    // cap. It returns the one with the fewest, or 0.
                    if ( ((UnitTemplate)units.elementAt(id2 - 1)).side == 1 && ((UnitTemplate)units.elementAt(id2-1)).troops < minMetric) {
                        minMetric = ((UnitTemplate)units.elementAt(id2-1)).troops;
                        nearestId = id2;
                    }
                  }
                }
            }
        } else {
            restoreTerrain();
            unit.index = unitIndex2;
            unit.type = unitType2;
            return 0;
        }

        this.restoreTerrain();

        unit.index = unitIndex2;
        unit.type = unitType2;

        return nearestId;
    }

    // 计算补给
    public int supplyBonus( UnitTemplate unit ) {
        // Each supply is worth 10 troops, the same amount supplyMessage adds per supply held: 3
        // supplies give 30.
        return unit.supplyCount * 10;
    }

    // 计算攻击范围内的我方单位数
    public int countAttackers(int unitIndex, int unitType, UnitTemplate unit) {
        int attackers;
        int unitIndex2,unitType2,id2;
        attackers = 0;
        unitIndex2 = unit.index;
        unitType2 = unit.type;
        unit.index = unitIndex;
        unit.type = unitType;

        // Counts side 0 units this unit could reach from the candidate cell. Computer units marked
        // in the same pass are not counted.
        if (markAttackTargets( unit )) {

            for (int unitIndex1 = 0;unitIndex1<mapSize;unitIndex1++){
                for (int unitType1=0;unitType1<mapSize;unitType1++){

                  if ( (terrain[unitIndex1][unitType1] >= 20) &&
                    (terrain[unitIndex1][unitType1] < 30) ) {
                    id2= unitIdAt(unitIndex1,unitType1);
                    if ( ((UnitTemplate)units.elementAt(id2-1)).side == 0 ) attackers = attackers + 1;
                  }
                }
            }
        } else {
            restoreTerrain();
            unit.index = unitIndex2;
            unit.type = unitType2;
            return 0;
        }
    
        this.restoreTerrain();
        unit.index = unitIndex2;
        unit.type = unitType2;

        return attackers;
    }

    // 计算范围内我方单位对该单位的总攻击分数
    public int totalDamageAt(int unitIndex, int unitType, UnitTemplate unit) {
        int id2;
        int totalDamage = 0;
        int unitIndex2 = unit.index;
        int unitType2 = unit.type;

        unit.index = unitIndex;
        unit.type = unitType;

        // Sums the estimate with each reachable player unit as attacker and this unit as defender.
        // Worked example: two player units scoring 10 and 6 give 16.
        if (markAttackTargets( unit )) {
            for (int unitIndex3 = 0;unitIndex3<mapSize;unitIndex3++){
                for (int unitType3=0;unitType3<mapSize;unitType3++){
                  if ( (terrain[unitIndex3][unitType3] >= 20) &&
                      (terrain[unitIndex3][unitType3] < 30) ) {
                      id2 = unitIdAt(unitIndex3,unitType3);
                      if ( ((UnitTemplate)units.elementAt(id2 - 1)).side == 0)  
                      totalDamage = totalDamage + attackScore( (UnitTemplate)units.elementAt(id2 - 1), unit );
                    }
                }
            }
        } else {
            this.restoreTerrain();
            unit.index = unitIndex2;
            unit.type = unitType2;
            return 0;
        }

        // Here the position is put back before the grid is restored. restoreTerrain does not read
        // unit positions, so either order gives the same result.
        unit.index = unitIndex2;
        unit.type = unitType2;

        this.restoreTerrain();

        return totalDamage;
    }
    
    // 结算攻击
    public String resolveAttack( int attackerIndex, int targetIndex ) {
        // Stores the target as a 1-based id, since paint looks highlights up as id - 1.
        highlightIds.addElement(new Integer(targetIndex + 1));
        // A fresh Random is made on each attack. randomInt reads this field, so it can only be
        // called after this line has run.
        this.random = new Random();
        String actorName = ((UnitTemplate)units.elementAt(attackerIndex)).name;
        String targetName = ((UnitTemplate)units.elementAt(targetIndex)).name;
        String battleResult = actorName + "攻击" + targetName;

        // 减兵
        int attack = ((UnitTemplate)units.elementAt(attackerIndex)).power;
        // The + 1 means even a power 0 defender takes 1 off the damage. Power 15 gives 15 / 2 + 1
        // = 8.
        int defense = ((UnitTemplate)units.elementAt(targetIndex)).power / 2 + 1;
        // The roll is 0 to 9.
        int roll = this.randomInt(10);
        // This local hides the terrain field for the rest of the method. It holds the defender's
        // terrain bonus, not the grid.
        int terrain = this.terrainDefense(targetIndex);
        int bonus = this.unitMatchupBonus(((UnitTemplate)units.elementAt(attackerIndex)).kind, 
                                          ((UnitTemplate)units.elementAt(targetIndex)).kind);
        int troops = ((UnitTemplate)units.elementAt(attackerIndex)).troops;
        int maxTroops = ((UnitTemplate)units.elementAt(attackerIndex)).maxTroops;

        // 攻击后结算
        int damage = attack +
        roll -
        defense -
        terrain + bonus;

        // Worked example: attacker power 20, roll 4, defender term 20 / 2 + 1 = 11, city terrain 6,
        // cavalry against infantry bonus 5. That gives 20 + 4 - 11 - 6 + 5 = 12, floored at 0.
        if (damage < 0) damage = 0;

        // Scales damage by the attacker's troop share, using integer division. Damage 12 with 30
        // of 60 troops gives 12 * 30 / 60 = 6, reported as 60 soldiers.
        damage = damage * troops / maxTroops;

        // A scaled damage of 0 gets the no-loss text, and the target's troops stay as they were.
        if (damage != 0)
        battleResult = battleResult + "：" +
            targetName +
            "军损失" +
            Integer.toString(damage) +
            "0人 ";
            else
            battleResult = battleResult + "：" +
            targetName +
            "军没有任何损失。";

        // Damage at or above the target's troops sets them to 0, never below.
        if (((UnitTemplate)units.elementAt(targetIndex)).troops > 
        damage)
            ((UnitTemplate)units.elementAt(targetIndex)).troops = ((UnitTemplate)units.elementAt(targetIndex)).troops  - damage;
            else
            ((UnitTemplate)units.elementAt(targetIndex)).troops = 0;

        if (((UnitTemplate)units.elementAt(targetIndex)).troops <=
        0) 
            battleResult = battleResult + " " + targetName + "全军溃败！ ";

        // A destroyed target is flagged defeated, which removes it from unitIdAt, paint and the
        // turn checks. The attacker gains 2 power and 5 cap, which is 50 soldiers since troops
        // count tens.
        if (((UnitTemplate)units.elementAt(targetIndex)).troops <= 0) {
            ((UnitTemplate)units.elementAt(targetIndex)).defeated = true;
            ((UnitTemplate)units.elementAt(attackerIndex)).power =
            ((UnitTemplate)units.elementAt(attackerIndex)).power + 2;
            ((UnitTemplate)units.elementAt(attackerIndex)).maxTroops =
            ((UnitTemplate)units.elementAt(attackerIndex)).maxTroops + 5;
            battleResult = battleResult +
            ((UnitTemplate)units.elementAt(attackerIndex)).name +
            "进攻力增加2，最大带兵数增加50人。";
        }

        // Checked after every attack from either side, so a computer attack can also end the
        // battle.
        int i = this.checkVictory();

        // 1表示我方取得胜利
        if (i != 0) {
            if (i == 1) {

                // stageNo is 1-based, so progress uses stageNo - 1. Stage 11 and above do not
                // advance or save. Replaying an earlier stage keeps the stages already unlocked.
                if ( this.stageNo < 11 ) {
                    // Worked example: clearing stage 3 with currentStage 3 unlocks stage 4.
                    // Clearing stage 2 with currentStage 4 leaves it at 4.
                    if (this.stageNo >= game.currentStage) game.currentStage = this.stageNo + 1;
                    // progress keeps the turn count of the latest clear for each stage,
                    // overwriting the one before.
                    game.progress[this.stageNo - 1] = turn;
                    // Unit stats are copied into game.heroes only when game.newGame was true at
                    // construction.
                    if (stageCleared == false) this.recordStageResult();
                    // saveData runs after currentStage, progress and any hero stats have been
                    // updated.
                    game.saveData();
                }
                battleResult = "我军大获全胜！您用了" + Integer.toString(turn) + "回合！";
            }

            if (i == 2)
                battleResult = "我军兵败！";

            // Any finished result, win or loss, calls game.showLevelSelect before the text is
            // returned.
            game.showLevelSelect();
        }

        return battleResult;
    }
    
    // 计算地貌防御
    public int terrainDefense(int defendingUnitIndex) {
    
        int result = 0;
        int index1 = ((UnitTemplate)units.elementAt(defendingUnitIndex)).index;
        int type1 = ((UnitTemplate)units.elementAt(defendingUnitIndex)).type;
    
        // Reads originalTerrain of game.gameboard rather than this object's grid, so marks on
        // terrain do not change the bonus.
        int terrain1 = game.gameboard.originalTerrain[index1][type1];
        
        // Fortress 8, city 6, army camp 4, forest 4. Flat, mountain, river and fence give 0.
        if (terrain1 == 1) result = 8;
        if (terrain1 == 2) result = 6;
        if (terrain1 == 3) result = 4;
        if (terrain1 == 4) result = 4;
    
        return result;
    }
    
    // 兵种相克加成
    public int unitMatchupBonus(int attackUnitType, int defendUnitType) {
        // The tests run in order, and later ones overwrite result.
        int result = 0;
    
        //步兵对弓箭手    
        if (attackUnitType == 1 && defendUnitType == 3) result = 5;
    
        if (attackUnitType == 2 && defendUnitType == 1) result = 5;
    
        if (attackUnitType == 2 && defendUnitType == 3) result = 5;
    
        if (attackUnitType == 3 && defendUnitType == 2) result = 5;
    
        // Kind 4 gets 5 against any defender unless the defender is kind 5.
        if (attackUnitType == 4) result = 5;
    
        // Kind 5 gets 7 in both roles, attacking or defending. The defender test runs last, so
        // kind 4 against kind 5 ends at 7.
        if (attackUnitType == 5) result = 7;
        if (defendUnitType == 5) result = 7;
    
        return result;   
    }
    
    // 随机数
    public int randomInt(int decideRange) {
            
            // nextInt can be negative. The unsigned shift clears the sign bit, so the remainder
            // falls in 0 to decideRange - 1, for example 0 to 9 for 10. A range of 0 returns 0
            // instead of dividing by zero.
            if (decideRange != 0)
                return (this.random.nextInt() >>> 1) % decideRange;
            else
                return 0;
    }
    
    // 返回补给消息
    public String supplyMessage(int supplyUnitIndex, int resupplyUnitIndex) {
        String supplyUnitName = ((UnitTemplate)units.elementAt(supplyUnitIndex)).name;
        String resupplyUnitName = ((UnitTemplate)units.elementAt(resupplyUnitIndex)).name;
        String supplyMessage = supplyUnitName + "补给" +
        resupplyUnitName;
        String addedMessage = "";

        // Gives 10 troops for each supply the supplier holds, and spends only one supply to do it.
        int newTroops = ((UnitTemplate)units.elementAt(supplyUnitIndex)).supplyCount * 10;

        // A supplier with 0 supplies skips the transfer and only returns the shortage text,
        // leaving both units unchanged.
        if (newTroops > 0)
        {
            newTroops = newTroops + ((UnitTemplate)units.elementAt(resupplyUnitIndex)).troops;

            // Capped at the receiver's maxTroops. With 3 supplies, 25 of 60 troops becomes 55,
            // while 40 of 60 becomes 70 and is cut to 60.
            if (newTroops >= ((UnitTemplate)units.elementAt(resupplyUnitIndex)).maxTroops)
                newTroops = ((UnitTemplate)units.elementAt(resupplyUnitIndex)).maxTroops;

            // The figure in the text is in tens, hence the appended 0.
            addedMessage = supplyMessage + ":" + resupplyUnitName +
                "军补给为" +
                    Integer.toString(newTroops) + "0人";

            ((UnitTemplate)units.elementAt(resupplyUnitIndex)).troops = newTroops;

            ((UnitTemplate)units.elementAt(supplyUnitIndex)).supplyCount = ((UnitTemplate)units.elementAt(supplyUnitIndex)).supplyCount - 1;
        } else
            addedMessage = "补给结果：" + supplyUnitName +
            "军需不足，无法补给！";

        return addedMessage;
    }
    
    // 计算两点距离的平方
    public int distanceSquared(int sourceIndex, int sourceType, int destinationIndex, int destinationType) {
    
        int r = 0;
    
        // Squared Euclidean distance, with no square root taken. Worked example: (3, 4) to (5, 5)
        // gives 2 * 2 + 1 * 1 = 5.
        r = (sourceIndex - destinationIndex) * (sourceIndex - destinationIndex) + (sourceType -
                destinationType) * (sourceType - destinationType);
    
        return r;    
    }
    
    // 判断两点距离是否不超过2
    public boolean isInRange(int sourceIndex,
    int sourceType, int destinationIndex, int destinationType) {
        // Squared distance 4 or less: two cells straight (4) and one diagonal (2) pass, a knight's
        // step (5) does not.
        return distanceSquared(sourceIndex, sourceType, destinationIndex,
        destinationType) <= 4;
    }
    
    // 返回最接近兵力最少的敌方单位的位置序号
    public int nearestUnitIndex(Vector runningSet) {
        int bestIndex = 0;
        // The goal is the unit at the position findWeakestEnemy returns. runningSet must not be
        // empty, since option 0 seeds the search.
        int weakestIndex = findWeakestEnemy();
        int distance = distanceSquared(
                          ((UnitStats) runningSet.elementAt(0)).x,
                          ((UnitStats) runningSet.elementAt(0)).y,
                          ((UnitTemplate) units.elementAt(weakestIndex)).index,
                          ((UnitTemplate) units.elementAt(weakestIndex)).type);

        int i= 0;while(true)  { if (i >= runningSet.size()) break;
            // Strict < keeps the first option among equal distances.
            if (distanceSquared( 
                   ((UnitStats) runningSet.elementAt(i)).x, 
                   ((UnitStats) runningSet.elementAt(i)).y,
                   ((UnitTemplate) units.elementAt(weakestIndex)).index,
                   ((UnitTemplate) units.elementAt(weakestIndex)).type ) < distance) {
                bestIndex = i;
                distance = distanceSquared( 
                              ((UnitStats) runningSet.elementAt(i)).x, 
                              ((UnitStats) runningSet.elementAt(i)).y,
                              ((UnitTemplate) units.elementAt(weakestIndex)).index,
                              ((UnitTemplate) units.elementAt(weakestIndex)).type);
            }
        ++i;}

        return bestIndex;
    }
    
    // 返回兵力最少的存活敌方单位序号
    public int findWeakestEnemy() {
        // Starts from the first unit's troop count and uses strict <. If no side == 1 unit has
        // fewer troops than that, index 0 is returned.
        int minTroops = ((UnitTemplate) units.elementAt(0)).troops;
        int unitIndex = 0;
        int i = 0; 
        while (true) { if (i >= units.size()) break;
    
            // Defeated units are skipped even though their troops may read 0, which would
            // otherwise be the lowest.
            if ( (((UnitTemplate)units.elementAt(i)).side == 1) && 
                (((UnitTemplate)units.elementAt(i)).troops <  minTroops) &&
                (((UnitTemplate)units.elementAt(i)).defeated == false) ) {
            minTroops = ((UnitTemplate)units.elementAt(i)).troops;
            unitIndex = i;
        }
        ++i;
    }
    return unitIndex;
    }
    
    // 保存武将属性
    public void recordStageResult() {
        // Copies power and maxTroops of units in a fixed order into the listed game.heroes
        // entries. The order of units must match the stage's setup. Stages 7 and 11 and up have no
        // case, so nothing is copied for them.
        switch (this.stageNo) {

            // 第一关  
            case 1: {
                ((PixelPoint) game.heroes.elementAt(0)).x = ((UnitTemplate) units.elementAt(0)).power;  
                ((PixelPoint) game.heroes.elementAt(0)).y = ((UnitTemplate) units.elementAt(0)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(9)).x = ((UnitTemplate) units.elementAt(1)).power;  
                ((PixelPoint) game.heroes.elementAt(9)).y = ((UnitTemplate) units.elementAt(1)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(4)).x = ((UnitTemplate) units.elementAt(2)).power;  
                ((PixelPoint) game.heroes.elementAt(4)).y = ((UnitTemplate) units.elementAt(2)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(3)).x = ((UnitTemplate) units.elementAt(3)).power;  
                ((PixelPoint) game.heroes.elementAt(3)).y = ((UnitTemplate) units.elementAt(3)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(2)).x = ((UnitTemplate) units.elementAt(4)).power;  
                ((PixelPoint) game.heroes.elementAt(2)).y = ((UnitTemplate) units.elementAt(4)).maxTroops;
                }
            break;

            // 第二关  
            case 2: {
                ((PixelPoint) game.heroes.elementAt(0)).x = ((UnitTemplate) units.elementAt(0)).power;  
                ((PixelPoint) game.heroes.elementAt(0)).y = ((UnitTemplate) units.elementAt(0)).maxTroops;
                ((PixelPoint) game.heroes.elementAt(1)).x = ((UnitTemplate) units.elementAt(2)).power;  
                ((PixelPoint) game.heroes.elementAt(1)).y = ((UnitTemplate) units.elementAt(2)).maxTroops;
                ((PixelPoint) game.heroes.elementAt(6)).x = ((UnitTemplate) units.elementAt(3)).power;  
                ((PixelPoint) game.heroes.elementAt(6)).y = ((UnitTemplate) units.elementAt(3)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(9)).x = ((UnitTemplate) units.elementAt(4)).power;  
                ((PixelPoint) game.heroes.elementAt(9)).y = ((UnitTemplate) units.elementAt(4)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(11)).x = ((UnitTemplate) units.elementAt(5)).power;  
                ((PixelPoint) game.heroes.elementAt(11)).y = ((UnitTemplate) units.elementAt(5)).maxTroops;
            }
            break;

            // Stages 3 and 4 share one unit order, copying units 0 to 7 into heroes 0, 1, 10, 3,
            // 4, 5, 7 and 8. Each hero's x takes power and y takes maxTroops.
            case 3:
            case 4:
            {
                ((PixelPoint) game.heroes.elementAt(0)).x = ((UnitTemplate) units.elementAt(0)).power;  
                ((PixelPoint) game.heroes.elementAt(0)).y = ((UnitTemplate) units.elementAt(0)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(1)).x = ((UnitTemplate) units.elementAt(1)).power;  
                ((PixelPoint) game.heroes.elementAt(1)).y = ((UnitTemplate) units.elementAt(1)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(10)).x = ((UnitTemplate) units.elementAt(2)).power;  
                ((PixelPoint) game.heroes.elementAt(10)).y = ((UnitTemplate) units.elementAt(2)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(3)).x = ((UnitTemplate) units.elementAt(3)).power;  
                ((PixelPoint) game.heroes.elementAt(3)).y = ((UnitTemplate) units.elementAt(3)).maxTroops; 

                ((PixelPoint) game.heroes.elementAt(4)).x = ((UnitTemplate) units.elementAt(4)).power;  
                ((PixelPoint) game.heroes.elementAt(4)).y = ((UnitTemplate) units.elementAt(4)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(5)).x = ((UnitTemplate) units.elementAt(5)).power;  
                ((PixelPoint) game.heroes.elementAt(5)).y = ((UnitTemplate) units.elementAt(5)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(7)).x = ((UnitTemplate) units.elementAt(6)).power;  
                ((PixelPoint) game.heroes.elementAt(7)).y = ((UnitTemplate) units.elementAt(6)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(8)).x = ((UnitTemplate) units.elementAt(7)).power;  
                ((PixelPoint) game.heroes.elementAt(8)).y = ((UnitTemplate) units.elementAt(7)).maxTroops;  
            }
            break;

 
            // Stages 5 and 6 share one order: units 0 to 7 go to heroes 0, 1, 7, 3, 4, 5, 6 and
            // 11.
            case 5:
            case 6:
            {
                ((PixelPoint) game.heroes.elementAt(0)).x = ((UnitTemplate) units.elementAt(0)).power;  
                ((PixelPoint) game.heroes.elementAt(0)).y = ((UnitTemplate) units.elementAt(0)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(1)).x = ((UnitTemplate) units.elementAt(1)).power;  
                ((PixelPoint) game.heroes.elementAt(1)).y = ((UnitTemplate) units.elementAt(1)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(7)).x = ((UnitTemplate) units.elementAt(2)).power;  
                ((PixelPoint) game.heroes.elementAt(7)).y = ((UnitTemplate) units.elementAt(2)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(3)).x = ((UnitTemplate) units.elementAt(3)).power;  
                ((PixelPoint) game.heroes.elementAt(3)).y = ((UnitTemplate) units.elementAt(3)).maxTroops; 

                ((PixelPoint) game.heroes.elementAt(4)).x = ((UnitTemplate) units.elementAt(4)).power;  
                ((PixelPoint) game.heroes.elementAt(4)).y = ((UnitTemplate) units.elementAt(4)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(5)).x = ((UnitTemplate) units.elementAt(5)).power;  
                ((PixelPoint) game.heroes.elementAt(5)).y = ((UnitTemplate) units.elementAt(5)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(6)).x = ((UnitTemplate) units.elementAt(6)).power;  
                ((PixelPoint) game.heroes.elementAt(6)).y = ((UnitTemplate) units.elementAt(6)).maxTroops;


                ((PixelPoint) game.heroes.elementAt(11)).x = ((UnitTemplate) units.elementAt(7)).power;  
                ((PixelPoint) game.heroes.elementAt(11)).y = ((UnitTemplate) units.elementAt(7)).maxTroops; 
            } 
            break;

            // Stages 8 to 10 map units 0 to 9 straight onto heroes 0 to 9, so those stages need at
            // least ten units in that order.
            case 8: 
            case 9:
            case 10:
            {
                ((PixelPoint) game.heroes.elementAt(0)).x = ((UnitTemplate) units.elementAt(0)).power;  
                ((PixelPoint) game.heroes.elementAt(0)).y = ((UnitTemplate) units.elementAt(0)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(1)).x = ((UnitTemplate) units.elementAt(1)).power;  
                ((PixelPoint) game.heroes.elementAt(1)).y = ((UnitTemplate) units.elementAt(1)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(2)).x = ((UnitTemplate) units.elementAt(2)).power;  
                ((PixelPoint) game.heroes.elementAt(2)).y = ((UnitTemplate) units.elementAt(2)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(3)).x = ((UnitTemplate) units.elementAt(3)).power;  
                ((PixelPoint) game.heroes.elementAt(3)).y = ((UnitTemplate) units.elementAt(3)).maxTroops; 

                ((PixelPoint) game.heroes.elementAt(4)).x = ((UnitTemplate) units.elementAt(4)).power;  
                ((PixelPoint) game.heroes.elementAt(4)).y = ((UnitTemplate) units.elementAt(4)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(5)).x = ((UnitTemplate) units.elementAt(5)).power;  
                ((PixelPoint) game.heroes.elementAt(5)).y = ((UnitTemplate) units.elementAt(5)).maxTroops;

                ((PixelPoint) game.heroes.elementAt(6)).x = ((UnitTemplate) units.elementAt(6)).power;  
                ((PixelPoint) game.heroes.elementAt(6)).y = ((UnitTemplate) units.elementAt(6)).maxTroops;


                ((PixelPoint) game.heroes.elementAt(7)).x = ((UnitTemplate) units.elementAt(7)).power;  
                ((PixelPoint) game.heroes.elementAt(7)).y = ((UnitTemplate) units.elementAt(7)).maxTroops; 
                
                ((PixelPoint) game.heroes.elementAt(8)).x = ((UnitTemplate) units.elementAt(8)).power;  
                ((PixelPoint) game.heroes.elementAt(8)).y = ((UnitTemplate) units.elementAt(8)).maxTroops; 
                
                ((PixelPoint) game.heroes.elementAt(9)).x = ((UnitTemplate) units.elementAt(9)).power;  
                ((PixelPoint) game.heroes.elementAt(9)).y = ((UnitTemplate) units.elementAt(9)).maxTroops; 
            } 
            break;
    
        }
    }
   

}
