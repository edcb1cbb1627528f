/*
 * Shows the castle upgrade screen: a grid of 16 nodes that can be bought with the shared score,
 * plus a cost panel and a money display. The constructor picks layout tables for the 800x480 or
 * 960x540 resource size and loads bitmaps. draw renders from the shared Db state and this object's
 * selection fields. onDown changes those fields and Db (score, bought nodes, tutorial step) and
 * recomputes which nodes can be unlocked. Tutorial mode (Db.direct) replaces free input with a
 * fixed sequence of steps 13 to 17. Leaving the screen sets layerClose and stores the bought set
 * as a bitmask in Db.nodeCode.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

/**
 * nodeSelect is 0 when no cost panel is open, otherwise it holds the open node's index plus one.
 * state_warningOfMoney blocks all other input until the warning is dismissed. layerClose stays
 * true once set.
 */
public class Upgrade extends AMTool
{
	// 觸控容許範圍
	private final int touchRange = 4;

	// 離開 Layer
	private boolean layerClose = false;

	// 節點選取
	private byte nodeSelect = 0;

	// 節點種類
	private byte nodeKind = 0;
	
	// 升級花費資訊 x,y,w,h,pw,pd (800 * 480)
	public int[] WH_800_480 =
		{
			240, 120, 150, 150, 70, 70, 127, 117
		};

	// 升級花費資訊 x,y,w,h,pw,pd (960 * 540)
	public int[] WH_960_540 =
		{
			330, 160, 150, 150, 70, 70, 127, 117
		};

	// 目前使用的 升級花費資訊
	public int[] WH;
	
	// 是否可以升級 (共 16 個節點)
	private boolean[] unlock = new boolean[16];

	// 了解到沒錢之後的元件
	private boolean state_warningOfMoney = false;
	
	// 2 種節點寬度
	private int nodeSmallSide = 78;
	/**
	 * Nodes 4, 9, 14 and 15 use the large side and the rest use the small side. A node's hit box
	 * starts at its position minus touchRange and spans one side length, so the box is shifted
	 * up-left but not enlarged. For node 0 at 800x480 the box is x 46..124 and y 97..175,
	 * exclusive.
	 */
	private int nodeLargeSide = 110;

	// 16 個節點位置 (800*480)
	private int[] wh_node_800_480 =
		{ 
			50, 101, 50, 226, 50, 351,
			168, 101, 148, 265,
			286, 101, 286, 226, 286, 351,
			403, 101, 387, 207, 403, 351,
			521, 101, 521, 226, 521, 351,
			635, 77, 635, 244
		};

	// 16 個節點位置 (960*540)
	private int[] wh_node_960_540 =
		{ 
			140, 141, 140, 266, 140, 391,
			258, 141, 238, 305,
			376, 141, 376, 266, 376, 391,
			493, 141, 477, 247, 493, 391,
			611, 141, 611, 266, 611, 391,
			725, 117, 725, 284
		};

	// 目前使用的 16 個節點位置
	private int[] wh_node;

	// 繪圖起始點 x,y
	private int[] wh_draw = new int[2];
	
	// 貨幣繪圖資訊 (800 * 480)
	private int[] wh2_draw_800_480 =
		{
			10, 11, 815, 0 , 950 , 15
		};

	// 貨幣繪圖資訊 (960 * 540)
	private int[] wh2_draw_960_540 =
		{
			100, 51, 975, 0 , 1110, 15
		};

	// 目前使用的貨幣繪圖資訊
	private int[] wh2_draw;
	
	// 剪裁資訊 寬,高
	private int[] wh_cut =
		{ 
			30, 40 
		};

	// 間距 寬
	private int[] wh_space =
		{
			24
		};
	
	// 確認與拒絕的按鈕位置資訊 x,y,x2,y2 (800 * 480)
	private int[] wh2_touch_800_480 =
		{
			690, 380, 770, 450, 355, 250, 440, 310, 0, 0, 800, 480 
		};
	
	// 確認與拒絕的按鈕位置資訊 x,y,x2,y2 (960 * 540)
	private int[] wh2_touch_960_540 =
		{
			776, 416, 864, 494, 441, 286, 534, 354, 0, 0, 960, 540 
		};
	
	// 目前使用的確認與拒絕的按鈕位置資訊 x,y,x2,y2
	private int[] wh2_touch;
	
