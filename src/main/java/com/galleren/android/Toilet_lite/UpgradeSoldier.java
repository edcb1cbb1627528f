/*
 * Runs the soldier-upgrade layer: it draws three groups of five soldier slots with their levels,
 * stats, upgrade cost and the player's score, and turns taps into group switches, slot selection,
 * upgrades and closing. State is split between this object and Db. The fields hold the selected
 * group (label), the selected soldier id (icon) and the loaded bitmaps, while levels, unlock
 * flags, stat and cost tables, score and tutorial step are read from and written to Db. The
 * constructor picks a layout for the resolution, loads shared bitmaps and then the first group
 * through create; after that, onDown changes selection and Db, and draw renders the current fields
 * each frame. While Db.direct is set, onDown instead follows tutorial steps 8 to 11, each advanced
 * by one specific tap. After close() the layout arrays and img_icon are null, so draw and onDown
 * must not run again.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

/*======================================================= 
 * 升級士兵
 *=======================================================*/

public class UpgradeSoldier extends AMTool {
    
    //陣營
    private byte label = 1;
    /**
     * Group ids stored in label; the Db tables are indexed by label - 1, so sponge, bubble and
     * toothpaste map to rows 0, 1 and 2.
     */
    private final byte Type_sponge = 1;
    private final byte Type_bubble = 2;
    private final byte Type_toothpaste = 3;
   
    /**
     * Selected soldier id, 1 to 15 across all groups; (icon - 1) % 5 gives its slot within the
     * group, e.g. icon 8 gives slot 2, and that slot indexes the Db tables together with label -
     * 1.
     */
    private byte icon = 1;
    /**
     * Soldier ids of each group in slot order; onDown assigns icon from these when a tab or slot
     * is tapped, so icon matches the chosen group.
     */
    private byte[] icon_sponge = { 1, 2, 3, 4, 5 };
    private byte[] icon_bubble = { 6, 7, 8, 9, 10 };
    private byte[] icon_toothpaste = { 11, 12, 13, 14, 15 };
    /**
     * Level of the displayed slot, copied from Db.levelOfSolider by create and createIllustration
     * and used to pick the upgrade cost.
     */
    private byte rank;
    
    //士兵圖片寬、高
    private final byte width = 66;
    /**
     * Icon size in layout pixels: draw offsets level numbers from it and onDown sizes the slot hit
     * boxes with it.
     */
    private final byte height = 66;
    
    /**
     * Highest level; upgrade stops here, and no next-level gain is computed or drawn for a soldier
     * at this level.
     */
    private final byte Maximum_RANK = 5;
    
    /**
     * Upgrade cost shown in the layer, read as Db.moneyOfSoldierUpgrade[group][slot][rank], i.e.
     * the cost of leaving the current level.
     */
    private int money;
    
    //士兵圖示之座標
    private int wh_position_800_480[] = { 94, 137, 241, 89, 241, 182, 387, 89, 387, 182 };
    /**
     * Five (x, y) pairs, one per slot, for the top-left of each soldier icon; the 960x540 set is
     * the 800x480 set moved by (90, 40). Slot 4 sits at indices 8 and 9.
     */
    private int wh_position_960_540[] = { 184, 177, 331, 129, 331, 222, 477, 129, 477, 222 };
    
    /**
     * Layout in use, chosen by init: Db.resolution 2 selects the 960x540 tables and any other
     * value the 800x480 ones.
     */
    private int wh_position[];
    
    //士兵屬性之座標
    private int wh_attribute_800_480[] = { 535, 100, 140, 180, 220 };
    private int wh_attribute_960_540[] = { 625, 140, 180, 220, 260  };
    /**
     * Index 0 is the x column of the stat numbers; indices 1 to 4 are the y rows for attack, hp,
     * speed and attack speed in that order.
     */
    private int wh_attribute[];
    
    //教學指示圖示之座標
    private int directKindX, directKindY, directLvX, directLvY, directMoneyX, directMoneyY, directAbilityX, directAbilityY, directUpX,
            directUpY, directPointX, directPointY;
    
    //金錢不足警示畫面
    private boolean state_warningOfMoney = false;
    
    //畫圖 / 觸控所需參數
    private int wh_draw[] = new int[2];
    
    /**
     * Six (x, y) pairs: tab label, right edge and top of the money frame, upgrade cost number,
     * right edge and top of the score, illustration, and big icon. draw subtracts a bitmap width
     * from both right-edge x values.
     */
    private int wh2_draw_800_480[] = { 73, 7, 815, 0, 130, 390, 950, 15, 251, 267, 125, 271 };
    private int wh2_draw_960_540[] = { 163, 47, 975, 0, 220, 430, 1110, 15, 341, 307, 215, 311 };
    
    private int wh2_draw[];
    
    /**
     * Cut sizes passed to drawNum: indices 0 and 1 go with the rank digit bitmap, indices 2 and 3
     * with the money digit bitmap.
     */
    private int wh_cut[] = { 17, 20, 30, 40 };
    
    /**
     * Spacing passed to drawNum: index 0 for slot levels, 1 for the stat numbers, 2 for the cost
     * and score.
     */
    private int wh_space[] = { 20, 15, 24 };
    
    //觸控範圍半徑
    private final int touchRange = 4;
    
    /**
     * Seven rectangles as left, top, right, bottom: close button, sponge tab, bubble tab,
     * toothpaste tab, upgrade button, money-warning dismiss area, and the whole screen used by
     * tutorial step 8.
     */
    private int wh2_touch_800_480[] = { 580, 385, 650, 432 , 82, 15, 160, 70, 163, 15, 240, 70, 243, 15, 320, 70, 500, 385, 575, 432, 355, 250, 440, 310, 0, 0, 800, 480 };
    private int wh2_touch_960_540[] = { 670, 425, 740, 472 , 172, 55, 250, 110, 253, 55, 330, 110, 333, 55, 410, 110, 586, 421, 669, 476, 441, 286, 534, 354, 0, 0, 960, 540 };
    private int wh2_touch[];
    
