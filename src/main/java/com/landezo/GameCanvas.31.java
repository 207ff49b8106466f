package com.landezo;
import java.util.Random;

/**
 * All state is static and shared by every instance; RDM is one generator, so the order of calls
 * that draw from it changes every later result. PY_PARM rows 0..8 are field slots and 9..12 runner
 * slots here.
 */
public class GameCanvas
{	
  	static Random RDM = new Random();
    static int[] m_Integer = new int[23];
	static byte[] m_System = new byte[78308];
	static int[] MENU_PM = new int[20];
		
		static int[] M_PARM;
		static int[][] PSK_PARM;
		static int[] PS_PARM;
		static int[] B_PARM;
		static int[] BS_PARM;
		static int[] T_PARM;
		static int[] A_PARM;
		static int[][] PY_PARM;
		
	static final int BASER_POS[][];
	static final int CHK_HOSE_BASE[];
	static int[] LV_PARM;	
	static int[] E_PARM;
	
	
	static int[] hm_tm;
	static int[] hm_x;
	static int[] hm_z;
	static int[] hm_vx;
	static int[] hm_vz;
	static int[] hm_mx;
	static int[] f_hm;
		
	static int[][][] MEM_ORDER;
	static int[] MEM_PDA;
	
	static final int l_off2[][];
	
	int DOF;
	int M_JUDGEFLG;
	int OUTDBL;
    
        boolean	TatchPlayJudge(int ID)
        {
                int xp,zp,xt,zt;
                int i;
                int back;

                if( T_PARM[21] < 0 ){ return false; }

                if( PY_PARM[ID][5] != 8 ){ return false; }

                if( (T_PARM[20] & 4) == 0 )
                {
                        for( i = 1; i <= 3; i ++ )
                        {
                                // A player that RunnerJudge names for bases 1 to 3 never counts.
                                back = RunnerJudge( i, 0, 0 );
                                if( back < 0 ){ continue; }
                                if( ID == back ){ return false; }
                        }

                        // Positions carry 8 fraction bits; the shift keeps whole units.
                        xp = PY_PARM[ID][1] >> 8;
                        zp = PY_PARM[ID][2] >> 8;

                        // Only the field slot equal to T_PARM[21] is tested, so a value above 8
                        // matches nothing and returns false.
                        for( i = 0; i <= 8; i ++ )
                        {
                                if( T_PARM[21] != i ){ continue; }

                                xt = PY_PARM[i][1] >> 8;
                                zt = PY_PARM[i][2] >> 8;

                                // Both boxes are 8 wide in x and span -4..+2 in z; with equal
                                // sizes, testing whether either target edge falls in the player's
                                // span detects any overlap. Example: xp = 10, xt = 16 overlaps
                                // because 6 <= 12 <= 14.
                                if( xp-4 <= xt-4 && xp+4 >= xt-4 || xp-4 <= xt+4 && xp+4 >= xt+4 )
                                {
                                        if( zp-4 <= zt-4 && zp+2 >= zt-4 || zp-4 <= zt+2 && zp+2 >= zt+2 )
                                        {
                                                return true;
                                        }
                                }
                        }
                }

                return false;
        }
	
