package com.landezo;

// This file shows part of the GameCanvas class: the drawing routines for
// the battle and member data panels and the dispatch of the main game screen.
// The members it uses that are declared elsewhere in the class are:
//   int cnvImageSize(int val, boolean src)
//   int changeMeet(int parm)
//   int changeMpower(int parm)
//   int changeEpower(int parm)
//   int changeSTpower(int parm)
//   int changeCTpower(int parm)
//   String CNameStr(int parm)
//   void DrawPreGame()
//   void DrawBsBox()
//   void DrawField()
//   void DrawTime()
//   void DrawScoreBoad()
//   void DrawOption()
//   void DrawHelp()
//   void DrawDaida()
//   void DrawDaiso()
//   void DrawPichc()
//   void DrawPichc2()
//   void DrawDeffc()
//   void DrawEndGame()
//   void DrawEndRes()
//   void DrawTeamRes()
//   void DrawResult()
//   int CSPHenka(int[] data, int mode)
//   void DrawNumber(Graphics gr, int num, int dx, int dy, int spacew, int anc)
//   void DrawNumber3(int val, int max, int xp, int yp)
//   int KmhtoMph(int spd)
//   void setEnabledGeometric(boolean flg)
//   static int getQvgaToHvga(int val, boolean flg)
//   void DrawString(String str, int x, int y, int mc, int sc, int dup, int offset)
//   void DrawImage(Graphics gc, Image img2, int x, int y, int offset)
//   void DrawImage(Graphics gc, Image img2, int x, int y, int sx, int sy, int w, int h, int offset)
public class GameCanvas {

    int[] SS_PARM = new int[16];
    int[] mem_data;
    Graphics g;
    int DOF;
    static int[] m_Integer = new int[23];
    static Image[] menuImage;
    static int[][][] MEM_ORDER;
    static int[][][] MEM_BSUB;
    static int[][] AR_PARA;
    static int[][] AR2_PARA;
    static int[][] AR3_PARA;
    static int[] M_PARM;

