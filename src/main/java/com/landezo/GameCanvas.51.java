package com.landezo;

public class GameCanvas
{


	static Image []menuImage;


	static int []MENU_PM = new int[20];    



	static int []G_PARM;
	static int []M_PARM;
	static int [][]M_STATE;
	static int [][]PY_PARM;
	static String [][]MEM_NAME;
	static int [][][]MEM_ORDER;
	static int[][][]MEM_PSUB;
	static int[][][]MEM_BSUB;
	static int []MEM_PDA;


	int DOF; 


	Graphics g;

	
	/** 所有變數的變通用 */
	int SS_PARM[]=new int[16];


	boolean DRAW_BLINK16_8=false;

	void DrawDaiso()
	{
		int ss=0,pp=M_PARM[1],i;


		if(pp==DOF)
			i=MENU_PM[3];
		else
			i=MENU_PM[4];

		// The background must be drawn first, since every later call paints over it.
		DrawMenuBg();


		for(i=0; i<3; i++)
		{
			DrawImage(g,menuImage[126],i*78+2,12,1);
			DrawImage(g,menuImage[127],i*78+29,16,0,(2-i)*12,24,12,1);
		}

		// runner on base i+1 is drawn in slot 2-i
		for(i=0,ss=2; i<3; i++,ss--)
		{
			// A negative result leaves the slot empty.
			int runner=RunnerJudge(i+1,0,0);
			if(runner>=0)
			{
				int ord=PY_PARM[runner][17];
				// No touch banks are registered while SS_PARM[10] is nonzero, which is when the
				// confirm dialog is drawn.
				if(SS_PARM[10]==0)
					TouchSystem.setTouchBankNo(ss+0);
				DrawImage(g,menuImage[29],ss*78+5,29,0,CNamePos(MEM_ORDER[pp][ord][3])*20,56,20,1);     //選手收位
				DrawKANA(g,MEM_NAME[pp][MEM_ORDER[pp][ord][2]],ss*78+33,33,1,1);     //打者名字
				DrawImage(g,menuImage[43],ss*78+64,34,changeEpower(MEM_ORDER[pp][ord][22])*10,0,10,10,1);
			}
		}

		DrawImage(g,menuImage[125],78,58,1);

		for(i=0; i<8; i++)
			DrawImage(g,menuImage[124],73,i*20+70,1);
		ss=0;
		int tmp1 = 0;
		// Bench entries with [77] nonzero are skipped, so ss counts visible rows only, while the
		// touch bank keeps the raw index i+3 after the three base slots.
		for(i=0; i<CDHCnt(); i++)
			if(MEM_BSUB[pp][i][77]==0)
			{
				if(SS_PARM[10]==0)
					TouchSystem.setTouchBankNo(i+3);
				DrawImage(g,menuImage[29],1,ss*20+71,0,CNamePos(MEM_BSUB[pp][i][3])*20,56,20,1);     //選手收位
				DrawKANA(g,MEM_NAME[pp][MEM_BSUB[pp][i][2]],29,ss*20+75,1,1); //打者名字
				DrawBattDataL(1,i,ss*20+76);
				if(G_PARM[4]==1&&G_PARM[2]==i) 
					tmp1 = ss;

				ss++;
			}

		DrawImage(g,menuImage[22],4+G_PARM[3]*78,28,0,DRAW_BLINK16_8?0:22,58,22,1);

		// tmp1 stays 0 when the selected bench index is not a visible row, so the cursor then
		// falls on the first row.
		if(G_PARM[4]>0)
			DrawImage(g,menuImage[22],0,tmp1*20+70,0,DRAW_BLINK16_8?0:22,58,22,1);
		if(SS_PARM[10]>0)
		{
			// This is drawn last so the dialog sits above the whole screen.
			drawConfirmChangePlayer(g);
		}
	}

