package com.landezo;
import java.util.Random;

public class GameCanvas
{
	static Random RDM = new Random();
	static int[] m_Integer = new int[23];
	static byte[] m_System = new byte[78308];

	static int[] MENU_PM = new int[20];

	static int[] G_PARM;

	static int[] M_PARM;

	static int[][] M_STATE;

	static int[][] PSK2_PARM;

	static int[] T_PARM;

	static int[] F_PARM;

	static int[] A_PARM;

	static int[][] PY_PARM;

	static final int WALL_HEIGHT[];

	static int hm_tm[];
	static int hm_an[];
	static int hm_x[];
	static int hm_z[];
	static int hm_vx[];
	static int hm_vz[];
	static int hm_mx[];
	static int hm_mz[];
	static int f_hm[];

	static int SM_PARM[];

	static final int CHK_ING[];

	static final int _fence_k[];

	static final int _fence_z[];

	static final int _fence_fx[];

	static final int _fence_fz[];

	static final int _fence_fk[];

	static final int _fence_fx2[];

	static final int _fence_fz2[];

	static final int _fence_fk2[];

	static final int _fence_fx3[];

	static final int _fence_fz3[];
	static final int _fence_fk3[];

	int COM_BATT;
	int HIT1ST;

	int M_JUDGEFLG;


	int OFFSCR_OFFSETX;
	int OFFSCR_OFFSETY;

	boolean isRunnerFull;

	void SetCourse()
	{
		int pp = 0;
		if( T_PARM[10] >> 8 < -8 && T_PARM[11] >> 8 < -8 ){ pp=1; }
		if( T_PARM[10] >> 8 > 8 && T_PARM[11] >> 8 < -8 ){ pp=2; }
		if( T_PARM[10] >> 8 < -8 && T_PARM[11] >> 8 > 8 ){ pp=3; }
		if( T_PARM[10] >> 8 > 8 && T_PARM[11] >> 8 > 8 ){ pp=4; }
		// Shifting from the top down copies each entry before it is overwritten. This keeps a
		// 5-deep history with the newest at [0] and drops [4].
		for( int i=3;i>=0;i-- )
		{
			PSK2_PARM[M_PARM[1]^1][i+1] = PSK2_PARM[M_PARM[1]^1][i];
		}
		PSK2_PARM[M_PARM[1]^1][0] = pp;
	}

	int GetCourse( int speed )
	{
		if( m_Integer[2] == 1 ){ return speed; }
		if( COM_BATT == 0 ){ speed--; }
		if( COM_BATT != 0 )
		{
			int pp = 0;
			if( T_PARM[10] >> 8 < -8 && T_PARM[11] >> 8 < -8 ){ pp=1; }
			if( T_PARM[10] >> 8 > 8 && T_PARM[11] >> 8 < -8 ){ pp=2; }
			if( T_PARM[10] >> 8 < -8 && T_PARM[11] >> 8 > 8 ){ pp=3; }
			if( T_PARM[10] >> 8 > 8 && T_PARM[11] >> 8 > 8 ){ pp=4; }
			// pp == 0 is the dead zone where either axis has >>8 within -8..8. A matching course
			// leaves speed unchanged. The diagonal opposite (1<->4, 2<->3) adds 2, and any other
			// course adds 1.
			speed = pp==0?			speed:
					COM_BATT==pp?	speed:
					COM_BATT==1 && pp==4?	speed+2:
					COM_BATT==2 && pp==3?	speed+2:
					COM_BATT==3 && pp==2?	speed+2:
					COM_BATT==4 && pp==1?	speed+2:
											speed+1;
		}
		return speed;
	}

