package com.landezo;
import java.util.Random;

public class GameCanvas {
	static Random RDM = new Random();
	static int[] m_Integer = new int[23]; //独自変数（リプレイ、データロード、タレント、報酬、スケジュールフラグ）
	static byte[] m_System = new byte[78308]; // マップデータをロードするためのもの
	static int[] G_PARM;  // ゲーム情報
	static int[] M_PARM;  // チーム情報
	static int[] P_PARM;  // ゲーム状況全般の情報
	static int[] B_PARM;  // ボール情報
	static int[] T_PARM;  // ターゲット（カメラ）情報
	static int[][] PY_PARM; // プレイヤー情報
	
	static int[] E_PARM;                //エレメント
	int ANIME_FRAME;	//アニメーションフレーム数
	int CATCHTGET=0; //キャッチターゲット
	
	int MloopAnim = 0;// アニメーション用ループカウンター
	
	//エリアチェック
	boolean PosAreaCheck(int no,int xz) {
		// Each row is {minX, maxX, minZ, maxZ} with inclusive bounds, for area numbers 0 to 8.
		int PosArea[][] = {{-12800,12800,-26880,-6400},
				{-131072,131072,-10240,25600},
				{5120,131072,-65792,25600},
				{0,46080,-81920,-6400},
				{-131072,-5120,-65792,25600},
				{-46080,0,-81920,-6400},
				{-130560,-25600,-196608,-65536},
				{-76800,76800,-204800,-64000},
				{25600,130560,-196608,-65536}};
		int fx,fz;
		fx=fz=0;
		if(xz==0) {
			if(T_PARM[16]>=PosArea[no][0]&&T_PARM[16]<=PosArea[no][1]
			  &&T_PARM[17]>=PosArea[no][2]&&T_PARM[17]<=PosArea[no][3]) return true;
			else {
				// With this B_PARM flag set, area 0 and the side picked by the sign of T_PARM[13]
				// pass whatever the position.
				if((B_PARM[4]&0x0004)!=0) {
					if(no == 0) return true;
					if(T_PARM[13]>=0&&no == 2) return true;
					if(T_PARM[13]<0&&no == 4) return true;
				}
			}
			
		}else if(xz==1) {
			if(T_PARM[2]>=PosArea[no][0]&&T_PARM[2]<=PosArea[no][1]
			  &&T_PARM[12]>=PosArea[no][2]&&T_PARM[12]<=PosArea[no][3]) return true;
			else {
				if((B_PARM[4]&0x0004)!=0) {
					if(no == 0) return true;
					if(T_PARM[13]>=0&&no == 2) return true;
					if(T_PARM[13]<0&&no == 4) return true;
				}
			}
		}else {
			fx = T_PARM[16];
			fz = T_PARM[17];
			// Projects the target 20 steps ahead, so T_PARM[13]=100 moves fx by 2000.
			for(int i=0;i<20;i++) {
				fz-=T_PARM[15];
				fx+=T_PARM[13];
			}
			if(fx>=PosArea[no][0]&&fx<=PosArea[no][1]
			  &&fz>=PosArea[no][2]&&fz<=PosArea[no][3]) return true;
			else {
				if((B_PARM[4]&0x0004)!=0) {
					if(T_PARM[13]>=0&&no == 2) return true;
					if(T_PARM[13]<0&&no == 4) return true;
				}
			}
		}
		return false;
	}
	