        boolean ERRCheck( int ID, int jmode )
        {
                int per;
                int ab;
                int rnd;
                int gain = 1;

                // Chance per thousand before the multiplier: PY_PARM[ID][23] = 5 gives 15, and 13
                // or more gives 0, so the roll can never succeed.
                per = 25-(PY_PARM[ID][23]<<1);
                if( per < 0 ){ per = 0; }

                if( PY_PARM[ID][0] == 2 ){	return false; }

                if( MENU_PM[1] == 1 )
                {
                        if( m_System[34] == 1 ){ return false; }
                }
                else
                {
                        if( m_System[59006] == 1 ){ return false; }
                }

                // The shared RDM is drawn only after the early returns; rnd falls in 1..1000
                // because the remainder lies in -999..999 before abs.
                rnd = Math.abs( RDM.nextInt()%1000) + 1;

                ab = GetPosAb( ID );
                // Example: per 15 with position value 4 gives 60, a 6% chance in modes 0 and 1;
                // mode 2 triples and mode 3 doubles that.
                if( ab == 3 ){ gain = 2; }
                else if( ab == 4 || ab == 5 ){ gain = 4; }

                switch( jmode )
                {
                case 0:
                        // Mode 0 is also blocked by bit 0x00800000 and, unlike the other modes,
                        // does not call CheckFareFoul.
                        if( per*gain >= rnd && (T_PARM[20] & 0x00800000) == 0 )
                        {
                                T_PARM[20] |= 0x00080000;
                                M_JUDGEFLG |= 0x00080000;
                                return true;
                        }
                break;
                case 1:
                        if( per*gain >= rnd )
                        {
                                T_PARM[20] |= 0x00080000;
                                M_JUDGEFLG |= 0x00080000;
                                CheckFareFoul();
                                return true;
                        }
                break;
                case 2:
                        if( per*3*gain >= rnd )
                        {
                                T_PARM[20] |= 0x00080000;
                                M_JUDGEFLG |= 0x00080000;
                                CheckFareFoul();
                                return true;
                        }
                break;
                case 3:
                        if( per*2*gain >= rnd )
                        {
                                T_PARM[20] |= 0x00080000;
                                M_JUDGEFLG |= 0x00080000;
                                CheckFareFoul();
                                return true;
                        }
                break;
                }
                // Any other jmode returns false after still consuming a random draw.
                return false;
        }

		boolean CheckSteal()
        {
                
                if( M_PARM[4] >= 2 )
                {
                    if( M_PARM[2] >= 2 && A_PARM[1] == 6 ){ return false; }

                    if( M_PARM[3] >= 3 && A_PARM[1] == 7 ){ return false; }
                }
                    
                int i;
                

                for( i = 9; i <= 12; i ++ )
                {
                    if( PY_PARM[i][5] != 8 ){ continue; }
                        
                    if( PY_PARM[i][13] == 2 )
                    {
                            return true;
                    }
                }

                return false;
        }
        
        boolean CheckDeadBall()
        {
                if( (B_PARM[4] & 4) != 0 ){ return false; }
                    
                // BS_PARM[0], and PS_PARM[0] when it is 2, choose the side tested; any other
                // BS_PARM[0] skips both side tests.
                if( BS_PARM[0] == 0 || (BS_PARM[0] == 2 && PS_PARM[0] == 1) )
                {
                if( (T_PARM[10] >> 8) >= -38 )
                {
                    return false;
                }

                if( ((T_PARM[10] >> 8)-B_PARM[6]) >= -44 )
                {
                    return false;
                }

                // Example: T_PARM[10] at -50 whole units with B_PARM[6] at 0 passes the first two
                // tests, and with T_PARM[11] at -8 this test does not exclude it since -50 < -48.
                if( (T_PARM[11] >> 8) >= -10 &&
                    (T_PARM[11] >> 8) <= -6 &&
                    ((T_PARM[10] >> 8)-B_PARM[6]) >= -48 )
                {
                    return false;
                }
                }

                if( BS_PARM[0] == 1 || (BS_PARM[0] == 2 && PS_PARM[0] == 0) )
                {
                if( (T_PARM[10] >> 8) <= 38 )
                {
                    return false;
                }

                if( ((T_PARM[10] >> 8)-B_PARM[6]) <= 44 )
                {
                    return false;
                }

                if( (T_PARM[11] >> 8) >= -10 &&
                    (T_PARM[11] >> 8) <= -6 &&
                    ((T_PARM[10] >> 8)-B_PARM[6]) <= 48 )
                {
                    return false;
                }
                }
                
                // After the side tests, T_PARM[4] must exceed 120 and bit 1 of B_PARM[4] must be
                // clear.
                if( T_PARM[4] > 120 && (B_PARM[4] & 1) == 0 )
                {
                    return true;
                }

                return false;
        }