	void DrawPichc()
	{
		// XOR with 1 selects the other side from DrawDaiso's M_PARM[1].
		int ss,pp=M_PARM[1]^1,i,tmp1=0;
		DrawMenuBg();

		FillRect(g,4,99,231,136,0xD6F9FF,1);
		DrawRect(g,2,97,235,140,0x3CBCFF,1);
		DrawRect(g,3,98,233,138,0x78EAFF,1);
		DrawRect(g,4,99,231,136,0x3CBCFF,1);


		if((MEM_ORDER[pp][MEM_PDA[pp]][3]&0xf)==1)
			DrawImage(g,menuImage[33],0,0,1);
			DrawImage(g,menuImage[33],120,0,1);

		if((MEM_ORDER[pp][MEM_PDA[pp]][3]&0xf)==1)
			DrawKANA(g,MEM_NAME[pp][MEM_ORDER[pp][MEM_PDA[pp]][2]],33+1,9,1,1);
		DrawKANA(g,MEM_NAME[pp][MEM_PSUB[pp][G_PARM[2]][2]],153+1,9,1,1);

		DrawImage(g,menuImage[50],67,149,0,16,106,16,1); 
		if((MEM_ORDER[pp][MEM_PDA[pp]][3]&0xf)==1) 
			DrawPichData(0,MEM_PDA[pp],0);

		DrawPichData(1,G_PARM[2],120);

		// Relief pitchers fill four per row at rows y=170, 190 and 210; for example ss=5 gives
		// x=63, y=190.
		for(ss=0,i=0; i<11; i++)
			if(MEM_PSUB[pp][i][77]==0)
			{
				// Touch banks are registered only while SS_PARM[10] is not 1, so the confirm
				// overlay alone takes input.
				if(SS_PARM[10]!=1)
				TouchSystem.setTouchBankNo(i);
				if(ss<=3)
				{
					DrawImage(g,menuImage[29],ss*57+6,170,0,0,56,20,1);
					DrawKANA(g,MEM_NAME[pp][MEM_PSUB[pp][i][2]],ss*57+28+6,174,1,1);     //選手名字

				}

				if(ss>3&&ss<=7) 
				{
					DrawImage(g,menuImage[29],(ss-4)*57+6,190,0,0,56,20,1);
					DrawKANA(g,MEM_NAME[pp][MEM_PSUB[pp][i][2]],(ss-4)*57+28+6,194,1,1);     //選手名字

				}

				if(ss>7) 
				{
					DrawImage(g,menuImage[29],(ss-8)*57+6,210,0,0,56,20,1);
					DrawKANA(g,MEM_NAME[pp][MEM_PSUB[pp][i][2]],(ss-8)*57+28+6,214,1,1);     //選手名字

				}

				if(G_PARM[2]==i) 
					tmp1 = ss;

				ss++;
			}
		// Cursor rows follow the same four-per-row layout, one pixel up and left of each cell.
		if(tmp1<=3) 
			DrawImage(g,menuImage[22],5+tmp1*57,169,0,DRAW_BLINK16_8?0:22,58,22,1);
		else if(tmp1<=7) DrawImage(g,menuImage[22],5+(tmp1-4)*57,189,0,DRAW_BLINK16_8?0:22,58,22,1);
		else DrawImage(g,menuImage[22],5+(tmp1-8)*57,209,0,DRAW_BLINK16_8?0:22,58,22,1);
		if(SS_PARM[10]==1)
		{
			drawConfirmChangePlayer(g);
		}
	}