	//キャッチ処理
	int CheckCatchBall(int bx,int by,int bz,int yx,int yz,int bs,int no,int per) {
		//bx=ball & ypos-x  ,by=balself , bz=ball & ypos-y , yx=yourwide-x , yz=yourwde-y , bs=balsiz 
		if(P_PARM[0]!=6) {
			if((T_PARM[20]&0x0010)==0&&no==1) return 0;
			if(m_Integer[2] == 0) {//日付（戦闘）モード
				if(CATCHTGET>=0&&CATCHTGET!=no) return 0;
				if(T_PARM[30]>0) return 0;
			}else {
				if(CATCHTGET>=0&&CATCHTGET!=no) return 0;
			}
			if(m_Integer[2] == 1) {
				if(CATCHTGET>=0&&CATCHTGET!=no) return 0;
			}
			if(PY_PARM[no][0] == 12) return 0;  //飛んでいるとき
		}
		int cx=0,cz=0;
		if(PY_PARM[no][5]==10) return 0;   //認識サークルを持っていないとき
		if(PY_PARM[no][5]==12) return 0;   //認識サークルを持っていないとき
		if(T_PARM[21]>=0) return 0;   //ピッチャーはキャッチしない
		
		// The box reaches 8704 toward -z but only 1536 toward +z, and each side is widened by the
		// ball size bs.
		if(yx-2304-bs <=bx&&yx+2304+bs >=bx&&yz+1536+bs >=bz&&yz-8704-bs <=bz) //判定範囲内
		{
			if(by<=(0x1800-(yz-bz))) //自分の身長以下のとき 
			{
				CATCHTGET=-1;
				if(ERRCheck(no,1)) return 9;    //記録したら誤審の参考に
				return 1;
			}else {
				if(!((T_PARM[20]&0x0023)!=0||no<=1)) {
					if(per>=100) { //操作キャッチ
						if(CheckNearPlayer(T_PARM[2],T_PARM[12],-1)==no) {
							if(by>(0x2400-(yz-bz))) return 4;
							// Math.abs of nextInt()%100 is 0..99, so a per of 100 or more always
							// succeeds here.
							if(Math.abs(RDM.nextInt()%100) <per){
								CATCHTGET=-1;
							return 2;}
						}
					}else {                 //成功判定
						// Against %200 the chance is per/200, half that of the controlled catch.
						if(by<=(0x2400-(yz-bz))&&Math.abs(RDM.nextInt()%200) <per) {
							CATCHTGET=-1;
							return 2;
						}
					}
				}
			}
		}
		// If any of four diagonal probes 0x1000 away touches a wall, the diving catch below is
		// ruled out.
		cx=yx+0x1000; cz=yz+0x1000;
		if(CheckWall(cx,cz)>=0) return 0;
		cx=yx+0x1000; cz=yz-0x1000;
		if(CheckWall(cx,cz)>=0) return 0;
		cx=yx-0x1000; cz=yz+0x1000;
		if(CheckWall(cx,cz)>=0) return 0;
		cx=yx-0x1000; cz=yz-0x1000;
		if(CheckWall(cx,cz)>=0) return 0;
	
	if(!((T_PARM[20]&0x0022)!=0)) {
		if(per>=100) {
			if(CheckNearPlayer(T_PARM[2],T_PARM[12],-1)==no) {
				if(yx-0x1800-bs <=bx&&yx+0x1800+bs >=bx&&yz+0x1000+bs >=bz&&yz-0x2200-bs <=bz
				   &&by<=(0x1400-(yz-bz))) {
					CATCHTGET=-1;
					return 3;                  //自分の身長以下のとき遊撃手キャッチ                    
				}
				return 5;
			}
		}else {
			if(Math.abs(T_PARM[15])>0x300) {
			if(yx-0x1300-bs <=bx&&yx+0x1300+bs >=bx&&yz+0x600+bs >=bz&&yz-0x2200-bs <=bz){  //判定範囲内のとき
				if(by<=(0x1400-(yz-bz))){//自分の身長以下のとき遊撃手キャッチ 
					if(Math.abs(RDM.nextInt()%200)<per) {
						CATCHTGET=-1;
						return 3;
					}
				}
			}
			}
		}
	}
		return 0;
	}
	
	//一番近いプレイヤーは何番目ですか？
	int CheckNearPlayer(int bx,int bz,int non) {
		int wp,id,pp;
		// If no fielder is nearer than 0xffff, player 0 is returned. Ties keep the lower index.
		pp=0xffff;
		id=0;
		for(int i=0;i<9;i++) {
			if(i==non) continue;
			if(i==1) if(!PosAreaCheck(i, 1)) continue;
			wp=RecDistance(bx,bz,PY_PARM[i][1],PY_PARM[i][2]);
			if(pp>wp) {
				pp=wp;id=i;
			}
		}
		return id;
	}
	
	//カメラオートモードは？
	boolean CheckRunAuto(int pp) {
		if(m_Integer[2]==0) return false;    //日付（戦闘）モード
		if((T_PARM[20]&0x8000)!=0) return false;
		if(m_System[5]==2) return false;                                  //バッテリー操作？
		if(m_System[5]==0) return true;                            //プレイヤー操作？
		return true;                                                     //他プレイヤー
	}
	
	//ターゲットとの距離が100以内か
	boolean LongRun(int id) {
		return (RecDistance(T_PARM[2],T_PARM[12],PY_PARM[id][1],PY_PARM[id][2])<=100);
	}
	
	//ターゲットは到達しましたか？
	boolean TergetCheck(int tx,int tz,int pp) {
		// Coordinates are compared in 256-unit cells, so 0x1280 and 0x12FF both count as arrived.
		if(tx>>8==PY_PARM[pp][1]>>8&&tz>>8==PY_PARM[pp][2]>>8) return true;
		return false;
	}
	