	// 升級圖片
	private Bitmap img_upgrade;

	// 鎖圖片
	private Bitmap img_lock;

	// 2 種節點遮罩圖片
	private Bitmap img_maskLarge;
	private Bitmap img_maskSmall;

	// 大的 Icon 圖片
	private Bitmap img_iconUpgrade1;
	private Bitmap img_iconUpgrade2;

	// 選取節點的升級資訊
	private Bitmap img_information;

	// 現金
	private Bitmap img_money;

	// 現金外框
	private Bitmap img_frameOfMoney;

	// 未開放的遮罩
	private Bitmap img_mask;

	// 沒錢的警告
	private Bitmap img_warningOfMoney;
	
	// 背景
	private Bitmap img_background;
	
	// 指引
	private Bitmap img_directCastle;
	private Bitmap img_directMoney;
	private Bitmap img_directPoint;
	
	// 指引的位置
	private int directCastleX;
	/**
	 * These pointer positions are reassigned on every draw call for the current tutorial step.
	 */
	private int directCastleY;
	private int directMoneyX;
	private int directMoneyY;
	private int directPointX;
	private int directPointY;
	
	/**
	 * init must run first, because it selects the layout tables and seeds unlock. createImage
	 * reads Db.resolution, Db.language and Db.direct as they are at construction time.
	 */
	public Upgrade(Context context)
	{
		super(context);

		init();

		createImage();
	}
	
	private void createImage()
	{
		if (Db.resolution == 2)
		{
			img_background = createImage(R.drawable.arrange_background_960_540);
		}
		else
		{
			img_background = createImage(R.drawable.arrange_background);
		}

		// createImage is only called from the constructor, so these guarded fields are always null
		// here and are always loaded.
		if (img_upgrade == null)
			img_upgrade = createImage(R.drawable.castle);
		if (img_lock == null)
			img_lock = createImage(R.drawable.lock);
		if (img_maskLarge == null)
			img_maskLarge = createImage(R.drawable.mask_large);
		if (img_maskSmall == null)
			img_maskSmall = createImage(R.drawable.mask_small2);

		img_iconUpgrade1 = createImage(R.drawable.icon_upgrade1);
		img_iconUpgrade2 = createImage(R.drawable.icon_upgrade2);

		img_money = createImage(R.drawable.summary_figure);

		img_frameOfMoney = createImage(R.drawable.frame_money);

		img_mask = createImage(R.drawable.mask_not_open2);

		// Hint images exist only in tutorial mode. A language other than ENGLISH or CHINESE leaves
		// the castle and money hints null. The pointer starts as keypad_down2.
		if (Db.direct)
		{
			if (Db.language == Db.ENGLISH)
			{
				img_directCastle = createImage(R.drawable.direct_castle_eng);
				img_directMoney = createImage(R.drawable.direct_moneyown_eng);
			}
			else if (Db.language == Db.CHINESE)
			{
				img_directCastle = createImage(R.drawable.direct_castle);
				img_directMoney = createImage(R.drawable.direct_moneyown);
			}
			img_directPoint = createImage(R.drawable.keypad_down2);	
		}
	}

	private void init()
	{	
		// Db.resolution 2 selects the 960x540 tables and any other value selects the 800x480 ones.
		// The node, panel and castle positions for 960x540 are the 800x480 ones shifted by (90,
		// 40).
		if (Db.resolution == 2)
		{
			WH = WH_960_540;
			wh_node = wh_node_960_540;
			wh2_draw = wh2_draw_960_540;
			wh2_touch = wh2_touch_960_540;
		}
		else
		{
			WH = WH_800_480;
			wh_node = wh_node_800_480;
			wh2_draw = wh2_draw_800_480;
			wh2_touch = wh2_touch_800_480;
		}
		
		// 前三個節點初始即解鎖
		unlock[0] = true;
		unlock[1] = true;
		unlock[2] = true;
		
		// 判定 data 是否加入到 unlock
		isUnlock();
	}

