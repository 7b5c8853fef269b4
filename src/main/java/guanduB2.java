/*
 * Runs a turn-based battle game as a MIDP MIDlet. It keeps the shared player state: twelve
 * PixelPoint value pairs in heroes, the currentStage number and an eleven-slot progress array. It
 * changes screens by passing a newly built Displayable to display.setCurrent. Each of eleven
 * stages is built as an integer terrain grid plus a Vector of UnitTemplate objects, both handed to
 * a fresh BattleCanvas. saveData and loadData move currentStage, the heroes values and progress to
 * and from the record store "gdlib" in one fixed record order, so the two methods must change
 * together.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * All mutable game state lives in instance fields: display, gameboard, rs, currentStage, newGame,
 * heroes and progress. Each screen built below is given this, which gives it a reference to those
 * fields. The constructor fills heroes with twelve PixelPoint entries in a fixed order. Every
 * stage method and both persistence methods address them by index 0 to 11, so inserting or
 * reordering entries shifts which values each unit and each saved record gets.
 */
public class guanduB2 extends MIDlet {

    //游戏中用到的成员变量
    //定义显示器
    public Display display = Display.getDisplay(this);
    //定义一个棋盘
    public BattleCanvas gameboard;
    //定义记录
    RecordStore rs;   
    //定义当前关卡
    int currentStage;
    //判断是两种跳转（重新开始还是继续游戏）
    boolean newGame;
    //记录每个曹军武将的属性并初始化
     public Vector heroes = new Vector();

    //定义一个数组，记录关卡
    public int[] progress;

    //构造函数
    public guanduB2() {
        //曹操
        heroes.addElement( new PixelPoint(40,100) );
        //曹仁
        heroes.addElement( new PixelPoint(35,100) );
        //李典
        heroes.addElement( new PixelPoint(15,100) );  
        //于禁
        heroes.addElement( new PixelPoint(20,100) );  
        //张辽
        heroes.addElement( new PixelPoint(30,100) );
        //夏侯敦
        heroes.addElement( new PixelPoint(30,100) );
        //夏侯渊
        heroes.addElement( new PixelPoint(35,100) );
        //程昱
        heroes.addElement( new PixelPoint(25,100) );
        //荀攸
        heroes.addElement( new PixelPoint(25,100) );
        //许褚
        heroes.addElement( new PixelPoint(30,100) );
        //乐进
        heroes.addElement( new PixelPoint(15,100) );
        //曹洪
        heroes.addElement( new PixelPoint(25,100) );

        //初始化progress数组
        progress = new int[11];

        // Clears the eleven progress slots one by one. A new Java int array already holds zeros,
        // so every slot is 0 after the loop either way. The count 11 also appears in the saveData
        // and loadData loops, and startStage handles exactly stages 1 to 11, so changing the array
        // length means editing all of those places together.
        for(int i = 0; i < 11; i++)
            progress[i] = 0;
    }
  //启动应用函数
    public void startApp() {
            //显示标题
            showTitle();
    }
    //暂停应用函数
    public void pauseApp() {
    }
    //销毁应用函数
    public void destroyApp(boolean unconditional) {
    }
    //退出
    public void exit(){
        //销毁应用
        destroyApp(true);
        //通知手机销毁
        notifyDestroyed();
    }
    
    /**主页面*/
    //显示标题
    public void showTitle(){
        //显示主屏幕
        display.setCurrent(new MenuCanvas(this));
    }
    //确定是继续还是重新开始
    public void startStage(int stage){
        // newGame becomes true only when the requested stage equals currentStage. For example,
        // currentStage 3 with stage 3 gives true, and stage 2 gives false. currentStage is not
        // changed here; loadData sets it, and until some assignment happens the field keeps Java's
        // default 0, which matches none of stages 1 to 11.
        if( stage == currentStage){
            newGame = true;
        }
        else{
            // Any stage other than the one held in currentStage clears the flag. None of the
            // startStageN methods below read newGame; it only stays set on this object after the
            // call.
            newGame = false;
                    
        }
                           
        // Dispatches to one builder per stage. A value outside 1 to 11 falls to default and
        // returns without changing the display. newGame has already been set by the test above, so
        // the flag changes even when no stage starts.
        switch(stage){
            case 1:
                // Each case only builds and shows its stage. None of the startStageN methods
                // updates currentStage or progress.
                startStage1(); 
                break;
            case 2:
                startStage2();
                break;
            case 3:
                startStage3();
                break;
            case 4:
                startStage4();
                break;
            case 5:
                startStage5();
                break;
            case 6:
                startStage6();
                break;
            case 7:
                startStage7();
                break;
            case 8:
                startStage8();
                break;
            case 9:
                startStage9();
                break;
            case 10:
                startStage10();
                break;
            case 11:
                startStage11();
                break;
                default:
                    break;
        }
    }
    //显示主菜单函数
    public void showMainMenu(){
        // Each show method builds a new screen object on every call instead of reusing one, so
        // this class carries no screen state from one visit to the next. The new screen replaces
        // whatever was showing.
        display.setCurrent(new MainMenuScreen(this));
    }
    //显示选关函数
    public void showLevelSelect(){
        // The level select screen receives this MIDlet and with it the public progress array. The
        // one stage entry point here is startStage, which accepts only 1 to 11.
        display.setCurrent(new LevelSelectMenu(this));
    }
    //显示游戏规则
    public void showRules(){
        // Like the other show methods, this replaces the current screen with a newly built form
        // that holds a reference to this MIDlet.
        display.setCurrent(new RulesForm(this));
    }
    /*显示排行榜*/
    public void showRanking(){
        // A new ScoreForm is built on each call and given this MIDlet.
        display.setCurrent(new ScoreForm(this));
    }
    //显示关卡任务说明
    public void showStoryText(int Stage){
        // Starts as a String literal so that a stage number outside 1 to 11 still produces a
        // non-null argument for MissionBriefForm below. That form also receives the unmatched
        // stage number unchanged.
        String missionText ="";
        // Picks the briefing by stage number. The texts are fixed strings compiled into the class,
        // so changing a briefing means editing this switch. Adding a stage means adding a case
        // here as well as in startStage and a new startStageN method.
        switch(Stage){
               case 1:
                    // No splitting or formatting happens here. The narrative, the 任务 part and the
                    // 提示 part travel to the form as one string.
                    missionText ="建安四年（199年）十二月，正当曹操部署对袁绍作战的时候，原来依附曹操的刘备在奉命击退袁术以后，估计曹操大敌当前，无力东顾，决心叛曹，他杀曹操所命徐州剌史车胄，而后占据徐州，他和袁绍相呼应，东海及附近郡、县也大多依附刘备，军队增至数万人。曹操深知刘备叛变是侧后的绝大隐患，不可轻视，为了避免两面作战，必须迅速击溃刘备。... 任务：全歼刘备军。提示：当心刘备手下的大将关张。";  
                    break;
                case 2:
                    missionText ="平定徐州后，关羽被迫投靠曹操。200年初，袁绍大军开到黄河北岸黎阳，从这里派大将颜良率军渡过黄河，包围白马(今河南滑县东)。曹操采取声东击西之计，领兵佯攻延津(今河南延津北)。袁绍中计，大军西调，准备堵击曹军。曹操却立即调头东向，率轻骑前往白马解围。... 任务：全歼袁绍军，斩杀颜良，文丑。 提示：声东击西，巧妙利用骑兵。";
                    break;
                case 3:
                    missionText ="鉴于敌强我弱的形势没有根本改变，曹操决定诱敌深入，撤退到官渡一线设防。袁绍自恃兵多粮足，自延津南下。双方在官渡相持。袁军用箭俯射曹营，曹军只能蒙盾而行。曹操命工匠连夜赶造霹雳车还以飞石，摧毁了袁军的橹楼。...任务：击败袁绍军。提示：保护好投石车，充分利用其远战的威力。";
                    break;
                case 4:
                    missionText ="曹军与袁军对峙多日，曹营军中粮草匮乏。催粮未果，突然获得军报敌将韩猛押粮经过，逐派遣手下大将徐晃前去截粮。任务：全歼敌军。提示：多利用骑兵机动。";
                    break;
                case 5:
                    missionText ="曹操自知兵少粮缺，应该速战。许攸投奔曹操，献奇袭乌巢之计。曹操得到袁绍军粮在乌巢的确切消息后，亲自带领5 000步骑兵，打袁军旗号，穿袁军服装，夜行军混过一道道袁军防线，直插官渡东北方、袁军之后的乌巢。任务：击败淳于琼。提示：百里突袭，兵贵神速";
                    break;
                case 6:
                    missionText ="曹操率军突入袁军营地，大败淳于琼，火烧袁绍军粮。要求：全歼淳于琼 提示：多利用地形，注意补给";
                    break;
                case 7:
                    missionText ="袁绍得知乌巢被劫，听信了谋士郭图的计谋，仿围魏救赵之计，派大将高览、张颌各领精兵5千去围官渡。 要求：据守官渡，击退袁军提示：利用军营地形，歼灭敌人";
                    break;
                case 8:
                    // Stages 8, 9 and 10 share the same narrative and task sentence and differ
                    // only in the hint after 提示. An edit to that narrative has to be repeated in
                    // all three cases.
                    missionText ="粮草被烧，袁军军心大乱，曹操乘势挥军掩杀，冲杀入仓亭袁军大营，与袁绍决战... 任务：全歼袁绍军。提示：注意袁绍手下的近卫死士，短兵相接，凶悍异常。";
                    break;
                case 9:
                    missionText ="粮草被烧，袁军军心大乱，曹操乘势挥军掩杀，冲杀入仓亭袁军大营，与袁绍决战... 任务：全歼袁绍军。 提示：注意进攻节奏，随时补充军力。";
                    break;
                case 10:
                    missionText ="粮草被烧，袁军军心大乱，曹操乘势挥军掩杀，冲杀入仓亭袁军大营，与袁绍决战... 任务：全歼袁绍军。  提示：集中兵力，逐个消灭局部敌人";
                    break;
                case 11:
              
                    // Stage 11's briefing follows the 关羽 side, matching startStage11, whose army
                    // list reads nothing from heroes.
                    missionText ="关羽知道故君刘备的下落后，挂官封印，毅然离开许昌护送两位嫂嫂千里投奔刘备，途中历经千辛万苦过五关斩六将，忠肝义胆写春秋。任务：全歼曹操五关守军。";
                    break;
                default :
                    break;
        }
         //显示加载任务屏幕 
         display.setCurrent(new MissionBriefForm(this,missionText,Stage));
    }
    //显示关于函数
    public void showAbout(){
        // Builds a fresh AboutForm on each call, as the other show methods do with their screens.
        display.setCurrent(new AboutForm(this));
    }
/**第一关*/    
    //定义第一关开始函数
    public void startStage1(){
        //声明关卡
        int Level =1;
        //设立地图的行列
        int row =10,column =10;
        //定义地图数组
        int[][] iArray;
        // Allocates the grid as [row][column]: the first index is the row, so iArray[3][2] below
        // is row 3, column 2. Only row is passed to BattleCanvas later and the width is never
        // passed separately. Every stage method here keeps column equal to row.
        iArray= new int[row][column];
        // Zero-fills every cell. New int arrays already start at 0, so the result is the same, and
        // any cell not named below stays 0 when BattleCanvas receives the grid.
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }

