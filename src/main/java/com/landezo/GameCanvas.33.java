package com.landezo;
import java.util.Random;

public class GameCanvas {
	static Random RDM = new Random();

	static int[] m_Integer		= new int[23];
	static byte[] m_System		= new byte[78308];
	static int[] MENU_PM		= new int[20];

	static int[] M_PARM;
	static int[] B_PARM;
	static int[] T_PARM;
	static int[] F_PARM;
	static int[][] PY_PARM;
	final static int PNO_TBL[] = {
		0x1,
		0x2,
		0x4,
		0x8,
		0x10,
		0x20,
		0x40,
		0x80,
		0x100 };
	final static int BASEF_POS[][] = {{ 0x0,0x02280000 },
	{ 0xfe480000,0x00000000 },{ 0x0,0xfdd80000 },{ 0x01c00000,0x016c0000 },
	{ 0x02400000,0xfed40000 },{ 0xfe200000,0xfed40000 },{ 0xfdc00000,0x016c0000 }};

	final static int[][] inixp = {{ 0x0,-41,-124,-164,124,164,41,214,-214 },
	{ 0x0,-41,-110,-150,110,150,41,204,-204 },{ 0x0,-42,-105,-136,105,136,42,204,-204 },{ 0x0,-34,-107,-153,107,153,34,181,-181 }};

	final static int[][] inizp = {{ 0x0,350,164,-23,164,-23,-3,-254,-254 },
	{ 0x0,328,150,1,150,1,-11,-253,-253 },{ 0x0,398,219,32,219,32,-50,-205,-205 },{ 0x0,355,153,-58,153,-58,-31,-196,-196 }};
	static int[][][] MEM_ORDER;
	static final int[][][] COM_LVP = {{{ 50,50 },
		{ 200,50 },{ 100,50 },{ 75,50 }},{{ 200,200 },{ 200,200 },{ 75,75 },{ 25,50 },{ 0,140 }},{{ 320,320 },{ 275,350 },{ 225,270 },{ 140,180 }},{{ 128,170 },
			{ 60,75 },{ 35,60 },{ 15,25 }},{{ 128,170 },{ 85,85 },{ 35,70 },{ 35,35 }},{{ 170,170 },{ 120,120 },{ 55,85 },{ 40,50 }},{{ 200,200 },{ 250,200 },
			{ 65,100 },{ 50,70 }},{{ -50,200 },{ -100,200 },{ -200,100 },{ -450,0 }},{{ -100,200 },{ 25,100 },{ 100,50 },{ -50,75 }},{{ -175,200 },{ -75,125
				},{ -350,95 },{ -500,0 }},{{ -110,270 },{ -100,160 },{ -200,160 },{ -350,50 }},{{ -110,270 },{ -100,160 },{ -200,160 },{ -350,50 }},{{ -110,270 },
			{ -100,160 },{ -350,50 },{ -500,-105 }},{{ -75,100 },{ 20,100 },{ 75,50 },{ -40,100 }},{{ -200,200 },{ -228,-52 },{ -370,100 },{ -500,0 }},{{ -75,100
				},{ 45,100 },{ 85,50 },{ -45,100 }},{{ 110,200 },{ 120,200 },{ 95,115 },{ 85,200 }},{{ 200,200 },{ 120,120 },{ 95,115 },{ 85,80 }}};

	int COM_LVV;
	