    /**
     * Set true by a tap on the close button in normal mode or at tutorial step 11; nothing in this
     * class sets it back to false.
     */
    private boolean layerClose = false;
    
    /*******************************圖片參數*********************************/

    private Bitmap img_background;
    
    private Bitmap img_label;
    
    private Bitmap img_illustration;
    
    private Bitmap img_bigIcon;

    /**
     * The five slot icons of the current group, refilled by create; slot i is drawn at
     * wh_position[2i], wh_position[2i + 1].
     */
    private Bitmap[] img_icon = new Bitmap[5];

    
    private Bitmap img_iconMask;
    
    private Bitmap img_lock;
    
    private Bitmap img_rank;
    
    private Bitmap img_mask;
    
    private Bitmap img_money;
    
    private Bitmap img_warningOfMoney;
    
    private Bitmap img_frameOfMoney;
    
    private Bitmap img_status;
    
    /**
     * Stats of the selected soldier as drawn; loadAttribute fills them, or zeroes them for a
     * locked slot.
     */
    private int attack, hp, speed, speedOfAttack;
    /**
     * Gain in attack and hp from the next upgrade: the next level's value minus the current one.
     */
    private int attack_NextLevel, hp_NextLevel;
    
    //觀念教學
    private Bitmap img_directPoint, img_directKind, img_directLv, img_directMoney, img_directAbility, img_directUp;
    
    /**
     * init must come first so the layout arrays exist; createImage then loads the bitmaps and,
     * through create, the sponge group with icon still 1.
     */
    public UpgradeSoldier(Context context) {
        super(context);
        
        init();
        createImage();
    }
    
    /**
     * Loads the bitmaps shared by all groups, then the group-specific ones through create.
     */
    private void createImage() {
    	if(Db.resolution ==2 ){
    		this.img_background = createImage(R.drawable.arrange_background_960_540);
    	}else{
    		this.img_background = createImage(R.drawable.arrange_background);
    	}
    	
        this.img_rank = createImage(R.drawable.figure_small);
        
        this.img_status = createImage(R.drawable.keypad_temp);
        
        this.img_mask = createImage(R.drawable.mask_not_open1);
        
        this.img_money = createImage(R.drawable.summary_figure);
        
        this.img_frameOfMoney = createImage(R.drawable.frame_money);
        
        // Tutorial callouts load only when Db.direct is set, and only for English or Chinese; any
        // other language leaves them null.
        if(Db.direct){
        	if (Db.language == Db.ENGLISH) {
                img_directKind = createImage(R.drawable.direct_kind_eng);
                img_directLv = createImage(R.drawable.direct_lvsoldier_eng);
                img_directMoney = createImage(R.drawable.direct_money_eng);
                img_directAbility = createImage(R.drawable.direct_ability_eng);
                img_directUp = createImage(R.drawable.direct_up_eng);
        	} else if (Db.language == Db.CHINESE) {
                img_directKind = createImage(R.drawable.direct_kind);
                img_directLv = createImage(R.drawable.direct_lvsoldier);
                img_directMoney = createImage(R.drawable.direct_money);
                img_directAbility = createImage(R.drawable.direct_ability);
                img_directUp = createImage(R.drawable.direct_up);
        	}
	            
            img_directPoint = createImage(R.drawable.keypad_down2);
        }
        
        
        
        // Builds the group-specific icons, tab and illustration, and sets rank and money from slot
        // 0 of the current label.
        create();
    }
    
    /**
     * Points the working layout fields at one of two fixed coordinate sets; the unused set stays
     * allocated until close drops both.
     */
    private void init() {
    	
    	if(Db.resolution == 2){
    		this.wh2_draw = wh2_draw_960_540; 
    		this.wh_position = wh_position_960_540;
    		this.wh_attribute = wh_attribute_960_540;
        	this.wh2_touch = wh2_touch_960_540;
    	}else{
    		this.wh2_draw = wh2_draw_800_480; 
    		this.wh_position = wh_position_800_480;
    		this.wh_attribute = wh_attribute_800_480;
        	this.wh2_touch = wh2_touch_800_480;
    	}
	}
    
    /**
     * Drops every bitmap and array reference. Afterwards draw fails on img_icon.length and most
     * onDown paths fail on wh2_touch or wh_position, so neither may run after this call.
     */
    public void close() {
        this.img_background = null;
        this.img_label = null;
        this.img_illustration = null;
        this.img_bigIcon = null;
        this.img_iconMask = null;
        this.img_lock = null;
        this.img_rank = null;
        this.img_mask = null;
        this.img_money = null;
        this.img_frameOfMoney = null;
        this.img_warningOfMoney = null;
        
        for (int i = 0; i < this.img_icon.length; i++)
            this.img_icon[i] = null;
        this.img_icon = null;
        
        this.img_status = null;
        
        this.img_directPoint = null;
        this.img_directKind = null;
        this.img_directLv = null;
        this.img_directMoney = null;
        this.img_directAbility = null;
        this.img_directUp = null;
        
        this.icon_sponge = null;
        this.icon_bubble = null;
        this.icon_toothpaste = null;
        
        this.wh_position_800_480 = null;
        this.wh_position_960_540 = null;
        
        this.wh_attribute_800_480 = null;
        this.wh_attribute_960_540 = null;
        this.wh_draw = null;
        
        this.wh2_draw_800_480 = null;
        this.wh2_draw_960_540 = null;
        
        this.wh_cut = null;
        this.wh_space = null;
        
        this.wh2_touch_800_480 = null;
        this.wh2_touch_960_540 = null;
        
        this.wh_position = null;
        this.wh_attribute = null;
        this.wh2_draw = null;
        this.wh2_touch = null;
    }
    
