package com.landezo;
import java.util.Random;

public class GameCanvas {
	
	static Random RDM = new Random();
	static int[] CHL_PARM;
	static int[][] PSK_PARM;
	static int[] MENU_PM = new int[20];
	
	static int[] m_Integer = new int[23];
	static int[] PWS_PARM;
	static int[] G_PARM;
	static int[] M_PARM;
	static int[][] M_STATE;
	
	static int[] P_PARM;
	static int[] PS_PARM;
	static int[] B_PARM;
	static int[] T_PARM;
	static int[] F_PARM;
	static int[] LV_PARM;
	static int[] D_PARM;
	
	static int[] E_PARM;
	int[] SS_PARM = new int[16];
	
	static int [] A_PARM;
	
	static int [][] PY_PARM;
	static final int[] BallCode;
	
	static int[] RUNANIM;
	static int[] REDANIM;
	
	int COM_CPU;
	static final int amax[][];
	static final int amax2[][];
	int OFFSCR_OFFSETX;
	int OFFSCR_OFFSETY;
	
	int SETPS, PBFLG, TIMEPRE;
	int ANIME_FRAME;
	boolean ruiaki;
	/** TOUCH POINT */
	final static float[] corse;
	int touch_no;
	int secSwich;
	short[] tnavi_no;
	boolean tnavi_enable;
	