        boolean CheckThrowMiss()
        {
                int hr;
                int rnd;
                int val;

                if( PS_PARM[5] >> 8 == 0 ){ return false; }

                // hr is a percentage against rnd in 0..99, so hr = 5 succeeds on about 5 of every
                // 100 calls and 100 or more always does.
                hr = changeCTpower( PS_PARM[3]+PS_PARM[19] )+1;
                // M_PARM[1]^1 flips bit 0 to pick the other side's row, which holds only while
                // M_PARM[1] is 0 or 1.
                hr += changeTired( PSK_PARM[(M_PARM[1]^1)][0] );
                rnd = Math.abs( RDM.nextInt()%100);

                if( rnd < hr )
                {
                        // the values read here are not kept
                        if( M_PARM[1] == DOF )
                        {
                                val = MENU_PM[4];
                        }
                        else
                        {
                                val = MENU_PM[3];
                        }

                        val = MEM_ORDER[(M_PARM[1]^1)][MEM_PDA[(M_PARM[1]^1)]][2];

                        return true;
                }
                return false;
        } 

        /**
         * Only runner slots 9..12 in state 8 count; BSS outside 1..4 returns false. When
         * PY_PARM[ID][25] is nonzero every case reduces to PY_PARM[ID][27] == 1.
         */
        boolean	RunnerHose( int BSS, int ID )
        {
                int i;
                boolean p_1,p_2;
                boolean p_3;

                if( (T_PARM[20] & 0x00000004) != 0 ){ return false; }
                    
                
                p_3 = false;
                switch( BSS )
                {
                case 1:
                        if( PY_PARM[ID][25] == 0 )
                        {
                                p_1 = false;
                                // Needs another runner on base 1 or 2 with [14] equal to 0, a
                                // runner on 2 with [14] nonzero and one on 3 with [14] nonzero.
                                for( i = 9; i <= 12; i ++ )
                                {
                                    if( i == ID  ){ continue; }
                                    if( PY_PARM[i][8] == 1 && PY_PARM[i][14] == 0 && PY_PARM[i][5] == 8 ){ p_1 = true; }
                                    if( PY_PARM[i][8] == 2 && PY_PARM[i][14] == 0 && PY_PARM[i][5] == 8 ){ p_1 = true; }
                                }

                                if( !p_1 ){ return false; }

                                p_2 = false;
                                // This scan and the next do not skip ID, so ID itself can satisfy
                                // them.
                                for( i = 9; i <= 12; i ++ )
                                {
                                    if( PY_PARM[i][8] == 2 && PY_PARM[i][14] != 0 && PY_PARM[i][5] == 8 ){ p_2 = true; }
                                }

                                if( !p_2 ){ return false; }

                                for( i = 9; i <= 12; i ++ )
                                {
                                    if( PY_PARM[i][8] == 3 && PY_PARM[i][14] != 0 && PY_PARM[i][5] == 8 ){ p_3 = true; }
                                }

                                return p_3;
                        }
                        else
                        {
                                if( PY_PARM[ID][27] == 1 )
                                {
                                    return true;
                                }
                        }
                break;
                case 2:
                        // Case 2 with [25] equal to 0 is always true.
                        if( PY_PARM[ID][25] == 0 ){	return true; }

                        if( PY_PARM[ID][27] == 1 )
                        {
                                return true;
                        }
                break;
                case 3:
                        if( PY_PARM[ID][25] == 0 )
                        {
                                for( i = 9; i <= 12; i ++ )
                                {
                                    if( i == ID  ){ continue; }
                                    if( PY_PARM[i][8] == 1 && PY_PARM[i][14] == 0 && PY_PARM[i][5] == 8 ){ return true; }
                                    if( PY_PARM[i][8] == 2 && PY_PARM[i][14] == 0 && PY_PARM[i][5] == 8 ){ return true; }
                                }
                        }
                        else
                        {
                                if( PY_PARM[ID][27] == 1 )
                                {
                                    return true;
                                }
                        }
                break;
                case 4:
                        if( PY_PARM[ID][25] == 0 )
                        {
                                p_1 = false;
                                for( i = 9; i <= 12; i ++ )
                                {
                                    if( i == ID  ){ continue; }
                                    if( PY_PARM[i][8] == 1 && PY_PARM[i][14] == 0 && PY_PARM[i][5] == 8 ){ p_1 = true; }
                                    if( PY_PARM[i][8] == 2 && PY_PARM[i][14] == 0 && PY_PARM[i][5] == 8 ){ p_1 = true; }
                                }

                                if( !p_1 ){ return false; }

                                for( i = 9; i <= 12; i ++ )
                                {
                                    if( i == ID  ){ continue; }
                                    if( PY_PARM[i][8] == 2 && PY_PARM[i][14] != 0 && PY_PARM[i][5] == 8 ){ return true; }
                                }
                        }
                        else
                        {
                                if( PY_PARM[ID][27] == 1 )
                                {
                                    return true;
                                }
                        }
                break;
                }

                return false;
        }