    void DrawPichData2(int flg,int team)
    {
        int zz;
        // mem_data is a shared buffer that every panel refills before drawing. It must hold at
        // least 77 entries here and 80 for DrawBattData. Any flg other than 0 or 1 reads AR3_PARA.
        for (zz = 0; zz < 77; zz++)
        {
            if(flg==0)	mem_data[zz] = AR_PARA[team][zz];
            else if(flg==1) mem_data[zz] = AR2_PARA[team][zz];
            else	mem_data[zz] = AR3_PARA[team][zz];
        }


        // The stored speed is in km/h and is shown converted by KmhtoMph.
        DrawNumber3(KmhtoMph(mem_data[11]),3,42,38);

        DrawImage(g, menuImage[43],77,15,changeSTpower(mem_data[13])*10,0,10,10,1);
        DrawNumber3(mem_data[13],3,88,17);

        DrawImage(g, menuImage[43],77,38,changeCTpower(mem_data[12])*10,0,10,10,1);
        DrawNumber(g,mem_data[12],3,88,40,1);

        // mem_data[7] selects the 11-pixel cell in sheet 15, so a value of 1 draws the cell at x
        // 11.
        DrawImage(g, menuImage[15],5,35,mem_data[7]*11,0,11,11,1);
        DrawImage(g, menuImage[14],16,35,0,mem_data[9]*11,26,11,1);

        // spacing of the marker dots; diagonal rows step by gs - 1
        int gs = 4;

            if (mem_data[14] > 0)
            {
                // Each of mem_data[14] to [18] packs two values. The ones digit is the dot count,
                // and the label row comes from CSPHenka divided by 10. For example, a stored 23
                // draws 3 dots.
                int crr = CSPHenka(mem_data, 14)/10;
                int cty = mem_data[14]%10;
               	// When mem_data[7] is 1 the label sits at x 126 and the dots run leftwards from
               	// 166. Otherwise it moves to 199 and the dots run rightwards from 185. Entry 18
               	// below uses the opposite sides.
               	if(mem_data[7]==1){
                if (crr <= 2)
                {
                    // Sheet 19 has 24x8 labels in 16-pixel rows. crr 1 takes y 0 and crr 2 takes y
                    // 16. Anything above 2 shares the label at y 176.
                    DrawImage(g, menuImage[19],126,10,0,16 * ( (crr - 1) ),24,8,1);
                } else
                {
                    DrawImage(g, menuImage[19],126,10,0,176,24,8,1);
                }

                // Dots are drawn straight on g with the geometric mode off, so their coordinates
                // are scaled here by cnvImageSize and getQvgaToHvga and shifted by SS_PARM[5] and
                // SS_PARM[6]. The mode must be turned back on afterwards, or later DrawImage calls
                // are affected.
                setEnabledGeometric(false);
                for (int i = 1; i <= cty; i++)
                {
                	g.drawImage(menuImage[45],cnvImageSize(166,false) +
                          getQvgaToHvga(SS_PARM[5], false) - (i - 1) * gs,
                          cnvImageSize(19,false) + getQvgaToHvga(SS_PARM[6], false));
                }
                setEnabledGeometric(true);
               	}else{
                if (crr <= 2)
                {
                    DrawImage(g, menuImage[19],199,10,0,16 * ( (crr - 1) ),24,8,1);
                } else
                {
                    DrawImage(g, menuImage[19],199,10,0,176,24,8,1);
                }

                setEnabledGeometric(false);
                for (int i = 1; i <= cty; i++)
                {
                	g.drawImage(menuImage[45],cnvImageSize(185,false) +
                          getQvgaToHvga(SS_PARM[5], false) + (i - 1) * gs,
                          cnvImageSize(19,false) + getQvgaToHvga(SS_PARM[6], false));
                }
                setEnabledGeometric(true);

       		}
            }
            if (mem_data[15] > 0)
            {
                int crr = CSPHenka(mem_data, 15)/10;
                int cty = mem_data[15]%10;
               	// This entry and entry 17 use mirrored sides. Here a mem_data[7] of 1 puts the
               	// label at 122 with dots going down-left, while entry 17 puts it at 201 going
               	// down-right.
               	if(mem_data[7]==1){
                if (crr ==  6)
                {
                    DrawImage(g, menuImage[19],122,34,28,176,24,8,1);
                } else
                {
                    // Labels here start three rows further down. For example, crr 1 takes y 48,
                    // and crr 6 has its own label in column 28.
                    DrawImage(g, menuImage[19],122,34,0,16 * ( (crr + 2) ),24,8,1);
                }

                setEnabledGeometric(false);
                for (int i = 1; i <= cty; i++)
                {
                	// These coordinates are not passed through cnvImageSize, unlike the horizontal
                	// rows, and each dot steps 3 pixels on both axes.
                	g.drawImage(menuImage[45],220 + getQvgaToHvga(SS_PARM[5], false) - (i -
                        1) * (gs-1),
                          35 + getQvgaToHvga(SS_PARM[6], false) + (i - 1) *
                          (gs-1));
                }
                setEnabledGeometric(true);
               	}else{
                if (crr ==  6)
                {
                    DrawImage(g, menuImage[19],201,34,28,176,24,8,1);
                } else
                {
                    DrawImage(g, menuImage[19],201,34,0,16 * ( (crr + 2) ),24,8,1);
                }

                setEnabledGeometric(false);
                for (int i = 1; i <= cty; i++)
                {
                	g.drawImage(menuImage[45],247 + getQvgaToHvga(SS_PARM[5], false) + (i -
                        1) * (gs-1),
                          35 + getQvgaToHvga(SS_PARM[6], false) + (i - 1) *
                          (gs-1));
                }
                setEnabledGeometric(true);
       		}
            }

            if (mem_data[16] > 0)
            {
                int crr = CSPHenka(mem_data, 16)/10;
                int cty = mem_data[16]%10;
                // Label lookup for entry 16: crr up to 2 maps to column 0 rows 7-8 (crr 1 gives y
                // 128). 3 gives (28,0), 4-6 give column 28 at y 16-48, 7 gives (28,64), and 8
                // gives (0,160).
                if (crr <= 2)
                {
                    DrawImage(g, menuImage[19],179,43,0,16 * ( (crr + 7) ),24,8,1);
                } else if (crr == 3)
                {
                    DrawImage(g, menuImage[19],179,43,28,0,24,8,1);
                } else if (crr == 7)
                {
                    DrawImage(g, menuImage[19],179,43,28,64,24,8,1);
                } else if (crr == 8)
                {
                    DrawImage(g, menuImage[19],179,43,0,160,24,8,1);
                }else
                {
                    DrawImage(g, menuImage[19],179,43,28,16 * ( (crr - 3) ),24,8,1);
                }

                setEnabledGeometric(false);
                for (int i = 1; i <= cty; i++)
                {
                	// Dots for entry 16 form a vertical column going down 4 pixels each, with no
                	// left/right mirroring.
                	g.drawImage(menuImage[45],cnvImageSize(175,false) +
                          getQvgaToHvga(SS_PARM[5], false),
                          cnvImageSize(27,false) + getQvgaToHvga(SS_PARM[6], false) + (i - 1) *
                          gs);
                }
                setEnabledGeometric(true);
            }
            if (mem_data[17] > 0)
            {
                int crr = CSPHenka(mem_data, 17)/10;
                int cty = mem_data[17]%10;
               	if(mem_data[7]==1){
                if (crr <=  3)
                {
                    DrawImage(g, menuImage[19],201,34,28,16 * ( (crr + 4) ),24,8,1);
                } else
                {
                    DrawImage(g, menuImage[19],201,34,0,16 * ( crr ),24,8,1);
                }

                setEnabledGeometric(false);
                for (int i = 1; i <= cty; i++)
                {
                	g.drawImage(menuImage[45],247 + getQvgaToHvga(SS_PARM[5], false) + (i -
                        1) * (gs-1),
                          35 + getQvgaToHvga(SS_PARM[6], false) + (i - 1) *
                          (gs-1));
                }
                setEnabledGeometric(true);
               	}else{
                if (crr <=  3)
                {
                    DrawImage(g, menuImage[19],122,34,28,16 * ( (crr + 4) ),24,8,1);
                } else
                {
                    DrawImage(g, menuImage[19],122,34,0,16 * ( crr ),24,8,1);
                }

                setEnabledGeometric(false);
                for (int i = 1; i <= cty; i++)
                {
                	g.drawImage(menuImage[45],220 + getQvgaToHvga(SS_PARM[5], false) - (i -
                        1) * (gs-1),
                          35 + getQvgaToHvga(SS_PARM[6], false) + (i - 1) *
                         (gs-1));
                }
                setEnabledGeometric(true);

       		}
            }

            if (mem_data[18] > 0)
            {
                    int crr = CSPHenka(mem_data, 18)/10;
                    int cty = mem_data[18]%10;
                   	if(mem_data[7]==1){
                    DrawImage(g, menuImage[19],199,10,28,16 * ( (crr + 7) ),24,8,1);

                setEnabledGeometric(false);
                    for (int i = 1; i <= cty; i++)
                    {
                        g.drawImage(menuImage[45],cnvImageSize(185,false) +
                                  getQvgaToHvga(SS_PARM[5], false) + (i - 1) *
                                  gs,
                                  cnvImageSize(19,false) + getQvgaToHvga(SS_PARM[6], false));
                    }
                setEnabledGeometric(true);
               	}else{
                    DrawImage(g, menuImage[19],126,10,28,16 * ( (crr + 7) ),24,8,1);

                setEnabledGeometric(false);
                    for (int i = 1; i <= cty; i++)
                    {
                        g.drawImage(menuImage[45],cnvImageSize(166,false) +
                                  getQvgaToHvga(SS_PARM[5], false) - (i - 1) *
                                  gs,
                                  cnvImageSize(19,false) + getQvgaToHvga(SS_PARM[6], false));
                    }
                setEnabledGeometric(true);
               	}
            }
        if (mem_data[76] > 0)
        {
        	// Only the ones digit of mem_data[76] is used. The dots climb 3 pixels each from y 11,
        	// so 3 dots land at 11, 8 and 5.
        	int cty = mem_data[76]%10;
        	DrawImage(g, menuImage[19],179,2,0,192,24,8,1);
            for(int i=1;i<=cty;i++){
            	DrawImage(g, menuImage[45],175,11-(i-1)*3,1);
            }

        }
    }