    public void gameplay() {
    	
    }
    
    /**
     * Paints back to front: background, tab and numbers, money frame, cost and score,
     * illustration, big icon, slot icons, masks, locks, money warning, then tutorial hints. Most
     * bitmaps are null-checked because create, onDown and close clear and reload them.
     */
    @Override
    public void draw(Canvas canvas) {
        // wh_draw is never assigned after it is created, so the background always goes at (0, 0).
        if(img_background != null){
        	this.drawImage(canvas, img_background, wh_draw[0], wh_draw[1], 0);
        }
        
        if (img_label != null && img_rank != null) {
            this.drawImage(canvas, img_label, wh2_draw[0], wh2_draw[1], 0);
            
            //小圖示等級
            if (label == Type_sponge) {
                // Each slot's level goes near the lower-right corner of its icon, at (x + 56, y +
                // 61); with 800x480 slot 0 at (94, 137) that is (150, 198). The three branches
                // differ only in the Db row, which is label - 1.
                for (int i = 0; i < Db.levelOfSolider[0].length; i++)
                    this.drawNum(canvas, img_rank, Db.levelOfSolider[0][i], wh_position[i * 2] + width - 10, wh_position[i * 2 + 1] + height
                            - 5, wh_space[0], wh_cut[0], wh_cut[1], 0);
            }
            
            else if (label == Type_bubble) {
                for (int i = 0; i < Db.levelOfSolider[1].length; i++)
                    this.drawNum(canvas, img_rank, Db.levelOfSolider[1][i], wh_position[i * 2] + width - 10, wh_position[i * 2 + 1] + height
                            - 5, wh_space[0], wh_cut[0], wh_cut[1], 0);
            }
            
            else if (label == Type_toothpaste) {
                for (int i = 0; i < Db.levelOfSolider[2].length; i++)
                    this.drawNum(canvas, img_rank, Db.levelOfSolider[2][i], wh_position[i * 2] + width - 10, wh_position[i * 2 + 1] + height
                            - 5, wh_space[0], wh_cut[0], wh_cut[1], 0);
            }
            
            // Stats show only for an unlocked slot; loadAttribute has already zeroed them for a
            // locked one.
            if(Db.stateOfOpen[label-1][(icon-1) % 5]){
            	this.drawNum(canvas, img_rank, attack , wh_attribute[0],  wh_attribute[1], wh_space[1], wh_cut[0], wh_cut[1], 0);
            	this.drawNum(canvas, img_rank, hp , wh_attribute[0],  wh_attribute[2], wh_space[1], wh_cut[0], wh_cut[1], 0);
            	this.drawNum(canvas, img_rank, speed , wh_attribute[0],  wh_attribute[3], wh_space[1], wh_cut[0], wh_cut[1], 0);
            	this.drawNum(canvas, img_rank, speedOfAttack , wh_attribute[0],  wh_attribute[4], wh_space[1], wh_cut[0], wh_cut[1], 0);
            }
            
            // Next-level gains show only for levels 1 to 4, the same test loadAttribute uses
            // before computing them; level 0 and Maximum_RANK show none.
            if(Db.levelOfSolider[label-1][(icon-1) % 5] >= 1 && Db.levelOfSolider[label-1][(icon-1) % 5] != Maximum_RANK){
            	for(int i = 1; i < 3; i++){
            		// The status marker goes beside the attack and hp rows (i = 1 and 2), 45
            		// pixels right of the stat column; the gain numbers follow 65 pixels right.
            		this.drawImage(canvas, img_status, wh_attribute[0]+45, wh_attribute[i], 0);
            	}
            	this.drawNum(canvas, img_rank, attack_NextLevel , wh_attribute[0] + 65,  wh_attribute[1], wh_space[1], wh_cut[0], wh_cut[1], 0);
            	this.drawNum(canvas, img_rank, hp_NextLevel , wh_attribute[0] + 65,  wh_attribute[2], wh_space[1], wh_cut[0], wh_cut[1], 0);
            }
        }
        
        //frame_money
        if (img_frameOfMoney != null) {
            // wh2_draw[2] is the frame's right edge, so subtracting the bitmap width right-aligns
            // it.
            this.drawImage(canvas, img_frameOfMoney, wh2_draw[2] - img_frameOfMoney.getWidth(), wh2_draw[3], 0);
        }
        
        if (img_money != null) {
            // First number is the upgrade cost at wh2_draw[4], wh2_draw[5]; the second is the
            // player's score, right-aligned with the same width subtraction.
            this.drawNum(canvas, img_money, money, wh2_draw[4], wh2_draw[5], wh_space[2], wh_cut[2], wh_cut[3], 0);
            this.drawNum(canvas, img_money, Db.score, wh2_draw[6] - img_money.getWidth(), wh2_draw[7], wh_space[2], wh_cut[2], wh_cut[3], 0);
        }
        
        if (img_illustration != null) {
            this.drawImage(canvas, img_illustration, wh2_draw[8], wh2_draw[9], 0);
        }
        
        if (img_bigIcon != null)
            this.drawImage(canvas, img_bigIcon, wh2_draw[10], wh2_draw[11], 0);
        
        // Slot icons are drawn after the illustration so masks and locks can cover them next.
        for (int i = 0; i < this.img_icon.length; i++)
            if (this.img_icon[i] != null)
                this.drawImage(canvas, this.img_icon[i], wh_position[i * 2], wh_position[i * 2 + 1], 0);
        
        // Masks go over icons, and locks over masks.
        if (img_iconMask != null)
            drawMask(canvas);
        
        if (img_lock != null)
            drawLock(canvas);
        
        // The warning is centred on the resource canvas; with Db.resourceWidth 800 and a 300-wide
        // bitmap, x = 400 - 150 = 250.
        if(img_warningOfMoney != null && state_warningOfMoney ){
        	this.drawImage(canvas, img_warningOfMoney, (Db.resourceWidth / 2) - (img_warningOfMoney.getWidth() / 2), (Db.resourceHeight / 2) - (img_warningOfMoney.getHeight() / 2), 0);
        }
        
        // Tutorial step 8 shows five callouts at once; onDown clears them on the next tap anywhere
        // on screen.
        if (Db.step == 8) {
        	
        	if (Db.resolution == 2) {
                // Callout coordinates are set on every frame; the 960x540 set is the 800x480 set
                // moved by (90, 40).
                directKindX = 163;
                directKindY = 40;
                directLvX = 224;
                directLvY = 221;
                directMoneyX = 172;
                directMoneyY = 411;
                directAbilityX = 568;
                directAbilityY = 112;
                directUpX = 586;
                directUpY = 408;
            }else{
            	directKindX = 73;
                directKindY = 0;
                directLvX = 134;
                directLvY = 181;
                directMoneyX = 82;
                directMoneyY = 371;
                directAbilityX = 478;
                directAbilityY = 72;
                directUpX = 496;
                directUpY = 368;
            }

            drawImage(canvas, img_directKind, directKindX, directKindY, 0);
            drawImage(canvas, img_directUp, directUpX, directUpY, 0);
            drawImage(canvas, img_directLv, directLvX, directLvY, 0);
            drawImage(canvas, img_directMoney, directMoneyX, directMoneyY, 0);
            drawImage(canvas, img_directAbility, directAbilityX, directAbilityY, 0);
            
        }
         else if (Db.step == 9 || Db.step == 10 || Db.step == 11) {
        	 
        	 // Steps 9, 10 and 11 show one pointer above the target of that step: slot 0, then the
        	 // upgrade button, then the close button.
        	 if (Db.resolution != 2) {
        		 
        		 switch (Db.step) {
 				case 9:
 					directPointX = 90;
 			        directPointY = 65;
 					break;
 				case 10:
 					directPointX = 498;
 			        directPointY = 310;
 					
 					break;
 				case 11:
 					// While step 11 lasts, the pointer bitmap is reloaded on every frame.
 					img_directPoint = null;
 					img_directPoint = createImage(R.drawable.keypad_down2);
 					directPointX = 578;
 			        directPointY = 310;
 					break;
 				}
        		 
        	 }else{
        		 
        		 switch (Db.step) {
 				case 9:
 					directPointX = 180;
 			        directPointY = 105;
 					break;
 				case 10:
 					directPointX = 588;
 			        directPointY = 350;
 					
 					break;
 				case 11:
 					img_directPoint = null;
 					img_directPoint = createImage(R.drawable.keypad_down2);
 					directPointX = 668;
 			        directPointY = 350;
 					break;
 				}
        		 
        	 }

            // Db.tempMove shifts the pointer vertically from its base position.
            this.drawImage(canvas, img_directPoint, directPointX, directPointY + Db.tempMove, 0);
        }
    }
    