        void RunnerReverse(int mode )
        {
                int i;

                if( M_PARM[4] >= 3 ){ return; }
                System.out.println("REVERSE");        

                for( i = 9; i <= 12; i ++ )
                {
                    if( PY_PARM[i][5] != 8 || PY_PARM[i][0] == 11 ){ continue; }

                    // In mode 0 a runner with [14] equal to 0 heads for (0, 1280), which is 5
                    // whole units, and state 11 makes later passes skip it.
                    if( mode == 0  && PY_PARM[i][14] == 0 )
                    {
                        PY_PARM[i][9] = 0;
                        PY_PARM[i][10] = 1280;

                        MathVector( PY_PARM[i][1], PY_PARM[i][2], PY_PARM[i][9], PY_PARM[i][10], 74 );

                        PY_PARM[i][11] = E_PARM[0];
                        PY_PARM[i][12] = -E_PARM[1];
                        PY_PARM[i][0] = 11;
                        PY_PARM[i][26] = 1 * 10;

                        continue;
                    }

                    if( mode == 0 )
                    {
                        if( PY_PARM[i][27] == 0 )
                        {
                            // A runner whose [27] is 0 keeps going when RunnerHose allows it for
                            // the base mapped through CHK_HOSE_BASE; otherwise, and in every other
                            // mode, RunnerReverse2 decides.
                            if( RunnerHose( CHK_HOSE_BASE[PY_PARM[i][8]], i ) )
                            {
                                continue;
                            }
                        }
                    }

                    RunnerReverse2(i);
                }
        }

        void RunnerReverse2( int ID )
        {
                int BBS;

                if( M_PARM[4] >= 3 ){ return; }
                if( PY_PARM[ID][5] != 8 || PY_PARM[ID][0] == 11 ){ return; }

                if( PY_PARM[ID][18] == 1 ){ return; }
                if( (T_PARM[20] & 0x00008000) != 0 ){ return; }

                if( PY_PARM[ID][8] == 1 && PY_PARM[ID][14] == 0 )
                {
                return;
                }

                if( (M_JUDGEFLG & 0x100000) == 0 && PY_PARM[ID][14] == 0 )
                {
                return;
                }

                if( PY_PARM[ID][25] == 1 ){ return; }

                PY_PARM[ID][13] = 0;
                BBS = PY_PARM[ID][8];

                // Previous base with wraparound: 0 goes to 3, anything else to one less. The move
                // happens only if PY_PARM[ID][15] does not exceed that base.
                if( BBS == 0 ){ BBS = 3; }
                else { BBS --; }

                if( PY_PARM[ID][15] <= BBS )
                {
                        PY_PARM[ID][8] = BBS;
                        // With [25] at 1 later calls return early, so a runner is sent back at
                        // most once while it stays set.
                        PY_PARM[ID][25] = 1;
                        PY_PARM[ID][26] = 4;

                        PY_PARM[ID][9] = BASER_POS[PY_PARM[ID][8]][0];
                        PY_PARM[ID][10] = BASER_POS[PY_PARM[ID][8]][1];

                        // Speed rises by 16 per step of PY_PARM[ID][20] above 595, e.g. 5 gives
                        // 675.
                        MathVector( PY_PARM[ID][1], PY_PARM[ID][2], PY_PARM[ID][9], PY_PARM[ID][10], (PY_PARM[ID][20]<<4)+595 );

                        // MathVector leaves its result in E_PARM, so it is copied before any
                        // further MathVector call; z is stored negated, as in every caller here.
                        PY_PARM[ID][11] = E_PARM[0];
                        PY_PARM[ID][12] = -E_PARM[1];
                        PY_PARM[ID][0] = 3;
                }
        }

