/*
 * Runs a MIDP tile puzzle game on one GameCanvas: intro logos, a six-item menu, level play, pause,
 * results, help pages and a high score table, each selected by the integer field state. startGame
 * launches a loader thread for images and the tone player, and a game thread whose loop repaints
 * about every 50 ms. paint both draws the current screen and steps many states forward, while
 * keyPressed reacts to keys according to the same state. In play, keyPressed moves the player one
 * cell on the byte board, changes cell codes, collects gifts and starts falls, and paint in state
 * 111 scrolls the view, animates the step and drops cells of value 3 into cells of value 4 below
 * them. Progress and high scores are kept in record stores through the four static save and load
 * helpers, and the two inner drawer classes read the canvas's tiles, board and offsets directly.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.ToneControl;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

/**
 * 圣诞老人游戏画布类
 * 实现游戏的主逻辑，包括游戏状态管理、渲染、输入处理、音效控制等
 * 继承自GameCanvas游戏画布，实现Runnable接口进行游戏主循环
 */
public final class SantaCanvas extends GameCanvas implements Runnable {
    // 屏幕尺寸变量
    private int screenWidth;    // 屏幕宽度
    private int screenHeight;   // 屏幕高度
    
    // 游戏状态管理变量
    public static boolean soundOn;      // 音效开关标志
    /**
     * Selects the level file /l<level>.bin. The results screen advances it and wraps it to 0 after
     * level 19, and it is saved to the gameinfo store together with totalScore.
     */
    private int level = 0;              // 当前关卡数
    /**
     * Highlighted menu row, 0 to 5, wrapping at both ends. paint places the highlight bar 17 px
     * per row from y 101, so row 2 sits at y 135.
     */
    private int menuIndex;              // 菜单选择索引
    /**
     * Sum of levelScore over completed levels. It is saved and restored through gameinfo and
     * cleared to 0 by the first menu item.
     */
    private int totalScore;             // 总分数
    /**
     * Set in state 120 to giftsCollected * 100 - moveCount. For example, 3 gifts in 40 key presses
     * give 260, and enough presses make it negative.
     */
    private int levelScore;             // 本关卡分数
    /**
     * Compared with totalScore when the high score table opens from the menu; the larger of the
     * two is entered.
     */
    private int score;                  // 当前分数
    /**
     * Counts paints in intro states 1 and 3, and is reset to 0 whenever the next logo is drawn.
     */
    private int splashTimer;            // 启动画面显示计时器
    private int gameAction;             // 游戏动作
    /**
     * Drives both paint and keyPressed. Below 10 is the intro, 11 and 12 the menu, 21 and 22
     * pause, 101 to 121 level loading, play and results, the 780s help, and the 790s the high
     * score table.
     */
    private int state;                  // 游戏状态
    /**
     * State restored when the pause screen is left by a key other than -7 or '*'. It is set by the
     * pause key in play and by hideNotify.
     */
    private int savedState;             // 保存的游戏状态
    
    // 图形资源变量
    private Font font;                  // 字体对象
    /**
     * Filled from the /z pack in pack order. paint and both drawer classes index it by fixed
     * numbers, so the pack order must not change.
     */
    private Image[] tileImages;         // 图块图像数组
    private Image menuImage;            // 菜单图像
    /**
     * Reused scratch value: the x of the sound icon on the menu, and the width of the pause box in
     * states 21 and 22.
     */
    private int textWidth;              // 文本宽度
    private int menuY;                  // 菜单Y坐标
    /**
     * Set to the font height in state 21 for the pause box, and overwritten by the arrow helpers
     * with their 0 to 2 px jitter. The pause box therefore relies on state 21 running right before
     * state 22.
     */
    private int fontHeight;             // 字体高度
    /**
     * Scroll limit used in state 111: -50 for the horizontal test, then 0 for the vertical one.
     */
    private int lowerBound;             // 下限
    private int viewStep;               // 视图滚动步长
    /**
     * Middle line of the pause box, built in state 21 from texts[5] followed by texts[1].
     */
    private String message;             // 消息文本
    
    // 游戏状态控制变量
    private boolean running;            // 游戏运行状态
    private boolean resumePending;      // 恢复待定标志
    /**
     * Set by hideNotify so that state 21 paints the whole screen white before the pause box is
     * drawn; state 21 clears it again.
     */
    private boolean hidden;             // 隐藏状态标志
    private SpriteDrawer spriteDrawer;  // 精灵绘制器
    /**
     * Only feeds the random jitter of the corner arrows.
     */
    private Random random;              // 随机数生成器
    /**
     * texts[0] and texts[2] are drawn alone in the pause box. texts[5] and texts[1] are joined
     * into its middle line, and the width of texts[2] sets the box width.
     */
    private static String[] texts = {"暂停中...", "键返回菜单", "其他任意键继续", "左软", "确定", "右软"};
    /**
     * Written by the loader thread at the end of loadAssets, even when loading failed. It is read
     * by drawIntro state 3 and keyPressed state 3 to hold the intro until the assets are ready.
     */
    private boolean loaded;             // 资源加载完成标志
    /**
     * Pixel position of the player sprite. keyPressed moves it a full 16 px per cell at once, and
     * the view scroll in state 111 shifts it together with offsetX and offsetY.
     */
    private int playerX;                // 玩家X坐标
    private int playerY;                // 玩家Y坐标
    /**
     * Set when a move reaches a cell of value 6. The level ends only while it is set and giftsLeft
     * is 0, and while set a carried image is drawn next to the player.
     */
    private boolean carrying = false;   // 携带物品标志
    /**
     * Set by a move key and cleared at the end of every play paint. It only keeps a second move
     * out until the next frame, not for the whole 15-frame walk.
     */
    private boolean moving = false;     // 移动状态标志
    /**
     * Walk frame counter: 0 to 14 step through the walk poses, and above 14 the idle pose is
     * drawn. The results screen reuses it as a 0 to 9 blink counter.
     */
    private int animStep = 0;           // 动画步骤
    private int tick = 0;               // 计时器
    /**
     * Loop cursors shared by drawLevel, SpriteDrawer.drawBoard and the falling-cell pass in paint.
     * Each of them resets them before use, so they carry nothing from one call to the next.
     */
    int row;                            // 地图行
    int col;                            // 地图列
    /**
     * Board cell of the player. drawLevel sets it from the cell of value 5, and keyPressed moves
     * it one cell per key, or several while falling.
     */
    int playerRow = 0;                  // 玩家所在行
    int playerCol = 0;                  // 玩家所在列
    /**
     * Pixel cursor for tiles. drawLevel starts at drawX 0 and drawY 16 and wraps drawX at 224,
     * which is 14 columns of 16 px. drawBoard restarts the cursor at 0, 10.
     */
    int drawX = 16;                     // 绘制X坐标
    int drawY = 16;                     // 绘制Y坐标
    /**
     * Game action of the latest key in any state. paint in state 111 picks the walk animation and
     * the side of the carried image from it.
     */
    private int lastAction;             // 上一个动作
    /**
     * True from a move that leaves the player above cells of value 4 until the fall animation
     * reaches playerY. LEFT, RIGHT and DOWN are ignored while it is set.
     */
    private boolean sliding;            // 滑动状态标志
    /**
     * Y at which the falling sprite is drawn. It starts at the playerY from before the fall and
     * grows 4 px per frame.
     */
    private int slideTargetY;           // 滑动目标Y坐标
    private MarkerDrawer markerDrawer;  // 标记绘制器
    /**
     * View scroll that drawBoard adds to every tile. The same step is added to playerX and playerY
     * when the offset changes, so the sprite stays on its cell.
     */
    int offsetX = 0;                    // X偏移量
    int offsetY = 0;                    // Y偏移量
    /**
     * Counted up by drawLevel for each cell of value 10 to 15 and counted down on pickup.
     * drawLevel only adds, so the key handlers zero it before a level is drawn.
     */
    int giftsLeft = 0;                  // 剩余礼物数量
    int giftsCollected = 0;             // 收集到的礼物数量
    /**
     * Counts every key handled in play except the pause key and the key that ends the level.
     * Blocked moves and keys with no direction are counted too.
     */
    int moveCount = 0;                  // 移动计数
    /**
     * Index 0 is drawn on the menu while soundOn is set, index 1 while it is off.
     */
    Image[] soundIcons;                 // 音效图标数组
    /**
     * Cell codes read from the level file and changed by moves: 5 marks the player's cell, 4 is
     * what a step leaves behind, 3 drops into a 4 below it, 10 to 15 are gifts, 6 sets carrying,
     * and 1 is needed for UP. The drawing loops read rows 0 to 11 and columns 0 to 13, so a board
     * needs at least that size.
     */
    private byte[][] board;             // 游戏地图数组
    /**
     * Score entered into the high score table in state 791.
     */
    private int currentScore;           // 待记入高分榜的分数
    /**
     * Title and body of the help page chosen by helpPage, set in state 781.
     */
    private String helpTitle;           // 帮助标题
    private String helpText;            // 帮助文本
    /**
     * Help page index, kept within 0 to 3 by LEFT and RIGHT in state 786. Only page 3 breaks lines
     * at '\n'.
     */
    private int helpPage;               // 帮助页码
    /**
     * Word-wrap cursors for state 785. The current line is helpText from lineStart to lineEnd and
     * is drawn at lineY.
     */
    private int lineStart;              // 行起始位置
    private int lineY;                  // 行Y坐标
    private int lineEnd;                // 行结束位置
    /**
     * Lines scrolled past in help and high scores. Each step moves the text up by one font height.
     */
    private int scrollPos;              // 滚动位置
    private int lineSpacing;            // 行间距
    /**
     * moreBelow is worked out again on every draw. moreAbove is set when DOWN scrolls and cleared
     * when UP brings scrollPos back to 0. Both decide whether scrolling is allowed and how the
     * indicator looks.
     */
    private boolean moreBelow;          // 下方更多内容标志
    private boolean moreAbove;          // 上方更多内容标志
    /**
     * Border pieces and the scroll indicator for help and high scores, from h0, h2, h3 and h4. The
     * array is null if any of them failed to load.
     */
    private Image[] uiImages;           // UI图像数组
    /**
     * Today's date as year.MM.dd, built in state 790 and stored beside the new score.
     */
    private StringBuffer dateText;      // 日期文本
    /**
     * Dates and scores as loaded in state 791, and the 9-entry table merged from them that is then
     * saved and drawn.
     */
    private String[] savedDates;        // 保存的日期数组
    private String[] dateStrings;       // 日期字符串数组
    private int[] savedScores;          // 保存的分数数组
    private int[] scoreTable;           // 分数表数组
    private int datePart;               // 月份/日期临时值
    /**
     * Set when state 791 finishes the merge. State 792 writes the table only while it is set, then
     * clears it.
     */
    private boolean scoreSaved;         // 分数保存标志
    
    // 音效相关变量
    private Player player;              // 音效播放器
    private ToneControl toneControl;    // 音调控制器
    
    // 音乐片段数据
    private final byte[][] melodies = {
        {-2, 1, -3, 30, -5, 0, 60, 8, -6, 0, -7, 0},                      // 片段0
        {-2, 1, -3, 30, -5, 0, 60, 16, -6, 0, -7, 0},                     // 片段1
        {-2, 1, -3, 30, -5, 0, 67, 16, -6, 0, -7, 0},                     // 片段2
        {-2, 1, -3, 30, -5, 0, 60, 16, 60, 16, -1, 16, 62, 16, -1, 16, 62, 16, -6, 0, -7, 0},  // 片段3
        {-2, 1, -3, 30, -5, 0, 60, 8, 62, 8, 64, 8, -6, 0, -7, 0, -1, 8, 64, 8, 62, 8, 60, 8, -7, 0},  // 片段4
        {-2, 1, -3, 30, -5, 0, 64, 8, 62, 8, 60, 8, 64, 8, 64, 8, 64, 8, 64, 8, -1, 8, -6, 0, -7, 0, 64, 8, 62, 8, 62, 8, -1, 8, 64, 8, 67, 8, 67, 8, -1, 8, -7, 0, 62, 8, 62, 8, 64, 8, 62, 8, 60, 8},  // 片段5
        {-2, 1, -3, 30, -5, 0, 57, 8, 59, 8, 60, 8, 62, 8, 64, 8, 64, 8, 64, 8, 64, 8, 65, 8, 62, 8, 69, 8, 65, 8, 64, 16, -1, 16, -6, 0, -7, 0, 64, 8, 62, 8, 62, 8, 62, 8, 62, 8, 60, 8, 60, 8, 60, 8, 60, 8, 59, 8, 59, 8, 59, 8, -7, 0, 57, 8, 60, 8, 64, 16, 57, 16, -1, 16}  // 片段6
    };