        // Terrain codes 1 to 7 are written into chosen cells; this class gives them no meaning.
        // Each assignment sets one cell, and a cell written twice keeps the later value. Indices
        // must stay below row and column, or the write throws ArrayIndexOutOfBoundsException and
        // the stage never reaches display.setCurrent.
        iArray[3][2]=1;
        iArray[8][3]=2;
        iArray[1][8]=3;
        iArray[8][1]=3;
        
        // Cells are grouped by code value. The order of these assignments does not matter unless
        // two of them target the same cell.
        iArray[5][3]=4;
        iArray[6][3]=4;
        iArray[5][6]=4;
        iArray[6][6]=4;
        iArray[5][0]=5;
        iArray[5][1]=5;
        iArray[5][2]=5;
        iArray[6][5]=5;
        iArray[7][5]=5;
        iArray[8][8]=5;
        iArray[8][9]=5;
        iArray[9][9]=5;
        // Code 6 covers row 1 from column 0 to 3, with iArray[1][1] set last but part of the same
        // run, plus the three cells [5][7], [5][8] and [6][8].
        iArray[1][0]=6;
        iArray[1][2]=6;
        iArray[1][3]=6;
        iArray[5][7]=6;
        iArray[5][8]=6;
        iArray[6][8]=6;           
        iArray[1][1]=6;
        iArray[7][1]=7;
        
        //设置每块方格的大小
        int sizecell=20;

        // stratX, stratY, startR and startB are 0 in this and every other stage. They go to
        // BattleCanvas in this order right after sizecell.
        int stratX=0;
        int stratY=0;
        int startR=0;
        int startB=0;
           
        //存放双方武将
        Vector army = new Vector(); 
        // Units are added in a fixed order, and BattleCanvas receives the Vector in that order.
        // For a unit drawn from heroes, the 7th, 8th and 10th arguments come from one PixelPoint:
        // x, then y, then y again. 曹操 reads heroes entry 0, PixelPoint(40,100) unless loadData
        // replaced it, giving 40, 100, 0, 100.
        army.addElement(new UnitTemplate(1 ,8 ,
                                        1,0,6,"曹操",   
                                        ((PixelPoint)heroes.elementAt(0)).x, 
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                        0, false,3) );  
        // The third argument counts 1, 2, 3 and upward in the order units are added, across both
        // sides. The fourth is 0 for every unit in every stage. 许褚 reads heroes entry 9, built as
        // PixelPoint(30,100), so it passes 30, 100, 0, 100.
        army.addElement( new UnitTemplate(1 ,7 ,
                                        2,0,2,"许褚",  
                                        ((PixelPoint)heroes.elementAt(9)).x, 
                                        ((PixelPoint)heroes.elementAt(9)).y,
                                        0, 
                                        ((PixelPoint)heroes.elementAt(9)).y,
                                        1, false,2) );
        // 张辽, 于禁 and 李典 read heroes entries 4, 3 and 2. Their last argument is 2, against 3 for
        // 曹操.
        army.addElement( new UnitTemplate(2 ,7 ,
                                        3,0,2,"张辽",
                                        ((PixelPoint)heroes.elementAt(4)).x, 
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(4)).y, 
                                        1, false,2) );
        army.addElement( new UnitTemplate(2 ,8 ,
                                        4,0,3,"于禁",
                                        ((PixelPoint)heroes.elementAt(3)).x, 
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(3)).y, 
                                        1, false,2) );
        army.addElement( new UnitTemplate(2 ,6 ,
                                        5,0,1,"李典",
                                        ((PixelPoint)heroes.elementAt(2)).x, 
                                        ((PixelPoint)heroes.elementAt(2)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(2)).y, 
                                        1, false,2) );
        // The opposing side starts here. Its values are literals rather than heroes lookups, so
        // saved hero values never change them. The ninth argument is 1 for these units and 0 for
        // the units listed before. The eleventh is 0 only for the first unit of each side, here 曹操
        // and 刘备.
        army.addElement( new UnitTemplate(8 ,3 ,
                                        6,0,2,"刘备",
                                        30, 120, 1,120, 0, false,3) );
        army.addElement( new UnitTemplate(7 ,4 ,
                                        7,0,2,"关羽",
                                        40, 120, 1,120, 1, false,2) );
        army.addElement( new UnitTemplate(7 ,2 ,
                                        8,0,2,"张飞",
                                        35, 110, 1,110, 1, false,2) );
        // 简雍, 糜竺 and 糜芳 carry the lowest literal values on this side, 20 and 100.
        army.addElement( new UnitTemplate(7 ,7 ,
                                        9,0,3,"简雍",
                                        20, 100, 1,100, 1, false,2) );
        army.addElement( new UnitTemplate(8 ,7 ,
                                        10,0,1,"糜竺",
                                        20, 100, 1,100, 1, false,2) );
        // The last unit has third argument 11, which equals the number of units in this stage:
        // five heroes-based ones and six opposing ones.
        army.addElement( new UnitTemplate(7 ,8 ,
                                        11,0,1,"糜芳",
                                        20, 100, 1,100, 1, false,2) );  
        
        // Builds a new canvas from the grid, the cell size 20, the four zero values, the army
        // list, the stage number and a final per-stage integer. That integer is 20 here and never
        // decreases through later stages, reaching 100 from stage 7 on. The previous gameboard
        // reference is replaced, so this class keeps only the most recent battle.
        gameboard = new BattleCanvas(this,row,iArray,sizecell,
                                     stratX,stratY,startR,startB,army,Level,20);
        // Shows the canvas. In MIDP the switch may take effect after this method returns.
        display.setCurrent(gameboard);
    }//end startStage1 

   
  
/**第二关*/  
    //定义第二关开始函数
    public void startStage2(){
        //声明关卡
        int Level =2;
        //设立地图的行列
        int row =10,column =10;
        //定义地图数组
        int[][] iArray;
        // Same 10 by 10 grid setup as stage 1, with its own terrain cells.
        iArray= new int[row][column];
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }              
        iArray[3][2]=1;
        iArray[6][3]=2;
        iArray[5][8]=2;
        iArray[6][1]=3;
        iArray[2][4]=3;
        iArray[4][2]=4;
        iArray[5][2]=4;
        iArray[7][2]=4;
        iArray[7][3]=4;        
        iArray[0][8]=5;
        iArray[5][5]=5;
        iArray[5][6]=5;
        iArray[0][9]=5;
        iArray[9][7]=5;
        iArray[9][8]=5;
        iArray[9][9]=5;
        iArray[0][1]=6;
        iArray[1][1]=6;
        iArray[4][6]=6;
        iArray[4][7]=6;
        // Code 7 goes on two cells of column 1, at rows 4 and 8.
        iArray[4][1]=7;
        iArray[8][1]=7;      
        //设置每块方格的大小
        int sizecell=20;
        int stratX=0;
        int stratY=0;
        int startR=0;
        int startB=0;
        //存放双方武将
        Vector army = new Vector();   
        // 曹操 again reads heroes entry 0, with ninth and eleventh arguments 0. Any saved change to
        // entry 0 carries into every stage that adds 曹操 this way.
        army.addElement(new UnitTemplate(2 ,7 ,
                                        1,0,6,"曹操",
                                        ((PixelPoint)heroes.elementAt(0)).x, 
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(0)).y, 
                                        0,false,3) );  
        // 关羽 fights on this side with literal values 45, 100, 0, 100. Its ninth argument 0 matches
        // the heroes-based units around it, but it reads nothing from heroes, so saveData and
        // loadData do not affect this unit.
        army.addElement(new UnitTemplate(3 ,7 ,
                                        2,0,2,"关羽",  
                                        45, 100, 0,100, 1, false,2) );
        army.addElement(new UnitTemplate(2 ,8 ,
                                        3,0,2,"曹仁",
                                        ((PixelPoint)heroes.elementAt(1)).x, 
                                        ((PixelPoint)heroes.elementAt(1)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(1)).y, 
                                        1, false,2) );
        
        army.addElement( new UnitTemplate(3 ,8 ,
                                        4,0,3,"夏侯渊",
                                        ((PixelPoint)heroes.elementAt(6)).x, 
                                        ((PixelPoint)heroes.elementAt(6)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(6)).y, 
                                        1, false,2) );
        
        army.addElement( new UnitTemplate(0 ,7 ,
                                        5,0,2,"许褚",
                                        ((PixelPoint)heroes.elementAt(9)).x, 
                                        ((PixelPoint)heroes.elementAt(9)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(9)).y, 
                                        1, false,2) );  
        // 刘延 reads heroes entry 11, the same entry that stages 5 and 6 use for 曹洪. A value saved
        // for entry 11 therefore reaches both names.
        army.addElement( new UnitTemplate(1 ,6 ,
                                        6,0,1,"刘延",
                                        ((PixelPoint)heroes.elementAt(11)).x, 
                                        ((PixelPoint)heroes.elementAt(11)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(11)).y, 
                                        1, false,3) );
        // Unlike most stages, two opposing units here, 颜良 and 文丑, carry 0 in the eleventh
        // argument. That value is not unique per side in this stage.
        army.addElement( new UnitTemplate(5 ,1 ,
                                        7,0,2,"颜良",
                                        40, 200, 1,200, 0, false,3) );
        army.addElement( new UnitTemplate(6 ,5 ,
                                        8,0,2,"文丑",
                                        42, 200, 1,200, 0, false,3) );
        army.addElement( new UnitTemplate(6 ,2 ,
                                        9,0,2,"张颌",
                                        35, 200, 1,200, 1, false,3) );
        army.addElement( new UnitTemplate(6 ,7 ,
                                        10,0,1,"高览",
                                        30, 120,1, 120,1, false,3) );
        army.addElement(new UnitTemplate(3,1,
                                         11,0,1,"韩猛",
                                         30, 120, 1,120,1, false,2) );
        army.addElement(new UnitTemplate(7,6,
                                         12,0,1,"郭图",
                                         20, 100, 1,100,1, false,2) );
        army.addElement(new UnitTemplate(7,7,
                                         13,0,4,"沮授",
                                         25, 100, 1,100,1, false,2) );
        army.addElement(new UnitTemplate(8,8,
                                         14,0,3,"辛评",
                                         20, 100, 1,100,1, false,3) );
        army.addElement(new UnitTemplate(8,9,
                                         15,0,3,"审配",
                                         25, 120, 1,120,1, false,3) );
        
        // The final argument is 30 for this stage, and the army holds fifteen units.
        gameboard = new BattleCanvas(this,row,iArray,sizecell ,
                                     stratX,stratY,startR,startB,army,Level,30);
        display.setCurrent(gameboard);
    }//end  startStage2   