        boolean BeforRunner( int bss )
        {
            int tg,i;

                if( (T_PARM[20] & 0x00008000) != 0 ){ return true; }

                // Next base with wraparound, so bss 3 checks runners on base 0.
                tg = bss+1;
                if( tg >= 4 ){ tg = 0; }

                for( i = 9; i <= 12; i ++ )
                {
                    if( PY_PARM[i][5] != 8 ){ continue; }

                    if( PY_PARM[i][8] == tg )
                    {
                        // In this setting only result 9 blocks; otherwise any positive RunnerJudge
                        // result blocks.
                        if( m_System[5] <= 1 && m_Integer[2] == 1  )
                        {
                            if( RunnerJudge( 0, i, 1 ) == 9 )
                            {
                                return false;
                            }
                        }
                        else
                        {
                            if( RunnerJudge( 0, i, 1 ) > 0 ){ return false; }
                        }
                    }
                }

                return true;
        }

        void SetRunnerLead( int ID,int lead )
        {
                int i;
                int app;
                int xp,zp,xt,zt;
                int mx,mz;

                xp = PY_PARM[ID][1];
                zp = PY_PARM[ID][2];
                xt = PY_PARM[ID][9];
                zt = PY_PARM[ID][10];

                MathVector( xp, zp, xt, zt, 4760 );

                mx = E_PARM[0];
                mz = -E_PARM[1];

                // Facing value depends on the quadrant of the step; a zero component on either
                // axis keeps 160.
                app = 160;

                if( mx < 0 && mz > 0 ){ app = 110; }
                if( mx < 0 && mz < 0 ){ app = 100; }
                if( mx > 0 && mz < 0 ){ app = 150; }

                PY_PARM[ID][6] = app;

                // Same as adding lead times the step; lead of 0 or less leaves the position
                // unchanged. Subtracting mz undoes the negation, so zp gains E_PARM[1].
                for( i = 0; i < lead; i ++ )
                {
                    xp += mx;
                    zp -= mz;
                }

                PY_PARM[ID][1] = xp;
                PY_PARM[ID][2] = zp;
        }
        
        /**
         * True when zp lies on or above z = -(|xp| * 192 / 256) - 418; both branches build the
         * same line mirrored about x = 0.
         */
        boolean	CheckFoulArea( int xp, int zp )
        {
                int zline;

                if( xp < 0 )
                {
                    // Example: xp = -1024 gives zline = -768 - 418 = -1186. The shift floors, so
                    // odd products round toward negative infinity.
                    zline = ((xp+0)*192)>>8;
                    zline -= 418;
                }
                else
                {
                    zline = ((xp+0)*-192)>>8;
                    zline -= 418;
                }

                if( zp >= zline )
                {
                    return true;
                }

                return false;
        }

		/**
		 * Same test with the flatter slope 144/256, but true at once when T_PARM[12] is below -105
		 * whole units or when T_PARM[15] and T_PARM[13] are both zero.
		 */
		boolean	CheckFoulArea2( int xp, int zp )
        {
                int zline;

                if( T_PARM[12] < -105*256 ){ return true; }

                if( T_PARM[15] == 0 && T_PARM[13] == 0 ){ return true; }

                if( xp < 0 )
                {
                    zline = ((xp+0)*144)>>8;
                    zline -= 418;
                }
                else
                {
                    zline = ((xp+0)*-144)>>8;
                    zline -= 418;
                }

                if( zp >= zline )
                {
                    return true;
                }

                return false;
        }
        