	/**
	 * Must be the last call on this object, because draw and onDown index into the arrays set to
	 * null here.
	 */
	public void close()
	{
		// 圖片
		img_upgrade = null;
		img_lock = null;
		img_maskSmall = null;
		img_maskLarge = null;
		img_iconUpgrade1 = null;
		img_information = null;
		img_money = null;
		img_frameOfMoney = null;
		img_warningOfMoney = null;
		img_directPoint = null;
		img_directCastle = null;
		img_directMoney = null;
		
		// 升級資訊
		WH_800_480 = null;
		WH_960_540 = null;

		// 節點解鎖資訊
		unlock = null;

		// 節點
		wh_node_800_480 = null;
		wh_node_960_540 = null;

		// 繪圖的位置
		wh_draw = null;

		// 貨幣資訊
		wh2_draw_800_480 = null;
		wh2_draw_960_540 = null;

		// 剪裁資訊
		wh_cut = null;
		wh_space = null;

		// 觸控位置資訊
		wh2_touch_800_480 = null;
		wh2_touch_960_540 = null;

		WH = null;
		wh_node = null;
		wh2_draw = null;
		wh2_touch = null;
	}

	@Override
	public void draw(Canvas canvas)
	{	
		// 背景
		if (img_background != null)
			drawImage(canvas, img_background, wh_draw[0], wh_draw[1], 0);
		
		// 升級
		if (img_upgrade != null)
			drawImage(canvas, img_upgrade, wh2_draw[0], wh2_draw[1], 0);

		// 節點
		drawImage(canvas, img_iconUpgrade1, wh_node[8], wh_node[9], 0);
		drawImage(canvas, img_iconUpgrade2, wh_node[18], wh_node[19], 0);

		// 節點
		for (int i = 0; i < 16; i++)
		{
			if (!Db.node[i])
			{
				int temp = 0;

				switch (i)
				{	
					case 0:
					case 1:
					case 2:
					case 3:
					case 5:
					case 6:
					case 7:
					case 8:
					case 10:
					case 11:
					case 12:
					case 13:
		
						// The lock goes on the node's y at an x offset of 78+1-36 = 43 for small
						// nodes, or 110-32 = 78 for large nodes.
						temp = nodeSmallSide + 1 - 36;

						if (img_maskSmall != null)
							drawImage(canvas, img_maskSmall, wh_node[i * 2],
									wh_node[i * 2 + 1], 0);

						break;
	
					case 4:
					case 9:
					case 14:
					case 15:
			
						temp = nodeLargeSide - 32;

						if (img_maskLarge != null)
							drawImage(canvas, img_maskLarge, wh_node[i * 2],
									wh_node[i * 2 + 1], 0);
						break;
				}
	
				if (!unlock[i])
				{
					if (img_lock != null)
						drawImage(canvas, img_lock, wh_node[i * 2] + temp,
								wh_node[i * 2 + 1], 0);
				}
			}
		}

		// 資訊
		if (nodeSelect > 0)
		{
			drawImage(canvas, img_information, WH[0], WH[1], 0);
			drawNum(canvas, img_money, Db.moneyOfCastleUpgrade[nodeSelect - 1],
					WH[0] + WH[6], WH[1] + WH[7], wh_space[0], wh_cut[0], wh_cut[1],
					0);
		}

		// 現金
		if (img_frameOfMoney != null)
			drawImage(canvas, img_frameOfMoney, wh2_draw[2]
					- img_frameOfMoney.getWidth(), wh2_draw[3], 0);

		if (img_money != null)
			drawNum(canvas, img_money, Db.score, wh2_draw[4]
					- img_money.getWidth(), wh2_draw[5], wh_space[0], wh_cut[0], wh_cut[1], 0);

		// 沒錢
		if (img_warningOfMoney != null)
		{
			// The warning is centred on the resource size, not on the screen size.
			if (state_warningOfMoney)
			{
				drawImage(canvas, img_warningOfMoney, Db.resourceWidth / 2 - img_warningOfMoney.getWidth() / 2, Db.resourceHeight / 2 - img_warningOfMoney.getHeight() / 2, 0);
			}
		}
		
		// 未開放之面具
		drawImage(canvas, img_mask, wh_node[30], wh_node[31], 0);
		
		// 指引
		if (Db.step == 13)
		{
			// The step 13 hints point at the node grid and the money display. Their 960x540
			// positions are shifted by (90, 40) and (160, 0).
			if (Db.resolution == 2)
			{
				directCastleX = 123;
				directCastleY = 125;	
				directMoneyX = 509;
				directMoneyY = -2;
			}
			else
			{
				directCastleX = 33;
				directCastleY = 85;	
				directMoneyX = 349;
				directMoneyY = -2;
			}
			
			drawImage(canvas, img_directCastle, directCastleX, directCastleY, 0);	
			drawImage(canvas, img_directMoney, directMoneyX, directMoneyY, 0);
		}
		else if (Db.step == 14 || Db.step == 15 || Db.step == 16 || Db.step == 17)
		{
			// The pointer sits by the control that the step's tap needs. At 800x480, step 14 is
			// above node 0, step 15 (395,310) is below the upgrade box x 386..464, y 266..344,
			// step 16 is at the warning's close box, and step 17 is above the exit box. Steps 15
			// and 17 reload the bitmap on every frame they are drawn.
			if (Db.resolution == 2)
			{
				switch (Db.step)
				{
					case 14:
						directPointX = 140;
						directPointY = 70;
						break;
					case 15:
						img_directPoint = null;
						img_directPoint = createImage(R.drawable.keypad_up2);
						directPointX = 485;
						directPointY = 350;
						break;
					case 16:
						directPointX = 448;
						directPointY = 335;
						break;
					case 17:
						img_directPoint = null;
						img_directPoint = createImage(R.drawable.keypad_down2);
						directPointX = 785;
						directPointY = 355;
						break;
				}
			}
			else
			{	
				switch (Db.step)
				{
					case 14:
						directPointX = 50;
						directPointY = 30;
						break;
					case 15:
						img_directPoint = null;
						img_directPoint = createImage(R.drawable.keypad_up2);
						directPointX = 395;
						directPointY = 310;
						break;
					case 16:
						directPointX = 358;
						directPointY = 295;
						break;
					case 17:
						img_directPoint = null;
						img_directPoint = createImage(R.drawable.keypad_down2);
						directPointX = 695;
						directPointY = 315;
						break;
				}
			}

			// Db.tempMove offsets the pointer vertically, so a changing value in Db moves it.
			drawImage(canvas, img_directPoint, directPointX, directPointY + Db.tempMove, 0);
		}	
	}
	