	/**
	 * PITCHER MAIN
	 * @param key pressed key bits
	 */
	void PicherMain(int key)
	{

		if(m_Integer[4]!=1&&m_Integer[4]!=2) return;

		int i;
		int pFlg=0;
		int KeyCode;
		
		switch (P_PARM[0]) {

		case 0:
			
			for(i=0;i<7;i++)P_PARM[i]=0;

			for(i=0;i<31;i++)T_PARM[i]=0;

			for(i=0;i<3;i++)A_PARM[i]=0;

			P_PARM[0]=1;
			
			D_PARM[0]=0;
			D_PARM[8]=0;
			
			D_PARM[1]=0;
			D_PARM[2]=0;
			D_PARM[3]=0;
			D_PARM[4]=1;
			D_PARM[5]=1;
			D_PARM[10]=0;
			
			SetFieldPlayer(0,1);
			
			PS_PARM[5] = BallCode[1];
			PS_PARM[6] = 0;
			
			SS_PARM[10]=0;
			
			LV_PARM[6]=0;
			LV_PARM[7]=0;
			LV_PARM[8]=0;
			LV_PARM[9]=0;
			
			if(PBFLG<=0&&M_PARM[0]<=0&&M_PARM[1]==0)
			{
				A_PARM[1]=12;
				PBFLG=1;
			}
			if(m_Integer[2]==0&&B_PARM[0]==2)
				SetSoftKey(0x30700);

			SETPS=0;

			for(i=0;i<3;i++)
				RUNANIM[i]=0;
			for(i=0;i<3;i++)
				REDANIM[i]=0;

			P_PARM[4]=0;
			P_PARM[5]=0;

			// M_PARM[1]^1 flips between rows 0 and 1, selecting the other side's PSK_PARM and
			// M_STATE row.
			if(PSK_PARM[M_PARM[1]^1][0]<=-30)
			{
				P_PARM[4]=3;
				startAnimation(0, 3);
			}else if(PSK_PARM[M_PARM[1]^1][0]<=0)
			{
				P_PARM[4]=2;
				startAnimation(0, 2);
			}
			// Checked last, so animation 4 overrides 2 or 3 when both conditions hold.
			if(PSK_PARM[M_PARM[1]^1][1]+PSK_PARM[M_PARM[1]^1][2]>=13
			&&M_STATE[M_PARM[1]^1][0]<M_STATE[M_PARM[1]][0]+7)
			{
				P_PARM[4]=4;
				startAnimation(0, 4);
			}

			COM_CPU&=~1;
			
			// SETPS is 1 while any base is occupied; it picks the column of amax and, doubled, the
			// pair in amax2.
			if(RunnerJudge(1,0,0)>=0||RunnerJudge(2,0,0)>=0||RunnerJudge(3,0,0)>=0)
				SETPS=1;

			LV_PARM[17]=0;

			secSwich=0;
			tnavi_no[9]=0x0C;
			break;

		case 1:
			if(MENU_PM[1]==2)
				CHL_PARM[3]=M_PARM[4];
			
			if(RunnerJudge(1,0,0)>=0||RunnerJudge(2,0,0)>=0||RunnerJudge(3,0,0)>=0)
				SETPS=1;
			LV_PARM[17]++;
			// Holding 0x200 or TIMEPRE at 1 ends the pitching turn through the branch below
			// instead of reading input.
			if(0==(key&0x200)&&TIMEPRE!=1)
			{
				if(0!=(key&0x400)&&m_Integer[2]==0)
				{
					F_PARM[4]++;
					if(F_PARM[4]>2)
						F_PARM[4]=0;
				}


				for(i=0;i<3;i++)
				{
					RUNANIM[i]++;
					if(RUNANIM[i]>20)RUNANIM[i]=20;
				}

				if(m_Integer[2]==1)
				{
					// The CPU defence decides only after more than 40 frames in this state.
					SS_PARM[10]++;
					if(SS_PARM[10]>40)
					{
						PY_PARM[0][8]=0;

						int rec=DeffenceCPU();
						if(rec==0)
						{
							pFlg=1;
						}
						if(rec>0)
						{
							if(rec<=3||rec>=10)
							{
								if(m_Integer[4]!=4)
								{
									if(rec>=10)
									{
										MediaStop(0);
										MediaPlay(0x0f,1);
										m_Integer[4]=4;
										PWS_PARM[7]=240; SetSoftKey(0x40000);

										G_PARM[1]=0;
										G_PARM[5]=rec;
										SS_PARM[10]=0;
										// This break leaves the whole switch, so the pitcher
										// animation step and the pitch commit below are skipped
										// this frame.
										break;
									}
									G_PARM[2]=getChangeMember(0);
									if(G_PARM[2]>=0)
									{
										MediaStop(0);
										MediaPlay(0x0f,1);
										m_Integer[4]=4;
										PWS_PARM[7]=240; SetSoftKey(0x40000);

										G_PARM[1]=0;
										G_PARM[5]=rec;
										SS_PARM[10]=0;
										break;
									}
									else
										G_PARM[2]=0;
								}
							}

							if(rec==4)
								PY_PARM[0][8]=2;
							if(rec==5)
								PY_PARM[0][8]=3;
							if(rec==6)
								PY_PARM[0][8]=4;
							if(PY_PARM[0][8]!=0)
							{
								LV_PARM[0]=20;
								P_PARM[0]=6;
								T_PARM[0]=6;
								G_PARM[0]=4;
								
								m_Integer[4]=2;
								ruiaki=false;
							}

						}
					}
				}else
				{

					int rec=OffenceCPU();
					if(rec>0)
					{
						if(rec==1)
						{
							if(m_Integer[4]!=4)
							{
								MediaStop(0); MediaPlay(28,2); LV_PARM[3]= 15; LV_PARM[4]= 28;

								m_Integer[4]=4;
								PWS_PARM[7]=240; SetSoftKey(0x40000);

								G_PARM[1]=0;
								G_PARM[5]=rec;
								SS_PARM[10]=0;
								m_Integer[6]=0;
								break;
							}
						}
						else if(rec==2)
						{
							if(m_Integer[4]!=4)
							{
								MediaStop(0);
								m_Integer[4]=4;
								MediaPlay(15,1);
								PWS_PARM[7]=240; SetSoftKey(0x40000);

								G_PARM[1]=0;
								G_PARM[5]=rec;
								SS_PARM[10]=0;
								m_Integer[6]=0;
								break;
							}
						}
					}else if((key&0x10)!=0)
					{
						pFlg=1;
					}else
					{
						PY_PARM[0][8]=0;
						touch_no=TouchSystem.chkTouchBank(0, 2);
						// first base has priority, then second, then third
						if(((0x20000&key)!=0||touch_no==0)&&RunnerJudge(1,0,0)>=0)
							PY_PARM[0][8]=2;
						else if(((0x2000&key)!=0||touch_no==1)&&RunnerJudge(2,0,0)>=0)
							PY_PARM[0][8]=3;
						else if(((0x8000&key)!=0||touch_no==2)&&RunnerJudge(3,0,0)>=0)
							PY_PARM[0][8]=4;
						if(PY_PARM[0][8]!=0)
						{
							LV_PARM[0]=20;
							P_PARM[0]=6;
							T_PARM[0]=6;
							G_PARM[0]=4;
							
							m_Integer[4]=2;
							ruiaki=false;
						}else
						{
			
						KeyCode=ChangeKeyCode2(key);
						
						touch_no=TouchSystem.chkTouchBank(6, 12);
						if(touch_no>=0)
						{
							// The returned index is relative to the bank start, so 6 is added to
							// match the case labels and tnavi_no.
							touch_no+=6;
							tnavi_no[9]=(short)touch_no;
							switch(touch_no)
							{
							case 6:
								KeyCode|=0x4;
								break;
							case 7:
								KeyCode|=0x40000;
								break;
							case 8:
								KeyCode|=0x2;
								break;
							case 9:
								KeyCode|=0x100000;
								break;
							case 10:
								KeyCode|=0x8;
								break;
							case 11:
								KeyCode|=0x1;
								break;
							case 12:
								KeyCode|=0x1000;
								break;
							}
						}
						
						if(0!=(KeyCode&1)){
							if(PS_PARM[12]>0)
							{
								// Ball slots pack a BallCode index in bits 8..15 and a level in
								// bits 0..7; 0x0302 selects BallCode[3] with PS_PARM[6]=2.
								PS_PARM[5] = BallCode[(PS_PARM[12]>>8)&0xff];
								PS_PARM[6] = PS_PARM[12]&0xff;
							}else
							{
								PS_PARM[5] = BallCode[1];
								// With an empty slot the default ball is used, and animation 1
								// restarts only if it is not already playing.
								if(P_PARM[4]!=1){
									P_PARM[4]=1;
									P_PARM[5]=0;
									startAnimation(0, 1);
								}
							}
						}else 
							
						if(0!=(KeyCode&0x100000))
						{
							// PS_PARM[0] mirrors the sides: 0x100000 uses slot 8 when it is 0 and
							// slot 10 when it is 1, and 0x40000 does the reverse.
							if(PS_PARM[8]>0&&PS_PARM[0]==0)
							{
								PS_PARM[5] = BallCode[(PS_PARM[8]>>8)&0xff];
								PS_PARM[6] = PS_PARM[8]&0xff;
							}else
							if(PS_PARM[10]>0&&PS_PARM[0]==1)
							{
								PS_PARM[5] = BallCode[(PS_PARM[10]>>8)&0xff];
								PS_PARM[6] = PS_PARM[10]&0xff;
							}else{
								PS_PARM[5] = BallCode[1];
								if(P_PARM[4]!=1){
									P_PARM[4]=1;
									P_PARM[5]=0;
									startAnimation(0, 1);
								}
							}
						}else
							
						if(0!=(KeyCode&0x40000))
						{
							if(PS_PARM[10]>0&&PS_PARM[0]==0)
							{
								PS_PARM[5] = BallCode[(PS_PARM[10]>>8)&0xff];
								PS_PARM[6] = PS_PARM[10]&0xff;
							}else
							if(PS_PARM[8]>0&&PS_PARM[0]==1)
							{
								PS_PARM[5] = BallCode[(PS_PARM[8]>>8)&0xff];
								PS_PARM[6] = PS_PARM[8]&0xff;
							}else{
								PS_PARM[5] = BallCode[1];
								if(P_PARM[4]!=1){
									P_PARM[4]=1;
									P_PARM[5]=0;
									startAnimation(0, 1);
								}
							}
						}else
							
						if(0!=(KeyCode&8))
						{
							if(PS_PARM[7]>0&&PS_PARM[0]==0)
							{
								PS_PARM[5] = BallCode[(PS_PARM[7]>>8)&0xff];
								PS_PARM[6] = PS_PARM[7]&0xff;
							}else
							if(PS_PARM[11]>0&&PS_PARM[0]==1)
							{
								PS_PARM[5] = BallCode[(PS_PARM[11]>>8)&0xff];
								PS_PARM[6] = PS_PARM[11]&0xff;
							}else{
								PS_PARM[5] = BallCode[1];
								if(P_PARM[4]!=1){
									P_PARM[4]=1;
									P_PARM[5]=0;
									startAnimation(0, 1);
								}
							}
						}else
						if(0!=(KeyCode&4))
						{
							if(PS_PARM[11]>0&&PS_PARM[0]==0)
							{
								PS_PARM[5] = BallCode[(PS_PARM[11]>>8)&0xff];
								PS_PARM[6] = PS_PARM[11]&0xff;
							}else
							if(PS_PARM[7]>0&&PS_PARM[0]==1)
							{
								PS_PARM[5] = BallCode[(PS_PARM[7]>>8)&0xff];
								PS_PARM[6] = PS_PARM[7]&0xff;
							}else{
								PS_PARM[5] = BallCode[1];
								if(P_PARM[4]!=1){
									P_PARM[4]=1;
									P_PARM[5]=0;
									startAnimation(0, 1);
								}
							}
						}else
						if(0!=(KeyCode&2))
						{
							if(PS_PARM[9]>0)
							{
								PS_PARM[5] = BallCode[(PS_PARM[9]>>8)&0xff];
								PS_PARM[6] = PS_PARM[9]&0xff;
							}else
							{
								PS_PARM[5] = BallCode[1];
								if(P_PARM[4]!=1){
									P_PARM[4]=1;
									P_PARM[5]=0;
									startAnimation(0, 1);
								}
							}
						}
						else 
						if(0!=(KeyCode&0x1000)||0!=(KeyCode&0x4000))
						{
							PS_PARM[5] = BallCode[1];
						}
						
						if(tnavi_enable){
							touch_no=TouchSystem.chkTouchBank(13, 13);
							if(touch_no>=0){
								int tx,ty;
								tx=InputSystem.TouchPressedX-InputSystem.touchOriginX;
								ty=InputSystem.TouchPressedY-InputSystem.touchOriginY;
								
								if(InputSystem.VGA_COORDINATES){
									// ConversionMagniSrc is a 16.16 factor; 0x8000 halves the
									// touch offset.
									tx=(InputSystem.ConversionMagniSrc*tx)>>16;
									ty=(InputSystem.ConversionMagniSrc*ty)>>16;
								}
								
								// aim offset from the zone center, 8-bit fixed point
								T_PARM[10] = (tx-(120+OFFSCR_OFFSETX))<<8;
								T_PARM[11] = (ty-(185+OFFSCR_OFFSETY))<<8;
								pFlg=1;
							}
						}
						}
					}
				}
						
				// i is the per-frame time passed to procAnimation and max the frame count; the
				// looping animations 3 and 4 still end once the frame passes max-1.
				if(P_PARM[4]>0)
				{
					i=-1;
					int max=-1;
					boolean loop=false;
					switch(P_PARM[4])
					{
					case 1:
						i=120; max=5;
						break;
					case 2:
						i=120; max=6;
						break;
					case 3:
						i=240; max=4;
						loop=true;
						break;
					case 4:
						i=120; max=5;
						loop=true;
						break;
					default:

						break;
					}
					if(i>0)
					{
						P_PARM[5]=procAnimation(0, P_PARM[5], max, i, loop, false);
						if(P_PARM[5]>max-1)
						{
							endAnimation(0);
							P_PARM[4]=0;
							P_PARM[5]=0;
						}
					}
				}
				
				// Commits the pitch: resets the reaction animation, calls IFLPitcher and moves to
				// state 2 for aiming.
				if(pFlg>0){
					
				
				if(D_PARM[6]==12)
					D_PARM[6]=0;
				E_PARM[3]=0;

				P_PARM[4]=0;
				P_PARM[5]=0;
				endAnimation(0);
				startAnimation(0, 0);
				LV_PARM[15]=0;
				LV_PARM[17]=0;

				IFLPitcher();

				LV_PARM[0]=1;
				P_PARM[0]=2;
				P_PARM[3]=0;
				T_PARM[0]=0;
				D_PARM[4]=0;
				D_PARM[5]=0;
				A_PARM[0]=1;

				G_PARM[0]=2;

				if(M_PARM[2]>=2&&M_PARM[3]>=3&&M_PARM[4]>=2)
				{
					int mb;
					// Only results above 0 are written, so row 0 of PY_PARM is never touched here,
					// unlike the >=0 tests used for SETPS.
					if( (mb=RunnerJudge(1,0,0))>0 )
						if(PY_PARM[mb][13]!=2)PY_PARM[mb][13]=2;
					if( (mb=RunnerJudge(2,0,0))>0 )
						if(PY_PARM[mb][13]!=2)PY_PARM[mb][13]=2;
					if( (mb=RunnerJudge(3,0,0))>0 )
						if(PY_PARM[mb][13]!=2)PY_PARM[mb][13]=2;
				}

				if(m_Integer[2]==0)
				{
					// Without an offscreen buffer the slide area is placed using SS_PARM[5] and
					// [6] instead of the offscreen offsets.
					if(Library.offscrGraphics==null)
						TouchSystem.setSrideRect(-SS_PARM[5], 0, 80, 240, SS_PARM[5], SS_PARM[6]);
					else
						TouchSystem.setSrideRect(0-OFFSCR_OFFSETX, 0, 80, 240, OFFSCR_OFFSETX, OFFSCR_OFFSETY);

					//SoftKey
					SetSoftKey(0x30000);
				}else
				{
					if((B_PARM[4]&0x4)==0)
					{
						if(B_PARM[5]==0)SetSoftKey(0x30600);
						else SetSoftKey(0x30500);
					}else
						SetSoftKey(0x30000);
				}
				
				}
			}
			else
		    {
				MediaStop(0);
				MediaPlay(28,2);
				LV_PARM[3]= 15;
				LV_PARM[4]= 28;
		        m_Integer[4]=4;

	            PWS_PARM[7]=240; SetSoftKey(0x40000);
	            TIMEPRE=0;

	            G_PARM[1]=0;
	            G_PARM[5]=0;
	            LV_PARM[17]=0;
		    }
			break;
		case 2:
		if(m_Integer[2]==0&&(key&0x10)!=0)
		{
			E_PARM[3]++;
			if(E_PARM[3]>6) E_PARM[3]=6;
		}
		
		for(i=0;i<3;i++) 
		{
			REDANIM[i]++;
			if(REDANIM[i]>20)
				REDANIM[i]=20;
		}
		if(0!=(key&0x200)&&TIMEPRE==0)
		{
			TIMEPRE=1;
			if(m_Integer[2]==1)
			{
				if((B_PARM[4]&0x4)==0)
				{
					if(B_PARM[5]==0)SetSoftKey(0x600);
					else SetSoftKey(0x500);
				}else
					SetSoftKey(0x0);
			}else
				SetSoftKey(0x30000);
		}

		if(m_Integer[2]==0)
		{
			boolean msed=true;
			
			// Aim input priority: a direct touch on the zone, then a slide, then keys; msed stays
			// true only while nothing has moved the aim.
			if(tnavi_enable){
				touch_no=TouchSystem.chkTouchBank(13, 13);
				if(touch_no>=0){
					int tx,ty;
					tx=InputSystem.TouchPressedX-InputSystem.touchOriginX;
					ty=InputSystem.TouchPressedY-InputSystem.touchOriginY;
					
					if(InputSystem.VGA_COORDINATES){
						tx=(InputSystem.ConversionMagniSrc*tx)>>16;
						ty=(InputSystem.ConversionMagniSrc*ty)>>16;
					}
					
					T_PARM[10] = (tx-(120+OFFSCR_OFFSETX))<<8;
					T_PARM[11] = (ty-(185+OFFSCR_OFFSETY))<<8;
					msed=false;
				}
			}
			if(msed)
			{
				if(TouchSystem.getSrideSpeed(2f, corse)){
					T_PARM[10] += ((int)corse[0])<<8;
					T_PARM[11] += ((int)corse[1])<<8;
					msed=false;
				}
			}
			
			if(msed)
			{
			KeyCode=ChangeKeyCode(key);

			int b_sp=1;
			// The key step doubles to 2 units (512 in fixed point) when ANIME_FRAME is above 1.
			if(ANIME_FRAME>1) b_sp=2;

			if(0!=(KeyCode&0x20))
				T_PARM[11]-=(b_sp<<8);
			if(0!=(KeyCode&0x40))
				T_PARM[11]+=(b_sp<<8);
			if(0!=(KeyCode&0x80))
				T_PARM[10]-=(b_sp<<8);
			if(0!=(KeyCode&0x100))
				T_PARM[10]+=(b_sp<<8);

			if(0!=(KeyCode&0x800000)){
				T_PARM[10]-=(b_sp<<8); 
				T_PARM[11]-=(b_sp<<8);}
			if(0!=(KeyCode&0x1000000)){
				T_PARM[10]+=(b_sp<<8);
				T_PARM[11]-=(b_sp<<8);}
			if(0!=(KeyCode&0x2000000)){
				T_PARM[10]-=(b_sp<<8); 
				T_PARM[11]+=(b_sp<<8);}
			if(0!=(KeyCode&0x4000000)){
				T_PARM[10]+=(b_sp<<8); 
				T_PARM[11]+=(b_sp<<8);}
			}
		}
		
		// keep the aim inside the strike zone range
		if(T_PARM[10]>7424)
			T_PARM[10]=7424;
		if(T_PARM[10]<-7424)
			T_PARM[10]=-7424;
		// The vertical limit 6400 is 25 units shifted by 8, narrower than the horizontal 7424 (29
		// units).
		if(T_PARM[11]>6400)
			T_PARM[11]=6400;
		if(T_PARM[11]<-6400)
			T_PARM[11]=-6400;

		P_PARM[1]=procAnimation(0, P_PARM[1], amax[PS_PARM[1]][SETPS], 150, false, false);
		P_PARM[3]=0;
		// The windup ends on exact equality with the frame count, so procAnimation must not step
		// past it.
		if(P_PARM[1]==amax[PS_PARM[1]][SETPS])
		{
			// Cleared before CheckThrowMiss so that only this pitch's miss flag (0x0400) is set.
			T_PARM[20]=0;

			LV_PARM[1]++;
			LV_PARM[0]=2;
			MediaPlay(8,2);

			if(CheckThrowMiss())
			{
			    PS_PARM[5] = 0;  D_PARM[9]=1;  T_PARM[20] |= 0x0400;
			    IFLThrowMiss();
			}else
			{
				int ctl;
				ctl=changeCTpower(PS_PARM[3]+PS_PARM[19])*2+1;
				// Scatter is only applied when the ball code has a nonzero high byte; a throw miss
				// sets PS_PARM[5] to 0 instead.
				if((PS_PARM[5]>>8)>0)
				{
					// nextInt() can be negative, so the remainder lies between -(ctl-1) and ctl-1.
					// If changeCTpower returns 3, ctl is 7 and each axis moves by -6..6 whole
					// units (shifted by 8). Because ctl is always odd it is never zero.
					T_PARM[10]+=(RDM.nextInt()%ctl)<<8;
					T_PARM[11]+=(RDM.nextInt()%ctl)<<8;
				}
			}

			P_PARM[0]=3;
			T_PARM[0]=1;
			D_PARM[0]=1;
			D_PARM[3]=1;

			if(m_Integer[2]==0)
				TouchSystem.clearSride(true);
		}

			break;

		case 3:
			for(i=0;i<3;i++) 
			{
				REDANIM[i]++;
				if(REDANIM[i]>20)
					REDANIM[i]=20;
			}

			if(0!=(key&0x200)&&TIMEPRE==0)
			{
				TIMEPRE=1;
				if(m_Integer[2]==1)
				{
					if((B_PARM[4]&0x4)==0)
					{
						if(G_PARM[0]!=4)
						{
							if(B_PARM[5]==0)SetSoftKey(0x600);
							else SetSoftKey(0x500);
						}
					}
					else
						SetSoftKey(0);
				}
				else
					SetSoftKey(0);
			}

			
			// amax2 holds two values per SETPS: index 2*SETPS ends the follow-through and
			// 2*SETPS+1 bounds the return in state 5.
			P_PARM[1]=procAnimation(0, P_PARM[1], amax2[PS_PARM[1]][SETPS+SETPS], 150, false, false);
			P_PARM[3]=0;
			if(P_PARM[1]>=amax2[PS_PARM[1]][SETPS+SETPS])
			{
				P_PARM[1] = amax2[PS_PARM[1]][SETPS+SETPS];
				D_PARM[9]=0;
				if(T_PARM[4]>135&&A_PARM[2]<=0)
				{
					P_PARM[0]=5;
					P_PARM[4]=0;

					P_PARM[5]=0;
					{
						if(LV_PARM[4]==4)
						{
							if(LV_PARM[7]==1||LV_PARM[7]==2)
							{
								P_PARM[4]=5;
								P_PARM[5]=0;
								P_PARM[0]=4;

								MediaPlay(2000, 1);
								startAnimation(0, 5);
							}
						}
					}
			   
					// LV_PARM[7] cannot be both 13 and 1 or 2, so at most one reaction animation
					// starts.
					if(LV_PARM[7]==13)
					{
						P_PARM[4]=6;
						P_PARM[5]=0;
						P_PARM[0]=4;
						
						startAnimation(0, 6);
					}
				}
			}
			break;
		case 4:
			P_PARM[5]=procAnimation(0, P_PARM[5], 5, 90, false, false);
			if(P_PARM[5]>4)
			{
				P_PARM[1]=amax2[PS_PARM[1]][SETPS+SETPS];
				P_PARM[0]=5;
				P_PARM[4]=0;
				P_PARM[5]=0;
				endAnimation(0);
				// The start time P_PARM[1]*150 matches the 150 per-frame time used elsewhere, so
				// the pose resumes at that frame.
				startAnimation(0, 0, P_PARM[1]*150);
			}
			break;
		case 5:
			if(T_PARM[4]>135&&M_PARM[4]<3)
			{
				// Once the frame reaches 0 it is no longer advanced, so the return animation stops
				// there.
				if(P_PARM[1]>0)
				P_PARM[1]=procAnimation(0, P_PARM[1], amax2[PS_PARM[1]][SETPS+SETPS+1]+1, 150, false, false);
				P_PARM[3]=0;
				if(P_PARM[1]>amax2[PS_PARM[1]][SETPS+SETPS+1])
					P_PARM[1]=0;
			}
			break;
		default:
			break;
		}

	}
}