    /**
     * 构造函数
     * @param suppressKeys 是否抑制按键事件
     */
    public SantaCanvas(boolean suppressKeys) {
        // With true, GameCanvas stops delivering game-action keys to keyPressed, and all input
        // here depends on keyPressed.
        super(suppressKeys);
        setFullScreenMode(true);
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.screenWidth = getWidth();
        // This goes through the getHeight override below, so on some screens the stored height
        // differs from the height the device reports.
        this.screenHeight = getHeight();
        this.running = false;
        this.resumePending = false;
        this.hidden = false;
        // soundOn is static, so every instance shares it.
        SantaCanvas.soundOn = true;
        this.loaded = false;
    }

    /**
     * 加载游戏资源
     * 包括图像资源和音效播放器等
     */
    private final void loadAssets() {
        // Runs on its own thread from startGame while the intro plays. An exception in this first
        // block leaves the later images of the block unset. The tone player, the drawers and
        // random are still created, and loaded still becomes true.
        try {
            // 资源包：先是图片数量，之后每张图片前有其字节长度
            DataInputStream resource = new DataInputStream(this.getClass().getResourceAsStream("/z"));
            byte[] buffer = new byte[4];
            resource.readFully(buffer);
            // Each of the four bytes is one base-16 digit, most significant first. For example,
            // bytes 0, 0, 2, 1 give 2*16 + 1 = 33 images.
            this.tileImages = new Image[buffer[0] * 16 * 16 * 16 + buffer[1] * 16 * 16 + buffer[2] * 16 + buffer[3]];
            byte[] lengthDigits = new byte[4];
            // The six bytes between the count and the first image are read and discarded.
            resource.readFully(new byte[6]);
            for (int i = 0; i < this.tileImages.length; i++) {
                resource.readFully(lengthDigits);
                // Each image length uses the same four-digit weighting. For example, digits 0, 3,
                // 0, 0 give 3*256 = 768 bytes.
                buffer = new byte[lengthDigits[0] * 16 * 16 * 16 + lengthDigits[1] * 16 * 16 + lengthDigits[2] * 16 + lengthDigits[3]];
                resource.readFully(buffer);
                this.tileImages[i] = Image.createImage(buffer, 0, buffer.length);
            }
            resource.close();
            // These load only if the pack was read without error, since they share its try.
            this.menuImage = Image.createImage("/menu.png");
            this.soundIcons = new Image[2];
            this.soundIcons[0] = Image.createImage("/s0.png");
            this.soundIcons[1] = Image.createImage("/s1.png");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The tone player and drawers are created after the image try, so they exist even if
        // images failed.
        this.initPlayer();
        this.spriteDrawer = new SpriteDrawer();
        this.markerDrawer = new MarkerDrawer();
        this.random = new Random();
        try {
            // Loaded in a separate try so a missing border image does not stop the rest. On
            // failure uiImages is set to null.
            this.uiImages = new Image[4];
            this.uiImages[0] = Image.createImage("/h0.png");
            this.uiImages[1] = Image.createImage("/h2.png");
            this.uiImages[2] = Image.createImage("/h3.png");
            this.uiImages[3] = Image.createImage("/h4.png");
        } catch (Exception exception) {
            this.uiImages = null;
        }
        // Set last, after every other field here is assigned, because the intro and keyPressed
        // move on as soon as they see it.
        this.loaded = true;
    }

    /**
     * 游戏渲染方法
     * 根据当前游戏状态绘制相应的界面内容
     * @param graphics 绘制对象
     */
    public final void paint(Graphics graphics) {
        // Graphics state is reset for each paint, so the font is set again every time.
        graphics.setFont(this.font);
        // States below 10 are the intro and go to drawIntro; everything else is handled by the
        // switch.
        if (this.state < 10) {
            this.drawIntro(graphics);
            return;
        }
        switch (this.state) {
            // State 11 only moves on to the menu state 12, so every return to the menu takes one
            // extra paint.
            case 11: {
                this.state = 12;
                return;
            }
            case 12: {
                // The highlight bar is filled first and the menu image drawn over it, so the bar
                // shows only where the image lets it through.
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(204, 101, 65);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(255, 174, 0);
                graphics.setClip(40, 101 + this.menuIndex * 17, 95, 18);
                graphics.fillRect(40, 101 + this.menuIndex * 17, 95, 18);
                // The sound icon is placed at 106, 138, held in textWidth and menuY.
                this.textWidth = 106;
                this.menuY = 138;
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.drawImage(this.menuImage, 0, 0, 20);
                graphics.drawImage(this.soundIcons[soundOn ? 0 : 1], this.textWidth, this.menuY, 20);
                this.drawArrowLeft(graphics);
                return;
            }
            // State 21 prepares the pause box in one paint and moves to 22. State 22 redraws the
            // box every frame until a key leaves it.
            case 21: {
                this.state = 22;
                this.textWidth = this.font.stringWidth(texts[2]);
                this.fontHeight = this.font.getHeight();
                this.message = new StringBuffer().append(texts[5]).append(texts[1]).toString();
                if (this.hidden) {
                    this.hidden = false;
                    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                }
                return;
            }
            case 22: {
                graphics.setColor(255, 255, 255);
                // The box is textWidth wide, centred, and three font heights tall, starting one
                // font height above the middle. That gives one row for each of the three strings
                // below.
                graphics.setClip(this.screenWidth / 2 - this.textWidth / 2, this.screenHeight / 2 - this.fontHeight, this.textWidth, this.fontHeight * 3);
                graphics.fillRect(this.screenWidth / 2 - this.textWidth / 2, this.screenHeight / 2 - this.fontHeight, this.textWidth, this.fontHeight * 3);
                graphics.setColor(255, 0, 0);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.drawString(texts[0], this.screenWidth / 2 - this.font.stringWidth(texts[0]) / 2, this.screenHeight / 2 - this.fontHeight, 20);
                graphics.drawString(this.message, this.screenWidth / 2 - this.font.stringWidth(this.message) / 2, this.screenHeight / 2, 20);
                graphics.drawString(texts[2], this.screenWidth / 2 - this.font.stringWidth(texts[2]) / 2, this.screenHeight / 2 + this.fontHeight, 20);
                return;
            }
            case 101: {
                // drawLevel draws from drawX 0 and from the drawY that the key handlers left at
                // 16.
                this.drawX = 0;
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                this.drawLevel(this.level, graphics);
                // 102 only moves on to 111, so play starts two paints after the level is loaded.
                this.state = 102;
                return;
            }
            case 102: {
                this.state = 111;
                return;
            }
            case 111: {
                // The view follows the player sideways. From column 7 rightward it shifts left 3
                // px per frame while offsetX is at least -50, and at column 5 or less it shifts
                // right while offsetX is at most 0. Starting from 0 with the player in column 8,
                // offsetX reaches -51 after 17 frames. Column 6 leaves it still.
                this.viewStep = 3;
                this.lowerBound = -50;
                if (this.playerCol >= 7 && this.offsetX >= this.lowerBound) {
                    this.playerX -= this.viewStep;
                    this.offsetX -= this.viewStep;
                }
                if (this.playerCol <= 5 && this.offsetX <= 0) {
                    this.playerX += this.viewStep;
                    this.offsetX += this.viewStep;
                }
                this.lowerBound = 0;
                if (this.lowerBound < 0) {
                    if (this.playerRow >= 6 && this.offsetY >= this.lowerBound) {
                        this.playerY -= this.viewStep;
                        this.offsetY -= this.viewStep;
                    }
                }
                // While the player is in rows 0 to 5, the view shifts down 3 px per frame as long
                // as offsetY is at most 0. From 0 it therefore stops at 3.
                if (this.playerRow <= 5 && this.offsetY <= 0) {
                    this.playerY += this.viewStep;
                    this.offsetY += this.viewStep;
                }
                // keyPressed has already moved playerX and playerY to the new cell. These frames
                // draw the sprite offset back toward the old cell and close the gap as animStep
                // runs 0..14, for example +8, +7, +4, +2, 0 px for LEFT. The blocks are not
                // chained with else, so when animStep crosses a boundary the next block also draws
                // in the same paint, and only its drawing stays visible.
                if (!this.sliding) {
                    this.moving = false;
                    switch (this.lastAction) {
                        case UP: {
                            // UP animates only when a cell of value 1 lies above the player's new
                            // row or in it. Otherwise this case draws nothing and animStep does
                            // not advance.
                            if (this.board[this.playerRow - 1][this.playerCol] != 1) {
                                if (this.board[this.playerRow][this.playerCol] != 1) break;
                            }
                            // The pose blocks cover animStep 0–1, 2–4, 5–7, 8–10 and 11–14,
                            // alternating tiles 20 and 22 for UP. The carried tile 15 hangs 21 px
                            // below the sprite's cell at the start and 16 px at rest.
                            if (this.animStep <= 1) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[15], this.playerX, this.playerY + 21, 20);
                                }
                                this.spriteDrawer.drawFrame20(graphics, this.playerX, this.playerY + 10);
                                ++this.animStep;
                            }
                            if (this.animStep > 1 && this.animStep <= 4) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[15], this.playerX, this.playerY + 20, 20);
                                }
                                this.spriteDrawer.drawFrame22(graphics, this.playerX, this.playerY + 9);
                                ++this.animStep;
                            }
                            if (this.animStep > 4 && this.animStep <= 7) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[15], this.playerX, this.playerY + 19, 20);
                                }
                                this.spriteDrawer.drawFrame20(graphics, this.playerX, this.playerY + 5);
                                ++this.animStep;
                            }
                            if (this.animStep > 7 && this.animStep <= 10) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[15], this.playerX, this.playerY + 18, 20);
                                }
                                this.spriteDrawer.drawFrame22(graphics, this.playerX, this.playerY + 3);
                                ++this.animStep;
                            }
                            // UP stops drawing after animStep 14. The other directions keep
                            // redrawing their last frame above 10, but the idle draw below covers
                            // it once animStep passes 14.
                            if (this.animStep <= 10 || this.animStep > 14) break;
                            this.spriteDrawer.drawBoard(graphics);
                            if (this.carrying) {
                                graphics.drawImage(this.tileImages[15], this.playerX, this.playerY + 16, 20);
                            }
                            this.spriteDrawer.drawFrame20(graphics, this.playerX, this.playerY);
                            ++this.animStep;
                            break;
                        }
                        case LEFT: {
                            // The carried tile 18 trails on the right, 21 px from the player's
                            // cell at the start and 16 px at rest, while the sprite alternates
                            // tiles 28 and 27.
                            if (this.animStep <= 1) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[18], this.playerX + 21, this.playerY, 20);
                                }
                                this.spriteDrawer.drawFrame28(graphics, this.playerX + 8, this.playerY);
                                ++this.animStep;
                            }
                            if (this.animStep > 1 && this.animStep <= 4) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[18], this.playerX + 20, this.playerY, 20);
                                }
                                this.spriteDrawer.drawFrame27(graphics, this.playerX + 7, this.playerY);
                                ++this.animStep;
                            }
                            if (this.animStep > 4 && this.animStep <= 7) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[18], this.playerX + 19, this.playerY, 20);
                                }
                                this.spriteDrawer.drawFrame28(graphics, this.playerX + 4, this.playerY);
                                ++this.animStep;
                            }
                            if (this.animStep > 7 && this.animStep <= 10) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[18], this.playerX + 18, this.playerY, 20);
                                }
                                this.spriteDrawer.drawFrame27(graphics, this.playerX + 2, this.playerY);
                                ++this.animStep;
                            }
                            if (this.animStep <= 10) break;
                            this.spriteDrawer.drawBoard(graphics);
                            if (this.carrying) {
                                graphics.drawImage(this.tileImages[18], this.playerX + 16, this.playerY, 20);
                            }
                            this.spriteDrawer.drawFrame28(graphics, this.playerX, this.playerY);
                            ++this.animStep;
                            break;
                        }
                        case RIGHT: {
                            // Mirror of LEFT: tile 17 trails on the left and the sprite approaches
                            // from the left with tiles 30 and 29.
                            if (this.animStep <= 1) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[17], this.playerX - 21, this.playerY, 20);
                                }
                                this.spriteDrawer.drawFrame30(graphics, this.playerX - 8, this.playerY);
                                ++this.animStep;
                            }
                            if (this.animStep > 1 && this.animStep <= 4) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[17], this.playerX - 20, this.playerY, 20);
                                }
                                this.spriteDrawer.drawFrame29(graphics, this.playerX - 7, this.playerY);
                                ++this.animStep;
                            }
                            if (this.animStep > 4 && this.animStep <= 7) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[17], this.playerX - 19, this.playerY, 20);
                                }
                                this.spriteDrawer.drawFrame30(graphics, this.playerX - 4, this.playerY);
                                ++this.animStep;
                            }
                            if (this.animStep > 7 && this.animStep <= 10) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[17], this.playerX - 18, this.playerY, 20);
                                }
                                this.spriteDrawer.drawFrame29(graphics, this.playerX - 2, this.playerY);
                                ++this.animStep;
                            }
                            if (this.animStep <= 10) break;
                            this.spriteDrawer.drawBoard(graphics);
                            if (this.carrying) {
                                graphics.drawImage(this.tileImages[17], this.playerX - 16, this.playerY, 20);
                            }
                            this.spriteDrawer.drawFrame30(graphics, this.playerX, this.playerY);
                            ++this.animStep;
                            break;
                        }
                        case DOWN: {
                            // The sprite drops in from above with tiles 25 and 23, and the carried
                            // tile 14 is drawn 16 to 21 px above the player's cell.
                            if (this.animStep <= 1) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[14], this.playerX, this.playerY - 21, 20);
                                }
                                this.spriteDrawer.drawFrame25(graphics, this.playerX, this.playerY - 10);
                                ++this.animStep;
                            }
                            if (this.animStep > 1 && this.animStep <= 4) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[14], this.playerX, this.playerY - 20, 20);
                                }
                                this.spriteDrawer.drawFrame23(graphics, this.playerX, this.playerY - 9);
                                ++this.animStep;
                            }
                            if (this.animStep > 4 && this.animStep <= 7) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[14], this.playerX, this.playerY - 19, 20);
                                }
                                this.spriteDrawer.drawFrame25(graphics, this.playerX, this.playerY - 5);
                                ++this.animStep;
                            }
                            if (this.animStep > 7 && this.animStep <= 10) {
                                this.spriteDrawer.drawBoard(graphics);
                                if (this.carrying) {
                                    graphics.drawImage(this.tileImages[14], this.playerX, this.playerY - 18, 20);
                                }
                                this.spriteDrawer.drawFrame23(graphics, this.playerX, this.playerY - 1);
                                ++this.animStep;
                            }
                            if (this.animStep <= 10) break;
                            this.spriteDrawer.drawBoard(graphics);
                            if (this.carrying) {
                                graphics.drawImage(this.tileImages[14], this.playerX, this.playerY - 16, 20);
                            }
                            this.spriteDrawer.drawFrame25(graphics, this.playerX, this.playerY);
                            ++this.animStep;
                        }
                    }
                }
                // Fall animation. The sprite, tile 5, is drawn at slideTargetY, which then moves 4
                // px per frame. For a one-cell fall of 16 px it is drawn at +0, +4, +8, +12, +16
                // and +20; then sliding ends and animStep 15 hands over to the idle pose below,
                // which redraws the board over it.
                if (this.sliding) {
                    this.moving = true;
                    this.spriteDrawer.drawBoard(graphics);
                    this.spriteDrawer.drawFrame5(graphics, this.playerX, this.slideTargetY);
                    if (this.carrying) {
                        graphics.drawImage(this.tileImages[14], this.playerX, this.slideTargetY - 16, 20);
                    }
                    if (this.slideTargetY <= this.playerY) {
                        this.slideTargetY += 4;
                    } else {
                        this.sliding = false;
                        this.moving = false;
                        this.animStep = 15;
                    }
                }
                // Idle pose: a fresh board, the carried image on the side given by lastAction, and
                // tile 24 on the player's cell.
                if (this.animStep > 14) {
                    this.spriteDrawer.drawBoard(graphics);
                    if (this.carrying) {
                        if (this.lastAction == LEFT) {
                            graphics.drawImage(this.tileImages[18], this.playerX + 16, this.playerY, 20);
                        }
                        if (this.lastAction == RIGHT) {
                            graphics.drawImage(this.tileImages[17], this.playerX - 16, this.playerY, 20);
                        }
                        if (this.lastAction == UP) {
                            graphics.drawImage(this.tileImages[15], this.playerX, this.playerY + 16, 20);
                        }
                        if (this.lastAction == DOWN) {
                            graphics.drawImage(this.tileImages[14], this.playerX, this.playerY - 16, 20);
                        }
                    }
                    graphics.drawImage(this.tileImages[24], this.playerX, this.playerY, 20);
                }
                // 失去支撑的雪球下落一格
                this.row = 0;
                // Rows are scanned top down, and a 3 moved into the next row is seen again when
                // that row is scanned, so it drops through every 4 below it in one paint. For
                // example, a 3 at row 2 above 4s at rows 3 and 4 ends at row 4. The board was
                // already drawn this frame, so the drop shows on the next paint.
                while (this.row < 11) {
                    this.col = 0;
                    while (this.col < 14) {
                        if (this.board[this.row][this.col] == 3 && this.board[this.row + 1][this.col] == 4) {
                            this.board[this.row][this.col] = 4;
                            this.board[this.row + 1][this.col] = 3;
                        }
                        ++this.col;
                    }
                    ++this.row;
                }
                // Cleared on every play paint, so the next move key is taken on the following
                // frame even while the walk is still animating.
                this.moving = false;
                this.drawArrowRight(graphics);
                return;
            }
            // Scores the finished level once, before the results screen, and adds the result to
            // totalScore. Nothing is drawn in this paint.
            case 120: {
                this.state = 121;
                this.animStep = 0;
                this.levelScore = this.giftsCollected * 100 - this.moveCount;
                this.totalScore += this.levelScore;
                return;
            }
            // animStep counts 0 to 9 here: tile 10 is shown for 0 to 4 and tile 11 for 5 to 9,
            // switching every five frames. The text lines sit at steps of half a font height,
            // rounded down, around the middle: with font height 13 the step is 6, so the lines are
            // at -30, -18, -6, +6 and +30.
            case 121: {
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(0, 0, 0);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                // The icon sits 20 px left of where the centred moves line starts, on the row of
                // the gifts line.
                graphics.drawImage(this.tileImages[this.animStep < 5 ? 10 : 11], this.screenWidth / 2 - this.font.stringWidth(new StringBuffer().append("所用步数: ").append(this.moveCount).toString()) / 2 - 20, this.screenHeight / 2 - this.font.getHeight() / 2 * 5, 20);
                ++this.animStep;
                if (this.animStep > 9) {
                    this.animStep = 0;
                }
                graphics.setColor(0, 0, 0);
                graphics.drawString(new StringBuffer().append("圣诞礼物: ").append(this.giftsCollected).toString(), this.screenWidth / 2 - this.font.stringWidth(new StringBuffer().append("圣诞礼物: ").append(this.giftsCollected).toString()) / 2, this.screenHeight / 2 - this.font.getHeight() / 2 * 5, 20);
                graphics.drawString(new StringBuffer().append("所用步数: ").append(this.moveCount).toString(), this.screenWidth / 2 - this.font.stringWidth(new StringBuffer().append("所用步数: ").append(this.moveCount).toString()) / 2, this.screenHeight / 2 - this.font.getHeight() / 2 * 3, 20);
                graphics.drawString(new StringBuffer().append("本关分数: ").append(this.levelScore).toString(), this.screenWidth / 2 - this.font.stringWidth(new StringBuffer().append("本关分数: ").append(this.levelScore).toString()) / 2, this.screenHeight / 2 - this.font.getHeight() / 2, 20);
                graphics.drawString(new StringBuffer().append("累计总分: ").append(this.totalScore).toString(), this.screenWidth / 2 - this.font.stringWidth(new StringBuffer().append("本关分数: ").append(this.totalScore).toString()) / 2, this.screenHeight / 2 + this.font.getHeight() / 2, 20);
                graphics.drawString("按功能键下一关", this.screenWidth / 2 - this.font.stringWidth("按功能键下一关") / 2, this.screenHeight / 2 + this.font.getHeight() / 2 * 5, 20);
                this.drawArrowLeft(graphics);
                return;
            }
            case 122: 
            case 125: 
            case 126: 
            case 130: 
            case 140: 
            case 142: {
                return;
            }
            case 149: {
                ++this.drawX;
                return;
            }
            case 150: {
                return;
            }
            case 151: 
            case 160: {
                // States 151 and 160 show the same end-of-game message. In 151 the game loop also
                // sleeps an extra 200 ms per frame.
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(0, 0, 0);
                graphics.drawString("恭喜你通关了！！！", 15, 60, 20);
                return;
            }
            // Redrawn every frame, with an extra 100 ms sleep per frame in the game loop.
            // keyPressed state 162 handles both labelled keys.
            case 162: {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(0, 0, 0);
                graphics.drawString(new StringBuffer().append("累计总分: ").append(this.totalScore).toString(), 15, 60, 20);
                graphics.drawString("清除", 3, this.screenHeight - 15, 20);
                graphics.drawString("返回", this.screenWidth - 30, this.screenHeight - 15, 20);
                return;
            }
            // Help runs 780, 781, 785, then 786. 780 waits one paint, 781 loads the page and
            // resets scrolling, 785 draws it once, and 786 waits for a key that sends it back to
            // 785 or 781.
            case 780: {
                this.state = 781;
                return;
            }
            case 781: {
                this.state = 785;
                this.tick = 0;
                this.lineY = 0;
                this.scrollPos = 0;
                this.moreBelow = false;
                this.moreAbove = false;
                // helpPage selects title and body. Only page 3 is laid out with '\n' line breaks.
                switch (this.helpPage) {
                    case 0: {
                        this.helpTitle = "游戏简介";
                        this.helpText = "\u5723\u8bde\u8282\u5c31\u8981\u5230\u4e86,\u6211\u4eec\u7cca\u6d82\u7684\u5723\u8bde\u8001\u4eba\u8fd8\u6ca1\u6709\u51c6\u5907\u597d\u793c\u7269\u3002\u53ef\u5b58\u653e\u793c\u7269\u7684\u4ed3\u5e93\u88ab\u79ef\u96ea\u8986\u76d6\u4f4f\u4e86\u3002\u6316\u51fa\u5168\u90e8\u793c\u7269\u5e76\u4e14\u627e\u5230\u96ea\u6a47,\u4e3a\u5723\u8bde\u5e26\u53bb\u798f\u97f3\u7684\u4e50\u66f2\u3002\u4ed3\u5e93\u91cc\u8fd8\u662f\u5f88\u5371\u9669\u7684,\u4e00\u6b65\u8d70\u9519\u5c31\u4f1a\u56f0\u5728\u5176\u4e2d\u3002\u4e00\u5b9a\u8981\u8c28\u614e\u5c0f\u5fc3\u554a\u3002";
                        break;
                    }
                    case 1: {
                        this.helpTitle = "游戏规则";
                        this.helpText = "\u5723\u8bde\u8001\u4eba\u8981\u62ff\u5230\u6240\u6709\u7684\u793c\u7269\u548c\u96ea\u6a47,\u6700\u540e\u8fdb\u5165\u5c4b\u5b50\u3002\u53ef\u4ee5\u5411\u5de6,\u53f3,\u4e0b3\u4e2a\u65b9\u5411\u6e05\u7406\u79ef\u96ea,\u5f00\u8f9f\u9053\u8def\u3002\u65e0\u6cd5\u9760\u81ea\u5df1\u7684\u529b\u91cf\u5411\u4e0a\u79fb\u52a8,\u53ea\u80fd\u5229\u7528\u68af\u5b50\u6500\u722c,\u6ca1\u6709\u68af\u5b50\u7684\u5730\u65b9\u662f\u65e0\u6cd5\u5230\u8fbe\u7684\u3002\u96ea\u7403\u5931\u53bb\u652f\u6491\u540e\u4f1a\u6389\u4e0b\u6765,\u6321\u4f4f\u9053\u8def\u3002\u5723\u8bde\u8001\u4eba\u80fd\u9876\u4f4f\u96ea\u7403,\u8ba9\u5b83\u6682\u65f6\u4e0d\u4e0b\u843d\u3002";
                        break;
                    }
                    case 2: {
                        this.helpTitle = "操作方法";
                        this.helpText = "2或上方向键向上,8或下方向键向下,4或左方向键向左,6或右方向键向右,游戏中按左软键或*键可以暂停,暂停中按左软键或*键可以返回菜单,在菜单状态可以选择继续重新玩最近的一关,在过关,失败,通关画面中可以按左软键或*键或确定键进入下一屏。";
                        break;
                    }
                    case 3: {
                        this.helpTitle = "关于游戏";
                        this.helpText = "==关于==\n中国地区独家代理发行\n示例发行工作室\nwww.publisher.example\n客服电话:\n000－00000000\n客服邮箱\nsupport@publisher.example\n\n==内容提供==\n示例内容工作室\nwww.content.example\nwap.content.example";
                    }
                }
                this.lineSpacing = this.font.getHeight();
                return;
            }
            case 785: {
                // The first text line starts 1.5 lineSpacing plus one font height from the top and
                // moves up one font height per scrollPos step. With font height 12 and scrollPos 0
                // it is at 30, the top of the clip set below.
                this.lineY = this.font.getHeight() + this.lineSpacing + this.lineSpacing / 2 - this.scrollPos * this.font.getHeight();
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.drawImage(this.uiImages[1], 0, 0, 20);
                // The border reuses the corner pieces with Image.createImage transforms: a mirror
                // for the right half, turns for the bottom edge. The fixed regions 19×11, 50×40
                // and 16×16 must match the source image sizes.
                graphics.drawImage(this.uiImages[2], this.screenWidth / 2 - this.uiImages[2].getWidth() * 2, 0, 20);
                graphics.drawImage(this.uiImages[2], this.screenWidth / 2 - this.uiImages[2].getWidth(), 0, 20);
                graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_MIRROR), this.screenWidth / 2, 0, 20);
                graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_MIRROR), this.screenWidth / 2 + this.uiImages[2].getWidth(), 0, 20);
                graphics.drawImage(Image.createImage(this.uiImages[1], 0, 0, 50, 40, Sprite.TRANS_MIRROR), this.screenWidth - this.uiImages[1].getWidth(), 0, 20);
                // Screens wider than 145 px get one more bottom border piece on each side of the
                // centre.
                if (this.screenWidth > 145) {
                    graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_ROT180), this.screenWidth / 2 - this.uiImages[2].getWidth() * 2 - this.uiImages[3].getWidth(), this.screenHeight - this.uiImages[2].getHeight(), 20);
                }
                graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_ROT180), this.screenWidth / 2 - this.uiImages[2].getWidth() - this.uiImages[3].getWidth(), this.screenHeight - this.uiImages[2].getHeight(), 20);
                graphics.drawImage(this.uiImages[3], this.screenWidth / 2 - this.uiImages[3].getWidth(), this.screenHeight - this.uiImages[3].getHeight(), 20);
                graphics.drawImage(Image.createImage(this.uiImages[3], 0, 0, 16, 16, Sprite.TRANS_MIRROR), this.screenWidth / 2, this.screenHeight - this.uiImages[3].getHeight(), 20);
                graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_MIRROR_ROT180), this.screenWidth / 2 + this.uiImages[3].getWidth(), this.screenHeight - this.uiImages[2].getHeight(), 20);
                if (this.screenWidth > 145) {
                    graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_MIRROR_ROT180), this.screenWidth / 2 + this.uiImages[3].getWidth() + this.uiImages[2].getWidth(), this.screenHeight - this.uiImages[2].getHeight(), 20);
                }
                graphics.setColor(255, 255, 0);
                graphics.drawString(this.helpTitle, this.screenWidth / 2 - this.font.stringWidth(this.helpTitle) / 2, this.lineSpacing, 20);
                // The clip starts under the title, so lines scrolled upward vanish there instead
                // of covering it.
                graphics.setClip(0, this.lineSpacing + this.lineSpacing / 2 + this.font.getHeight(), this.screenWidth, this.screenHeight - this.lineSpacing - this.lineSpacing / 2 - this.font.getHeight());
                graphics.setColor(255, 255, 255);
                this.lineStart = 0;
                this.lineEnd = 0;
                this.moreBelow = false;
                // Greedy wrap: each line grows one character at a time until its width reaches
                // screenWidth - 25 or the text ends, so a line keeps the character that crossed
                // the limit. Drawing stops and moreBelow is set once the next line would end
                // within 14 px of the bottom.
                while (this.lineEnd < this.helpText.length()) {
                    if (this.lineY + 14 + this.font.getHeight() > this.screenHeight) {
                        this.moreBelow = true;
                        break;
                    }
                    while (this.font.stringWidth(this.helpText.substring(this.lineStart, this.lineEnd)) < this.screenWidth - 25 && this.lineEnd < this.helpText.length()) {
                        ++this.lineEnd;
                        // On page 3 a '\n' ends the line early. It is counted in lineEnd but cut
                        // off before drawing.
                        if (this.helpPage != 3 || !this.helpText.substring(this.lineEnd - 1, this.lineEnd).equals("\n")) continue;
                        break;
                    }
                    if (this.helpPage == 3) {
                        if (this.helpText.substring(this.lineEnd - 1, this.lineEnd).equals("\n")) {
                            graphics.drawString(this.helpText.substring(this.lineStart, this.lineEnd - 1), 10, this.lineY, 20);
                        } else {
                            graphics.drawString(this.helpText.substring(this.lineStart, this.lineEnd), 10, this.lineY, 20);
                        }
                    } else {
                        graphics.drawString(this.helpText.substring(this.lineStart, this.lineEnd), 10, this.lineY, 20);
                    }
                    this.lineStart = this.lineEnd;
                    this.lineY += this.font.getHeight();
                }
                // If fewer than three characters remain after the last drawn line, the down part
                // of the indicator stays hidden.
                if (this.moreBelow && this.lineEnd > this.helpText.length() - 3) {
                    this.moreBelow = false;
                }
                // The indicator is drawn whole, then black 6x6 patches cover its lower part when
                // nothing is below, its upper part when nothing is above, its left part on page 0
                // and its right part on page 3. These match the keys that would not scroll or turn
                // the page.
                graphics.setColor(0, 0, 0);
                graphics.fillRect(this.screenWidth / 2 - 8, this.screenHeight - 16, 16, 16);
                graphics.drawImage(this.uiImages[0], this.screenWidth / 2 - 7, this.screenHeight - 14, 20);
                if (!this.moreBelow) {
                    graphics.fillRect(this.screenWidth / 2 - 7 + 4, this.screenHeight - 14 + 8, 6, 6);
                }
                if (!this.moreAbove) {
                    graphics.fillRect(this.screenWidth / 2 - 7 + 4, this.screenHeight - 14, 6, 6);
                }
                if (this.helpPage == 0) {
                    graphics.fillRect(this.screenWidth / 2 - 7, this.screenHeight - 14 + 4, 6, 6);
                }
                if (this.helpPage == 3) {
                    graphics.fillRect(this.screenWidth / 2 - 7 + 8, this.screenHeight - 14 + 4, 6, 6);
                }
                graphics.setColor(153, 153, 153);
                graphics.drawString("返回", this.screenWidth - this.font.stringWidth("返回"), this.screenHeight - this.font.getHeight(), 20);
                // 786 draws nothing, so the help screen is painted once per key.
                this.state = 786;
                return;
            }
            case 786: {
                return;
            }
            // 789 and 799 both return to the menu through state 11.
            case 789: {
                this.state = 11;
                return;
            }
            case 790: {
                this.state = 791;
                this.dateText = new StringBuffer();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // Builds year.MM.dd with month and day padded to two digits. Calendar months start
                // at 0, hence the +1; month 3 gives "03". datePart holds the month, then the day.
                this.dateText.append(calendar.get(Calendar.YEAR)).append(".");
                this.datePart = calendar.get(Calendar.MONTH) + 1;
                String monthText = Integer.toString(this.datePart);
                if (this.datePart < 10) {
                    monthText = new StringBuffer().append("0").append(this.datePart).toString();
                }
                this.dateText.append(monthText).append(".");
                this.datePart = calendar.get(Calendar.DAY_OF_MONTH);
                String dayText = Integer.toString(this.datePart);
                if (this.datePart < 10) {
                    dayText = new StringBuffer().append("0").append(this.datePart).toString();
                }
                this.dateText.append(dayText);
                return;
            }
            case 791: {
                // Merges currentScore into a 9-entry table. Entries default to today's date and 0.
                // With both stores present, stored entries are copied in order until the new score
                // is strictly higher than one, so a tie ranks below the stored score.
                this.tick = 0;
                this.scoreSaved = false;
                this.state = 792;
                this.savedDates = loadStrings("scdate");
                this.savedScores = loadInts("scvalue");
                this.dateStrings = new String[9];
                this.scoreTable = new int[9];
                for (int i = 0; i < this.scoreTable.length; ++i) {
                    this.dateStrings[i] = this.dateText.toString();
                    this.scoreTable[i] = 0;
                }
                if (this.savedDates != null && this.savedScores != null) {
                    // Example: stored 500, 300, 200, 0... with currentScore 250. 500 and 300 are
                    // copied, 250 > 200 gives insertPos 2, then 250 goes to slot 2 and stored
                    // slots 2 to 7 move down to 3 to 8. If no stored score is beaten, insertPos
                    // stays 8 and slot 8 gets currentScore.
                    int insertPos = 8;
                    for (int j = 0; j < 8; ++j) {
                        if (this.currentScore > this.savedScores[j]) {
                            insertPos = j;
                            break;
                        }
                        this.scoreTable[j] = this.savedScores[j];
                        this.dateStrings[j] = this.savedDates[j];
                    }
                    // A score equal to the entry just above it with today's date counts as already
                    // recorded, and the stored entries are copied unchanged. This reads slot 8 of
                    // both stored lists, so each must hold nine records, as the saves below write
                    // them.
                    if (insertPos > 0 && this.currentScore == this.savedScores[insertPos - 1] && this.dateText.toString().equals(this.savedDates[insertPos - 1])) {
                        for (int k = insertPos; k < 9; ++k) {
                            this.scoreTable[k] = this.savedScores[k];
                            this.dateStrings[k] = this.savedDates[k];
                        }
                    } else {
                        this.scoreTable[insertPos] = this.currentScore;
                        this.dateStrings[insertPos] = this.dateText.toString();
                        for (int m = insertPos; m < 8; ++m) {
                            this.scoreTable[m + 1] = this.savedScores[m];
                            this.dateStrings[m + 1] = this.savedDates[m];
                        }
                    }
                } else {
                    // Without stored data, the table is the new score first, then eight zeros, all
                    // dated today.
                    this.scoreTable[0] = this.currentScore;
                }
                this.scoreSaved = true;
                return;
            }
            case 792: {
                // The merged table is written one paint after the merge. State 793 then resets
                // scrolling for the table view.
                if (this.scoreSaved) {
                    this.state = 793;
                    this.scoreSaved = false;
                    saveStrings(this.dateStrings, "scdate");
                    saveInts(this.scoreTable, "scvalue");
                }
                return;
            }
            case 793: {
                this.state = 795;
                this.moreBelow = false;
                this.moreAbove = false;
                this.lineY = 0;
                this.scrollPos = 0;
                this.lineSpacing = this.font.getHeight();
                return;
            }
            case 795: {
                ++this.tick;
                if (this.tick > 1000) {
                    this.tick = 0;
                }
                // Same layout as the help text but one line lower, to make room for the column
                // header. With font height 12 and scrollPos 0 the first row is at 42, the top of
                // the clip set below.
                this.lineY = this.font.getHeight() * 2 + this.lineSpacing + this.lineSpacing / 2 - this.scrollPos * this.font.getHeight();
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.drawImage(this.uiImages[1], 0, 0, 20);
                graphics.drawImage(this.uiImages[2], this.screenWidth / 2 - this.uiImages[2].getWidth() * 2, 0, 20);
                graphics.drawImage(this.uiImages[2], this.screenWidth / 2 - this.uiImages[2].getWidth(), 0, 20);
                graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_MIRROR), this.screenWidth / 2, 0, 20);
                graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_MIRROR), this.screenWidth / 2 + this.uiImages[2].getWidth(), 0, 20);
                graphics.drawImage(Image.createImage(this.uiImages[1], 0, 0, 50, 40, Sprite.TRANS_MIRROR), this.screenWidth - this.uiImages[1].getWidth(), 0, 20);
                if (this.screenWidth > 145) {
                    graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_ROT180), this.screenWidth / 2 - this.uiImages[2].getWidth() * 2 - this.uiImages[3].getWidth(), this.screenHeight - this.uiImages[2].getHeight(), 20);
                }
                graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_ROT180), this.screenWidth / 2 - this.uiImages[2].getWidth() - this.uiImages[3].getWidth(), this.screenHeight - this.uiImages[2].getHeight(), 20);
                graphics.drawImage(this.uiImages[3], this.screenWidth / 2 - this.uiImages[3].getWidth(), this.screenHeight - this.uiImages[3].getHeight(), 20);
                graphics.drawImage(Image.createImage(this.uiImages[3], 0, 0, 16, 16, Sprite.TRANS_MIRROR), this.screenWidth / 2, this.screenHeight - this.uiImages[3].getHeight(), 20);
                graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_MIRROR_ROT180), this.screenWidth / 2 + this.uiImages[3].getWidth(), this.screenHeight - this.uiImages[2].getHeight(), 20);
                if (this.screenWidth > 145) {
                    graphics.drawImage(Image.createImage(this.uiImages[2], 0, 0, 19, 11, Sprite.TRANS_MIRROR_ROT180), this.screenWidth / 2 + this.uiImages[3].getWidth() + this.uiImages[2].getWidth(), this.screenHeight - this.uiImages[2].getHeight(), 20);
                }
                graphics.setColor(255, 255, 0);
                graphics.drawString("高分榜", this.screenWidth / 2 - this.font.stringWidth("高分榜") / 2, this.lineSpacing, 20);
                // Screens under 140 px use a 6 px margin and one space after the rank; wider ones
                // use 20 px and three spaces.
                if (this.screenWidth < 140) {
                    graphics.drawString("# 挑战时间", 6, this.lineSpacing + this.font.getHeight() + this.lineSpacing / 2, 20);
                    graphics.drawString("分数", this.screenWidth - this.font.stringWidth("分数") - 6, this.lineSpacing + this.font.getHeight() + this.lineSpacing / 2, 20);
                } else {
                    graphics.drawString("#   挑战时间", 20, this.lineSpacing + this.font.getHeight() + this.lineSpacing / 2, 20);
                    graphics.drawString("分数", this.screenWidth - this.font.stringWidth("分数") - 20, this.lineSpacing + this.font.getHeight() + this.lineSpacing / 2, 20);
                }
                graphics.setClip(0, this.lineSpacing + this.lineSpacing / 2 + this.font.getHeight() * 2, this.screenWidth, this.screenHeight - this.lineSpacing - this.lineSpacing / 2 - this.font.getHeight() * 2);
                graphics.setColor(255, 255, 255);
                this.moreBelow = false;
                // Rows stop once the next would end within 14 px of the bottom, and moreBelow is
                // then set. Rows scrolled above the header are still drawn but cut off by the
                // clip.
                for (int i = 0; i < this.scoreTable.length; ++i) {
                    if (this.lineY + 14 + this.font.getHeight() > this.screenHeight) {
                        this.moreBelow = true;
                        break;
                    }
                    if (this.screenWidth < 140) {
                        graphics.drawString(new StringBuffer().append(i + 1).append(" ").append(this.dateStrings[i]).toString(), 6, this.lineY, 20);
                        graphics.drawString(Integer.toString(this.scoreTable[i]), this.screenWidth - this.font.stringWidth(Integer.toString(this.scoreTable[i])) - 6, this.lineY, 20);
                    } else {
                        graphics.drawString(new StringBuffer().append(i + 1).append("   ").append(this.dateStrings[i]).toString(), 20, this.lineY, 20);
                        graphics.drawString(Integer.toString(this.scoreTable[i]), this.screenWidth - this.font.stringWidth(Integer.toString(this.scoreTable[i])) - 20, this.lineY, 20);
                    }
                    this.lineY += this.font.getHeight();
                }
                // Unlike help, only the part of the indicator that applies is drawn, by clipping
                // it to its lower or upper 6x7 px.
                graphics.setColor(0, 0, 0);
                graphics.fillRect(this.screenWidth / 2 - 8, this.screenHeight - 16, 16, 16);
                if (this.moreBelow) {
                    graphics.setClip(this.screenWidth / 2 - 3, this.screenHeight - 7, 6, 7);
                    graphics.drawImage(this.uiImages[0], this.screenWidth / 2 - 7, this.screenHeight - 14, 20);
                }
                if (this.moreAbove) {
                    graphics.setClip(this.screenWidth / 2 - 3, this.screenHeight - 14, 6, 7);
                    graphics.drawImage(this.uiImages[0], this.screenWidth / 2 - 7, this.screenHeight - 14, 20);
                }
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(153, 153, 153);
                graphics.drawString("返回", this.screenWidth - this.font.stringWidth("返回"), this.screenHeight - this.font.getHeight(), 20);
                // 796 draws nothing, so the table is repainted only after a key sends it back to
                // 795.
                this.state = 796;
                return;
            }
            case 796: {
                return;
            }
            case 799: {
                this.state = 11;
            }
        }
    }

    /**
     * Game loop, run on the thread started by startGame. Intro states get a plain 50 ms loop that
     * does not check running. Then each pass paints and sleeps out the rest of 50 ms, so a 20 ms
     * paint is followed by 30 ms of sleep. States 130, 151 and 162 add fixed extra sleeps. When
     * running goes false, from the last menu item, it waits 200 ms and ends the app through
     * Entry.instance.destroyApp.
     */
    public final void run() {
        while (this.state < 10) {
            this.repaint();
            // serviceRepaints makes the requested paint finish before the sleep, so the state
            // steps taken inside paint advance about once per pass.
            this.serviceRepaints();
            try {
                Thread.sleep(50L);
            } catch (Exception exception) {}
        }
        long elapsed = 0L;
        long frameStart = System.currentTimeMillis();
        while (this.running) {
            this.repaint();
            this.serviceRepaints();
            // The paint time is measured from frameStart, which is reset after all sleeps, so the
            // 50 ms target covers paint plus sleep only.
            elapsed = System.currentTimeMillis() - frameStart;
            if (elapsed < 50L) {
                try {
                    Thread.sleep(50L - elapsed);
                } catch (InterruptedException exception) {
                }
            }
            try {
                // These sleeps come on top of the 50 ms frame, so state 151 advances about once
                // every 250 ms.
                if (this.state == 130) {
                    Thread.sleep(100L);
                } else if (this.state == 151) {
                    Thread.sleep(200L);
                } else if (this.state == 162) {
                    Thread.sleep(100L);
                }
            } catch (Exception exception) {}
            frameStart = System.currentTimeMillis();
        }
        try {
            Thread.sleep(200L);
        } catch (Exception exception) {}
        Entry.instance.destroyApp(true);
    }

    /**
     * The running guard makes a second call do nothing. State is reset to 0 and the loader and the
     * game loop start on separate threads, so the intro draws while assets load.
     */
    public final void startGame() {
        if (!this.running) {
            this.running = true;
            this.state = 0;
            new Thread(new Runnable(){
                public final void run() {
                    SantaCanvas.this.loadAssets();
                }
            }).start();
            new Thread(this).start();
        }
    }

    /**
     * Remaps some reported heights: 144 becomes 208, 187 and 182 become 204, 129 becomes 160, and
     * all others pass through. The constructor stores this value, so all layout here uses it.
     */
    public final int getHeight() {
        int height = super.getHeight();
        if (height == 144) {
            height = 208;
        } else if (height == 187 || height == 182) {
            height = 204;
        } else if (height == 129) {
            height = 160;
        }
        return height;
    }

    /**
     * 按键按下事件处理方法
     * 根据当前游戏状态处理不同的按键事件
     * @param keyCode 按键代码
     */
    protected final void keyPressed(int keyCode) {
        // getGameAction can throw for a key code with no game action. gameAction is then 0, and
        // lastAction keeps its earlier value because the throw comes before that assignment.
        try {
            this.gameAction = this.getGameAction(keyCode);
            this.lastAction = this.gameAction;
        } catch (Exception exception) {
            this.gameAction = 0;
        }
        // Only the listed states react to keys; in every other state a key does nothing.
        switch (this.state) {
            case 0: {
                return;
            }
            case 1: {
                this.state = 2;
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                // The second logo cannot be skipped before the loader thread has set loaded.
                if (!this.loaded) return;
                this.state = 4;
                return;
            }
            case 4: {
                return;
            }
            case 111: {
                // The -7 key or '*' pauses. savedState returns play to state 111 on resume.
                if (keyCode == -7 || keyCode == KEY_STAR) {
                    this.state = 21;
                    this.savedState = 111;
                    this.resumePending = true;
                    return;
                }
                // LEFT, RIGHT and DOWN share one order: count a gift in the target, check for the
                // level end, check for a blocking 3, rewrite cells, step, then fall while cells of
                // value 4 lie below.
                switch (this.gameAction) {
                    case UP: {
                        if (!this.moving) {
                            this.animStep = 0;
                            // UP needs cell value 1 both above the player and under the player,
                            // and playerRow below 13. Otherwise it only restarts the animation.
                            if (this.playerRow < 13 && this.board[this.playerRow - 1][this.playerCol] == 1 && this.board[this.playerRow][this.playerCol] == 1) {
                                --this.playerRow;
                                this.playerY -= 16;
                            }
                            this.moving = true;
                        }
                        break;
                    }
                    case LEFT: {
                        if (!this.moving && !this.sliding) {
                            this.animStep = 0;
                            if (this.playerCol > 0) {
                                // A gift in the target cell, 10 to 15, is counted with melody 1
                                // before the rest of the move is checked.
                                if (this.board[this.playerRow][this.playerCol - 1] >= 10 && this.board[this.playerRow][this.playerCol - 1] <= 15) {
                                    --this.giftsLeft;
                                    ++this.giftsCollected;
                                    this.playMelody(1, 1);
                                }
                                // The level ends when carrying is set, no gifts are left and the
                                // player stands on a cell of value 0. Melody 3 plays, state
                                // becomes 120, and the early return leaves moveCount unchanged.
                                if (this.carrying && this.giftsLeft == 0 && this.board[this.playerRow][this.playerCol] == 0) {
                                    this.playMelody(3, 1);
                                    this.state = 120;
                                    return;
                                }
                                // A 3 in the target blocks the step. When standing on a 3 or a 0
                                // the player steps without changing cells. Otherwise a 6 in the
                                // target sets carrying, the target becomes 5 unless it is 1 or 0,
                                // and the old cell becomes 4 unless it is 1.
                                if (this.board[this.playerRow][this.playerCol - 1] != 3) {
                                    if (this.board[this.playerRow][this.playerCol] != 3 && this.board[this.playerRow][this.playerCol] != 0) {
                                        if (this.board[this.playerRow][this.playerCol - 1] == 6) {
                                            this.playMelody(2, 1);
                                            this.carrying = true;
                                        }
                                        if (this.board[this.playerRow][this.playerCol - 1] != 1 && this.board[this.playerRow][this.playerCol - 1] != 0) {
                                            this.board[this.playerRow][this.playerCol - 1] = 5;
                                        }
                                        if (this.board[this.playerRow][this.playerCol] != 1) {
                                            this.board[this.playerRow][this.playerCol] = 4;
                                        }
                                    }
                                    // playerX moves the full 16 px at once; paint draws the sprite
                                    // offset back and closes the gap over the next frames.
                                    --this.playerCol;
                                    this.playerX -= 16;
                                }
                            }
                            // slideTargetY keeps the y from before the fall so paint can animate
                            // the drop from there.
                            this.slideTargetY = this.playerY;
                            this.sliding = false;
                            // 脚下为空时向下滑落
                            while (this.board[this.playerRow][this.playerCol] != 0) {
                                // Falls while the current cell is neither 0 nor 1 and the cell
                                // below is 4. Each step sets the current cell to 4 and moves 16 px
                                // down, and the last cell reached becomes 5. From row 3 above 4s
                                // at rows 4 and 5, the player ends at row 5 with playerY 32 px
                                // lower.
                                if ((this.board[this.playerRow][this.playerCol] == 1) || this.board[this.playerRow + 1][this.playerCol] != 4) break;
                                this.board[this.playerRow][this.playerCol] = 4;
                                this.sliding = true;
                                this.playerRow++;
                                this.playerY += 16;
                                if (this.board[this.playerRow + 1][this.playerCol] != 4) {
                                    this.board[this.playerRow][this.playerCol] = 5;
                                }
                            }
                            // Keeps a further move out until the next play paint clears it.
                            this.moving = true;
                        }
                        break;
                    }
                    case RIGHT: {
                        if (!this.moving && !this.sliding) {
                            this.animStep = 0;
                            // Same steps as LEFT, mirrored, with column 13 as the right bound.
                            if (this.playerCol < 13) {
                                if (this.board[this.playerRow][this.playerCol + 1] >= 10 && this.board[this.playerRow][this.playerCol + 1] <= 15) {
                                    --this.giftsLeft;
                                    ++this.giftsCollected;
                                    this.playMelody(1, 1);
                                }
                                if (this.carrying && this.giftsLeft == 0 && this.board[this.playerRow][this.playerCol] == 0) {
                                    this.playMelody(3, 1);
                                    this.state = 120;
                                    return;
                                }
                                if (this.board[this.playerRow][this.playerCol + 1] != 3) {
                                    if (this.board[this.playerRow][this.playerCol] != 3 && this.board[this.playerRow][this.playerCol] != 0) {
                                        if (this.board[this.playerRow][this.playerCol + 1] == 6) {
                                            this.playMelody(2, 1);
                                            this.carrying = true;
                                        }
                                        if (this.board[this.playerRow][this.playerCol + 1] != 1 && this.board[this.playerRow][this.playerCol + 1] != 0) {
                                            this.board[this.playerRow][this.playerCol + 1] = 5;
                                        }
                                        if (this.board[this.playerRow][this.playerCol] != 1) {
                                            this.board[this.playerRow][this.playerCol] = 4;
                                        }
                                    }
                                    ++this.playerCol;
                                    this.playerX += 16;
                                }
                            }
                            this.slideTargetY = this.playerY;
                            this.sliding = false;
                            while (this.board[this.playerRow][this.playerCol] != 0) {
                                if ((this.board[this.playerRow][this.playerCol] == 1) || this.board[this.playerRow + 1][this.playerCol] != 4) break;
                                this.board[this.playerRow][this.playerCol] = 4;
                                this.sliding = true;
                                this.playerRow++;
                                this.playerY += 16;
                                if (this.board[this.playerRow + 1][this.playerCol] != 4) {
                                    this.board[this.playerRow][this.playerCol] = 5;
                                }
                            }
                            this.moving = true;
                        }
                        break;
                    }
                    case DOWN: {
                        if (!this.moving && !this.sliding) {
                            this.animStep = 0;
                            // DOWN looks for a gift only while playerRow is below 11, and here and
                            // in its fall loop playerRow never goes past 12.
                            if (this.playerRow < 11 && this.board[this.playerRow + 1][this.playerCol] >= 10 && this.board[this.playerRow + 1][this.playerCol] <= 15) {
                                --this.giftsLeft;
                                ++this.giftsCollected;
                                this.playMelody(1, 1);
                            }
                            if (this.carrying && this.giftsLeft == 0 && this.board[this.playerRow][this.playerCol] == 0) {
                                this.playMelody(3, 1);
                                this.state = 120;
                                return;
                            }
                            if (this.board[this.playerRow + 1][this.playerCol] != 3) {
                                if (this.board[this.playerRow][this.playerCol] != 3 && this.board[this.playerRow][this.playerCol] != 0) {
                                    if (this.board[this.playerRow + 1][this.playerCol] == 6) {
                                        this.playMelody(2, 1);
                                        this.carrying = true;
                                    }
                                    if (this.board[this.playerRow + 1][this.playerCol] != 1 && this.board[this.playerRow + 1][this.playerCol] != 0) {
                                        this.board[this.playerRow + 1][this.playerCol] = 5;
                                    }
                                    if (this.board[this.playerRow][this.playerCol] != 1) {
                                        this.board[this.playerRow][this.playerCol] = 4;
                                    }
                                }
                                if (this.playerRow < 12) {
                                    ++this.playerRow;
                                }
                                this.playerY += 16;
                            }
                            this.slideTargetY = this.playerY;
                            this.sliding = false;
                            while (this.board[this.playerRow][this.playerCol] != 0) {
                                if ((this.board[this.playerRow][this.playerCol] == 1) || this.board[this.playerRow + 1][this.playerCol] != 4) break;
                                this.board[this.playerRow][this.playerCol] = 4;
                                this.sliding = true;
                                if (this.playerRow < 12) {
                                    ++this.playerRow;
                                }
                                this.playerY += 16;
                                if (this.board[this.playerRow + 1][this.playerCol] != 4) {
                                    this.board[this.playerRow][this.playerCol] = 5;
                                }
                            }
                            this.moving = true;
                        }
                        break;
                    }
                }
                // Every key handled in play counts here, including blocked moves and keys with no
                // direction.
                ++this.moveCount;
                return;
            }
            case 12: {
                // Selection runs before the UP/DOWN switch. FIRE, '*' and -6 select, and the
                // selected item may change state or stop the game loop.
                if (keyCode == -6 || keyCode == KEY_STAR || this.gameAction == FIRE) {
                    this.onMenuSelect(this.menuIndex);
                }
                switch (this.gameAction) {
                    case UP: {
                        // Six items, 0 to 5, with wraparound: UP from 0 goes to 5 and DOWN from 5
                        // goes to 0.
                        --this.menuIndex;
                        if (this.menuIndex >= 0) return;
                        this.menuIndex = 5;
                        return;
                    }
                    case DOWN: {
                        ++this.menuIndex;
                        if (this.menuIndex <= 5) return;
                        this.menuIndex = 0;
                        return;
                    }
                }
                return;
            }
            case 22: {
                // Any key other than -7 or '*' resumes the saved state. lastAction is set to UP
                // for the next paint.
                if (keyCode != -7 && keyCode != KEY_STAR) {
                    if (this.resumePending) {
                        this.resumePending = false;
                    }
                    this.state = this.savedState;
                    this.lastAction = UP;
                    return;
                }
                // -7 or '*' leaves to the menu. Play fields are reset and totalScore and level are
                // saved, so loading from the menu restarts this same level with the total from
                // before it.
                this.carrying = false;
                this.playerX = 0;
                this.playerY = 0;
                this.playerRow = 0;
                this.playerCol = 0;
                this.drawX = 16;
                this.drawY = 16;
                this.offsetX = 0;
                this.offsetY = 0;
                this.giftsLeft = 0;
                this.moveCount = 0;
                this.giftsCollected = 0;
                String[] values = new String[2];
                values[0] = Integer.toString(this.totalScore);
                values[1] = Integer.toString(level);
                saveStrings(values, "gameinfo");
                this.state = 11;
                return;
            }
            // Only FIRE, '*' or -6 leaves the results. Per-level fields are reset, drawY goes back
            // to 16 for drawLevel, and level advances. After level 19 it wraps to 0, progress is
            // saved and state 160 shows the end screen.
            case 121: {
                if (!(keyCode == -6 || keyCode == KEY_STAR || this.gameAction == FIRE)) return;
                this.carrying = false;
                this.playerX = 0;
                this.playerY = 0;
                this.playerRow = 0;
                this.playerCol = 0;
                this.state = 101;
                this.drawX = 16;
                this.drawY = 16;
                this.offsetX = 0;
                this.offsetY = 0;
                this.giftsLeft = 0;
                if (level < 20) {
                    ++level;
                }
                if (level >= 20) {
                    level = 0;
                    String[] values = new String[2];
                    values[0] = Integer.toString(this.totalScore);
                    values[1] = Integer.toString(level);
                    saveStrings(values, "gameinfo");
                    this.state = 160;
                }
                this.giftsCollected = 0;
                this.moveCount = 0;
                return;
            }
            // Any key in 152 resets the play fields and returns to the menu.
            case 152: {
                this.carrying = false;
                this.playerX = 0;
                this.playerY = 0;
                this.playerRow = 0;
                this.playerCol = 0;
                this.state = 12;
                this.drawX = 16;
                this.drawY = 16;
                this.offsetX = 0;
                this.offsetY = 0;
                this.giftsLeft = 0;
                this.giftsCollected = 0;
                this.moveCount = 0;
                return;
            }
            case 160: {
                if (keyCode != -6 && keyCode != KEY_STAR && this.gameAction != FIRE) return;
                this.state = 12;
                return;
            }
            case 162: {
                String[] values = new String[2];
                // FIRE, '*' or -6 saves the current total and level, then clears totalScore. -7 or
                // '#' returns to the menu.
                if (keyCode == -6 || keyCode == KEY_STAR || this.gameAction == FIRE) {
                    values[0] = Integer.toString(this.totalScore);
                    values[1] = Integer.toString(level);
                    saveStrings(values, "gameinfo");
                    this.totalScore = 0;
                }
                if (keyCode != -7 && keyCode != KEY_POUND) return;
                this.state = 12;
                return;
            }
            case 786: {
                // -7 or '*' leaves help. UP and DOWN scroll one line only when there is more text
                // that way. LEFT and RIGHT turn the page within 0 to 3 and reload it through 781,
                // which resets scrolling.
                if (keyCode == -7 || keyCode == KEY_STAR) {
                    this.state = 789;
                } else {
                    switch (this.gameAction) {
                        case UP: {
                            if (this.moreAbove) {
                                --this.scrollPos;
                                if (this.scrollPos == 0) {
                                    this.moreAbove = false;
                                }
                            }
                            this.state = 785;
                            return;
                        }
                        case DOWN: {
                            if (this.moreBelow) {
                                ++this.scrollPos;
                                this.moreAbove = true;
                            }
                            this.state = 785;
                            return;
                        }
                        case LEFT: {
                            --this.helpPage;
                            if (this.helpPage < 0) {
                                this.helpPage = 0;
                            }
                            this.state = 781;
                            return;
                        }
                        case RIGHT: {
                            ++this.helpPage;
                            if (this.helpPage > 3) {
                                this.helpPage = 3;
                            }
                            this.state = 781;
                            return;
                        }
                    }
                }
                return;
            }
            case 796: {
                // Same keys as the help screen, without page turning.
                if (keyCode == -7 || keyCode == KEY_STAR) {
                    this.state = 799;
                    return;
                }
                switch (this.gameAction) {
                    case UP: {
                        if (this.moreAbove) {
                            --this.scrollPos;
                            if (this.scrollPos == 0) {
                                this.moreAbove = false;
                            }
                        }
                        this.state = 795;
                        return;
                    }
                    case DOWN: {
                        if (this.moreBelow) {
                            ++this.scrollPos;
                            this.moreAbove = true;
                        }
                        this.state = 795;
                        return;
                    }
                }
            }
        }
    }

    /**
     * When the canvas is hidden outside the menu, the current state is kept and the pause screen
     * is shown, with hidden set so state 21 clears the screen first. On the menu nothing changes.
     */
    protected final void hideNotify() {
        if (this.state != 12) {
            this.hidden = true;
            this.savedState = this.state;
            this.resumePending = true;
            this.state = 21;
        }
    }

    protected final void showNotify() {
    }

    /**
     * Loads /l<level>.bin into board and draws the level once. The file holds a four-digit row
     * count and a four-digit column count, each digit a byte weighted 4096, 256, 16 and 1, then
     * the cells row by row until the end of the stream. Exceptions are printed, and board keeps
     * whatever had been read.
     */
    private final void drawLevel(int level, Graphics graphics) {
        this.levelScore = 0;
        try {
            DataInputStream input = new DataInputStream(this.getClass().getResourceAsStream(new StringBuffer().append("/l").append(level).append(".bin").toString()));
            int cellRow = 0;
            int cellCol = 0;
            // 关卡文件：行数、列数，随后按行存放的图块编号
            byte[] rowDigits = new byte[4];
            byte[] columnDigits = new byte[4];
            input.readFully(rowDigits);
            input.readFully(columnDigits);
            // Example: row digits 0, 0, 1, 0 give 16 rows.
            this.board = new byte[rowDigits[0] * 16 * 16 * 16 + rowDigits[1] * 16 * 16 + rowDigits[2] * 16 + rowDigits[3]][columnDigits[0] * 16 * 16 * 16 + columnDigits[1] * 16 * 16 + columnDigits[2] * 16 + columnDigits[3]];
            byte b;
            // Cells fill across a row and wrap at the row length; a stream with more cells than
            // the board holds ends in the catch.
            while ((b = (byte)input.read()) != -1) {
                this.board[cellRow][cellCol] = b;
                ++cellCol;
                if (cellCol != this.board[0].length) continue;
                ++cellRow;
                cellCol = 0;
            }
            input.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The player's start is the last cell of value 5 found in rows 0 to 10, scanning row by
        // row.
        for (int cellRow = 0; cellRow < 11; ++cellRow) {
            for (int cellCol = 0; cellCol < 14; ++cellCol) {
                if (this.board[cellRow][cellCol] != 5) continue;
                this.playerRow = cellRow;
                this.playerCol = cellCol;
            }
        }
        // Draws rows 0 to 11. Cell 5 is turned into 4 and sets playerX to col*16 and playerY to
        // row*16 + 10, the same origin drawBoard uses. Each gift cell adds one to giftsLeft. Tiles
        // go at drawX + 1 and drawY - 5, one px right and one down from drawBoard's grid.
        this.row = 0;
        while (this.row <= 11) {
            this.col = 0;
            while (this.col < 14) {
                if (this.board[this.row][this.col] == 1) {
                    graphics.drawImage(this.tileImages[7], this.drawX + 1, this.drawY - 5, 20);
                }
                if (this.board[this.row][this.col] == 2) {
                    graphics.drawImage(this.tileImages[13], this.drawX + 1, this.drawY - 5, 20);
                }
                if (this.board[this.row][this.col] == 3) {
                    graphics.drawImage(this.tileImages[9], this.drawX + 1, this.drawY - 5, 20);
                    // The marker is placed from the cell's row and column, not from drawX and
                    // drawY.
                    this.markerDrawer.drawMarker(graphics, this.col * 16 + 1, this.row * 16 + 11);
                }
                if (this.board[this.row][this.col] == 4) {
                    graphics.drawImage(this.tileImages[9], this.drawX + this.offsetX + 1, this.drawY + this.offsetY - 5, 20);
                }
                if (this.board[this.row][this.col] == 0) {
                    graphics.drawImage(this.tileImages[13], this.drawX + 1, this.drawY - 5, 20);
                    graphics.drawImage(this.tileImages[12], this.drawX + 1, this.drawY - 5, 20);
                }
                if (this.board[this.row][this.col] == 5) {
                    this.playerX = this.col * 16;
                    this.playerY = this.row * 16 + 10;
                    this.board[this.row][this.col] = 4;
                    graphics.drawImage(this.tileImages[9], this.drawX + this.offsetX + 1, this.drawY + this.offsetY - 5, 20);
                    graphics.drawImage(this.tileImages[24], this.drawX + 1, this.drawY - 5, 20);
                }
                if (this.board[this.row][this.col] == 6) {
                    graphics.drawImage(this.tileImages[9], this.drawX + 1, this.drawY - 5, 20);
                    graphics.drawImage(this.tileImages[16], this.drawX + 1, this.drawY - 5, 20);
                }
                if (this.board[this.row][this.col] == 10) {
                    graphics.drawImage(this.tileImages[9], this.drawX + this.offsetX + 1, this.drawY + this.offsetY - 5, 20);
                    graphics.drawImage(this.tileImages[8], this.drawX + 1, this.drawY - 5, 20);
                    ++this.giftsLeft;
                }
                if (this.board[this.row][this.col] == 11) {
                    graphics.drawImage(this.tileImages[9], this.drawX + this.offsetX + 1, this.drawY + this.offsetY - 5, 20);
                    graphics.drawImage(this.tileImages[0], this.drawX + 1, this.drawY - 5, 20);
                    ++this.giftsLeft;
                }
                if (this.board[this.row][this.col] == 12) {
                    graphics.drawImage(this.tileImages[9], this.drawX + this.offsetX + 1, this.drawY + this.offsetY - 5, 20);
                    graphics.drawImage(this.tileImages[1], this.drawX + 1, this.drawY - 5, 20);
                    ++this.giftsLeft;
                }
                if (this.board[this.row][this.col] == 13) {
                    graphics.drawImage(this.tileImages[9], this.drawX + this.offsetX + 1, this.drawY + this.offsetY - 5, 20);
                    graphics.drawImage(this.tileImages[2], this.drawX + 1, this.drawY - 5, 20);
                    ++this.giftsLeft;
                }
                if (this.board[this.row][this.col] == 14) {
                    graphics.drawImage(this.tileImages[9], this.drawX + this.offsetX + 1, this.drawY + this.offsetY - 5, 20);
                    graphics.drawImage(this.tileImages[3], this.drawX + 1, this.drawY - 5, 20);
                    ++this.giftsLeft;
                }
                if (this.board[this.row][this.col] == 15) {
                    graphics.drawImage(this.tileImages[9], this.drawX + this.offsetX + 1, this.drawY + this.offsetY - 5, 20);
                    graphics.drawImage(this.tileImages[4], this.drawX + 1, this.drawY - 5, 20);
                    ++this.giftsLeft;
                }
                // drawX wraps at 224, 14 columns of 16 px, and drawY then moves down one row.
                this.drawX += 16;
                if (this.drawX == 224) {
                    this.drawX = 0;
                    this.drawY += 16;
                }
                ++this.col;
            }
            ++this.row;
        }
    }

    /**
     * Intro sequence: 0 draws the first logo, and 1 holds it for 40 paints, about 2 s at the 50 ms
     * intro loop. 2 draws the other logos and 3 holds them for 40 paints and until the assets have
     * loaded. 4 goes to the menu through state 11. A key can end 1 or 3 early.
     */
    private final void drawIntro(Graphics graphics) {
        switch (this.state) {
            case 0: {
                this.splashTimer = 0;
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                try {
                    // Each logo is read from the jar when drawn. If one is missing, the error is
                    // printed and the intro still advances.
                    graphics.drawImage(Image.createImage("/logo1.png"), this.screenWidth / 2 - 58, this.screenHeight / 2 - 43, 20);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                this.state = 1;
                return;
            }
            case 1: {
                if (this.splashTimer < 40 && this.state == 1) {
                    ++this.splashTimer;
                    return;
                }
                this.state = 2;
                return;
            }
            case 2: {
                this.splashTimer = 0;
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                try {
                    graphics.drawImage(Image.createImage("/logo3.png"), this.screenWidth / 2 - 50, this.screenHeight / 2, 20);
                    graphics.drawImage(Image.createImage("/logo2.png"), 10, 10, 20);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                this.state = 3;
                return;
            }
            case 3: {
                if ((this.splashTimer < 40 || !this.loaded) && this.state == 3) {
                    ++this.splashTimer;
                    return;
                }
                this.state = 4;
                return;
            }
            case 4: {
                this.splashTimer = 0;
                this.state = 11;
            }
        }
    }

    /**
     * Acts on the highlighted menu row. Each case only sets fields or state and leaves the drawing
     * to later paints.
     */
    private final void onMenuSelect(int index) {
        switch (index) {
            case 0: {
                // Starts from level 0 with no score.
                this.totalScore = 0;
                level = 0;
                this.resumePending = false;
                this.state = 101;
                return;
            }
            case 1: {
                // gameinfo holds two records, total score then level, in the form saveStrings
                // writes. Before anything is saved, play starts from the current total and level.
                String[] savedInfo = loadStrings("gameinfo");
                if (savedInfo != null) {
                    this.totalScore = Integer.parseInt(savedInfo[0]);
                    level = Integer.parseInt(savedInfo[1]);
                }
                this.state = 101;
                return;
            }
            case 2: {
                // Only decides whether playMelody starts new melodies; a melody already playing is
                // not stopped.
                soundOn = !soundOn;
                return;
            }
            case 3: {
                // The larger of score and totalScore is what the table in state 791 merges.
                this.currentScore = this.score > this.totalScore ? this.score : this.totalScore;
                this.state = 790;
                return;
            }
            case 4: {
                this.state = 780;
                return;
            }
            case 5: {
                String[] values = new String[2];
                values[0] = Integer.toString(this.totalScore);
                values[1] = Integer.toString(level);
                // Progress is saved before running is cleared. The game loop then ends and closes
                // the app.
                saveStrings(values, "gameinfo");
                this.running = false;
            }
        }
    }

    /**
     * Draws a small downward triangle, rows 9, 7, 5, 3 and 1 px wide, in the bottom-right corner.
     * It is lifted 0 to 2 px at random on each call, so it flickers, and fontHeight is borrowed to
     * hold the lift.
     */
    private final void drawArrowRight(Graphics graphics) {
        graphics.setColor(255, 0, 100);
        this.fontHeight = Math.abs(this.random.nextInt()) % 3;
        graphics.drawLine(this.screenWidth - 12 + 4, this.screenHeight - 5 - this.fontHeight, this.screenWidth - 12 + 12, this.screenHeight - 5 - this.fontHeight);
        graphics.drawLine(this.screenWidth - 12 + 5, this.screenHeight - 4 - this.fontHeight, this.screenWidth - 12 + 11, this.screenHeight - 4 - this.fontHeight);
        graphics.drawLine(this.screenWidth - 12 + 6, this.screenHeight - 3 - this.fontHeight, this.screenWidth - 12 + 10, this.screenHeight - 3 - this.fontHeight);
        graphics.drawLine(this.screenWidth - 12 + 7, this.screenHeight - 2 - this.fontHeight, this.screenWidth - 12 + 9, this.screenHeight - 2 - this.fontHeight);
        graphics.drawLine(this.screenWidth - 12 + 8, this.screenHeight - 1 - this.fontHeight, this.screenWidth - 12 + 8, this.screenHeight - 1 - this.fontHeight);
    }

    /**
     * Same triangle in the bottom-left corner, spanning x 4 to 12.
     */
    private final void drawArrowLeft(Graphics graphics) {
        graphics.setColor(255, 0, 100);
        this.fontHeight = Math.abs(this.random.nextInt()) % 3;
        graphics.drawLine(4, this.screenHeight - 5 - this.fontHeight, 12, this.screenHeight - 5 - this.fontHeight);
        graphics.drawLine(5, this.screenHeight - 4 - this.fontHeight, 11, this.screenHeight - 4 - this.fontHeight);
        graphics.drawLine(6, this.screenHeight - 3 - this.fontHeight, 10, this.screenHeight - 3 - this.fontHeight);
        graphics.drawLine(7, this.screenHeight - 2 - this.fontHeight, 9, this.screenHeight - 2 - this.fontHeight);
        graphics.drawLine(8, this.screenHeight - 1 - this.fontHeight, 8, this.screenHeight - 1 - this.fontHeight);
    }

    /**
     * Creates a tone sequence player and realizes it so ToneControl and VolumeControl can be
     * fetched, then sets the volume to 100. Failures are printed and leave the later fields unset.
     */
    private final void initPlayer() {
        try {
            this.player = Manager.createPlayer("device://tone");
            // Controls can only be fetched once the player is realized.
            this.player.realize();
            this.toneControl = (ToneControl)this.player.getControl("javax.microedition.media.control.ToneControl");
            VolumeControl volumeControl = (VolumeControl)this.player.getControl("javax.microedition.media.control.VolumeControl");
            volumeControl.setLevel(100);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Plays one melodies row loop times while sound is on. Out-of-range indices and any media
     * error are ignored.
     */
    private final void playMelody(int index, int loop) {
        if (!soundOn) {
            return;
        }
        if (index < 0 || index >= this.melodies.length) return;
        try {
            // ToneControl.setSequence is refused in the STARTED and PREFETCHED states, so the
            // player is stopped and deallocated back to REALIZED first. This also cuts off any
            // melody still playing.
            if (this.player.getState() == Player.STARTED) {
                this.player.stop();
            }
            if (this.player.getState() == Player.PREFETCHED) {
                this.player.deallocate();
            }
            this.toneControl.setSequence(this.melodies[index]);
            this.player.setLoopCount(loop);
            this.player.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Writes each string with writeUTF as one record. If the store already has exactly
     * array.length records, they are overwritten as records 1 to n; otherwise every string is
     * appended as a new record. Errors are swallowed, and the store is closed in finally.
     */
    public static final void saveStrings(String[] array, String storeName) {
        RecordStore rs = null;
        int numRecords = 0;
        boolean isNewRecord = false;
        try {
            rs = RecordStore.openRecordStore(storeName, true);
            numRecords = rs.getNumRecords();
            // Example: gameinfo starts empty, so the first save appends two records and later
            // saves overwrite them in place.
            if (numRecords == array.length) {
                isNewRecord = false;
            } else {
                isNewRecord = true;
            }

            for (int i = 0; i < array.length; i++) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(array[i]);
                byte[] data = baos.toByteArray();
                if (isNewRecord) {
                    rs.addRecord(data, 0, data.length);
                } else {
                    rs.setRecord(i + 1, data, 0, data.length);
                }
            }
        } catch (Exception exception) {

        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception exception2) {

            }
        }
    }

    /**
     * Returns one string per record, reading record IDs 1 to n. A missing store or any read error
     * gives null, which callers treat as no saved data; a null record reads as an empty string.
     */
    public static final String[] loadStrings(String storeName) {
        RecordStore rs = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        String[] strArray = null;

        try {
            // false makes a missing store throw, which leads to the null result.
            rs = RecordStore.openRecordStore(storeName, false);
            int numRecords = rs.getNumRecords();
            strArray = new String[numRecords];

            for (int i = 0; i < numRecords; i++) {
                byte[] data = rs.getRecord(i + 1);
                if (data != null) {
                    bais = new ByteArrayInputStream(data);
                    dis = new DataInputStream(bais);
                    String str = dis.readUTF();
                    strArray[i] = str;
                } else {
                    strArray[i] = "";
                }
            }
        } catch (Exception e) {
            strArray = null;
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception e2) {
            }
        }
        return strArray;
    }

    /**
     * Opens the store if it exists and overwrites records 1 to n; otherwise creates it and
     * appends. Each int is stored as one 4-byte big-endian record. Errors on a single record are
     * skipped so the rest are still written.
     */
    public static final void saveInts(int[] intArray, String storeName) {
        RecordStore rs = null;
        boolean isNewRecord = false;

        try {
            rs = RecordStore.openRecordStore(storeName, false);
        } catch (Exception e) {
            rs = null;
        }
        if (rs == null) {
            isNewRecord = true;
            try {
                rs = RecordStore.openRecordStore(storeName, true);
            } catch (Exception e2) {
                return;
            }
        }

        byte[] data = new byte[4];
        for (int i = 0; i < intArray.length; i++) {
            // Example: 300 is stored as bytes 0, 0, 1, 44.
            data[0] = (byte)((intArray[i] >> 24) & 0xFF);
            data[1] = (byte)((intArray[i] >> 16) & 0xFF);
            data[2] = (byte)((intArray[i] >> 8) & 0xFF);
            data[3] = (byte)((intArray[i] >> 0) & 0xFF);
            try {
                if (isNewRecord) {
                    rs.addRecord(data, 0, data.length);
                } else {
                    rs.setRecord(i + 1, data, 0, data.length);
                }
            } catch (Exception e3) {
            }
        }

        try {
            rs.closeRecordStore();
        } catch (Exception e4) {
        }
    }

    /**
     * Rebuilds each int from the four big-endian bytes that saveInts writes. Returns null on a
     * missing store or any error.
     */
    public static final int[] loadInts(String storeName) {
        RecordStore rs = null;
        int[] intArray = null;

        try {
            rs = RecordStore.openRecordStore(storeName, false);
            int numRecords = rs.getNumRecords();
            intArray = new int[numRecords];

            for (int i = 0; i < intArray.length; i++) {
                byte[] data = rs.getRecord(i + 1);
                // Masking with 255 undoes the sign extension of each byte: bytes 0, 0, 1, 44 give
                // 256 + 44 = 300.
                intArray[i] = data[0] & 255;
                intArray[i] = (intArray[i] << 8) + (data[1] & 255);
                intArray[i] = (intArray[i] << 8) + (data[2] & 255);
                intArray[i] = (intArray[i] << 8) + (data[3] & 255);
            }
        } catch (Exception e) {
            intArray = null;
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception e2) {
            }
        }
        return intArray;
    }


    /**
     * Draws tile 19 as the overlay on cells of value 3, reading tileImages from the enclosing
     * canvas.
     */
    private class MarkerDrawer {

        private final SantaCanvas game;

        MarkerDrawer() {
            this.game = SantaCanvas.this;
        }

        public final void drawMarker(Graphics g, int x, int y) {
            g.drawImage(game.tileImages[19], x, y, 20);
        }
    }

    /**
     * Drawing helpers bound to the canvas. Each drawFrameN draws tileImages[N] at the given point
     * with anchor 20, which is Graphics.TOP | Graphics.LEFT.
     */
    private class SpriteDrawer {

        private final SantaCanvas game;

        SpriteDrawer() {
            this.game = SantaCanvas.this;
        }

        public final void drawFrame29(Graphics g, int x, int y) {
            g.drawImage(game.tileImages[29], x, y, 20);
        }

        public final void drawFrame30(Graphics g, int x, int y) {
            g.drawImage(game.tileImages[30], x, y, 20);
        }

        public final void drawFrame27(Graphics g, int x, int y) {
            g.drawImage(game.tileImages[27], x, y, 20);
        }

        public final void drawFrame28(Graphics g, int x, int y) {
            g.drawImage(game.tileImages[28], x, y, 20);
        }

        public final void drawFrame23(Graphics g, int x, int y) {
            g.drawImage(game.tileImages[23], x, y, 20);
        }

        public final void drawFrame25(Graphics g, int x, int y) {
            g.drawImage(game.tileImages[25], x, y, 20);
        }

        public final void drawFrame22(Graphics g, int x, int y) {
            g.drawImage(game.tileImages[22], x, y, 20);
        }

        public final void drawFrame20(Graphics g, int x, int y) {
            g.drawImage(game.tileImages[20], x, y, 20);
        }

        public final void drawFrame5(Graphics g, int x, int y) {
            g.drawImage(game.tileImages[5], x, y, 20);
        }

        /**
         * Redraws the whole board: clears to white, then draws rows 0 to 11 of 14 columns from (0,
         * 10) in 16 px steps, each shifted by offsetX and offsetY. It overwrites the shared row,
         * col, drawX and drawY, leaving drawX at 0 and drawY at 202 after the last row.
         */
        public final void drawBoard(Graphics g) {
            game.row = 0;
            game.col = 0;
            game.drawX = 0;
            game.drawY = 10;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, game.screenWidth, game.screenHeight);
            game.row = 0;
            while (game.row <= 11) {
                game.col = 0;
                while (game.col < 14) {
                    if (game.board[game.row][game.col] == 1) {
                        g.drawImage(game.tileImages[7], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    if (game.board[game.row][game.col] == 2) {
                        g.drawImage(game.tileImages[13], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    if (game.board[game.row][game.col] == 3) {
                        g.drawImage(game.tileImages[9], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                        game.markerDrawer.drawMarker(g, game.drawX + game.offsetX, game.drawY + game.offsetY);
                    }
                    if (game.board[game.row][game.col] == 4) {
                        g.drawImage(game.tileImages[9], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    // The player's cell shows only its background; paint draws the sprite on top
                    // of it.
                    if (game.board[game.row][game.col] == 5) {
                        g.drawImage(game.tileImages[9], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    if (game.board[game.row][game.col] == 0) {
                        g.drawImage(game.tileImages[13], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                        g.drawImage(game.tileImages[12], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    if (game.board[game.row][game.col] == 6) {
                        g.drawImage(game.tileImages[9], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                        g.drawImage(game.tileImages[16], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    if (game.board[game.row][game.col] == 10) {
                        g.drawImage(game.tileImages[9], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                        g.drawImage(game.tileImages[8], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    if (game.board[game.row][game.col] == 11) {
                        g.drawImage(game.tileImages[9], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                        g.drawImage(game.tileImages[0], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    if (game.board[game.row][game.col] == 12) {
                        g.drawImage(game.tileImages[9], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                        g.drawImage(game.tileImages[1], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    if (game.board[game.row][game.col] == 13) {
                        g.drawImage(game.tileImages[9], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                        g.drawImage(game.tileImages[2], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    if (game.board[game.row][game.col] == 14) {
                        g.drawImage(game.tileImages[9], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                        g.drawImage(game.tileImages[3], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    if (game.board[game.row][game.col] == 15) {
                        g.drawImage(game.tileImages[9], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                        g.drawImage(game.tileImages[4], game.drawX + game.offsetX, game.drawY + game.offsetY, 20);
                    }
                    game.drawX += 16;
                    if (game.drawX == 224) {
                        game.drawX = 0;
                        game.drawY += 16;
                    }
                    ++game.col;
                }
                ++game.row;
            }
            return;
        }
    }

}