	// 取得 nodeCode
	private int encode()
	{
		int temp = 0;
		
		for (int i = 0; i < 16; i++)
		{
			if (Db.node[i])
				 temp += (int)Math.pow(2, i);
		}
		
		return temp;
	}
	
	// 是否解鎖
	private void isUnlock()
	{
		if (!Db.node[3] && Db.node[0])
			unlock[3] = true;

		if (!Db.node[4] && Db.node[1] && Db.node[2] && Db.node[3])
			unlock[4] = true;

		if (!Db.node[5] && Db.node[3])
			unlock[5] = true;

		if (!Db.node[6] && Db.node[4])
			unlock[6] = true;

		if (!Db.node[7] && Db.node[4])
			unlock[7] = true;

		if (!Db.node[8] && Db.node[5])
			unlock[8] = true;

		if (!Db.node[9] && Db.node[6] && Db.node[8] && Db.node[10])
			unlock[9] = true;

		if (!Db.node[10] && Db.node[7])
			unlock[10] = true;

		if (!Db.node[11] && Db.node[8])
			unlock[11] = true;

		if (!Db.node[12] && Db.node[9])
			unlock[12] = true;

		if (!Db.node[13] && Db.node[10])
			unlock[13] = true;

		if (!Db.node[14] && Db.node[11])
			unlock[14] = true;

		if (!Db.node[15] && Db.node[12] && Db.node[13])
			unlock[15] = true;
	}
	
	public boolean layerClose()
	{
		return layerClose;
	}
	