		/**
		 * Setting bit 0x00000004 makes the first branch fire at most once, and once the else
		 * branch has set 0x00040000 the first branch can no longer fire.
		 */
		void CheckFareFoul()
        {
                if( CheckFoulArea( T_PARM[2], T_PARM[12] ) )
                {
                    if( (T_PARM[20] & 0x00000020) == 0 &&
                       (T_PARM[20] & 0x00040000) == 0 &&
                       (T_PARM[20] & 0x01) != 0 &&
                       (M_JUDGEFLG & 0x04) == 0 && (T_PARM[20] & 0x00000004) == 0 )
                    {
                        T_PARM[20] |= 0x00000004;
                        A_PARM[1] = 3;
                    }
                }
                else
                {
                    if( (((T_PARM[20] & 0x00000020) == 0 &&
                       (T_PARM[20] & 0x00000001) != 0) || (T_PARM[20] & 0x00000002) != 0) &&
                       (T_PARM[20] & 0x00040000) == 0 )
                        {
                                T_PARM[20] |= 0x00040000;
                        }
                }
        }
        
	/**
	 * Returns true for a point in the band between two lines through z = -418 with slopes 208/256
	 * and 192/256 of |x|, or below the flatter line but not past -105 whole units; may set bits in
	 * T_PARM[20] and LV_PARM along the way.
	 */
	boolean	CheckBoundArea( int xp, int zp )
        {
                int zline1,zline2;

                if( xp < 0 )
                {
                    zline1 = ((xp+0)*208)>>8;
                    zline1 -= 418;

                    zline2 = ((xp+0)*192)>>8;
                    zline2 -= 418;
                }
                else
                {
                    // For x = 2560 the lines are at z = -2498 and -2338, so the band holds z from
                    // -2498 up to but not including -2338; the steeper line is always the lower
                    // one.
                    zline1 = ((xp+0)*-208)>>8;
                    zline1 -= 418;
                        
                    zline2 = ((xp+0)*-192)>>8;
                    zline2 -= 418;
                }

                // This bit is set before the band test can return, so a point in the band beyond
                // -105 still gets 0x00040000.
                if( zp < zline2 )
                {
                    if( (zp>>8) < -105 )
                    {
                        T_PARM[20] |= 0x00040000;
                    }
                }

                if( zp >= zline1 && zp < zline2 )
                {
                    if( (zp>>8) < -105 )
                    {
                        LV_PARM[6] = 5;

                        PY_PARM[13][6] = 300;
                        PY_PARM[15][6] = 300;

                        return true;
                    }
                }

                // Reached only when the band test did not return.
                if( (zp>>8) > -300 )
                {
                    if( T_PARM[29] > 50 )
                    {
                        LV_PARM[10] |= 0x0040;
                    }
                }

                if( zp < zline2 )
                {
                    if( (zp>>8) > -105 && ((B_PARM[4] & 4) == 0) )
                    {
                        if( (T_PARM[20] & 0x00000020) == 0 )
                        {
                                // Bit 0x00080000 is the one ERRCheck sets on a successful roll; in
                                // that case LV_PARM[6] keeps its earlier value while 0x0400 is
                                // still set.
                                if( (T_PARM[20] & 0x00080000) == 0 )
                                {
                                        LV_PARM[6] = 6;
                                }

                                LV_PARM[10] |= 0x0400;

                                return true;
                        }
                    }
                }

                return false;
        }

	
		void MoveHomerun()
        {
                int i;
                int max_num;

                // Six slots are animated when flag 0x04000000 is set in M_JUDGEFLG, five
                // otherwise; hm_* and f_hm must hold at least max_num entries.
                max_num = 6;
                if( (M_JUDGEFLG & 0x04000000) == 0 ){ max_num --; }

                // Slots run from last to first, so the last slot has already moved this frame when
                // the others test whether it has arrived, and a countdown handed to slot i+1
                // starts dropping only on the next frame.
                for( i = max_num-1; i >= 0; i -- )
                {
                        switch( f_hm[i] )
                        {
                        case 10:
                                if( (M_JUDGEFLG & 0x04000000) != 0 )
                                {
                                        if( i == max_num-1 )
                                        {
                                                // Only the last of six slots reads row i-1 of l_off2
                                                // and stops at the sum of that row's two columns;
                                                // every other slot uses column 0 of its own row.
                                                hm_mx[i] = l_off2[i-1][0]+l_off2[i-1][1];

                                                // Each slot starts 240 units left of its stop point
                                                // and moves 20 per frame, so slots started together
                                                // all arrive on the same frame, 12 frames later.
                                                hm_x[i] = hm_mx[i] - 240;
                                        }
                                        else
                                        {
                                                hm_mx[i] = l_off2[i][0];

                                                hm_x[i] = l_off2[i][0]-240;
                                        }
                                }
                                else
                                {
                                        // Without the flag the stop points are 67 apart, e.g. slot
                                        // 3 stops at 201 and starts at -39.
                                        hm_mx[i] = (i*67);
                
                                        hm_x[i] = (i*67)-240;
                                }
                                hm_z[i] = (100);

                                hm_vx[i] = (20);
                                hm_vz[i] = 0;
                        
                                f_hm[i] = 20;
                        break;
                        case 20:
                                hm_x[i] += hm_vx[i];

                                if( hm_x[i] >= hm_mx[i] )
                                {
                                        hm_x[i] = hm_mx[i];

                                        hm_vx[i] = 0;
                                }

                                if( hm_x[max_num-1] >= hm_mx[max_num-1] )
                                {
                                        // Once the last slot has arrived, each slot switches to
                                        // the hold phase; slots 3 and up get a backward speed that
                                        // snaps them straight back to their stop point on their
                                        // next step.
                                        f_hm[i] = 30;
                                        hm_tm[i] = 6-6;

                                        if( i >= 3 )
                                        {
                                                hm_vx[i] = -20;
                                        }
                                }
                        break;
                        case 30:
                                if( hm_vx[i] != 0 )
                                {
                                        hm_x[i] += hm_vx[i];

                                        if( hm_x[i] <= hm_mx[i] )
                                        {
                                                hm_x[i] = hm_mx[i];
                                                hm_vx[i] = 0;

                                                hm_tm[i] = 0;

                                                // Each slot that snaps back restarts slot 0's
                                                // countdown at 6 frames; a slot reaching zero hands
                                                // 6 frames to the next, and when the last one
                                                // finishes all slots enter the final phase together.
                                                hm_tm[0] = 12-6;
                                        }
                                }

                                if( hm_tm[i] > 0 )
                                {
                                        hm_tm[i] --;

                                        if( hm_tm[i] <= 0 )
                                        {
                                                hm_tm[i] = 0;

                                                if( i < max_num-1 )
                                                {
                                                        hm_tm[i+1] = 12-6;
                                                }
                                                else if( i == max_num-1 )
                                                {
                                                        int j;

                                                        for( j = max_num-1; j >= 0; j -- )
                                                        {
                                                                f_hm[j] = 40;
                                                                hm_vz[j] = 20;
                                                        }       
                                                }
                                        }
                                }
                        break;
                        case 40:
                                // The final phase lasts 20 frames, after which f_hm is 0 and no
                                // case handles the slot any more.
                                hm_vz[i] --;

                                if( hm_vz[i] <= 0 )
                                {
                                        if( i == 0 )
                                        {
                                                f_hm[i] = 0;
                                        }

                                        f_hm[i] = 0;
                                }
                        break;
                        }
                }
        }

