package com.landezo;
import java.util.Random;

public class GameCanvas{
static Random RDM = new Random();
static int[] m_Integer = new int[23];
static byte[] m_System = new byte[78308];
/**汎用変数テーブル*/
static int[] G_PARM,M_PARM,ERR_PRE,P_PARM,B_PARM,T_PARM,F_PARM,A_PARM;
/**守備配置*/
static int[][] PY_PARM;
/**ベース位置*/
static final int[][] BASEF_POS;
/**守備初期位置*/
static final int[][] inixp,inizp;
static int[] LV_PARM,D_PARM,E_PARM;
static final int[][][] COM_LVP;
int ANIME_FRAME;
int CATCHTGET;
int M_JUDGEFLG;
int THROWTGET;
int[] SS_PARM = new int[16];
int MloopAnim=0;
int GetTow_Flg,COM_LVV,touch_no;
short[] tnavi_no;

/**
 * Per-frame update of the nine fielders (0-8). PY_PARM[i][0] is the fielder's state and selects
 * the case below. PY_PARM[i][6] is an animation code: the hundreds pick the motion and the rest
 * comes from SVec, so 700+SVec(...) is motion 7. Positions are fixed point, shifted left by 8
 * bits.
 */
void FieldMain(int key,boolean move) 
{
		// Nothing moves in these m_Integer[4] modes, and no counters tick either.
		if(m_Integer[4]==4||m_Integer[4]==7||m_Integer[4]==8||m_Integer[4]==11)return;
		if(m_Integer[4]==9||m_Integer[4]==10)return;
		// All input is dropped while G_PARM[0] is 4 and SS_PARM[10] is past 70.
		if(G_PARM[0]==4&&SS_PARM[10]>70)key=0;
		for(int i=0;i<=8;i++)
		{
			// Fielders 0 and 1 are updated only when move is set. Fielders 2-8 are updated every
			// call.
			if(i>=2||move){
			switch(PY_PARM[i][0])
			{
				case 0:
				PY_PARM[i][6]=700;
				break;
				case 1:
					// Reset to the starting spot for the current F_PARM[4] layout. A table value
					// of 10 becomes 2560 after the shift.
					PY_PARM[i][1]=(inixp[F_PARM[4]][i])<<8;
					PY_PARM[i][2]=(inizp[F_PARM[4]][i])<<8;
					PY_PARM[i][5]=0;
					if(RunnerJudge(0,0,2)>=0){
						PY_PARM[i][6]=700;
					}else{
						PY_PARM[i][6]=700+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[2],T_PARM[12]);
					}
					// Fielder 0 only, before any throw. The ball must sit within ±2304 (9<<8) in
					// x, between z+1536 and z-8704 in z, and below a height limit that shrinks as
					// the ball moves away in z. Then PY_PARM[i][28] is set to 10; it counts down
					// once per frame at the bottom of the loop.
					if(i==0&&(T_PARM[20] & 0x20)==0){
						if(
						PY_PARM[i][1]-2304<=T_PARM[2]&&
						PY_PARM[i][1]+2304>=T_PARM[2]&&
						PY_PARM[i][2]+1536>=T_PARM[12]&&
						PY_PARM[i][2]-8704<=T_PARM[12]&&
						T_PARM[3]<=5120-(PY_PARM[i][2]-T_PARM[12])&&
						PY_PARM[i][26]>0){
						PY_PARM[i][28]=10;
						}
					}
				break;
				case 2:
				if(T_PARM[21]!=i){
					if(RunnerJudge(0,0,2)>=0){
						PY_PARM[i][6]=700;
					}else{
						PY_PARM[i][6]=700+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[2],T_PARM[12]);
					}
				}
				if(PY_PARM[i][5]>0){
					if(RunnerJudge(0,0,2)>=0){
						PY_PARM[i][6]=700;
					}else{
						PY_PARM[i][6]=700+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[2],T_PARM[12]);
					}
					PY_PARM[i][7]=0;
					PY_PARM[i][0]=3;
				}
				// ch is declared here but is shared by later cases through switch scope. Each of
				// those cases assigns it before reading it, so keep the declaration outside any
				// inner braces.
				int ch=CheckCatchBall(T_PARM[2],T_PARM[3],T_PARM[12],PY_PARM[i][1],PY_PARM[i][2],0,i,0);
				if(ch>0){
				if(ch==1){
				// T_PARM[20] bits 0x1, 0x2 and 0x20 are tested together throughout. 0x20 is set by
				// this method whenever a fielder throws.
				if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
					PY_PARM[i][6]=600+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28])+2;
					T_PARM[21]=i;
					if(M_PARM[4]<3){
						A_PARM[1]=2;
						SetRunnerState(0,9);
						M_JUDGEFLG |= 4;
						if(M_PARM[4]<2){
							RunnerReverse(1);
						}
						LV_PARM[9]=1;
						LV_PARM[4]=9;
						LV_PARM[3]=15;
						// -107520 is -420<<8 in the same fixed-point units as the positions.
						if(M_PARM[1]==1&&T_PARM[17]<-107520){
							MediaPlay(33,1);
						}else{
							MediaPlay(3000,1);
						}
					}
				}else{
					PY_PARM[i][6]=400+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					T_PARM[21]=i;
					CatchJudge();
				}
					PY_PARM[i][0]=5;
					SetFieldMove(2,0);
					PY_PARM[i][26]=6;
					if(m_Integer[2]==1){
					PY_PARM[i][26]=COM_LVP[16][COM_LVV][GetComLv()];
					}
					T_PARM[0]=11;
					CheckFareFoul();
					MediaPlay(9,2);
					D_PARM[0]=0;D_PARM[8]=0;
				}else if(ch==2){
					PY_PARM[i][6]=500+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					PY_PARM[i][0]=9;
					if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
						PY_PARM[i][0]=10;
					}
					PY_PARM[i][26]=0;
					PY_PARM[i][16]=0;
				}else if(ch==3){
					PY_PARM[i][6]=200+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					PY_PARM[i][0]=9;
					if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
						PY_PARM[i][0]=10;
					}
					PY_PARM[i][26]=0;
					PY_PARM[i][16]=0;
				}else if(ch>=9){
					PY_PARM[i][0]=12;
					PY_PARM[i][16]=0;
					if(i<=5){
						M_JUDGEFLG |=0x10;
					}else{
						if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
							M_JUDGEFLG |=0x400000;
						}else{
							if((M_JUDGEFLG & 0x400)==0){
								M_JUDGEFLG |=0x400000;
								}else{
								M_JUDGEFLG |=0x200000;
							}
						}
					}
					LV_PARM[0]=9;LV_PARM[9]=3;
					if(M_PARM[1]==0){MediaPlay(33,1);}
				}
				}
				break;
				case 3:
			if(PY_PARM[i][5]==7){
				int jper=20;
				// The value passed to CheckCatchBall is 20 by default. In this input mode it is 0,
				// or 100 while key bit 0x10 or touch bank 9 is held.
				if(m_System[4]<=1&&m_Integer[2]==0){
					jper=0;
					if((key & 0x0010)!=0||TouchSystem.chkTouchBank(9,9)>=0){
						jper=100;
						tnavi_no[7]=1;
						}else{
						tnavi_no[7]=0;
						}
				}
				ch=CheckCatchBall(T_PARM[2],T_PARM[3],T_PARM[12],PY_PARM[i][1],PY_PARM[i][2],0,i,jper);
				if(ch>0){
				if(ch>=9){
					PY_PARM[i][0]=12;
					PY_PARM[i][16]=0;
					if(i<=5){
						M_JUDGEFLG |=0x10;
					}else{
						if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
							M_JUDGEFLG |=0x400000;
						}else{
							if((M_JUDGEFLG & 0x400)==0){
								M_JUDGEFLG |=0x400000;
								}else{
								M_JUDGEFLG |=0x200000;
							}
						}
					}
					LV_PARM[0]=9;LV_PARM[9]=3;
					if(M_PARM[1]==0){MediaPlay(33,1);}
				}else{
					if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
							if(ch==1){
								PY_PARM[i][6]=600+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28])+2;
								T_PARM[21]=i;
					CatchJudge();
					T_PARM[0]=11;
					CheckFareFoul();
					PY_PARM[i][0]=5;
					SetFieldMove(2,0);
					PY_PARM[i][26]=6;
					if(m_Integer[2]==1){
					PY_PARM[i][26]=COM_LVP[16][COM_LVV][GetComLv()];
					}
					if(M_PARM[4]<3){
						A_PARM[1]=2;
						SetRunnerState(0,9);
						M_JUDGEFLG |= 4;
						if(M_PARM[4]<2){
							RunnerReverse(1);
						}
						LV_PARM[9]=1;
						LV_PARM[4]=9;
						LV_PARM[3]=15;
					}
								MediaPlay(9,2);
								D_PARM[0]=0;D_PARM[8]=0;
							}else if(ch==2){
								PY_PARM[i][6]=500+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
								PY_PARM[i][0]=10;
								PY_PARM[i][26]=0;
								PY_PARM[i][16]=0;
							}else if(ch==3){
								PY_PARM[i][6]=200+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
								PY_PARM[i][0]=10;
								PY_PARM[i][26]=0;
								PY_PARM[i][16]=0;
							}else if(ch==4){
								PY_PARM[i][6]=500+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
								PY_PARM[i][0]=14;
								PY_PARM[i][26]=0;
								PY_PARM[i][16]=0;
							}else if(ch==5){
								PY_PARM[i][6]=200+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
								PY_PARM[i][0]=14;
								PY_PARM[i][26]=0;
								PY_PARM[i][16]=0;
							}
						}else{
							if(ch==1){
								T_PARM[21]=i;
								CatchJudge();MediaPlay(9,2);
								PY_PARM[i][26]=6;
								if(m_Integer[2]==1){
								PY_PARM[i][26]=COM_LVP[16][COM_LVV][GetComLv()];
								}
								PY_PARM[i][6]=400+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
								PY_PARM[i][0]=5;
								SetFieldMove(2,0);
								CheckFareFoul();
								T_PARM[0]=11;
								D_PARM[0]=0;D_PARM[8]=0;
								if(i==3||i==5){
		GetTow_Flg=1;
	}
							}else if(ch==2){
								PY_PARM[i][6]=500+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
								PY_PARM[i][0]=9;
								PY_PARM[i][26]=0;
								PY_PARM[i][16]=0;
								if(i==3||i==5){
		GetTow_Flg=1;
	}
							}else if(ch==3){
								PY_PARM[i][6]=200+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
								PY_PARM[i][0]=9;
								PY_PARM[i][26]=0;
								PY_PARM[i][16]=0;
								if(i==3||i==5){
		GetTow_Flg=1;
	}
							}else if(ch==4){
								PY_PARM[i][6]=500+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
								PY_PARM[i][0]=14;
								PY_PARM[i][26]=0;
								PY_PARM[i][16]=0;
							}else if(ch==5){
								PY_PARM[i][6]=200+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
								PY_PARM[i][0]=14;
								PY_PARM[i][26]=0;
								PY_PARM[i][16]=0;
							}
						}
				}
				}else{//キャッチボールフラグがない場合の追跡処理
					if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
						// Substate PY_PARM[i][14]: 0 runs to the landing point T_PARM[16]/[17]. 1
						// searches. 2 runs to the fielder's own target [9]/[10]. 3 follows the
						// ball.
						if(PY_PARM[i][14]==0){
							if(!TergetRunAfter(T_PARM[16],T_PARM[17],i)){
								int cd=RecDistance(PY_PARM[i][1],PY_PARM[i][2],T_PARM[16],T_PARM[17]);
							// If any other fielder still in substate 0 is closer to the landing
							// point, this one gives up and switches to searching.
							for(int ii=0;ii<9;ii++)
							{	
								if(ii!=i&&PY_PARM[ii][14]==0){
									if(RecDistance(PY_PARM[ii][1],PY_PARM[ii][2],T_PARM[16],T_PARM[17])<cd){
									PY_PARM[i][14]=1;
									TergetRunSearch(i);
									break;
									}
								}
								}
							}else{
							PY_PARM[i][0]=4;
							if(T_PARM[29]>30){
							PY_PARM[i][6]=300+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
							}else{
							PY_PARM[i][6]=600+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28])+1;
							}
							}
						}else if((B_PARM[4] & 0x0004)!=0){
							TergetRunAfter(T_PARM[2],T_PARM[12],i);
						}else if(PY_PARM[i][14]==1){
							TergetRunSearch(i);
						}else if(PY_PARM[i][14]==2){
							if(TergetRunAfter(PY_PARM[i][9],PY_PARM[i][10],i)){
								PY_PARM[i][14]=3;
								// Fielder 1 does not stay in substate 3. It returns to 0 and sets
								// T_PARM[20] bit 0x10.
								if(i==1){
									PY_PARM[i][14]=0;
									T_PARM[20] |= 0x0010;
								}
							}
						}else{
							TergetRunWait(i,0);
						}
					}else{//追跡処理おわり
					if(PY_PARM[i][14]==3){TergetRunAfter(T_PARM[2],T_PARM[12],i);
					}else{TergetRunWait(i,1);}
					}
				}
				// Once someone holds the ball (T_PARM[21] >= 0), every other fielder drops back to
				// state 2. The break skips the retarget below.
				if(T_PARM[21]>=0&&PY_PARM[i][0]!=5){
				/*いずれかのプレイヤーがボールに触った場合の処理*/
					PY_PARM[i][0]=2;
					PY_PARM[i][5]=0;
					break;
				}
				// Fielders 0-5 that are not holding the ball head back to their starting spot,
				// with target kind 10.
				if(AlreadyTarget(i,0)){
					if(PY_PARM[i][0]!=5&&i<6){
					PY_PARM[i][9]=inixp[F_PARM[4]][i]<<8;
					PY_PARM[i][10]=inizp[F_PARM[4]][i]<<8;
					PY_PARM[i][5]=10;
					PY_PARM[i][6]=700+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					}
				}
			}else{
				/*グランダー处理*/
				ch=CheckCatchBall(T_PARM[2],T_PARM[3],T_PARM[12],PY_PARM[i][1],PY_PARM[i][2],0,i,0);
				if(ch>0){
				if(ch==1){
				if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
					PY_PARM[i][6]=600+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28])+2;
					T_PARM[21]=i;
					if(M_PARM[4]<3){
						A_PARM[1]=2;
						SetRunnerState(0,9);
						M_JUDGEFLG |= 4;
						if(M_PARM[4]<2){
							RunnerReverse(1);
						}
						LV_PARM[9]=1;
						LV_PARM[4]=9;
						LV_PARM[3]=15;
					}
				}else{
					PY_PARM[i][6]=400+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					T_PARM[21]=i;
					CatchJudge();
				}
					MediaPlay(9,2);
					PY_PARM[i][0]=5;
					SetFieldMove(2,0);
					PY_PARM[i][26]=6;
					if(m_Integer[2]==1){
					PY_PARM[i][26]=COM_LVP[16][COM_LVV][GetComLv()];
					}
					T_PARM[0]=11;
					CheckFareFoul();
					D_PARM[0]=0;D_PARM[8]=0;
				}else if(ch==2){
					PY_PARM[i][6]=500+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					PY_PARM[i][0]=9;
					if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
						PY_PARM[i][0]=10;
					}
					PY_PARM[i][26]=0;
					PY_PARM[i][16]=0;
				}else if(ch==3){
					PY_PARM[i][6]=200+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					PY_PARM[i][0]=9;
					if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
						PY_PARM[i][0]=10;
					}
					PY_PARM[i][26]=0;
					PY_PARM[i][16]=0;
				}else if(ch==9){
					PY_PARM[i][0]=12;
					PY_PARM[i][16]=0;
					if(i<=5){
					M_JUDGEFLG |=0x10;
					}else{	
					if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
						M_JUDGEFLG |=0x400000;
					}else{
						if((M_JUDGEFLG & 0x400)==0){
						M_JUDGEFLG |=0x400000;
						}else{
						M_JUDGEFLG |=0x200000;
						}
					}
					}
				}
				}else{//キャッチボールフラグがない場合の追跡処理
				if(TergetRunAfter(PY_PARM[i][9],PY_PARM[i][10],i)){
				// A ground-ball chaser with target kind 12 keeps searching in G_PARM[0] modes 6
				// and 7, instead of returning to state 2.
				if(PY_PARM[i][5]==12&&(G_PARM[0]==6||G_PARM[0]==7)){
					PY_PARM[i][14]=1;
				}else{
					PY_PARM[i][0]=2;
					PY_PARM[i][5]=0;
					if(RunnerJudge(0,0,2)>=0){
						PY_PARM[i][6]=700;
					}else{
						PY_PARM[i][6]=700+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					}
							}
				}
				if(AlreadyTarget(i,1)){
					PY_PARM[i][0]=2;
					PY_PARM[i][5]=0;
					PY_PARM[i][6]=700+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					}
				}
			}
				break;
				case 4:
				// The catch check here is given an extra 1536 (6<<8), where the other states give
				// 0.
				ch=CheckCatchBall(T_PARM[2],T_PARM[3],T_PARM[12],PY_PARM[i][1],PY_PARM[i][2],1536,i,0);
				if(ch==1){
					T_PARM[21]=i;
				if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
					if(T_PARM[29]>30){
					PY_PARM[i][6]=300+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					}else{
					PY_PARM[i][6]=600+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28])+1;
					}
					if(M_PARM[4]<3){
						A_PARM[1]=2;
						SetRunnerState(0,9);
						M_JUDGEFLG |= 4;
						if(M_PARM[4]<2){
							RunnerReverse(1);
						}
						LV_PARM[9]=1;
						LV_PARM[4]=9;
						LV_PARM[3]=15;
					CatchJudge();
					}
				}else{
					PY_PARM[i][6]=400+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
				}
					D_PARM[0]=0;D_PARM[8]=0;
					PY_PARM[i][0]=5;
					SetFieldMove(2,0);
					PY_PARM[i][26]=6;
					if(m_Integer[2]==1){
					PY_PARM[i][26]=COM_LVP[16][COM_LVV][GetComLv()];
					}
					T_PARM[0]=11;
					CheckFareFoul();
				}else if(ch>=9){
					PY_PARM[i][0]=12;
					PY_PARM[i][16]=0;
					if(i<=5){
						M_JUDGEFLG |=0x10;
					}else{
						if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
							M_JUDGEFLG |=0x400000;
						}else{
							if((M_JUDGEFLG & 0x400)==0){
								M_JUDGEFLG |=0x400000;
							}else{
								M_JUDGEFLG |=0x200000;
							}
						}
					}
					LV_PARM[0]=9;LV_PARM[9]=3;
					if(M_PARM[1]==0){MediaPlay(33,1);}
				}
				break;
				case 5:
					D_PARM[0]=0;D_PARM[8]=0;
					T_PARM[21]=i;
					// Bit 0x80000 is cleared on every frame the ball is held.
					T_PARM[20]&=~0x80000;
					// The holder cannot act until this countdown reaches 0.
					PY_PARM[i][26]-=ANIME_FRAME;
					if(PY_PARM[i][26]<=0){PY_PARM[i][26]=0;

					if(m_System[4]<2&&m_Integer[2]==0){
			touch_no = TouchSystem.chkTouchBank(0,3);
			if(touch_no >= 0){
			// Touch zones 0-3 map to key bits 2, 8, 1 and 4. These are the same bits read below as
			// base choices 1, 2, 3 and 4.
			switch(touch_no){
			case 0:key|=2;break;
			case 1:key|=8;break;
			case 2:key|=1;break;
			case 3:key|=4;break;
			}
			tnavi_no[0]=(short)touch_no;
			}
			// In this mode, with no input, ThrowJudge chooses. Each break here ends the case for
			// this frame.
			if(key==0&&m_System[4]==1){
						if(ThrowJudge(i)==2){
						int[] TGP2;
						TGP2=TergetChange(PY_PARM[i][9],PY_PARM[i][10],i);
						if(TGP2[0]<0){
						if(TergetRunAfter(PY_PARM[i][9],PY_PARM[i][10],i)){
							CatchJudge();
						}
						break;
						}
						TergetRunAfter(TGP2[0],TGP2[1],i);
						break;
						}
						DirectUpd(i);
						break;
			}
		
			if((key & 0x0010)!=0){
						if(ThrowJudge(i)==1){
							PY_PARM[i][0]=6;
							int wth=SVec(PY_PARM[i][1], PY_PARM[i][2],BASEF_POS[PY_PARM[i][8]][0], (BASEF_POS[PY_PARM[i][8]][1]-1536));
							if(i<6){
								PY_PARM[i][6]=800+wth;
								PY_PARM[i][26]=8-PY_PARM[i][22]/2;
							}else{
								PY_PARM[i][6]=100+wth;
								PY_PARM[i][26]=8-PY_PARM[i][22]/2;
							}
							T_PARM[20] |= 0x0020;
						}
						break;
			}

				if(ThrowNg()){
					// The base choice is cleared first, so the throw below fires only if
					// PY_PARM[i][8] is nonzero after the key checks.
					PY_PARM[i][8]=0;
					// Each base accepts either its high key bit or, when m_System[4] is 1, the
					// matching low direction bit.
					if((0x0020000&key)!=0||(m_System[4]==1&&(key & 8)!=0)){	
					if(!BaseNear(2,3,i)){
					 CATCHTGET=THROWTGET;
					}
					}else if((0x0002000 & key)!=0||(m_System[4]==1&&(key & 1)!=0)){
					if(!BaseNear(3,3,i)){
					 CATCHTGET=THROWTGET;
					}
					}else if((0x0008000&key)!=0||(m_System[4]==1&&(key & 4)!=0)){
					if(!BaseNear(4,3,i)){
					 CATCHTGET=THROWTGET;
					}
					}else if((0x0080000&key)!=0||(m_System[4]==1&&(key & 2)!=0)){
					if(!BaseNear(1,3,i)){
					 CATCHTGET=THROWTGET;
					}
					}
					if(PY_PARM[i][8]>0){
							PY_PARM[i][0]=6;
							int wth=SVec(PY_PARM[i][1], PY_PARM[i][2],BASEF_POS[PY_PARM[i][8]][0], (BASEF_POS[PY_PARM[i][8]][1]-1536));
							if(i<6){
								PY_PARM[i][6]=800+wth;
							}else{
								PY_PARM[i][6]=100+wth;
								PY_PARM[i][26]=8-PY_PARM[i][22]/2;
							}
							T_PARM[20] |= 0x0020;
					}
				}
				}else{
					int rcd=ThrowJudge(i);
						if(rcd==1){
							PY_PARM[i][0]=6;
							int wth=SVec(PY_PARM[i][1], PY_PARM[i][2],BASEF_POS[PY_PARM[i][8]][0], (BASEF_POS[PY_PARM[i][8]][1]-1536));
							if(i<6){
								PY_PARM[i][6]=800+wth;
							}else{
								PY_PARM[i][6]=100+wth;
								PY_PARM[i][26]=8-PY_PARM[i][22]/2;
							}
							T_PARM[20] |= 0x0020;
							break;
						}
						if(rcd==2){
						int[] TGP;
						TGP=TergetChange(PY_PARM[i][9],PY_PARM[i][10],i);
						if(TGP[0]<0){
						if(TergetRunAfter(PY_PARM[i][9],PY_PARM[i][10],i)){
							CatchJudge();
						}
						break;
						}
						TergetRunAfter(TGP[0],TGP[1],i);
						break;
						}
						DirectUpd(i);
				}
				}
				break;
				
				case 6:
				// Codes below 800 come from fielders 6-8 (base 100). Their wind-up ends by jumping
				// to the 700 range once the ones digit passes 1.
				if(PY_PARM[i][6]<800){
				PY_PARM[i][26]--;
				if(PY_PARM[i][26]<=0){
					if(isLoopEnd(MloopAnim,2,ANIME_FRAME,true)){PY_PARM[i][6]++;}
					if(PY_PARM[i][6]%10>1){
					PY_PARM[i][6]=(PY_PARM[i][6]/10)*10+700;
					}
					}
				}else if(PY_PARM[i][6]%10<3){
				PY_PARM[i][26]--;
					if(PY_PARM[i][26]<=0){if(isLoopEnd(MloopAnim,2,ANIME_FRAME,true)){PY_PARM[i][6]++;}}
				}else{
				if((T_PARM[20] & 0x0020)!=0&&i<6&&PY_PARM[i][8]!=2&&(M_JUDGEFLG & 0x00100000)==0){
				LV_PARM[10] |=0x0200;
				M_JUDGEFLG |= 0x20000;
				}
				PY_PARM[i][26]=0;
				PY_PARM[i][6]++;
				System.out.println("肩="+PY_PARM[i][21]);
				int[] BTC=MissThrowCheck(i,PY_PARM[i][1],PY_PARM[i][2],BASEF_POS[PY_PARM[i][8]][0],BASEF_POS[PY_PARM[i][8]][1]);
				// The ball starts 2048 above the fielder's z and aims 1536 short of the base's z.
				// MissThrowCheck supplies the aim offsets and a divisor.
				int i1=PY_PARM[i][1],i2=PY_PARM[i][2]-2048,i3=BASEF_POS[PY_PARM[i][8]][0],i4=BTC[0]+i3,i5=BASEF_POS[PY_PARM[i][8]][1]-1536;
				// Speed is derived from PY_PARM[i][21] using integer division in this order. For
				// example, 10 with divisor 2 gives (280+1017)/2 = 648, and 648*125/100 = 810.
				int th=MathVector2(i1,i2,i4,BTC[1]+i5,(PY_PARM[i][21]*28+1017)/BTC[2]*125/100);
				if(P_PARM[0]!=6&&RunnerJudge(0,0,2)<0){
				LV_PARM[0]=24;
				LV_PARM[8]=0;
				if(PY_PARM[i][8]==2){LV_PARM[8]=1;}
				// T_PARM[21] is read here before it is reset to -1 below, so the order of these
				// lines matters.
				if(T_PARM[21]<6&&PY_PARM[i][8]==3){LV_PARM[8]=2;}
				if(PY_PARM[i][8]==4){LV_PARM[8]=3;}
				if(PY_PARM[i][8]==1){LV_PARM[8]=4;}
				}
				if(th>=80){th=80;}
				T_PARM[21]=-1;
				T_PARM[13]=E_PARM[0];
				T_PARM[15]=-E_PARM[1];
				// th is capped at 80 just above, so this gives at most 80*8+16 = 656.
				T_PARM[14]=th*8+16;
				if(T_PARM[14]>800){T_PARM[14]=800;}
				T_PARM[2]=PY_PARM[i][1];
				T_PARM[12]=PY_PARM[i][2]-1536;
				T_PARM[3]=2048;
				T_PARM[23]=0;
				// A fielder 0-5 with the counter still at 10 or more, and no 0x400 flag, turns the
				// throw into an error (state 12). The LV_PARM[4] value 213 or 214 is picked with
				// even odds.
				if(PY_PARM[i][28]>=10){
					if(i<=5&&(M_JUDGEFLG & 0x400)==0){
					PY_PARM[i][0]=12;
					M_JUDGEFLG |= 0x10;
					ERR_PRE[i]=1;
					LV_PARM[3]=20;
					LV_PARM[0]=0;
					LV_PARM[4]=213;
					if(Math.abs(RDM.nextInt()%2)==0){
					LV_PARM[4]=214;
					}
					}else{
					PY_PARM[i][0]=8;
					T_PARM[30]=2;
					}
				}else{
					PY_PARM[i][0]=8;
					T_PARM[30]=2;
				}
					T_PARM[0]=9;
					T_PARM[20] |= 0x0020;
					T_PARM[20] |= 0x0010;
					T_PARM[20] |= 0x00800000;
					D_PARM[0]=1;
					PY_PARM[i][16]=0;
				}
				break;
				
				case 7:
				if(T_PARM[21]!=i){
					PY_PARM[i][6]=700+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
				}
				PY_PARM[i][16]++;
				if(PY_PARM[i][16]>10){
				PY_PARM[i][0]=2;
				}
				break;
				case 8:
				// Counts in ANIME_FRAME steps. After more than 10 it moves to state 7, which then
				// counts plain frames to state 2.
				PY_PARM[i][16]+=ANIME_FRAME;
				if(PY_PARM[i][16]>10){
					PY_PARM[i][0]=7;
					PY_PARM[i][16]=0;
				}
				break;
				case 9:
				case 10:
				if(PY_PARM[i][16]==0){
							if(!MakeAnime(i)){
							// The hold time shrinks as PY_PARM[i][22] grows. For example, 6 gives
							// (16-6)*4 = 40.
							PY_PARM[i][16]=(16-PY_PARM[i][22])*4;
							if(PY_PARM[i][6]/100>=5){DirectUpd(i);}
							}
						}else{
								boolean chkAnim=false;
								if(PY_PARM[i][16]>4){chkAnim=true;}
								PY_PARM[i][16]-=ANIME_FRAME;
								if(PY_PARM[i][16]<=0){
									PY_PARM[i][16]=0;
									// When time runs out, the fielder recorded as holder after a
									// catch (T_PARM[0] 11) goes to state 5. Anyone else is marked
									// as an error.
									if(T_PARM[0]==11&&T_PARM[21]==i){
										DirectUpd(i);
										PY_PARM[i][0]=5;
									}else{
										PY_PARM[i][0]=12;
										if(i<=5){
											M_JUDGEFLG |= 0x10;
										}else{	
						if((T_PARM[20] & 1)==0&&(T_PARM[20] & 2)==0&&(T_PARM[20] & 0x20)==0){
							M_JUDGEFLG |=0x400000;
						}else{
							if((M_JUDGEFLG & 0x400)==0){
								M_JUDGEFLG |=0x400000;
							}else{
								M_JUDGEFLG |=0x200000;
							}
						}
									}
									}
									SetFieldMove(2,0);
									PY_PARM[i][26]=6;
								if(m_Integer[2]==1){
								PY_PARM[i][26]=COM_LVP[16][COM_LVV][GetComLv()];
								}
								}else if(chkAnim&&PY_PARM[i][16]<=4){
									if(PY_PARM[i][6]>490&&PY_PARM[i][6]<510){
										PY_PARM[i][6]--;
										if(PY_PARM[i][6]<500){PY_PARM[i][6]=500;}
										PY_PARM[i][2]-=2304;
									}else if(PY_PARM[i][6]<300){
										PY_PARM[i][6]--;
										if(PY_PARM[i][6]<200){PY_PARM[i][6]=200;}
										PY_PARM[i][2]-=2304;
									}
								}
							}							
							
				break;
			case 12:
				int anm=PY_PARM[i][6]/100;
				if(anm==2||anm==5){
				PY_PARM[i][16]++;
				if(PY_PARM[i][16]>5){
				PY_PARM[i][6]=700+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
				PY_PARM[i][16]=0;
				}else{
				int wanm=PY_PARM[i][6]/10;
				PY_PARM[i][6]=wanm*10+1;
				}
				PY_PARM[i][6]=700+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
					}else{
				PY_PARM[i][6]=700+SVec(PY_PARM[i][1], PY_PARM[i][2],T_PARM[27],T_PARM[28]);
				PY_PARM[i][16]++;
				// After more than 20 frames the fielder returns to state 2, and ERR_PRE is set for
				// this position.
				if(PY_PARM[i][16]>20){
					PY_PARM[i][0]=2;
					PY_PARM[i][16]=0;
					ERR_PRE[i]=1;
				}
				}
				break;
				// Same timing as states 9/10, but it always ends in state 7, with no error flags.
				case 14:
					if(PY_PARM[i][16]==0){
							if(!MakeAnime(i)){
							PY_PARM[i][16]=(16-PY_PARM[i][22])*4;
							if(PY_PARM[i][6]/100>=5){DirectUpd(i);}
							}
					}else{
								boolean chkAnim=false;
								if(PY_PARM[i][16]>4){chkAnim=true;}
								PY_PARM[i][16]-=ANIME_FRAME;
								if(PY_PARM[i][16]<=0){
									PY_PARM[i][16]=0;
									SetFieldMove(2,0);
									PY_PARM[i][0]=7;
									PY_PARM[i][26]=6;
								if(m_Integer[2]==1){
								PY_PARM[i][26]=COM_LVP[16][COM_LVV][GetComLv()];
									}
								}else if(chkAnim&&PY_PARM[i][16]<=4){
									if(PY_PARM[i][6]>490&&PY_PARM[i][6]<510){
										PY_PARM[i][6]--;
										if(PY_PARM[i][6]<500){PY_PARM[i][6]=500;}
										PY_PARM[i][2]-=2304;
									}else if(PY_PARM[i][6]<300){
										PY_PARM[i][6]--;
										if(PY_PARM[i][6]<200){PY_PARM[i][6]=200;}
										PY_PARM[i][2]-=2304;
									}
								}
							}
				break;
				default:
				break;
			}//End Switch
			// This countdown is decremented once per frame and floored at 0.
			PY_PARM[i][28]-=1;
			if(PY_PARM[i][28]<0){PY_PARM[i][28]=0;}
			// While PY_PARM[i][31] is nonzero, it advances on each loop end and wraps back to 0
			// after 5.
			if(PY_PARM[i][31]>0){if(isLoopEnd(MloopAnim,4,ANIME_FRAME,true)){PY_PARM[i][31]++;}if(PY_PARM[i][31]>5){PY_PARM[i][31]=0;}}
		}
		}
}
}