	//ターゲットに追い付く
	boolean TergetRunAfter(int tx,int tz,int pp) {
		int ido,idom,ido2;
		int app,ap;
		int xpb,zpb;
		if((T_PARM[20]&0x8000)!=0&&G_PARM[0]!=7) return false;   //視点演出中？
		ap=0;
		ido=595;   //595基準のスピードにし、他が変更の時は加速具合を変える。注意
		if(GetPosAb(pp)>1){ido = ido-((GetPosAb(pp)-1)*32);}
		idom=PY_PARM[pp][20]-((8)-(PY_PARM[pp][22]/2)); 
		// A positive idom replaces the GetPosAb reduction rather than adding to it.
		// PY_PARM[pp][20]=10 with [22]=4 gives idom 4 and ido 627 before scaling.
		if(idom>0) ido=595+(idom*8);
		// Z speed is 75% of X speed. With the base 595 this gives 416 per frame on X and 312 on Z.
		ido=ido*70/100;  ido2=(ido*75/100);
		for(int i=0;i<ANIME_FRAME;i++){	
			if(m_Integer[2]==1){
				PY_PARM[pp][26]--;
				if(PY_PARM[pp][26]>0) continue;PY_PARM[pp][26]=0;
			}
			xpb=PY_PARM[pp][1];zpb=PY_PARM[pp][2];  
			if(tx>>8>PY_PARM[pp][1]>>8) {
				PY_PARM[pp][1]+=ido;
				// Snaps to the target when a step would jump past its cell.
				if(tx>>8<PY_PARM[pp][1]>>8) PY_PARM[pp][1]=tx;
				ap|=0x20;
			}else if(tx>>8<PY_PARM[pp][1]>>8) {
				PY_PARM[pp][1]-=ido;
				if(tx>>8>PY_PARM[pp][1]>>8) PY_PARM[pp][1]=tx;
				ap|=0x10;
			}
			if(tz>>8>PY_PARM[pp][2]>>8) {
				PY_PARM[pp][2]+=ido2;
				if(tz>>8<PY_PARM[pp][2]>>8) PY_PARM[pp][2]=tz;
				ap|=0x0002;
			}else if(tz>>8<PY_PARM[pp][2]>>8) {
				PY_PARM[pp][2]-=ido2;
				if(tz>>8>PY_PARM[pp][2]>>8) PY_PARM[pp][2]=tz;
				ap|=0x0001;
			}
			int zzp = PY_PARM[pp][2]; 
			zzp-=0x0800;         
			int fence = CheckWall(PY_PARM[pp][1],zzp);	//フェンスに当たったら
			if(fence>=0) {
				PY_PARM[pp][1]=xpb;PY_PARM[pp][2]=zpb;if(fence<202) {PY_PARM[pp][2]+=ido2;ap|=0x0002;}
			}
			if(!FieldAtari(pp)) {
				PY_PARM[pp][1]=xpb;PY_PARM[pp][2]=zpb;
			}
			if(  (( (tx>>8)==PY_PARM[pp][1] >> 8)&& ((tz>>8)==PY_PARM[pp][2] >> 8) )){
				PY_PARM[pp][1]=tx;PY_PARM[pp][2]=tz;
				return true;
			}
			// ap keeps the bits set in earlier frames of this call, and any mix not listed below
			// maps to heading 0.
			app=0;
			if(ap==0x0002) app=0;
			if(ap==0x0012) app=10;
			if(ap==0x0010) app=20;
			if(ap==0x0011) app=30;
			if(ap==0x0001) app=40;
			if(ap==0x0021) app=50;
			if(ap==0x0020) app=60;
			if(ap==0x0022) app=70;	
			if(isLoopEnd(MloopAnim,2, ANIME_FRAME,true)) {
				PY_PARM[pp][7]++;
				if(PY_PARM[pp][7]>4) PY_PARM[pp][7]=0;
			}
			if(ido>0) {
				app=TurnPlayer(pp,app);
				PY_PARM[pp][6]=PY_PARM[pp][7]+app;
			}
			//走り方のチェック 
			if(PY_PARM[pp][7]==1) PY_PARM[pp][31]=1;	//左足回収
		
		}
		return false;
	}
	
	//ターゲット変更
	int[] TergetChange(int tx,int tz,int no) {
		int len,len2;
		int[] ret=new int[] {-1,-1};
		if(M_PARM[4]!=2) {
			len=RecDistance(PY_PARM[no][1],PY_PARM[no][2],tx,tz);
			for(int i=9;i<=12;i++) {
				// Only runners judged 9 that are within 50 units and nearer than the current
				// target replace it. {-1,-1} means the target is kept.
				if(RunnerJudge(0,i,1)==9) {
					len2=RecDistance(PY_PARM[no][1],PY_PARM[no][2],PY_PARM[i][1],PY_PARM[i][2]);
					if(len2<=50&&len>len2) {
						ret[0]=PY_PARM[i][1];
						ret[1]=PY_PARM[i][2];
						len=len2;
					}
				}
			}
		}
		return ret;
	}
	
