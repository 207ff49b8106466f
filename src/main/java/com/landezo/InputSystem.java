/*
 * Gathers Android key, trackball and touch input, plus an on-screen virtual pad, into static state
 * that other code queries as bitmasks and hit tests. Event handlers write a live key mask,
 * keyCode. Once per frame, update() merges trackball bits, runs the pad and touch processing, then
 * copies keyCode into now/old and derives push and release edges for isPush, isPop and isPress.
 * Touch positions use -1000 to mean "none". touchLock works as a handshake: an event sets it to 1,
 * beginTouch raises it to 2 for the frame that reads it, and endTouch clears the consumed
 * positions and returns it to 0. The virtual pad keeps two offscreen images and ORs the pad keys
 * it detects into keyCode.
 */
package com.landezo;

import android.content.Context;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class InputSystem 
{
	/**
	 * Values read from the low byte of getTouchInfo's mode argument; they pick which recorded
	 * point or slide state is hit-tested.
	 */
	static final int TOUCH_PRESSED = 0;
	static final int TOUCH_RELEASED = 1;
	static final int TOUCH_MOVED = 2;
	static final int TOUCH_SRIDE = 3;
	static final int TOUCH_SRIDE2 = 4;
	
	/**
	 * Object modes are split into fields. Bits 0x0F00 select the point: zero (TOUCH_MODE_PRESSED)
	 * tests the press position and any other value tests the release position. Mask 0xF0 holds the
	 * slide axis, 0x0F holds the object kind, and the 0x1000 and 0x2000 bits are flags that
	 * procTouchSystem and getTouchInfo read from TouchModeFlag or the mode argument.
	 */
	static final int TOUCH_MODE_PRESSED		=(0 << 8);
	static final int TOUCH_MODE_RELEASED	=(1 << 8);
	static final int TOUCH_MODE_MOVED		=(2 << 8);
	static final int TOUCH_MODE_SRIDE_X		=(1 << 4);
	static final int TOUCH_MODE_SRIDE_Y		=(2 << 4);
	/**
	 * WIDE and SELECT_LOOP lie outside the 0x0F00 field, so setting them never changes which point
	 * an object tests.
	 */
	static final int TOUCH_MODE_WIDE		=(32<< 8);
	static final int TOUCH_MODE_SELECT_LOOP	=(16<< 8);
	static final int TOUCH_MODE_NORMAL		=(0);
	static final int TOUCH_MODE_SYSMENU		=(1);
	static final int TOUCH_MODE_ENTER		=(2);

	/**
	 * Static, so each constructed instance replaces the context shared by all code.
	 */
	private static Context context = null;
	
	/**
	 * Every field is static, so constructing another instance resets the shared key state for all
	 * callers.
	 */
	public InputSystem(Context cont)
	{
		context = cont;
		
		key_type = 0;
		key_type_bak = 0;
		keyCode = 0;
		release = 0;
		push = 0;
		old = 0;
		now = 0;
		isEnableKey = true;
		successful = true;
	}
	
	/**
	 * Once TouchObjectPos is nulled, initTouchSystem must run again before any touch objects are
	 * added.
	 */
	static void close()
	{
		TouchObjectPos = null;
		TouchNaviRect = null;
		virtualKeyClose();
	}
	
	//
	// KEY
	//

	private static int now = 0;
	/**
	 * now is this frame's copy of keyCode and old is the previous frame's; push holds the bits
	 * that turned on between them and release holds the bits that turned off.
	 */
	private static int old = 0;
	private static int push = 0;
	private static int release = 0;
	
	/**
	 * While this is false (set by suspend), every isPush/isPop/isPress query returns false, though
	 * the bits keep updating.
	 */
	private static boolean isEnableKey = true;
	static boolean successful = false;
	
	/**
	 * key_type 0 leaves direction codes as given; 1 and 2 rotate them a quarter turn in opposite
	 * directions before testing.
	 */
	static byte key_type = 0;
	static byte key_type_bak = 0;
	
	/**
	 * Live key mask. 0x01..0x200 are digits 0-9, 0x10000/0x20000/0x40000/0x80000 are D-pad
	 * left/up/right/down, 0x100000 is centre, and 0x200000/0x400000/0x800000 are the left, right
	 * and centre soft keys.
	 */
	static int keyCode = 0;
	
	/**
	 * States of processVirtualKey's machine; only KET_INPUT does hit testing or drawing.
	 */
	final static int VKEY_PROC_INIT = 0;
	final static int VKEY_PROC_SYSTEM_IN = 1;
	final static int VKEY_PROC_SYSTEM_OUT = 2;
	final static int VKEY_PROC_KET_INPUT = 3;
	final static int VKEY_PROC_NO_PROC = 4;
	
	static final int VKEY_TYPE_NORMAL	= 					(1<<12);
	static final int VKEY_TYPE_ANALOG	= 					(2<<12);
	
	/**
	 * virtualKeyPosX is the left half's x, virtualKeyPosX2 the right half's x, and virtualKeyPosY
	 * both halves' y. virtualKeyStatus is the mask of pad keys held now.
	 */
	static boolean virtualKey;
	static int virtualKeyPosX;
	static int virtualKeyPosX2;
	static int virtualKeyPosY;
	static float virtualKeyAlpha;
	static float virtualKeyAlphaMax;
	static int virtualKeyProcNum;
	static int virtualKeyStatus;
	static int virtualKeyType;
	static int virtualKeyMoveOX;
	static int virtualKeyMoveOY;
	static float virtualKeyMagni;
	
	/**
	 * The _start/_end positions are stored in 16.16 fixed point (shifted left by 16) by
	 * setVirtualKeyEnabled.
	 */
	static int virtualKeyWorkPosX;
	static int virtualKeyWorkPosY;
	static float virtualKeyWorkMagni;
	static int virtualKeyWorkPosX_start;
	static int virtualKeyWorkPosY_start;
	static int virtualKeyWorkPosX_end;
	static int virtualKeyWorkPosY_end;
	static float virtualKeyWorkMagni_start;
	static float virtualKeyWorkMagni_end;
	static long virtualKeyWaitTime;

	/**
	 * Loaded once by virtualKeyInitialize and released by virtualKeyClose.
	 */
	static Image virtualKeyImage;
	static DrawLayout virtualKeyDle;
	static DrawAreaMap virtualKeyDam;
	
	//
	// TOUCH
	//
	
	static boolean VGA_COORDINATES = false;
	/**
	 * 16.16 fixed-point scales where 65536 means 1.0. Dst maps 240-unit coordinates to device
	 * pixels and Src maps device pixels back to 240 units.
	 */
	static int	ConversionMagniDst		=65536;
	static int	ConversionMagniSrc		=65536;
		
	/**
	 * Each TouchNaviRect row holds x, y, w, h and a result value that getTouchNavi returns for the
	 * best-matching row.
	 */
	static byte			TouchNaviCount		=0;
	static byte			TouchNaviCount2		=0;
	static short[][] 	TouchNaviRect		=null;
	/**
	 * Time in milliseconds of the latest MOVE event, or -1 before any; touchSrideProc compares
	 * against it.
	 */
	static long			TouchTime			=-1;
	static final float	RADIAN				=57.295776F;
	static int			TouchMovedX			=0;
	static int			TouchMovedY			=0;
	
	static boolean	TouchSystem		=false;
	
	/**
	 * Each row holds x, y, w, h and mode as added by addTouchSystem; TouchObjectCount counts rows
	 * filled since the last start or clear.
	 */
	static byte		TouchObjectCount	=0;
	static short[][] TouchObjectPos		=null;
	/**
	 * Becomes true when touchSrideProc closes a move segment and false when the finger lifts.
	 */
	static boolean	TouchSride			=false;
	static int		TouchModeFlag		=0;

	/**
	 * Starts at the press position; TOUCH_SRIDE2 moves it to each segment's end.
	 */
	static int		TouchSrideStartX	=0;
	static int		TouchSrideStartY	=0;
	
	/**
	 * TouchMoveX/Y hold the delta of the last closed segment. TouchMoveEndX/Y hold its end point,
	 * or -1000 once endTouch consumes it.
	 */
	static int		TouchMoveX			=0;
	static int		TouchMoveY			=0;
	static int		TouchMoveEndX		=0;
	static int		TouchMoveEndY		=0;
	
	/**
	 * Set when a hit object's kind is TOUCH_MODE_ENTER; endTouch clears it.
	 */
	static boolean	TouchEnter			=false;
	
	/**
	 * List state driven by touch: TouchItemSelNum is the selected index, TouchItemOffset the first
	 * visible index, and TouchItemOffsetLimit the visible window size (0 disables scrolling).
	 */
	static int 		TouchItemMax		=0;
	static int		TouchItemSelNum		=0; 
	static int		TouchItemOffset		=0;
	static int		TouchItemOffsetLimit=0;
	/**
	 * Bits: 0x04 press pending, 0x08 move start recorded, 0x10 move end pending, 0x20 release
	 * pending, 0x01 set when procTouchSystem runs. A pending bit stops a new value from
	 * overwriting the old one until endTouch consumes it.
	 */
	static byte		flushTouchFlag		=0;
	
	/**
	 * Slide distance that must be exceeded to move the selection one step.
	 */
	static int SrideVolume=0;

    /**
     * trackKeyCode holds the direction bits from the latest trackball move; old_trackKeyCode holds
     * what procTrack last merged into keyCode, so it can be removed next frame.
     */
    static int trackKeyCode = 0;
    static int old_trackKeyCode = 0;

    /**
     * Picked by view_mode-1, so only view modes 1 and 2 are valid. The two angles differ only in
     * sign, so cos is equal and sin is opposite, and the two modes rotate in opposite directions.
     */
    static final float TouchCos[] =
        {
        	FloatMath.cos(5156.62F),      
	        FloatMath.cos(-5156.62F)
        };
        static final float TouchSin[] =
        {
        	FloatMath.sin(5156.62F),
            FloatMath.sin(-5156.62F)
        };
    
        
	/**
	 * Thirteen probe offsets within ±16 of a touch point. Wide hit tests count how many probes
	 * land inside a box, so a near miss still scores and the box covering most of the pattern
	 * wins.
	 */
	static final int TouchCheckPos[][] =
		{
			{ -16, -16 }, 
			{ 0, -16 }, 
			{ 16, -16 }, 
			{ -8, -8},
			{ 8 , -8 },
			{ -16, 0 },
			{ 0, 0 },
			{ 16, 0 },
			{ -8, 8 },
			{ 8 , 8 },
			{ -16, 16 },
			{ 0, 16 },
			{ 16, 16 },
		};
    
        /**
         * touchOrigin is subtracted from raw touch positions before hit tests. Scr sizes centre
         * boxes before rotation and Frm sizes re-centre them afterwards.
         */
        static int touchOriginX = 0;
        static int touchOriginY = 0;
        static int touchScrWidth = 0;
        static int touchScrHeight = 0;
        static int touchFrmWidth = 0;
        static int touchFrmHeight = 0;
        
        /**
         * Last action stored by getTouchEvent or setSoftkeyTouch; touchSrideProc closes segments
         * only while it is ACTION_MOVE.
         */
        static int eventAction = -1;
        
        /**
         * 0: free to record an event; 1: an event was recorded; 2: the current frame is consuming
         * it.
         */
        static byte touchLock = 0;
        /**
         * Finger state from raw DOWN/UP, kept current even while touchLock blocks recording.
         */
        static boolean touchPanel = false;

	/**
	 * Must run before any other touch call, because every touch entry point returns early until
	 * TouchSystem is true. It sets all positions to the -1000 sentinel and allocates 20 object
	 * rows and 8 navi rows.
	 */
	static void initTouchSystem(int sw,int sh,int fw,int fh)
	{
		TouchReleaseY = -1000;
		TouchReleaseX = -1000;
		TouchMoveEndY = -1000;
		TouchMoveEndX = -1000;
		TouchMovedStartY = -1000;
		TouchMovedStartX = -1000;
		TouchPressedY = -1000;
		TouchPressedX = -1000;
		flushTouchFlag = 0;
		
		TouchSystem = true;
			
		TouchObjectPos = new short[20][5];

		TouchNaviRect = new short[8][5];
		TouchNaviCount = 0;
	
		touchOriginX = 0;
		touchOriginY = 0;
		
		touchScrWidth = sw;
		touchScrHeight = sh;
		
		touchFrmWidth = fw;
		touchFrmHeight = fh;
		
		eventAction = -1;
		
		TouchTime = -1;
	}

	/**
	 * The virtual pad is anchored to the touch origin, so moving the origin also moves the pad.
	 */
	static void setTouchOrigin(int x, int y)
	{
		touchOriginX = x;
		touchOriginY = y;
		
		updateDisplayFromVirtualKey();
	}
	
	/**
	 * Scales are based on the shorter device side. For example, a 480-pixel short side gives Dst =
	 * 2*65536 = 131072 and Src = 0.5*65536 = 32768.
	 */
	static void setGeometricTransformation()
	{
		if(Library.getDeviceWidth() < Library.getDeviceHeight())
		{
			ConversionMagniDst = (int) (((float)Library.getDeviceWidth()  / 240) * (1 << 16));
		}
		else
		{	
			ConversionMagniDst = (int) (((float)Library.getDeviceHeight()  / 240) * (1 << 16));
		}
		if(Library.getDeviceWidth() < Library.getDeviceHeight())
		{
			ConversionMagniSrc = (int) ((float)(240  / (float)Library.getDeviceWidth())* (1 << 16));
		}
		else
		{	
			ConversionMagniSrc = (int) ((float)(240  / (float)Library.getDeviceHeight()) * (1 << 16));
		}
		
		// Scaling is off only when Dst is strictly between 62259 and 65536, which is a short side
		// just under 240 pixels (about 229-239). Exactly 240 gives 65536 and turns scaling on.
		if(ConversionMagniDst > 62259 && ConversionMagniDst < 65536)
		{
			VGA_COORDINATES=false;
		}
			else
		{
			VGA_COORDINATES=true;
		}
	
	}
	
	/**
	 * Only a recorded event (lock 1) can be raised to 2. getTouchInfo and procTouchSystem act only
	 * at 2, so without this call no touch is read that frame.
	 */
	static void beginTouch()
	{
		if(TouchSystem && touchLock == 1)
		{
			touchLock = 2;
		}
	}

	/**
	 * Runs only after beginTouch. Each point is reset only if its pending bit is set, and the lock
	 * returns to 0 so getTouchEvent can record again.
	 */
	static void endTouch()
	{
		if(TouchSystem && touchLock == 2)
		{
			touchLock = 0;
			
			// pressed position consumed
			if((flushTouchFlag & 0x04) != 0)
			{
				TouchPressedY = -1000;
				TouchPressedX = -1000;
				flushTouchFlag &= ~0x04;
			}
			
			// move end position consumed
			if((flushTouchFlag & 0x10) != 0)
			{
				TouchMoveEndY = -1000;
				TouchMoveEndX = -1000;
				flushTouchFlag &= ~0x10;				
			}
			
			// released position consumed
			if((flushTouchFlag & 0x20) != 0)
			{
				TouchReleaseY = -1000;
				TouchReleaseX = -1000;
				flushTouchFlag &= ~0x20;
			}
			
			// Clearing 0x08 lets the next MOVE record a fresh segment start once touchSrideProc
			// has reset the start to -1000.
			flushTouchFlag &=~0x08;
			
			TouchEnter = false;
		}
	}
	
	/**
	 * OBJECT ADD
	 */
	static void addTouchSystem(int mode,int x,int y,int w,int h)
	{
		// Adds past 20 rows, or before initTouchSystem, are dropped silently. A row's index plus
		// TouchItemOffset becomes the selection when it is hit, so the order of adds sets the item
		// numbers.
		if(	TouchSystem && TouchObjectCount < TouchObjectPos.length)
		{
			TouchObjectPos[TouchObjectCount][0] = (short)x;
			TouchObjectPos[TouchObjectCount][1] = (short)y;
			TouchObjectPos[TouchObjectCount][2] = (short)w;
			TouchObjectPos[TouchObjectCount][3] = (short)h;
			TouchObjectPos[TouchObjectCount][4] = (short)mode;
			
			TouchObjectCount++;
		}	
	}

	/**
	 * Call before adding a screen's objects. It empties the object list and resets selection and
	 * scroll, then sets the mode, slide step and list limits for procTouchSystem.
	 */
	static void startTouchSystem(int mode,int sride_vol,int item_max,int o_limit)
	{
		if(TouchSystem == true)
		{	
				TouchObjectCount=0;
				TouchItemOffset=0;
				TouchItemSelNum=0;
				
				TouchItemMax=item_max;
				TouchItemOffsetLimit=o_limit;
				
				TouchModeFlag=mode;
				
				SrideVolume=sride_vol;
		}
	}
	
	/**
	 * Like startTouchSystem with all zeros, except that SrideVolume keeps its last value.
	 */
	static void clearTouchSystem()
	{
		if(TouchSystem == true)
		{		
			TouchObjectCount=0;
			TouchItemOffset=0;
			TouchItemSelNum=0;
			
			TouchItemMax=0;
			TouchItemOffsetLimit=0;
			
			TouchModeFlag=0;
		}
	}

	/**
	 * Slide distance gathered toward the next selection step; it is reset on a direction change,
	 * after each step and on release.
	 */
	static int SridePosPool		=0;
	
	/**
	 * touchSystem
	 */
	static void procTouchSystem(int view_mode)
	{
		// Runs each frame only while touchLock is 2. First an active slide moves the selection by
		// at most one step, then the recorded point is hit-tested against the objects, and a hit
		// overwrites the selection.
		int	x,y,w,h;
		
		if(TouchSystem  && touchLock == 2)
		{
			byte add_cnt=0;

			flushTouchFlag |= 0x01;
			
			if(TouchSride)
			{
				// The axis comes from bits 0xF0 of the mode; any other value leaves add_cnt at 0
				// and skips the step.
				switch(TouchModeFlag & 0xF0)
				{
				case TOUCH_MODE_SRIDE_X:
					int wax = TouchMoveX;
						
					// View modes 1 and 2 swap axes. In mode 1, a horizontal list reads -TouchMoveY
					// and in mode 2 it reads TouchMoveY.
					switch(view_mode)
					{
					case 1:
						wax = -TouchMoveY;
						break;
					case 2:
						wax = TouchMoveY;
						break;
					}
					
					// A reversal discards the opposite pool. With SrideVolume 30, a pool of 20 and
					// wax -5, the pool resets to 0 and becomes -5. With a pool of 20 and wax 15 it
					// reaches 35, which is above 30, so add_cnt becomes 1 and the pool resets.
					if(SridePosPool > 0)
					{
						if(wax < 0)
						{
							SridePosPool=0;
						}
					}
					else if(SridePosPool < 0)
					{
						if(wax > 0)
						{
							SridePosPool=0;
						}
					}
					
					SridePosPool+=wax;
					
					if(SridePosPool > SrideVolume ||  SridePosPool < -SrideVolume)
					{	
						if(SridePosPool > SrideVolume)
						{
							add_cnt=1;
						}
						else if(SridePosPool < -SrideVolume)
						{
							add_cnt=-1;
						}

						SridePosPool=0;
					}
					break;
					
				case TOUCH_MODE_SRIDE_Y:	
					int way = TouchMoveY;
					switch(view_mode)
					{
					case 1:
						way = -TouchMoveX;
						break;
					case 2:
						way = TouchMoveX;
						break;
					}
						
					if(SridePosPool > 0)
					{
						if(way < 0)
						{
							SridePosPool=0;
						}
					}
					else if(SridePosPool < 0)
					{
						if(way > 0)
						{
							SridePosPool=0;
						}
					}
					
					SridePosPool+=way;
					
					if(SridePosPool > SrideVolume ||  SridePosPool < -SrideVolume)
					{	
						if(SridePosPool > SrideVolume)
						{
							add_cnt=1;
						}
						else if(SridePosPool < -SrideVolume)
						{
							add_cnt=-1;
						}

						SridePosPool=0;
					}
					break;
				}
				
				// add_cnt is always ±1 here, so the selection and offset each move at most one
				// place per call.
				if(add_cnt != 0)
				{
					switch(TouchModeFlag & 0x0F)
					{
					case TOUCH_MODE_SYSMENU:
						
						break;
					}
					
					TouchItemSelNum += add_cnt;
	
					// Looping wraps at both ends. With 5 items, -1 becomes 4 and 5 becomes 0.
					if((TouchModeFlag & TOUCH_MODE_SELECT_LOOP) != 0)
					{
						if(TouchItemSelNum < 0)
						{
							TouchItemSelNum=TouchItemMax-1;
						}
						
						if(TouchItemSelNum >= TouchItemMax)
						{
							TouchItemSelNum=0;
						}
					}
					else 
					{
						// Without looping the selection is clamped to 0..TouchItemMax-1. With
						// TouchItemMax 0 the upper clamp leaves it at -1.
						if(TouchItemSelNum < 0)
						{
							TouchItemSelNum=0;
						}
						
						if(TouchItemSelNum >= TouchItemMax-1)
						{
							TouchItemSelNum=TouchItemMax-1;
						}
						
						// The window follows the selection. With a limit of 4 and offset 0, moving
						// to index 4 gives 4-0 > 3, so the offset becomes 1. Moving back above the
						// offset lowers it.
						if(TouchItemOffsetLimit > 0)
						{
							if((TouchItemSelNum-TouchItemOffset) > TouchItemOffsetLimit - 1)
							{
								TouchItemOffset++;
							}
							
							if((TouchItemSelNum-TouchItemOffset) < 0)
							{
								--TouchItemOffset;
							}
						}
					}
					
					switch(TouchModeFlag & 0x0F)
					{
					case TOUCH_MODE_ENTER:
						
						break;
					}
				}
			}
			
			// Holds one wide-mode probe count per object. Points are taken relative to the touch
			// origin and, when VGA_COORDINATES, scaled into 240-unit coordinates to match the
			// object boxes.
			byte[] chk_tbl = new byte[TouchObjectCount];
			int p_x=0;
			int endPosX=(TouchReleaseX-touchOriginX);
			int endPosY=(TouchReleaseY-touchOriginY);
			int touchPosX=(TouchPressedX-touchOriginX);
			int touchPosY=(TouchPressedY-touchOriginY);
			
			if(VGA_COORDINATES)
			{
				endPosX=endPosX*ConversionMagniSrc>>16;
				endPosY=endPosY*ConversionMagniSrc>>16;
				touchPosX=touchPosX*ConversionMagniSrc>>16;
				touchPosY=touchPosY*ConversionMagniSrc>>16;
			}
			
			int mx,my;
			
			// Scans from the last added object down. In plain mode the first hit returns, so
			// later-added objects win over earlier ones that overlap them.
			for(p_x=(TouchObjectCount-1) ;p_x >=0 ;p_x--)
			{
				if(p_x < chk_tbl.length)
				{
					chk_tbl[p_x] = 0;
				}
				
				mx = endPosX;
				my = endPosY;
				
				// Mode bits 0x0F00 of zero make the object test the press point; otherwise it
				// tests the release point set just above.
				if((TouchObjectPos[p_x][4] & 0x0F00)==0)
				{
					mx = touchPosX;
					my = touchPosY;
				}
				
				if(mx != -1000 && my != -1000)
				{
					x = (int)TouchObjectPos[p_x][0];
					y = (int)TouchObjectPos[p_x][1];
					w = (int)TouchObjectPos[p_x][2];
					h = (int)TouchObjectPos[p_x][3];
					
					// For a rotated view, w and h swap, two corners are taken relative to the
					// screen centre, both are rotated, and the smaller x and y become the new
					// top-left, offset by half the frame size.
					if(view_mode!=0)
					{
						// rotate the box corners about the screen centre; width and height swap
						int ax,ay,bx,by,tx;
						
						tx=w;
						w=h;
						h=tx;
						
						ax=x-(touchScrWidth>>1);
						ay=y-(touchScrHeight>>1);
						bx=x+h-(touchScrWidth>>1);
						by=y+w-(touchScrHeight>>1);
						
						x=(int) (ax*TouchCos[view_mode-1]-ay*TouchSin[view_mode-1]);
						y=(int) (ax*TouchSin[view_mode-1]+ay*TouchCos[view_mode-1]);
						ax=(int) (bx*TouchCos[view_mode-1]-by*TouchSin[view_mode-1]);
						ay=(int) (bx*TouchSin[view_mode-1]+by*TouchCos[view_mode-1]);
						
						x=x<ax?x:ax;
						y=y<ay?y:ay;
						
						x+=(touchFrmWidth>>1); 
						y+=(touchFrmHeight>>1);
					}
					
					// Wide mode records a 0-13 score per object instead of returning on the first
					// hit; the scores are compared after the loop.
					if((TouchModeFlag & TOUCH_MODE_WIDE) != 0)
					{
						int mw=x+w,mh=y+h;
						
						for(byte j=(byte) (TouchCheckPos.length-1);j>=0;j--)
						{
							int d_x=TouchCheckPos[j][0]+mx;
							int d_y=TouchCheckPos[j][1]+my;
							
							if(d_x > x && d_x < mw && d_y > y && d_y < mh)
							{
								chk_tbl[p_x]++;
							}
						}
					}
					else if(mx > x && mx < x+w && my > y && my < y+h)
					{	
						// Plain hits use strict bounds, so a point exactly on a box edge misses.
						// Both branches give the selection offset + index.
						if((TouchObjectPos[p_x][4] & 0x0F) == TOUCH_MODE_SYSMENU)
						{	
							TouchItemSelNum = TouchItemOffset+p_x;
						}
						else
						{	
							TouchItemSelNum = TouchItemOffset+p_x;
						}
						
						switch(TouchObjectPos[p_x][4] & 0x0F)
						{
						case TOUCH_MODE_ENTER:
							TouchEnter = true;
							break;
						}
						
						// Returning here skips the wide-mode scoring below; endTouch later clears
						// TouchEnter.
						return;
					}
					
				}
			}

			// Picks the highest score. The comparison is strict and runs from high index to low,
			// so ties go to the later-added object and objects scoring 0 are never picked.
			if((TouchModeFlag & TOUCH_MODE_WIDE) != 0)
			{
				byte[] max = new byte[2];
				
				max[ 0 ] =  0;
				max[ 1 ] = -1;

				for(p_x=(TouchObjectCount-1) ;p_x>=0;p_x--)
				{
					if(max[0] < chk_tbl[p_x])
					{
						max[0] = chk_tbl[p_x];
						max[1] = (byte) p_x;
					}
				}

				// max[1] stays -1 when no probe hit any object; in that case the selection is left
				// unchanged.
				if(max[1]!=-1)
				{	
					if((TouchObjectPos[max[1]][4] & 0x0F) == TOUCH_MODE_SYSMENU)
					{
						TouchItemSelNum = max[1]+TouchItemOffset;
					}
					else
					{
						TouchItemSelNum = max[1]+TouchItemOffset;
					}

					switch(TouchObjectPos[max[1]][4] & 0x0F)
					{
					case TOUCH_MODE_ENTER:
						TouchEnter = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * Scores the first count navi rows as wide press tests; the low byte of TOUCH_MODE_WIDE is 0,
	 * so the test uses TOUCH_PRESSED. Returns the best row's value, or -1 when nothing scored or
	 * touchLock isn't 2.
	 */
	static byte getTouchNavi(int view_mode, int count)
	{
		byte fl=-1;
		
		if(TouchSystem == false) 
            return -1;
            
		int i=0,max=-1;
		
		for(i=0;i<count;i++)
		{
			int ret=getTouchInfo(view_mode,TOUCH_MODE_WIDE,true,true,
				TouchNaviRect[i][0],TouchNaviRect[i][1],
				TouchNaviRect[i][2],TouchNaviRect[i][3]);
			// Subtracting one makes a zero score -1, which can never beat the starting fl, so only
			// rows with a hit count. The strict comparison gives ties to the earlier row.
			ret--;
			
			if(fl<ret)
			{
				fl = (byte) ret;
				max=i;
			}
		}
		
		if(fl!=-1)
		{
			fl=(byte) TouchNaviRect[max][4];
		}
	
		return fl;	
	}

    /**
     * Raw event positions in view pixels, set to -1000 when unset or consumed.
     */
    static int TouchReleaseX            = 0;
    static int TouchReleaseY            = 0;
    
    static int TouchPressedX            = 0;
    static int TouchPressedY            = 0;
    
    static int TouchMovedStartX         = 0;
    static int TouchMovedStartY         = 0;
    
    /**
     * Stores at most one recorded event per lock cycle. While touchLock is non-zero, later events
     * only update touchPanel.
     */
    static void getTouchEvent(MotionEvent event)
    {
        if(TouchSystem == false)
        {
            return;
        }

        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touchPanel = true;
                break;
                
            case MotionEvent.ACTION_UP:
                touchPanel = false;
                break;
        }
        
        if(touchLock != 0)
        {
            return;
        }
        
        eventAction = event.getAction();
        
        switch(eventAction)
        {
            case MotionEvent.ACTION_DOWN:
                // A second DOWN before endTouch consumes the first one is ignored. A new press
                // clears the slide flag and delta and makes the press point the slide start.
                if((flushTouchFlag & 0x04) != 0)
                {
                }
                else
                {
                    TouchPressedX = (int)event.getX();
                    TouchPressedY = (int)event.getY();
                
                    flushTouchFlag |= 0x04;
                
                    TouchSride = false;
                    TouchSrideStartX = TouchPressedX;
                    TouchSrideStartY = TouchPressedY;

                    TouchMoveX = 0;
                    TouchMoveY = 0;
                
                    touchLock = 1;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                TouchMovedX = (int)event.getX();
                TouchMovedY = (int)event.getY();
                // touchSrideProc closes the segment once 250 ms pass after this timestamp.
                TouchTime = System.currentTimeMillis();
                
                // The start is taken only on the first MOVE of a segment. Bit 0x08 blocks another
                // start until endTouch clears it, even after touchSrideProc resets the start.
                if(TouchMovedStartX == -1000 && TouchMovedStartY == -1000)
                {
                    if((flushTouchFlag & 0x08) != 0)
                    {
                        break;
                    }
                    
                    TouchMovedStartX = TouchMovedX;
                    TouchMovedStartY = TouchMovedY;
                
                    flushTouchFlag |= 0x08;
                }
            
                // Every MOVE locks, even when no start was taken, so the frame still runs
                // beginTouch and endTouch.
                touchLock = 1;
            
                break;

            case MotionEvent.ACTION_UP:
                // The release is recorded once. It ends any slide and clears the slide pool and
                // delta, so a later procTouchSystem call takes no further step.
                if((flushTouchFlag & 0x20) != 0)
                {
                }
                else
                {
                    TouchReleaseX = (int)event.getX();
                    TouchReleaseY = (int)event.getY();
                
                    flushTouchFlag |= 0x20;
                
                    if(TouchSride)
                    {
                        TouchSride = false;
                        SridePosPool = 0;
                        TouchMoveX = 0;
                        TouchMoveY = 0;
                    }
                    
                    touchLock = 1;
                }
                break;
        }
    }
    
    static void touchSrideProc()
    {
        if(!TouchSystem)
        {
            return;
        }
        
        // eventAction changes only while recording is unlocked, so a segment can close only while
        // the last stored action is a MOVE.
        if(eventAction == MotionEvent.ACTION_MOVE)
        {
            if(TouchMovedStartX != -1000 && TouchMovedStartY != -1000)
            {
                // A move segment closes once 250 ms pass after the last recorded MOVE, and
                // TouchMoveX/Y become its delta. Example: start (100,200) and last move (160,190)
                // give a delta of (60,-10). Resetting the start to -1000 lets the next MOVE open a
                // new segment.
                // Closing a segment marks the touch as a slide until the finger lifts.
                if(System.currentTimeMillis() - TouchTime >= 250)
                {
                    // While an earlier segment end is still pending, the new one waits; the start
                    // stays set and the check repeats on later calls.
                    if((flushTouchFlag & 0x10) != 0)
                    {
                    }
                    else
                    {
                        TouchMoveEndX = TouchMovedX;
                        TouchMoveEndY = TouchMovedY;
                
                        flushTouchFlag |= 0x10;
                
                        TouchMoveX = TouchMoveEndX - TouchMovedStartX;
                        TouchMoveY = TouchMoveEndY - TouchMovedStartY;
                        TouchSride = true;
                    
                        TouchMovedStartX = -1000;
                        TouchMovedStartY = -1000;
                    }
                }
            }
        }
    }
    
	/**
	 * Returns 0 for no hit, 100 for a plain hit, or the 0-13 probe count in wide mode; it always
	 * returns 0 unless touchLock is 2. screen_chg gates rotation for the first three kinds;
	 * TOUCH_SRIDE2 rotates whenever view_mode is non-zero.
	 */
	static int getTouchInfo(int view_mode, int mode, boolean key_clr, boolean screen_chg
		,int _x,int _y,int _w,int _h)
	{
		int ret=0;
		
		if(TouchSystem == false)
		{
	        return ret;
		}

		if(touchLock != 2)
		{
			return ret;
		}
	
		// Only the low byte selects the kind; the WIDE bit is read separately below.
		switch(mode & 0xFF)
		{
		case TOUCH_PRESSED:
			if(TouchPressedX != -1000 && TouchPressedY != -1000)
			{
				if(view_mode!=0 && screen_chg )
				{
					// rotate the box corners about the screen centre; width and height swap
					int ax,ay,bx,by,tx;
					
					tx=_w;
					_w=_h;
					_h=tx;
					
					ax=_x-(touchScrWidth>>1);
					ay=_y-(touchScrHeight>>1);
					bx=_x+_h-(touchScrWidth>>1);
					by=_y+_w-(touchScrHeight>>1);

					_x=(int) (ax*TouchCos[view_mode-1]-ay*TouchSin[view_mode-1]);
					_y=(int) (ax*TouchSin[view_mode-1]+ay*TouchCos[view_mode-1]);
					ax=(int) (bx*TouchCos[view_mode-1]-by*TouchSin[view_mode-1]);
					ay=(int) (bx*TouchSin[view_mode-1]+by*TouchCos[view_mode-1]);

					_x=_x<ax?_x:ax;
					_y=_y<ay?_y:ay;
					
					_x+=(touchFrmWidth>>1); 
					_y+=(touchFrmHeight>>1);
				}
				
				// Relative to the origin and then scaled. With Src 32768, origin 0 and a press at
				// (200,100), the test point is (100,50).
				int chk_x=(TouchPressedX-touchOriginX);
				int chk_y=(TouchPressedY-touchOriginY);
				
				if(VGA_COORDINATES)
				{
					chk_x=chk_x*ConversionMagniSrc>>16;
					chk_y=chk_y*ConversionMagniSrc>>16;
				}
				
				if((mode & TOUCH_MODE_WIDE) != 0)
				{
					int _mx=_x+_w,_mh=_y+_h;

					for(byte i=(byte) (TouchCheckPos.length-1);i>=0;i--)
					{
						int d_x=TouchCheckPos[i][0]+chk_x;
						int d_y=TouchCheckPos[i][1]+chk_y;
						
						if(d_x > _x && d_x < _mx && d_y > _y && d_y < _mh)
						{
							ret++;
						}
					}
				}
				else
				{
					if(chk_x > _x && chk_x < (_x + _w) && chk_y > _y && chk_y < (_y + _h))
					{				
						// With key_clr the press is consumed on a plain hit, so later calls in the
						// same frame miss. Wide-mode scoring never consumes it.
						if(key_clr)
						{
							TouchPressedX = -1000;
							TouchPressedY = -1000;
						}	
						
						ret=100;
					}
				}
			}
			break;
		case TOUCH_RELEASED:
			if(TouchReleaseX != -1000 && TouchReleaseY != -1000)
			{
				if(view_mode!=0 && screen_chg )
				{
					int ax,ay,bx,by,tx;
					
					tx=_w;
					_w=_h;
					_h=tx;
					
					ax=_x-(touchScrWidth>>1);
					ay=_y-(touchScrHeight>>1);
					bx=_x+_h-(touchScrWidth>>1);
					by=_y+_w-(touchScrHeight>>1);

					_x=(int) (ax*TouchCos[view_mode-1]-ay*TouchSin[view_mode-1]);
					_y=(int) (ax*TouchSin[view_mode-1]+ay*TouchCos[view_mode-1]);
					ax=(int) (bx*TouchCos[view_mode-1]-by*TouchSin[view_mode-1]);
					ay=(int) (bx*TouchSin[view_mode-1]+by*TouchCos[view_mode-1]);

					_x=_x<ax?_x:ax;
					_y=_y<ay?_y:ay;
					
					_x+=(touchFrmWidth>>1); 
					_y+=(touchFrmHeight>>1);
				}
				
				int chk_x=(TouchReleaseX-touchOriginX);
				int chk_y=(TouchReleaseY-touchOriginY);
				
				if(VGA_COORDINATES)
				{
					chk_x=chk_x*ConversionMagniSrc>>16;
					chk_y=chk_y*ConversionMagniSrc>>16;
				}
				
				if((mode & TOUCH_MODE_WIDE) != 0)
				{
					int _mx=_x+_w,_mh=_y+_h;

					for(byte i=(byte) (TouchCheckPos.length-1);i>=0;i--)
					{
						int d_x=TouchCheckPos[i][0]+chk_x;
						int d_y=TouchCheckPos[i][1]+chk_y;
						
						if(d_x > _x && d_x < _mx && d_y > _y && d_y < _mh)
						{
							ret++;
						}
					}
				}
				else if(chk_x > _x && chk_x < (_x + _w) && chk_y > _y && chk_y < (_y + _h))
				{
					if(key_clr)
					{
						TouchReleaseX = -1000;
						TouchReleaseY = -1000;
					}
						
					ret=100;
				}
			}
			break;
		case TOUCH_SRIDE:
			if(TouchSride)
			{
				if(view_mode != 0 && screen_chg)
				{
					int ax,ay,bx,by,tx;
					
					tx=_w;
					_w=_h;
					_h=tx;
					
					ax=_x-(touchScrWidth>>1);
					ay=_y-(touchScrHeight>>1);
					bx=_x+_h-(touchScrWidth>>1);
					by=_y+_w-(touchScrHeight>>1);

					_x=(int) (ax*TouchCos[view_mode-1] - ay*TouchSin[view_mode-1]);
					_y=(int) (ax*TouchSin[view_mode-1] + ay*TouchCos[view_mode-1]);
					ax=(int) (bx*TouchCos[view_mode-1] - by*TouchSin[view_mode-1]);
					ay=(int) (bx*TouchSin[view_mode-1] + by*TouchCos[view_mode-1]);

					_x=_x<ax?_x:ax;
					_y=_y<ay?_y:ay;
					
					_x += (touchFrmWidth >> 1); 
					_y += (touchFrmHeight >> 1);
				}
				
				// Slide tests use the point where the slide started, not where it ended, and they
				// have no wide mode.
				int chk_x=(TouchSrideStartX-touchOriginX);
				int chk_y=(TouchSrideStartY-touchOriginY);
				
				if(VGA_COORDINATES)
				{
					chk_x=chk_x*ConversionMagniSrc>>16;
					chk_y=chk_y*ConversionMagniSrc>>16;
				}
				
				if(chk_x > _x && chk_x < _x + _w && chk_y > _y && chk_y < _y + _h)
				{
					ret=100;
				}	
			}
			break;
			
		case TOUCH_SRIDE2:
			int ax,ay,bx,by,tx;
			
			if(TouchSride)
			{
				if(view_mode!=0)
				{
					tx=_w;
					_w=_h;
					_h=tx;
					
					ax=_x-(touchScrWidth>>1);
					ay=_y-(touchScrHeight>>1);
					bx=_x+_h-(touchScrWidth>>1);
					by=_y+_w-(touchScrHeight>>1);

					_x=(int) (ax*TouchCos[view_mode-1]-ay*TouchSin[view_mode-1]);
					_y=(int) (ax*TouchSin[view_mode-1]+ay*TouchCos[view_mode-1]);
					ax=(int) (bx*TouchCos[view_mode-1]-by*TouchSin[view_mode-1]);
					ay=(int) (bx*TouchSin[view_mode-1]+by*TouchCos[view_mode-1]);

					_x=_x<ax?_x:ax;
					_y=_y<ay?_y:ay;
					
					_x += (touchFrmWidth >> 1); 
					_y += (touchFrmHeight >> 1);
				}
				
				int chk_x=(TouchSrideStartX-touchOriginX);
				int chk_y=(TouchSrideStartY-touchOriginY);
				
				if(VGA_COORDINATES)
				{
					chk_x=chk_x*ConversionMagniSrc>>16;
					chk_y=chk_y*ConversionMagniSrc>>16;
				}
				
				// The start is advanced after chk_x/chk_y are computed, so this call tests the old
				// start and the next call tests the end of the latest segment.
				if(TouchMoveEndX != -1000 && TouchMoveEndY != -1000)
				{
					TouchSrideStartX = TouchMoveEndX;
					TouchSrideStartY = TouchMoveEndY;
				}
				
				if(chk_x > _x && chk_x < _x + _w && chk_y > _y && chk_y < _y + _h)
				{
					ret=100;
				}	
			}
			break;
		}

		return ret;
	}
	

	/**
	 * True when some held bit lies outside code, meaning a key other than those in code is down.
	 * It ignores key_type and isEnableKey.
	 */
	static boolean isAllPush(int code)
	{
		int push_flag = ~code & now;
		return push_flag != 0;
	}

	// Direction keys (D-pad and number keys 2/6/8/4) are rotated by key_type.
	static boolean isPush(int code)
	{
		// Type 1 maps up to right, right to down, down to left and left to up, and digits 2, 6, 8,
		// 4 the same way. Type 2 is the reverse. Only single-bit codes are remapped; combined
		// masks are tested unchanged.
		switch(key_type)
		{
			case 0:
				break;
			case 1:
				if(code==0x20000 || code==0x40000 ||
							code==0x80000 || code==0x10000)
				{	
					
					if(code==0x20000)
					{
						code=0x40000;
					}
					else if(code==0x40000)
					{
						code=0x80000;
					}
					else if(code==0x80000)
					{
						code=0x10000;
					}
					else
					{
						code=0x20000;
					}
				}
				else if(code==0x04 || code==0x40 ||
							code==0x100    || code==0x10)
				{
					if(code==0x04)
					{
						code=0x40;
					}
					else if(code==0x40)
					{
						code=0x100;
					}
					else if(code==0x100)
					{
						code=0x10;
					}
					else
					{
						code=0x04;
					}
				}
				break;
			case 2:
				if(code==0x20000 || code==0x40000 ||
							code==0x80000 || code==0x10000)
				{	
					if(code==0x20000)
					{
						code=0x10000;
					}
					else if(code==0x40000)
					{
						code=0x20000;
					}
					else if(code==0x80000)
					{
						code=0x40000;
					}
					else
					{
						code=0x80000;
					}
				}
				else if(code==0x04 || code==0x40 ||
							code==0x100    || code==0x10)
				{
					if(code==0x04)
					{
						code=0x10;
					}
					else if(code==0x40)
					{
						code=0x04;
					}
					else if(code==0x100)
					{
						code=0x40;
					}
					else
					{
						code=0x100;
					}
				}
				break;
		}
		
		boolean flagAllow;
		// push comes from update(), so this is true only on the one frame a key goes down.
		flagAllow = ((push & code) != 0);
		
		if(isEnableKey)
		{
			return flagAllow;
		}
			
		return false;
	}
	
	/**
	 * True on any frame where at least one key went down.
	 */
	static boolean isPush()
	{
		if(push != 0)
		{
			if(isEnableKey)
		 	{
	 			return true;
	 		}
		}
		
		return false;
	}

	/**
	 * Same rotation as isPush, but tested against release, so it is true only on the frame a key
	 * comes up.
	 */
	static boolean isPop(int key)
	{
		switch(key_type)
		{
			case 0:
				break;
			case 1:
				if(key==0x20000 || key==0x40000 ||
							key==0x80000 || key==0x10000)
				{	
					
					if(key==0x20000)
					{
						key=0x40000;
					}
					else if(key==0x40000)
					{
						key=0x80000;
					}
					else if(key==0x80000)
					{
						key=0x10000;
					}
					else
					{
						key=0x20000;
					}
				}
				else if(key==0x04 || key==0x40 ||
							key==0x100    || key==0x10)
				{
					if(key==0x04)
					{
						key=0x40;
					}
					else if(key==0x40)
					{
						key=0x100;
					}
					else if(key==0x100)
					{
						key=0x10;
					}
					else
					{
						key=0x04;
					}
				}
				break;
			case 2:
				if(key==0x20000 || key==0x40000 ||
							key==0x80000 || key==0x10000)
				{	
					if(key==0x20000)
					{
						key=0x10000;
					}
					else if(key==0x40000)
					{
						key=0x20000;
					}
					else if(key==0x80000)
					{
						key=0x40000;
					}
					else
					{
						key=0x80000;
					}
				}
				else if(key==0x04 || key==0x40 ||
							key==0x100    || key==0x10)
				{
					if(key==0x04)
					{
						key=0x10;
					}
					else if(key==0x40)
					{
						key=0x04;
					}
					else if(key==0x100)
					{
						key=0x40;
					}
					else
					{
						key=0x100;
					}
				}
				break;
		}
		
		boolean flagAllow;
		flagAllow = ((release & key) != 0);
		
		if(isEnableKey)
		{
			return flagAllow;
		}
			
		return false;
	}
	
	static boolean isPop()
	{
		if(release != 0)
		{
			if(isEnableKey)
		 	{
	 			return true;
	 		}
		}
		
		return false;
	}

	/**
	 * Same rotation, tested against now, so it stays true on every frame the key is held.
	 */
	static boolean isPress(int key_code)
	{
		switch(key_type)
		{
			case 0:
				break;
			case 1:
				if(key_code==0x20000 || key_code==0x40000 ||
							key_code==0x80000 || key_code==0x10000)
				{	
					if(key_code==0x20000)
					{
						key_code=0x40000;
					}
					else if(key_code==0x40000)
					{
						key_code=0x80000;
					}
					else if(key_code==0x80000)
					{
						key_code=0x10000;
					}
					else
					{
						key_code=0x20000;
					}
				}
				else if(key_code==0x04 || key_code==0x40 ||
							key_code==0x100    || key_code==0x10)
				{
					if(key_code==0x04)
					{
						key_code=0x40;
					}
					else if(key_code==0x40)
					{
						key_code=0x100;
					}
					else if(key_code==0x100)
					{
						key_code=0x10;
					}
					else
					{
						key_code=0x04;
					}
				}
				
				break;
			case 2:
				if(key_code==0x20000 || key_code==0x40000 ||
							key_code==0x80000 || key_code==0x10000)
				{	
					if(key_code==0x20000)
					{
						key_code=0x10000;
					}
					else if(key_code==0x40000)
					{
						key_code=0x20000;
					}
					else if(key_code==0x80000)
					{
						key_code=0x40000;
					}
					else
					{
						key_code=0x80000;
					}
				}
				else if(key_code==0x04 || key_code==0x40 ||
							key_code==0x100    || key_code==0x10)
				{
					if(key_code==0x04)
					{
						key_code=0x10;
					}
					else if(key_code==0x40)
					{
						key_code=0x04;
					}
					else if(key_code==0x100)
					{
						key_code=0x40;
					}
					else
					{
						key_code=0x100;
					}
				}
				break;
		}
		
		boolean flagAllow;
		flagAllow = ((now & key_code) != 0);
		
		if(isEnableKey)
	 	{
 			return flagAllow;
	 	}
			
		return false;
	}
	
	static boolean isPress()
	{
		if(now != 0)
		{
			if(isEnableKey)
		 	{
	 			return true;
	 		}
		}
		
		return false;
	}
	
	/**
	 * Returns the live mask; update() copies it into now once per frame.
	 */
	static int getKeypadState()
	{
		return keyCode;
	}
	
	/**
	 * Down sets a key's bit and up clears it, so repeated downs are harmless. Keys not listed
	 * leave keyCode unchanged.
	 */
	static void setKeypadState(int key, boolean flagKey)
	{
		if(flagKey)
		{
			switch(key)
			{	
			case KeyEvent.KEYCODE_0:
				keyCode |= 0x01;
				break;
						
			case KeyEvent.KEYCODE_1:
				keyCode |= 0x02;
				break;

			case KeyEvent.KEYCODE_2:	
				keyCode |= 0x04;			
				break;

			case KeyEvent.KEYCODE_3:
				keyCode |= 0x08;
				break;
								
			case KeyEvent.KEYCODE_4:
				keyCode |= 0x10;
				break;
								
			case KeyEvent.KEYCODE_5:
				keyCode |= 0x20;
				break;
								
			case KeyEvent.KEYCODE_6:
				keyCode |= 0x40;
				break;
								
			case KeyEvent.KEYCODE_7:
				keyCode |= 0x80;
				break;
								
			case KeyEvent.KEYCODE_8:	
				keyCode |= 0x100;			
				break;

			case KeyEvent.KEYCODE_9:
				keyCode |= 0x200;
				break;
				
				case KeyEvent.KEYCODE_DPAD_UP:
					keyCode |= 0x20000;
					break;
					
				case KeyEvent.KEYCODE_DPAD_DOWN:
					keyCode |= 0x80000;
					break;

				case KeyEvent.KEYCODE_DPAD_LEFT:
					keyCode |= 0x10000;
					break;

				case KeyEvent.KEYCODE_DPAD_RIGHT:
					keyCode |= 0x40000;
					break;
				
				case KeyEvent.KEYCODE_DPAD_CENTER:
					keyCode |= 0x100000;
					break;
				}
		}
		else
		{	
			switch(key)
			{
			case KeyEvent.KEYCODE_0:
				keyCode &= ~0x01;
				break;
						
			case KeyEvent.KEYCODE_1:
				keyCode &= ~0x02;
				break;

			case KeyEvent.KEYCODE_2:	
				keyCode &= ~0x04;			
				break;

			case KeyEvent.KEYCODE_3:
				keyCode &= ~0x08;
				break;
								
			case KeyEvent.KEYCODE_4:
				keyCode &= ~0x10;
				break;
								
			case KeyEvent.KEYCODE_5:
				keyCode &= ~0x20;
				break;
								
			case KeyEvent.KEYCODE_6:
				keyCode &= ~0x40;
				break;
								
			case KeyEvent.KEYCODE_7:
				keyCode &= ~0x80;
				break;
								
			case KeyEvent.KEYCODE_8:	
				keyCode &= ~0x100;			
				break;

			case KeyEvent.KEYCODE_9:
				keyCode &= ~0x200;
				break;
				
				case KeyEvent.KEYCODE_DPAD_UP:
					keyCode &= ~0x20000;
					break;
					
				case KeyEvent.KEYCODE_DPAD_DOWN:
					keyCode &= ~0x80000;
					break;

				case KeyEvent.KEYCODE_DPAD_LEFT:
					keyCode &= ~0x10000;
					break;

				case KeyEvent.KEYCODE_DPAD_RIGHT:
					keyCode &= ~0x40000;
					break;
				
				case KeyEvent.KEYCODE_DPAD_CENTER:
					keyCode &= ~0x100000;
					break;
			}
		}
	}

	static int soft1_x = 0;
	static int soft1_y = 0;
	static int soft2_x = 0;
	static int soft2_y = 0;

	/**
	 * Handles only DOWN and UP. Each labelled soft key has a box of size soft_w by soft_h at the
	 * bottom of the screen; a press inside sets its bit and any UP clears it. It also overwrites
	 * eventAction, which touchSrideProc reads.
	 */
	static void setSoftkeyTouch(MotionEvent event)
	{	
		eventAction = event.getAction();
		
		if(eventAction != MotionEvent.ACTION_DOWN && eventAction != MotionEvent.ACTION_UP)
		{
			return;
		}

				int sw=Library.soft_w;
				int sh=Library.soft_h;
				
				if(VGA_COORDINATES)
				{
					// soft_w/soft_h are in 240-unit coordinates; Dst scales them to device pixels
					// so they compare with raw event positions.
					sw=(ConversionMagniDst*sw)>>16;
					sh=(ConversionMagniDst*sh)>>16;
				}
				
				if(Library.softLeft != null)
				{
					if(Library.softLeft.length() > 0)
					{
						switch(eventAction)
						{
							case MotionEvent.ACTION_DOWN:
								int _x=((Library.getDeviceWidth()-sw)>>1);
								int _y=Library.getDeviceHeight()-sh;
								int tx=(int) event.getX();
								int ty=(int) event.getY();
								
								// Strict checks with 10 pixels of slack. On a 480x800 screen with
								// a 60x20 key, the box is x 210-270 and y 780-800, so touches with
								// 200<tx<280 and 770<ty<810 count.
								if(_x-10 < tx && _x+sw+10 > tx && _y-10 < ty && _y+sh+10 > ty)
								{
									keyCode |= 0x200000;
								}
								break;
							case MotionEvent.ACTION_UP:
								keyCode &= ~0x200000;
								break;
						}
					}
					else
					{
						// An empty or null label clears the bit, so a press held from an earlier
						// label does not remain set.
						keyCode &= ~0x200000;
					}
				}
				else
				{
					keyCode &= ~0x200000;
				}
				
				if(Library.softRight != null)
				{
					if(Library.softRight.length() > 0)
					{
						switch(eventAction)
						{
							case MotionEvent.ACTION_DOWN:
								
								int _x=((Library.getDeviceWidth()-sw));
								int _y=Library.getDeviceHeight()-sh;
								int tx=(int) event.getX();
								int ty=(int) event.getY();
								
								if(_x-10 < tx && _x+sw+10 > tx && _y-10 < ty && _y+sh+10 > ty)
								{
									keyCode |= 0x400000;
								}
								break;
							case MotionEvent.ACTION_UP:
								keyCode &= ~0x400000;
								break;
						}
					}
					else
					{
						keyCode &= ~0x400000;
					}
				}
				else
				{
					keyCode &= ~0x400000;
				}

				if(Library.softCenter != null)
				{
					if(Library.softCenter.length() > 0)
					{
						switch(eventAction)
						{
							case MotionEvent.ACTION_DOWN:
								
								int _x=0;
								int _y=Library.getDeviceHeight()-sh;
								int tx=(int) event.getX();
								int ty=(int) event.getY();
								
								if(_x-10 < tx && _x+sw+10 > tx && _y-10 < ty && _y+sh+10 > ty)
								{
									keyCode |= 0x800000;
									
									// Each centre press flips the pad on or off and sets the label
									// to the opposite action.
									if(virtualKey)
									{
										Library.setSoftKeyCenter("VK-ON");
										setVirtualKeyEnabled(false);
									}
									else
									{
										Library.setSoftKeyCenter("VK-OFF");
										setVirtualKeyEnabled(true);
									}
								}	
								break;
							case MotionEvent.ACTION_UP:
								keyCode &= ~0x800000;
								break;
						}
					}
					else
					{
						keyCode &= ~0x800000;
					}
				}
				else
				{
					keyCode &= ~0x800000;
				}
	}
	
	/**
	 * Pad image height, taken from the layout's dh; also used to size the offscreen images and hit
	 * tests.
	 */
	static int		virtualKey_h;
	
	/**
	 * Only rows 12-16 hold boxes (x, y, w, h in pad units, scaled by virtualKeyMagni). Rows 12-15
	 * are measured from the left half and row 16 from the right half. processVirtualKey maps rows
	 * 12-16 to the left, up, right, down and centre bits.
	 */
	static int				virtualKeyRect[][]=
	{	
		{ },
		{ },
		{ },
		{ },
		{ },
		{ },
		{ },
		{ },
		{ },
		{ },
		{ },
		{ },
		{ 0,10,18,64 },
		{ 0,-8,68,24  },
		{ 48,10,18,64},
		{ 0,66,68,24  },
		{ 18,22,22,22},
	    { },
	    { },
        { },
	};
	
	/**
	 * Widths of the left and right halves, taken from layout entries 0 and 5.
	 */
	static int				virtualKey_w[]=new int[2];
	/**
	 * Probe counts per pad row for the current press, cleared on every processVirtualKey call.
	 */
	static byte				keyPoint[]=new byte[20];
	
	/**
	 * [0] caches the left half and [1] the right half; updateVKOffscreen redraws them and
	 * drawVirtualKey blits them.
	 */
	static Image[]			virtualKeyOffscreenImage=new Image[2];

	/**
	 * Resources load only while virtualKeyImage is null, so later calls reuse them. The layout is
	 * created only when the area map loaded, and the offscreen images only when the layout exists.
	 */
	static void virtualKeyInitialize(int keyType, int posX, int posY)
	{	
		virtualKeyProcNum = VKEY_PROC_INIT;
		virtualKey = true;
		virtualKeyType = keyType;
    	virtualKeyAlpha = 190;
		virtualKeyAlphaMax = 190;
		virtualKeyStatus = 0;
		
		if(virtualKeyImage == null)
		{
			virtualKeyImage = Image.createImage(FileSystem.readResFile(R.raw.vkey0));
			if(virtualKeyImage != null)
			{
				if(virtualKeyDam == null)
				{
					virtualKeyDam = new DrawAreaMap(FileSystem.readResFile(R.raw.vkd));
				}
				
				if(virtualKeyDam != null && virtualKeyDle == null)
				{
					virtualKeyDle = new DrawLayout(FileSystem.readResFile(R.raw.vkl));
					virtualKeyDle.setImage(0,virtualKeyImage);
					virtualKeyDle.setDrawAreaMap(0,virtualKeyDam);
				}
				
				if(virtualKeyDle != null)
				{
					// Each half gets an offscreen image sized from the layout, with 0xff00 as the
					// transparent colour. The geometric transform is switched off while they are
					// created.
					virtualKeyOffscreenImage=new Image[2];
					virtualKey_w[0] = virtualKeyDle.data[0][2];
					virtualKey_w[1] = virtualKeyDle.data[5][2];
				    virtualKey_h = virtualKeyDle.dh;
				      
				    Graphics.setGeometricTransEnable(false, false);
					for(int i = 0;i < 2;i++)
					{	
						virtualKeyOffscreenImage[i] = Image.createImage( virtualKey_w[i],  virtualKey_h );
						virtualKeyOffscreenImage[i].setTransparentColor(0xff00);
						virtualKeyOffscreenImage[i].setTransparentEnabled(true);
					}
					Graphics.setGeometricTransEnable(true, true);
				}
			}
		}
		
		// updateDisplayFromVirtualKey runs next and replaces these positions with ones anchored to
		// the touch origin.
		virtualKeyPosX = posX;
		virtualKeyPosY = posY;
		
		updateDisplayFromVirtualKey();
		
		updateVKOffscreen(0, 0);
		updateVKOffscreen(0, 1);
	}
	
	/**
	 * Each resource is released only if present and then nulled, so calling this again does
	 * nothing.
	 */
	static void virtualKeyClose()
	{
		if(virtualKeyDle != null)
		{
			virtualKeyDle.close();
			virtualKeyDle = null;
		}
		
		if(virtualKeyDam != null)
		{
			virtualKeyDam.close();
			virtualKeyDam = null;
		}
		
		if(virtualKeyImage != null)
		{
			virtualKeyImage.dispose();
			virtualKeyImage = null;
		}
		
		if(virtualKeyOffscreenImage[0] != null)
		{
			virtualKeyOffscreenImage[0].dispose();
			virtualKeyOffscreenImage[0] = null;
		}
		
		if(virtualKeyOffscreenImage[1] != null)
		{
			virtualKeyOffscreenImage[1].dispose();
			virtualKeyOffscreenImage[1] = null;
		}
	}
	
	static void changeVirtualKeyType(int type)
	{
		virtualKeyType = type;
	}
	
	static void changeVirtualKeyAlpha(float alpha)
	{
		virtualKeyAlphaMax = alpha;
	}
	
	static void setVirtualKeyEnabled(boolean flag)
	{	
		// Does nothing when the pad is already in the requested state. Disabling leaves virtualKey
		// true until processVirtualKey finishes the OUT state.
		if(virtualKey != flag )
		{	
			if(flag)
			{	
				virtualKey=true;
				virtualKeyProcNum=VKEY_PROC_SYSTEM_IN;
				
				// The ends of the transition are the pad's own position and scale, and the
				// soft-key area at the bottom centre, scaled by soft_h / virtualKey_h. Both are
				// stored in 16.16.
				virtualKeyWorkPosX_end = virtualKeyPosX<<16;
				virtualKeyWorkPosY_end = virtualKeyPosY<<16;
				virtualKeyWorkMagni_end = virtualKeyMagni;
				
				virtualKeyWorkPosX_start = ((Library.getWidth()-Library.soft_w)>>1)<<16;
				virtualKeyWorkPosY_start = (Library.getHeight()-Library.soft_h)<<16;
				virtualKeyWorkMagni_start = (float)Library.soft_h/(float)virtualKey_h;
			}
			else
			{
				virtualKeyProcNum=VKEY_PROC_SYSTEM_OUT;
				
				virtualKeyWorkPosX_start = virtualKeyPosX<<16;
				virtualKeyWorkPosY_start = virtualKeyPosY<<16;
				virtualKeyWorkMagni_start = virtualKeyMagni;
				
				virtualKeyWorkPosX_end = ((Library.getWidth()-Library.soft_w)>>1)<<16;
				virtualKeyWorkPosY_end = (Library.getHeight()-Library.soft_h)<<16;
				virtualKeyWorkMagni_end = (float)Library.soft_h/(float)virtualKey_h;
			}	
			
			virtualKeyWorkPosX = virtualKeyWorkPosX_start;
			virtualKeyWorkPosY = virtualKeyWorkPosY_start;
			virtualKeyWorkMagni = virtualKeyWorkMagni_start;
			
			virtualKeyWaitTime=System.currentTimeMillis();
		}	
	}
	
	/**
	 * Puts the left half at the origin's x and the right half flush with the right edge, inset by
	 * the origin. For example, width 480 and a 100-wide right half give PosX2 380, and height 320
	 * gives y 144.
	 */
	static void updateDisplayFromVirtualKey()
	{	
		virtualKeyPosX = touchOriginX;
		virtualKeyPosX2 = (Library.getWidth()-(virtualKey_w[1]+touchOriginX));
		virtualKeyPosY = (Library.getHeight()>>1)-16+touchOriginY;
	}
	
	static void processVirtualKey()
	{
		if(!virtualKey)
		{
			return;
		}
		
		// Clears the probe counts on each call, even when no press is tested.
		for(int i=19;i>=0;i--)
		{
			keyPoint[i]=0;
		}
		
		switch(virtualKeyProcNum)
		{
			// The first call after initialization only switches to input and redraws both halves;
			// no touch is read that frame.
			case VKEY_PROC_INIT:
				virtualKeyProcNum = VKEY_PROC_KET_INPUT;
				virtualKeyStatus = 0;
				
				updateVKOffscreen(0, 0);
				updateVKOffscreen(0, 1);
				return;
			// Both transitions finish in one call. Entering re-anchors the pad at scale 1; leaving
			// turns the pad off and relabels the centre soft key.
			case VKEY_PROC_SYSTEM_IN:
			case VKEY_PROC_SYSTEM_OUT:
				if(virtualKeyProcNum == VKEY_PROC_SYSTEM_IN)
				{
					virtualKeyPosX = touchOriginX;
					virtualKeyPosX2 = (Library.getWidth()-(virtualKey_w[1]+touchOriginX));
					virtualKeyPosY = (Library.getHeight()>>1)-16+touchOriginY;
					virtualKeyMagni = 1;
					virtualKeyProcNum = VKEY_PROC_KET_INPUT;
				}
				else
				{
					virtualKeyProcNum = VKEY_PROC_NO_PROC;
					virtualKey = false;
					Library.setSoftKeyCenter("VK-ON");
				}

				return;
			case VKEY_PROC_KET_INPUT:
				int touchType = -1;
				int x = 0;
				int y = 0;
				
				// A press selects hit testing (type 0). A release seen in the same call overrides
				// it to type 1, which skips the tests.
				if(TouchPressedX!=-1000 && TouchPressedY!=-1000)
				{
					x = TouchPressedX;
					y = TouchPressedY;
					touchType = 0;
				}
				
				// On release, held pad keys end. A drag re-anchors the pad; otherwise the pad bits
				// are removed from keyCode unless the toggle bit 0x800000 is set. Both halves are
				// then redrawn.
				if(TouchReleaseX!=-1000 && TouchReleaseY!=-1000)
				{
					if(virtualKeyStatus!=0)
					{
						if((virtualKeyStatus & 0x400000)!=0)
						{
							updateDisplayFromVirtualKey();
						}
						else if((virtualKeyStatus & 0x400000)==0 
							&& (virtualKeyStatus & 0x800000)==0)
						{
							keyCode &= ~ virtualKeyStatus;
						}

						updateVKOffscreen(0, 0);
						updateVKOffscreen(0, 1);
					}
					
					virtualKeyStatus=0; 
					touchType = 1;
				}
				
				// If the finger is already up, any held pad keys are dropped, so a release that
				// was never recorded cannot leave a key stuck.
				if(!touchPanel)
				{
					if(virtualKeyStatus != 0)
					{
						keyCode &= ~virtualKeyStatus;
						virtualKeyStatus = 0;
						
						updateVKOffscreen(0, 0);
						updateVKOffscreen(0, 1);
					}
				}

				if(touchType == 0)
				{	
					// The press is scaled into 240-unit coordinates to match the pad positions and
					// boxes.
					if(VGA_COORDINATES)
					{
						x=x*ConversionMagniSrc>>16;
						y=y*ConversionMagniSrc>>16;
					}
					
					int ch_w;
					int ch_st=0;
					int posX_add=0;
					
					// Bit 0 of the type selects the half width; even types start testing at row
					// 12.
					ch_w=virtualKey_w[virtualKeyType & 1];
					
					if((virtualKeyType & 1) == 0)
					{
						ch_st=12;
					}
					else
					{
						posX_add=153;
					}
					
						
					// Fast reject: the point lies left of the pad by more than 16, or in the gap
					// between the left half's right edge (plus 16) and the right half.
					if(x < virtualKeyPosX-16 || (x > virtualKeyPosX+ch_w+16 && x < virtualKeyPosX2))
					{
						return;
					}
					
					// ch_w now becomes the right bound of the right half; points beyond it plus
					// 16, or above or below the pad by more than 16, are rejected.
					ch_w += virtualKeyPosX2;
								
					if(x > ch_w+16 || y < virtualKeyPosY-16 || y > virtualKeyPosY+virtualKey_h+16)
					{		
						return;
					}

					for (int i = ch_st; i < 20; i++)
					{
					    keyPoint[i] = 0;
					}
					
					for(int i = ch_st; i < 20; i++)
					{
						if(i >= 12 && i <= 16)
						{
							int rx = i == 16 ? virtualKeyPosX2 : virtualKeyPosX;
							rx += (int) (virtualKeyRect[i][0] * virtualKeyMagni);
							int ry = virtualKeyPosY + (int) (virtualKeyRect[i][1] * virtualKeyMagni);
							int rw = (int) (virtualKeyRect[i][2] * virtualKeyMagni);
							int rh = (int) (virtualKeyRect[i][3] * virtualKeyMagni);
							
							if(i==19 || i==18 || i==17)
							{
								rx += (int) (posX_add*virtualKeyMagni);
							}
							
							int check = TouchCheckPos.length - 1;
							
							for(int j = check ; j >= 0 ;j--)
							{					
								// Probe offsets are halved to ±8 here, so pad rows are matched
								// with a tighter pattern than touch objects.
								if( x+(TouchCheckPos[j][0]>>1) > rx && x+(TouchCheckPos[j][0]>>1) < rx+rw )
								{
									if(y+(TouchCheckPos[j][1]>>1) > ry && y+(TouchCheckPos[j][1]>>1) < ry+rh)
									{
										keyPoint[i]++;
									}
								}
							}
						}
					}
					
					// Picks the row with the highest count, giving ties to the lower row. It stays
					// -1 when no probe landed on any row.
					ch_w=-1;
					int ch_ww=0;
					
					for(int i = ch_st; i < 20; i++)
					{	
						if(i >= 12 && i <= 16)
						{
							if(ch_ww<keyPoint[i])
							{
								ch_w=i;
								ch_ww=keyPoint[i];
							}
						}
					}
					
					// Against -1, the block below runs only when some row scored.
					ch_ww=-1;
					
					if(ch_w != ch_ww)
					{
						// Row 16 shows its highlight by drawing layout entry 5, frame 1, into the
						// right half.
						if(ch_w==16)
						{
							updateVKOffscreen(11, 1);
						}
						
						if(ch_w < 12)
						{
							virtualKeyStatus |= (1<<ch_w);
							
							if(ch_w >= 1 && ch_w <= 9)
							{
								updateVKOffscreen(11+ch_w, 1);
							}
							else
							{
							
								switch(ch_w)
								{
									case 0:
										updateVKOffscreen(22, 1);
										break;
									case 10:
										updateVKOffscreen(23, 1);
										break;
									case 11:
										updateVKOffscreen(21, 1);
										break;
								}
							}
						}
						else
						{
							// Rows 12-16 map to bits 0x10000, 0x20000, 0x40000, 0x80000 and
							// 0x100000, the same bits as the hardware D-pad, so isPress cannot
							// tell them apart.
							virtualKeyStatus |= (1<<(ch_w+4));
						}
						
						// Diagonals: a winning vertical strip (12 or 14) that also touched row 13
						// adds up, or row 15 adds down; a winning horizontal strip adds left from
						// 12 or right from 14. For example, a press scoring on 12 and 13 with 12
						// higher holds left and up and draws highlight 7.
						switch(ch_w)
						{
							case 12:
							case 14:
								if(keyPoint[13]!=0)
								{
									virtualKeyStatus |= 0x20000;
									
									if(ch_w==12)
									{
										ch_w=7;
										updateVKOffscreen(ch_w, 0);
									}
									else
									{
										ch_w=8;
										updateVKOffscreen(ch_w, 0);
									}
									break;
								}
								
								if(keyPoint[15]!=0)
								{
									virtualKeyStatus |= 0x80000;
							
									if(ch_w==12)
									{
										ch_w=9;
										updateVKOffscreen(ch_w, 0);
									}
									else
									{
										ch_w=10;
										updateVKOffscreen(ch_w, 0);
									}
									break;
								}
							
								if(ch_w==12)
								{
									ch_w=3;
									updateVKOffscreen(ch_w, 0);
								}
								else
								{
									ch_w=4;
									updateVKOffscreen(ch_w, 0);
								}
							
								break;
							case 13:
							case 15:
								if(keyPoint[12]!=0)
								{
									virtualKeyStatus |= 0x10000;
							
									if(ch_w==13)
									{
										ch_w=7;
										updateVKOffscreen(ch_w, 0);
									}
									else
									{
										ch_w=9;
										updateVKOffscreen(ch_w, 0);
									}
									break;
								}
							
								if(keyPoint[14]!=0)
								{
									virtualKeyStatus |= 0x40000;
							
									if(ch_w==13)
									{
										ch_w=8;
										updateVKOffscreen(ch_w, 0);
									}
									else
									{
										ch_w=10;
										updateVKOffscreen(ch_w, 0);
									}
									break;
								}
							
								if(ch_w==13)
								{
									ch_w=5;
									updateVKOffscreen(ch_w, 0);
								}
								else
								{
									ch_w=6;
									updateVKOffscreen(ch_w, 0);
								}
								break;
						}
					}
							
					// Pad bits reach keyCode unless the drag or toggle bit is set; ORing keeps
					// hardware-held bits.
					if((virtualKeyStatus & 0x400000)==0
							&& (virtualKeyStatus & 0x800000)==0)
					{
						keyCode |= virtualKeyStatus;
					}
					
					// 0x200000 hides the pad, 0x400000 starts a drag, and 0x800000 toggles the
					// layout type; each is handled at most once per press.
					if((virtualKeyStatus & 0x200000) != 0) {
						setVirtualKeyEnabled(false);
						virtualKeyStatus=0;

						updateVKOffscreen(1, 1);
					} else if((virtualKeyStatus & 0x400000) != 0) {
						// The drag offset is the pad position minus the touch point. The point is
						// stored back in device pixels through Dst so that the Src scaling below
						// returns it to pad units.
						virtualKeyMoveOX=virtualKeyPosX-x;
						virtualKeyMoveOY=virtualKeyPosY-y;
						
						TouchMovedX=x;
						TouchMovedY=y;
						
						// For example, without scaling, a pad at (0,144) pressed at (10,150)
						// stores offset (-10,-6); a later move to (100,200) places the pad at
						// (90,194).
						if(VGA_COORDINATES)
						{
							TouchMovedX=(TouchMovedX*ConversionMagniDst)>>16;
							TouchMovedY=(TouchMovedY*ConversionMagniDst)>>16;
						}
						
						updateVKOffscreen(2, 1);
					} else if((virtualKeyStatus & 0x800000) != 0) {
						virtualKeyType ^= 1;
						updateDisplayFromVirtualKey();
						
						virtualKeyStatus = 0;
						updateVKOffscreen(0, 0);
					}
				}
				
				if((virtualKeyStatus & 0x400000)!=0)
				{	
					if(VGA_COORDINATES)
					{
						virtualKeyPosX=virtualKeyMoveOX + ((TouchMovedX * ConversionMagniSrc)>>16);
						virtualKeyPosY=virtualKeyMoveOY + ((TouchMovedY * ConversionMagniSrc)>>16);
					}
					else
					{
						virtualKeyPosX=virtualKeyMoveOX+TouchMovedX;
						virtualKeyPosY=virtualKeyMoveOY+TouchMovedY;
					}
				}
				
				return;
			case VKEY_PROC_NO_PROC:
				return;
		}		
	}
	
	
	/**
	 * Needs the offscreen images and layout created by virtualKeyInitialize. Only num 0 and 3-11
	 * draw anything, and 3-10 draw only into the left half; other values just open and dispose the
	 * Graphics.
	 */
	static void updateVKOffscreen(int num,int off_num)
	{
		
		Graphics g=virtualKeyOffscreenImage[off_num].getGraphics();
		Graphics.setGeometricTransEnable(false, false);
		switch(num)
		{
			case 0:
				if(off_num==0)
				{
					virtualKeyDle.draw(g, 0, 0, 0, 0);
				}
				else
				{
					// The right half draws entry 5 shifted left by the left half's width.
					virtualKeyDle.draw(g, 5, 0, -virtualKey_w[0], 0);
				}
				break;
			
			case 3:
			case 4:
			case 5:
			case 6:
				if(off_num==0)
				{
					virtualKeyDle.draw(g,(num-3+1), 0, 0, 0);
				}
				break;
			
			case 7:
			case 8:
			case 9:
			case 10:
				if(off_num==0)
				{
					// Parity picks entry 8 or 9 and (num-7)>>1 picks entry 6 or 7. So 7 draws 8
					// and 6, 8 draws 9 and 6, 9 draws 8 and 7, and 10 draws 9 and 7.
					virtualKeyDle.draw(g,(((num&1)^1)+8), 0, 0, 0);
					virtualKeyDle.draw(g,((num-7)>>1)+6, 0, 0, 0);
				}
				break;
				
			case 11:
				if(off_num!=0)
				{	
					int data_no=5;
					virtualKeyDle.draw(g, data_no,1, -virtualKey_w[0], 0);
				}
				break;
		}
	
		Graphics.setGeometricTransEnable(true, true);
		g.dispose();
	}
	
	static void drawVirtualKey(Graphics g)
	{
		if(!virtualKey)
		{
			return ;
		}
		
        // Draws nothing during the INIT and transition states; only the input state shows both
        // halves at virtualKeyMagni scale.
        switch(virtualKeyProcNum)
        {
        case VKEY_PROC_INIT:
        case VKEY_PROC_SYSTEM_IN:
        case VKEY_PROC_SYSTEM_OUT:
			break;
        case VKEY_PROC_KET_INPUT:
			g.drawImage( virtualKeyOffscreenImage[0], virtualKeyPosX, virtualKeyPosY,0, 0, 0, virtualKeyMagni);	
			g.drawImage( virtualKeyOffscreenImage[1], virtualKeyPosX2, virtualKeyPosY,
					0, 0, 0, virtualKeyMagni);	
			break;
        }
	}
    
    /**
     * Runs once per frame in a fixed order: trackball bits, pad, slide segments, then touch
     * objects in view mode 0. keyCode is copied only after these, so edges include input they
     * added this frame.
     */
    static void update()
	{
		procTrack();
		processVirtualKey();
		touchSrideProc();
		procTouchSystem(0);
		
		old = now;
		now = getKeypadState();
		
		// Edge example: old 0x04 and now 0x44 give bit 0x40, so push is 0x40 and release is 0.
		int bit = old ^ now;
		
		push = now & bit;
		release = old & bit;
	}
	
	/**
	 * Keys keep updating while suspended, but every query returns false.
	 */
	static void suspend()
	{
		isEnableKey = false;
	}
	
	/**
	 * All key and trackball state is cleared, so keys held across the suspend neither fire nor
	 * stay down.
	 */
	static void resume()
	{
		isEnableKey = true;
		
		release = 0;
		push = 0;
		old = 0;
		now = 0;
		
		keyCode = 0;
		old_trackKeyCode = 0;
		trackKeyCode = 0;
	}
	
	/**
	 * A trackball press is the centre key. A move is turned into direction bits in trackKeyCode;
	 * procTrack merges them on the next update.
	 */
	static void getTrackballEvent(MotionEvent event)
	{
		switch(event.getAction())
		{			
		case MotionEvent.ACTION_DOWN:
			keyCode |= 0x100000;
			break;
			
		case MotionEvent.ACTION_UP:
			keyCode &= ~0x100000;
			break;
			
		case MotionEvent.ACTION_MOVE:
			// Scaled by 100 so a difference of 1.0 between axes reads as 100.
			int x = (int)(event.getX() * 100);
			int y = (int)(event.getY() * 100);
			
			int fabs_x = Math.abs( x );
			int fabs_y = Math.abs( y );
			
			// When the axes differ by more than 1.0 only the larger one counts. For example,
			// (0.5,-2) becomes (50,-200); 150 exceeds 100, so x is zeroed and only up (0x20000) is
			// set.
			if( Math.abs( fabs_x - fabs_y ) > 100 ) 
			{
				if( fabs_x > fabs_y )
				{
					y = 0;
				}
				else
				{
					x = 0;
				}
			}

			// Each move replaces the last one, so only the latest direction before procTrack is
			// used.
			trackKeyCode = 0;
			
			if( x > 0 )	
			{
				trackKeyCode |= 0x40000;
			} 
			else if( x < 0 )
			{
				trackKeyCode |= 0x10000;
			}
			
			if( y > 0 ) 
			{
				trackKeyCode |= 0x80000;
			} 
			else if( y < 0 ) 
			{
				trackKeyCode |= 0x20000;
			}	
			
			break;
		}
	}
	
	/**
	 * Removes last frame's trackball bits, adds the new ones and clears the pending value, so a
	 * flick holds its direction for one update.
	 */
	static void procTrack()
	{	
		keyCode &= ~ old_trackKeyCode;
		keyCode |= trackKeyCode;
		old_trackKeyCode =trackKeyCode;
		trackKeyCode=0;
	}
}