    // 清空士兵圖標
    private void cleanIcon() {
        // Clears the slot icons, mask and lock before create reloads them; the img_icon array
        // itself is kept.
        if (img_icon != null) {
            for (int i = 0; i < img_icon.length; i++)
                img_icon[i] = null;
        }
        
        if (img_iconMask != null)
            img_iconMask = null;
        
        if (img_lock != null)
            img_lock = null;
    }
    
    // 建立士兵圖像
    private void create() {
    	
    	 
        // loadAttribute uses icon, while rank and money at the end use slot 0, so they agree only
        // when icon is the group's first soldier, as the callers here arrange.
        cleanIcon();
        
        
        //載入角色的攻速... 等資訊
        this.loadAttribute();

        // These three are cleared first so the switch loads fresh ones for the new group; the
        // img_label null tests below are therefore always true.
        this.img_label = null;
        this.img_illustration = null;
        this.img_bigIcon = null;
        switch (label) {
            case Type_sponge:
                if (img_label == null)
                    img_label = createImage(R.drawable.upgrade_soldier_type1);
                
                if (Db.language == Db.ENGLISH)
                    img_illustration = createImage(R.drawable.illustration_soldier1_eng);
                else if (Db.language == Db.CHINESE)
                    img_illustration = createImage(R.drawable.illustration_soldier1);
                
                // Only this branch loads a big icon; for the other groups it stays null until
                // createIllustration runs for a selected soldier.
                img_bigIcon = createImage(R.drawable.iconbig_soldier);
                
                // Icon drawables follow the numbering 3 * slot + group, e.g. sponge slot 3 gives
                // icon_soldier10.
                if (img_icon != null) {
                    this.img_icon[0] = createImage(R.drawable.icon_soldier01);
                    this.img_icon[1] = createImage(R.drawable.icon_soldier04);
                    this.img_icon[2] = createImage(R.drawable.icon_soldier07);
                    this.img_icon[3] = createImage(R.drawable.icon_soldier10);
                    this.img_icon[4] = createImage(R.drawable.icon_soldier13);
                }
                
                break;
            
            case Type_bubble:
                if (img_label == null)
                    img_label = createImage(R.drawable.upgrade_soldier_type2);
                
                if (Db.language == Db.ENGLISH)
                    img_illustration = createImage(R.drawable.illustration_soldier2_eng);
                else if (Db.language == Db.CHINESE)
                    img_illustration = createImage(R.drawable.illustration_soldier2);
                
                if (img_icon != null) {
                    this.img_icon[0] = createImage(R.drawable.icon_soldier02);
                    this.img_icon[1] = createImage(R.drawable.icon_soldier05);
                    this.img_icon[2] = createImage(R.drawable.icon_soldier08);
                    this.img_icon[3] = createImage(R.drawable.icon_soldier11);
                    this.img_icon[4] = createImage(R.drawable.icon_soldier14);
                }
                
                break;
            
            case Type_toothpaste:
                if (img_label == null)
                    img_label = createImage(R.drawable.upgrade_soldier_type3);
                
                if (Db.language == Db.ENGLISH)
                    img_illustration = createImage(R.drawable.illustration_soldier3_eng);
                else if (Db.language == Db.CHINESE)
                    img_illustration = createImage(R.drawable.illustration_soldier3);
                
                if (img_icon != null) {
                    this.img_icon[0] = createImage(R.drawable.icon_soldier03);
                    this.img_icon[1] = createImage(R.drawable.icon_soldier06);
                    this.img_icon[2] = createImage(R.drawable.icon_soldier09);
                    this.img_icon[3] = createImage(R.drawable.icon_soldier12);
                    this.img_icon[4] = createImage(R.drawable.icon_soldier15);
                }
                
                break;
            
            default:
                break;
        }
        
        // Mask and lock load for every group, after cleanIcon cleared them.
        img_iconMask = createImage(R.drawable.icon_soldier_mask);
        
        img_lock = createImage(R.drawable.lock);
        
        // Slot 0's level and cost become the shown rank and money. Reading the cost at index rank
        // means each cost row needs entries for levels 0 through Maximum_RANK.
        rank = Db.levelOfSolider[label - 1][0];
        money = Db.moneyOfSoldierUpgrade[label - 1][0][rank];
    }
    
