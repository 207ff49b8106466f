package com.landezo;
import java.util.Random;

public class GameCanvas {
    static Random RDM = new Random();
    static int[] m_Integer = new int[23];
    static byte[] m_System = new byte[78308];  // システムデータを格納

    /** メニューパラメーター **/
    static int[] MENU_PM = new int[20];
    /** ゲームパラメーター **/    
    static int[] G_PARM, M_PARM, T_PARM, LV_PARM, D_PARM, MEM_PDA, Steal_wk;
    static int[][] M_SCORE, M_STATE, PSK_PARM, PY_PARM;
    static int[][][] M_JUDGEFLG2, M_JUDGEFLG3;
    static int[] B_PARM, A_PARM, CHL_PARM;
    /** 審判コールの再生 **/
    static int SINPAN_CNT, SINPAN_PLAY;
    /** メンバーパラメーター **/
    static int[][][] MEM_ORDER;
    static final int[] CHK_ING;
    int LV_STOP, HIT1ST, OUTDBL, SCORE_OUT, DOF, ANIME_FRAME, M_JUDGEFLG, SDMODE;
    boolean isRunnerFull, fanfare_ok;
    int[] SS_PARM = new int[16];
    int MloopAnim = 0;

    void SinpanMain() {
		int i;

		// Judge calls run only when m_Integer[4] is 1 or 2, and never while G_PARM[0] is 6.
		if ( (m_Integer[4] != 1 && m_Integer[4] != 2) || G_PARM[0]==6 ) {
			return;
		}

		// 第１球目でヒットしたとき
		if ( HIT1ST<=0 && (T_PARM[20]&0x00000004)==0 && (T_PARM[20]&0x00040000)!=0 &&
				( RunnerJudge( 1, 0, 0)>=0 || RunnerJudge( 2, 0, 0)>=0 || RunnerJudge( 3, 0, 0)>=0) ){
			// This is set once and is never cleared in this method.
			HIT1ST = 1;
		}
		// 審判処理
		switch( A_PARM[0] ){
		case 0:
			// 審判発生
			if ( A_PARM[1]!=0 && G_PARM[0]!=6&&G_PARM[0]!=7&&A_PARM[1]!=3&&A_PARM[1]!=13 ){
				A_PARM[0] = 1;
			}
			break;
		case 1:
			// 瞬殺大量炎上処理
			if ( SCORE_OUT==17 ){
				A_PARM[1] = 2;
			}

			switch( A_PARM[1] ){
			case 1: // ボール(四球)
				// A walk call that comes with three outs is dropped.
				if ( M_PARM[4]>=3 ){
					A_PARM[1] = 0;
					break;
				}
				if ( D_PARM[6]==1 ){
					break;
				}
				SINPAN_PLAY = 24;	// ボール
				SINPAN_CNT = 6;
				LV_PARM[9] = 4;
				LV_PARM[3] = 20;
				LV_PARM[0] = 0;
				LV_PARM[4] = 11;
				MediaPlay(3000, 1);
				if ( (T_PARM[20]&0x00010000)!=0 ){}
				if( !BaseNear( 2, 2, 0) )
					PY_PARM[13][6] = 100;
				if( !BaseNear( 3, 2, 0) )
					PY_PARM[14][6] = 100;
				if( !BaseNear( 4, 2, 0) )
					PY_PARM[15][6] = 100;
				if( !BaseNear( 1, 2, 0) )
					PY_PARM[16][6] = 100;

				// 盗塁
				LV_PARM[3] = 0;
				if( (M_JUDGEFLG&0x00002000)!=0 ){
					for( i=0;i<3;i++ ){
						if ( Steal_wk[i]>0 ){
							if ( M_PARM[1]==1 ){
								MediaPlay(2000, 1);
							}
							LV_PARM[3] = 15;
							LV_PARM[0] = 0;
							LV_PARM[4] = 27;
						}
					}
				}

				if ( LV_PARM[3]==0 ){
					LV_PARM[0] = 0;
					LV_PARM[9] = 4;
					LV_PARM[3] = 10;
					LV_PARM[4] = 11;
				}
				break;
			case 2: // アウト
				{
				int wk_out = 1;
				if ( OUTDBL>1 ){
					// Several outs on one play are added at once. If the total passes 3 it is
					// clamped, and only one out is credited below: with 1 out and OUTDBL=3,
					// M_PARM[4] becomes 3 and wk_out becomes 1.
					M_PARM[4] += OUTDBL;
					wk_out = OUTDBL;
					if ( M_PARM[4]>3 ) {
						M_PARM[4] = 3;
						wk_out = 1;
					}
					OUTDBL = 0;
				} else {
					M_PARM[4]++;
				}

				SINPAN_PLAY = 23;
				SINPAN_CNT = 6;
				M_JUDGEFLG |= 0x00000001;
				LV_PARM[10] |= 0x00000001;

				if ( (T_PARM[20]&0x00010000)!=0 || (T_PARM[20]&0x00020000)!=0 ){
					MediaPlay(33, 1);
					if( MENU_PM[1] == 2 && m_Integer[2] == 0){
						CHL_PARM[2]+=20;
					}
				}
				// M_PARM[1]^1 flips 0↔1 to reach the other side's tables, so M_PARM[1] must be 0
				// or 1.
				int ppn = MEM_ORDER[M_PARM[1]^1][MEM_PDA[M_PARM[1]^1] ][2];
				SetRESULT(	M_PARM[1]==DOF?MENU_PM[4]:MENU_PM[3],
								ppn,	// 選手
								0x00f4,
								wk_out );
				M_JUDGEFLG2[M_PARM[1]^1][0][1] += wk_out;
				M_JUDGEFLG2[M_PARM[1]^1][1][1] += wk_out;
				M_JUDGEFLG2[M_PARM[1]^1][2][1] += wk_out;
				M_JUDGEFLG3[M_PARM[1]^1][ppn][1] += wk_out;
				PSK_PARM[M_PARM[1]^1][1] -= 2;	// ピンチ確率下げる

				// Only the first slot whose BaseNear check fails gets 200. If all four pass, slots
				// 13 to 15 get it.
				if( !BaseNear( 2, 2, 0) )
					PY_PARM[13][6] = 200;
				else if( !BaseNear( 3, 2, 0) )
					PY_PARM[14][6] = 200;
				else if( !BaseNear( 4, 2, 0) )
					PY_PARM[15][6] = 200;
				else if( !BaseNear( 1, 2, 0) )
					PY_PARM[16][6] = 200;
				else{
					PY_PARM[13][6] = 200;
					PY_PARM[14][6] = 200;
					PY_PARM[15][6] = 200;
				}
					
				if ( M_PARM[4]>=3 ){
					TergetBench(0, 12);
				}

				break;
				}
			case 3: // ファウル
				// A foul with two strikes and B_PARM[4] bit 0x4 sets this flag. After the display
				// timer runs out, the flag turns the foul into a strikeout (call 9).
				if ( (B_PARM[4]&0x0000004)!=0 && M_PARM[2]==2){
					T_PARM[20] |= 0x00100000;
				} else {
					// A foul never takes the strike count past 2.
					if ( M_PARM[2]<2 ){
						M_PARM[2]++;
					}
				}
				// The foul voice plays only the first time; M_JUDGEFLG bit 0x100 stays set
				// afterwards.
				if ( (M_JUDGEFLG&0x00000100)==0 ){
					SINPAN_PLAY = 22;
				}

				SINPAN_CNT = 6;
				M_JUDGEFLG |= 0x00000100;
				PY_PARM[13][6] = 400;
				PY_PARM[15][6] = 400;
				if(fanfare_ok&&M_PARM[1]==1){
					if(SDMODE == 0){
						MediaPlay(40,0);
					}else {
						// The value is 0 to 9. 0 plays 40, and 1 to 9 play 189 to 197 (e.g. 3 →
						// 191).
						int l_ret = Math.abs( RDM.nextInt()%10);
						if(l_ret == 0){
							MediaPlay(40,0);
						}else {
							MediaPlay(l_ret+189-1,0);
						}
					}
					// The fanfare plays once, until fanfare_ok is set again.
					fanfare_ok = false;
				}
				break;
			case 4: // チェンジ
				D_PARM[1] = 0;
				D_PARM[5] = 0;
				D_PARM[7] = 0;
				D_PARM[3] = 0;
				D_PARM[4] = 0;
				// ソフトキーの割り当て変更
				SetSoftKey(0);
				break;
			case 5: // 得点
				if ( (T_PARM[20]&0x00008000)==0 ){
					LV_PARM[0] = 17;
					LV_PARM[16]++;
				}
				// Capped at 99 (display width).
				if ( M_SCORE[M_PARM[1]][M_PARM[0]]<99 )	// 文字数の関係
					M_SCORE[M_PARM[1]][M_PARM[0]]++;
				if ( M_STATE[M_PARM[1]][0]<99 )
					M_STATE[M_PARM[1]][0]++;
				int pp = M_PARM[1];

				if ( (T_PARM[20]&0x00080000)==0 && (T_PARM[20]&0x00010000)==0 && (T_PARM[20]&0x00020000)==0 && (T_PARM[20]&0x00400000)==0 )
					SetRESULT(	M_PARM[1]==DOF?MENU_PM[3]:MENU_PM[4],
								MEM_ORDER[pp][M_STATE[pp][3]][2],
								0x0108,
								1 );
				CheckHold();
				PSK_PARM[pp][1] += 2;	// ピンチ確率アップ
				MediaPlay(38, 2);
				MediaPlay(2000, 1);
				M_JUDGEFLG |= 0x00000002;
				if(  MENU_PM[1] == 1){
					if ( (T_PARM[20]&0x00008000)==0 ){
						if ( M_PARM[0]>=CHK_ING[m_System[37]+1]	&& M_PARM[1]==1 && M_STATE[0][0]<M_STATE[1][0]){
							M_JUDGEFLG |= 0x00000200;
						}
					} else {
						if( CheckRunner(0)&&RunnerJudge(1, 0, 0)<0 && RunnerJudge(2, 0, 0)<0 && RunnerJudge(3, 0, 0)<0){
							if ( M_PARM[0]>=CHK_ING[m_System[37]+1]	&& M_PARM[1]==1 && M_STATE[0][0]<M_STATE[1][0]){
								M_JUDGEFLG |= 0x00000200;
							}
						}
					}
				}else {
					if ( (T_PARM[20]&0x00008000)==0 ){
						if ( M_PARM[0]>=CHK_ING[m_System[59003]] && M_PARM[1]==1 ){
							if ( M_STATE[0][0]<M_STATE[1][0] ){
								M_JUDGEFLG |= 0x00000200;
							}
						} else if( M_PARM[1]==1 && m_System[59005]>0 && M_STATE[0][0]+m_System[59005]<=M_STATE[1][0] ){
							M_JUDGEFLG |= 0x00000200;
						}
					} else {
						if( CheckRunner(0)&&RunnerJudge(1, 0, 0)<0 && RunnerJudge(2, 0, 0)<0 && RunnerJudge(3, 0, 0)<0){
							if ( M_PARM[0]>=CHK_ING[m_System[59003]] && M_PARM[1]==1 ){
								if ( M_STATE[0][0]<M_STATE[1][0] ){
									M_JUDGEFLG |= 0x00000200;
								}
							} else if( M_PARM[1]==1 && m_System[59005]>0 && M_STATE[0][0]+m_System[59005]<=M_STATE[1][0]){
								M_JUDGEFLG |= 0x00000200;
							}
						}
					}
				}

				LV_PARM[10] |= 0x00000002;
				break;
			case 6: // ストライク
				M_PARM[2]++;
				// Picks 20 or 21 with equal odds.
				if ( Math.abs( RDM.nextInt()%2)==0 ){
					SINPAN_PLAY = 20;
				} else {
					SINPAN_PLAY = 21;
				}
				SINPAN_CNT = 8;
				break;
			case 7: // ボール
				M_PARM[3]++;

				SINPAN_PLAY = 18;
				SINPAN_CNT = 6;
				break;
			case 8:
				SINPAN_PLAY = 25;
				SINPAN_CNT = 6;
				M_JUDGEFLG |= 0x00000040;
				break;
			case 9: // 三振
				M_PARM[2] = 0;
				M_PARM[3] = 0;
				M_PARM[4]++;
				int ppn = MEM_ORDER[M_PARM[1]^1][MEM_PDA[M_PARM[1]^1] ][2];
				SetRESULT(	M_PARM[1]==DOF?MENU_PM[4]:MENU_PM[3],
								ppn,	// 選手
								0x00f4,
								1 );
				M_JUDGEFLG2[M_PARM[1]^1][0][1] ++;
				M_JUDGEFLG2[M_PARM[1]^1][1][1] ++;
				M_JUDGEFLG2[M_PARM[1]^1][2][1] ++;
				M_JUDGEFLG3[M_PARM[1]^1][ppn][1] ++;

				SINPAN_PLAY = 19;
				SINPAN_CNT = 6;
				M_JUDGEFLG |= 0x00000001|0x00000008;
				PSK_PARM[M_PARM[1]^1][1] -= 3;	// ピンチ確率下げる

				if ( M_PARM[4]>=3 ){
					TergetBench(9, 12);
				}

				break;
			case 10: // 四球
				M_JUDGEFLG |= 0x00000040;
				break;
			case 11: // 試合終了
				D_PARM[1] = 0;
				D_PARM[5] = 0;
				D_PARM[7] = 0;
				D_PARM[3] = 0;
				D_PARM[4] = 0;
				// ソフトキーの割り当て変更
				SetSoftKey(0);
				break;
			case 12:
				SINPAN_PLAY = 26;
				SINPAN_CNT = 6;
				break;
			case 13:
				D_PARM[6] = A_PARM[1];
				A_PARM[1] = 0;
				M_JUDGEFLG |= 0x00000020;
				if( isRunnerFull ){
					M_JUDGEFLG |= 0x04000000;
				}
				PY_PARM[13][6] = 500;
				PY_PARM[15][6] = 500;
				SetSoftKey(0);
				break;
			}
			// These apply only to the call handled in this pass.
			OUTDBL = 0;
			SCORE_OUT = 0;

			// Every call except 0 and 13 moves to the display state. The timer is 15, or 50 for a
			// change.
			if ( A_PARM[1]!=0 && A_PARM[1]!=13 ){
				A_PARM[2] = 15;
				if ( A_PARM[1]==4 ) {	// チェンジは表示時間を長く
					A_PARM[2] = 50;
				}
				D_PARM[6] = A_PARM[1];
				A_PARM[1] = 0;
				A_PARM[0] = 2;

				setUpdateBsBoxPlt(1);
			}
			break;
		case 2:
			A_PARM[0] = 3;
			break;
		case 3:
			// A_PARM[0] steps 0 (wait) → 1 (apply A_PARM[1]) → 2 → 3 (count down A_PARM[2] by
			// elapsed frames), then returns to 0 or straight back to 1.
			A_PARM[2] -= ANIME_FRAME;
			if ( A_PARM[2]<=0 ){
				A_PARM[0] = 0;
				if ( D_PARM[6]==3 ) {	// ファウル
					if ( (T_PARM[20]&0x00100000)!=0 ){
						A_PARM[1] = 9;
						A_PARM[0] = 1;
						B_PARM[0] = 8;

						if ( (B_PARM[4]&0x00000001)==0 && (B_PARM[4]&0x00000004)==0 ){
							startAnimation(1, 5);
						}
					}
					// The foul sound plays only past these position or speed thresholds.
					if ( T_PARM[12] < -0x17000 || B_PARM[11]>=0xfa0 ){
						MediaPlay(33, 1);
					}
					G_PARM[0] = 5;
					D_PARM[6] = 0;
					RunnerReverse(0);
					InitPosition();
					// ソフトキーの割り当て変更
					SetSoftKey(0);
				} else if ( D_PARM[6]==8 || D_PARM[6]==10 ) {
					G_PARM[0] = 5;
					LV_PARM[7] = 5;
					if ( D_PARM[6]==8 ) {
						MediaPlay(33, 1);
						LV_PARM[7] = 4;
					} else if( M_PARM[1]==0 ){
						MediaPlay(33, 1);
					}
					if ( RunnerJudge(1, 0, 0)>=0 && RunnerJudge(2, 0, 0)>=0 && RunnerJudge(3, 0, 0)>=0 ){
						LV_PARM[7]=3;
					}
					LV_PARM[0] = 4;
					D_PARM[6] = 0;
					M_PARM[2] = 0;
					M_PARM[3] = 0;
					// ソフトキーの割り当て変更
					SetSoftKey(0);
				} else if ( D_PARM[6]==11 ) {	// 試合終了
					G_PARM[0] = 7;
					D_PARM[6] = 0;
					LV_PARM[0] = 15;
					SS_PARM[10] = 0;
					LV_PARM[3] = 1;	// プレイヤーアニメーション発生
					if ( M_STATE[0][0] < M_STATE[1][0] ){
						MediaPlay(1000, 1);
					} else {
						MediaPlay(2000, 1);
					}
				} else if ( D_PARM[6]==4 ) {	// チェンジ
					G_PARM[0] = 6;
					D_PARM[6] = 0;
					SS_PARM[10] = 0;
					LV_PARM[10] = 0;
					LV_PARM[0] = 12;
					if( ((T_PARM[20]&0x00010000)!=0 || (T_PARM[20]&0x00020000)!=0) && (M_JUDGEFLG&0x00000008)==0 ){ // 三振時以外
						// The batting order index steps back one and wraps from 0 to 8.
						M_STATE[M_PARM[1]][3]--;
						if ( M_STATE[M_PARM[1]][3] < 0 ){
							M_STATE[M_PARM[1]][3] = 8;
						}
						M_JUDGEFLG |= 0x00800000;
					}
				} else if ( M_PARM[4]>=3 ) {	// スリーアウト
					// サヨナラチェック
					if(  MENU_PM[1] == 1){
						// Past the CHK_ING limit, the top half ends the game only when side 1
						// leads. The bottom half ends it whenever the score is not tied.
						if( M_PARM[0]>=CHK_ING[m_System[37]+1] ){
							if ( M_PARM[1]==0 ){
								if ( M_STATE[0][0] < M_STATE[1][0] )
									A_PARM[1] = 11;
							} else {
								if ( M_STATE[0][0] != M_STATE[1][0] ){
									A_PARM[1] = 11;
								}
							}
						}
						if ( A_PARM[1]!=11 ){
							if ( M_PARM[0]==m_System[71] && M_PARM[1]==1 ){
								A_PARM[1] = 11;
							} else {
								A_PARM[1] = 4;
							}
						}
					}else {
						if( M_PARM[0]>=CHK_ING[m_System[59003]] ){
							if ( M_PARM[1]==0 ){
								if ( M_STATE[0][0] < M_STATE[1][0] )
									A_PARM[1] = 11;
							} else {
								if ( M_STATE[0][0] != M_STATE[1][0] ){
									A_PARM[1] = 11;
								}
							}
						}
						if ( A_PARM[1]!=11 ){
							// A lead of at least m_System[59005] runs, by either side, ends the
							// game when this is positive.
							if ( M_PARM[1]==1 && m_System[59005]>0 ){
								if ( M_STATE[0][0]+m_System[59005] <= M_STATE[1][0] ){
									A_PARM[1] = 11;
								} else if ( M_STATE[0][0] >= M_STATE[1][0]+m_System[59005]){
									A_PARM[1] = 11;
								}
							}
						}
						if(A_PARM[1] !=11){
							if(m_System[59004] == 0){
								// With m_System[59004] at 0, the game ends only in the bottom half
								// at M_PARM[0] 19.
								if( M_PARM[0]==19 && M_PARM[1]==1 ){
									A_PARM[1] = 11;
								}else {
									A_PARM[1] = 4;
								}
							}else {
								if ( M_PARM[0]>=CHK_ING[m_System[59003]] && M_PARM[1]==1 )
									A_PARM[1] = 11;
								else
									A_PARM[1] = 4;
							}
						}
					}
					A_PARM[0] = 1;
				} else if ( M_PARM[2]>=3 ) {	// ストライクアウト
					A_PARM[1] = 9;
					A_PARM[0] = 1;
					B_PARM[0] = 8;
					D_PARM[6] = 0;
					LV_PARM[7] = 2;

					if( (B_PARM[4]&0x00000001)==0 && (B_PARM[4]&0x00000004)==0 ){
						B_PARM[1] = 0;
						B_PARM[2] = 0;
						LV_PARM[7] = 1;
						startAnimation(1, 5);
					}
					if ( M_PARM[1]==1 ){
						MediaPlay(1000, 1);
					}else {
						MediaPlay(33, 1);
					}
				} else if ( M_PARM[3]>=4 ) {	// 四球
					A_PARM[1] = 10;
					A_PARM[0] = 1;
					B_PARM[0] = 9;
					D_PARM[6] = 0;
					B_PARM[2] = 0;
					startAnimation(1, 7);
				} else if ( D_PARM[6]==5 ) {	// 得点
					MediaPlay(2000, 1);
					if ( (M_JUDGEFLG&0x00000200)!=0 ){
						A_PARM[1] = 11;
					} else {
						if ( CheckRunner(0) && T_PARM[21]>=0 && SS_PARM[10]>50){
							G_PARM[0] = 5;
							D_PARM[6] = 0;
							LV_PARM[0] = 12;
							// ソフトキーの割り当て変更
							SetSoftKey(0);
						}
					}
				} else if ( D_PARM[6]!=12 ) {
					if ( CheckRunner(0) && T_PARM[21]>=0 ){
						G_PARM[0] = 5;
						if ( D_PARM[6]!=12 ){
							SetSoftKey(0);
						}
						D_PARM[6] = 0;
					}
				}
			}

			// A queued call other than 0 or 3 goes straight back to processing, unless the play
			// state is 6 or 7.
			if ( G_PARM[0]!=6&&G_PARM[0]!=7&&A_PARM[1]!=0&&A_PARM[1]!=3 ) {
				A_PARM[0] = 1;
			}
			break;
		}

		// 攻撃側の表示キャラクターアニメーション
		for( i=13;i<=16;i++ ){
			if ( PY_PARM[i][6]>0 ){
				if( isLoopEnd( MloopAnim,4, ANIME_FRAME, true) ){
					PY_PARM[i][6]++;
					// The counter runs up from a base of 100, 200, 400 or 500. Once the last digit
					// goes past 3 it resets, e.g. 104 → 0, so each pose shows four steps.
					if ( (PY_PARM[i][6]%10)>3 ){
						PY_PARM[i][6] = 0;
					}
				}
			}
		}

		if ( SINPAN_PLAY>0 ){
			SINPAN_CNT -= ANIME_FRAME;
			if ( SINPAN_CNT<=0 ){

				// When m_Integer[4] is 1, calls 22, 23 and 24 are not voiced.
				if ( m_Integer[4]!=1 ||(SINPAN_PLAY!=23&&SINPAN_PLAY!=24&&SINPAN_PLAY!=22) ){
					MediaPlay(SINPAN_PLAY,2);
					if ( SINPAN_PLAY==24 ){	// ボール
						if ( (LV_STOP&0x00000020)==0 && (T_PARM[20]&0x00010000)==0 && (T_PARM[20]&0x00020000)==0 ){
							LV_STOP |= 0x20;	// 四球
						}
					} else if ( SINPAN_PLAY==23 ){
						if ( (M_JUDGEFLG&0x00000004)!=0 &&  (LV_STOP&0x20)==0 && (T_PARM[20]&0x00010000)==0 && (T_PARM[20]&0x00020000)==0 ){
							LV_STOP |= 0x00000020;
						}
					}
				}
				// The chance sound plays only while side 0 bats and with fewer than three strikes.
				if ( (SINPAN_PLAY==20 || SINPAN_PLAY==21) && M_PARM[2]<3 ){
					if( M_PARM[1] == 0){	// チャンスは自チームの攻撃時のみ
						MediaPlay(3000, 1);
					}
				}
				SINPAN_PLAY = 0;
				SINPAN_CNT = 0;
			}
		}
	}
}