	int CDando( int val )
	{
		if( val < 0 ){ val = 0; }
		if( val > 4 ){ val = 4; }
		if( val > 1 )
		{

			int per = Math.abs( RDM.nextInt()%100 );
			// per is 0..99, because abs of the %100 remainder drops the sign. For 4: 1 is 10%, 2
			// is 20%, 3 is 30% and 4 is 40%. Inputs 0 and 1 are returned unchanged.
			val =	val == 2? ( per < 50?				1: 2 ):
					val == 3? ( per < 20? 1: per < 50?	2: 3 ):
					val == 4? ( per < 10? 1: per < 30?	2: per < 60? 3: 4 ):
					0;
		}
		return val;
	}

	void MoveField( int xp, int yp )
	{
		int old_x = F_PARM[2];
		int old_y = F_PARM[3];

		F_PARM[2] = -xp;
		F_PARM[3] = -(yp+120);

		int out_x = 390-(OFFSCR_OFFSETX );
		int out_y = OFFSCR_OFFSETY;

		// The view is clamped to +-(390-OFFSCR_OFFSETX) in x and to out_y-45..490-out_y in y.
		if( F_PARM[2] < -out_x ){ F_PARM[2] = -out_x; }
		else if( F_PARM[2] > out_x ){ F_PARM[2] = out_x; }

		if( F_PARM[3] < out_y-45 )	{ F_PARM[3] = out_y-45; }
		else if( F_PARM[3] > 490-out_y  ){ F_PARM[3] = 490-out_y; }
	}

	boolean ThrowNg()
	{
		// No throw is allowed once M_PARM[4] reaches 3 or flag 0x200 is set.
		if( M_PARM[4] >= 3 )	{ return false; }
		if(	( M_JUDGEFLG & 0x200) != 0 ){ return false; }

		return
		A_PARM[1] != 4 && G_PARM[0] != 6 && A_PARM[1] != 11 && G_PARM[0] != 7;
	}

	boolean BettweenRun( int pp, int fp )
	{
		int sx = PY_PARM[pp][11];
		int sz = PY_PARM[pp][12];

		int xp = PY_PARM[pp][1];
		int zp = PY_PARM[pp][2];

		int fx = PY_PARM[fp][1]>>8;
		int fz = PY_PARM[fp][2]>>8;

		int tx = PY_PARM[pp][9];
		int tz = PY_PARM[pp][10];

		if( pp < 9 ){ return false; }
		if( pp > 11 ){ return false; }

		do
		{
			int rx = xp>>8;
			int rz = zp>>8;

			// The runner's box spans x +-4 and z -4..+2. It counts as touching when either x edge
			// and either z edge of the fielder's box lies inside that range.
			if( (rx-4 <= fx-4 && rx+4 >= fx-4 || rx-4 <= fx+4 && rx+4 >= fx+4)
			&& (rz-4 <= fz-4 && rz+2 >= fz-4 || rz-4 <= fz+2 && rz+2 >= fz+2) )
			{
				return true;
			}
			if( tx>>8 > xp>>8 )
			{
				xp += sx;
				// Snapping to the target on overshoot lets the loop's exit test (both integer
				// parts equal the target) be met.
				if( tx>>8 < xp>>8 ){ xp = tx; }
			}
			else if( tx>>8 < xp>>8 )
			{
				xp += sx;
				if( tx>>8 > xp>>8 ){ xp = tx; }
			}

			if( tz>>8 > zp>>8 )
			{
				zp -= sz;
				if( tz>>8 < zp>>8 ){ zp = tz; }
			}
			else if( tz>>8 < zp>>8 )
			{
				zp -= sz;
				if( tz>>8 > zp>>8 ){ zp = tz; }
			}
		}
		while(!( tx>>8 == xp>>8 && tz>>8 == zp>>8 ));
		return false;
	}

