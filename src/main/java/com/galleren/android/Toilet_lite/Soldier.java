/*
 * Drives one unit of kinds 1 to 12 or 14. setSolider loads its sprite strips, its stats from the
 * Db tables, its frame sizes and its collision boxes, and places it left of x = 0. After that,
 * each tick gameplay moves it right or, for the priest, buffs and heals nearby allies;
 * collidesHandle damages an enemy or the castle; and draw shows one frame of the current strip.
 * The walk, attack and dead flags change mostly in setSeq, which every set...Action method feeds
 * with a frame list. gameplay and draw share the frame indexes, counters and bullet position.
 * After death, gameplay counts 20 ticks and then raises the close flag, and close() marks the unit
 * unused so setSolider can configure the object again.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * AMTool or its supertypes supply the drawClipImage, drawImage and createImage helpers called
 * below, and the getX and getY methods overridden here.
 */
public class Soldier extends AMTool {
	
	private String tag = "Toilet";
	
	// ========= option =============
	
	private boolean close = false;
	
	// ========= state action =============
	
	public boolean	 state_walk = true; 
	/**
	 * draw and gameplay each pick their branch from these flags. setSeq sets them whenever a new
	 * frame list is loaded: a walk list clears state_att, an attack list clears state_walk, and a
	 * dead list clears both and sets state_dead.
	 */
	public boolean	 state_att = false, 
					 state_dead = false;
	/**
	 * Only the priest (kind 11) uses state_stop; it holds its position while the flag is true.
	 * state_invincible is read and written only through isInvincible and setInvincible.
	 */
	private boolean  state_stop = false, 
					 state_invincible = false;
	
	private boolean  isCollideBullet = false;
	
	// ========= KIND =============
	
	private int kind;
	/**
	 * setSolider sets attribute per kind: 2 for the bullet throwers 6, 9 and 12, 4 for the priest
	 * 11, and 1 or 3 for the others. With 2, gameplay keeps the enemy array and collidesHandle
	 * halves damage against enemies of attribute 1. With 4, the unit never attacks the castle.
	 */
	public byte attribute = 0;
	
	// ========= index =============
	
	private int  index_walk, 
				 index_att,	 
			     index_dead;
	
	// ========= image =============
	
	private Bitmap   img_soldierWalk, 
					 img_soldierAttack, 
					 img_soldierDead, 
					 img_bullet;
	
	// ========= width & height =============
	
	public int width, height, 
			widthAtt, heightAtt, 
			widthDead, heightDead;
	
	// ========= sequench =============
	
	private int[] seq_walk, 
				  seq_att, 
				  seq_dead;
	
	// ========= info =============
	
	private Enemy[] emy;
	
	/**
	 * hp and att come from the Db tables. setHp caps healing at hp_maximum, and the priest's +5
	 * buff is measured from att_initial. Only the bomb sets explosionRange and damageRange.
	 * counter_dead counts the gameplay ticks spent dead.
	 */
	private int hp, att, 
				hp_maximum, att_initial, 
				speed,
				footYpos, 
				explosionRange, damageRange, 
				counter_dead;
	
	/**
	 * Tick counter for the priest's heal timer. It is a byte, so it wraps from 127 to -128 unless
	 * a heal resets it to 0 first.
	 */
	private byte counter_timer;
	
	/**
	 * Left x of the thrown bullet. It is set from xpos on the first attack frame and moves 40
	 * pixels per drawn frame while frame indexes are advancing.
	 */
	private int xPosOfBullet;
	
	// ==== pos =====
	
	private int  xpos, ypos,
				 xposFix_att, xposFix_dead,
				 yposFix_att, yposFix_dead, yposFixBullet;
	
	// ==== Collide rectangle ======
	
	public int  ACRx, ACRy, ACRw, ACRh, 
				DCRx, DCRy, DCRw, DCRh;
	
	// ======= else ======
	
	public boolean  used = false;
	
	public int count_recycle = 0;
	