	void DrawPichc2()
	{
		int ss,pp=M_PARM[1]^1,tmp=M_STATE[pp][3],i;

		DrawMenuBg();
		FillRect(g,3,8,111,223,0xD6F9FF,1);
		DrawRect(g,1,6,115,227,0x3CBCFF,1);
		DrawRect(g,2,7,113,225,0x78EAFF,1);
		DrawRect(g,3,8,111,223,0x3CBCFF,1);

		FillRect(g,120,126,116,105,0xD6F9FF,1);
		DrawRect(g,118,124,120,109,0x3CBCFF,1);
		DrawRect(g,119,125,118,107,0x78EAFF,1);
		DrawRect(g,120,126,116,105,0x3CBCFF,1);

		for(i=0; i<9; i++)
		{
			DrawImage(g,menuImage[7],4,i*20+31,i*16,0,16,16,1);
			if(SS_PARM[10]!=1)
				TouchSystem.setTouchBankNo(i+0);
			DrawImage(g,menuImage[29],20,i*20+29,0,CNamePos(MEM_ORDER[pp][i][3])*20,56,20,1);     //選手收位
			DrawImage(g,menuImage[44],77,i*20+32,MEM_ORDER[pp][i][79]*14,0,14,14,1);     //手位置

			DrawImage(g,menuImage[36],92,i*20+29,0,MEM_ORDER[pp][i][78]*20,20,20,1);     //打席方向
			DrawKANA(g,MEM_NAME[pp][MEM_ORDER[pp][i][2]],48,i*20+33,1,1); //打者名字
		}

		DrawImage(g,menuImage[35],116,2,1);
		DrawImage(g,menuImage[50],125,130,0,16,106,16,1);

		/** 預備球員 */
		i=0;

		// Bench cells fill two columns: even counts go left at x=121, odd ones right at x=179, in
		// row i/2; for example i=3 gives x=179, y=169.
		for(ss=0; ss<CDHCnt(); ss++)
			if(MEM_BSUB[pp][ss][77]==0)
			{
				if(i%2==0)
				{
					DrawImage(g,menuImage[29],121,i/2*20+149,0,CNamePos(MEM_BSUB[pp][ss][3])*20,56,20,1);     //選手收位
					DrawKANA(g,MEM_NAME[pp][MEM_BSUB[pp][ss][2]],149,(i/2*20+149)+4,1,1);
				}
				else
				{
					DrawImage(g,menuImage[29],179,((i-1)/2*20+149),0,CNamePos(MEM_BSUB[pp][ss][3])*20,56,20,1);     //選手收位
					DrawKANA(g,MEM_NAME[pp][MEM_BSUB[pp][ss][2]],207,((i-1)/2*20+149)+4,1,1);
				}
				if(G_PARM[2]==ss) 
					{}
				i++;
			}

		DrawImage(g,menuImage[29],120,4,0,CNamePos(MEM_ORDER[pp][G_PARM[3]][3])*20,56,20,1);     //選手收位
		DrawKANA(g,MEM_NAME[pp][MEM_ORDER[pp][G_PARM[3]][2]],120+1+27,4+4,1,1);    //打者名字
		DrawBattData4(0,G_PARM[3],2,pp);


		DrawImage(g,menuImage[35],118,62,1);
		DrawImage(g,menuImage[29],120,64,0,CNamePos(MEM_PSUB[pp][G_PARM[2]][3])*20,56,20,1);     //選手收位
		DrawKANA(g,MEM_NAME[pp][MEM_PSUB[pp][G_PARM[2]][2]],148,68,1,1);
		DrawBattData4(2,G_PARM[2],62,pp);


		DrawImage(g,menuImage[22],19,G_PARM[3]*20+28,0,DRAW_BLINK16_8?0:22,58,22,1);
		if(SS_PARM[10]==1)
		{
			drawConfirmChangePlayer(g);
		}

	}