	/**
	 * Only one tap-down is handled per call. The tap is scaled, then routed either to free play or
	 * to the current tutorial step. Unlock state is refreshed at the end.
	 */
	public boolean onDown(MotionEvent e)
	{
		int pointX = (int) e.getX();
		int pointY = (int) e.getY();

		// 將觸控座標換算成資源解析度
		if (Db.screenWidth > 960)
		{
			pointX = pointX * 960 / Db.screenWidth;
			pointY = pointY * 540 / Db.screenHeight;
		}
		else if (Db.screenWidth != 800 && Db.screenWidth != 960)
		{
			pointX = pointX * 800 / Db.screenWidth;
			pointY = pointY * 480 / Db.screenHeight;
		}

		if (!Db.direct)
		{
			if (!state_warningOfMoney)
			{
				// Input has three priorities: an open warning takes all taps, then an open panel,
				// and otherwise the exit button and the node hit tests.
				if (nodeSelect == 0)
				{
					// 離開 Layer
					if (pointX > wh2_touch[0]
							&& pointX < wh2_touch[2]
							&& pointY > wh2_touch[1]
							&& pointY < wh2_touch[3])
					{
						layerClose = true;
						Db.nodeCode = encode();
					}
	
					 // MI
					else if (pointX > wh_node[0] - touchRange
							&& pointX < wh_node[0] - touchRange + nodeSmallSide
							&& pointY > wh_node[1] - touchRange
							&& pointY < wh_node[1] - touchRange + nodeSmallSide)
					{
						if (!Db.node[0])
						{
							nodeKind = 1;
							nodeSelect = 1;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information1_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information1);
							}
						}
					}
	
					 // MII
					else if (pointX > wh_node[2] - touchRange
							&& pointX < wh_node[2] - touchRange + nodeSmallSide
							&& pointY > wh_node[3] - touchRange
							&& pointY < wh_node[3] - touchRange + nodeSmallSide)
					{
						if (!Db.node[1])
						{
							nodeKind = 2;
							nodeSelect = 2;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information2_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information2);
							}
						}
					}
	