	/**
	 * Passes the context to AMTool and puts the unit in its unused, walking default state. It has
	 * no kind, images or stats until setSolider is called.
	 */
	public Soldier(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Resets the flags, frame indexes and counters that a reused unit must not carry over; the
	 * constructor and close call it. kind, hp, att, the position and the collision boxes are left
	 * as they are.
	 */
	private void init()
	{
	    used					= false;
	    state_walk				= true; 
	    state_att				= false; 
	    state_dead				= false;
	    
	    index_walk				= 0;
	    index_att				= 0;
	    index_dead				= 0;
	    
	    close					= false;
		// footYpos holds 480 until setSolider replaces it with the lane's ground line.
		footYpos 				= 480;
		count_recycle 			= 0;
	}
	
	/**
	 * Drops the bitmap and frame-list references, then lets init return the unit to the unused,
	 * walking state.
	 */
	public void close()
	{	
		img_soldierWalk			= null;
		img_soldierAttack		= null;
		img_soldierDead			= null;
		img_bullet				= null;

		seq_walk				= null;
		seq_att					= null;
		seq_dead				= null;
		
		// init also sets close back to false, so isClose reports false again after this call.
		init();
	}
	
	/**
	 * Configures the unit as a kind. It stores the three sprite strips, copies hp, attack and
	 * speed from the Db tables, sets frame sizes, draw offsets and collision boxes, places the
	 * unit and starts walking. Any other kind, 13 included, only gets the images, the footYpos
	 * line below and used set to true.
	 */
	public void setSolider(int kind, Bitmap walk, Bitmap attack, Bitmap dead, int randomY) {
		
	    this.kind = kind;
	    img_soldierWalk	= walk;
	    img_soldierAttack = attack;
	    img_soldierDead = dead;
	    
	    // Each Db table takes two leading indexes. Kinds 1, 4, 7 and 10 read first index 0, kinds
	    // 2, 5, 8, 11 and 14 read first index 1, and kinds 3, 6, 9 and 12 read first index 2; the
	    // second index runs from 0 upward in that order.
	    switch (kind) {
	        case 1:  // ==== knight =================================================================    
	        	// temp is the unit's level and is used 1-based: level 1 reads entry 0 of the hp
	        	// and attack rows. A level of 0 would index -1 and throw
	        	// ArrayIndexOutOfBoundsException.
	        	int temp = Db.levelOfSolider[0][0];
	        	attribute = 1;
	            width 		= 130;
	            widthAtt 	= 138;
	            widthDead 	= 130;
	            height 		= 120;
	            heightAtt 	= 130;
	            heightDead 	= 110;
	            hp			= Db.hpOfSoldier[0][0][temp - 1];
	            // hp_maximum and att_initial keep the starting values, so later healing and
	            // buffing have a fixed ceiling to compare against.
	            hp_maximum	= hp;
	            att			= Db.attackOfSoldier[0][0][temp - 1];
	            att_initial = att; 
	            // speed is the number of pixels added to xpos on each walking gameplay tick.
	            speed		= Db.speedOfSoldier[0][0];
	            footYpos = 8;
	            // Starts the unit with its right edge 20 pixels left of x = 0. For example, width
	            // 130 gives xpos -150.
	            xpos = -20 - width;
	            // Puts the frame's bottom footYpos pixels below the lane line Db.floorYpos +
	            // randomY. For example, a line at 410 with height 120 and footYpos 8 gives ypos
	            // 298, so the bottom sits at 418.
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            // The att and dead Fix values shift the attack and death frames away from the walk
	            // frame's corner at (xpos, ypos), because those strips use other frame sizes.
	            xposFix_att = 0;
	            yposFix_att = -15;
	            xposFix_dead = 0;
	            yposFix_dead = 5;
	            // Both boxes are (x, y, w, h) offsets from xpos and ypos. collidesCutImg tests the
	            // attack box, ACR, against enemies and the castle, and the defence box goes into
	            // the public DCR fields. This knight's attack box spans xpos + 85 to xpos + 140.
	            setDCR(42, 10, 50, 100);
	            setACR(85, 10, 55, 100);
	            setPosition(xpos, ypos);
	            // Loading the walk list also resets index_walk, so draw starts on frame 0 of the
	            // walk strip.
	            setWalkAction();
	            break;

	        case 2:  // ==== archer =================================================================
	        	temp = Db.levelOfSolider[1][0];
	        	attribute = 3; 
	            width = 176;
	            widthAtt = 195;
	            widthDead = 164;
	            height = 109;
	            heightAtt = 175;
	            heightDead = 191;
	            hp			= Db.hpOfSoldier[1][0][temp - 1];
	            hp_maximum	= hp;
	            att			= Db.attackOfSoldier[1][0][temp - 1];
	            att_initial = att; 
	            speed		= Db.speedOfSoldier[1][0];
	            footYpos = 10;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = 0;
	            yposFix_att = -37;
	            xposFix_dead = 8;
	            yposFix_dead = -61;
	            setDCR(60, 0, 50, 80);
	            // An ACR y of -20 lets the archer's attack box start 20 pixels above the top of
	            // its walk frame, so it spans ypos - 20 to ypos + 110.
	            setACR(115, -20, 77, 130);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        case 3:  // ==== Tank ==================================================================
	        	temp = Db.levelOfSolider[2][0];
	        	attribute = 3;
	            width 		= 186;
	            widthAtt 	= 244;
	            widthDead 	= 276;
	            height 		= 152;
	            heightAtt 	= 144;
	            heightDead 	= 173;
	            hp			= Db.hpOfSoldier[2][0][temp - 1];
	            hp_maximum	= hp;
	            att			= Db.attackOfSoldier[2][0][temp - 1];
	            att_initial = att; 
	            speed		= Db.speedOfSoldier[2][0];
	            footYpos = 11;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = 0;
	            yposFix_att = 0;
	            xposFix_dead = 0;
	            yposFix_dead = 1;
	            // The tank's defence box ends at xpos + 107 and its attack box starts at xpos +
	            // 115, leaving an 8-pixel gap in front of its body.
	            setDCR(65, 0, 42, 145);
	            setACR(115, 0, 130, 150);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        case 4:  // ==== knight ===============================================================
	        	// Kind 4 reads the same first table index as kind 1, with second index 1. Its
	        	// death frames are 294 wide and drawn 70 pixels left of xpos.
	        	temp = Db.levelOfSolider[0][1];
	        	attribute = 3;
	            width = 188;
	            widthAtt = 241;
	            widthDead = 294;
	            height = 158;
	            heightAtt = 285;
	            heightDead = 315;
	            hp			= Db.hpOfSoldier[0][1][temp - 1];
	            hp_maximum	= hp;
	            att			= Db.attackOfSoldier[0][1][temp - 1];
	            att_initial = att; 
	            speed		= Db.speedOfSoldier[0][1];
	            footYpos 	= 4;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = 0;
	            yposFix_att = -98;
	            xposFix_dead = -70;
	            yposFix_dead = -97;
	            setDCR(90, 5, 60, 145);
	            setACR(145, 5, 115, 140);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        case 5:  // ==== Bomb ================================================================== 	
	        	// The bomb gets no attack sizes, attack offsets or attack box here, and
	        	// setAttackAction has no case for it.
	        	temp = Db.levelOfSolider[1][1];
	        	attribute = 3;
	            width = 143;
	            widthDead = 177;
	            height = 91;
	            heightDead = 143;
	            hp			= Db.hpOfSoldier[1][1][temp - 1];
	            hp_maximum	= hp;
	            att			= Db.attackOfSoldier[1][1][temp - 1];
	            att_initial = att;
	            // explosionRange is the distance from the bomb's body at which an enemy sets it
	            // off in collidesCutImg. damageRange is the wider distance over which
	            // collidesHandle damages enemies once it goes off.
	            explosionRange = 70;
	            damageRange = 200;
	            speed		= Db.speedOfSoldier[1][1];
	            footYpos = 0;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_dead = 0;
	            yposFix_dead = -26;
	            setDCR(60, 5, 55, 80);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        case 6:  // ==== Thrower =============================================================
	        	// Kinds 6, 9 and 12 are the only ones that load img_bullet, which draw and
	        	// collidesBullet use during their attack.
	        	img_bullet = createImage(R.drawable.bullet_toothpaste_thrower);
	        	temp = Db.levelOfSolider[2][1];
	        	attribute = 2;
	            width = 83;
	            widthAtt = 112;
	            widthDead = 212;
	            height = 152;
	            heightAtt = 145;
	            heightDead = 161;
	            hp			= Db.hpOfSoldier[2][1][temp - 1];
	            hp_maximum	= hp;
	        	att			= Db.attackOfSoldier[2][1][temp - 1];
	            att_initial = att;
	            speed 		= Db.speedOfSoldier[2][1];
	            footYpos = 12;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = -5;
	            yposFix_att = 0;
	            xposFix_dead = 14;
	            yposFix_dead = -3;
	            // yposFixBullet places the bullet 60 pixels below ypos when draw shows it. Kind 12
	            // draws at ypos + 65 directly and does not set this field.
	            yposFixBullet = 60;
	            setDCR(40, 5, 40, 140);
	            // The wide attack box, 210 pixels from xpos + 75, lets collidesHandle start this
	            // thrower's attack while the enemy is still well ahead of its body.
	            setACR(75, 5, 210, 150);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        case 7:  // ==== bride ================================================================= 
	        	temp = Db.levelOfSolider[0][2];
	        	attribute = 1;
	            width = 117;
	            widthAtt = 131;
	            widthDead = 114;
	            height = 135;
	            heightAtt = 143;
	            heightDead = 123;
	            hp			= Db.hpOfSoldier[0][2][temp - 1];
	            hp_maximum	= hp;
	            att			= Db.attackOfSoldier[0][2][temp - 1];
	            att_initial = att;
	            speed		= Db.speedOfSoldier[0][2];
	            footYpos = 8;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = 0;
	            yposFix_att = -13;
	            xposFix_dead = 0;
	            yposFix_dead = 7;
	            setDCR(47, 10, 45, 117);
	            setACR(90, 15, 40, 115);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        case 8:  // ==== sumo wrestler ===========================================================
	        	temp = Db.levelOfSolider[1][2];
	        	attribute = 3;
	            width = 134;
	            widthAtt = 175;
	            widthDead = 175;
	            height = 104;
	            heightAtt = 106;
	            heightDead = 146;
	            hp			= Db.hpOfSoldier[1][2][temp - 1];
	            hp_maximum	= hp;
	            att			= Db.attackOfSoldier[1][2][temp - 1];
	            att_initial = att;
	            speed		= Db.speedOfSoldier[1][2];
	            footYpos = 0;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = -8;
	            yposFix_att = 1;
	            xposFix_dead = 1;
	            yposFix_dead = 0;
	            setDCR(65, 0, 60, 90);
	            setACR(113, 0, 70, 105);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        case 9:  // ==== Thrower Black ================================================================
	        	img_bullet = createImage(R.drawable.bullet_toothpaste_black);
	        	temp = Db.levelOfSolider[2][2];
	        	attribute = 2;
	            width = 84;
	            widthAtt = 119;
	            widthDead = 206;
	            height = 163;
	            heightAtt = 155;
	            heightDead = 172;
	            hp			= Db.hpOfSoldier[2][2][temp - 1];
	            hp_maximum	= hp;
	            att			= Db.attackOfSoldier[2][2][temp - 1];
	            att_initial = att;
	            speed		= Db.speedOfSoldier[2][2];
	            footYpos = 11;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = -7;
	            yposFix_att = 0;
	            xposFix_dead = 24;
	            yposFix_dead = -2;
	            yposFixBullet = 60;
	            setDCR(40, 5, 40, 150);
	            // Kind 9's attack box is 250 wide, 40 wider than kind 6's. collidesHandle also
	            // slows any enemy that this kind hits.
	            setACR(75, 5, 250, 150);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        case 10:  // ==== knight ===============================================================
	        	// Kind 10's death frame is 350 wide, so xposFix_dead shifts it 133 pixels left of
	        	// the 229-wide walk frame.
	        	temp = Db.levelOfSolider[0][3];
	        	attribute = 3;
	            width = 229;
	            widthAtt = 286;
	            widthDead = 350;
	            height = 200;
	            heightAtt = 188;
	            heightDead = 200;
	            hp			= Db.hpOfSoldier[0][3][temp - 1];
	            hp_maximum	= hp;
	        	att			= Db.attackOfSoldier[0][3][temp - 1];
	            att_initial = att;
	            speed 		= Db.speedOfSoldier[0][3];
	            footYpos = 9;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = -40;
	            yposFix_att = 3;
	            xposFix_dead = -133;
	            yposFix_dead = 4;
	            setDCR(115, 5, 75, 185);
	            setACR(177, 40, 75, 145);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        case 11:  // ==== PRIEST ================================================================ 
	        	// The priest calls no setACR here. Its effect on allies comes from gameplay, and
	        	// collidesHandle keeps attribute 4 away from the castle.
	        	temp= Db.levelOfSolider[1][3];
	        	attribute = 4;
	            width 		= 149;
	            widthAtt 	= 127;
	            widthDead 	= 138;
	            height 		= 88;
	            heightAtt 	= 103;
	            heightDead 	= 122;
	            hp			= Db.hpOfSoldier[1][3][temp - 1];
	            hp_maximum	= hp;
	            att			= Db.attackOfSoldier[1][3][temp - 1];
	            att_initial = att;
	            
	            speed 	 	= Db.speedOfSoldier[1][3];
	            
	            footYpos = 0;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = 10;
	            yposFix_att = -7;
	            xposFix_dead = 12;
	            yposFix_dead = -11;
	            setDCR(65, 0, 61, 85);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        case 12:  // ==== Flag Archer ================================================================
	        	img_bullet = createImage(R.drawable.bullet_toothpaste_archer);
	        	temp = Db.levelOfSolider[2][3];
	        	attribute = 2;
	            width = 123;
	            widthAtt = 150;
	            widthDead = 250;
	            height = 153;
	            heightAtt = 148;
	            heightDead = 161;
	            hp			= Db.hpOfSoldier[2][3][temp - 1];
	            hp_maximum	= hp;
	        	att			= Db.attackOfSoldier[2][3][temp - 1];
	            att_initial = att;
	            speed 		= Db.speedOfSoldier[2][3];
	            footYpos = 12;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = 5;
	            yposFix_att = -2;
	            xposFix_dead = 10;
	            yposFix_dead = 0;
	            setDCR(50, 0, 40, 135);
	            // Flag Archer has the widest attack box in this switch: 320 pixels starting at
	            // xpos + 75.
	            setACR(75, 10, 320, 135);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;

	        // There is no case 13. Kind 14 reads second index 4 and uses the same footYpos, draw
	        // offsets and boxes as kind 2, with its own frame sizes.
	        case 14:  // ==== sumo wrestler ===========================================================
	        	temp = Db.levelOfSolider[1][4];
	        	attribute = 3;
	            width = 167;
	            widthAtt = 168;
	            widthDead = 198;
	            height = 88;
	            heightAtt = 149;
	            heightDead = 102;
	            hp			= Db.hpOfSoldier[1][4][temp - 1];
	            hp_maximum	= hp;
	        	att			= Db.attackOfSoldier[1][4][temp - 1];
	            att_initial = att;
	            speed 		= Db.speedOfSoldier[1][4];
	            footYpos = 10;
	            xpos = -20 - width;
	            ypos = Db.floorYpos + randomY - height + footYpos;
	            xposFix_att = 0;
	            yposFix_att = -37;
	            xposFix_dead = 8;
	            yposFix_dead = -61;
	            setDCR(60, 0, 50, 80);
	            setACR(115, -20, 77, 130);
	            setPosition(xpos, ypos);
	            setWalkAction();
	            break;
	    }
	    
	    // footYpos is overwritten with the lane's ground line, so getFootYpos returns that y
	    // rather than the per-kind offset used above. For example, a floor at 400 with randomY 10
	    // gives 410.
	    footYpos = Db.floorYpos + randomY;
	    // used marks the unit as in play; init, called from close, sets it back to false.
	    used = true;
	}
	
	// ========================================== [ gameplay ]  ========================================== //
	
	public void gameplay(Soldier[] soldier, int index, Enemy[] enemy) {
	    // Runs one logic tick. Throwers keep the enemy array here because the bullet check in draw
	    // reads it; emy stays null until this runs, so for them gameplay must be called before
	    // draw.
	    if(attribute == 2)
	    	emy = enemy;
		// Only a walking unit moves. While attacking it stands still, and while dead it runs the
		// timer below.
		if(state_walk)
		{
			switch (kind) {
				// The priest walks, but it stops behind the ally in front, raises the attack of
				// allies near it and heals them on a 25-tick timer.
				case 11:
					
					int temp = soldier.length;
					for (int i = 0; i < temp; i++) {
						// Skips its own slot, empty slots, unused units and other priests, so
						// priests never buff or heal one another.
						if(i != index && soldier[i] != null && soldier[i].kind != 11 && soldier[i].used) {
							// state_stop is rewritten for each qualifying ally, so the last one in
							// array order decides. The priest walks only if that ally's x is at or
							// beyond the priest's front edge, xpos + width.
							if(soldier[i].getX() >= xpos + width)
								state_stop = false;
							else
								state_stop = true;
							
							// An ally is in range when its x lies from 120 pixels behind to 180
							// pixels ahead of the priest's xpos. With xpos 100 that is x from -20
							// to 280.
							if(soldier[i].getX() >= xpos - 120 && soldier[i].getX() <= xpos + 180)
							{
								// setAttack lifts the ally's att once to 5 above its base. Allies
								// out of range get their base att back in the else branch.
								soldier[i].setAttack();
								// The heal fires when the timer is a multiple of 25. The timer is
								// reset to 0 inside the loop, so every later in-range ally in the
								// same tick also passes the test and is healed.
								if(counter_timer % 25 == 0) {
									counter_timer = 0;
									// The heal amount is the priest's own att. setHp adds it and
									// caps the result at the ally's hp_maximum.
									soldier[i].setHp(att);
									// The ability list goes into the attack slot and clears
									// state_walk, so the priest stops moving until draw plays the
									// list out and reloads the walk list.
									setAbilityAction();
								}
							}
							else
								soldier[i].att = soldier[i].att_initial;
						}
					}
					// The timer advances once per walking tick, after the loop, whether or not any
					// ally was in range.
					counter_timer++;
					if(!state_stop)
						setPosition(xpos + speed, ypos);
					break;
		
				default:
					// Every other kind walks speed pixels to the right on each tick.
					setPosition(xpos + speed, ypos);
					break;
			}
			
		}
		else if (state_dead) {
			// Once dead, the unit raises close after 20 ticks and the counter restarts from 0;
			// isClose exposes the flag.
			counter_dead++;
			if (counter_dead == 20) {
				counter_dead = 0;
				close = true;
			}
		} 
	}

	// ========================================== [ draw ]  ========================================== //
	
	@Override
	public void draw(Canvas canvas) {
	    
		// Draws one frame from the strip that the state flags select. The source x is the list
		// entry times the strip's frame width, so entry 3 of a 130-wide walk strip starts at x
		// 390. Indexes advance only while Db.switchState is not Db.switch_showMenu, so the same
		// frame repeats otherwise.
		switch(kind) {
		
				case 1:  // 4knight
					if (state_walk) {
						// The walk index goes back to 0 after the last entry, before the frame is
						// drawn, so the walk loops for as long as the unit walks.
						if (index_walk == seq_walk.length)
							index_walk = 0;
						if (seq_walk != null && null != img_soldierWalk)
							drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0, width, height,
								Db.xposFix);

						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
					} else if (state_att) {
						// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							// When the attack list has played out, the unit returns to walking.
							// The same call still draws attack frame seq_att[0] once more, and the
							// walk strip takes over on the next call.
							state_att = false;
							state_walk = true;
							index_att = 0;
							// setWalkAction reloads the walk list, which resets index_walk and
							// sets the walk flag again.
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
						
					} else if (state_dead) {
						// ---------- animate draw --------------------
						if (seq_dead != null && null != img_soldierDead)
							drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);
						// ---------- sequench update --------------------
						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							// The dead index stops at the last entry, so the final death frame
							// stays on screen until the unit is closed.
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
					
				// Kinds 2, 3, 4, 7, 8, 10 and 14 follow the same walk, attack and dead steps as
				// kind 1; only their strips, sizes and offsets differ.
				case 2:  // bow
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
						
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0, width, height,
								Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;	
					} else if (state_att) {
						// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							state_att = false;
							state_walk = true;
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
						
					} else if (state_dead) {
						if (seq_dead != null && null != img_soldierDead)
							AMTool.drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);

						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
					
				case 3:  // 3Tank
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
				
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0, width, height,
								Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
						
					} else if (state_att) {
						// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							state_att = false;
							state_walk = true;
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
						
					} else if (state_dead) {
						if (seq_dead != null && null != img_soldierDead)
							AMTool.drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);

						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
					
