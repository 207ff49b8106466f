package com.landezo;
import java.util.Random;

public class GameCanvas {
	static byte m_System[]=new byte[78308];

    int LV_STOP;
    static int G_PARM[],M_PARM[],PY_PARM[][],LV_PARM[],B_PARM[],BS_PARM[],PS_PARM[],M_STATE[][];
    static int M_SCORE[][],PSK_PARM[][],T_PARM[];
    static Random	RDM = new Random();
    int M_JUDGEFLG;
    static int[] m_Integer = new int[23];
    int SDMODE;
    static int MENU_PM[]=new int[20];
    int ANIME_FRAME;
	static int Steal_wk[];
	
	int out3flg;

	// LV_PARM[0]:ライブ番号 [3]:待ち時間 [4]:次のライブ [18][19]:予約中の待ち時間と次のライブ
	void PlayLive() {
		
	    int base;
	    int sub;
	    int live=0;

	    // Any pending live except 12 wipes the current and reserved waits so two voices never
	    // overlap. Case 12 keeps them because it may itself queue live 5 behind a wait.
	    if (LV_PARM[0]>0)
	    {
	        //同時発声は禁止！
	        if (LV_PARM[0]!=12)
	        {
	            LV_PARM[3]=0;
	            LV_PARM[18]=0;
	        }
	    }
	    //待ち時間が切れたら次のライブへ
	    if (LV_PARM[3]>0)
	    {
	        // The wait is counted in animation frames, so it shrinks by the frames elapsed since
	        // the last call rather than by one.
	        LV_PARM[3]-=(ANIME_FRAME);
	        if (LV_PARM[3]<=0)
	        {
	            // When the wait runs out, the queued live becomes current. The reservation in
	            // [18]/[19] moves up only when [18] is positive.
	            LV_PARM[0]=LV_PARM[4];
	            LV_PARM[4]=0;
	            if (LV_PARM[18]>0)
	            {
	                LV_PARM[4]=LV_PARM[19];
	                LV_PARM[3]=LV_PARM[18];
	                LV_PARM[19]=0;
	            }
	        }
	        //音声が終わっていたら待たずに次へ
	        if (isTrackPlaying(3)==false && LV_PARM[3]<=50)
	        {
	            LV_PARM[0]=LV_PARM[4];
	            LV_PARM[4]=0;
	            LV_PARM[3]=0;
	            if (LV_PARM[18]>0)
	            {
	                LV_PARM[4]=LV_PARM[19];
	                LV_PARM[3]=LV_PARM[18];
	                LV_PARM[19]=0;
	            }
	        }
	    }
	    //ライブ発声
	    if (LV_PARM[0]>0)
	    {
	        System.out.println("LIVE="+LV_PARM[0]);
	        switch(LV_PARM[0])
	        {
	        case 1:
	            if (LV_PARM[1]==0)
	            {
	                base=1;
	                // base is 0 when M_PARM[1] is 1, otherwise 1. base^1 is the other side.
	                if (M_PARM[1]==1)
	                    base=0;
	                sub=0;
	                // sub counts how many of RunnerJudge(1..3) return a non-negative value.
	                if (RunnerJudge(1,0,0)>=0) sub++;
	                if (RunnerJudge(2,0,0)>=0) sub++;
	                if (RunnerJudge(3,0,0)>=0) sub++;
	                if ((M_STATE[base][0]<M_STATE[base^1][0])&&(sub>=2))
	                    live=76;
	                else
	                    if (PSK_PARM[M_PARM[1]^1][0]<=0)
	                        live=132;
	                    else
	                        live=77;
	            }
	            break;

	        case 2:
	            if (CheckSteal()==true)
	            {
	                live = 41;
	                LV_PARM[15] = 1;//スチールで使われたことを示す
	            }
	            break;
	        case 3:
	            // nextInt()%2 is -1, 0 or 1, so abs gives 0 or 1. The choice is kept in LV_PARM[2]
	            // for case 259.
	            LV_PARM[2]=Math.abs(RDM.nextInt()%2);
	            if (LV_PARM[2]==0)
	                live=LiveBallKind();
	            else
	                live=LiveBallCourse();
	            LV_PARM[3]=55;
	            LV_PARM[4]=4;
	            break;
	        case 259:
	            // LV_PARM[2] is 1 when case 3 chose course or an earlier 259 already chose judge.
	            // In that case the judge line follows.
	            if (LV_PARM[2]==1)
	                live=LiveBallJudge();
	            else
	                if (Math.abs(RDM.nextInt()%2)==0)
	                    live=LiveBallCourse();
	                else
	                {
	                    live=LiveBallJudge();
	                    LV_PARM[2]=1;
	                }
	            LV_PARM[3]=55;
	            LV_PARM[4]=4;
	            break;
	        case 4:
	            if (m_Integer[4]==1)
	            {
	                if (LV_PARM[7]==1)
	                {
	                    live=42;
	                    if (SDMODE==1)
	                    {
	                        // LV_PARM[12] is checked after LV_PARM[1], so 161 wins when both
	                        // apply.
	                        if (LV_PARM[1]==3) 
	                        	live=160;
	                        if (LV_PARM[12]>0)
	                        	live=161;
	                    }
	                    LV_PARM[3]=40;
	                    LV_PARM[4]=5;
	                }
	                else if (LV_PARM[7]==2)
	                {
	                    live=43;
	                    if (SDMODE==1)
	                    {
	                        if (LV_PARM[1]==3) 
	                        	live=160;
	                        if (LV_PARM[12]>0)
	                        	live=161;
	                    }
	                    LV_PARM[3]=40;
	                    LV_PARM[4]=5;
	                }
	                else if (LV_PARM[7]==3)
	                    live=81;
	                else if (LV_PARM[7]==4)
	                    live=45;
	                else if (LV_PARM[7]==5)
	                    live=44;
	                else if (LV_PARM[7]==6)
	                    live=206;
	                else if (LV_PARM[7]==10)
	                {
	                    if (B_PARM[4]!=0)
	                    	live=82;
	                }
	                else if (LV_PARM[7]==11)
	                    ;
	                else if (LV_PARM[7]==12)
	                    live=83;
	                else if (LV_PARM[7]==13)
	                {
	                    live=85;
	                    if (Math.abs(RDM.nextInt()%2)==0)
	                        live=84;
	                }
	                else
	                    live=LiveBallCount();
	            }
	            // LV_PARM[7] is cleared even when m_Integer[4] is not 1 and nothing plays.
	            LV_PARM[7]=0;
	            break;
	        case 5:
	            // Bits 0x1000000 and 0x2000000 let lives 105 and 104 play once each until cleared
	            // elsewhere. Both are skipped while M_JUDGEFLG bit 0x200 is set.
	            if (M_PARM[4]==1)
	                if (((M_JUDGEFLG&0x200)==0)&&((M_JUDGEFLG&0x1000000)==0))
	                {
	                    live=105;
	                    M_JUDGEFLG |=0x1000000;
	                }
	            if ((M_PARM[4])==2)
	                if (((M_JUDGEFLG&0x200)==0)&&((M_JUDGEFLG&0x2000000)==0))
	                {
	                    live=104;
	                    M_JUDGEFLG |=0x2000000;
	                }
	            if ((M_PARM[4])==3)
	                if (CheckGameSet()!=2)
	                {
	                    live=61;
	                    out3flg=1;
	                }
	            break;

	        case 6:
	            if (LV_PARM[8]==1)
	                live=87;
	            else if (LV_PARM[8]==2)
	                live=208;
	            else if (LV_PARM[8]==3)
	            {
	                sub=Math.abs(RDM.nextInt()%3);
	                if (sub==0)
	                    live=47;
	                else if (sub==1)
	                    live=177;
	                else
	                    live=243;
	            }
	            else if (LV_PARM[8]==4)
	                live=163;
	            else if (LV_PARM[8]==5)
	            {
	                if (BS_PARM[0]==0)
	                    live=89;
	                else if (BS_PARM[0]==1)
	                    live=110;
	                else
	                {
	                    if (PS_PARM[0]==0)
	                        live=110;
	                    if (PS_PARM[0]==1)
	                        live=89;
	                }
	            }
	            else if (LV_PARM[8]==6)
	            {
	                if (BS_PARM[0]==0)
	                    live=110;
	                else if (BS_PARM[0]==1)
	                    live=89;
	                else
	                {
	                    if (PS_PARM[0]==0)
	                        live=89;
	                    if (PS_PARM[0]==1)
	                        live=110;
	                }
	            }
	            else if (LV_PARM[8]==7)
	            {
	                sub=0;
	                // The loop scans PY_PARM rows 9 to 12. A sub of 2 stops the scan. A sub of 1
	                // can still be raised to 2 by a later row.
	                for (base=9; base<=12; base++)
	                {
	                    if (PY_PARM[base][0]!=11)
	                        if (PY_PARM[base][5]==8)
	                        {
	                            if (PY_PARM[base][8]==3)
	                                if (M_PARM[4]<2)
	                                    if (PY_PARM[base][14]!=0)
	                                    {
	                                        sub=2;
	                                        break;
	                                    }
	                            if ((PY_PARM[base][8]==2)||(PY_PARM[base][8]==1))
	                                if (M_PARM[4]<2)
	                                    sub=1;
	                        }
	                }
	                if (sub==2)
	                {
	                    live=48;
	                    // Bit 0x100 is read by case 12 to decide whether live 5 follows.
	                    LV_PARM[10] |=0x100;
	                }
	                else if (sub==1)
	                    live=49;
	            }
	            else
	            {
	                if (LV_PARM[1]==1)
	                    live=91;
	                else
	                    if (Math.abs(RDM.nextInt()%2)==0)
	                        live=50;
	                    else
	                        live=92;

	            }
	            // With B_PARM[11] at 5500 or more, live 7 is queued half the time with
	            // LV_PARM[8]=1. Case 7 speaks only when LV_PARM[8] is 2.
	            if (B_PARM[11]>=5500)
	            {
	                LV_PARM[8]=0;
	                if (Math.abs(RDM.nextInt()%2)==0)
	                {
	                    LV_PARM[4]=7;
	                    LV_PARM[8]=1;
	                    LV_PARM[3]=50;
	                }
	            }
	            else if (LV_PARM[8]==4)
	                if (T_PARM[15]<500)
	                {
	                    LV_PARM[4]=7;
	                    LV_PARM[8]=2;
	                    LV_PARM[3]=50;
	                }
	                else
	                    LV_PARM[8]=0;
	            else
	                LV_PARM[8]=0;
	            break;

	        case 7:
	            if (LV_PARM[8]==2)
	                live=94;
	            LV_PARM[8]=0;
	            break;
	        case 8:
	            if (LV_PARM[6]==2)
	                live=51;
	            else if (LV_PARM[6]==3)
	            {
	                live=52;
	                if (Math.abs(RDM.nextInt()%2)==0)
	                    live=178;
	                // LV_PARM[13] counts how often this sub-kind was voiced.
	                LV_PARM[13]++;
	            }
	            else if (LV_PARM[6]==4)
	            {
	                live=95;
	                if (Math.abs(RDM.nextInt()%2)==0)
	                    live=53;
	            }
	            else if (LV_PARM[6]==5)
	                live=54;
	            else if (LV_PARM[6]==6)
	                live=96;
	            LV_PARM[6]=0;
	            break;
	        case 10:
	            break;
	        case 9:
	            if (LV_PARM[9]==1)
	                live=56;
	            else if (LV_PARM[9]==2)
	                live=101;
	            else if (LV_PARM[9]==3)
	                live=205;
	            LV_PARM[9]=0;
	            break;
	        case 11:
	            if (LV_PARM[9]==2)
	            {
	            	live=103;
	            	if ((M_JUDGEFLG & 0x2000)!=0) 
	            	{
	            		// MediaPlay(33,1) can run once per positive Steal_wk entry, up to three
	            		// times.
	            		for (int i=0;i<3;i++)
	            		{
	            			if (Steal_wk[i]>0)
	            			{
	            				if (M_PARM[1]==1) MediaPlay(33,1);
	            			}
	            		}
	            	}
	            }
	            else if (LV_PARM[9]==3)
	            {
	            	// LV_STOP bit 0x10 makes 58 and 59 alternate. The bit is set only with fewer
	            	// than three outs.
	            	if ((LV_STOP & 0x10)!=0)
	            	{
	            		live=58;
	            		LV_STOP=LV_STOP & (~0x10);
	            	}
	            	else
	            	{
	            		live=59;
	            		if (M_PARM[4]<3) LV_STOP|=0x10;
	            	}
	            	if ((M_JUDGEFLG & 0x2000)!=0) 
	            	{
	            		for (int i=0;i<3;i++)
	            		{
	            			if (Steal_wk[i]>0)
	            			{
	            				if (M_PARM[1]==1) MediaPlay(33,1);
	            			}
	            		}
	            	}
	            }
	            else if (LV_PARM[9]==4)
	                live=60;
	            LV_PARM[9]=0;
	            break;
	        case 12:
	        	// Bits 0x2, 0x10, 0x8 and 0x4 of LV_PARM[10] are tried in that priority. Each is
	        	// gated by its own LV_STOP bit (0x1, 0x8, 0x4, 0x2), so each line plays once until
	        	// that bit is cleared elsewhere.
	        	if (((LV_PARM[10]&0x1)==0)&&((M_JUDGEFLG & 0x1)==0))
	        	{
		            if (((T_PARM[20] & 4)==0)&&((LV_PARM[10] & 0x200)==0)&&
		            		((M_JUDGEFLG&0x10)==0)&&
		            		((M_JUDGEFLG&0x400000)==0)&&
		            		((T_PARM[20] & 0x8000)==0)&&((M_JUDGEFLG&0x40)==0)&&
		            		((T_PARM[20] & 0x40000)!=0))
		            {
		                // Once 0x2 is set and LV_STOP bit 0x1 is clear, the other bits are not
		                // tried, even if CheckRunner2 fails and nothing plays.
		                if (((LV_PARM[10] & 0x2)!=0)&&((LV_STOP & 0x1)==0))
		                {
		                    if (((LV_PARM[10] & 0x10)!=0)||
		                        ((LV_PARM[10] & 0x8)!=0)||
		                        ((LV_PARM[10] & 0x4)!=0))
		                        if (CheckRunner2())
		                        {
		                            // These lines interrupt any queued or reserved follow-up by
		                            // clearing both waits.
		                            LV_PARM[3]=0;
		                            LV_PARM[18]=0;
		                            live=97;
		                            LV_STOP|=0x1;
		                        }
		                }
		                else if (((LV_PARM[10] & 0x10)!=0)&&((LV_STOP & 0x8)==0))
		                {
		                    LV_PARM[3]=0;
		                    LV_PARM[18]=0;
		                    live=98;
		                    LV_STOP|=0x8;
		                }
		                else if (((LV_PARM[10] & 0x8)!=0)&&((LV_STOP & 0x4)==0))
		                {
		                    LV_PARM[3]=0;
		                    LV_PARM[18]=0;
		                    live=99;
		                    LV_STOP|=0x4;
		                }
		                else if (((LV_PARM[10] & 0x4)!=0)&&((LV_STOP & 0x2)==0))
		                {
		                	LV_PARM[3]=0;
		                    LV_PARM[18]=0;
		                    LV_STOP|=0x2;
	                        // LV_PARM[15] is set by case 2 when the steal line played, so the
	                        // steal gets its own follow-up.
	                        if (LV_PARM[15]>0) 
	                        {
	                         	live=167;
	                        }
		                    else if (LV_PARM[14]>0) 
		                    {
				                sub=Math.abs(RDM.nextInt()%3);
				                if (sub==0)
				                	live=165;
				                else if (sub==1)
				                    live=211;
		                         	else
		                         		live=244;
		                    }
		                    else
		                    {
			                    if ((LV_PARM[10]&0x40)!=0)
			                    	live=244;
			                    else			                    	
			                    	live=55;
		                    }
		                }
		            }
	        	}
	        	else
	        	{
	                // When LV_PARM[10]'s bit 0x1 or M_JUDGEFLG's bit 0x1 is set, live 5 is queued
	                // instead. The slot in [4]/[3] is used if free, otherwise the reservation slot
	                // [19]/[18].
	                if (M_PARM[4]<3)
	                {
	                    if ((LV_PARM[10] & 0x20)!=0)
	                    {
	                        // Bit 0x100 is set by case 6 when live 48 played. Without it, live 5
	                        // is queued only when RunnerJudge(1) is non-negative or both 2 and 3
	                        // are negative.
	                        if ((LV_PARM[10]&0x100)==0)
	                        {
	                            if ((RunnerJudge(1,0,0)>=0)||(RunnerJudge(2,0,0)<0&&(RunnerJudge(3,0,0)<0))) 
	                            {
		            	            if (LV_PARM[4]==0)
		                            {
		        	                    LV_PARM[4]=5;
		        	                    LV_PARM[3]=30;
		                            }
		                            else
		                            {
		                                LV_PARM[19]=5;
		                                LV_PARM[18]=30;
		                            }
	                            }
	                        }
	                        else
	                        {
	                        	if ((LV_PARM[10]&0x2)!=0)
	                        	{
	                        		live=140;
	                            }
		            	        else
		                        {
		        	                if (LV_PARM[4]==0)
		                            {
		        	                    LV_PARM[4]=5;
		        	                    LV_PARM[3]=30;
		                            }
		                            else
		                            {
		                                LV_PARM[19]=5;
		                                LV_PARM[18]=30;
		                            }
		                        }
	                        }
	                    }
	                    else if (LV_PARM[4]==0)
	                    {
	                        LV_PARM[4]=5;
	                        LV_PARM[3]=55;
	                    }
	                    else
	                    {
	                        LV_PARM[19]=5;
	                        LV_PARM[18]=55;
	                    }
	                }
	                else if (out3flg==0)//３アウトはすぐに終了
	                {
	                    if (LV_PARM[4]==0)
	                    {
	                        LV_PARM[4]=5;
	                        // When G_PARM[0] is 6, the wait before live 5 is only 2 frames instead
	                        // of 30.
	                        if (G_PARM[0]==6)
	                            LV_PARM[3]=2;
	                        else
	                            LV_PARM[3]=30;
	                    }
	                    else if (LV_PARM[4]!=5)
	                    {
	                        LV_PARM[19]=5;
	                        if (G_PARM[0]==6)
	                            LV_PARM[18]=2;
	                        else
	                            LV_PARM[18]=30;
	                    }
	                }
	            }
	            // The flags gathered for this live are consumed whether or not anything played.
	            LV_PARM[10]=0;
	            break;
	        case 13:
	            if (MENU_PM[1]==1)
	            {
	                live=62;
	                if (GetGameCnt(MENU_PM[3]+1)<=0)
	                    live=172;
	                if (m_System[83]==1)
	                {
	                    if ((m_System[174]+m_System[175]+m_System[176]+
	                            m_System[177]+m_System[178]+
	                            m_System[179]+m_System[180]+
	                            m_System[181])==0)
	                        live=230;
	                }
	                else if (m_System[83]==2)
	                {
	                    if ((m_System[182]+m_System[183]+
	                            m_System[184]+m_System[185])==0)
	                        live=231;
	                }
	                else if (m_System[83]==3)
	                {
	                    if ((m_System[196]+m_System[197])==0)
	                        live=232;
	                }
	                else if (m_System[83]==0)
	                {
	                }
	            }
	            else
	                live=62;
	            break;
	        case 14:
	            if (SDMODE==1)
	            {
	                int ingTl[]={99,1,4,7};
	                int wkTl[]={99,99,2,4};
	                int wkInTl[]={0,2,5,8};
	                // ingmode indexes the four-entry table wkInTl, so it must be 0 to 3. Example:
	                // m_System[37]=2 gives ingmode 3, so wkInTl gives 8.
	                int ingmode=m_System[59003];
	                if (MENU_PM[1]==1)
	                    ingmode=m_System[37]+1;
	                live=0;
	                if (M_PARM[1]==1)
	                    if (M_PARM[0]==wkInTl[ingmode])
	                        live=146;
	                if (live==0)
	                {
	                    if ((M_STATE[0][0]==0)&&
	                            (M_STATE[1][0]==0)&&(M_PARM[1]==1))
	                        live=147;
	                    else if ((M_STATE[0][0]==M_STATE[1][0])&&
	                            (M_PARM[1]==1))
	                        live=149;
	                    else if (M_SCORE[M_PARM[1]][M_PARM[0]]==0)
	                        live=148;
	                    else if (M_STATE[M_PARM[1]][0]<M_STATE[M_PARM[1]^1][0])
	                    {
	                        if (M_SCORE[M_PARM[1]][M_PARM[0]]>0)
	                            live=173;
	                    }
	                    else if (M_STATE[M_PARM[1]^1][0]>0)
	                    {
	                        // sub is the lead of side M_PARM[1]. Example: 5 against 3 gives 2, so
	                        // a score equal to 2 plays 174 and more than 2 plays 175.
	                        sub=M_STATE[M_PARM[1]][0]-M_STATE[M_PARM[1]^1][0];
	                        if (sub>0)
	                        {
	                            if (M_SCORE[M_PARM[1]][M_PARM[0]]==sub)
	                                live=174;
	                            else if (M_SCORE[M_PARM[1]][M_PARM[0]]>sub)
	                                live=175;
	                        }
	                    }
	                }
	            }
	            break;
	        case 15:
	            live=63;
	            if (SDMODE==1)
	            {
	                LV_PARM[4]=16;
	                LV_PARM[3]=40;
	            }
	            break;
	        case 16:
	            live=LiveWinner();
	            break;
	        case 17:
	            if ((M_JUDGEFLG & 0x200)!=0)
	                live=106;
	            else
	            {
	                live=207;
	                LV_PARM[4]=18;
	                LV_PARM[3]=20;
	            }
	            break;
	        case 18:
	            live=0;
	            LV_PARM[4]=19;
	            LV_PARM[3]=20;
	            // LV_PARM[16] values 1 to 4 map to lives 168 to 171; for example, 2 gives 169.
	            // Live 19 is queued after 20 frames either way.
	            if (LV_PARM[16]<5)
	                live=168+LV_PARM[16]-1;
	            break;
	        case 19:
	            if (M_STATE[M_PARM[1]^1][0]>0)
	            {
	                if (M_STATE[M_PARM[1]][0]==M_STATE[M_PARM[1]^1][0])
	                    live=107;
	                else if (M_STATE[M_PARM[1]][0]>M_STATE[M_PARM[1]^1][0])
	                {
	                    if (LV_PARM[5]==1)
	                        live=108;
	                    if (LV_PARM[5]==2)
	                        live=109;
	                }
	            }
	            break;
	        case 20:
	            if (PY_PARM[0][8]==2)
	            {
	                live=80;
	            }
	            if (PY_PARM[0][8]==3)
	                live=133;
	            if (PY_PARM[0][8]==4)
	                live=134;
	            break;
	        case 22:
	            if (LV_PARM[8]==2)
	                live=203;
	            else if (LV_PARM[8]==1)
	                live=204;
	            else if (LV_PARM[8]==3)
	                live=210;
	            LV_PARM[8]=0;
	            break;
	        case 24:
	            if (SDMODE==1)
	            {
	                live=0;
	                if ((LV_PARM[8])==1)
	                    live=141;
	                if ((LV_PARM[8])==2)
	                    live=142;
	                if ((LV_PARM[8])==3)
	                    live=143;
	                if ((LV_PARM[8])==4)
	                    live=144;
	            }
	            break;
	        case 25:
	            break;
	        case 26:
	            live=68;

	            break;
	        case 27:
	            live=69;
	            break;
	        case 28:
	            live=212;
	            break;
	        case 23:
	            break;
	        default:
	            // Unknown numbers return before the clear below, so they stay pending. The check
	            // at the top then keeps wiping the waits on every call.
	            return;

	        }
	        // Cleared before playing, so each request is voiced at most once. Cases 10, 23 and 25
	        // just consume the request silently.
	        LV_PARM[0]=0;
	        // Only ids of 41 or more are played. An id below that from the Live helpers is dropped
	        // silently.
	        if (live>=41)
	        {
	            if (live==87)
	            {
	                if (Math.abs(RDM.nextInt()%2)==0)
	                    live=135;
	            }
	            if (live==101)
	            {
	                if (Math.abs(RDM.nextInt()%2)==0)
	                    live=145;
	            }
	            // A value of 1 in m_System[6] mutes voice. Track 3 is the track polled at the top
	            // to end waits early.
	            if (m_System[6]!=0x1&&live>0)//voiceflg
	                MediaPlay(live, 3);
	        }
	    }
	}
}
