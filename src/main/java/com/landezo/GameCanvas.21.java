package com.landezo;
import java.util.Random;

public class GameCanvas {
	static Random RDM = new Random();
	static int[] m_Integer = new int[23];
	static byte[] m_System = new byte[78308];
	static int[] M_PARM ;	
	static int[][] M_STATE;
	static int[] P_PARM;
	static int[][] PSK_PARM;
	static int[] B_PARM;
	static int[] BS_PARM;
	static int[] T_PARM;
	static int[] F_PARM;
	static int[][] PY_PARM;
	static int[] LV_PARM;;
	static int[] D_PARM;;
	static int[] E_PARM;;
	static int[] REDANIM;;
	static final int[][] PARM3D;
	static int[] aff;
	static final int[][][] COM_LVP;
	static final int[] batanim_tbl;;
	static final float[] corse;
	static final int[] wc;
	static final int[] wcd;
	int ANIME_FRAME;
	int BGMLIST;
	int COM_SWING;
	int M_JUDGEFLG;
	int SDMODE;
	int TIMEPRE;	
	boolean fanfare_ok;
	boolean isRunnerFull;
	int out3flg;
	boolean ruiaki;
	int[] SS_PARM = new int[16];
	int COM_LVV;
	int touch_no;
	int OFFSCR_OFFSETX;
	int OFFSCR_OFFSETY;
	short[] tnavi_no;
	