    // 建立士兵插圖及資料
    private void createIllustration(byte icon) {
        // Loads the illustration and big icon for soldier id icon (1 to 15), then refreshes rank
        // and money. Ids map to drawable numbers by 3 * slot + group, with slot = (icon - 1) % 5
        // and group = (icon - 1) / 5 + 1; e.g. icon 7 is bubble slot 1 and loads soldier5.
        img_illustration = null;
        img_bigIcon = null;
        
        // Languages other than English and Chinese leave img_illustration null, and draw then
        // skips it.
        if (Db.language == Db.ENGLISH) {
            switch (icon) {
                case 1:
                    img_illustration = createImage(R.drawable.illustration_soldier1_eng);
                    break;
                
                case 2:
                    img_illustration = createImage(R.drawable.illustration_soldier4_eng);
                    break;
                
                case 3:
                    img_illustration = createImage(R.drawable.illustration_soldier7_eng);
                    break;
                
                case 4:
                    img_illustration = createImage(R.drawable.illustration_soldier10_eng);
                    break;
                
                case 5:
                    img_illustration = createImage(R.drawable.illustration_soldier13_eng);
                    break;
                
                case 6:
                    img_illustration = createImage(R.drawable.illustration_soldier2_eng);
                    break;
                
                case 7:
                    img_illustration = createImage(R.drawable.illustration_soldier5_eng);
                    break;
                
                case 8:
                    img_illustration = createImage(R.drawable.illustration_soldier8_eng);
                    break;
                
                case 9:
                    img_illustration = createImage(R.drawable.illustration_soldier11_eng);
                    break;
                
                case 10:
                    img_illustration = createImage(R.drawable.illustration_soldier14_eng);
                    break;
                
                case 11:
                    img_illustration = createImage(R.drawable.illustration_soldier3_eng);
                    break;
                
                case 12:
                    img_illustration = createImage(R.drawable.illustration_soldier6_eng);
                    break;
                
                case 13:
                    img_illustration = createImage(R.drawable.illustration_soldier9_eng);
                    break;
                
                case 14:
                    img_illustration = createImage(R.drawable.illustration_soldier12_eng);
                    break;
                
                case 15:
                    img_illustration = createImage(R.drawable.illustration_soldier15_eng);
                    break;
            }
        } else if (Db.language == Db.CHINESE) {
            switch (icon) {
                case 1:
                    img_illustration = createImage(R.drawable.illustration_soldier1);
                    break;
                
                case 2:
                    img_illustration = createImage(R.drawable.illustration_soldier4);
                    break;
                
                case 3:
                    img_illustration = createImage(R.drawable.illustration_soldier7);
                    break;
                
                case 4:
                    img_illustration = createImage(R.drawable.illustration_soldier10);
                    break;
                
                case 5:
                    img_illustration = createImage(R.drawable.illustration_soldier13);
                    break;
                
                case 6:
                    img_illustration = createImage(R.drawable.illustration_soldier2);
                    break;
                
                case 7:
                    img_illustration = createImage(R.drawable.illustration_soldier5);
                    break;
                
                case 8:
                    img_illustration = createImage(R.drawable.illustration_soldier8);
                    break;
                
                case 9:
                    img_illustration = createImage(R.drawable.illustration_soldier11);
                    break;
                
                case 10:
                    img_illustration = createImage(R.drawable.illustration_soldier14);
                    break;
                
                case 11:
                    img_illustration = createImage(R.drawable.illustration_soldier3);
                    break;
                
                case 12:
                    img_illustration = createImage(R.drawable.illustration_soldier6);
                    break;
                
                case 13:
                    img_illustration = createImage(R.drawable.illustration_soldier9);
                    break;
                
                case 14:
                    img_illustration = createImage(R.drawable.illustration_soldier12);
                    break;
                
                case 15:
                    img_illustration = createImage(R.drawable.illustration_soldier15);
                    break;
            }
        }
        
        // Big icons follow the same numbering, except id 1, whose drawable name carries no number.
        switch (icon) {
            case 1:
                img_bigIcon = createImage(R.drawable.iconbig_soldier);
                break;
            
            case 2:
                img_bigIcon = createImage(R.drawable.iconbig_soldier4);
                break;
            
            case 3:
                img_bigIcon = createImage(R.drawable.iconbig_soldier7);
                break;
            
            case 4:
                img_bigIcon = createImage(R.drawable.iconbig_soldier10);
                break;
            
            case 5:
                img_bigIcon = createImage(R.drawable.iconbig_soldier13);
                break;
            
            case 6:
                img_bigIcon = createImage(R.drawable.iconbig_soldier2);
                break;
            
            case 7:
                img_bigIcon = createImage(R.drawable.iconbig_soldier5);
                break;
            
            case 8:
                img_bigIcon = createImage(R.drawable.iconbig_soldier8);
                break;
            
            case 9:
                img_bigIcon = createImage(R.drawable.iconbig_soldier11);
                break;
            
            case 10:
                img_bigIcon = createImage(R.drawable.iconbig_soldier14);
                break;
            
            case 11:
                img_bigIcon = createImage(R.drawable.iconbig_soldier3);
                break;
            
            case 12:
                img_bigIcon = createImage(R.drawable.iconbig_soldier6);
                break;
            
            case 13:
                img_bigIcon = createImage(R.drawable.iconbig_soldier9);
                break;
            
            case 14:
                img_bigIcon = createImage(R.drawable.iconbig_soldier12);
                break;
            
            case 15:
                img_bigIcon = createImage(R.drawable.iconbig_soldier15);
                break;
        }
        
        // rank and money index by label, not by the group implied by icon, so label and icon must
        // already agree when this runs.
        this.rank = Db.levelOfSolider[label - 1][(icon - 1) % 5];
        this.money = Db.moneyOfSoldierUpgrade[label - 1][(icon - 1) % 5][this.rank];
    }
    