	void SetFieldMove(int state, int no){
		int frame = 0;
		int li, lo, lp;
		int chn = 0;

		// Nothing moves when M_PARM[4] is 3 or more, or when either T_PARM[20] flag is set.
		// PY_PARM is then left exactly as it was.
		if(M_PARM[4]>=3 || (T_PARM[20] & 0x00000004) != 0 || (T_PARM[20] & 0x00100000) != 0) return;

		int MoveOk[] = new int[9];
		for(int i=0; i<=8; i++){
			MoveOk[i] = 0;
			// Fielders in state 12, 9, 10 or 14 stay at MoveOk 0, and every later assignment skips
			// them.
			if(PY_PARM[i][0] == 12 ||
				PY_PARM[i][0] == 9 ||
				PY_PARM[i][0] == 10 ||
				PY_PARM[i][0] == 14 ) continue;
			MoveOk[i] = 1;
		}

		switch(state){
			case 0:{
				// COM_LVP[15] holds four pairs, so COM_LVV must be 0..3 and GetComLv() must be 0
				// or 1. The result can be negative, for example -75, and then the catch-up loop at
				// the end runs no frames.
				frame = COM_LVP[15][COM_LVV][GetComLv()];
				if(m_Integer[2]==0) frame=0;

				int[] pich_per = new int[7];
				pich_per[0] = 50;
				pich_per[1] = 50;
				pich_per[2] = 35;
				pich_per[3] = 35;
				pich_per[4] = 20;
				pich_per[5] = 20;
				pich_per[6] = 10;
				PY_PARM[0][26] = 10; // shift炎

				// Math.abs of nextInt() % 100 gives 0..99, so a table value of 35 clears the flag
				// set just above on about 35% of calls. changeEpower must return 0..6 or the array
				// index throws.
				if(Math.abs(RDM.nextInt() % 100) < pich_per[changeEpower(PY_PARM[0][22])])
					PY_PARM[0][26] = 0; // shift炎

				for(int i=0; i<=8; i++){ // PLを画面外にする
					if((B_PARM[4] & 0x00000004) != 0){
						// A T_PARM[13] of exactly 0 falls into this branch, so fielder 2 gets row
						// 3 rather than fielder 4.
						if(T_PARM[13] >= 0 && i==2){
							// Table units are shifted left 8 bits into position units. For
							// example, -41 becomes -10496.
							PY_PARM[i][1] = inixp[3][i] << 8;
							PY_PARM[i][2] = inizp[3][i] << 8;
						}
						else if(T_PARM[13] < 0 && i==4){
							PY_PARM[i][1] = inixp[3][i] << 8;
							PY_PARM[i][2] = inizp[3][i] << 8;
						}
						else{
							PY_PARM[i][1] = inixp[0][i] << 8;
							PY_PARM[i][2] = inizp[0][i] << 8;
						}
					}
					else{
						// F_PARM[4] selects a row of inixp and inizp, so it must be 0..3.
						PY_PARM[i][1] = inixp[F_PARM[4]][i] << 8;
						PY_PARM[i][2] = inizp[F_PARM[4]][i] << 8;
					}
					PY_PARM[i][14] = 1;
				}
	
				if(m_System[4]==0 && m_Integer[2]==0){ // 内野応援
					lp = CheckNearPlayer(T_PARM[16], T_PARM[17], 1); // バレルのチェック
					PY_PARM[lp][5] = 7; // 移動先をTへ
					// Bit i of chn marks fielder i as already sent after the ball. PNO_TBL[i]
					// equals 1 << i, so the base-cover checks below test masks 1, 2, 4, 8, 16 and
					// 0x20 for fielders 0 to 5.
					chn = (chn | PNO_TBL[lp]);
					PY_PARM[lp][0] = 3; //NextState Run
					break;
				}
				else{
					 // 通過先が観客席なら無視
					if(T_PARM[17] >= -56320 && (B_PARM[4] & 0x00000004) == 0)  {
						li = CheckNearPlayer(T_PARM[16], T_PARM[17], 1); // バレルのチェック
						// The flag stays 1 unless TergetRunSim returns true. A still-set flag, or
						// li being fielder 0, sends a second fielder to the projected point.
						PY_PARM[li][14] = 1; // ひとまず情け無用
						if(TergetRunSim(T_PARM[16], T_PARM[17], li, frame)){ // ヒットしないのであれば取りに行く
							PY_PARM[li][14] = 0; // 無論、情容赦
							PY_PARM[li][5] = 7; // 飛球の落下点へ
							chn = (chn | PNO_TBL[li]);
							PY_PARM[li][0] = 3; //NextState Run
							PY_PARM[li][9] = T_PARM[16];
							PY_PARM[li][10] = T_PARM[17];
						}

						if(PY_PARM[li][14] == 1 || li==0) { // 近い野手がヒットする場合、外野は見てるだけ、二択なら一番オン(ライン側)付近にいる野手
							int fx = T_PARM[16];
							int fz = T_PARM[17];
							// Moves the point 15 steps along the ball's per-step deltas. This is
							// the same as adding 15 times T_PARM[13] and subtracting 15 times
							// T_PARM[15].
							for(int mi=0; mi<15; mi++){
								fz -= T_PARM[15];
								fx += T_PARM[13];
							}
							li = CheckNearPlayer(fx, fz, 0);
							PY_PARM[li][5] = 7; // 飛球の落下点へ
							chn = (chn | PNO_TBL[li]);
							PY_PARM[li][0] = 3; // NextState Run
							PY_PARM[li][14] = 1; // プレイヤー専用フラッグ
						}
					}
					else{
						for(int i=0; i<=8; i++){
							 // 捕手がファール飛球を見るのは大応援時のみ
							if((B_PARM[4] & 0x00000004) == 0 || (i!=3 && i!=5)){
								if(PosAreaCheck(i, 0)){
									PY_PARM[i][5] = 7; // 飛球の落下点へ
									chn = (chn | PNO_TBL[i]);
									PY_PARM[i][0] = 3; //NextState Run
									PY_PARM[i][14] = 1;
									PY_PARM[i][9] = T_PARM[16];
									PY_PARM[i][10] = T_PARM[17];
									if(TergetRunSim(T_PARM[16], T_PARM[17], i, frame)){
										PY_PARM[i][14] = 0;
									}
								}
							}
						}
					}
				}
					
					
				if((B_PARM[4]&0x00000004) != 0){
					if(T_PARM[13] > 0 ){ //右寄り
						PY_PARM[3][0] = 3; //NextState
						PY_PARM[3][5] = 2;
						PY_PARM[3][1] = inixp[3][3] << 8;
						PY_PARM[3][2] = inizp[3][3] << 8;
						PY_PARM[3][9] = BASEF_POS[2][0];
						PY_PARM[3][10] = BASEF_POS[2][1];
						chn = (chn | PNO_TBL[3]);
					}
					else if(T_PARM[13] < 0){ //左寄り
						PY_PARM[5][0] = 3;
						PY_PARM[5][5] = 4;
						PY_PARM[5][1] = inixp[3][5] << 8;
						PY_PARM[5][2] = inizp[3][5] << 8;
						PY_PARM[5][9] = BASEF_POS[4][0];
						PY_PARM[5][10] = BASEF_POS[4][1];
						chn = (chn | PNO_TBL[5]);
					}
				}
				break;
			}

			case 1:
				if(m_System[4]==0 && m_Integer[2]==0){ // 内野応援
					lp = CheckNearPlayer(T_PARM[2], T_PARM[12], -1);
					if(MoveOk[lp] == 1){
						PY_PARM[lp][5] = 7; // 移動先をTへ
						chn = (chn | PNO_TBL[lp]);
						PY_PARM[lp][0] = 3; //NextState Run
					}
				}
				else{
					if(T_PARM[12] < -56320  && (T_PARM[20] & 0x00080000) == 0
						|| (B_PARM[4] & 0x00000004) != 0 && (T_PARM[20] & 0x00080000) == 0){ // 大応援
						lo=0;
						for(int i=0; i<=8; i++){
							if(MoveOk[i]==0) continue;
							if(PY_PARM[i][0] == 6) continue;
							// 落下点へ走る
							if(!PosAreaCheck(i, 1)) continue;
							// レフト、センター、ライトが飛球をマダマダと見てるのであれば
							// 中継に入ってるものだけを動かす。しかし、打者走者が二塁走ってたりしてカバー出来ないような野手カバーの野手は動かす
							if( (T_PARM[20] & 0x00000020) == 0
								|| (T_PARM[20] & 0x00080000) != 0 ){
								 // エマ応援時二塁手は盗塁ないので見ない 
								if(i!=1 || !CheckTarget(0))
									 // エマ応援１塁手は捕球見るのであれば動かさない
									if(i!=1 || (B_PARM[4]&0x00000004)==0 || (T_PARM[20] & 0x00000020) != 0) {
										// At most two fielders are sent to the relay point. Later
										// eligible fielders are skipped.
										if(lo == 2) continue;// 2人で充分
										PY_PARM[i][5] = 7; // 中継場所へ
										chn = (chn | PNO_TBL[i]);
										PY_PARM[i][0] = 3; //NextState Run
										lo++;
									}
							}
						}
					}
					else {
						// If no fielder is in state 6, the search is made relative to fielder 0.
						lp=0;
						for(int i=0; i<=8; i++)
							if(PY_PARM[i][0] == 6){
								lp = i;
								break;
							}

						// バレッロのチェック
						li = NearPlayer(T_PARM[2], T_PARM[12], lp);
						if( (T_PARM[20] & 0x00000020) == 0
							|| (T_PARM[20] & 0x00080000) != 0 ){
							if(MoveOk[li] == 1){
								PY_PARM[li][5] = 7; // 中継場所へ
								chn = (chn | PNO_TBL[li]);
								PY_PARM[li][0] = 3; //NextState Run
							}
						}
					}
				}
				break;

			case 2: // ヒット or 野手ファンブル時の動き
				for(int i=0; i<=8; i++){
					if(MoveOk[i] == 0) continue;
					if(PY_PARM[i][0] != 5 || PY_PARM[i][0] == 12) continue;
					if(PY_PARM[i][5]==7) {
						chn = (chn | PNO_TBL[i]);
					}
					chn = (chn | PNO_TBL[i]);
				}

				break;
		}

		// 各ベースの状態によって動かす
		if((chn & 2) == 0){ // 1塁手
			if(MoveOk[1] == 1 && PY_PARM[1][0] != 5){
				PY_PARM[1][5] = 0;
				if(!BaseNear(1, 1, 1)){
					PY_PARM[1][5] = 1;
					PY_PARM[1][9] = BASEF_POS[1][0];
					PY_PARM[1][10] = BASEF_POS[1][1];
					PY_PARM[1][0] = 3; //NextState Run
				}
			}
		}
		if((chn & 4) == 0){ // 2塁手
			if(MoveOk[2] == 1 && PY_PARM[2][0] != 5){ // 既にベース上庫
				PY_PARM[2][5] = 0;
				if(!BaseNear(2, 1, 2)){
					PY_PARM[2][5] = 2;
					PY_PARM[2][9] = BASEF_POS[2][0];
					PY_PARM[2][10] = BASEF_POS[2][1];
					PY_PARM[2][0] = 3; //NextState Run
				}
			}
		}
		// Fielders 3 and 5 are handled together only when both are free. Otherwise one of the
		// branches below moves just one of them.
		if((chn & 8) == 0 && MoveOk[3] == 1 && PY_PARM[3][0] != 5
			&& (chn & 0x20) == 0 && MoveOk[5] == 1 && PY_PARM[5][0] != 5 ){ // 3塁手
			PY_PARM[3][5] = 0;
			PY_PARM[5][5] = 0;
			if(!BaseNear(3, 1, 3) && !BaseNear(3, 1, 5)){ // 線際に居るかの時点判定
				if(T_PARM[13]<0){ //左寄り
					PY_PARM[3][5] = 3;
					PY_PARM[3][9] = BASEF_POS[3][0];
					PY_PARM[3][10] = BASEF_POS[3][1];
					PY_PARM[3][0] = 3; //NextState Run
					if(m_System[4]<=0 && m_Integer[2]!=1){// 内野応援,無応援
						if(!BaseNear(4, 1, 5)){
							PY_PARM[5][5] = 4;
							PY_PARM[5][9] = BASEF_POS[4][0];
							PY_PARM[5][10] = BASEF_POS[4][1];
							PY_PARM[5][0] = 3; //NextState Run
						}
					}
					else{
						/* エマ応援時相手側は自分より前にいるのであれば無視	 右寄りのみ判定*/
						if(PY_PARM[5][2] > T_PARM[17]){
							PY_PARM[5][5] = 6;
							PY_PARM[5][9] = BASEF_POS[6][0];
							PY_PARM[5][10] = BASEF_POS[6][1];
							PY_PARM[5][0] = 3; //NextState Run
						}
					}
				}
				else{
					PY_PARM[5][5] = 3;
					PY_PARM[5][9] = BASEF_POS[3][0];
					PY_PARM[5][10] = BASEF_POS[3][1];
					PY_PARM[5][0] = 3; //NextState Run
					if(m_System[4]<=0 && m_Integer[2]!=1){ // 内野応援
						if(!BaseNear(2, 1, 3)){
							PY_PARM[3][5] = 2;
							PY_PARM[3][9] = BASEF_POS[2][0];
							PY_PARM[3][10] = BASEF_POS[2][1];
							PY_PARM[3][0] = 3; //NextState Run
						}
					}
					else{
						/* エマ応援時相手側は自分より前にいるのであれば無視	 右寄りのみ判定*/
						if(PY_PARM[3][2] > T_PARM[17]){
							PY_PARM[3][5] = 5;
							PY_PARM[3][9] = BASEF_POS[5][0];
							PY_PARM[3][10] = BASEF_POS[5][1];
							PY_PARM[3][0] = 3; //NextState Run
						}
					}
				}
			}
		}
		else if((chn & 8) == 0 && MoveOk[3] == 1 && PY_PARM[3][0] != 5){
			PY_PARM[3][5] = 0;
			if(!BaseNear(3, 1, 3)){
				PY_PARM[3][5] = 3;
				PY_PARM[3][9] = BASEF_POS[3][0];
				PY_PARM[3][10] = BASEF_POS[3][1];
				PY_PARM[3][0] = 3; //NextState Run
			}
		}
		else if(MoveOk[5] == 1 && PY_PARM[5][0] != 5){
			PY_PARM[5][5] = 0;
			if(!BaseNear(3, 1, 5)){
				PY_PARM[5][5] = 3;
				PY_PARM[5][9] = BASEF_POS[3][0];
				PY_PARM[5][10] = BASEF_POS[3][1];
				PY_PARM[5][0] = 3; //NextState Run
			}
		}
		if((chn & 16) == 0){ // 4塁手
			if(MoveOk[4] == 1 && PY_PARM[4][0] != 5){
				PY_PARM[4][5] = 0;
				if(!BaseNear(4, 1, 4)){
					PY_PARM[4][5] = 4;
					PY_PARM[4][9] = BASEF_POS[4][0];
					PY_PARM[4][10] = BASEF_POS[4][1];
					PY_PARM[4][0] = 3; //NextState Run
				}
			}
		}

		if((chn & 1) == 0){ // 投手
			if(MoveOk[0] == 1 && PY_PARM[0][0] != 5){
				PY_PARM[0][5] = 0;
				// The pitcher covers base 1, then 2, then 4, and only a base whose own fielder was
				// not already sent there.
				if(!BaseNear(1, 1, 0) && PY_PARM[1][5]!=1){ // 1塁へ
					PY_PARM[0][5] = 1;
					PY_PARM[0][9] = BASEF_POS[1][0];
					PY_PARM[0][10] = BASEF_POS[1][1];
					PY_PARM[0][0] = 3; //NextState Run
				}
				else if(!BaseNear(2, 1, 0) && PY_PARM[2][5]!=2){ // 2塁へ
					PY_PARM[0][5] = 2;
					PY_PARM[0][9] = BASEF_POS[2][0];
					PY_PARM[0][10] = BASEF_POS[2][1];
					PY_PARM[0][0] = 3; //NextState Run
				}
				else if(!BaseNear(4, 1, 0) && PY_PARM[4][5]!=4){ // 4塁へ
					PY_PARM[0][5] = 4;
					PY_PARM[0][9] = BASEF_POS[4][0];
					PY_PARM[0][10] = BASEF_POS[4][1];
					PY_PARM[0][0] = 3; //NextState Run
				}
			}
		}

		switch(state){
			case 0:
				if(m_System[4] != 0 || m_Integer[2] != 0){ // 内野応援以外は塁ラインに
					for(int i=0; i<=8; i++){
						// Fielders 6 to 8 are always sent to the ball. The 14 flag is cleared only
						// if TergetRunSim returns true.
						if(i>=6){ // 6人分を出力させない為、出力出来ない領域に無理やり飛ばす
							PY_PARM[i][5] = 7;
							PY_PARM[i][0] = 3;
							if(TergetRunSim(T_PARM[16], T_PARM[17], i, frame))
								 // ヒットしないのであれば取りに行く
								 PY_PARM[i][14] = 0; // 無論、情容赦
						}
						if(m_Integer[2] == 1 && i<2){ // 1P中心画面ならnpでも上達し過ぎ
							int lv = GetComLv();
							// With GetComLv() at 0 or 1 this gives 40 or 30.
							PY_PARM[i][26] = ((4-lv)*10); // shift炎%
						}
					}
				}
				break;
			case 1:
			case 2: // ヒット or 野手ファンブル時の動き
				if(T_PARM[21] < 0){ //走球vsファンブル時判定
					lp = 0;
					for(int i=0; i<=8; i++){
						if(PY_PARM[i][5] == 7){
							lp = 1;
							break;
						}
					}
					// If no fielder targets the ball yet, the first movable fielder passing
					// PosAreaCheck is sent to it. Only one is sent.
					if(lp ==0){
						for(int i=0; i<=8; i++){
							if(MoveOk[i] == 0) continue;
							if(PosAreaCheck(i, 1)){
								PY_PARM[i][5] = 7; // 中継場所へ
								PY_PARM[i][0] = 3; //NextState Run
								break;
							}
						}
					}
				}
				break;
		}

		/* 不要な同一味方野手の走塁カット */
		int[] Base = new int[4];
		if(BaseNear(2, 1, -1)) Base[0]=1;
		if(BaseNear(3, 1, -1)) Base[1]=1;
		if(BaseNear(4, 1, -1)) Base[2]=1;
		if(BaseNear(1, 1, -1)) Base[3]=1;

		if(PY_PARM[5][0] != 3 && PY_PARM[5][0] != 5 && MoveOk[5] == 1){
			if(Base[1]==0 && AlreadyTarget2(3, 5)){
				PY_PARM[5][0] = 3;
				PY_PARM[5][5] = 3;
				PY_PARM[5][9] = BASEF_POS[3][0];
				PY_PARM[5][10] = BASEF_POS[3][1];
				Base[1]=1;
			}else if(Base[2]==0 && AlreadyTarget2(4, 5)){
				PY_PARM[5][0] = 3;
				PY_PARM[5][5] = 4;
				PY_PARM[5][9] = BASEF_POS[4][0];
				PY_PARM[5][10] = BASEF_POS[4][1];
				Base[2]=1;
			}
		}
		if(PY_PARM[3][0] != 3 && PY_PARM[3][0] != 5 && MoveOk[3] == 1){
			if(Base[1]==0 && AlreadyTarget2(3, 3)){
				PY_PARM[3][0] = 3;
				PY_PARM[3][5] = 3;
				PY_PARM[3][9] = BASEF_POS[3][0];
				PY_PARM[3][10] = BASEF_POS[3][1];
				Base[1]=1;
			}else if(Base[0]==0 && AlreadyTarget2(2, 3)){
				PY_PARM[3][0] = 3;
				PY_PARM[3][5] = 2;
				PY_PARM[3][9] = BASEF_POS[2][0];
				PY_PARM[3][10] = BASEF_POS[2][1];
				Base[0]=1;
			}
		}
		if(PY_PARM[0][0] != 3 && PY_PARM[0][0] != 5 && MoveOk[0] == 1){ //P
			if(Base[3]==0 && AlreadyTarget2(1, 0)){
				PY_PARM[0][0] = 3;
				PY_PARM[0][5] = 1;
				PY_PARM[0][9] = BASEF_POS[1][0];
				PY_PARM[0][10] = BASEF_POS[1][1];
				Base[3]=1;
			}else if(Base[0]==0 && AlreadyTarget2(2, 0)){
				PY_PARM[0][0] = 3;
				PY_PARM[0][5] = 2;
				PY_PARM[0][9] = BASEF_POS[2][0];
				PY_PARM[0][10] = BASEF_POS[2][1];
				Base[0]=1;
			}else if(Base[2]==0 && AlreadyTarget2(4, 0)){
				PY_PARM[0][0] = 3;
				PY_PARM[0][5] = 4;
				PY_PARM[0][9] = BASEF_POS[4][0];
				PY_PARM[0][10] = BASEF_POS[4][1];
				Base[2]=1;
			}
		}

		if(PY_PARM[4][0] != 3 && PY_PARM[4][0] != 5 && MoveOk[4] == 1){
			if(Base[2]==0 && AlreadyTarget2(4, 4)){
				PY_PARM[4][0] = 3;
				PY_PARM[4][5] = 4;
				PY_PARM[4][9] = BASEF_POS[4][0];
				PY_PARM[4][10] = BASEF_POS[4][1];
				Base[2]=1;
			}
		}
		if(PY_PARM[2][0] != 3 && PY_PARM[2][0] != 5 && MoveOk[2] == 1){
			if(Base[0]==0 && AlreadyTarget2(2, 2)){
				PY_PARM[2][0] = 3;
				PY_PARM[2][5] = 2;
				PY_PARM[2][9] = BASEF_POS[2][0];
				PY_PARM[2][10] = BASEF_POS[2][1];
				Base[0]=1;
			}
		}
		if(PY_PARM[1][0] != 3 && PY_PARM[1][0] != 5 && MoveOk[1] == 1){
			if(Base[3]==0 && AlreadyTarget2(1, 1)){
				PY_PARM[1][0] = 3;
				PY_PARM[1][5] = 1;
				PY_PARM[1][9] = BASEF_POS[1][0];
				PY_PARM[1][10] = BASEF_POS[1][1];
				Base[3]=1;
			}
		}

		if(state == 0) { // NPから先に進める
			// Advances the simulation by frame ticks after all targets are set. A zero or negative
			// frame does nothing.
			for(int i=0; i<frame; i++) FieldMain(0, false);
		}

		return;
	}
	