	void BatterMain(int key)
	{
		int tempCnt;
		int keyCode;
		int ret,base;
		
		if( m_Integer[4]==1 || m_Integer[4]==2 )
		{
			// バッター用
			int[] speedTable = {4, 3, 2, 2, 2};
			int lockon_speed;
			int lockon_timing;
			
			// カーソル移動速度
			if( m_Integer[2]==0 )
			{
				// GetComLv must return 0..4 here and below, because speedTable and the timing
				// array hold five entries each.
				lockon_speed = COM_LVP[14][COM_LVV][GetComLv()];
				lockon_timing = 45;
			}
			else
			{
				lockon_speed = speedTable[GetComLv()];	
				lockon_timing = new int[]{55,60,65,70,75} [GetComLv()];
			}
			// Scaling by ANIME_FRAME keeps the per-call step proportional to frames elapsed; a
			// speed of 3 with ANIME_FRAME 2 moves 6.
			lockon_speed *= ANIME_FRAME;			
			
			switch( B_PARM[0] )
			{
			case 1:
				
				// The reset runs only on the call where the counter is still 0, because
				// SS_PARM[11] is increased after these tests. Once it exceeds 8, the state moves
				// to 2.
				if( SS_PARM[11]==0 )
				{
					MediaStop( 0 );
					BGMLIST = -1;
					out3flg = 0;
					
					// This clears B_PARM[0..14], then restores B_PARM[0] so the machine stays in
					// state 1.
					for( ret=0; ret<15; ++ret )
					{
						B_PARM[ret] = 0;
					}
					
					B_PARM[0] = 1;
					
					if( M_PARM[1]==1 && m_System[8]==0 )
					{
						if( SDMODE==0 )
						{
							MediaPlay( 0, 0 );
						}
						else
						{
							// Math.abs of nextInt()%8 gives 0..7. 0 plays track 0, and 1..7 play
							// tracks 179..185.
							ret = Math.abs( RDM.nextInt() % 8 );
							if( ret == 0 )
							{
								MediaPlay( 0, 0 );
							}
							else
							{
								MediaPlay(179+ret-1, 0 );
							}
						}
					}
				
					fanfare_ok = true;
					ruiaki = true;
				}
				else if( SS_PARM[11] > 8 )   // インターバル
				{
					SetRunnerPlayer( 0, 0 );
					B_PARM[0] = 2;
					D_PARM[7] = 0;
					B_PARM[5] = 1;
					B_PARM[1] = 0;
										
					if( m_Integer[2]==0 )
					{
						SetSoftKey( 198400 );
					}
					else
					{
						SetSoftKey( 197888 );
					}
				}
				else if( isLoopEnd(SS_PARM[11], 3, ANIME_FRAME, true) )
				{
					B_PARM[1]++;
				}
				SS_PARM[11] += ANIME_FRAME;
				B_PARM[6] = 0;
				B_PARM[7] = 0;
				break;
				
			case 2:
				
				IFLBatter();
				SetRunnerPlayer( 0, 0 );
				B_PARM[1] = 0;
				D_PARM[7] = 1;
				B_PARM[3] = 0;
				aff[0] = PARM3D[0][12];
				
				B_PARM[6] = 0;
				B_PARM[7] = 0;
				B_PARM[4] = 0;
				
				// A zero B_PARM[5] stays zero. Otherwise it becomes BS_PARM[3]+BS_PARM[14] clamped
				// to 1..7, so for example 5+4=9 gives 7. The same formula and clamp are repeated
				// below and should stay in step.
				if( B_PARM[5]!=0 )
				{
					B_PARM[5] = BS_PARM[3] + BS_PARM[14];
					
					if( B_PARM[5] < 1 )
					{
						B_PARM[5] = 1;
					}
					if( B_PARM[5] > 7 )
					{
						B_PARM[5] = 7;
					}
				}
				
				B_PARM[0] = 3;
				
				COM_SWING = 0;
				startAnimation( 1, 0 );
				
				tnavi_no[8] = 0;
				
				if( m_Integer[2]==1 )
				{
					if( Library.offscrGraphics == null )
					{
						TouchSystem.setSrideRect( -SS_PARM[5],   0, 80,240, SS_PARM[5],SS_PARM[6] );
					}
					else
					{
						TouchSystem.setSrideRect( -OFFSCR_OFFSETX, 0, 80,240, OFFSCR_OFFSETX, OFFSCR_OFFSETY );
					}
				}
				
				if(m_Integer[2]==0) SetSoftKey( 198400 );
				else {
					if(B_PARM[5]==0) SetSoftKey( 198144 );
					else SetSoftKey( 197888 );
				}
				
				isRunnerFull = false;
				
				if( RunnerJudge( 1, 0, 0 )>=0
				&&  RunnerJudge( 2, 0, 0 )>=0
				&&  RunnerJudge( 3, 0, 0 )>=0 )
				{
					isRunnerFull = true;
				}
				break;
				
			case 3: // バッティング（カーソル移動）
				
				if( T_PARM[4]<135 )
				{
					int lockOn = m_System[3];
					
					if( m_Integer[2]==1 ) // タッチ操作
					{
						touch_no = TouchSystem.chkTouchBank(0, 4);
						
						// Touch bank 4 works as a double tap. The first tap arms a 30-count
						// window, and a second tap inside it injects key 0x800, the same as the
						// swing-stance key.
						if( touch_no == 4 )
						{
							if( tnavi_no[8]<=0 )
							{
								tnavi_no[8] = 30;
							}
							else
							{
								key |= 0x800;
								tnavi_no[8] = 0;
							}
						}
						
						if( tnavi_no[8]>0 )
						{
							tnavi_no[8] -= ANIME_FRAME;
							if( tnavi_no[8]<0 )
							{
								tnavi_no[8] = 0;
							}
						}
						
						// This toggles B_PARM[5] between 0 and the clamped value. It is only
						// allowed while bit 0x04 is clear.
						if( ((key&0x400)!=0 || touch_no==3)
								&& (B_PARM[4]&0x04)==0 )
						{
							if( B_PARM[5]==0 )
							{
								B_PARM[5] = BS_PARM[3] + BS_PARM[14];
								
								if( B_PARM[5] < 1 )
								{
									B_PARM[5] = 1;
								}
								if( B_PARM[5] > 7 )
								{
									B_PARM[5] = 7;
								}
								SetSoftKey( 197888 );
							}
							else
							{
								B_PARM[5] = 0;
								SetSoftKey( 198144 );
							}
						}
						else if( ((key&0x2000)!=0 || touch_no==0) && RunnerJudge( 1, 0, 0 )>=0 )
						{
							// Each base's request is taken only once. The M_JUDGEFLG bit for that
							// base (0x4000, 0x8000, 0x10000) blocks repeats. RunnerJudge(n) is
							// tested >=0 before its result is used as a PY_PARM index.
							if( (M_JUDGEFLG & 0x4000)==0 )
							{
								base = RunnerJudge( 1, 0, 0 );
								PY_PARM[base][13] = 2;
								M_JUDGEFLG |= 0x4000;
								REDANIM[0] = 0;
							}
						}
						else if( ((key&0x8000)!=0 || touch_no==1) && RunnerJudge( 2, 0, 0 )>=0 )
						{
							if( (M_JUDGEFLG & 0x8000)==0 )
							{
								base = RunnerJudge( 2, 0, 0 );
								PY_PARM[base][13] = 2;
								M_JUDGEFLG |= 0x8000;
								REDANIM[1] = 0;
							}
						}
						else if( ((key&0x80000)!=0 || touch_no==2) && RunnerJudge( 3, 0, 0 )>=0 )
						{
							if( (M_JUDGEFLG & 0x10000)==0 )
							{
								base = RunnerJudge( 3, 0, 0 );
								PY_PARM[base][13] = 2;
								M_JUDGEFLG |= 0x10000;
								REDANIM[2] = 0;
							}
						}
						else if( (key&0x200000)!=0 || (key&0x400000)!=0 || (key&0x800)!=0 )
						{
							// Bit 0x08 blocks the toggle. Bit 0x04 switches between the two
							// stances: set, B_PARM[5]=8 with a narrow slide rect; clear, the
							// clamped value and the full strip. The break at the end leaves the
							// switch, so clamping, lock-on and the swing check are skipped this
							// call.
							if( (B_PARM[4]&0x8)==0 )
							{
								if( (B_PARM[4]&0x04)==0 )
								{
									startAnimation( 1, 1 );
									startAnimation( 2, 1 );
									
									B_PARM[4] |= 0x04;
									B_PARM[12] = 1;
									B_PARM[5] = 8;
									B_PARM[6] = 0;
									B_PARM[7] = 0;
									if(TIMEPRE==0) SetSoftKey( 196608 );
									else SetSoftKey( 0 );
									if(m_Integer[2]==1)
									{
										if( Library.offscrGraphics == null )
										{
											TouchSystem.setSrideRect( 101, 165, 38,40, SS_PARM[5],SS_PARM[6] );
										}
										else
										{
											TouchSystem.setSrideRect( 101, 165, 38,40, OFFSCR_OFFSETX,OFFSCR_OFFSETY );
										}
									}
								}
								else
								{
									B_PARM[4] &= ~0x04;
									B_PARM[5] = BS_PARM[3] + BS_PARM[14];
									
									if( B_PARM[5] < 1 )
									{
										B_PARM[5] = 1;
									}
									if( B_PARM[5] > 7 )
									{
										B_PARM[5] = 7;
									}
									if(TIMEPRE==0) SetSoftKey( 197888 );
									else SetSoftKey( 1280 );
									
									if(Library.offscrGraphics == null)
									{
										TouchSystem.setSrideRect( -SS_PARM[5],   0, 80,240, SS_PARM[5],SS_PARM[6] );
									}
									else
									{
										TouchSystem.setSrideRect( -OFFSCR_OFFSETX, 0, 80,240, OFFSCR_OFFSETX,OFFSCR_OFFSETY );
									}
								}
								
								B_PARM[1] = 0;
								B_PARM[2] = 0;
								break;
							}
						}
						else
						{
							keyCode = ChangeKeyCode( key );	// 自キャラの状態、向きを考慮して置き換え
							
							// E_PARM[2] counts consecutive calls with a direction held. It tests
							// the raw key, not keyCode. The mask covers the four directions (0x20,
							// 0x40, 0x80, 0x100) and the four diagonals (0x800000 to 0x4000000).
							// From the second held call on, the cursor moves 3 instead of 1.
							if( (key&0x78001e0)!=0 )
							{
								E_PARM[2]++;
							}
							else
							{
								E_PARM[2] = 0;
							}
							
							tempCnt = 1;
							
							if( E_PARM[2]>1 )
							{
								tempCnt = 3;
							}
							
							// With bit 0x04 set, only vertical movement is applied.
							if( (B_PARM[4]&0x04)==0 )
							{
								if( TouchSystem.getSrideSpeed( 2, corse ) )
								{
									B_PARM[6] += (int)corse[0];
									B_PARM[7] += (int)corse[1];
								}
								else
								{
									if( (keyCode&0x20)!=0 )
									{
										B_PARM[7] -= tempCnt;
									}
									if( (keyCode&0x40)!=0 )
									{
										B_PARM[7] += tempCnt;
									}
									if( (keyCode&0x80)!=0 )
									{
										B_PARM[6] -= tempCnt;
									}
									if( (keyCode&0x100)!=0 )
									{
										B_PARM[6] += tempCnt;
									}
									if( (keyCode&0x800000)!=0 )
									{
										B_PARM[6] -= tempCnt;
										B_PARM[7] -= tempCnt;
									}
									if( (keyCode&0x1000000)!=0 )
									{
										B_PARM[6] += tempCnt;
										B_PARM[7] -= tempCnt;
									}
									if( (keyCode&0x2000000)!=0 )
									{
										B_PARM[6] -= tempCnt;
										B_PARM[7] += tempCnt;
									}
									if( (keyCode&0x4000000)!=0 )
									{
										B_PARM[6] += tempCnt;
										B_PARM[7] += tempCnt;
									}
								}
							}
							else
							{
								if( TouchSystem.getSrideSpeed( 2, corse ) )
								{
									B_PARM[7] += (int)corse[1];
								}
								else
								{
									if( (keyCode&0x20)!=0 )
									{
										B_PARM[7] -= tempCnt;
									}
									if( (keyCode&0x40)!=0 )
									{
										B_PARM[7] += tempCnt;
									}
								}
							}
						}
					}
					else
					{
						// Without touch, lock-on is always on.
						lockOn = 2;
					}
					
					// Lock-on pulls the cursor toward the target by at most lockon_speed per axis
					// per call and snaps once it is closer than that. For example, with the cursor
					// at 0, the target at 10 and a speed of 4, the cursor goes 4, 8, then snaps to
					// 10. The >>8 drops the low 8 bits of T_PARM[10] and T_PARM[11] before
					// B_PARM[13] and B_PARM[14] are added.
					if( lockOn==2 && T_PARM[4]>=lockon_timing )
					{
						lockon_speed = GetCourse( lockon_speed );
						int _cx = (T_PARM[10]>>8)+B_PARM[13];
						int _cy = (T_PARM[11]>>8)+B_PARM[14];

						if( Math.abs(_cx-B_PARM[6])<lockon_speed )
						{
							B_PARM[6] = _cx;
						}
						else if( _cx < B_PARM[6] )
						{
							B_PARM[6] -= lockon_speed;
						}
						else if( _cx > B_PARM[6] )
						{
							B_PARM[6] += lockon_speed;
						}

						if( Math.abs(_cy-B_PARM[7])<lockon_speed )
						{
							B_PARM[7] = _cy;
						}
						else if( _cy < B_PARM[7] )
						{
							B_PARM[7] -= lockon_speed;
						}
						else if( _cy > B_PARM[7] )
						{
							B_PARM[7] += lockon_speed;
						}
					}

					// 範囲オーバー
					
					if( B_PARM[6] > 19 )
					{
						B_PARM[6] = 19;
					}
					
					if( B_PARM[6] < -19 )
					{
						B_PARM[6] = -19;
					}
					
					if( B_PARM[7] > 20 )
					{
						B_PARM[7] = 20;
					}
					
					if( B_PARM[7] < -20 )
					{
						B_PARM[7] = -20;
					}
					
					// B_PARM[8] is the height zone: 0 when B_PARM[7] < -7, 2 when > 7, otherwise
					// 1.
					if( (B_PARM[4]&0x04)!=0 )
					{
						B_PARM[8] = 1;
						
						if( B_PARM[7] < -7 )
						{
							B_PARM[8] = 0;
						}
						else if( B_PARM[7] > 7 )
						{
							B_PARM[8] = 2;
						}
						
						B_PARM[1] = procAnimation( 1, B_PARM[1], 1, 60, false, false );
					}
					
					if( m_Integer[2]==1 ) // タッチ操作
					{
						if( (B_PARM[4]&0x04) == 0 )
						{
							if( (key&0x10)!=0 || TouchSystem.chkTouchBank(5, 5)>=0 )
							{
								B_PARM[0] = 5;
								B_PARM[4] |= 0x01;
								startAnimation( 1, 2, B_PARM[1]*60 );
								startAnimation( 2, 2, B_PARM[2]*60 );
							}
						}
						else
						{
							if( TouchSystem.getSrideSpeed( 2, corse ) )
							{
								if( corse[0]>0 )
								{
									key |= 0x8;
								}
								else if( corse[0]<0 )
								{
									key |= 0x4;
								}
							}
							
							// B_PARM[12] is stepped by one and held within 0..2.
							if( (key&0x4)!=0 )
							{
								if( B_PARM[12]==0 )
								{
									B_PARM[12] = 0;
								}
								else
								{
									--B_PARM[12];
								}
							}
							else if( (key&0x8)!=0 )
							{
								if( B_PARM[12]==2 )
								{
									B_PARM[12] = 2;
								}
								else
								{
									++B_PARM[12];
								}
							}
						}
					}
					else if( BatterCPU() )
					{
						B_PARM[0] = 5;
						B_PARM[4] |= 0x01;
						startAnimation( 1, 2, B_PARM[1]*60 );
						startAnimation( 2, 2, B_PARM[2]*60 );
					}
					
					// T_PARM[20] bit 0x100 overrides the rest of this state and goes to the count
					// animation. The break skips the trailing procAnimation.
					if( (T_PARM[20]&0x100)!=0 )
					{
						B_PARM[0] = 9;
						B_PARM[1] = 0;
						B_PARM[2] = 0;
						startAnimation( 1, 6 );
						break;
					}
				}
				
				if( (B_PARM[4]&0x04)==0 && P_PARM[0]==3 )
				{
					B_PARM[1] = procAnimation( 1, B_PARM[1], 2, 60, false, false );
				}
				break;
				
			case 5: // バッティング
				int lockOn = m_System[3];
				
				if( m_Integer[2]==1 ) // タッチ操作
				{
					if( (B_PARM[4]&0x04)!=0 )
					{
						if( TouchSystem.getSrideSpeed( 2, corse ) )
						{
							if( corse[0]>0 )
							{
								key |= 0x8;
							}
							else if( corse[0]<0 )
							{
								key |= 0x4;
							}
						}
						if( (key&0x4)!=0 )
						{
							if( B_PARM[12]==0 )
							{
								B_PARM[12] = 0;
							}
							else
							{
								--B_PARM[12];
							}
						}
						else if( (key&0x8)!=0 )
						{
							if( B_PARM[12]==2 )
							{
								B_PARM[12] = 2;
							}
							else
							{
								++B_PARM[12];
							}
						}
					}
					else
					{
						if( TouchSystem.getSrideSpeed( 2, corse ) )
						{
							B_PARM[6] += (int)corse[0];
							B_PARM[7] += (int)corse[1];
						}
						else
						{
							keyCode = ChangeKeyCode( key );	// 自キャラの状態、向きを考慮して置き換え
						
							if( (key&0x78001e0)!=0 )
							{
								E_PARM[2]++;
							}
							else
							{
								E_PARM[2] = 0;
							}
						
							tempCnt = 1;
						
							if( E_PARM[2]>1 )
							{
								tempCnt = 3;
							}
						
							if( (keyCode&0x20)!=0 )
							{
								B_PARM[7] -= tempCnt;
							}
							if( (keyCode&0x40)!=0 )
							{
								B_PARM[7] += tempCnt;
							}
							if( (keyCode&0x80)!=0 )
							{
								B_PARM[6] -= tempCnt;
							}
							if( (keyCode&0x100)!=0 )
							{
								B_PARM[6] += tempCnt;
							}
							if( (keyCode&0x800000)!=0 )
							{
								B_PARM[6] -= tempCnt;
								B_PARM[7] -= tempCnt;
							}
							if( (keyCode&0x1000000)!=0 )
							{
								B_PARM[6] += tempCnt;
								B_PARM[7] -= tempCnt;
							}
							if( (keyCode&0x2000000)!=0 )
							{
								B_PARM[6] -= tempCnt;
								B_PARM[7] += tempCnt;
							}
							if( (keyCode&0x4000000)!=0 )
							{
								B_PARM[6] += tempCnt;
								B_PARM[7] += tempCnt;
							}
						}
					}
				}
				else
				{
					lockOn = 2;
				}
				
				if( lockOn==2 && T_PARM[4]>=lockon_timing )
				{
					lockon_speed = GetCourse( lockon_speed );
					int _cx = (T_PARM[10]>>8)+B_PARM[13];
					int _cy = (T_PARM[11]>>8)+B_PARM[14];

					if( Math.abs(_cx-B_PARM[6])<lockon_speed )
					{
						B_PARM[6] = _cx;
					}
					else if( _cx < B_PARM[6] )
					{
						B_PARM[6] -= lockon_speed;
					}
					else if( _cx > B_PARM[6] )
					{
						B_PARM[6] += lockon_speed;
					}

					if( Math.abs(_cy-B_PARM[7])<lockon_speed )
					{
						B_PARM[7] = _cy;
					}
					else if( _cy < B_PARM[7] )
					{
						B_PARM[7] -= lockon_speed;
					}
					else if( _cy > B_PARM[7] )
					{
						B_PARM[7] += lockon_speed;
					}
				}
				
				// 範囲オーバー
				
				if( B_PARM[6] > 19 )
				{
					B_PARM[6] = 19;
				}
				
				if( B_PARM[6] < -19 )
				{
					B_PARM[6] = -19;
				}
				
				if( B_PARM[7] > 20 )
				{
					B_PARM[7] = 20;
				}
				
				if( B_PARM[7] < -20 )
				{
					B_PARM[7] = -20;
				}
				
				// batanim_tbl is only indexed while B_PARM[3] is below 5. B_PARM[3] advances each
				// time a phase finishes.
				if( 5>B_PARM[3] )
				{
					B_PARM[2] = procAnimation( 2, B_PARM[2], batanim_tbl[B_PARM[3]], 30, false, false );
					
					if( B_PARM[2]>=batanim_tbl[B_PARM[3]] )
					{
						B_PARM[2] = 0;
						B_PARM[3]++;
						startAnimation( 2, 2 );
					}
				}
				else
				{
					B_PARM[2] = 0;
					B_PARM[3]++;
				}
				
				B_PARM[8] = 1;
				
				if( B_PARM[7] < -7 )
				{
					B_PARM[8] = 0;
				}
				else if( B_PARM[7] > 7 )
				{
					B_PARM[8] = 2;
				}
				
				// The swing flags 0x01 and 0x02 are set only while B_PARM[3] is 2. Any other phase
				// clears 0x02.
				if( B_PARM[3]==2 ) // スイングタイミング
				{
					B_PARM[4] |= 0x01;
					B_PARM[4] |= 0x02;
				}
				else
				{
					B_PARM[4] = (B_PARM[4] & (~0x02));
				}
				
				B_PARM[1] = procAnimation( 1, B_PARM[1], 11, 30, false, true );
				
				// A value of 8 or more on B_PARM[1] ends the swing. T_PARM[0] 3 or 4 is tested
				// before P_PARM[0].
				if( B_PARM[1]>=8 )
				{
					if( (T_PARM[0]==3) || T_PARM[0]==4 )
					{
						B_PARM[3] = 3;
						B_PARM[0] = 6;
					}
					else if( P_PARM[0]==3 || P_PARM[0]==6 )
					{
						MediaPlay( 37, 2 );
						
						// When LV_PARM[7] is 0 or less, there is a 1 in 3 chance of setting it to
						// 10.
						if( LV_PARM[7]<=0 && Math.abs(RDM.nextInt()%3)==0 )
						{
							LV_PARM[7] = 10;
						}
						
						B_PARM[1] = 0;
						B_PARM[3] = 6;
						B_PARM[0] = 7;
						startAnimation( 1, 4 );
						startAnimation( 2, 4 );
					}
					else
					{
						MediaPlay( 37, 2 );	// スイング音
						
						B_PARM[3] = 3;
						B_PARM[0] = 6;
						startAnimation( 2, 3 );
					}
					
					B_PARM[10] = 0;
					B_PARM[4] |= 0x01;
					B_PARM[4] = (B_PARM[4] & (~0x02));
				}
				break;
				
			case 6:
				// For T_PARM[0] 3 or 4, only the animation advances and this state never ends
				// here.
				if( T_PARM[0]==3 || T_PARM[0]==4 )
				{
					B_PARM[1] = procAnimation( 1, B_PARM[1], 11, 60, false, false );
					
					break;
				}

				B_PARM[1] = procAnimation( 1, B_PARM[1], 18, 60, false, false );
				B_PARM[10] = procAnimation( 2, B_PARM[10], 14, 30, false, false );
				
				if( B_PARM[10]>13 )
				{
					B_PARM[1] = 0;
					B_PARM[3] = 0;
					endAnimation( 1 );
					endAnimation( 2 );
					// Only touch mode returns to state 2 from here.
					if( m_Integer[2]==1 )
					{
						B_PARM[0] = 2;
					}
				}
				break;
				
			case 7:
				
				B_PARM[1] = procAnimation( 1, B_PARM[1], 2, 60, false, false );
				
				B_PARM[10] = procAnimation( 2, B_PARM[10], 21, 30, false, false );
				
				if( B_PARM[10]>20
				&&	P_PARM[0]<3
				&&	T_PARM[0]== 12 )
				{
					B_PARM[3] = 0;
					B_PARM[1] = 0;
					if( m_Integer[2]==1 )
					{
						B_PARM[0] = 2;
					}
				}
				break;
				
			case 8:
				
				if( (B_PARM[4]&0x01)==0 )
				{
					B_PARM[2] = procAnimation( 1, B_PARM[2], wc[B_PARM[1]]+1, 60, false, false );

					if( B_PARM[2]>wc[B_PARM[1]] )
					{
						B_PARM[1]++;
						B_PARM[2] = 0;
						startAnimation( 1, 5 );
						
						if( B_PARM[1]>5 )
						{
							B_PARM[1] = 5;
						}
					}
				}
				
				break;
				
			case 9: // カウントアニメ
				
				if( (T_PARM[20]&0x100)!=0 )
				{
					if( B_PARM[1]<3 )
					{
						B_PARM[2] = procAnimation( 1, B_PARM[2], wcd[B_PARM[1]]+1, 30, false, false );

						if( B_PARM[2]>wcd[B_PARM[1]] )
						{
							B_PARM[1]++;
							B_PARM[2] = 0;
							startAnimation( 1, 6 );
							
							if( B_PARM[1]>=3 )
							{
								B_PARM[1] = 3;
							}
						}
					}
					else if( B_PARM[1]==3 )
					{
						B_PARM[2] = procAnimation( 1, B_PARM[2], 20+1, 30, false, false );

						// FourBallRunner only runs when the counter equals exactly 21. Setting it
						// to 22 afterwards moves it off that value.
						if( B_PARM[2]>20 )
						{
							if( B_PARM[2]==21 )
							{
								FourBallRunner();
							}
							endAnimation( 1 );
							B_PARM[2] = 22;
						}
					}
				}
				else
				{
					B_PARM[2] = procAnimation( 1, B_PARM[2], 50+1, 30, false, false );
					
					if( B_PARM[2]>50 )
					{
						if( B_PARM[2]==51 )
						{
							FourBallRunner();
						}
						endAnimation( 1 );
						B_PARM[2] = 52;
					}
				}
				break;
				
			case 10:
				
				M_PARM[2] = 0;
				M_PARM[3] = 0;
				
				B_PARM[1] = 0;
				
				F_PARM[4] = 1;
				
				LV_PARM[1] = 0;
				LV_PARM[0] = 0;
				
				JudgeRes();	// 結果判定
				
				// This counter cycles through 0..8.
				M_STATE[M_PARM[1]][3]++;
				
				if( M_STATE[M_PARM[1]][3]>8 )
				{
					M_STATE[M_PARM[1]][3] = 0;
				}
				
				// M_PARM[1]^0x01 turns 0 into 1 and 1 into 0, addressing the other side.
				PSK_PARM[M_PARM[1]^0x01][4] = 0;
				
				B_PARM[0] = 1;
				B_PARM[6] = 0;
				B_PARM[7] = 0;
				B_PARM[4] = 0;
				
				SS_PARM[11] = 0;
				
				B_PARM[1] = 0;
				
				// Battery state is set before the batter is loaded, and the game is saved last.
				SetBattState();
				LoadBatt(BS_PARM[1],1);
				
				SaveGame();
				break;
				
			case 11:
				
				// B_PARM[1] is capped at 1.
				B_PARM[1] = procAnimation( 1, B_PARM[1], 1, 180, false, false );
				
				if( B_PARM[1] > 1 )
				{
					B_PARM[1] = 1;
				}
				
				B_PARM[10] = procAnimation( 2, B_PARM[10], 21, 30, false, false );
				
				if( B_PARM[10]>20
				&&	P_PARM[0]<3
				&&	T_PARM[0]== 12 )
				{
					B_PARM[3] = 0;
					B_PARM[1] = 0;
					if( m_Integer[2]==1 )
					{
						B_PARM[0] = 2;
					}
					endAnimation( 1 );
					endAnimation( 2 );
				}
				
				break;
			}
		}
		
	}

}