    // 未開放且未升級的士兵圖標畫上鎖 (第五格除外)
    public void drawLock(Canvas canvas) {
        // Draws a lock on each slot that is neither unlocked nor already leveled; slot 4 is
        // skipped because drawMask covers it with img_mask on every call.
        for (int i = 0; i < Db.stateOfOpen[label - 1].length; i++)
            if (i == 4 || Db.stateOfOpen[label - 1][i] || Db.levelOfSolider[label - 1][i] >= 1)
                continue;
            else
                drawImage(canvas, img_lock, wh_position[i * 2], wh_position[i * 2 + 1], 0);
    }
    
    // 未升級的士兵頭像畫上遮罩
    public void drawMask(Canvas canvas) {
        // Slots at level 0 get img_iconMask over their icon.
        for (int i = 0; i < Db.levelOfSolider[label - 1].length; i++) {
            if (Db.levelOfSolider[label - 1][i] < 1)
                drawImage(canvas, img_iconMask, wh_position[i * 2], wh_position[i * 2 + 1], 0);
        }
        
        // Slot 4 gets img_mask on every call, whatever its level or unlock flag.
        drawImage(canvas, img_mask, wh_position[8], wh_position[9], 0);
    }
    
    // 關閉layer
    public boolean layerClose() {
        // Lets the caller see that the close button was hit; it stays true once set.
        return layerClose;
    }
    
    // 載入士兵屬性
    public void loadAttribute() {
    	//下一等級的攻擊力與血量
    	int temp[] = new int[2];
    	
    	// Reads the selected soldier's stats: attack and hp depend on group, slot and level, while
    	// speed and attack speed depend only on group and slot.
    	if(Db.stateOfOpen[label - 1][(icon - 1) % 5]){
    		attack = Db.attackOfSoldier[label - 1][(icon - 1) % 5][Db.levelOfSolider[label - 1][(icon - 1) % 5]];
    		hp = Db.hpOfSoldier[label - 1][(icon - 1) % 5][Db.levelOfSolider[label - 1][(icon - 1) % 5]];
    		speed = Db.speedOfSoldier[label - 1][(icon - 1) % 5];
    		speedOfAttack = Db.attSpeedOfSoldier[label - 1][(icon - 1) % 5];
    		
    		// Gains are computed only for levels 1 to 4 and read the next level's entry, so the
    		// attack and hp rows need entries up to Maximum_RANK.
    		if(Db.levelOfSolider[label - 1][(icon - 1) % 5] >= 1 && Db.levelOfSolider[label - 1][(icon - 1) % 5] != Maximum_RANK){
    			temp[0] = Db.attackOfSoldier[label - 1][(icon - 1) % 5][Db.levelOfSolider[label - 1][(icon - 1) % 5] + 1];
    			temp[1] = Db.hpOfSoldier[label - 1][(icon - 1) % 5][Db.levelOfSolider[label - 1][(icon - 1) % 5] + 1];
    			
    			// For example, attack 12 at level 2 and 15 at level 3 gives attack_NextLevel = 3.
    			attack_NextLevel = temp[0] - attack;
    			hp_NextLevel = temp[1] - hp;
    			temp = null;
    		}
    	}else{
    		// A locked slot shows zeros; the gain fields keep whatever they held before.
    		attack = hp = speed = speedOfAttack = 0;
    	}
    	

    }
    
    // 判斷士兵開放狀態
    public void rules() {
        // Unlocks slots from levels in the current group only: slot 0 at level 1 or more opens
        // slots 1 and 2, slot 1 opens slot 3, and slot 2 opens slot 4. Flags are only set here,
        // never cleared.
        if (Db.levelOfSolider[label - 1][0] >= 1) {
            Db.stateOfOpen[label - 1][1] = true;
            Db.stateOfOpen[label - 1][2] = true;
        }
        
        if (Db.levelOfSolider[label - 1][1] >= 1)
            Db.stateOfOpen[label - 1][3] = true;
        
        if (Db.levelOfSolider[label - 1][2] >= 1)
            Db.stateOfOpen[label - 1][4] = true;
    }
    