	boolean CheckKoRyu( int ta, int tb )
	{
		if( AsianTeam( ta-1 ) == true )	{ return false; }
		if( AsianTeam( tb-1 ) == true )	{ return false; }

		int i=0;
		// If ta is not among slots 0..29, i ends at 30 and tb is searched in slots 0..13. The
		// result is true only when ta and tb fall in different slot groups (0..13 versus 14..29).
		while( i < 30 && m_System[i+41] != ta ){ i++; }
		if( i < 14 )
		{
			for( i=14;i<30;i++ )
			{
				if(  m_System[i+41] == tb ){ return true; }
			}
		}
		else
		{
			for( i=0;i<14;i++ )
			{
				if(  m_System[i+41] == tb ){ return true; }
			}
		}
		return false;
	}

	boolean ManualCheck( int mode )
	{
		// Mode 0 always allows manual play.
		if( mode != 0 )
		{
			if( m_Integer[2] == 0 ){ return false; }
			if( m_System[5] == 2 ){ return false; }
		}
		return true;
	}

	void WallMain()
	{
		if( (T_PARM[20]&0x8) != 0 )	{ return; }

		int fence = CheckWall( T_PARM[2], T_PARM[12] );
		if (fence < 0)	{ return; }


		if (T_PARM[3]+T_PARM[14] > WALL_HEIGHT[SM_PARM[5]] && (T_PARM[20]&1) == 0)
		{
			// Bit 0x8 is set first, so the over-the-wall branch runs only once per ball.
			T_PARM[20] |= 0x8;

			if (CheckFoulArea(T_PARM[2], T_PARM[12]))
			{
				if ((T_PARM[20]&0x20) == 0 && (T_PARM[20]&0x40000) == 0 && (M_JUDGEFLG&4) == 0 )
				{
					T_PARM[20] |= 0x4;
				}

				if (M_PARM[1] == 1 && T_PARM[12] < (-100<<10))
				{
					MediaPlay(33,1);
				}
			}
			else
			{
				// Bit 0x8000 keeps the sounds and HIT1ST from repeating.
				if ((T_PARM[20]&0x8000) == 0)
				{
					int coin = Math.abs( RDM.nextInt()%2 );

					if (coin == 0) MediaPlay( 1, 0 );
					else MediaPlay( 186, 0 );

					if( M_PARM[1] == 0 )
					{
						MediaPlay( 2000, 1 );
					}
					else
					{
						MediaPlay( 1000, 1 );
					}

					HIT1ST = 1;
				}
				T_PARM[20] |= 0x8000;

				A_PARM[1] = 13;
				M_JUDGEFLG |= 0x20;


				if( isRunnerFull ){ M_JUDGEFLG |= 0x04000000; }

				// All six slots are cleared before MoveHomerun reads them.
				for (int i=0; i<6; ++i) hm_tm[i]=hm_an[i]=hm_x[i]=hm_z[i]=hm_vx[i]=hm_vz[i]=hm_mx[i]=hm_mz[i]=0;
				for (int i=0; i<6; ++i) f_hm[i] = 10;

				MoveHomerun();

				SetSoftKey(0);
			}
		}
		else
		{
			T_PARM[20] |= 2;

			if (CheckFoulArea(T_PARM[2], T_PARM[12]) && (T_PARM[20]&1) == 0 &&
				(T_PARM[20]&0x20) == 0 && (T_PARM[20]&0x40000) == 0 && (M_JUDGEFLG&4) == 0)
			{
				T_PARM[20] |= 0x4;
			}

			if (fence >= 202)
			{
				if (fence <= 203)
				{
					T_PARM[13] = (Math.abs(T_PARM[14]*20>>7)+128);
				}
				else
				{
					T_PARM[13] =-(Math.abs(T_PARM[13]*20>>7)+128);
				}

				T_PARM[15] = (Math.abs(T_PARM[15]*20>>7)+128);
			}
			else
			{
				if( fence <= 40 )
				{
					// The rebound keeps 13/128 of the speed and pushes it at least 128 from zero.
					// Example: 1280*13>>7 = 130, and 130+128 = 258.
					T_PARM[13] =  Math.abs(T_PARM[13]*13>>7)+128;
					T_PARM[15] = -Math.abs(T_PARM[15]>>8)-128;
				}
				else if( fence <= 80 )
				{
					T_PARM[13] =  Math.abs(T_PARM[13]*13>>7)+128;
					T_PARM[15] = -Math.abs(T_PARM[15]*4>>8)-128;
				}
				else if( fence <= 120 )
				{
					// This band keeps the sign and adds no 128 offset.
					T_PARM[13] = T_PARM[13]*13>>7;
					T_PARM[15] = -Math.abs(T_PARM[15]*4>>8)-128;
				}
				else if( fence <= 160 )
				{
					T_PARM[13] = -Math.abs(T_PARM[13]*13>>7)-128;
					T_PARM[15] = -Math.abs(T_PARM[15]*4>>8)-128;
				}
				else
				{
					T_PARM[13] = -Math.abs(T_PARM[13]*13>>7)-128;
					T_PARM[15] = -Math.abs(T_PARM[15]>>8)-128;
				}
			}
		}
	}

