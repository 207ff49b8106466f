package com.landezo;
import java.util.Random;

public class GameCanvas
{
	static Random RDM = new Random(); 
	static int[] M_PARM;	//メインができること
	static int[] B_PARM;	//ベースができること
	static int[] T_PARM;	//タッチ状況
	static int[] F_PARM;	//FieldState
	static int[][] PY_PARM;	//選手データ
	static final int[][] BASEF_POS;	//フェア位置
	static final int[][] BASER_POS;
	static final int[][] inixp;
	static final int[][] inizp;
	static final int[] CHK_HOSE_BASE;
	static int[] THROWTGG;
	static int[] SM_PARM;
	static final int[] runner_chk;
	int CATCHTGET;
	int M_JUDGEFLG;
	int THROWTGET;
	int GetTow_Flg;

	/**
	 * Returns a yes/no answer that depends on TP. Positions are fixed point with 8 fraction bits,
	 * so ">>8" compares whole units. For example, a base x of 40<<8 (10240) with the 27-unit
	 * window accepts fielder x from 13 to 67.
	 */
	boolean BaseNear(int BID,int TP,int TPID)//strategy param
	{
		int d,i,id;
		int min = 100;
		switch(TP)
		{	
		// Picks a fielder other than the ball holder (T_PARM[21]) within 27 units of base BID and
		// stores it in THROWTGET. It returns false if the holder is already closer to the base
		// than that fielder.
		case 0:	//drop ball
			id = -1;
			for(i=0;i<=8;i++)
			{
				if(T_PARM[21] != i && PY_PARM[i][1]>>8 >= (BASEF_POS[BID][0]>>8)-27 && PY_PARM[i][1]>>8 <= (BASEF_POS[BID][0]>>8)+27 && 
						PY_PARM[i][2]>>8 >= (BASEF_POS[BID][1]>>8)-27 && PY_PARM[i][2]>>8 <= (BASEF_POS[BID][1]>>8)+27)
				{
					d = Math.abs((PY_PARM[i][1]>>8)-(BASEF_POS[BID][0]>>8));
					if(d < min)
						id = i;
				}
			}
			if(id < 0)return false;
			if(T_PARM[21] >= 0)
			{
				i = T_PARM[21];
				if(PY_PARM[i][1]>>8 >= (BASEF_POS[BID][0]>>8)-27 && PY_PARM[i][1]>>8 <= (BASEF_POS[BID][0]>>8)+27 && 
						PY_PARM[i][2]>>8 >= (BASEF_POS[BID][1]>>8)-27 && PY_PARM[i][2]>>8 <= (BASEF_POS[BID][1]>>8)+27)
				{
					d = RecDistance(BASEF_POS[BID][0],BASEF_POS[BID][1],PY_PARM[i][1],PY_PARM[i][2]);
					min = RecDistance(BASEF_POS[BID][0],BASEF_POS[BID][1],PY_PARM[id][1],PY_PARM[id][2]);
					if(d < min)return false;
				}
			}
			THROWTGET = id;
			return true;
		case 1:		//result check
			for(i=0;i<=8;i++)
				if(i != TPID && PY_PARM[i][1]>>8 >= (BASEF_POS[BID][0]>>8)-4 && PY_PARM[i][1]>>8 <= (BASEF_POS[BID][0]>>8)+4 && 
						PY_PARM[i][2]>>8 >= (BASEF_POS[BID][1]>>8)-4 && PY_PARM[i][2]>>8 <= (BASEF_POS[BID][1]>>8)+4)
					return true;
			break;
		// True when nobody holds the ball (T_PARM[21] < 0) or the holder is more than 8 units from
		// the base on either axis.
		case 2:		//dead ball
			if(T_PARM[21] >= 0)
				if(PY_PARM[T_PARM[21]][1]>>8 < (BASEF_POS[BID][0]>>8)-8
				|| PY_PARM[T_PARM[21]][1]>>8 > (BASEF_POS[BID][0]>>8)+8
				|| PY_PARM[T_PARM[21]][2]>>8 < (BASEF_POS[BID][1]>>8)-8
				|| PY_PARM[T_PARM[21]][2]>>8 > (BASEF_POS[BID][1]>>8)+8)
					return true;
				else
					return false;
			else
				return true;
		// If TPID itself is on the base it returns true. If a fielder 0..5 stands there instead,
		// that fielder goes to THROWTGET, BID goes to PY_PARM[TPID][8], and the result is false.
		case 3:		//result check(fly:base)
			//まずフライやライナーを捕ったものがいるかチェック
			if(PY_PARM[TPID][1]>>8 >= (BASEF_POS[BID][0]>>8)-4 && PY_PARM[TPID][1]>>8 <= (BASEF_POS[BID][0]>>8)+4 && 
					PY_PARM[TPID][2]>>8 >= (BASEF_POS[BID][1]>>8)-4 && PY_PARM[TPID][2]>>8 <= (BASEF_POS[BID][1]>>8)+4)
					return true;
			//疑似的にダイレクトアウト?
			for(i=0;i<=5;i++)
				if(PY_PARM[i][1]>>8 >= (BASEF_POS[BID][0]>>8)-4 && PY_PARM[i][1]>>8 <= (BASEF_POS[BID][0]>>8)+4 && 
						PY_PARM[i][2]>>8 >= (BASEF_POS[BID][1]>>8)-4 && PY_PARM[i][2]>>8 <= (BASEF_POS[BID][1]>>8)+4)
				{
					THROWTGET = i;
					PY_PARM[TPID][8] = BID;
					return false;
				}
			break;
		case 4:		//result check(hose)
			for(i=0;i<=8;i++)
				if(i != TPID && PY_PARM[i][1]>>8 >= (PY_PARM[TPID][9]>>8)-4 && PY_PARM[i][1]>>8 <= (PY_PARM[TPID][9]>>8)+4 && 
						PY_PARM[i][2]>>8 >= (PY_PARM[TPID][10]>>8)-4 && PY_PARM[i][2]>>8 <= (PY_PARM[TPID][10]>>8)+4)
					return true;
			break;
		// Same test as case 2, but TPID is the half-width of the box instead of 8.
		case 5:		//自由
			if(T_PARM[21] >= 0)
			if(PY_PARM[T_PARM[21]][1]>>8 < (BASEF_POS[BID][0]>>8)-TPID
			|| PY_PARM[T_PARM[21]][1]>>8 > (BASEF_POS[BID][0]>>8)+TPID
			|| PY_PARM[T_PARM[21]][2]>>8 < (BASEF_POS[BID][1]>>8)-TPID
			|| PY_PARM[T_PARM[21]][2]>>8 > (BASEF_POS[BID][1]>>8)+TPID)
				return true;
			else
				return false;
			else
				return true;
		// Returns false only when the ball holder lies in a strip beside base 4 or base 1 on the
		// runner's side. Every other case counts as a hit.
		case 6:		//通常はホームでヒット
			{
				if(T_PARM[21] < 0)return true;	//ボールを持ってない
				if(T_PARM[21] > 5)return true;	//FieldZoom
				if(BID == 2)return true;		//2ben hit
				if(BID == 3)return true;		//3ben hit
				if(PY_PARM[TPID][25] == 1)return true;	//as Fielder
				int x = PY_PARM[TPID][1]>>8;	//実際
				int z = PY_PARM[TPID][2]>>8;
				int tx = PY_PARM[T_PARM[21]][1]>>8;	//ボール
				int tz = PY_PARM[T_PARM[21]][2]>>8;
				if(BID == 4 && x > tx && BASEF_POS[BID][0]>>8 <= tx && (BASEF_POS[BID][1]>>8)+24 > tz && BASEF_POS[3][1]>>8 < tz)return false;
				if(BID == 1 && x < tx && BASEF_POS[BID][0]>>8 >= tx && BASEF_POS[BID][1]>>8 >= tz && (BASEF_POS[4][1]>>8)+24 < tz)return false;
				return true;
			}
		}
		return false;
	}
	/**
	 * Projects the ball 10 frames ahead, then returns the closest fielder, skipping "non". Fielder
	 * 1 is counted only when PosAreaCheck passes. The result is 0 if no distance beats 0xffff.
	 */
	int NearPlayer(int x, int z, int non)
	{
		int i;
		int vx = T_PARM[13];
		int vz = T_PARM[15];
		for(i=0;i<10;i++)
		{
			z -= vz;
			x += vx;
		}
		int min = 0xffff;
		int id = 0;
		for(i=0;i<=8;i++)
		{
			if(i == non)continue;
			if(i == 1)
				if(PosAreaCheck(i,1) == false)
					continue;
			int len = RecDistance(x,z,PY_PARM[i][1],PY_PARM[i][2]);
			if(min > len)
			{
				min = len;
				id = i;
			}
		}
		return id;
	}
	/**
	 * Moves the ball forward frame by frame until it would pass fielder id's current distance from
	 * the start point, then makes that spot the fielder's run target.
	 */
	void TergetRunSearch(int id)
	{
		int x = T_PARM[16];
		int z = T_PARM[17];
		int vx = T_PARM[13];
		int vz = T_PARM[15];
		int aa = RecDistance(x,z,PY_PARM[id][1],PY_PARM[id][2]);
		int i,bb;
		// Curve is applied T_PARM[18] times, only while |vx| > 500. For example, vx 1500 gains 10
		// per pass while vz loses 1/150 of itself.
		for(i=0;i<T_PARM[18];i++)
		{
			if(Math.abs(vx) > 500)
			{
				vx += vx/150;
				vz -= vz/150;
			}
		}
		for(i=0;i<100;i++)
		{
			z -= vz;
			x += vx;
			// The wall depth depends on SM_PARM[5]. On contact one z step is undone so the target
			// stays in front of the wall.
			if(SM_PARM[5] == 0 && z < -380*256 || SM_PARM[5] == 1 && z < -325*256)
			{
				if(CheckWall(x,z) >= 0)
				{
					z += vz;
					break;
				}
			}
			bb = RecDistance(T_PARM[16],T_PARM[17],x,z);
			// Also stops past z 100 units, past |x| 510 units, or once |vz| drops under 512 (two
			// units per frame).
			if(aa < bb || z > 100*256 || Math.abs(x) > 510*256 || Math.abs(vz) < 512)break;
		}
		PY_PARM[id][9] = x;
		PY_PARM[id][10] = z;
		TergetRunAfter(x,z,id);
		PY_PARM[id][14] = 2;//run
	}
	/**
	 * Fielder 1 never waits unless wallnon is 1. With wallnon 1 it starts from
	 * T_PARM[2]/T_PARM[12], searches only 50 frames and sets the state to run.
	 */
	void TergetRunWait(int id,int wallnon)
	{
		if(wallnon == 0 && id == 1)return;
		int i;
		int k = 100;
		int x = T_PARM[16];
		int z = T_PARM[17];
		int vz = T_PARM[15];
		int vx = T_PARM[13];
		PY_PARM[id][14] = 3;//wait
		if(wallnon == 1)
		{
			k = 50;
			
			x=T_PARM[2];
			z=T_PARM[12];
			PY_PARM[id][14] = 2;//run
		}
		int ix = x;
		int iz = z;
		int bx = x;
		int bz = z;
		
		for(i=0;i<k;i++)
		{
			bx = x;
			bz = z;
			if(wallnon == 0 && Math.abs(vx) > 500)//ハマる
			{
				vx += vx/150;
				vz -= vz/150;
			}
			z -= vz;
			x += vx;
			// Stops on the first frame where the ball's z falls below the fielder's z; bx/bz keep
			// the previous frame.
			if(PY_PARM[id][2] > z)break;
		}
		if(PY_PARM[id][2] < z)
		{
			if(wallnon == 1)
			{
				bx = ix;
				bz = iz;
			}
		}
		x = bx;
		z = bz;
		// When TergetRunAfter accepts the spot and more than two frames were used, it replays i-2
		// frames so the target lies two frames earlier.
		if(TergetRunAfter(x,z,id))
			if(i > 2)
			{
				x = ix;
				z = iz;
				vz=T_PARM[15];
				vx=T_PARM[13];
				for(int j=0;j<(i-2);j++)
				{
					bx = x;
					bz = z;
					if(wallnon == 0 && Math.abs(vx) > 500)//ハマる
					{
						vx += vx/150;
						vz -= vz/150;
					}
					z -= vz;
					x += vx;
					if(PY_PARM[id][2] > z)break;
				}
				PY_PARM[id][14] = 2;
				if(wallnon == 1)
					PY_PARM[id][14] = 3;
			}
		x = bx;
		z = bz;
		PY_PARM[id][9] = x;
		PY_PARM[id][10] = z;
	}