      	void SetFieldPlayer( int num, int val )
        {
                int i;

                for( i = 0; i <= 8; i ++ )
                {
                    PY_PARM[i][num] = val;
                }
        }

      	void SetRunnerPlayer( int num, int val )
        {
                int i;

                for( i = 9; i <= 12; i ++ )
                {
                    PY_PARM[i][num] = val;
                }
        }

      	void SetRunnerState( int ID,int num )
        {
                int i;

                // Only the first runner slot whose [14] equals ID changes; with no match nothing
                // happens. State 9 also sends the slot to the bench and counts it in OUTDBL.
                for( i = 9; i <= 12; i ++ )
                {
                    if( PY_PARM[i][14] == ID )
                    {
                        PY_PARM[i][5] = num;

                        if( num == 9 )
                        {
                            TergetBench( i, i );

                            OUTDBL++;
                        }
                        return;
                    }
                }
        }

        void DirectUpd( int ID )
        {
                int wp,pp;
                int i;
                int rp;
                int xp,zp;
                int app;

                // Start above any expected distance; the strict comparison keeps the lowest slot
                // on ties.
                pp = 65535;
                xp = PY_PARM[ID][1];
                zp = PY_PARM[ID][2];
                rp = -1;

                if( T_PARM[21] == ID )
                {
                    for( i = 9; i <= 12; i ++ )
                    {
                        if( RunnerJudge( 0, i, 1 ) > 0 )
                        {
                            wp = RecDistance( xp, zp, PY_PARM[i][1], PY_PARM[i][2] );

                            if( pp > wp )
                            {
                                pp = wp;
                                rp = i;
                            }
                        }
                    }

                    app = 0;
                    if( rp < 0 )
                    {
                        // With no runner found the turn starts from 0; [6] ends as the turn result
                        // plus 700 in both branches.
                        PY_PARM[ID][6] = 700;

                        app = TurnPlayer( ID, app );

                        PY_PARM[ID][6] = app+700;
                    }
                    else
                    {
                        app = SVec( PY_PARM[ID][1], PY_PARM[ID][2], PY_PARM[rp][1], PY_PARM[rp][2] );

                        app = TurnPlayer( ID, app );

                        PY_PARM[ID][6] = app+700;
                    }
                }
        }
        