				case 4:  // 4knight
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
				
						
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							AMTool.drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0,
								width, height, Db.xposFix);
						
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
						
					} else if (state_att) {
						// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							state_att = false;
							state_walk = true;
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
						
					} else if (state_dead) {
						if (seq_dead != null && null != img_soldierDead)
							AMTool.drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);
				
						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
					
				// The bomb has no attack branch. collidesHandle moves it straight from walking to
				// its death list when it explodes.
				case 5:  // Bomb
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
				
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0, width, height,
								Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
					} else if (state_dead) {
						// ---------- animate draw --------------------
						if (seq_dead != null && null != img_soldierDead)
							drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);
						// ---------- sequench update --------------------
						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
				
				case 6:  // Thrower
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length) {
							index_walk = 0;
						}
				
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							AMTool.drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0,
									width, height, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
					} else if (state_att) {
				
						// On the first attack frame the bullet starts 110 pixels right of xpos.
						if (index_att == 0)
							xPosOfBullet = xpos + 110;

						// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							// Kind 6 relies on setWalkAction alone to clear state_att and set
							// state_walk when its attack list ends.
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
						
						// The bullet shows for attack indexes 8 to 11 and steps 40 pixels before
						// each draw, so it appears at xpos + 150, 190, 230 and 270. Once
						// collidesBullet reports a live enemy at or behind the bullet's front, the
						// bullet is no longer drawn. Damage itself is dealt in collidesHandle.
						if (!collidesBullet(emy) && (index_att > 7 && index_att < 11 + 1)) {
							if (Db.switchState != Db.switch_showMenu)
								xPosOfBullet += 40;
							drawImage(canvas, img_bullet, xPosOfBullet, ypos + yposFixBullet, Db.xposFix);
						}
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
					} else if (state_dead) {
						if (seq_dead != null && null != img_soldierDead)
							drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);
				
						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
					
				case 7: // bride
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
				
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0, width, height,
								Db.xposFix);
						
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
					} else if (state_att) {
						// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							state_att = false;
							state_walk = true;
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
					} else if (state_dead) {
						// ---------- animate draw --------------------
						if (seq_dead != null && null != img_soldierDead)
							drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);
						// ---------- sequench update --------------------
						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
					
				case 8:  // Sumo wrestler
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
						
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							AMTool.drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0,
									width, height, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
					} else if (state_att) {
						// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							state_att = false;
							state_walk = true;
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);	
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
					} else if (state_dead) {
						// ---------- animate draw --------------------
						if (seq_dead != null && null != img_soldierDead)
							AMTool.drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);
						// ---------- sequench update --------------------
						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
				
				case 9:  // Thrower
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
				
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0, width, height,
								Db.xposFix);
														
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
					} else if (state_att) {
						
						// As with kind 6, the bullet starts 110 pixels right of xpos on the first
						// attack frame.
						if (index_att == 0)
							xPosOfBullet = xpos + 110;

						// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							state_att = false;
							state_walk = true;
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
						
						// Kind 9 advances index_att before this test, so indexes 11 to 14 here
						// match list positions 10 to 13. The bullet again appears four times, from
						// xpos + 150 to xpos + 270.
						if (!collidesBullet(emy) && (index_att > 10 && index_att < 12 + 3)) {
							if (Db.switchState != Db.switch_showMenu)
								xPosOfBullet += 40;
							drawImage(canvas, img_bullet, xPosOfBullet, ypos + yposFixBullet, Db.xposFix);
						}
					} else if (state_dead) {
						// ---------- animate draw --------------------
						if (seq_dead != null && null != img_soldierDead)
							drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);
						// ---------- sequench update --------------------
						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
					
				case 10:  // knight
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
					
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0, width, height,
								Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
					} else if (state_att) {
							// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							state_att = false;
							state_walk = true;
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
					} else if (state_dead) {
						// ---------- animate draw --------------------
						if (seq_dead != null && null != img_soldierDead)
							drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);
						// ---------- sequench update --------------------
						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
					
				// For the priest this branch plays the ability list loaded in gameplay, and at its
				// end setWalkAction brings back walking, so gameplay moves the priest again.
				case 11:  // PRIEST
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
				
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0, width, height,
								Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
					} else if (state_att) {
						// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
					} else if (state_dead) {
						// ---------- animate draw --------------------
						if (seq_dead != null && null != img_soldierDead)
							drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);
						// ---------- sequench update --------------------
						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
					
				case 12:  // Flag Archer
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
				
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							AMTool.drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0,
								width, height, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
					} else if (state_att) {
						// Kind 12's bullet starts 150 pixels right of xpos. Because of the
						// else-if, the end-of-list check is skipped on frame 0.
						if (index_att == 0) {
							xPosOfBullet = xpos + 150;
						} else if (index_att == seq_att.length) {
							state_att = false;
							state_walk = true;
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
				
						// Indexes 11 to 15 give five steps, drawing the bullet from xpos + 190 to
						// xpos + 350 at a fixed 65 pixels below ypos.
						if (!collidesBullet(emy) && (index_att > 10 && index_att <= 12 + 3)) {
							if (Db.switchState != Db.switch_showMenu)
								xPosOfBullet += 40;
							drawImage(canvas, img_bullet, xPosOfBullet, ypos + 65, Db.xposFix);
						}
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
					} else if (state_dead) {
						// Kind 12 draws its death frames at (xpos, ypos) with no offset.
						if (seq_dead != null && null != img_soldierDead)
							drawClipImage(canvas, img_soldierDead, xpos, ypos, seq_dead[index_dead] * widthDead, 0, widthDead,
								heightDead, Db.xposFix);

						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++; 
						}
					}
					break;
				
				case 14:  // sumo wrestler
					if (state_walk) {
					// ---------- animate check --------------------
						if (index_walk == seq_walk.length)
							index_walk = 0;
				
						// ---------- animate draw --------------------
						if (seq_walk != null && null != img_soldierWalk)
							drawClipImage(canvas, img_soldierWalk, xpos, ypos, seq_walk[index_walk] * width, 0, width, height,
								Db.xposFix);
						
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
						
					} else if (state_att) {
						// ---------- animate check --------------------
						if (index_att == seq_att.length) {
							state_att = false;
							state_walk = true;
							index_att = 0;
							setWalkAction();
						}
						// ---------- animate draw --------------------
						if (seq_att != null && null != img_soldierAttack)
							drawClipImage(canvas, img_soldierAttack, xpos + xposFix_att, ypos + yposFix_att,
									seq_att[index_att] * widthAtt, 0, widthAtt, heightAtt, Db.xposFix);
						// ---------- sequench update --------------------
						if (Db.switchState != Db.switch_showMenu)
							index_att++;
					} else if (state_dead) {
						// ---------- animate draw --------------------
						if (seq_dead != null && null != img_soldierDead)
							drawClipImage(canvas, img_soldierDead, xpos + xposFix_dead, ypos + yposFix_dead,
									seq_dead[index_dead] * widthDead, 0, widthDead, heightDead, Db.xposFix);
						// ---------- sequench update --------------------
						if (seq_dead != null && index_dead < seq_dead.length - 1) {
							if (Db.switchState != Db.switch_showMenu)
								index_dead++;
						}
					}
					break;
				
				// Kinds without a case, such as 13, draw nothing.
				default:
					break;
		}
	}

	// ========================================== [ collision check api ]  ========================================== //
	
	private boolean collidesBullet(Enemy[] obj)
	{
		// Reports whether the bullet's right edge, xPosOfBullet plus the bullet width, has reached
		// the start of the defence box of any used enemy that is not dead and not in its ability
		// state. The loop stops at the first match, and an empty array gives false.
		boolean isCollideBullet = false;
		
		// obj is read without a null check; draw passes the enemy array that gameplay stored.
		int temp = obj.length;
		for(int e = 0; e < temp; e++) {
			if(obj[e].used && !obj[e].state_dead && !obj[e].state_ability) {
				if(xPosOfBullet + img_bullet.getWidth() >= obj[e].getX() + obj[e].DCRx)
				{
					isCollideBullet = true;
					break;
				}
			}
		}
		
		return isCollideBullet;
	}
	
	/**
	 * Decides whether an enemy is within reach. The bomb tests only the enemy's x against bands
	 * explosionRange wide on each side of its body. At xpos 100 with width 143 the bands are (30,
	 * 100] and [243, 313), so an enemy whose x lies strictly inside the body does not set it off.
	 */
	public boolean collidesCutImg(Enemy obj) {
		boolean result = false;
		if (kind == 5) {
			if ((obj.getX() > ((xpos - explosionRange)) && (obj.getX() <= xpos))
					|| (obj.getX() >= ((xpos + width)) && (obj.getX() < xpos + width
							+ explosionRange)))
				result = true;
		}
		else
		{
			// Other kinds test whether their attack box overlaps the enemy's defence box. The
			// comparisons are strict, so boxes that only touch along an edge do not count.
			if(  (obj.getX() + obj.DCRx < xpos + ACRx + ACRw)
			   &&(obj.getY() + obj.DCRy < ypos + ACRy + ACRh)
			   &&(obj.getX() + obj.DCRx + obj.DCRw > xpos + ACRx)
			   &&(obj.getY() + obj.DCRy + obj.DCRh > ypos + ACRy)
			   )
				result = true;
		}

		return result;
	}
	
	/**
	 * The same box overlap test, run against the castle's defence box.
	 */
	public boolean collidesCutImg(CastleOfEnemy obj)
	{
		return  ((obj.getX() + obj.DCRx < xpos + ACRx + ACRw) &&
				(obj.getY() + obj.DCRy < ypos + ACRy + ACRh) &&
				(obj.getX() + obj.DCRx + obj.DCRw > xpos + ACRx) &&
				(obj.getY() + obj.DCRy + obj.DCRh > ypos + ACRy));
	}

	/**
	 * Handles one round of contact. The first enemy in array order that is used, inside reach,
	 * alive and not in its ability state is hit. The castle can only be hit on the last slot, when
	 * no enemy has been hit. Each hit reloads the attack list from frame 0, or the death list for
	 * the bomb.
	 */
	public void collidesHandle(Enemy[] enemy, CastleOfEnemy castle) {
		int temp = enemy.length;
		// A unit whose x has passed the castle's x while the castle is not broken enters its death
		// list. setSeq leaves index_dead alone, so repeated calls here do not restart the death
		// animation.
		if (xpos > (int) castle.getX() && !castle.stool_broken)
		{
			setDeadAction();
		}
		for (int e = 0; e < temp; e++) {
			// collidesCutImg runs before the dead and ability checks, so the box test is made for
			// every used enemy.
			if (enemy[e].used && collidesCutImg(enemy[e]) && !enemy[e].state_dead && !enemy[e].state_ability) {
				if (kind == 5) {
					// The bomb dies on contact and damages every live enemy, out of its ability
					// state, whose x lies within damageRange on either side of its body. For
					// example, width 143 at xpos 100 covers (-100, 100] and [243, 443).
					setDeadAction();
					// The loop reuses temp, so it covers the whole array, including the enemy that
					// set the bomb off.
					for (int i = 0; i < temp; i++) {
						if (enemy[i].used && !enemy[i].state_dead && !enemy[i].state_ability) {
							if ((enemy[i].getX() > (xpos - damageRange) && enemy[i].getX() <= xpos)
									|| (enemy[i].getX() >= (xpos + width) 
										&& enemy[i].getX() < (xpos + width + damageRange)))
								enemy[i].decreaseHp(att);

							// This hp check runs for every live enemy, damaged this time or not.
							// Any such enemy at 0 hp or less is counted in Db.kill and sent to its
							// death list.
							if (enemy[i].getHp() <= 0) {
								Db.kill++;
								enemy[i].setDeadAction();
							}
						}
					}
					// break ends the outer loop, so the bomb explodes at most once per call.
					break;
				} 
				else if (kind == 9) {
					// Kind 9 damages and slows the enemy.
					setAttackAction();
					// Kind 9 always deals its full att, whatever the enemy's attribute.
					enemy[e].decreaseHp(att);
					enemy[e].setSlowMotion(true);
					if (enemy[e].getHp() <= 0) {
						Db.kill++;
						enemy[e].setDeadAction();
					}
					break;
				} 
				else {
					// Other kinds load their attack list and hit only this one enemy.
					setAttackAction();
					
					// Attribute 2 units deal half damage to enemies with attribute 1, rounded down
					// by integer division: att 15 does 7.
					if (attribute == 2 && enemy[e].attribute == 1)
						enemy[e].decreaseHp(att/2);
					else
						enemy[e].decreaseHp(att);

					// An enemy that drops to 0 hp or less is counted in Db.kill and sent to its
					// death list.
					if (enemy[e].getHp() <= 0) {
						Db.kill++;
						enemy[e].setDeadAction();
					}
					// break stops at the first enemy hit, so one call damages at most one enemy.
					break;
				}
			} else if (e == temp - 1 && !castle.stool_broken && collidesCutImg(castle)
					&& (attribute != 4)) {
				// This branch runs only on the last slot when that slot was not a hit, so the
				// castle is attacked only when no enemy is in reach. With an empty enemy array the
				// loop never runs and the castle is not hit. Attribute 4 units never hit it.
				setAttackAction();
				castle.decreaseHp(att);
				if (castle.getHp() <= 0) {
					// Breaking the castle also sets Db.isWin.
					castle.castlebroken();
					Db.isWin = true;
				}
				break;
			}
		}
	}
	
	// ========================================== [ getter/setter api ]  ========================================== //
	

	   public void decreaseHp(int attack)
	   {
	       // There is no lower bound, so hp can go negative.
	       this.hp -= attack;
	   }
	
	/**
	 * After setSolider this is the lane's ground line.
	 */
	public int getFootYpos() {
		return footYpos;
	}

	public int getHp() {
		return this.hp;
	}

	/**
	 * Returns the int xpos widened to float, as the overridden signature requires.
	 */
	@Override
	public float getX() {
		return xpos;
	}

	@Override
	public float getY() {
		return ypos;
	}

	/**
	 * Becomes true once a dead unit has spent 20 gameplay ticks; close() resets it.
	 */
	public boolean isClose() {
		return close;
	}

	public boolean isInvincible() {
		return this.state_invincible;
	}
	
	public void setInvincible(boolean invincible)
	{
		state_invincible = invincible;
	}

	/**
	 * The priest's buff adds 5 only while att is below att_initial + 5, so it applies once. A base
	 * of 20 becomes 25 and stays there on later calls until gameplay restores att_initial.
	 */
	private void setAttack() {
		if(att < att_initial +5)
			att += 5;
	}
	   
	/**
	 * The attack box that both collidesCutImg overloads read.
	 */
	private void setACR(int x, int y, int w, int h)
	{
	    this.ACRx = x;
	    this.ACRy = y;
	    this.ACRw = w;
	    this.ACRh = h;
	}
	   
	private void setDCR(int x, int y, int w, int h)
	{
	    this.DCRx = x;
	    this.DCRy = y;
	    this.DCRw = w;
	    this.DCRh = h;
	}
	   
	/**
	 * Adds to hp rather than setting it, capped at hp_maximum: hp 90 of 100 plus 25 becomes 100. A
	 * negative argument lowers hp with no floor.
	 */
	public void setHp(int addToHp) {
		hp += addToHp;
		if (hp > hp_maximum)
			hp = hp_maximum;
	}

	/**
	 * gameplay also calls this on each walking tick to move the unit.
	 */
	public void setPosition(int x, int y) {
		this.xpos = x;
		this.ypos = y;
	}
	
	// ========================================== [ action ]  ========================================== //
	
	public void setWalkAction() {

		// Builds the walk frame list for this kind and hands it to setSeq as list 1. Lists such as
		// 0 to 7 and then 6 down to 1 play the strip forward and back without repeating the end
		// frames, giving a 14-step loop. A kind with no case keeps its current list and flags.
		switch (kind) {

		    case 1: // knight
		        int[] temp_walk1 = new int[14];
		 
		        temp_walk1[0] = 0;
		        temp_walk1[1] = 1;
		        temp_walk1[2] = 2;
		        temp_walk1[3] = 3;
		        temp_walk1[4] = 4;
		        temp_walk1[5] = 5;
		        temp_walk1[6] = 6;
		        temp_walk1[7] = 7;
		        temp_walk1[8] = 6;
		        temp_walk1[9] = 5;
		        temp_walk1[10] = 4;
		        temp_walk1[11] = 3;
		        temp_walk1[12] = 2;
		        temp_walk1[13] = 1;
		        // setSeq copies the entries, so the local array is not kept.
		        setSeq(1, temp_walk1);
		        temp_walk1 = null;
		        break;

		    case 2:  // Bow
		        int[] temp_walk2 = new int[10];
		        temp_walk2[0] = 0;
		        temp_walk2[1] = 1;
		        temp_walk2[2] = 2;
		        temp_walk2[3] = 3;
		        temp_walk2[4] = 4;
		        temp_walk2[5] = 5;
		        temp_walk2[6] = 4;
		        temp_walk2[7] = 3;
		        temp_walk2[8] = 2;
		        temp_walk2[9] = 1;
		        setSeq(1, temp_walk2);
		        temp_walk2 = null;
		        break;

		    case 3:  // 3Tank
		        // The tank loops its ten frames straight through, 0 to 9, then starts again at 0.
		        int[] temp_walk3 = new int[10];
		        temp_walk3[0] = 0;
		        temp_walk3[1] = 1;
		        temp_walk3[2] = 2;
		        temp_walk3[3] = 3;
		        temp_walk3[4] = 4;
		        temp_walk3[5] = 5;
		        temp_walk3[6] = 6;
		        temp_walk3[7] = 7;
		        temp_walk3[8] = 8;
		        temp_walk3[9] = 9;
		        setSeq(1, temp_walk3);
		        temp_walk3 = null;
		        break;

		    case 4:  // knight
		        int[] temp_walk4 = new int[14];
		        temp_walk4[0] = 0;
		        temp_walk4[1] = 1;
		        temp_walk4[2] = 2;
		        temp_walk4[3] = 3;
		        temp_walk4[4] = 4;
		        temp_walk4[5] = 5;
		        temp_walk4[6] = 6;
		        temp_walk4[7] = 7;
		        temp_walk4[8] = 6;
		        temp_walk4[9] = 5;
		        temp_walk4[10] = 4;
		        temp_walk4[11] = 3;
		        temp_walk4[12] = 2;
		        temp_walk4[13] = 1;
		        setSeq(1, temp_walk4);
		        temp_walk4 = null;
		        break;

		    case 5:  // Bomb
		        int[] temp_walk5 = new int[10];
		        temp_walk5[0] = 0;
		        temp_walk5[1] = 1;
		        temp_walk5[2] = 2;
		        temp_walk5[3] = 3;
		        temp_walk5[4] = 4;
		        temp_walk5[5] = 5;
		        temp_walk5[6] = 4;
		        temp_walk5[7] = 3;
		        temp_walk5[8] = 2;
		        temp_walk5[9] = 1;
		        setSeq(1, temp_walk5);
		        temp_walk5 = null;
		        break;

		    case 6:  // Thrower
		        // The throwers, kinds 6, 9 and 12, loop frames 0 to 6 forward only.
		        int[] temp_walk6 = new int[7];
		        temp_walk6[0] = 0;
		        temp_walk6[1] = 1;
		        temp_walk6[2] = 2;
		        temp_walk6[3] = 3;
		        temp_walk6[4] = 4;
		        temp_walk6[5] = 5;
		        temp_walk6[6] = 6;
		        setSeq(1, temp_walk6);
		        temp_walk6 = null;
		        break;

		    case 7:  // bride
		        int[] temp_walk7 = new int[14];
		        temp_walk7[0] = 0;
		        temp_walk7[1] = 1;
		        temp_walk7[2] = 2;
		        temp_walk7[3] = 3;
		        temp_walk7[4] = 4;
		        temp_walk7[5] = 5;
		        temp_walk7[6] = 6;
		        temp_walk7[7] = 7;
		        temp_walk7[8] = 6;
		        temp_walk7[9] = 5;
		        temp_walk7[10] = 4;
		        temp_walk7[11] = 3;
		        temp_walk7[12] = 2;
		        temp_walk7[13] = 1;
		        setSeq(1, temp_walk7);
		        temp_walk7 = null;
		        break;

		    case 8:  // Sumo wrestler
		        int[] temp_walk8 = new int[10];
		        temp_walk8[0] = 0;
		        temp_walk8[1] = 1;
		        temp_walk8[2] = 2;
		        temp_walk8[3] = 3;
		        temp_walk8[4] = 4;
		        temp_walk8[5] = 5;
		        temp_walk8[6] = 4;
		        temp_walk8[7] = 3;
		        temp_walk8[8] = 2;
		        temp_walk8[9] = 1;
		        setSeq(1, temp_walk8);
		        temp_walk8 = null;
		        break;

		    case 9:  // Thrower
		        int[] temp_walk9 = new int[7];
		        temp_walk9[0] = 0;
		        temp_walk9[1] = 1;
		        temp_walk9[2] = 2;
		        temp_walk9[3] = 3;
		        temp_walk9[4] = 4;
		        temp_walk9[5] = 5;
		        temp_walk9[6] = 6;
		        setSeq(1, temp_walk9);
		        temp_walk9 = null;
		        break;

		    case 10:  // knight
		        // Kind 10 loops eight frames forward only.
		        int[] temp_walk10 = new int[8];
		        temp_walk10[0] = 0;
		        temp_walk10[1] = 1;
		        temp_walk10[2] = 2;
		        temp_walk10[3] = 3;
		        temp_walk10[4] = 4;
		        temp_walk10[5] = 5;
		        temp_walk10[6] = 6;
		        temp_walk10[7] = 7;
		        setSeq(1, temp_walk10);
		        temp_walk10 = null;
		        break;

		    case 11:  // PRIEST
		        int[] temp_walk11 = new int[10];
		        temp_walk11[0] = 0;
		        temp_walk11[1] = 1;
		        temp_walk11[2] = 2;
		        temp_walk11[3] = 3;
		        temp_walk11[4] = 4;
		        temp_walk11[5] = 5;
		        temp_walk11[6] = 4;
		        temp_walk11[7] = 3;
		        temp_walk11[8] = 2;
		        temp_walk11[9] = 1;
		        setSeq(1, temp_walk11);
		        temp_walk11 = null;
		        break;

		    case 12:  // Flag Archer
		        int[] temp_walk12 = new int[7];
		        temp_walk12[0] = 0;
		        temp_walk12[1] = 1;
		        temp_walk12[2] = 2;
		        temp_walk12[3] = 3;
		        temp_walk12[4] = 4;
		        temp_walk12[5] = 5;
		        temp_walk12[6] = 6;
		        setSeq(1, temp_walk12);
		        temp_walk12 = null;
		        break;

		    case 14:  // sumo wrestler
		        int[] temp_walk14 = new int[10];
		        temp_walk14[0] = 0;
		        temp_walk14[1] = 1;
		        temp_walk14[2] = 2;
		        temp_walk14[3] = 3;
		        temp_walk14[4] = 4;
		        temp_walk14[5] = 5;
		        temp_walk14[6] = 4;
		        temp_walk14[7] = 3;
		        temp_walk14[8] = 2;
		        temp_walk14[9] = 1;
		        setSeq(1, temp_walk14);
		        temp_walk14 = null;
		        break;

		}
	}
	
	// ==== attack action ===============================================================

	public void setAttackAction() {
	    
		// Loads the attack frame list as list 2. setSeq resets index_att and swaps state_walk for
		// state_att, so calling this mid-attack restarts the animation. Entries left unassigned
		// keep Java's default of 0 and show frame 0 of the attack strip. Kinds 5 and 11 have no
		// case and are left unchanged.
		switch (kind) {
		
			case 1: // knight
				// 18 steps: the ten frames set below, then eight steps of frame 0.
				int[] temp_att = new int[18];
				temp_att[0] = 1;
				temp_att[1] = 2;
				temp_att[2] = 3;
				temp_att[3] = 4;
				temp_att[4] = 5;
				temp_att[5] = 6;
				temp_att[6] = 7;
				temp_att[7] = 4;
				temp_att[8] = 8;
				temp_att[9] = 1;
		
				setSeq(2, temp_att);
				temp_att = null;
				break;
		
			case 2:  // Bow
				// 13 steps: frames 1 to 8, then five steps of frame 0.
				int[] temp2_att = new int[13];
				temp2_att[0] = 1;
				temp2_att[1] = 2;
				temp2_att[2] = 3;
				temp2_att[3] = 4;
				temp2_att[4] = 5;
				temp2_att[5] = 6;
				temp2_att[6] = 7;
				temp2_att[7] = 8;
	
				setSeq(2, temp2_att);
				temp2_att = null;
				break;
	
			case 3:  // Tank
				// 15 steps that hold frame 5 for three steps, then ease back to frame 1 for the
				// last three.
				int[] temp3_att = new int[15];
				temp3_att[0] = 0;
				temp3_att[1] = 1;
				temp3_att[2] = 2;
				temp3_att[3] = 3;
				temp3_att[4] = 4;
				temp3_att[5] = 5;
				temp3_att[6] = 5;
				temp3_att[7] = 5;
				temp3_att[8] = 4;
				temp3_att[9] = 3;
				temp3_att[10] = 3;
				temp3_att[11] = 2;
				temp3_att[12] = 1;
				temp3_att[13] = 1;
				temp3_att[14] = 1;
	
				setSeq(2, temp3_att);
				temp3_att = null;
				break;
	
			case 4:  // knight
				int[] temp4_att = new int[17];
				temp4_att[0] = 0;
				temp4_att[1] = 1;
				temp4_att[2] = 2;
				temp4_att[3] = 3;
				temp4_att[4] = 4;
				temp4_att[5] = 5;
				temp4_att[6] = 6;
				temp4_att[7] = 7;
				temp4_att[8] = 8;
				temp4_att[9] = 9;
				temp4_att[10] = 9;
				temp4_att[11] = 9;
				temp4_att[12] = 10;
				temp4_att[13] = 11;
				temp4_att[14] = 12;
				temp4_att[15] = 12;
				temp4_att[16] = 12;
		
				setSeq(2, temp4_att);
				temp4_att = null;
				break;
			 
			case 6:  // Thrower
				// 14 steps that hold frame 8 at indexes 8 to 10, overlapping the indexes 8 to 11
				// where draw shows kind 6's bullet.
				int[] temp6_att = new int[14];
				temp6_att[0] = 0;
				temp6_att[1] = 1;
				temp6_att[2] = 2;
				temp6_att[3] = 3;
				temp6_att[4] = 4;
				temp6_att[5] = 5;
				temp6_att[6] = 6;
				temp6_att[7] = 7;
				temp6_att[8] = 8;
				temp6_att[9] = 8;
				temp6_att[10] = 8;
				temp6_att[11] = 9;
				temp6_att[12] = 10;
				temp6_att[13] = 11;
	
				setSeq(2, temp6_att);
				temp6_att = null;
				break;
			
			case 7:  // bride
				// 17 steps: frames 1 to 8, back to 1, then eight steps of frame 0.
				int[] temp7_att = new int[17];
				temp7_att[0] = 1;
				temp7_att[1] = 2;
				temp7_att[2] = 3;
				temp7_att[3] = 4;
				temp7_att[4] = 5;
				temp7_att[5] = 6;
				temp7_att[6] = 7;
				temp7_att[7] = 8;
				temp7_att[8] = 1;
	
				setSeq(2, temp7_att);
				temp7_att = null;
				break;
	
			case 8:  // sumo wrestler
				// Indexes 0 to 2 and 12 are never assigned, so the list opens with three steps of
				// frame 0 and ends on one.
				int[] temp8_att = new int[13];
				temp8_att[3] = 3;
				temp8_att[4] = 5;
				temp8_att[5] = 5;
				temp8_att[6] = 6;
				temp8_att[7] = 7;
				temp8_att[8] = 8;
				temp8_att[9] = 3;
				temp8_att[10] = 2;
				temp8_att[11] = 1;
		
				setSeq(2, temp8_att);
				temp8_att = null;
				break;
	
			case 9:  // Thrower
				// Opens with two steps of frame 0. Its 16 steps cover the list positions 10 to 13
				// where draw shows kind 9's bullet.
				int[] temp9_att = new int[16];
				temp9_att[2] = 1;
				temp9_att[3] = 2;
				temp9_att[4] = 3;
				temp9_att[5] = 4;
				temp9_att[6] = 5;
				temp9_att[7] = 6;
				temp9_att[8] = 7;
				temp9_att[9] = 8;
				temp9_att[10] = 9;
				temp9_att[11] = 9;
				temp9_att[12] = 10;
				temp9_att[13] = 11;
				temp9_att[14] = 12;
				temp9_att[15] = 12;
	
				setSeq(2, temp9_att);
				temp9_att = null;
				break;
	
			case 10:  // knight
				// Index 0 and indexes 13 to 16 stay 0, so five of the 17 steps show frame 0.
				int[] temp10_att = new int[17];
				temp10_att[1] = 1;
				temp10_att[2] = 2;
				temp10_att[3] = 3;
				temp10_att[4] = 4;
				temp10_att[5] = 5;
				temp10_att[6] = 6;
				temp10_att[7] = 6;
				temp10_att[8] = 6;
				temp10_att[9] = 7;
				temp10_att[10] = 8;
				temp10_att[11] = 9;
				temp10_att[12] = 10;
	
				setSeq(2, temp10_att);
				temp10_att = null;
				break;
	
			case 12:  // Flag Archer
				// 16 steps with index 0 at frame 0. The bullet window, indexes 11 to 15, falls on
				// frames 8, 8, 9, 10 and 11.
				int[] temp12_att = new int[16];
				temp12_att[1] = 1;
				temp12_att[2] = 2;
				temp12_att[3] = 3;
				temp12_att[4] = 4;
				temp12_att[5] = 5;
				temp12_att[6] = 6;
				temp12_att[7] = 6;
				temp12_att[8] = 7;
				temp12_att[9] = 7;
				temp12_att[10] = 7;
				temp12_att[11] = 8;
				temp12_att[12] = 8;
				temp12_att[13] = 9;
				temp12_att[14] = 10;
				temp12_att[15] = 11;
		
				setSeq(2, temp12_att);
				temp12_att = null;
				break;
				
			case 14:  // sumo wrestler
				// 14 steps with index 0 left at frame 0 and frame 7 held for three steps.
				int[] temp14_att = new int[14];
				temp14_att[1] = 1;
				temp14_att[2] = 2;
				temp14_att[3] = 3;
				temp14_att[4] = 4;
				temp14_att[5] = 5;
				temp14_att[6] = 5;
				temp14_att[7] = 6;
				temp14_att[8] = 7;
				temp14_att[9] = 7;
				temp14_att[10] = 7;
				temp14_att[11] = 8;
				temp14_att[12] = 8;
				temp14_att[13] = 9;
	
				setSeq(2, temp14_att);
				break;
			}
	}
	
	// ==== dead action ===============================================================
	
	public void setDeadAction() {
		// Loads the death frame list as list 3. setSeq sets state_dead and clears the walk and
		// attack flags, but it does not reset index_dead: the first death starts from the 0 set by
		// init, and a repeated call keeps the current frame. draw holds the last entry once it is
		// reached.
		switch (kind) {

			case 1: // knight
				int[] temp_dead = new int[10];
				temp_dead[0] = 0;
				temp_dead[1] = 1;
				temp_dead[2] = 2;
				temp_dead[3] = 3;
				temp_dead[4] = 4;
				temp_dead[5] = 5;
				temp_dead[6] = 6;
				temp_dead[7] = 7;
				temp_dead[8] = 8;
				temp_dead[9] = 9;
		
				setSeq(3, temp_dead);
				temp_dead = null;
				break;
		
			case 2:  // Bow
				// The bow's 11 steps skip frames 3, 6, 8, 10 and 12 of its strip.
				int[] temp2_dead = new int[11];
				temp2_dead[0] = 0;
				temp2_dead[1] = 1;
				temp2_dead[2] = 2;
				temp2_dead[3] = 4;
				temp2_dead[4] = 5;
				temp2_dead[5] = 7;
				temp2_dead[6] = 9;
				temp2_dead[7] = 11;
				temp2_dead[8] = 13;
				temp2_dead[9] = 14;
				temp2_dead[10] = 15;
		
				setSeq(3, temp2_dead);
				temp2_dead = null;
				break;
		
			case 3:  // 3Tank
				// Indexes 0 to 2 stay 0, so the tank shows frame 0 for three steps, then frames 1
				// to 8, and ends held on 8.
				int[] temp3_dead = new int[13];
				temp3_dead[3] = 1;
				temp3_dead[4] = 2;
				temp3_dead[5] = 3;
				temp3_dead[6] = 4;
				temp3_dead[7] = 5;
				temp3_dead[8] = 6;
				temp3_dead[9] = 7;
				temp3_dead[10] = 8;
				temp3_dead[11] = 8;
				temp3_dead[12] = 8;
		
				setSeq(3, temp3_dead);
				temp3_dead = null;
				break;
		
			case 4:  // knight
				int[] temp4_dead = new int[18];
				temp4_dead[0] = 0;
				temp4_dead[1] = 1;
				temp4_dead[2] = 2;
				temp4_dead[3] = 3;
				temp4_dead[4] = 4;
				temp4_dead[5] = 5;
				temp4_dead[6] = 6;
				temp4_dead[7] = 7;
				temp4_dead[8] = 8;
				temp4_dead[9] = 9;
				temp4_dead[10] = 10;
				temp4_dead[11] = 10;
				temp4_dead[12] = 10;
				temp4_dead[13] = 11;
				temp4_dead[14] = 12;
				temp4_dead[15] = 13;
				temp4_dead[16] = 13;
				temp4_dead[17] = 13;

		
				setSeq(3, temp4_dead);
				temp4_dead = null;
				break;
		
			case 5:  // Bomb
				// The bomb alternates among frames 0, 1 and 2 before playing 3 to 8. Because draw
				// holds the last entry, frame 8 stays up until the unit is closed.
				int[] temp5_dead = new int[15];
				temp5_dead[0] = 0;
				temp5_dead[1] = 1;
				temp5_dead[2] = 0;
				temp5_dead[3] = 1;
				temp5_dead[4] = 2;
				temp5_dead[5] = 1;
				temp5_dead[6] = 0;
				temp5_dead[7] = 1;
				temp5_dead[8] = 2;
				temp5_dead[9] = 3;
				temp5_dead[10] = 4;
				temp5_dead[11] = 5;
				temp5_dead[12] = 6;
				temp5_dead[13] = 7;
				temp5_dead[14] = 8;
		
				setSeq(3, temp5_dead);
				temp5_dead = null;
				break;
			 
			case 6:  // Thrower
				// Like the tank, kind 6 opens with three steps of frame 0 and ends held on frame
				// 8.
				int[] temp6_dead = new int[13];
				temp6_dead[3] = 1;
				temp6_dead[4] = 2;
				temp6_dead[5] = 3;
				temp6_dead[6] = 4;
				temp6_dead[7] = 5;
				temp6_dead[8] = 6;
				temp6_dead[9] = 7;
				temp6_dead[10] = 8;
				temp6_dead[11] = 8;
				temp6_dead[12] = 8;
		
				setSeq(3, temp6_dead);
				temp6_dead = null;
				break;
			
			case 7:  // bride
				int[] temp7_dead = new int[12];
				temp7_dead[0] = 0;
				temp7_dead[1] = 1;
				temp7_dead[2] = 2;
				temp7_dead[3] = 3;
				temp7_dead[4] = 4;
				temp7_dead[5] = 5;
				temp7_dead[6] = 6;
				temp7_dead[7] = 7;
				temp7_dead[8] = 8;
				temp7_dead[9] = 8;
				temp7_dead[10] = 8;
				temp7_dead[11] = 8;
		
				setSeq(3, temp7_dead);
				temp7_dead = null;
				break;
		
			case 8:  // sumo wrestler
				// Three steps of frame 0, then frames 1 to 6, ending held on 6.
				int[] temp8_dead = new int[11];
				temp8_dead[3] = 1;
				temp8_dead[4] = 2;
				temp8_dead[5] = 3;
				temp8_dead[6] = 4;
				temp8_dead[7] = 5;
				temp8_dead[8] = 6;
				temp8_dead[9] = 6;
				temp8_dead[10] = 6;
		
				setSeq(3, temp8_dead);
				temp8_dead = null;
				break;
		
			case 9:  // Thrower
				int[] temp9_dead = new int[9];
				temp9_dead[0] = 0;
				temp9_dead[1] = 1;
				temp9_dead[2] = 2;
				temp9_dead[3] = 3;
				temp9_dead[4] = 4;
				temp9_dead[5] = 5;
				temp9_dead[6] = 6;
				temp9_dead[7] = 7;
				temp9_dead[8] = 8;
		
				setSeq(3, temp9_dead);
				temp9_dead = null;
				break;
		
			case 10:  // knight
				int[] temp10_dead = new int[13];
				temp10_dead[0] = 0;
				temp10_dead[1] = 1;
				temp10_dead[2] = 2;
				temp10_dead[3] = 3;
				temp10_dead[4] = 4;
				temp10_dead[5] = 5;
				temp10_dead[6] = 6;
				temp10_dead[7] = 7;
				temp10_dead[8] = 8;
				temp10_dead[9] = 9;
				temp10_dead[10] = 10;
				temp10_dead[11] = 11;
				temp10_dead[12] = 12;
		
				setSeq(3, temp10_dead);
				temp10_dead = null;
				break;
		
			case 11:  // PRIEST
				// The priest plays all 20 frames of its death strip in order.
				int[] temp11_dead = new int[20];
				temp11_dead[0] = 0;
				temp11_dead[1] = 1;
				temp11_dead[2] = 2;
				temp11_dead[3] = 3;
				temp11_dead[4] = 4;
				temp11_dead[5] = 5;
				temp11_dead[6] = 6;
				temp11_dead[7] = 7;
				temp11_dead[8] = 8;
				temp11_dead[9] = 9;
				temp11_dead[10] = 10;
				temp11_dead[11] = 11;
				temp11_dead[12] = 12;
				temp11_dead[13] = 13;
				temp11_dead[14] = 14;
				temp11_dead[15] = 15;
				temp11_dead[16] = 16;
				temp11_dead[17] = 17;
				temp11_dead[18] = 18;
				temp11_dead[19] = 19;
		
				setSeq(3, temp11_dead);
				temp11_dead = null;
				break;
		
			case 12:  // Flag Archer
				int[] temp12_dead = new int[9];
				temp12_dead[0] = 0;
				temp12_dead[1] = 1;
				temp12_dead[2] = 2;
				temp12_dead[3] = 3;
				temp12_dead[4] = 4;
				temp12_dead[5] = 5;
				temp12_dead[6] = 6;
				temp12_dead[7] = 7;
				temp12_dead[8] = 8;
		
				setSeq(3, temp12_dead);
				temp12_dead = null;
				break;
				
			case 14:  // sumo wrestler
				int[] temp14_dead = new int[11];
				temp14_dead[0] = 0;
				temp14_dead[1] = 1;
				temp14_dead[2] = 2;
				temp14_dead[3] = 3;
				temp14_dead[4] = 4;
				temp14_dead[5] = 5;
				temp14_dead[6] = 6;
				temp14_dead[7] = 7;
				temp14_dead[8] = 8;
				temp14_dead[9] = 9;
				temp14_dead[10] = 10;
		
				setSeq(3, temp14_dead);
				temp14_dead = null;
				
				break;
			}
	}
	
	// ==== ability action ===============================================================
	
	public void setAbilityAction() {
	    
		// Only the priest has an ability list: 23 frames, 0 to 22, loaded into the attack slot.
		// draw plays them from img_soldierAttack with the attack offsets and then returns to
		// walking. Any other kind is left unchanged.
		switch (kind) {
		
	        case 11:  // PRIEST
	        	int[] temp11_att = new int[23];
	            temp11_att[0] = 0;
	            temp11_att[1] = 1;
	            temp11_att[2] = 2;
	            temp11_att[3] = 3;
	            temp11_att[4] = 4;
	            temp11_att[5] = 5;
	            temp11_att[6] = 6;
	            temp11_att[7] = 7;
	            temp11_att[8] = 8;
	            temp11_att[9] = 9;
	            temp11_att[10] = 10;
	            temp11_att[11] = 11;
	            temp11_att[12] = 12;
	            temp11_att[13] = 13;
	            temp11_att[14] = 14;
	            temp11_att[15] = 15;
	            temp11_att[16] = 16;
	            temp11_att[17] = 17;
	            temp11_att[18] = 18;
	            temp11_att[19] = 19;
	            temp11_att[20] = 20;
	            temp11_att[21] = 21;
	            temp11_att[22] = 22;
	
	            setSeq(2, temp11_att);
	
	            break;
	
		}
	}
	
	// seqKind: 1 = walk, 2 = attack, 3 = dead
	public void setSeq(int seqKind, int[] seq) {
		// Copies seq entry by entry into a new array, so later changes to the caller's array do
		// not affect playback. seq must not be null, since its length is read first. A seqKind
		// other than 1, 2 or 3 changes nothing.
		int temp = seq.length;
		switch (seqKind) {
		case 1:
			// Walk and attack restart their index at 0; the dead case below does not.
			index_walk = 0;
			seq_walk = null;
			seq_walk = new int[temp];
			for (int i = 0; i < temp; i++) {
				seq_walk[i] = seq[i];
			}
			// Walk clears state_att but leaves state_dead as it was.
			state_walk = true;
			state_att = false;
			break;
		
		case 2:
			index_att = 0;
			seq_att = null;
			seq_att = new int[temp];
			for (int i = 0; i < temp; i++) {
				seq_att[i] = seq[i];
			}
			state_walk = false;
			state_att = true;
			break;
			
		case 3:
			seq_dead = null;
			seq_dead = new int[temp];
			for (int i = 0; i < temp; i++) {
				seq_dead[i] = seq[i];
			}
			state_walk = false;
			state_att = false;
			// Besides init, nothing in this class clears state_dead once it is set here.
			state_dead = true;
			break;
		}
	}
}