/**第三关*/
     //定义第三关开始函数
    public void startStage3(){
        //声明关卡
        int Level =3;
        //设立地图的行列
        int row =12,column =12;
        //定义地图数组
        int[][] iArray;
        // The grid grows to 12 by 12, so valid indices run 0 to 11. iArray[11][9] below writes
        // into the last row.
        iArray= new int[row][column];
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }
        
        //地形分布
        iArray[4][1]=1;
        // Code 1 appears twice in this stage, at [4][1] and [8][3], and code 2 once, at [4][6].
        iArray[4][6]=2;
        iArray[8][3]=1;
        iArray[6][1]=3;
        iArray[7][9]=3;
        iArray[7][5]=4;
        iArray[6][5]=4;
        iArray[11][4]=4;
        iArray[11][5]=4;
        // Code 5 is set at [0][0], [1][0], [0][10] and [0][11], at the ends of row 0, plus
        // clusters in rows 9 to 11.
        iArray[0][10]=5;
        iArray[0][11]=5;
        iArray[0][0]=5;
        iArray[1][0]=5;
        iArray[9][2]=5;
        iArray[10][2]=5;
        iArray[10][3]=5;
        iArray[10][9]=5;
        iArray[10][10]=5;
        iArray[11][9]=5;
        iArray[3][4]=6;
        iArray[3][5]=6;
        iArray[3][6]=6;
        iArray[3][7]=6;
        iArray[4][7]=6;
        iArray[4][8]=6;
        iArray[4][9]=6;
        iArray[10][6]=6;
        iArray[11][6]=6;
        iArray[11][7]=6;
        iArray[3][1]=7;
        iArray[7][1]=7;
        //设置每块方格的大小
        int sizecell=20;

        int stratX=0;
        int stratY=0;
        int startR=0;
        int startB=0;
           
        //存放双方武将
        Vector army = new Vector(); 
        // This stage adds eight units from heroes (entries 0, 1, 10, 3, 4, 5, 7 and 8). Their
        // third arguments run 1 to 8, and the opposing list continues from 9.
        army.addElement(new UnitTemplate(0 ,1 ,
                                        1,0,6,"曹操",
                                        ((PixelPoint)heroes.elementAt(0)).x, 
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                        0, false,3) );  
        army.addElement(new UnitTemplate(2 ,1 ,
                                        2,0,2,"曹仁",  
                                        ((PixelPoint)heroes.elementAt(1)).x, 
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        0, 
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        1, false,3) );
        // 乐进 reads entry 10. Entries 10 and 2 share the smallest x in the constructor, 15.
        army.addElement(new UnitTemplate(2 ,4 ,
                                        3,0,1,"乐进",
                                        ((PixelPoint)heroes.elementAt(10)).x, 
                                        ((PixelPoint)heroes.elementAt(10)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(10)).y, 
                                        1, false,2) );
        army.addElement(new UnitTemplate(1 ,1 ,
                                        4,0,3,"于禁",
                                        ((PixelPoint)heroes.elementAt(3)).x, 
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(3)).y, 
                                        1, false,2) );
        army.addElement( new UnitTemplate(2 ,3 ,
                                        5,0,2,"张辽",
                                        ((PixelPoint)heroes.elementAt(4)).x, 
                                        ((PixelPoint)heroes.elementAt(4)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(4)).y, 
                                        1, false,2) );
        army.addElement(new UnitTemplate(1 ,2 ,
                                        6,0,2,"夏侯敦",
                                        ((PixelPoint)heroes.elementAt(5)).x, 
                                        ((PixelPoint)heroes.elementAt(5)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(5)).y, 
                                        1, false,2) );
        army.addElement( new UnitTemplate(1 ,3 ,
                                        7,0,5,"程昱",
                                        ((PixelPoint)heroes.elementAt(7)).x, 
                                        ((PixelPoint)heroes.elementAt(7)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(7)).y, 
                                        1, false,2) );
        army.addElement(new UnitTemplate(1 ,4 ,
                                        8,0,3,"荀攸",
                                        ((PixelPoint)heroes.elementAt(8)).x, 
                                        ((PixelPoint)heroes.elementAt(8)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(8)).y, 
                                        1, false,2) );
        //袁绍军
        army.addElement( new UnitTemplate(9 ,10 ,
                                        9,0,7,"袁绍",
                                        45, 200, 1,200,0, false,2) );
        // The opposing list, begun with 袁绍 just above, has twelve units numbered 9 to 20. 袁绍 is
        // the only one of them with eleventh argument 0, and it passes 7 as its fifth argument.
        army.addElement(new UnitTemplate(9, 8,
                                         10,0,1,"许攸",
                                         40, 180, 1,180,1, false,2) );
        army.addElement(new UnitTemplate(9 ,7 ,
                                        11,0,2,"沮授",
                                        35, 180, 1,180,1, false,3) );
        army.addElement(new UnitTemplate(8 ,8 ,
                                        12,0,2,"田丰",
                                        40, 150, 1,150,1, false,3) );
        army.addElement( new UnitTemplate(6 ,4 ,
                                        13,0,4,"审配",
                                        35, 150, 1,150,1, false,2) );
        army.addElement(new UnitTemplate(7,7,
                                         14,0,4,"袁谭",
                                         25,150,1,150,1,false,2) );
        army.addElement(new UnitTemplate(7,8,
                                         15,0,3,"张颌",
                                         45,120,1,120,1,false,2) );
        army.addElement(new UnitTemplate(6,1,
                                         16,0,2,"高览",
                                         30,120,1,120,1,false,2) );
        army.addElement(new UnitTemplate(6,2,
                                         17,0,3,"辛逢",
                                         20,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(8,6,
                                         18,0,3,"郭图",
                                         20,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(7,6,
                                         19,0,3,"韩猛",
                                         20,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(6,10,
                                         20,0,1,"袁尚",
                                         20,120,1,120,1,false,2) );
        
        // Final argument 40.
        gameboard = new BattleCanvas(this,row,iArray,sizecell ,
                                     stratX,stratY,startR,startB,army,Level,40);
        display.setCurrent(gameboard);
    } 
    
    
/**第四关*/    
    //定义第四关开始函数
    public void startStage4(){
        //声明关卡
        int Level =4;
        //设立地图的行列
        int row =12,column =12;
        //定义地图数组
        int[][] iArray;
        // Another 12 by 12 grid with indices 0 to 11.
        iArray= new int[row][column];
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }
        //地形分布
        iArray[0][0]=4;
        // Terrain here is listed column by column: the second index rises from 0 to 11 down the
        // list, while the first index varies within each column.
        iArray[1][0]=4;
        iArray[4][0]=1;
        // [9][0], [10][0], [11][0], [10][1], [11][1] and [11][2] form a code 6 patch at high row
        // and low column indices.
        iArray[9][0]=6;
        iArray[10][0]=6;
        iArray[11][0]=6;
        iArray[0][1]=4;
        iArray[2][1]=7;
        iArray[6][1]=7;
        iArray[10][1]=6;
        iArray[11][1]=6;
        iArray[0][2]=4;
        iArray[10][2]=4;
        iArray[11][2]=6;
        iArray[11][3]=4;
        iArray[5][4]=5;
        iArray[11][4]=4;
        iArray[2][5]=4;
        iArray[4][5]=5;
        iArray[5][5]=5;
        iArray[6][5]=5;
        iArray[2][6]=2;
        iArray[3][6]=7;
        iArray[10][7]=3;
        iArray[5][8]=4;
        iArray[8][8]=1;
        iArray[9][8]=3;
        iArray[11][8]=3;
        iArray[0][9]=5;
        iArray[4][9]=4;
        iArray[5][9]=4;
        iArray[10][9]=3;
        iArray[0][10]=5;
        iArray[3][10]=1;
        iArray[6][10]=5;
        iArray[7][10]=5;
        iArray[11][10]=5;
        iArray[0][11]=5;
        iArray[1][11]=5;
        iArray[6][11]=4;
        iArray[7][11]=4;
        iArray[10][11]=5;
        
        // Cell size is set after the terrain here but before it in stage 6. These locals do not
        // depend on one another, so the order of declaration makes no difference.
        int sizecell=20;

        int stratX=0;
        int stratY=0;

        int startR=0;
        int startB=0;
        //存放双方武将
        Vector army = new Vector(); 
        // The eight heroes-based units pass 4, 4, 3, 3, 2, 2, 1, 1 as their last argument in list
        // order, while the opposing side mixes 1, 2 and 3.
        army.addElement(new UnitTemplate(3 ,2 ,
                                        1,0,6,"曹操",
                                        ((PixelPoint)heroes.elementAt(0)).x, 
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                        0, false,4) );  
        army.addElement(new UnitTemplate(5 ,1 ,
                                        2,0,2,"曹仁",  
                                        ((PixelPoint)heroes.elementAt(1)).x, 
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(4 ,1 ,
                                        3,0,1,"乐进",
                                        ((PixelPoint)heroes.elementAt(10)).x, 
                                        ((PixelPoint)heroes.elementAt(10)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(10)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(2 ,2 ,
                                        4,0,3,"于禁",
                                        ((PixelPoint)heroes.elementAt(3)).x, 
                                        ((PixelPoint)heroes.elementAt(3)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(6 ,2 ,
                                        5,0,2,"张辽",
                                        ((PixelPoint)heroes.elementAt(4)).x, 
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(4)).y, 
                                        1, false,2) );
        army.addElement( new UnitTemplate(5,2, 
                                        6,0,2,"夏侯敦",
                                        ((PixelPoint)heroes.elementAt(5)).x, 
                                        ((PixelPoint)heroes.elementAt(5)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(5)).y, 
                                        1, false,2) );
        army.addElement(new UnitTemplate(3 ,1 ,
                                        7,0,5,"程昱",
                                        ((PixelPoint)heroes.elementAt(7)).x, 
                                        ((PixelPoint)heroes.elementAt(7)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(7)).y, 
                                        1, false,1) );
        army.addElement(new UnitTemplate(4 ,2 ,
                                        8,0,3,"荀攸",
                                        ((PixelPoint)heroes.elementAt(8)).x, 
                                        ((PixelPoint)heroes.elementAt(8)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(8)).y, 
                                        1, false,1) );
        //袁绍军
        army.addElement( new UnitTemplate(2 ,10 ,
                                        9,0,7,"袁绍",
                                        50, 250, 1,250,0, false,2) );
        army.addElement( new UnitTemplate(11, 6,
                                         10,0,1,"许攸",
                                         35, 200, 1,200,1, false,1) );
        army.addElement(new UnitTemplate(2 ,9,
                                        11,0,2,"沮授",
                                        40, 210, 1,210,1, false,3) );
        army.addElement(new UnitTemplate(3 ,9,
                                        12,0,2,"田丰",
                                        45, 220, 1,220,1, false,3) );
        army.addElement(new UnitTemplate(8 ,7,
                                        13,0,4,"审配",
                                        35, 200, 1,200,1, false,2) );
        army.addElement( new UnitTemplate(9 ,7,
                                        14,0,4,"袁谭",
                                        35, 220, 1,220,1, false,2) );
        army.addElement(new UnitTemplate(10,7,
                                         15,0,3,"张颌",
                                         35,150,1,150,1,false,2) );
        army.addElement(new UnitTemplate(1,10,
                                         16,0,2,"高览",
                                         25,150,1,150,1,false,1) );
        army.addElement(new UnitTemplate(4,8,
                                         17,0,3,"辛逢",
                                         25,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(4 ,10,
                                        18,0,3,"郭图",
                                        25, 100, 1,100, 1, false,1) );
        army.addElement( new UnitTemplate(11,7 ,
                                        19,0,3,"韩猛",
                                        20, 100, 1,100,1, false,2) );
        army.addElement( new UnitTemplate(3,8 ,
                                        20,0,1,"袁尚",
                                        20, 120, 1,120,1, false,1) );
        
        // Final argument 60.
        gameboard = new BattleCanvas(this,row,iArray,sizecell,
                                     stratX,stratY,startR,startB,army,Level,60);
        display.setCurrent(gameboard);
    } 

  
/**第五关*/
     //定义第五关开始函数
    public void startStage5(){
        //声明关卡
        int Level =5;
        //设立地图的行列
        int row =12,column =12;
        //定义地图数组
        int[][] iArray;
        // 12 by 12 grid.
        iArray= new int[row][column];
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }
        //地形分布
        iArray[7][1]=1;
        // Code 3 gathers around [9][0], [11][0], [10][2] and [11][3], with one more at [3][10].
        iArray[10][1]=2;
        iArray[9][0]=3;
        iArray[11][0]=3;
        iArray[10][2]=3;
        iArray[11][3]=3;
        iArray[3][10]=3;
        // [2][11] is written here with 4 and again further down with 5. The later assignment wins,
        // so that cell ends as 5.
        iArray[2][11]=4;
        iArray[2][10]=4;
        iArray[1][3]=4;
        iArray[10][7]=4;
        iArray[5][0]=4;
        iArray[0][3]=5;
        iArray[0][4]=5;
        iArray[1][4]=5;
        iArray[1][5]=5;
        iArray[4][0]=5;
        iArray[6][4]=5;
        iArray[6][5]=5;
        // Overwrites the 4 stored at [2][11] a few lines above. Together with [3][11] to [6][11],
        // it makes a run of code 5 down column 11 from row 2 to row 6.
        iArray[2][11]=5;
        iArray[3][11]=5;
        iArray[4][11]=5;
        iArray[5][11]=5;
        iArray[6][11]=5;
        // Code 1 is not grouped in this list: [7][1] comes first, then [11][5] and [3][3] here.
        // Because each line sets a different cell, the order has no effect.
        iArray[11][5]=1;
        iArray[3][3]=1;
        iArray[10][10]=5;
        iArray[10][11]=5;
        iArray[11][10]=5;
        iArray[0][8]=6;
        iArray[1][8]=6;
        iArray[1][9]=6;
        iArray[1][10]=6;
        iArray[8][4]=6;
        iArray[8][5]=6;
        iArray[9][5]=6;
        iArray[9][6]=6;
        iArray[9][7]=6;
        iArray[8][0]=7;
        iArray[9][2]=7;
        
        //设置每块方格的大小
        int sizecell=20;

        int stratX=0;
        int stratY=0;
        int startR=0;
        int startB=0;
           
        //存放双方武将
        Vector army = new Vector(); 
        // The heroes-based units take third arguments 1 to 8. 曹仁 passes 5 as its last argument,
        // the highest on this side in this stage.
        army.addElement(new UnitTemplate(5 ,8 ,
                                        1,0,6,"曹操",
                                        ((PixelPoint)heroes.elementAt(0)).x, 
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                        0, false,3) );  
        army.addElement(new UnitTemplate(3 ,8 ,
                                        2,0,3,"曹仁",  
                                        ((PixelPoint)heroes.elementAt(1)).x, 
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        1, false,5) );
        army.addElement(new UnitTemplate(3 ,9 ,
                                        3,0,5,"程昱",
                                        ((PixelPoint)heroes.elementAt(7)).x, 
                                        ((PixelPoint)heroes.elementAt(7)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(7)).y, 
                                        1, false,3) );
        army.addElement(new UnitTemplate(4 ,9 ,
                                        4,0,2,"于禁",
                                        ((PixelPoint)heroes.elementAt(3)).x, 
                                        ((PixelPoint)heroes.elementAt(3)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(3)).y, 
                                        1, false,3) );
        army.addElement(new UnitTemplate(4 ,10 ,
                                        5,0,2,"张辽",
                                        ((PixelPoint)heroes.elementAt(4)).x, 
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(4)).y, 
                                        1, false,4) );
        army.addElement( new UnitTemplate(5 ,9 ,
                                        6,0,2,"夏侯敦",
                                        ((PixelPoint)heroes.elementAt(5)).x, 
                                        ((PixelPoint)heroes.elementAt(5)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(5)).y, 
                                        1, false,2) );
        army.addElement(new UnitTemplate(6 ,8 ,
                                        7,0,2,"夏侯渊",
                                        ((PixelPoint)heroes.elementAt(6)).x, 
                                        ((PixelPoint)heroes.elementAt(6)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(6)).y, 
                                        1, false,2) );
        army.addElement(new UnitTemplate(6 ,9 ,
                                        8,0,2,"曹洪",
                                        ((PixelPoint)heroes.elementAt(11)).x, 
                                        ((PixelPoint)heroes.elementAt(11)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(11)).y, 
                                        1, false,2) );
        //袁绍军
        army.addElement( new UnitTemplate(0 ,0 ,
                                        9,0,7,"袁绍",
                                        50, 280, 1,380,0, false,2) );
        // 袁绍, just above, passes 280 as the eighth argument but 380 as the tenth. Most units pass
        // equal values in those two positions; stages 8, 9 and 10 have similar unequal pairs.
        army.addElement( new UnitTemplate(0 ,1,
                                         10,0,3,"沮授",
                                         45, 320, 1,320,1, false,3) );
        army.addElement(new UnitTemplate(0,2,
                                         11,0,3,"田丰",
                                         45, 330, 1,330,1, false,3) );
        army.addElement(new UnitTemplate(1 ,2,
                                        12,0,2,"审配",
                                        45, 200, 1,200, 1, false,2) );
        army.addElement(new UnitTemplate(2 ,2,
                                        13,0,4,"袁谭",
                                        35, 200, 1,200,1, false,2) );
        army.addElement(new UnitTemplate(2,0,
                                         14,0,2,"张颌",
                                         45, 220, 1,220,1, false,2) );
        army.addElement( new UnitTemplate(3,0 ,
                                        15,0,2,"高览",
                                        40, 200, 1,200,1, false,2) );
        army.addElement(new UnitTemplate(7 ,5 ,
                                        16,0,4,"辛逢",
                                        30, 100, 1,100,1, false,2) );
        army.addElement(new UnitTemplate(7,2,
                                         17,0,2,"蒋奇",
                                         20,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(11,2,
                                         18,0,2,"韩猛",
                                         20,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(11,1,
                                         19,0,4,"袁尚",
                                         25,100,1,100,1,false,2) );
        // 淳于琼 is unit 20, so the opposing side here holds twelve units numbered 9 to 20.
        army.addElement(new UnitTemplate(9 ,1,
                                         20,0,4,"淳于琼",
                                         40,120,1,120,1,false,2) );  
        
        // Final argument 70.
        gameboard = new BattleCanvas(this,row,iArray,sizecell ,
                                     stratX,stratY,startR,startB,army,Level,70);
        display.setCurrent(gameboard);
    }//end startStage5
/**第六关*/
    //定义第六关开始函数
    public void startStage6(){
        //声明关卡
        int Level =6;
        //设置每块方格的大小
        int sizecell=20;
        // Here the four zero values and the cell size are declared before the grid. They are plain
        // locals, so the different order from other stages has no effect.
        int stratX=0;
        int stratY=0;
        int startR=0;
        int startB=0;
        //设立地图的行列
        int row =12,column =12;
        //定义地图数组
        int[][] iArray;
        // 12 by 12 grid, indices 0 to 11.
        iArray= new int[row][column];
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }
        // Terrain is again listed column by column, from [0][0] through [11][11]. A cell left out
        // of the list stays 0.
        iArray[0][0]=1;
        iArray[10][0]=4;
        iArray[11][0]=4;
        iArray[0][1]=7;
        iArray[9][1]=7;
        iArray[10][1]=4;
        iArray[0][2]=5;
        iArray[4][2]=4;
        iArray[10][2]=1;
        iArray[11][2]=5;
        iArray[0][3]=5;
        iArray[3][3]=4;
        // [4][3], [3][4], [4][4], [3][5], [3][6], [3][7], [4][7] and [4][8] form a band of code 6,
        // with [4][5] and [4][6] set to 5 inside it.
        iArray[4][3]=6;
        iArray[5][3]=3;
        iArray[8][3]=2;
        iArray[11][3]=5;
        iArray[3][4]=6;
        iArray[4][4]=6;
        iArray[11][4]=6;
        iArray[3][5]=6;
        iArray[4][5]=5;
        iArray[8][5]=4;
        iArray[10][5]=3;
        iArray[11][5]=6;
        iArray[3][6]=6;
        iArray[4][6]=5;
        iArray[8][6]=4;
        iArray[11][6]=6;
        iArray[3][7]=6;
        iArray[4][7]=6;
        iArray[7][7]=1;
        iArray[10][7]=4;
        iArray[11][7]=5;
        iArray[4][8]=6;
        iArray[6][8]=7;
        iArray[11][8]=4;
        iArray[11][9]=4;
        iArray[0][10]=4;
        iArray[11][10]=5;
        iArray[0][11]=1;
        iArray[1][11]=7;
        iArray[2][11]=5;
        iArray[3][11]=5;
        iArray[10][11]=4;
        iArray[11][11]=5;
        //存放双方武将
        Vector army = new Vector(); 
        // The heroes entries used are 0, 1, 7, 3, 4, 5, 6 and 11, the same selection as stage 5.
        // 曹操 passes 5 as its last argument here.
        army.addElement(new UnitTemplate(1 ,0 ,
                                        1,0,6,"曹操",
                                        ((PixelPoint)heroes.elementAt(0)).x, 
                                        ((PixelPoint)heroes.elementAt(0)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(0)).y, 
                                        0, false,5) );  
        army.addElement(new UnitTemplate(1 ,1 ,
                                        2,0,3,"曹仁",  
                                        ((PixelPoint)heroes.elementAt(1)).x, 
                                        ((PixelPoint)heroes.elementAt(1)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(2 ,1,
                                        3,0,5,"程昱",
                                        ((PixelPoint)heroes.elementAt(7)).x, 
                                        ((PixelPoint)heroes.elementAt(7)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(7)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(1 ,2,
                                        4,0,2,"于禁",
                                        ((PixelPoint)heroes.elementAt(3)).x, 
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(0 ,9,
                                        5,0,2,"张辽",
                                        ((PixelPoint)heroes.elementAt(4)).x,
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(1 ,9,
                                        6,0,2,"夏侯敦",
                                        ((PixelPoint)heroes.elementAt(5)).x,
                                        ((PixelPoint)heroes.elementAt(5)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(5)).y,
                                        1, false,2) );
        army.addElement(new UnitTemplate(1 ,10,
                                        7,0,2,"夏侯渊",
                                        ((PixelPoint)heroes.elementAt(6)).x,
                                        ((PixelPoint)heroes.elementAt(6)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(6)).y,
                                        1, false,2) );
        army.addElement(new UnitTemplate(2 ,10,
                                        8,0,2,"曹洪",
                                        ((PixelPoint)heroes.elementAt(11)).x,
                                        ((PixelPoint)heroes.elementAt(11)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(11)).y,
                                        1, false,2) );
        
        // The opposing side starts with 袁绍 at third argument 9 and eleventh argument 0. Its
        // literal values rise to 55 and 400.
        army.addElement(new UnitTemplate(6,2,
                                         9,0,7,"袁绍",
                                         55, 400, 1,400, 0, false,2) );
        army.addElement(new UnitTemplate(7 ,2,
                                         10,0,3,"沮授",
                                         45, 320, 1,320, 1, false,3) );
        army.addElement(new UnitTemplate(8,2,
                                        11,0,3,"田丰",
                                        45, 330, 1,330,1, false,3) );
        army.addElement(new UnitTemplate(6,3,
                                        12,0,2,"审配",
                                        50, 300, 1, 300,1, false,2) );
        army.addElement(new UnitTemplate(7 ,3,
                                        13,0,4,"袁谭",
                                        35, 100, 1,100,1, false,2) );
        army.addElement(new UnitTemplate(5 ,6,
                                        14,0,2,"张颌",    
                                        35, 220, 1,220,1, false,2) );
        army.addElement(new UnitTemplate(7,6, 
                                         15,0,2,"高览",
                                         40, 200, 1,200,1, false,2) );
        army.addElement(new UnitTemplate(5,7,
                                        16,0,4,"辛逢",
                                        20, 200, 1,200,1, false,2) );
        army.addElement( new UnitTemplate(6, 7,
                                         17,0,2,"蒋奇",
                                        20, 200, 1,200,1, false,2) );
        army.addElement( new UnitTemplate(9, 7,
                                         18,0,2,"韩猛",
                                        20, 100, 1,100,1, false,2) );
        army.addElement(new UnitTemplate(9, 8,
                                         19,0,4,"袁尚",
                                         25,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(10, 8,
                                         20,0,4,"淳于琼",
                                         40,320,1,320,1,false,2) );  
        
        // Final argument 90.
        gameboard = new BattleCanvas(this,row,iArray,sizecell ,
                                     stratX,stratY,startR,startB,army,Level,90);
        display.setCurrent(gameboard);       
    }
/**第七关*/
   //定义第七关开始函数
    public void startStage7(){
        //声明关卡
        int Level =7;
        //设置每块方格的大小
        int sizecell=20;
        // The four zero values and the cell size are declared before the grid here too.
        int stratX=0;
        int stratY=0;
        int startR=0;
        int startB=0;
        //设立地图的行列
        int row =14,column =14;
        //定义地图数组
        int[][] iArray;
        // The grid is 14 by 14, yet the largest index assigned below is 11. Rows 12 and 13 and
        // columns 12 and 13 all stay 0.
        iArray= new int[row][column];
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }
        iArray[5][0]=5;
        iArray[6][0]=5;
        iArray[7][0]=5;
        iArray[8][0]=5;
        iArray[9][0]=6;
        iArray[10][0]=6;
        iArray[11][0]=6;
        iArray[10][1]=6;
        iArray[11][1]=6;
        iArray[0][2]=4;
        iArray[1][2]=4;
        iArray[11][2]=6;
        iArray[0][3]=4;
        iArray[1][3]=4;
        // Code 7 forms a run [0][4] to [2][4] and a second group in rows 5 and 6 reaching from
        // column 4 to column 11.
        iArray[0][4]=7;
        iArray[1][4]=7;
        iArray[2][4]=7;
        iArray[5][4]=7;
        iArray[6][4]=7;
        iArray[7][4]=4;
        iArray[6][5]=7;
        iArray[7][5]=4;
        iArray[3][6]=2;
        iArray[6][6]=7;
        iArray[1][7]=1;
        iArray[5][9]=2;
        iArray[6][9]=7;
        iArray[11][9]=4;
        iArray[1][10]=1;
        iArray[6][10]=7;
        iArray[10][10]=4;
        iArray[11][10]=4;
        iArray[6][11]=7;
        iArray[10][11]=4;
        iArray[11][11]=4;
        //存放双方武将
        Vector army = new Vector(); 
        // No 曹操 unit appears in this stage. The first unit, 曹仁, passes 1 as its eleventh argument,
        // so no unit on this side carries 0 there, while 张颌 on the other side does.
        army.addElement(new UnitTemplate(1 ,1 ,
                                        1,0,3,"曹仁",
                                        ((PixelPoint)heroes.elementAt(1)).x, 
                                        ((PixelPoint)heroes.elementAt(1)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        1, false,5) );  
        // Four units share the name 曹军统领 but read different heroes entries (7, 5, 6 and 11), so
        // each still gets its own stored values. Name strings are not unique; the third argument
        // is what differs for every unit.
        army.addElement(new UnitTemplate(2 ,1 ,
                                        2,0,5,"曹军统领",  
                                        ((PixelPoint)heroes.elementAt(7)).x,
                                        ((PixelPoint)heroes.elementAt(7)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(7)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(1 ,9,
                                        3,0,2,"曹军统领",
                                        ((PixelPoint)heroes.elementAt(5)).x,
                                        ((PixelPoint)heroes.elementAt(5)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(5)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(1 ,10,
                                        4,0,2,"曹军统领",
                                        ((PixelPoint)heroes.elementAt(6)).x,
                                        ((PixelPoint)heroes.elementAt(6)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(6)).y,
                                        1, false,3) );
        army.addElement( new UnitTemplate(2 ,10,
                                        5,0,2,"曹军统领",
                                        ((PixelPoint)heroes.elementAt(11)).x,
                                        ((PixelPoint)heroes.elementAt(11)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(11)).y,
                                        1, false,4) );
        // 许褚 reads entry 9 and 李典 entry 2. With 曹仁 and the four 曹军统领 units, that makes seven
        // heroes-based units with third arguments 1 to 7.
        army.addElement(new UnitTemplate(1 ,5,
                                        6,0,2,"许褚",
                                        ((PixelPoint)heroes.elementAt(9)).x,
                                        ((PixelPoint)heroes.elementAt(9)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(9)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(2 ,3,
                                        7,0,1,"李典",
                                        ((PixelPoint)heroes.elementAt(2)).x,
                                        ((PixelPoint)heroes.elementAt(2)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(2)).y,
                                        1, false,2) );
        army.addElement(new UnitTemplate(6 ,2 ,
                                        8,0,7,"张颌",
                                        55,400,1,400,0,false,2) );
        army.addElement(new UnitTemplate(7 ,2 ,
                                        9,0,3,"高览",
                                        55, 420, 1,420,1, false,3) );
        army.addElement(new UnitTemplate(8 ,2 ,
                                        10,0,3,"袁谭",
                                        55, 430, 1, 430,1, false,3) );
        army.addElement(new UnitTemplate(6 ,3 ,
                                        11,0,2,"蒋奇",
                                        50, 300, 1,300,1, false,2) );
        army.addElement(new UnitTemplate(7,3 ,
                                        12,0,4,"韩猛",
                                        45, 400, 1, 400,1,false,2) );
        // Seven units named 袁军将领 also share one name. Their third arguments, 13 to 19, and their
        // literal values differ.
        army.addElement(new UnitTemplate(5 ,6 ,
                                        13,0,2,"袁军将领",    
                                        45, 320, 1,320,1,false,2) );
        army.addElement(new UnitTemplate(7,6 ,
                                        14,0,2,"袁军将领",
                                        30,200,1,200,1,false,2) );
        army.addElement(new UnitTemplate(5,7 ,
                                         15,0,4,"袁军将领",
                                         40, 200, 1,200,1,false,2) );
        army.addElement( new UnitTemplate(6,7 ,
                                        16,0,2,"袁军将领",
                                        20,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(9, 7,
                                         17,0,2,"袁军将领",
                                         20,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(9, 8,
                                         18,0,4,"袁军将领",
                                         25,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(10, 8,
                                         19,0,4,"袁军将领",
                                         45,220,1,220,1,false,2) );
        // Final argument 100, the value used from here through stage 11.
        gameboard = new BattleCanvas(this,row,iArray,sizecell ,
                                     stratX,stratY,startR,startB,army,Level,100);
        display.setCurrent(gameboard);       
    }

 /**第八关*/    
      //定义第八关开始函数
    public void startStage8(){
        //声明关卡
        int Level =8;
        //设置每块方格的大小
        int sizecell=20;
        int stratX=0;
        int stratY=0;
        int startR=0;
        int startB=0;
        //设立地图的行列
        int row =14,column =14;
        //定义地图数组
        int[][] iArray;
        // 14 by 14 grid. Assignments below use indices up to 13.
        iArray= new int[row][column];
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }
        iArray[7][3]=1;
        // [4][7] gets 1 here and is overwritten with 5 further down, so it ends as 5.
        iArray[4][7]=1;
        iArray[8][1]=2;
        iArray[6][5]=2;
        iArray[1][1]=3;
        iArray[11][11]=3;
        iArray[5][7]=3;
        iArray[3][6]=4;
        iArray[7][7]=4;
        iArray[8][7]=4;
        iArray[11][4]=4;
        iArray[11][5]=4;
        iArray[12][5]=4;
        iArray[13][5]=4;
        iArray[6][2]=4;
        iArray[6][3]=4;
        iArray[3][7]=5;
        iArray[3][8]=5;
        // This second write to [4][7] replaces the 1 set earlier.
        iArray[4][7]=5;
        iArray[5][2]=5;
        iArray[5][3]=5;
        iArray[9][2]=5;
        iArray[10][2]=5;
        iArray[11][2]=5;
        iArray[10][6]=5;
        iArray[9][11]=5;
        iArray[13][9]=5;
        iArray[13][10]=5;
        iArray[13][11]=5;
        // [0][13] is assigned 6 on two lines in a row. The second write leaves the cell unchanged.
        iArray[0][13]=6;
        iArray[0][13]=6;
        iArray[3][2]=6;
        iArray[4][2]=6;
        iArray[4][3]=6;
        iArray[5][9]=6;
        iArray[5][10]=6;
        iArray[6][10]=6;
        iArray[5][5]=7;
        iArray[7][5]=7;
        iArray[8][3]=7;
        iArray[9][9]=7;
        //存放双方武将
        Vector army = new Vector(); 
        // Ten heroes-based units here read entries 0 to 9 in order, with third arguments 1 to 10.
        // Entries 10 and 11 are not used.
        army.addElement(new UnitTemplate(1 ,1 ,
                                        1,0,6,"曹操",
                                        ((PixelPoint)heroes.elementAt(0)).x, 
                                        ((PixelPoint)heroes.elementAt(0)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(0)).y, 
                                        0, false,6) );  
        army.addElement(new UnitTemplate(1 ,2 ,
                                        2,0,2,"曹仁",  
                                        ((PixelPoint)heroes.elementAt(1)).x, 
                                        ((PixelPoint)heroes.elementAt(1)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        1, false,5) );
        army.addElement(new UnitTemplate(2 ,1,
                                        3,0,1,"李典",
                                        ((PixelPoint)heroes.elementAt(2)).x, 
                                        ((PixelPoint)heroes.elementAt(2)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(2)).y,
                                        1, false,5) );
        army.addElement(new UnitTemplate(2 ,2,
                                        4,0,3,"于禁",
                                        ((PixelPoint)heroes.elementAt(3)).x, 
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(0 ,2,
                                        5,0,2,"张辽",
                                        ((PixelPoint)heroes.elementAt(4)).x,
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(1 ,3,
                                        6,0,2,"夏侯敦",
                                        ((PixelPoint)heroes.elementAt(5)).x,
                                        ((PixelPoint)heroes.elementAt(5)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(5)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(2 ,3,
                                        7,0,2,"夏侯渊",
                                        ((PixelPoint)heroes.elementAt(6)).x,
                                        ((PixelPoint)heroes.elementAt(6)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(6)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(1 ,4,
                                        8,0,3,"程昱",
                                        ((PixelPoint)heroes.elementAt(7)).x,
                                        ((PixelPoint)heroes.elementAt(7)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(7)).y,
                                        1, false,2) );
        army.addElement(new UnitTemplate(2 ,4,
                                        9,0,5,"荀攸",
                                        ((PixelPoint)heroes.elementAt(8)).x,
                                        ((PixelPoint)heroes.elementAt(8)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(8)).y,
                                        1, false,2) );
        army.addElement(new UnitTemplate(1 ,5,
                                         10,0,2,"许褚",
                                        ((PixelPoint)heroes.elementAt(9)).x,
                                          ((PixelPoint)heroes.elementAt(9)).y,
                                          0,
                                        ((PixelPoint)heroes.elementAt(9)).y,
                                         1, false,2) );
       
        // 袁绍 passes 600 and 500 in the eighth and tenth positions, and 沮授 passes 550 and 450.
        // Every other unit here passes equal values in those two positions.
        army.addElement( new UnitTemplate(12 ,9,
                                        11,0,7,"袁绍",
                                        60, 600, 1,500,0, false,2) );
        army.addElement(new UnitTemplate(11,9,
                                         12,0,4,"沮授",
                                         45, 550, 1, 450,1,false,3) );
        army.addElement(new UnitTemplate(12,8,
                                        13,0,3,"田丰",
                                        45, 430, 1,430,1,false,3) );
        army.addElement(new UnitTemplate(11 ,8,
                                        14,0,2,"审配",
                                        55, 420, 1,420,1,false,2) );
        army.addElement( new UnitTemplate(10,7,
                                         15,0,4,"袁谭",
                                        35, 320, 1,320,1,false,2) );
        army.addElement(new UnitTemplate(10,8,
                                         16,0,2,"张颌",
                                        50,320,1,320,1,false,2) );
        army.addElement(new UnitTemplate(10, 11,
                                         17,0,2,"高览",
                                         45,200,1,200,1,false,2) );       
        army.addElement( new UnitTemplate(11,11,
                                        18,0,4,"辛逢",
                                        35, 200, 1,200,1,false,2) );
        army.addElement(new UnitTemplate(12,11,
                                         19,0,3,"郭图",
                                         30,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(5, 12,
                                         20,0,3,"韩猛",
                                         30,200,1,200,1,false,2) );
        army.addElement(new UnitTemplate(5,11,
                                        21,0,2,"袁尚",
                                        35, 100, 1,100,1, false,2) );
        army.addElement(new UnitTemplate(6 ,4,
                                         22,0,2,"蒋奇",
                                         35, 210, 1,210,1,false,2) );
        army.addElement(new UnitTemplate(7, 6,
                                         23,0,4,"高干",
                                         35,200,1,200,1,false,2) );
        // The last unit has third argument 24: ten heroes-based units plus fourteen opposing ones.
        army.addElement(new UnitTemplate(7, 5,
                                         24,0,4,"逢纪",
                                         25, 100, 1,100,1,false,2) );
        
        // Final argument 100.
        gameboard = new BattleCanvas(this,row,iArray,sizecell ,
                                     stratX,stratY,startR,startB,army,Level,100);
        display.setCurrent(gameboard);       
    }  
   
/**第九关*/  
     //定义第九关开始函数
    public void startStage9(){
        //声明关卡
        int Level =9;
        //设置每块方格的大小
        int sizecell=20;
        int stratX=0;
        int stratY=0;
        int startR=0;
        int startB=0;
        //设立地图的行列
        int row =12,column =12;
        //定义地图数组
        int[][] iArray;
        // 12 by 12 grid.
        iArray= new int[row][column];
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }
        // Terrain is listed column by column. Code 5 covers long runs, such as rows 6 to 11 of
        // column 6 and rows 0 to 5 of column 11.
        iArray[7][0]=2;
        iArray[8][0]=5;
        iArray[9][0]=5;
        iArray[10][0]=5;
        iArray[11][0]=5;
        iArray[9][1]=5;
        iArray[10][1]=5;
        iArray[11][1]=5;
        iArray[0][2]=4;
        iArray[1][2]=1;
        iArray[2][2]=5;
        iArray[3][2]=5;
        iArray[10][2]=5;
        iArray[11][2]=5;
        iArray[0][3]=6;
        iArray[1][3]=6;
        iArray[2][3]=5;
        iArray[3][3]=5;
        iArray[4][3]=5;
        iArray[5][3]=5;
        iArray[11][3]=5;
        iArray[0][4]=6;
        iArray[1][4]=6;
        iArray[2][4]=6;
        iArray[3][4]=6;
        iArray[4][4]=5;
        iArray[9][4]=2;
        iArray[11][4]=4;
        iArray[0][5]=6;
        iArray[1][5]=6;
        iArray[2][5]=6;
        iArray[3][5]=6;
        iArray[10][5]=5;
        iArray[11][5]=5;
        iArray[0][6]=4;
        iArray[1][6]=4;
        iArray[6][6]=5;
        iArray[7][6]=5;
        iArray[8][6]=5;
        iArray[9][6]=5;
        iArray[10][6]=5;
        iArray[11][6]=5;
        iArray[0][7]=4;
        iArray[7][7]=1;
        iArray[8][7]=5;
        iArray[9][7]=5;
        iArray[10][7]=5;
        iArray[11][7]=5;
        iArray[0][8]=5;
        iArray[1][8]=2;
        iArray[9][8]=5;
        iArray[10][8]=5;
        iArray[11][8]=5;
        iArray[0][9]=5;
        iArray[1][9]=5;
        iArray[0][10]=5;
        iArray[1][10]=5;
        iArray[2][10]=5;
        iArray[3][10]=5;
        iArray[0][11]=5;
        iArray[1][11]=5;
        iArray[2][11]=5;
        iArray[3][11]=5;
        iArray[4][11]=5;
        iArray[5][11]=5;
        //存放双方武将
        Vector army = new Vector(); 
        // The heroes-based units read entries 0 to 9 in order, third arguments 1 to 10, as in
        // stage 8.
        army.addElement(new UnitTemplate(9 ,9 ,
                                        1,0,6,"曹操",
                                        ((PixelPoint)heroes.elementAt(0)).x, 
                                        ((PixelPoint)heroes.elementAt(0)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(0)).y, 
                                        0, false,6) );  
        army.addElement(new UnitTemplate(10 ,9 ,
                                        2,0,2,"曹仁",  
                                        ((PixelPoint)heroes.elementAt(1)).x, 
                                        ((PixelPoint)heroes.elementAt(1)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        1, false,5) );
        army.addElement(new UnitTemplate(6 ,10 ,
                                        3,0,1,"李典",
                                        ((PixelPoint)heroes.elementAt(2)).x, 
                                        ((PixelPoint)heroes.elementAt(2)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(2)).y,
                                        1, false,5) );
        army.addElement(new UnitTemplate(7 ,10 ,
                                        4,0,3,"于禁",
                                        ((PixelPoint)heroes.elementAt(3)).x, 
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(8 ,10,
                                        5,0,2,"张辽",
                                        ((PixelPoint)heroes.elementAt(4)).x,
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(9 ,10,
                                        6,0,2,"夏侯敦",
                                        ((PixelPoint)heroes.elementAt(5)).x,
                                        ((PixelPoint)heroes.elementAt(5)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(5)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(10 ,10,
                                        7,0,2,"夏侯渊",
                                        ((PixelPoint)heroes.elementAt(6)).x,
                                        ((PixelPoint)heroes.elementAt(6)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(6)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(7 ,11,
                                        8,0,3,"程昱",
                                        ((PixelPoint)heroes.elementAt(7)).x,
                                        ((PixelPoint)heroes.elementAt(7)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(7)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(8 ,11,
                                        9,0,5,"荀攸",
                                        ((PixelPoint)heroes.elementAt(8)).x,
                                        ((PixelPoint)heroes.elementAt(8)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(8)).y,
                                        1, false,2) );
        army.addElement(new UnitTemplate(9 ,11,
                                         10,0,2,"许褚",
                                        ((PixelPoint)heroes.elementAt(9)).x,
                                          ((PixelPoint)heroes.elementAt(9)).y,
                                          0,
                                        ((PixelPoint)heroes.elementAt(9)).y,
                                         1, false,2) );
       
        // 袁绍 passes 500 then 600 in the eighth and tenth positions, the reverse of the pair in
        // stage 8.
        army.addElement( new UnitTemplate(1, 0,
                                        11,0,7,"袁绍",
                                        60, 500, 1,600,0, false,2) );
        army.addElement(new UnitTemplate(2,0,
                                         12,0,4,"沮授",
                                         50,450,1,450,1,false,3) );
        army.addElement(new UnitTemplate(3,0,
                                        13,0,3,"田丰",
                                        50, 430, 1,430, 1,false,3) );
        army.addElement(new UnitTemplate(4 ,0,
                                        14,0,2,"审配",
                                        45, 420, 1,420,1,false,2) );
        army.addElement( new UnitTemplate(5,0,
                                         15,0,4,"袁谭",
                                        35, 320, 1,320, 1, false,2) );
        army.addElement( new UnitTemplate(0, 1,
                                         16,0,2,"张颌",
                                         50,320,1,320,1, false,2) );
        army.addElement(new UnitTemplate(1, 1,
                                         17,0,2,"高览",
                                         35,400,1,400,1, false,2) );       
       
        army.addElement( new UnitTemplate(2, 1,
                                          18,0,4,"辛逢",
                                          25, 200, 1,200,1,false,2) );
        army.addElement(new UnitTemplate(3, 1,
                                         19,0,3,"郭图",
                                         30,100,1,100,1,false,2) );
        // 韩猛, 袁尚 and 蒋奇 pass first arguments 8, 9 and 10 with the same second argument 3.
        army.addElement(new UnitTemplate(8, 3,
                                          20,0,3,"韩猛",
                                          30,100,1,100,1, false,2) );
        army.addElement(new UnitTemplate(9 ,3,
                                         21,0,2,"袁尚",
                                        35, 100, 1,100,1,false,2) );
        army.addElement(new UnitTemplate(10, 3,
                                         22,0,2,"蒋奇",
                                         25,110,1,110,1,false,2) );
        army.addElement(new UnitTemplate(7, 4,
                                         23,0,4,"高干",
                                         25,100,1,100,1,false,2) );
        army.addElement(new UnitTemplate(8, 4,
                                         24,0,4,"逢纪",
                                         25,100, 1,100,1,false,2) );
        // Final argument 100.
        gameboard = new BattleCanvas(this,row,iArray,sizecell ,
                                     stratX,stratY,startR,startB,army,Level,100);
        display.setCurrent(gameboard);       
    }

    /**第十关*/  
     //定义第十关开始函数
    public void startStage10(){
        //声明关卡
        int Level =10;
        //设置每块方格的大小
        int sizecell=20;
        int stratX=0;
        int stratY=0;
        int startR=0;
        int startB=0;
        //设立地图的行列
        int row =16,column =16;
        //定义地图数组
        int[][] iArray;
        // 16 by 16, the largest grid in these stages. Valid indices are 0 to 15.
        iArray= new int[row][column];
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }
        iArray[7][0]=1;
        iArray[13][0]=1;
        iArray[3][1]=1;
        iArray[15][1]=1;
        iArray[6][2]=7;
        iArray[10][2]=7;
        iArray[1][3]=2;
        iArray[6][3]=7;
        iArray[10][3]=7;
        iArray[14][3]=2;
        iArray[4][4]=7;
        iArray[5][4]=7;
        iArray[6][4]=7;
        iArray[10][4]=7;
        iArray[11][4]=7;
        iArray[12][4]=7;
        // Column 6 gets code 7 in rows 0 to 6 and 11 to 15, leaving rows 7 to 10 of that column at
        // 0.
        iArray[0][6]=7;
        iArray[1][6]=7;
        iArray[2][6]=7;
        iArray[3][6]=7;
        iArray[4][6]=7;
        iArray[5][6]=7;
        iArray[6][6]=7;
        iArray[11][6]=7;
        iArray[12][6]=7;
        iArray[13][6]=7;
        iArray[14][6]=7;
        iArray[15][6]=7;
        iArray[0][8]=3;
        iArray[0][9]=3;
        iArray[1][9]=3;
        // Column 9 gets code 7 from row 5 to row 11.
        iArray[5][9]=7;
        iArray[6][9]=7;
        iArray[7][9]=7;
        iArray[8][9]=7;
        iArray[9][9]=7;
        iArray[10][9]=7;
        iArray[11][9]=7;
        iArray[0][11]=6;
        iArray[1][11]=6;
        iArray[2][11]=6;
        iArray[3][11]=6;
        iArray[13][11]=2;
        iArray[14][11]=4;
        iArray[0][12]=6;
        iArray[1][12]=6;
        iArray[7][12]=2;
        iArray[13][12]=4;
        iArray[14][12]=4;
        iArray[0][13]=5;
        iArray[1][13]=5;
        iArray[13][13]=4;
        iArray[15][13]=4;
        iArray[2][14]=5;
        iArray[3][14]=5;
        //存放双方武将
        Vector army = new Vector(); 
        // Uses the same ten heroes entries as stages 8 and 9. 曹操 passes 6 as its last argument, as
        // in those stages.
        army.addElement(new UnitTemplate(10, 12,
                                        1,0,6,"曹操",
                                        ((PixelPoint)heroes.elementAt(0)).x, 
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                        0, 
                                        ((PixelPoint)heroes.elementAt(0)).y,
                                         0, false,6) );  
        army.addElement(new UnitTemplate(7, 13,
                                        2,0,2,"曹仁",  
                                        ((PixelPoint)heroes.elementAt(1)).x, 
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(1)).y,
                                        1, false,5) );
        army.addElement(new UnitTemplate(8, 13,
                                        3,0,1,"李典",
                                        ((PixelPoint)heroes.elementAt(2)).x, 
                                        ((PixelPoint)heroes.elementAt(2)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(2)).y,
                                        1, false,5) );
        army.addElement(new UnitTemplate(9 ,13,
                                        4,0,3,"于禁",
                                        ((PixelPoint)heroes.elementAt(3)).x, 
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(3)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(10, 13,
                                        5,0,2,"张辽",
                                        ((PixelPoint)heroes.elementAt(4)).x,
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(4)).y,
                                        1, false,3) );
        army.addElement(new UnitTemplate(11, 13,
                                        6,0,2,"夏侯敦",
                                        ((PixelPoint)heroes.elementAt(5)).x,
                                        ((PixelPoint)heroes.elementAt(5)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(5)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(12, 13,
                                        7,0,2,"夏侯渊",
                                        ((PixelPoint)heroes.elementAt(6)).x,
                                        ((PixelPoint)heroes.elementAt(6)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(6)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(7, 14,
                                        8,0,3,"程昱",
                                        ((PixelPoint)heroes.elementAt(7)).x,
                                        ((PixelPoint)heroes.elementAt(7)).y, 
                                        0,
                                        ((PixelPoint)heroes.elementAt(7)).y,
                                        1, false,4) );
        army.addElement(new UnitTemplate(9 ,14,
                                        9,0,5,"荀攸",
                                        ((PixelPoint)heroes.elementAt(8)).x,
                                        ((PixelPoint)heroes.elementAt(8)).y,
                                        0,
                                        ((PixelPoint)heroes.elementAt(8)).y,
                                        1, false,3) );
        army.addElement( new UnitTemplate(11,14,
                                         10,0,2,"许褚",
                                        ((PixelPoint)heroes.elementAt(9)).x,
                                          ((PixelPoint)heroes.elementAt(9)).y,
                                          0,
                                        ((PixelPoint)heroes.elementAt(9)).y,
                                        1 ,false,3) );
       
        // 袁绍 passes 70 as its seventh argument, the highest literal in that position among all
        // stages.
        army.addElement( new UnitTemplate(2, 2,
                                        11,0,7,"袁绍",
                                        70, 500, 1,600,0, false,2) );
        army.addElement(new UnitTemplate(13, 2,
                                         12,0,4,"沮授",
                                         60,450,1,450,1,false,3) );
        army.addElement(new UnitTemplate(5, 3,
                                         13,0,3,"田丰",
                                         50,430,1,430,1,false,3) );
        army.addElement( new UnitTemplate(11, 3,
                                          14,0,2,"审配",
                                          45, 420, 1,420,1,false,2) );
        // 袁谭 passes 400 and 520 in the eighth and tenth positions; 袁绍 above passes 500 and 600.
        army.addElement( new UnitTemplate(1, 4,
                                         15,0,4,"袁谭",
                                         35, 400, 1,520, 1,false,2) );
        army.addElement(new UnitTemplate(14, 4,
                                         16,0,2,"张颌",
                                        40,320,1,320,1,false,2) );
        army.addElement(new UnitTemplate(3, 5,
                                         17,0,2,"高览",
                                         35,300,1,300,1, false,2) );       
       
        army.addElement( new UnitTemplate(13, 5,
                                          18,0,4,"辛逢",
                                          25, 200, 1,200,1,false,2) );
        army.addElement(new UnitTemplate(7 ,6,
                                         19,0,3,"郭图",
                                         20,200,1,200,1,false,2) );
      
        army.addElement(new UnitTemplate(10, 6,
                                         20,0,3,"韩猛",
                                         20,300,1,300,1, false,2) );
        army.addElement(new UnitTemplate(4 ,7,
                                          21,0,2,"袁尚",
                                          25, 400, 1,400,1,false,2) );
        army.addElement( new UnitTemplate(5, 7,
                                          22,0,2,"蒋奇",
                                          25,310,1,310,1,false,2) );
        army.addElement( new UnitTemplate(11, 7,
                                         23,0,4,"高干",
                                         25,100,1,100,1, false,2) );
        army.addElement(new UnitTemplate(12, 7,
                                          24,0,4,"逢纪",
                                          25,100, 1,100,1,false,2) );
      
        // Final argument 100.
        gameboard = new BattleCanvas(this,row,iArray,sizecell,
                                     stratX,stratY,startR,startB,army,Level,100);
        display.setCurrent(gameboard);  
    } 
   
/**第十一关*/  
 //定义第十一关开始函数
    public void startStage11(){
        //声明关卡
        int Level =11;
        //设立地图的行列
        int row =16,column =16;
        //定义地图数组
        int[][] iArray;
        // 16 by 16 grid, indices 0 to 15.
        iArray= new int[row][column];
        for(int i=0;i<row;i++){
          for(int j=0;j<column;j++)
            iArray[i][j]=0;
        }
        // Code 5 cells come first, grouped roughly by row from row 0 to row 15. Codes 6, 4, 1, 2,
        // 3 and 7 follow in that order.
        iArray[0][2]=5;
        iArray[1][2]=5;
        iArray[0][6]=5;
        iArray[1][5]=5;
        iArray[1][6]=5;
        iArray[1][7]=5;
        iArray[1][10]=5;
        iArray[2][10]=5;
        iArray[2][11]=5;
        iArray[2][12]=5;
        iArray[3][11]=5;
        iArray[3][12]=5;
        iArray[4][0]=5;
        iArray[4][1]=5;
        iArray[4][3]=5;
        iArray[4][2]=5;
        iArray[4][13]=5;
        iArray[5][2]=5;
        iArray[5][3]=5;
        iArray[5][4]=5;
        iArray[5][14]=5;
        iArray[6][4]=5;
        iArray[6][5]=5;
        iArray[6][7]=5;
        iArray[6][8]=5;
        iArray[6][15]=5;
        iArray[7][8]=5;
        iArray[7][15]=5;
        iArray[8][9]=5;
        iArray[8][10]=5;
        iArray[8][15]=5;
        iArray[9][4]=5;
        iArray[9][5]=5;
        iArray[9][7]=5;
        iArray[9][6]=5;
        iArray[9][8]=5;
        iArray[9][9]=5;
        iArray[9][10]=5;
        iArray[9][14]=5;
        iArray[9][15]=5;
        iArray[10][8]=5;
        iArray[10][7]=5;
        iArray[10][14]=5;
        iArray[12][1]=5;
        iArray[12][13]=5;
        iArray[13][1]=5;
        iArray[13][2]=5;
        iArray[13][12]=5;
        iArray[13][13]=5;
        iArray[14][2]=5;
        iArray[14][3]=5;
        iArray[14][4]=5;
        iArray[14][11]=5;
        iArray[15][6]=5;
        iArray[15][8]=5;
        iArray[15][7]=5;
        iArray[1][12]=6;
        iArray[1][13]=6;
        iArray[1][14]=6;
        iArray[1][15]=6;
        iArray[8][1]=6;
        iArray[8][0]=6;
        iArray[8][2]=6;
        iArray[8][3]=6;
        iArray[11][5]=6;
        iArray[12][5]=6;
        // [15][5] is set to 6 here and again two lines below with the same value.
        iArray[15][5]=6;
        iArray[14][5]=6;
        iArray[15][5]=6;
        iArray[0][3]=4;
        iArray[1][3]=4;
        iArray[1][8]=4;
        iArray[1][9]=4;
        iArray[2][8]=4;
        iArray[2][9]=4;
        iArray[3][13]=4;
        iArray[3][14]=4;
        iArray[3][15]=4;
        iArray[4][14]=4;
        iArray[6][6]=4;
        iArray[6][14]=4;
        iArray[4][6]=4;
        iArray[4][7]=4;
        iArray[4][11]=4;
        iArray[3][10]=4;
        iArray[7][6]=4;
        iArray[7][14]=4;
        iArray[8][14]=4;
        iArray[10][5]=4;
        iArray[10][6]=4;
        iArray[11][14]=4;
        iArray[12][14]=4;
        iArray[14][8]=4;
        iArray[14][9]=4;
        iArray[14][10]=4;
        iArray[10][10]=4;
        iArray[10][11]=4;
        iArray[3][7]=1;
        iArray[5][11]=1;
        iArray[12][10]=1;
        iArray[2][6]=2;
        iArray[8][11]=2;
        iArray[12][8]=2;
        iArray[4][5]=3;
        iArray[5][13]=3;
        iArray[13][7]=3;
        iArray[1][4]=7;
        iArray[4][12]=7;
        iArray[9][11]=7;
        iArray[13][9]=7;
         //设置每块方格的大小
        int sizecell=20;
        int stratX=0;
        int stratY=0;
        int startR=0;
        int startB=0;
        //存放双方武将
        Vector army = new Vector(); 
        // The player-side units here, 关羽 to 简雍, use only literal values and pass 0 as the ninth
        // argument. None reads heroes, so saved hero values have no effect on this stage.
        army.addElement(new UnitTemplate(1, 1,
                                        1,0,2,"关羽",
                                        50,400, 0,400,0, false,4) );  
        army.addElement(new UnitTemplate(2, 1,
                                        2,0,1,"周仓",  
                                        40, 200, 0,200,1, false,4) );
        army.addElement(new UnitTemplate(5, 8,
                                        3,0,2,"关兴",
                                        45, 200,0, 200,1, false,4) );
        army.addElement(new UnitTemplate(5, 9,
                                        4,0,3,"廖化",
                                        35, 150, 0,150,1, false,4) );
        army.addElement( new UnitTemplate(4, 9,
                                        5,0,5,"简雍",
                                        30, 120, 0,120,1, false,4) );
        //五关守军
        army.addElement( new UnitTemplate(3, 4,
                                        6,0,2,"孔秀",
                                        35, 400, 1,400, 0,false,2) );
        // The guard side begins with 孔秀 just above, the only guard with 0 in the eleventh
        // argument. Third arguments continue from 6 to 15.
        army.addElement( new UnitTemplate(4, 4,
                                        7,0,1,"杜远",
                                        25,450,1,450,1,false,3) );
        army.addElement(new UnitTemplate(2 ,5,
                                        8,0,1,"孟坦",
                                        25,530,1,530, 1,false,3) );
        // The line break inside this argument list does not change it; the values are 35, 420, 1,
        // 420, 1.
        army.addElement(new UnitTemplate(2, 6,
                                        9,0, 3,"韩福",
                                        35,420
                                        ,1,420,1,false,2) );
        army.addElement(new UnitTemplate(6, 13,
                                        10,0,4,"卞喜",
                                        35,420,1,420,1,false,2) );
        army.addElement(new UnitTemplate(7, 12,
                                        11,0,1,"王植",
                                        30,420,1,420,1,false,2) );
        army.addElement(new UnitTemplate(8, 12,
                                         12,0,4,"秦琪",
                                         45,500,1,500,1,false,2) );
        // 夏侯屯 passes 800, the largest value in the eighth and tenth positions across all stages.
        army.addElement(new UnitTemplate(12, 8,
                                         13,0,2,"夏侯屯",
                                        50,800,1,800,1,false,2) );
        army.addElement(new UnitTemplate(12, 7,
                                         14,0,3,"刘延",
                                         30,200,1,200,1,false,2) );
        army.addElement(new UnitTemplate(13, 8,
                                         15,0,4,"蔡阳",
                                         45,200,1,200, 1,false,2) );
        // Final argument 100. The army holds fifteen units.
        gameboard = new BattleCanvas(this,row,iArray,sizecell ,
                                     stratX,stratY,startR,startB,army,Level,100);
        display.setCurrent(gameboard);       
    } 
    
    //保存函数
    public void saveData(){
        // Writes currentStage, every heroes x and y, and the eleven progress values as decimal
        // strings, one record each. loadData reads them back in the same fixed order. Opening with
        // true creates "gdlib" when it does not exist yet.
        try{
            //打开记录存储
            rs = RecordStore.openRecordStore("gdlib", true );
             //若rs中无纪录，则创建
            if ( rs.getNumRecords() == 0 ){
                 //创建关卡保存记录
                 byte[] temp = (Integer.toString(currentStage)).getBytes();
                 // In a store that has never held records, addRecord hands out IDs starting at 1.
                 // currentStage therefore lands in record 1, which the else branch and loadData
                 // both address directly.
                 rs.addRecord(temp, 0, temp.length);
                 
                //创建武将属性保存记录
                for(int i=0; i< heroes.size(); i++){
                     // Each hero takes two records, x then y. With the twelve constructor entries,
                     // that is records 2 to 25. loadData decodes them with the matching
                     // default-encoding String constructor.
                     byte[] b = (Integer.toString(((PixelPoint) heroes.
                                                  elementAt(i)).x)).getBytes();
                     rs.addRecord(b, 0, b.length);
                     b = (Integer.toString(((PixelPoint) heroes.
                                           elementAt(i)).y)).getBytes();
                     rs.addRecord(b, 0, b.length);
                }
                
                //创建 progress数组保存记录
                for(int i=0; i<11; i++){
                    //progress数组记录
                    byte[] b = (Integer.toString(progress[i])).getBytes();
                    // Progress follows the hero records as records 26 to 36 when heroes has twelve
                    // entries, making 36 records in all.
                    rs.addRecord(b, 0, b.length);
                }
            }
            //rs若有纪录存在，则覆盖现有纪录
            else{
                     
                //覆盖关卡保存记录
                byte[] c = (Integer.toString(currentStage)).getBytes();
                // Overwrites in place by fixed ID. setRecord needs every ID it writes to exist
                // already; a missing ID throws InvalidRecordIDException. That ends the method in
                // the catch below, keeping the writes already made.
                rs.setRecord(1, c, 0, c.length);  
                
                //覆盖武将属性保存记录
                int id = 2;
                // id walks the same sequence addRecord produced in the branch above: 2 and 3 for
                // entry 0, up to 24 and 25 for entry 11.
                for (int i=0; i<heroes.size(); i++) {
                     byte[] b = (Integer.toString( ((PixelPoint) heroes.
                                                 elementAt(i)).x)).getBytes();
                     rs.setRecord(id, b, 0, b.length);
                     id++;
                     b = (Integer.toString( ((PixelPoint) heroes.
                                               elementAt(i)).y)).getBytes();
                     rs.setRecord(id, b, 0, b.length);
                     id++;
                  }
                
           
                //覆盖 progress数组保存记录
                for(int i=0; i<11; i++) {
                    //progress数组纪录
                    byte[] b = (Integer.toString(progress[i])).getBytes();
                    // After the hero loop, id is 26 for twelve heroes, so progress[0] goes to
                    // record 26 and progress[10] to record 36.
                    rs.setRecord(id, b, 0, b.length);
                    id++;
                }
            }    
          }
          catch (Exception e) {
                 // Every failure while opening or writing ends here. Only a console line
                 // is printed, and the caller is not told that the save failed.
                 System.out.println("保存数据库错误！");
          }
          finally {
                //关闭存储记录
                try { rs.closeRecordStore(); } catch (Exception e) { }
          }

    }
 
    
    /**
     * Reads state back from "gdlib" in the layout saveData writes, and must stay in step with its
     * record order. Opening with true creates an empty store on first run instead of throwing.
     */
    public void loadData(){
        byte[] b;   //临时数组
        String tempString;  //临时字符串
        try {
            //若无纪录可以载入
             rs = RecordStore.openRecordStore("gdlib", true );
             // An empty store means nothing was saved yet. Only currentStage is set to 1; heroes
             // and progress keep their constructor values.
             if ( rs.getNumRecords()==0 ){
                 currentStage = 1;
                 }
            else{  
                   //若有纪录可以载入，载入关卡纪录
                    b = rs.getRecord(1);
                    // getRecord returns the bytes stored under that ID. new String decodes them,
                    // and parseInt turns a text such as "3" into 3. Non-digit content makes
                    // parseInt throw NumberFormatException.
                    tempString = new String(b, 0, b.length);
                    // From here each field is assigned as soon as its record is parsed. If a later
                    // record fails, the values read before it stay in place, and the rest keep
                    // what they held before the call.
                    currentStage = Integer.parseInt(tempString);
                   
                   //载入武将属性纪录
                    int id = 2;
                   // Writes x and y straight into the PixelPoint objects already in heroes, so
                   // every stage built afterwards reads the loaded values. The loop count comes
                   // from heroes.size(), so the store must hold two records per entry.
                   for (int i=0; i<heroes.size(); i++){
                       b = rs.getRecord(id);
                       tempString = new String(b, 0, b.length);
                       ((PixelPoint) heroes.elementAt(i)).x = Integer.parseInt(
                                                    tempString);
                       id++;

                       b = rs.getRecord(id);
                       tempString = new String(b, 0, b.length);
                       ((PixelPoint) heroes.elementAt(i)).y = Integer.parseInt(
                                                    tempString);
                       id++;
                   }
                
                   //载入progress数组纪录
                   for(int i=0; i<11; i++){
                      //载入progress数组纪录
                       b = rs.getRecord(id);
                       tempString = new String(b, 0, b.length);
                       // progress[i] comes from record 26 + i when heroes has twelve entries.
                       progress[i] = Integer.parseInt(tempString);
                       id++;
                   }
               
            }    
            }
        catch (Exception e){
               // Any exception from opening, reading or parsing ends here with only a console
               // line. The caller gets no signal, and state may be partly loaded.
               System.out.println("加载数据库错误！");
        }   
        finally {
                //关闭存储记录
                try { rs.closeRecordStore(); } catch (Exception e) { }
        }
    }
    //加载自定义图片
    public Image loadImage(String spriteName){
           // Stays null when loading fails, so callers must check for null before drawing the
           // result.
           Image img = null;
           // Image.createImage(String) loads a named resource from the application's JAR. A
           // missing name raises IOException, which the catch below absorbs.
           try{
               //创建图像
                img = Image.createImage(spriteName); 
           }
           catch(Exception e){
              //若创建图像失败，则在命令行输出错误信息
               System.out.println("无法加载您所需要的图片！");
           }
           // Returns either the loaded immutable Image or null. Nothing is cached, so each call
           // loads the resource again.
           return img;
    }
}