    // 士兵升級
    public void upgrade() {
        // Acts only on an unlocked slot below Maximum_RANK; for a locked or maxed slot the tap
        // does nothing and shows no warning.
        if (Db.stateOfOpen[label - 1][(icon - 1) % 5] && Db.levelOfSolider[label - 1][(icon - 1) % 5] < Maximum_RANK) {
            // The cost is indexed by the current level: with score 500 and a cost of 200 at level
            // 1, score drops to 300 and the level becomes 2. rank and money are not refreshed
            // here; callers do that through create or createIllustration.
            if (Db.score >= Db.moneyOfSoldierUpgrade[label - 1][(icon - 1) % 5][Db.levelOfSolider[label - 1][(icon - 1) % 5]]) {
            	img_warningOfMoney = null;
            	state_warningOfMoney = false;
                Db.score -= Db.moneyOfSoldierUpgrade[label - 1][(icon - 1) % 5][Db.levelOfSolider[label - 1][(icon - 1) % 5]];
                Db.levelOfSolider[label - 1][(icon - 1) % 5]++;
            }else{
            	// When the score is too low, the money warning is shown; outside the tutorial,
            	// onDown then ignores every tap except one in the dismiss area.
            	if(Db.language == Db.ENGLISH)
            			img_warningOfMoney = createImage(R.drawable.money_not_enough_eng);
            	else if(Db.language == Db.CHINESE)
            		img_warningOfMoney = createImage(R.drawable.money_not_enough);
            	
            	state_warningOfMoney = true;
            	
            }
        }
    }
    