	/**
	 * Resets every fielder's target to the starting table row F_PARM[4] and sets state 3, ball
	 * mode 10 and the flag in column 26 to 10.
	 */
	void InitPosition(){
		for(int i=0; i<=8; i++){
			PY_PARM[i][9] = inixp[F_PARM[4]][i] << 8;
			PY_PARM[i][10] = inizp[F_PARM[4]][i] << 8;
			PY_PARM[i][0] = 3; // NextState
			PY_PARM[i][5] = 10; // BALLPOS_NOTWORK
			PY_PARM[i][26] = 10; // shift炎
		}
	}
	
	/**
	 * Only entries 9..12 are treated as runners. The result is true only when one heads for the
	 * given base and RunnerJudge returns 9.
	 */
	boolean CheckTarget(int base){ // 走者が塁向っているかチェック	0:1 1:2 2:3 3:HO
		for(int i=9; i<=12; i++){
			if(PY_PARM[i][5] == 8 && PY_PARM[i][0] != 11){ // 走者塁向い
				if(PY_PARM[i][8] == base) {
					if(RunnerJudge(0, i, 1) == 9) return true; // アウトになる場合
				}
			}
		}
		return false;
	}
	
	boolean PassBallCheck(){ // ０を返すとパス時に選択出来なくなる
		int per = 0;

		// Flips 0 and 1 to select the other side's order.
		int st = (M_PARM[1] ^ 1); // 攻守の逆
		if(MENU_PM[1] == 1){
			// Either system flag turns the check off, whichever MENU_PM[1] selects.
			if(m_System[34] == 1) return false;
		}
		else{
			if(m_System[59006] == 1) return false;
		}
		if(M_PARM[2]>=2) return false;

		if(M_PARM[3]<3){
			int xp = 50, yp;
			// yp is 0..50, so by default per is 50..100. If the flagged member matches, xp becomes
			// -3 times field 24, and a large field can push per to 0 or below.
			yp = Math.abs(RDM.nextInt() % 51);
			for(int i=0; i<10; i++){
				if(MEM_ORDER[st][i][78] == 1){
					if((MEM_ORDER[st][i][3]&0x0f) == 2){
						xp = (MEM_ORDER[st][i][24]*-3);
					}
					else{
						yp = (yp*2);
					}
					break;
				}
			}

			per = xp + yp;

			if(per <= 0) return false;
			// Math.abs of nextInt() % 1000 gives 0..999, so per is a chance in thousandths. For
			// example, per = 75 returns true 7.5% of the time.
			if(Math.abs(RDM.nextInt() % 1000) < per) return true;
		}
		return false;
	}
}