	/**
	 * Returns 0 for no throw and 1 for a throw to the catcher in CATCHTGET, with the base in
	 * PY_PARM[id][8]. It returns 2 to run toward PY_PARM[id][9..10]. The targets are cleared first
	 * so every early return leaves them at -1.
	 */
	int ThrowJudge(int id)
	{
		int i,d;
		THROWTGET = -1;
		CATCHTGET = -1;
		THROWTGG[0] = 0;
		THROWTGG[1] = 0;
		if((M_JUDGEFLG & 0x200)!=0)return 0;		//BOX打ち
		if((T_PARM[20] & 0x100000)!=0)return 0;		//instant throw
		if((T_PARM[20] & 4)!=0)return 0;	//running flag
		
		if(ThrowNg() == false)
		{
			TergetBench(0,12);	//select runner throw to 2ben
			return 0;
		}
		int rd = 0;
		// A code of 9 (runner off a base) outranks 1 (runner on a base), whatever order the
		// runners come in.
		for(i=0;i<4;i++)
		{
			d = RunnerJudge(0,i+9,1);
			if(d == 9)	//force
				rd = 9;
			if(rd == 0 && d == 1)	//touch
				rd = 1;
		}
		int RDLREGIST = 0;
		for(i=9;i<=12;i++)
		{
			d = RunnerJudge(0,i,1);
			if(d > 0 && PY_PARM[i][27] == 1)	//avoid force out
			{
				// One bit per value of PY_PARM[i][15]. The highest bit is handled first: 0x08 goes
				// to base 4, then 0x04 to 3, then 0x02 to 2.
				RDLREGIST |= 1<<PY_PARM[i][15];
			}
		}
		if(RDLREGIST > 0)
		{
			if((RDLREGIST & 0x08) > 0)
			{
				if(BaseNear(4,0,0))
				{
					PY_PARM[id][8] = 4;
					CATCHTGET = THROWTGET;
					return 1;
				}
				else
				{
					PY_PARM[id][9] = BASEF_POS[4][0];
					PY_PARM[id][10] = BASEF_POS[4][1];
					return 2;
				}
			}
			if((RDLREGIST & 0x04) > 0)
			{
				if(BaseNear(3,0,0))	//ball catch to 3ben
				{
					PY_PARM[id][8] = 3;
					CATCHTGET = THROWTGET;
					return 1;
				}
				else
				{
					PY_PARM[id][9] = BASEF_POS[3][0];
					PY_PARM[id][10] = BASEF_POS[3][1];
					return 2;
				}
			}
			if((RDLREGIST & 0x02) > 0)
			{
				if(BaseNear(2,0,0))
				{
					PY_PARM[id][8] = 2;
					CATCHTGET = THROWTGET;
					return 1;
				}
				else
				{
					PY_PARM[id][9] = BASEF_POS[2][0];
					PY_PARM[id][10] = BASEF_POS[2][1];
					return 2;
				}
			}
		}
		int CHKACT = 0;
		if(rd == 0)
		{
			if(T_PARM[21] <= 5)	//FieldZoom
			{
				for(i=0;i<=8;i++)
				{
					PY_PARM[i][9] = inixp[F_PARM[4]][i]<<8;
					PY_PARM[i][10] = inizp[F_PARM[4]][i]<<8;
					PY_PARM[i][0] = 3;
					PY_PARM[i][5] = 10;
				}
				CHKACT = 2;
			}
			else if(BaseNear(3,0,0))	//ball catch to 3ben
			{
				PY_PARM[id][8] = 3;
				CATCHTGET = THROWTGET;
				CHKACT = 1;
			}
			else
			{
				PY_PARM[id][9] = BASEF_POS[3][0];
				PY_PARM[id][10] = BASEF_POS[3][1];
				CHKACT = 2;
			}
		}
		else if(rd == 1)
		{	
			if(T_PARM[21] <= 5)	//FieldZoom
				CHKACT = 0;
			else if(BaseNear(3,0,0))	//ball catch to 3ben
			{
				PY_PARM[id][8] = 3;
				CATCHTGET = THROWTGET;
				CHKACT = 1;
			}
			else
			{
				PY_PARM[id][9] = BASEF_POS[3][0];
				PY_PARM[id][10] = BASEF_POS[3][1];
				CHKACT = 2;
			}
		}
		else
		{
			if(id == T_PARM[21])
			{
				int base = -1;
				for(i=0;i<4;i++)
				{
					if(BaseNear(CHK_HOSE_BASE[i],2,0) == false)
					{
						base = i;
						break;
					}
				}
				if(base >= 0)	//hose up
				{
					for(i=9;i<=12;i++)
					{
						if(PY_PARM[i][5] != 8)continue;
						if(PY_PARM[i][0] == 11)continue;
						if(PY_PARM[i][8] != base)continue;
						if(RunnerJudge(0,i,1) == 9)
						{
							if(RunnerHose(CHK_HOSE_BASE[base],i))
							{
								base = CHK_HOSE_BASE[base];
								PY_PARM[id][9] = BASEF_POS[base][0];
								PY_PARM[id][10] = BASEF_POS[base][1];
								SetFieldMove(2,0);	//run on
								return 2;
							}
							else
							{
								if(M_PARM[4] >= 2 && (T_PARM[20]&0x10000)==0)break;
								PY_PARM[id][9] = PY_PARM[i][1];
								PY_PARM[id][10] = PY_PARM[i][2];
								if(base != 0)
									PY_PARM[id][10] += 4<<8;
								SetFieldMove(2,0);
								return 2;
							}
						}
					}
				}
			}
			// Nibble j holds the runner whose PY_PARM[i][8] equals runner_chk[j]. Runner ids are
			// 9..12, never 0, so a non-zero nibble means that slot is taken. For example, runner
			// 10 in slot 1 gives 0xa0.
			rd = 0;	//runner ids per base, 4 bits each
			int j;
			int[] chk = runner_chk;
			for(j=0;j<4;j++)
			{
				for(i=9;i<=12;i++)
				{
					if(PY_PARM[i][5] != 8)continue;
					if(PY_PARM[i][0] == 11)continue;
					if((T_PARM[20]&0x10000)!=0)//instanttouch
					{
						if(PY_PARM[i][8] == chk[j] && PY_PARM[i][0] == 3)
							rd |= i<<(j*4);
					}
					else
					{
						if(PY_PARM[i][8] == chk[j] && (PY_PARM[i][0] == 3 || PY_PARM[i][0] == 2))
						{
							rd |= i<<(j*4);
						}
					}
				}
			}
			if(M_PARM[4] == 2 && (T_PARM[20]&0x10000)==0 && (GetTow_Flg == 1 || (T_PARM[20]&0x20)==0) && id < 6 && (rd & 0xf000) != 0)	//1peko
			{
				if(BaseNear(2,0,0))
				{
					PY_PARM[id][8] = 2;
					CATCHTGET = THROWTGET;
					CHKACT = 1;
				}
				else
				{
					PY_PARM[id][9] = BASEF_POS[2][0];
					PY_PARM[id][10] = BASEF_POS[2][1];
					CHKACT = 2;
				}
			}
			else if((B_PARM[4]&4)!=0 && (rd & 0x000f) != 0 && (T_PARM[20]&0x20)==0 && id < 6 && (rd & 0xf000) != 0 && BaseNear(2,0,0) && Math.abs(RDM.nextInt()%2) == 0)	//1dash
			{
				PY_PARM[id][8] = 2;
				CATCHTGET = THROWTGET;
				CHKACT = 1;
			}
			else if((rd & 0x000f) != 0)
			{
				if(CutThrow(id))	/*ckeck ftarget*/
				{
					CATCHTGET = THROWTGET;
					CHKACT = 1;
				}
				else if(BaseNear(1,0,0))
				{
					PY_PARM[id][8] = 1;
					CATCHTGET = THROWTGET;
					CHKACT = 1;
				}
				else
				{
					PY_PARM[id][9] = PY_PARM[rd & 0x000f][1];
					PY_PARM[id][10] = PY_PARM[rd & 0x000f][2];
					CHKACT = 2;
				}
			}
			else
			{
				if((B_PARM[4]&4)!=0)	//double up
				{
					int hck = 0;
					for(i=9;i<=12;i++)
					{
						if(PY_PARM[i][5] != 8)continue;
						if(PY_PARM[i][0] == 11)continue;
						if(PY_PARM[i][8] == 0 && (PY_PARM[i][25] == 0))hck=1;
						if(PY_PARM[i][8] == 3 && (PY_PARM[i][25] == 1))hck=1;
					}
					// Keeps only the top nibble about 80% of the time, and only when no runner has
					// hck set.
					if(hck == 0 && (rd & 0xf000) != 0 && Math.abs(RDM.nextInt()%100) < 80)
						rd = rd & 0xf000;
				}
				// With GetTow_Flg set, fielders 3 and 5 ignore the runner in slot 1.
				if(GetTow_Flg == 1 && (id == 3 || id == 5) && (rd & 0x00f0) != 0)
					rd = rd & 0xff0f;
				if((rd & 0x00f0) != 0)
				{
					if(CutThrow(id))	/*ckeck ftarget*/
					{
						CATCHTGET = THROWTGET;
						CHKACT = 1;
					}
					else if(BaseNear(4,0,0))
					{
						int RID = (rd >> 4)&0x0f;
						if(CheckThrowRun(id,RID,4))
						{
							PY_PARM[id][5] = 10;
							if(PY_PARM[RID][25] == 0)
							{
								PY_PARM[id][9] = BASEF_POS[3][0];
								PY_PARM[id][10] = BASEF_POS[3][1];
							}
							else
							{
								PY_PARM[id][9] = BASEF_POS[4][0];
								PY_PARM[id][10] = BASEF_POS[4][1];
							}
							SetFieldMove(2,0);	//run on
							CHKACT = 2;
						}
						else
						{
							PY_PARM[id][8] = 4;
							CATCHTGET = THROWTGET;
							CHKACT = 1;
						}
					}
					else
					{
						CHKACT = 2;
					}
				}
				else if((rd & 0x0f00) != 0)
				{
					if(CutThrow(id))	/*ckeck ftarget*/
					{
						CATCHTGET = THROWTGET;
						CHKACT = 1;
					}
					else if(BaseNear(3,0,0))	//ball catch to 3ben
					{
						int RID = (rd >> 8)&0x0f;
						if(CheckThrowRun(id,RID,3))
						{
							PY_PARM[id][5] = 10;
							if(PY_PARM[RID][25] == 0)
							{
								PY_PARM[id][9] = BASEF_POS[2][0];
								PY_PARM[id][10] = BASEF_POS[2][1];
							}
							else
							{
								PY_PARM[id][9] = BASEF_POS[3][0];
								PY_PARM[id][10] = BASEF_POS[3][1];
							}
							SetFieldMove(2,0);	//run on
							CHKACT = 2;
						}
						else
						{
							PY_PARM[id][8] = 3;
							CATCHTGET = THROWTGET;
							CHKACT = 1;
						}
					}
					else
					{
						CHKACT = 2;
					}
				}
				else if((rd & 0xf000) != 0)
				{
					if(T_PARM[21] <= 5)	//FieldZoom
					{
						if(BaseNear(2,0,0))
						{
							int RID = (rd >> 12)&0x0f;
							if(CheckThrowRun(id,RID,2))
							{
								PY_PARM[id][5] = 10;
								if(PY_PARM[RID][25] == 0)
								{
									PY_PARM[id][9] = BASEF_POS[1][0];
									PY_PARM[id][10] = BASEF_POS[1][1];
								}
								else
								{
									PY_PARM[id][9] = BASEF_POS[2][0];
									PY_PARM[id][10] = BASEF_POS[2][1];
								}
								SetFieldMove(2,0);	//run on
								CHKACT = 2;
							}
							else
							{
								PY_PARM[id][8] = 2;
								CATCHTGET = THROWTGET;
								GetTow_Flg = 0;
								CHKACT = 1;
							}
						}
						else
						{
							if((T_PARM[20]&0x20)==0 || (M_JUDGEFLG & 0x10) != 0)
							{
								PY_PARM[id][9] = BASEF_POS[2][0];
								PY_PARM[id][10] = BASEF_POS[2][1];
							}
							CHKACT = 2;
						}
					}
					else
					{
						if(CutThrow(id))	/*ckeck ftarget*/
						{
							CATCHTGET = THROWTGET;
							CHKACT = 1;
						}
						else if(BaseNear(3,0,0))	//ball catch to 3ben
						{
							PY_PARM[id][8] = 3;
							CATCHTGET = THROWTGET;
							CHKACT = 1;
						}
						else
						{
							CHKACT = 2;
						}
					}
				}
			}
		}
		return CHKACT;
	}
	/**
	 * act 0 returns the runner id standing exactly on BASER_POS[id], or -1. act 1 returns 0 for an
	 * inactive runner, 1 for one on any base, and 9 otherwise.
	 */
	int RunnerJudge(int id,int id2,int act)
	{
		int i;
		//id	kijyun
		//id2	player
		switch(act)
		{
		case 0:		//base check
			for(i=9;i<=12;i++)
			{
				if(PY_PARM[i][1]>>8 == BASER_POS[id][0]>>8 && PY_PARM[i][2]>>8 == BASER_POS[id][1]>>8 && PY_PARM[i][0] != 11 && PY_PARM[i][5] == 8)return i;
			}
			return -1;
		case 1:		//player base chack
			if(PY_PARM[id2][5] != 8)return 0;
			if(PY_PARM[id2][0] == 11)return 0;
			for(i=0;i<4;i++)
			{
				if(PY_PARM[id2][1]>>8 == BASER_POS[i][0]>>8 && PY_PARM[id2][2]>>8 == BASER_POS[i][1]>>8)return 1;
			}
			return 9;
		case 2:		//defense check
			for(i=9;i<=12;i++)
			{
				if(PY_PARM[i][5] != 8)continue;
				return -1;
			}
		}
		return 0;
	}
}