	int CheckWall( int cx, int cz )
	{
		if (!CheckFoulArea(cx, cz))
		{
			int countx = SM_PARM[5]==1?-124<<10:-129280;

			if( SM_PARM[5] == 0 )
			{
				if( cx <= -129280 ){ return 0; }
				if( cx >=  129280 ){ return 201; }
			}
			else
			{
				if( cx <= -124<<10 ){ return 0; }
				if( cx >=  124<<10 ){ return 201; }
			}

			for (int i=0; i<202; ++i)
			{
				if( cx >= countx && cx < (countx+(5<<8)))
					if( ((_fence_k[i/14]*(-countx+cx))>>8)+ _fence_z[i] > cz ){ return i; }

				countx += 5<<8;
			}
		}
		else
		{
			if( SM_PARM[5] == 0 )
			{
				if( cx <= _fence_fx[0] ){ return 203; }
				if( cx > _fence_fx[3] ){ return 204; }

				for( int i=0;i<3;i++ )
				{
					if( cx >= _fence_fx[i] && cx < _fence_fx[i+1] )
					{
						int fz = 0;
						if( i == 2 )
							fz = ((( _fence_fk[i]*(-_fence_fx[i+1]+cx) ) >> 8 ) + _fence_fz[i+1] );
						else
							fz = ((( _fence_fk[i]*(-_fence_fx[i]+cx) ) >> 8 ) + _fence_fz[i] );
						if( fz < cz ){ return 202+i; }
					}
				}
			}
			else
			{
				if( cx <= _fence_fx2[0] ){ return 203; }
				if( cx > _fence_fx2[3] ){ return 204; }

				for( int i=0;i<3;i++ )
				{
					if( cx >= _fence_fx2[i] && cx < _fence_fx2[i+1] )
					{
						int fz = 0;
						if( i == 2 )
							fz = ((( _fence_fk2[i]*(-_fence_fx2[i+1]+cx) ) >> 8 ) + _fence_fz2[i+1] );
						else
							fz = ((( _fence_fk2[i]*(-_fence_fx2[i]+cx) ) >> 8 ) + _fence_fz2[i] );
						if( fz < cz ){ return 202+i; }
					}
				}

				for( int i=0;i<3;i++ )
				{
					if( cx >= _fence_fx3[i] && cx < _fence_fx3[i+1] )
					{
						int fz = 0;
						if( i == 2 )
							fz = ((( _fence_fk3[i]*(-_fence_fx3[i+1]+cx) ) >> 8 ) + _fence_fz3[i+1] );
						else
							fz = ((( _fence_fk3[i]*(-_fence_fx3[i]+cx) ) >> 8 ) + _fence_fz3[i] );
						if( fz < cz ){ return 202+i; }
					}
				}
			}
		}
		return -1;
	}