					// MIII
					else if (pointX > wh_node[4] - touchRange
							&& pointX < wh_node[4] - touchRange + nodeSmallSide
							&& pointY > wh_node[5] - touchRange
							&& pointY < wh_node[5] - touchRange + nodeSmallSide)
					{
						if (!Db.node[2])
						{
							nodeKind = 3;
							nodeSelect = 3;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information3_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information3);
							}
						}
					}
	
					// MIV
					else if (pointX > wh_node[6] - touchRange
							&& pointX < wh_node[6] - touchRange + nodeSmallSide
							&& pointY > wh_node[7] - touchRange
							&& pointY < wh_node[7] - touchRange + nodeSmallSide)
					{
						if (!Db.node[3] && Db.node[0])
						{
							nodeKind = 4;
							nodeSelect = 4;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information4_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information4);
							}
						}
					}
	
					// MV
					else if (pointX > wh_node[8] - touchRange
							&& pointX < wh_node[8] - touchRange + nodeLargeSide
							&& pointY > wh_node[9] - touchRange
							&& pointY < wh_node[9] - touchRange + nodeLargeSide)
					{
						if (!Db.node[4] && Db.node[1] && Db.node[2] && Db.node[3])
						{
							nodeKind = 5;
							nodeSelect = 5;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information5_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information5);
							}
						}
					}
	
					// MVI
					else if (pointX > wh_node[10] - touchRange
							&& pointX < wh_node[10] - touchRange + nodeSmallSide
							&& pointY > wh_node[11] - touchRange
							&& pointY < wh_node[11] - touchRange + nodeSmallSide)
					{
						// Node 5 reuses kind 2's information image, so nodes with the same kind
						// show the same panel.
						if (!Db.node[5] && Db.node[3])
						{
							nodeKind = 2;
							nodeSelect = 6;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information2_eng);
	
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information2);
							}
						}
					}
	
					// MVII
					else if (pointX > wh_node[12] - touchRange
							&& pointX < wh_node[12] - touchRange + nodeSmallSide
							&& pointY > wh_node[13] - touchRange
							&& pointY < wh_node[13] - touchRange + nodeSmallSide)
					{
						if (!Db.node[6] && Db.node[4])
						{
							nodeKind = 4;
							nodeSelect = 7;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information4_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information4);
							}
						}
					}
	
					// MVIII
					else if (pointX > wh_node[14] - touchRange
							&& pointX < wh_node[14] - touchRange + nodeSmallSide
							&& pointY > wh_node[15] - touchRange
							&& pointY < wh_node[15] - touchRange + nodeSmallSide)
					{
						if (!Db.node[7] && Db.node[4])
						{
							nodeKind = 1;
							nodeSelect = 8;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information1_eng);
	
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information1);
	
							}
						}
					}
	
					// MIX
					else if (pointX > wh_node[16] - touchRange
							&& pointX < wh_node[16] - touchRange + nodeSmallSide
							&& pointY > wh_node[17] - touchRange
							&& pointY < wh_node[17] - touchRange + nodeSmallSide)
					{
						if (!Db.node[8] && Db.node[5])
						{
							nodeKind = 3;
							nodeSelect = 9;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information3_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information3);
							}
						}
					}
	
					// MX
					else if (pointX > wh_node[18] - touchRange
							&& pointX < wh_node[18] - touchRange + nodeLargeSide
							&& pointY > wh_node[19] - touchRange
							&& pointY < wh_node[19] - touchRange + nodeLargeSide)
					{
						if (!Db.node[9] && Db.node[6] && Db.node[8] && Db.node[10])
						{
							nodeKind = 5;
							nodeSelect = 10;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information5_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information5);
							}
						}
					}
	
					// MXI
					else if (pointX > wh_node[20] - touchRange
							&& pointX < wh_node[20] - touchRange + nodeSmallSide
							&& pointY > wh_node[21] - touchRange
							&& pointY < wh_node[21] - touchRange + nodeSmallSide)
					{
						if (!Db.node[10] && Db.node[7])
						{
							nodeKind = 3;
							nodeSelect = 11;
							img_information = null;
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information3_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information3);
							}
						}
					}
	
					// MXII
					else if (pointX > wh_node[22] - touchRange
							&& pointX < wh_node[22] - touchRange + nodeSmallSide
							&& pointY > wh_node[23] - touchRange
							&& pointY < wh_node[23] - touchRange + nodeSmallSide)
					{
						if (!Db.node[11] && Db.node[8])
						{
							nodeKind = 4;
							nodeSelect = 12;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information4_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information4);
							}
						}
					}
	
					// MXIII
					else if (pointX > wh_node[24] - touchRange
							&& pointX < wh_node[24] - touchRange + nodeSmallSide
							&& pointY > wh_node[25] - touchRange
							&& pointY < wh_node[25] - touchRange + nodeSmallSide)
					{
						if (!Db.node[12] && Db.node[9])
						{
							nodeKind = 1;
							nodeSelect = 13;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information1_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information1);
							}
						}
					}
	
					// MXIV
					else if (pointX > wh_node[26] - touchRange
							&& pointX < wh_node[26] - touchRange + nodeSmallSide
							&& pointY > wh_node[27] - touchRange
							&& pointY < wh_node[27] - touchRange + nodeSmallSide)
					{
						if (!Db.node[13] && Db.node[10])
						{
							nodeKind = 2;
							nodeSelect = 14;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information2_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information2);
							}
						}
					}
	
					// MXV
					else if (pointX > wh_node[28] - touchRange
							&& pointX < wh_node[28] - touchRange + nodeLargeSide
							&& pointY > wh_node[29] - touchRange
							&& pointY < wh_node[29] - touchRange + nodeLargeSide)
					{
						if (!Db.node[14] && Db.node[11])
						{
							nodeKind = 6;
							nodeSelect = 15;
							img_information = null;
	
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information6_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information6);
							}
						}
					}
				}
				else
				{
					// 升級
					if (pointX > WH[0] + WH[2] - touchRange
							&& pointX < WH[0] + WH[2] + WH[4] + touchRange
							&& pointY > WH[1] + WH[3] - touchRange
							&& pointY < WH[1] + WH[3] + WH[5] + touchRange)
					{
						// On success the cost is subtracted and the node is marked bought. The
						// isUnlock call at the end of onDown then opens its dependents.
						if (Db.score >= Db.moneyOfCastleUpgrade[nodeSelect - 1])
						{
							img_warningOfMoney = null;
							state_warningOfMoney = false;
							
							Db.score -= Db.moneyOfCastleUpgrade[nodeSelect - 1];
							Db.node[nodeSelect - 1] = true;
							nodeSelect = 0;
						}
						else
						{
							if (Db.language == Db.ENGLISH)
							{
								img_warningOfMoney = createImage(R.drawable.money_not_enough_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_warningOfMoney = createImage(R.drawable.money_not_enough);
							}
							state_warningOfMoney = true;
						}
					}
					// Any tap while a panel is open closes it, including a tap outside the box and
					// a failed purchase.
					nodeSelect = 0;
				}
			}
			else
			{
				// The warning's close box is the second rectangle in wh2_touch, and its bounds are
				// inclusive, unlike the other boxes.
				if (pointX >= wh2_touch[4]
						&& pointX <= wh2_touch[6]
						&& pointY >= wh2_touch[5]
						&& pointY <= wh2_touch[7])
				{	
					img_warningOfMoney = null;
					state_warningOfMoney = false;
				}
			}
		}
		else
		{
			// Each step advances Db.step only when its expected target is tapped. Other taps are
			// logged and otherwise ignored.
			switch (Db.step)
			{
				case 13:
					// Step 13 accepts any tap strictly inside the third wh2_touch rectangle, which
					// is the whole resource area. It also drops the two hint bitmaps.
					if (pointX > wh2_touch[8] && pointX < wh2_touch[10] && pointY > wh2_touch[9] && pointY < wh2_touch[11])
					{
						img_directCastle = null;
						img_directMoney = null;
						
						Log.i(Db.tag, "第 " + Db.step + " 步");	
						Db.step += 1;
					}
					break;
				case 14:
					// This box has no touchRange shift. The step advances even when node 0 is
					// already bought and no panel opens.
					if (pointX > wh_node[0] && pointX < wh_node[0] + nodeSmallSide && pointY > wh_node[1] && pointY < wh_node[1] + nodeSmallSide)
					{	
						Log.i(Db.tag, "第 " + Db.step + " 步");
						
						if (!Db.node[0])
						{
							nodeKind = 1;
							nodeSelect = 1;
							img_information = null;
							if (Db.language == Db.ENGLISH)
							{
								img_information = createImage(R.drawable.information1_eng);
							}
							else if (Db.language == Db.CHINESE)
							{
								img_information = createImage(R.drawable.information1);
							}
						}
						
						Db.step += 1;
					}
					break;
				case 15:
					// A tap outside the upgrade box leaves the panel open. Unlike free play,
					// nodeSelect is only cleared once the box is tapped.
					if (pointX > WH[0] + WH[2] - touchRange && pointX < WH[0] + WH[2] + WH[4] + touchRange && pointY > WH[1] + WH[3] - touchRange && pointY < WH[1] + WH[3] + WH[5] + touchRange)
					{
						Log.i(Db.tag, "第 " + Db.step + " 步");
						
						if (Db.score >= Db.moneyOfCastleUpgrade[nodeSelect - 1])
						{
							img_warningOfMoney = null;
							state_warningOfMoney = false;
							
							Db.score -= Db.moneyOfCastleUpgrade[nodeSelect - 1];
							Db.node[nodeSelect - 1] = true;
							nodeSelect = 0;
							// No warning to close: step 16 is passed too.
							Db.step += 2;
							break;
						}

						// Not enough score shows the warning and moves to step 16, which waits for
						// the warning to be closed.
						if (Db.language == Db.ENGLISH)
						{
							img_warningOfMoney = createImage(R.drawable.money_not_enough_eng);
						}
						else if (Db.language == Db.CHINESE)
						{
							img_warningOfMoney = createImage(R.drawable.money_not_enough);
						}
						state_warningOfMoney = true;
						nodeSelect = 0;
						Db.step += 1;
					}
					break;
				case 16:
					// The log line is written on every tap in step 16, not only on a tap of the
					// close box.
					Log.i(Db.tag, "第 " + Db.step + " 步");
					
					if (pointX >= wh2_touch[4] && pointX <= wh2_touch[6] && pointY >= wh2_touch[5] && pointY <= wh2_touch[7])
					{
						img_warningOfMoney = null;
						state_warningOfMoney = false;
						Db.step += 1;
					}
					break;
					
				case 17:
					// Step 17 is the exit box. It ends the tutorial sequence at step 18 and
					// publishes the bought set.
					if (pointX > wh2_touch[0] && pointX < wh2_touch[2] && pointY > wh2_touch[1] && pointY < wh2_touch[3])
					{
						Log.i(Db.tag, "第 " + Db.step + " 步");
						
						layerClose = true;
						Db.nodeCode = encode();
						
						Db.step += 1;
					}
					break;
			}
			
			// The scaled coordinates are logged for every tap in tutorial mode.
			Log.i(Db.tag, "X = " + pointX);
			Log.i(Db.tag, "Y = " + pointY);
		}
			
		// 判定 data 是否加入到 unlock
		isUnlock();
			
		// The isUnlock call just above runs after every tap in both modes, so a node bought during
		// this tap unlocks its dependents before the next draw. The event is always reported as
		// not consumed.
		return false;
	}		
}