	/**
	 * a shifts every element of this panel vertically so the same layout can be stacked. The team
	 * comes from DOF.
	 */
	void DrawBattData(int flg, int zz, int a)
	{
		int w;
		if(flg==0){
			for (w = 0; w < 80; w++)
            {
                mem_data[w] = MEM_ORDER[DOF][zz][w];
            }
			// The number icon always comes from the last copied entry: 79 for MEM_ORDER and 78 for
			// MEM_BSUB. When flg is not 0, mem_data[79] keeps whatever an earlier call left there.
			w = 79;
		}else{
        	for(w=0;w<79;w++){mem_data[w] = MEM_BSUB[DOF][zz][w];}
			w = 78;
		}
		DrawImage(g, menuImage[44],181,9 + a,mem_data[w]*14,0,14,14,1);//cno parm

        String cname = CNameStr(mem_data[3]);

        DrawString(cname,196,10+a,0xffffff,0,1,1);

    	DrawImage(g, menuImage[15], 120,28+a,mem_data[7] * 11,0,11,11,1);
        DrawImage(g, menuImage[15], 132,28+a,mem_data[8] * 11,0,11,11,1);

        DrawImage(g, menuImage[43],163,29+a,changeMeet(mem_data[20])*10,0,10,10,1);//コンタクト
        DrawNumber3(mem_data[20],1,174,31+a);

        DrawImage(g, menuImage[43],205,29+a,changeMpower(mem_data[21])*10,0,10,10,1);//パワー
        DrawNumber3(mem_data[21],3,216,31+a);

        DrawImage(g, menuImage[43],133,44+a,changeEpower(mem_data[22])*10,0,10,10,1);
        DrawNumber3(mem_data[22],2,144,46+a);
        DrawImage(g, menuImage[43],173,44+a,changeEpower(mem_data[23])*10,0,10,10,1);
        DrawNumber3(mem_data[23],2,184,46+a);
        DrawImage(g, menuImage[43],212,44+a,changeEpower(mem_data[24])*10,0,10,10,1);
        DrawNumber3(mem_data[24],2,223,46+a);
	}
	void DrawBattData2(int flg, int zz)
	{
		// This panel has a fixed layout, so a stays 0.
		int a=0;
		for(int w=0;w<77;w++){
			if(flg==0)	mem_data[w] = AR_PARA[zz][w];
			else if(flg==1) mem_data[w] = AR2_PARA[zz][w];
			else	mem_data[w] = AR3_PARA[zz][w];
		}

        String cname = CNameStr(mem_data[3]);
        DrawString(cname,8,32,0xffffff,0,1,1);

        DrawImage(g, menuImage[15], 87,10,mem_data[7] * 11,0,11,11,1);
        DrawImage(g, menuImage[15], 98,10,mem_data[8] * 11,0,11,11,1);

        DrawImage(g, menuImage[43],138,11,changeMeet(mem_data[20])*10,0,10,10,1);//コンタクト
        DrawNumber3(mem_data[20],1,149,13);

        DrawImage(g, menuImage[43],189,11,changeMpower(mem_data[21])*10,0,10,10,1);//パワー
        DrawNumber3(mem_data[21],3,200,13);

		// mem_data[19] is 1-based. A value of 1 selects the 16-pixel cell at x 0 of sheet 56.
		DrawImage(g, menuImage[56], 84+0*47,31+a,(mem_data[19]-1)*16,0,16,10,1);

        DrawImage(g, menuImage[43],120,31+a,changeEpower(mem_data[22])*10,0,10,10,1);
        DrawNumber3(mem_data[22],2,131,33+a);
        DrawImage(g, menuImage[43],160,31+a,changeEpower(mem_data[23])*10,0,10,10,1);
        DrawNumber3(mem_data[23],2,171,33+a);
        DrawImage(g, menuImage[43],200,31+a,changeEpower(mem_data[24])*10,0,10,10,1);
        DrawNumber3(mem_data[24],2,211,33+a);
	}
	void DrawBattDataL(int flg, int zz, int dpos)
	{
		// Unlike DrawBattData, the team comes from M_PARM[1], and dpos is the row's vertical
		// position.
		int w,myt=M_PARM[1];
		if(flg==0){
			for (w = 0; w < 80; w++)
            {
                mem_data[w] = MEM_ORDER[myt][zz][w];
            }
			w = 79;
		}else{
        	for(w=0;w<79;w++){mem_data[w] = MEM_BSUB[myt][zz][w];}
			w = 78;
		}

		int a=dpos;
		// This compact row shows only rating icons and no numbers, with the name last at x 188.
		DrawImage(g, menuImage[44],58,0+a,mem_data[w]*14,0,14,14,1);//cno parm

		DrawImage(g, menuImage[15],77,1+a,mem_data[8]*11,0,11,11,1);

		DrawImage(g, menuImage[56],92+0*21,0+a,(mem_data[19]-1)*16,0,16,10,1);

        DrawImage(g, menuImage[43],113,a,changeMeet(mem_data[20])*10,0,10,10,1);//コンタクト

        DrawImage(g, menuImage[43],128,a,changeMpower(mem_data[21])*10,0,10,10,1);//パワー

        DrawImage(g, menuImage[43],143,a,changeEpower(mem_data[22])*10,0,10,10,1);
        DrawImage(g, menuImage[43],158,a,changeEpower(mem_data[23])*10,0,10,10,1);
        DrawImage(g, menuImage[43],173,a,changeEpower(mem_data[24])*10,0,10,10,1);

        String cname = CNameStr(mem_data[3]);

        DrawString(cname,188,0+a,0xffffff,0,1,1);
	}

    void DrawGameMain()
    {
        // m_Integer[4] selects the screen. Any value outside 0 to 15 draws nothing this frame.
        switch (m_Integer[4])
        {
        case 0:
            DrawPreGame();
            break;
        case 1:
            DrawBsBox();
            break;
        case 2:
            DrawField();
            break;
        case 3:
            DrawScoreBoad();
            break;
        case 4:
            // DrawTime runs after DrawBsBox so the time is drawn on top of the same box shown in
            // state 1.
            DrawBsBox();
            DrawTime();
            break;
        case 5:
            DrawOption();
            break;
        case 6:
            DrawHelp();
            break;
        case 7:
            DrawDaida();
            break;
        case 8:
            DrawDaiso();
            break;
        case 9:
            DrawPichc();
            break;
        case 10:
            DrawPichc2();
            break;
        case 11:
            DrawDeffc();
            break;
        case 12:
            DrawEndGame();
            break;
        case 13:
            DrawEndRes();
            break;
        case 14:
            DrawTeamRes();
            break;
        case 15:
        	DrawResult();
        	break;
        default:
            break;
        }
    }
}