	void CatchJudge()
	{
		int rn = -1;
		// Bases are tried in the order 2, 3, 4, 1, and only the first base not near is judged.
		if( !BaseNear( 2, 2, 0 ) )
		{
			rn = RunnerJudge( 1, 0, 0 );
			if( rn < 0 && NoTatchUp( 1 ) == true ){ return; }
		}
		else
		if( !BaseNear( 3, 2, 0 ) )
		{
			rn = RunnerJudge( 2, 0, 0 );
			if( rn < 0 && NoTatchUp( 2 ) == true ){ return; }
		}
		else
		if( !BaseNear( 4, 2, 0 ) )
		{
			rn = RunnerJudge( 3, 0, 0 );
			if( rn < 0 && NoTatchUp( 3 ) == true ){ return; }
		}
		else
		if( !BaseNear( 1, 2, 0 ) )
		{
			rn = RunnerJudge( 0, 0, 0 );
			if( rn < 0 && NoTatchUp( 0 ) == true ){ return; }
		}

		// Bit 4 in T_PARM[20] skips the catch ruling.
		if( rn < 0 || (T_PARM[20]&4) != 0 )	{ return; }

		if( PY_PARM[rn][27] == 0 ){ A_PARM[1] = 1; }
		if( PY_PARM[rn][27] == 1 ){ PY_PARM[rn][5] = 9; }
	}

	boolean NoTatchUp( int base )
	{
		// First pass: the first active runner with [27] == 1 on this base is set to state 9, and
		// the method returns.
		for( int i=9;i<=12;i++ )
		{
			if( PY_PARM[i][5] == 8 && PY_PARM[i][0] != 11 )
			{
				if( PY_PARM[i][27] != 0 )
				{
					if( PY_PARM[i][27] == 1 && PY_PARM[i][15] == base )
					{
						PY_PARM[i][5] = 9;
						return true;
					}
				}
			}
		}
		for( int i=9;i<=12;i++ )
		{
			if( PY_PARM[i][5] == 8 && PY_PARM[i][0] != 11 )
			{
				if( PY_PARM[i][25] != 0 )
				{
					if( PY_PARM[i][25] == 1 )
					{
						if( PY_PARM[i][8] == 1 && base == 2 )
						{
							for( int j=9;j<=12;j++ )
							{
								if( i == j ){ continue; }
								if( PY_PARM[j][5] == 8 && PY_PARM[j][0] != 11 )
								{
									if( PY_PARM[j][8] == 1 )
									{
										if( PY_PARM[j][14] == 0 )
										{
											PY_PARM[i][5] = 9;
											return true;
										}
									}
								}
							}
							continue;
						}
						if( PY_PARM[i][8] == 2 && base == 3 )
						{
							int chk = 0;
							for( int j=9;j<=12;j++ )
							{
								if( i == j ){ continue; }
								if( PY_PARM[j][5] == 8 && PY_PARM[j][0] != 11 )
								{
									if( PY_PARM[j][8] == 1 )
									{
										if( PY_PARM[j][14] == 0 )
										{
											chk ++;
											continue;
										}
									}
									if( PY_PARM[j][8] == 1 || PY_PARM[j][8] == 2 )
									{
										if( PY_PARM[j][14] == 1 )
										{
											chk ++;
										}
									}
								}
							}
							// The runner is set to state 9 only when exactly two other active
							// runners meet the counted conditions. For base 0 further down, the
							// count must be exactly three.
							if( chk == 2 ){ PY_PARM[i][5] = 9; return true; }
						}
						else
						if( PY_PARM[i][8] == 3 && base == 0 )
						{
							int chk = 0;
							for( int j=9;j<=12;j++ )
							{
								if( i == j ){ continue; }
								if( PY_PARM[j][5] == 8 && PY_PARM[j][0] != 11 )
								{
									if( PY_PARM[j][8] == 1 )
									{
										if( PY_PARM[j][14] == 0 )
										{
											chk ++;
											continue;
										}
									}
									if( PY_PARM[j][8] == 1 || PY_PARM[j][8] == 2 )
									{
										if( PY_PARM[j][14] == 1 )
										{
											chk ++;
											continue;
										}
									}
									if( PY_PARM[j][8] == 2 || PY_PARM[j][8] == 3 )
									{
										if( PY_PARM[j][14] == 1 )
										{
											chk ++;
										}
									}
								}
							}
							if( chk == 3 ){ PY_PARM[i][5] = 9; return true; }
						}
					}
				}
			}
		}

		return false;
	}