		boolean CheckRunner(int mode )
        {
                int i;

                if( M_PARM[4] >= 3 )
                {
                        return true;
                }

                for( i = 9; i <= 12; i ++ )
                {
                    // Result 9 from any slot vetoes, whatever that slot's state.
                    if( RunnerJudge( 0, i, 1 ) == 9 )
                    {
                        return false;
                    }

                    if( (PY_PARM[i][0] != 11) && PY_PARM[i][5] == 8 && mode == 1 )
                    {
                        if( (T_PARM[20] & 0x00000004) == 0 && (T_PARM[20] & 0x00008000) == 0 )
                        {
                            if( PY_PARM[i][27] == 1 )
                            {
                                return false;
                            }
                        }                                
                    }
                }
                return true;
        }

        /**
         * True when any runner slot is in state 8 and not in state 11.
         */
        boolean	CheckRunner2()
        {
                int i;

                for( i = 9; i <= 12; i ++ )
                {
                    if( PY_PARM[i][0] != 11 && PY_PARM[i][5] == 8 )
                    {
                        return true;
                    }
                }
                return false;
        }	

        void SetTatchUp( int ID )
        {
                int back;
                boolean p;

                p = true;

                // Only a runner whose flag is already set is re-evaluated, so this can clear [27]
                // or set it to exactly 1 but never raises it from 0.
                if( PY_PARM[ID][27] == 0 ){ return; }

                if( (M_JUDGEFLG & 0x04) != 0 )
                {
                    back = RunnerJudge( PY_PARM[ID][15], 0, 0 );
                    if( back == ID ){ p = false; }
                }
                else
                {
                    if( (T_PARM[20] & 0x00000001) != 0 ){ p = false; }
                    if( (T_PARM[20] & 0x00000002) != 0 ){ p = false; }
                    if( (T_PARM[20] & 0x00010000) != 0 ){ p = false; }
                    if( (T_PARM[20] & 0x00020000) != 0 ){ p = false; }
                }

                // p is computed before this check, so RunnerJudge still runs for inactive runners.
                if( PY_PARM[ID][5] != 8 || PY_PARM[ID][0] == 11 ){ return; }

                if( p == true )
                {
                    PY_PARM[ID][27] = 1;
                }
                else
                {
                    PY_PARM[ID][27] = 0;
                }
        }

}