	void DrawDeffc()
	{
		int pp=M_PARM[1]^1,i,k,y,ss;

		k=M_STATE[pp][3];

		if(pp==DOF)
			i=MENU_PM[3];
		else
			i=MENU_PM[4];

		DrawMenuBg();


		FillRect(g,3,8,111,223,0xD6F9FF,1);
		DrawRect(g,1,6,115,227,0x3CBCFF,1);
		DrawRect(g,2,7,113,225,0x78EAFF,1);
		DrawRect(g,3,8,111,223,0x3CBCFF,1);

		FillRect(g,120,126,116,105,0xD6F9FF,1);
		DrawRect(g,118,124,120,109,0x3CBCFF,1);
		DrawRect(g,119,125,118,107,0x78EAFF,1);
		DrawRect(g,120,126,116,105,0x3CBCFF,1);


		// Touch banks here are 0-8 for name cells, 9-17 for the icon column, and 18 plus the raw
		// bench index for bench cells.
		for(i=0; i<9; i++)
		{
			DrawImage(g,menuImage[7],4,i*20+31,i*16,0,16,16,1);     //打序
			if(SS_PARM[10]==0)
				TouchSystem.setTouchBankNo(i+0);
			DrawImage(g,menuImage[29],20,i*20+29,0,CNamePos(MEM_ORDER[pp][i][3])*20,56,20,1);     //選手收位
			DrawImage(g,menuImage[44],77,i*20+32,MEM_ORDER[pp][i][79]*14,0,14,14,1);  //手位置
			
			if(SS_PARM[10]==0)
				TouchSystem.setTouchBankNo(i+9);
			DrawImage(g,menuImage[36],92,i*20+29,0,MEM_ORDER[pp][i][78]*20,20,20,1);     //打席方向
			DrawKANA(g,MEM_NAME[pp][MEM_ORDER[pp][i][2]],48,i*20+33,1,1);     //打者名字


		}

		DrawImage(g,menuImage[35],118,2,1);
		DrawImage(g,menuImage[50],125,130,0,16,106,16,1);

		/** 預備球員 */

		ss=0;
		y=0;
		for(i=0; i<CDHCnt(); i++)
			if(MEM_BSUB[pp][i][77]==0) 
			{
				if(SS_PARM[10]==0)
					TouchSystem.setTouchBankNo(i+18);
				if(ss%2==0)
				{
					DrawImage(g,menuImage[29],121,ss/2*20+149,0,CNamePos(MEM_BSUB[pp][i][3])*20,56,20,1);     //選手收位
					DrawKANA(g,MEM_NAME[pp][MEM_BSUB[pp][i][2]],149,(ss/2*20+149)+4,1,1);
				}
				else
				{
					DrawImage(g,menuImage[29],179,((ss-1)/2*20+149),0,CNamePos(MEM_BSUB[pp][i][3])*20,56,20,1);     //選手收位
					DrawKANA(g,MEM_NAME[pp][MEM_BSUB[pp][i][2]],207,((ss-1)/2*20+149)+4,1,1);
				}
				if(G_PARM[2]==i) 
					y=ss;
				ss++;
			}

		DrawImage(g,menuImage[29],120,4,0,CNamePos(MEM_ORDER[pp][G_PARM[3]][3])*20,56,20,1);     //選手收位
		DrawKANA(g,MEM_NAME[pp][MEM_ORDER[pp][G_PARM[3]][2]],120+1+27,4+4,1,1);    //打者名字
		DrawBattData4(0,G_PARM[3],2,pp);

		// G_PARM[4] picks the cursor mode: 0 blinks on a lineup name, 1 on the icon column, 2 pins
		// G_PARM[3] and blinks on lineup row G_PARM[2], and any other value treats G_PARM[2] as a
		// bench index and previews that player.
		if(G_PARM[4]==0)
			DrawImage(g,menuImage[22],19,G_PARM[3]*20+28,0,DRAW_BLINK16_8?0:22,58,22,1);
		else if(G_PARM[4]==1)
			DrawImage(g,menuImage[24],89+2,G_PARM[3]*20+28,0,DRAW_BLINK16_8?0:22,22,22,1);
		else if(G_PARM[4]==2)
		{
			DrawImage(g,menuImage[24],89+2,G_PARM[3]*20+28,0,0,22,22,1);
			DrawImage(g,menuImage[24],89+2,G_PARM[2]*20+28,0,DRAW_BLINK16_8?0:22,22,22,1);
		}
		else
		{
			DrawImage(g,menuImage[35],118,62,1);
			DrawImage(g,menuImage[22],19,G_PARM[3]*20+28,0,0,58,22,1);
			// y holds the visible position of G_PARM[2] from the bench loop, in the same
			// two-column layout shifted up one pixel.
			if(y%2==0)
			
				DrawImage(g,menuImage[22],120,(y/2*20+148),0,DRAW_BLINK16_8?0:22,58,22,1);
			else 
				DrawImage(g,menuImage[22],178,((y-1)/2*20+148),0,DRAW_BLINK16_8?0:22,58,22,1);
			DrawImage(g,menuImage[29],120,64,0,CNamePos(MEM_BSUB[pp][G_PARM[2]][3])*20,56,20,1);     //選手收位
			DrawKANA(g,MEM_NAME[pp][MEM_BSUB[pp][G_PARM[2]][2]],148,68,1,1);
			DrawBattData4(1,G_PARM[2],62,pp);
		}
		if(SS_PARM[10]>0)
		{
			drawConfirmChangePlayer(g);
		}
	}


}