    public boolean onDown(MotionEvent e) {
    	
    	// Handles one touch: maps it to layout coordinates, then acts according to mode, and
    	// returns false in every path.
    	int pointX = (int) e.getX(), pointY = (int) e.getY();
    	
    	// 將觸控座標換算成資源座標
		if(Db.screenWidth > 960){
			// Screens wider than 960 are scaled into the 960x540 layout: a tap at (640, 360) on a
			// 1280x720 screen becomes (480, 270).
			pointX = (pointX * 960) / Db.screenWidth;
			pointY = (pointY * 540) / Db.screenHeight;
		}else if(!(Db.screenWidth == 800 || Db.screenWidth == 960)){
			// Widths of exactly 800 or 960 pass through unchanged; other widths up to 960 are
			// scaled to 800x480, e.g. x 427 on an 854-wide screen becomes 400.
			pointX = (pointX * 800) /Db.screenWidth ;
			pointY = (pointY * 480) / Db.screenHeight;
		}


        // Normal mode: a visible money warning blocks everything else; otherwise the buttons are
        // tested as one else-if chain, followed by the slot taps for the current group.
        if (!Db.direct) {
            if(!state_warningOfMoney){
                // A close tap only sets the flag; the slot block below still runs for this tap.
                if (pointX >= wh2_touch[0] && pointX <= wh2_touch[2] && pointY >= wh2_touch[1] && pointY <= wh2_touch[3]) {
                    // 關閉layer
                    layerClose = true;
                } // if
                
                else if (pointX >= wh2_touch[4] && pointX <= wh2_touch[6] && pointY >= wh2_touch[5] && pointY <= wh2_touch[7]) {
                    // 海綿
                    label = Type_sponge;
                    // Switching group selects its first soldier before create, which builds the
                    // layer from slot 0.
                    icon = icon_sponge[0];
                    
                    create();
                } // else if
                
                else if (pointX >= wh2_touch[8] && pointX <= wh2_touch[10] && pointY >= wh2_touch[9] && pointY <= wh2_touch[11]) {
                    // 泡泡糖
                    label = Type_bubble;
                    icon = icon_bubble[0];
                    
                    create();
                } // else if
                
                else if (pointX >= wh2_touch[12] && pointX <= wh2_touch[14] && pointY >= wh2_touch[13] && pointY <= wh2_touch[15]) {
                    // 牙膏
                    label = Type_toothpaste;
                    icon = icon_toothpaste[0];
                    
                    create();
                } // else if
                
                // 升級
                else if (pointX >= wh2_touch[16] && pointX <= wh2_touch[18] && pointY >= wh2_touch[17] && pointY <= wh2_touch[19]) {
                    // rules runs after the level change, so reaching level 1 unlocks the dependent
                    // slots on the same tap.
                    upgrade();
                    
                    rules();
                }
                
                // This block runs after every normal-mode tap, not only slot taps. Each box spans
                // from x - 4 to x - 4 + 66 + 12 and likewise in y, so 800x480 slot 0 at (94, 137)
                // accepts x 90 to 168 and y 133 to 211. Slot 4 has no box, and locked slots cannot
                // be selected.
                if (label == Type_sponge) {
                    // 海綿弟兄
                	//開啟
                	if (Db.stateOfOpen[0][0] && (pointX >= wh_position[0] - touchRange) && pointX <= (wh_position[0] - touchRange + width + 3 * touchRange)
					    && (pointY >= wh_position[1] - touchRange) && pointY <= (wh_position[1] - touchRange + height + 3 * touchRange)) {
                		
                		icon = icon_sponge[0];
                	}
                	
                	//開啟
                    if (Db.stateOfOpen[0][1] && (pointX >= wh_position[2] - touchRange) && pointX <= (wh_position[2] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[3] - touchRange) && pointY <= (wh_position[3] - touchRange + height + 3 * touchRange))
                        icon = icon_sponge[1];
                    
                    if (Db.stateOfOpen[0][2] && (pointX >= wh_position[4] - touchRange) && pointX <= (wh_position[4] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[5] - touchRange) && pointY <= (wh_position[5] - touchRange + height + 3 * touchRange))
                        icon = icon_sponge[2];
                    
                    //開啟
                    if (Db.stateOfOpen[0][3] && (pointX >= wh_position[6] - touchRange) && pointX <= (wh_position[6] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[7] - touchRange) && pointY <= (wh_position[7] - touchRange + height + 3 * touchRange))
                        icon = icon_sponge[3];
                    
                    // Stats reload on every tap, which also refreshes them after a group switch or
                    // an upgrade.
                    this.loadAttribute();
                }
                
                else if (label == Type_bubble) {
                    // 泡泡弟兄
                	
                	//開啟
                	if (Db.stateOfOpen[1][0] && (pointX >= wh_position[0] - touchRange) && pointX <= (wh_position[0] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[1] - touchRange) && pointY <= (wh_position[1] - touchRange + height + 3 * touchRange))
                        icon = icon_bubble[0];
                    
                	//開啟
                    if (Db.stateOfOpen[1][1] && (pointX >= wh_position[2] - touchRange) && pointX <= (wh_position[2] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[3] - touchRange) && pointY <= (wh_position[3] - touchRange + height + 3 * touchRange))
                        icon = icon_bubble[1];
                    
                    //開啟
                    if (Db.stateOfOpen[1][2] && (pointX >= wh_position[4] - touchRange) && pointX <= (wh_position[4] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[5] - touchRange) && pointY <= (wh_position[5] - touchRange + height + 3 * touchRange))
                        icon = icon_bubble[2];
                    
                    //開啟
                    if (Db.stateOfOpen[1][3] && (pointX >= wh_position[6] - touchRange) && pointX <= (wh_position[6] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[7] - touchRange) && pointY <= (wh_position[7] - touchRange + height + 3 * touchRange))
                        icon = icon_bubble[3];
                    
                    this.loadAttribute();
                } // else if
                
                else if (label == Type_toothpaste) {
                    // 牙膏弟兄
                	
                	//開啟
                	if (Db.stateOfOpen[2][0] && (pointX >= wh_position[0] - touchRange) && pointX <= (wh_position[0] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[1] - touchRange) && pointY <= (wh_position[1] - touchRange + height + 3 * touchRange))
                        icon = icon_toothpaste[0];
                    
                	//開啟
                    if (Db.stateOfOpen[2][1] && (pointX >= wh_position[2] - touchRange) && pointX <= (wh_position[2] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[3] - touchRange) && pointY <= (wh_position[3] - touchRange + height + 3 * touchRange))
                        icon = icon_toothpaste[1];
                    
                    //開啟
                    if (Db.stateOfOpen[2][2] && (pointX >= wh_position[4] - touchRange) && pointX <= (wh_position[4] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[5] - touchRange) && pointY <= (wh_position[5] - touchRange + height + 3 * touchRange))
                        icon = icon_toothpaste[2];
                    
                   //開啟
                    if (Db.stateOfOpen[2][3] && (pointX >= wh_position[6] - touchRange) && pointX <= (wh_position[6] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[7] - touchRange) && pointY <= (wh_position[7] - touchRange + height + 3 * touchRange))
                        icon = icon_toothpaste[3];

                	 this.loadAttribute();
                } // else if
                
                // For an unlocked selection this also refreshes rank and money, so the cost shown
                // after an upgrade or group switch matches the new level.
                if (Db.stateOfOpen[label - 1][(icon - 1) % 5]) {
                    createIllustration(icon);
                } // if
            }else
            {
                // Only this rectangle dismisses the warning; any other tap is dropped.
                if (pointX >= wh2_touch[20] && pointX <= wh2_touch[22] && pointY >= wh2_touch[21] && pointY <= wh2_touch[23]) {
                	img_warningOfMoney = null;
                	state_warningOfMoney = false;
                }
            }
        } else {
            // Tutorial mode: each case waits for one specific tap and then advances Db.step; taps
            // elsewhere change nothing.
            switch (Db.step) {
                case 8:
                    // Uses strict comparisons, so a tap on the exact screen edge does not count.
                    // The callouts freed here are drawn only at step 8, which this tap ends.
                    if (pointX > wh2_touch[24] && pointX < wh2_touch[26] && pointY > wh2_touch[25] && pointY < wh2_touch[27]) {
                        img_directKind = null;
                        img_directLv = null;
                        img_directMoney = null;
                        img_directAbility = null;
                        img_directUp = null;
                        
                        Log.i(Db.tag, "第 " + Db.step + " 步");
                        Db.step++;
                    } // if
                    break;
                
                case 9:
                    // 海綿弟兄
                    if (Db.stateOfOpen[0][0] && (pointX >= wh_position[0] - touchRange) && pointX <= (wh_position[0] - touchRange + width + 3 * touchRange)
                        && (pointY >= wh_position[1] - touchRange) && pointY <= (wh_position[1] - touchRange + height + 3 * touchRange)) {
                        Log.i(Db.tag, "第 " + Db.step + " 步");
                        // Selects the sponge group's first soldier regardless of label.
                        icon = icon_sponge[0];
                        loadAttribute();
                        // Unlike normal mode, stats and illustration load only on this qualifying
                        // tap.
                        if (Db.stateOfOpen[label - 1][(icon - 1) % 5])
                            createIllustration(icon);
                        Db.step++;
                    }
                    break;
		
                // 升級
                case 10:
                    // create follows upgrade so that rank and money are reread from slot 0, the
                    // soldier chosen in step 9, and rules then unlocks what the new level allows.
                    if (pointX >= wh2_touch[16] && pointX <= wh2_touch[18] && pointY >= wh2_touch[17] && pointY <= wh2_touch[19]) {
                        Log.i(Db.tag, "第 " + Db.step + " 步");
                    	
                        upgrade();
                        
                        create();

                        rules();
                        Db.step++;
		}
		break;
case 11:
   // Closing from the tutorial sets layerClose, as the close tap does in normal mode.
   if (pointX >= wh2_touch[0] && pointX <= wh2_touch[2] && pointY >= wh2_touch[1] && pointY <= wh2_touch[3]) {
		Log.i(Db.tag, "第 " + Db.step + " 步");

		// 關閉layer
		layerClose = true;
		Db.step++;
	}
	break;
}
// Every tutorial-mode tap logs its mapped coordinates, whether or not it advanced a step.
Log.i(Db.tag, "X = " + pointX);
Log.i(Db.tag, "Y = " + pointY);
}

return false;
}
}