	int CheckGameSet()
	{
		int mode = 0;
		// Returns 0 while the half is still open, 1 when play goes on, and 2 when the game ends.
		int ing[] = CHK_ING;

		if( (M_JUDGEFLG&0x200) != 0 ){ return 2; }

		if( (M_JUDGEFLG&0x200) != 0 ){ return 2; }

		if( M_PARM[4] >= 3 )
		{
			if( MENU_PM[1] == 1 )
			{
				if( M_PARM[0] >= ing[m_System[37]+1] )
				{
					if( M_PARM[1] == 0 )
					{
						// When M_PARM[1] is 0, only a lead by M_STATE[1] ends the game. Otherwise
						// any difference ends it.
						if( M_STATE[0][0] < M_STATE[1][0] ){ mode = 2; }
					}
					else
					{
						if( M_STATE[0][0] != M_STATE[1][0] ){ mode = 2; }
					}
				}
				if( mode == 0 )
				{
					mode = 1;
					if( M_PARM[0] == m_System[71] && M_PARM[1] == 1 ){ mode = 2; }
				}
			}
			else
			{
				if( M_PARM[0] >= ing[m_System[59003]] )
				{
					if( M_PARM[1] == 0 )
					{
						if( M_STATE[0][0] < M_STATE[1][0] ){ mode = 2; }
					}
					else
					{
						if( M_STATE[0][0] != M_STATE[1][0] ){ mode = 2; }
					}
				}
				if( mode == 0 && M_PARM[1] == 1 && m_System[59005] > 0 )
				{
					// Mercy margin. With a margin of 10 and scores 2 and 12, 2+10 <= 12 gives mode
					// 2.
					if( M_STATE[0][0] + m_System[59005] <= M_STATE[1][0] )	{ mode = 2; }
					if( M_STATE[0][0] >= M_STATE[1][0] + m_System[59005] )	{ mode = 2; }
				}
				if( mode == 0 )
				{
					if( m_System[59004] == 0 )
					{
						mode = 1;
						if( M_PARM[0] == 11 && M_PARM[1] == 1 ){ mode = 2; }
					}
					else
					{
						mode = 1;
						if( M_PARM[0] >= ing[m_System[59003]] && M_PARM[1] == 1 ){ mode = 2; }
					}
				}
			}
		}
		return mode;
	}

	int[] MissThrowCheck( int id, int sx, int sy, int tx, int ty )
	{
		int[] OffSet = new int[3];
		PY_PARM[id][28] = 0;

		OffSet[2] = 1;

		if( MENU_PM[1]==1? m_System[34] != 1: m_System[59006] != 1 )
		{
			OffSet[2] = RecDistance( sx,sy,tx,ty );
			// Distances up to 50 give 2, and longer ones give 1.
			if( OffSet[2] <= 50 )
			{
				OffSet[2] = 2;
			}
			else
			{
				OffSet[2] = 1;
			}
			System.out.println("距離="+OffSet[2] );

			if( ERRCheck( id,0 ) == true )
			{
				// Each offset is -19..19 before the shift, so -4864..4864 after it.
				OffSet[0] = (RDM.nextInt()%20)<<8;
				OffSet[1] = (RDM.nextInt()%20)<<8;
				T_PARM[20] |= 0x80000;
				PY_PARM[id][28] = 10;

				M_JUDGEFLG |= 0x80000;
			}
		}
		return OffSet;
	}
}