	//プレイヤーの向き処理
	int TurnPlayer(int pp,int app) {
		int bapp;
		//ターンするか
		bapp=PY_PARM[pp][6]%100;
		// Drops the 0..4 run frame that TergetRunAfter adds, leaving only the heading, so 63
		// becomes 60.
		bapp=(bapp/10)*10;
		// Turns only one 10-step per call toward the wanted heading, with 70 and 0 treated as
		// neighbours.
		if(bapp!=app){
			//ターン中、ターン可能か
			if(bapp==0) {
				if(app<=40) app=10;else app=70;
			}else if(bapp==10) {
				if((app>0&&app<=0x32)) app=20; else app=0;
			}else if(bapp==20) {
				if((app>0x0a&&app<=0x3c)) app=30; else app=10;
			}else if(bapp==30) {
				if((app>0x14&&app<=0x46)) app=40; else app=20;
			}else if(bapp==40) {
				if((app>0x1e&&app<=0x46)) app=50; else app=30;
			}else if(bapp==50) {
				if((app>0x0a&&app<0x32)) app=40; else app=60;
			}else if(bapp==60) {
				if((app>0x14&&app<0x3c)) app=50; else app=70;
			}else if(bapp==70) {
				if((app>0x1e&&app<0x46)) app=60; else app=00;
			}
		}
		return app;
	}
	
	//ターゲットに追い付くまでシミュレート
	boolean TergetRunSim(int tx,int tz,int pp,int bf) {
		int idom,ido,ido2;
		int xp=PY_PARM[pp][1];
		int zp=PY_PARM[pp][2];
		int wcnt=0;
		if(m_Integer[2]==1) wcnt=PY_PARM[pp][26];
		for(int i=0;i<=T_PARM[18]+bf;i++){
			// Repeats the movement of TergetRunAfter on copies, without wall or field checks. With
			// wcnt 3 the first two steps do not move.
			if(--wcnt<=0) {
			ido=595;   //595基準のスピードにし、他が変更の時は加速具合を変える。注意
			if(GetPosAb(pp)>1){ido = ido-((GetPosAb(pp)-1)*32);}
			idom=PY_PARM[pp][20]-((8)-(PY_PARM[pp][22]/2)); 
			if(idom>0) ido=595+(idom*8);
			ido=ido*70/100;  ido2=(ido*75/100);
			if(tx>>8>xp>>8) {xp+=ido;if(tx>>8<xp>>8) xp=tx;}
			else if(tx>>8<xp>>8) {xp-=ido;if(tx>>8>xp>>8) xp=tx;}
			if(tz>>8>zp>>8) {zp+=ido2;if(tz>>8<zp>>8) zp=tz;}
			else if(tz>>8<zp>>8) {zp-=ido2;if(tz>>8>zp>>8) zp=tz;}
			if(tx>>8==xp>>8&&tz>>8==zp>>8) return true;
			}
		}
		return false;
	}
	
	
	//ベンチに戻る処理
	void TergetBench(int from,int to) {
		boolean change=false;
		if(from==0&&to==12) change=true;
		for(int i=from;i<=to;i++) {
			// When the whole range 0..12 is sent back, each player stays in place with a 1-in-3
			// chance.
			if(change) {if(Math.abs(RDM.nextInt()%3)<1) continue;}
			if(i<=8) {
				// 0xffff2e00 is -0xd200 as an int, so the two teams head to mirrored X positions.
				if(M_PARM[1]==0) PY_PARM[i][9]=0xd200;else PY_PARM[i][9]=0xffff2e00;
				PY_PARM[i][10]=0;
				PY_PARM[i][5]=0x000c;
				PY_PARM[i][14]=00;
				PY_PARM[i][0]=3;
			}else {
				if(PY_PARM[i][5]==0||PY_PARM[i][0]==11) continue;
				if(M_PARM[1]==0) PY_PARM[i][9]=0xffff2400;else PY_PARM[i][9]=0xdc00;
				PY_PARM[i][10]=0;
				MathVector(PY_PARM[i][1],PY_PARM[i][2],PY_PARM[i][9],PY_PARM[i][10],595);
				PY_PARM[i][11]=E_PARM[0];
				PY_PARM[i][12]=0-E_PARM[1];
				PY_PARM[i][0]=11;
				PY_PARM[i][26]=10;
			}
		}
	}
}
