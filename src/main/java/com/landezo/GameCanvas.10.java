package com.landezo;

public class GameCanvas
{
	static int IDV_LEN;

	static byte[] m_System = new byte[78308];

	static int[] MENU_PM = new int[20];

	static int[][] IDV_PARM;

	static int[][][] RES_PARM;

	static int[][] AR_PARA;
	static int[][] AR2_PARA;
	static int[][] RANKSORT;

	static int[] SM_PARM;
	

	StringBuffer STRBUF = new StringBuffer();

	int[][]					WorkSort;

	/**
	 * Rebuilds the first 25 rows of RANKSORT from its 30 rows by insertion into WorkSort, in
	 * descending order. Each insert shifts later rows down and drops row 24. The strict
	 * greater-than keeps earlier rows ahead on ties. Rows 25 to 29 of RANKSORT are left as they
	 * were.
	 */
	void SortBatt(int val, int sort)
	{
		int i, j, k, ck;

		for ( i = 24; i >= 0; i-- ) {
			for ( j = 13; j >= 0; j-- )	WorkSort[i][j] = 0;
		}
		if ( sort == 0 ) {
			// Example: val 3 with m_System[37] equal to 1 gives limit 6, tested against column 3.
			int limit = val * (m_System[37] + 1);
			for ( i = 0; i < 25; i++ ) {
				// -1 in columns 2 and 3 marks an empty slot, so a row whose key is -1 or lower is
				// never placed.
				WorkSort[i][2] = -1;
				WorkSort[i][3] = -1;
			}
			// 規定値以上の者を先に降順で並べる
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][3] < limit )	continue;
				ck = -1;
				for ( j = 0; j < 25; j++ ) {
					if ( RANKSORT[i][2] > WorkSort[j][2] ) {
						ck = j;
						break;
					}
				}
				if ( ck >= 0 ) {
					for ( j = 23; j >= ck; j-- ) {
						for ( k = 0; k < 14; k++ )	WorkSort[j+1][k] = WorkSort[j][k];
					}
					for ( k = 0; k < 14; k++ )	WorkSort[ck][k] = RANKSORT[i][k];
				}
			}
			// 規定値未満で記録のある者を空き位置に並べる
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][3] >= limit || NoRes(i) )	continue;
				ck = -1;
				for ( j = 0; j < 25; j++ ) {
					// Inserts only at a slot whose column 3 is negative; with limit 0 or more,
					// every row from the first pass stays ahead.
					if ( RANKSORT[i][2] > WorkSort[j][2] && WorkSort[j][3] < 0 ) {
						ck = j;
						break;
					}
				}
				if ( ck >= 0 ) {
					for ( j = 23; j >= ck; j-- ) {
						for ( k = 0; k < 14; k++ )	WorkSort[j+1][k] = WorkSort[j][k];
					}
					for ( k = 0; k < 14; k++ )	WorkSort[ck][k] = RANKSORT[i][k];
				}
			}
			// 記録のない者を最後に並べる
			for ( i = 0; i < 30; i++ ) {
				if ( !NoRes(i) )	continue;
				ck = -1;
				for ( j = 0; j < 25; j++ ) {
					if ( RANKSORT[i][2] > WorkSort[j][2] && WorkSort[j][3] < 0 ) {
						ck = j;
						break;
					}
				}
				if ( ck >= 0 ) {
					for ( j = 23; j >= ck; j-- ) {
						for ( k = 0; k < 14; k++ )	WorkSort[j+1][k] = WorkSort[j][k];
					}
					for ( k = 0; k < 14; k++ )	WorkSort[ck][k] = RANKSORT[i][k];
				}
			}
		} else {
			// 指定項目の降順で並べる
			for ( i = 0; i < 25; i++ )	WorkSort[i][sort+2] = -1;
			for ( i = 0; i < 30; i++ ) {
				ck = -1;
				for ( j = 0; j < 25; j++ ) {
					if ( RANKSORT[i][sort+2] > WorkSort[j][sort+2] ) {
						ck = j;
						break;
					}
				}
				if ( ck >= 0 ) {
					for ( j = 23; j >= ck; j-- ) {
						for ( k = 0; k < 14; k++ )	WorkSort[j+1][k] = WorkSort[j][k];
					}
					for ( k = 0; k < 14; k++ )	WorkSort[ck][k] = RANKSORT[i][k];
				}
			}
		}
		for ( i = 0; i < 25; i++ ) {
			for ( j = 0; j < 14; j++ )	RANKSORT[i][j] = WorkSort[i][j];
		}
	}

	boolean NoRes(int id)
	{
		// 2-13 列がすべて 0 以下なら記録なし
		for ( int j = 2; j < 14; j++ ) {
			if ( RANKSORT[id][j] > 0 )	return false;
		}
		return true;
	}

	boolean CheckPenant(int pp)
	{
		int i;
		// Returns false when PNT appears in the 30 bytes from 41 (only if m_System[14] is 1), or
		// equals entry 3 or 4 of the block after 63120 plus 1.
		int PNT = 31 + pp;

		if ( m_System[14] == 1 ) {
			for ( i = 0; i < 30; i++ ) {
				if ( m_System[41+i] == PNT )	return false;
			}
		}
		if ( m_System[63120] == 1 ) {
			int TOFF = 63120+1;
			int[] menu_w = new int[20];
			for ( i = 0; i < 20; i++ ) {
				menu_w[i]	= (int)(m_System[TOFF++]&0xff);
			}
			if ( menu_w[3]+1 == PNT )		return false;
			if ( menu_w[4]+1 == PNT )		return false;
		}
		return true;
	}

	boolean CheckUse(int id)
	{
		int i, id1, TOFF, j;
		id1 = id + 760;

		for ( i = 0; i < 6; i++ ) {
			for ( j = 0; j < 25; j++ ) {
				// Six blocks of 169 bytes, each with 25 entries 6 bytes apart, compared against id
				// plus 760.
				TOFF = i*169+j*6;
				if ( byteToShort(m_System, 59113+TOFF) == id1 )	return true;
			}
		}
		return false;
	}

	boolean CheckNijyu(int id)
	{
		int i;

		for ( i = 0; i < 25; i++ ) {
			// This test does not depend on i, so it decides on the first pass.
			if ( AR2_PARA[id][1] == 99 && AR2_PARA[id][0] <= 0 )	return true;
			else if ( AR_PARA[i][0] == AR2_PARA[id][0] )		return true;
		}
		return false;
	}

	


	int GetTmSS(int id, int mode)
	{
		if (id>=30) {
			id = (int) (m_System[59112 + ((id - 30) * 169)] - 1);
		}
		
		// Column id&7 and row id>>3 of an 8-wide grid; id 13 gives 75 for mode 0 and 15 otherwise.
		// Ids 30 and up are first mapped through the byte at 59112 of their 169-byte block, minus
		// 1.
		return (mode==0) ? (id&7)*15 : (id>>3)*15;
	}
	int GetTmSS(int id, int mode, int size)
	{
		if (id>=30) {
			id = (int) (m_System[59112 + ((id - 30) * 169)] - 1);
		}
		return (mode==0) ? (id&7)*size : (id>>3)*size;
	}

	void IndiviTitle(int lg)
	{
		int i, val, j;
		IDV_LEN = 0;

		for ( i = 0; i < 10; i++ ) {
			for ( j = 0; j < 5; j++ )	IDV_PARM[i][j] = -1;
		}
		RankingSort2(0, lg, 0);
		// Unlike the other nine rows, this one is filled when the top value is below 10000, not
		// above 0. The loop stops at the first differing value, so it relies on RANKSORT being
		// sorted on this column.
		if ( RANKSORT[0][2] < 10000 ) {
			val = RANKSORT[0][2];
			IDV_PARM[0][0] = val;
			IDV_PARM[0][4] = 0;
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][2] != val )			break;
				if ( i < 3 ) {
					// Column 0 goes into the high 16 bits and column 1 into the low; column 1 must
					// be 0 to 65535 or it overwrites the high part.
					IDV_PARM[0][i+1] = RANKSORT[i][0]<<16;
					IDV_PARM[0][i+1] |= (int)RANKSORT[i][1];
					// IDV_LEN counts the second and third tied names of each row; ties beyond
					// three only raise column 4. The final 11 is added on top.
					if ( i > 0 )		IDV_LEN++;
				} else		IDV_PARM[0][4]++;
			}
		}
		
		RankingSort2(0, lg, 2);
		if ( RANKSORT[0][4] > 0 ) {
			val = RANKSORT[0][4];
			IDV_PARM[1][0] = val;
			IDV_PARM[1][4] = 0;
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][4] != val )			break;
				if ( i < 3 ) {
					IDV_PARM[1][i+1] = RANKSORT[i][0]<<16;
					IDV_PARM[1][i+1] |= (int)RANKSORT[i][1];
					if ( i > 0 )		IDV_LEN++;
				} else		IDV_PARM[1][4]++;
			}
		}

		RankingSort2(0, lg, 9);
		if ( RANKSORT[0][11] > 0 ) {
			val = RANKSORT[0][11];
			IDV_PARM[2][0] = val;
			IDV_PARM[2][4] = 0;
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][11] != val )			break;
				if ( i < 3 ) {
					IDV_PARM[2][i+1] = RANKSORT[i][0]<<16;
					IDV_PARM[2][i+1] |= (int)RANKSORT[i][1];
					if ( i > 0 )		IDV_LEN++;
				} else		IDV_PARM[2][4]++;
			}
		}

		RankingSort2(0, lg, 5);
		if ( RANKSORT[0][7] > 0 ) {
			val = RANKSORT[0][7];
			IDV_PARM[3][0] = val;
			IDV_PARM[3][4] = 0;
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][7] != val )			break;
				if ( i < 3 ) {
					IDV_PARM[3][i+1] = RANKSORT[i][0]<<16;
					IDV_PARM[3][i+1] |= (int)RANKSORT[i][1];
					if ( i > 0 )		IDV_LEN++;
				} else		IDV_PARM[3][4]++;
			}
		}

		RankingSort2(0, lg, 4);
		if ( RANKSORT[0][6] > 0 ) {
			val = RANKSORT[0][6];
			IDV_PARM[4][0] = val;
			IDV_PARM[4][4] = 0;
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][6] != val )			break;
				if ( i < 3 ) {
					IDV_PARM[4][i+1] = RANKSORT[i][0]<<16;
					IDV_PARM[4][i+1] |= (int)RANKSORT[i][1];
					if ( i > 0 )		IDV_LEN++;
				} else		IDV_PARM[4][4]++;
			}
		}

		RankingSort2(1, lg, 0);
		if ( RANKSORT[0][2] > 0 ) {
			val = RANKSORT[0][2];
			IDV_PARM[5][0] = val;
			IDV_PARM[5][4] = 0;
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][2] != val )			break;
				if ( i < 3 ) {
					IDV_PARM[5][i+1] = RANKSORT[i][0]<<16;
					IDV_PARM[5][i+1] |= (int)RANKSORT[i][1];
					if ( i > 0 )		IDV_LEN++;
				} else		IDV_PARM[5][4]++;
			}
		}

		RankingSort2(1, lg, 6);
		if ( RANKSORT[0][8] > 0 ) {
			val = RANKSORT[0][8];
			IDV_PARM[6][0] = val;
			IDV_PARM[6][4] = 0;
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][8] != val )			break;
				if ( i < 3 ) {
					IDV_PARM[6][i+1] = RANKSORT[i][0]<<16;
					IDV_PARM[6][i+1] |= (int)RANKSORT[i][1];
					if ( i > 0 )		IDV_LEN++;
				} else		IDV_PARM[6][4]++;
			}
		}

		RankingSort2(1, lg, 5);
		if ( RANKSORT[0][7] > 0 ) {
			val = RANKSORT[0][7];
			IDV_PARM[7][0] = val;
			IDV_PARM[7][4] = 0;
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][7] != val )	break;
				if ( i < 3 ) {
					IDV_PARM[7][i+1] = RANKSORT[i][0]<<16;
					IDV_PARM[7][i+1] |= (int)RANKSORT[i][1];
					if ( i > 0 )		IDV_LEN++;
				} else		IDV_PARM[7][4]++;
			}
		}

		RankingSort2(1, lg, 10);
		if ( RANKSORT[0][12] > 0 ) {
			val = RANKSORT[0][12];
			IDV_PARM[8][0] = val;
			IDV_PARM[8][4] = 0;
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][12] != val )			break;
				if ( i < 3 ) {
					IDV_PARM[8][i+1] = RANKSORT[i][0]<<16;
					IDV_PARM[8][i+1] |= (int)RANKSORT[i][1];
					if ( i > 0 )		IDV_LEN++;
				} else		IDV_PARM[8][4]++;
			}
		}

		RankingSort2(1, lg, 2);
		if ( RANKSORT[0][4] > 0 ) {
			val = RANKSORT[0][4];
			IDV_PARM[9][0] = val;
			IDV_PARM[9][4] = 0;
			for ( i = 0; i < 30; i++ ) {
				if ( RANKSORT[i][4] != val )			break;
				if ( i < 3 ) {
					IDV_PARM[9][i+1] = RANKSORT[i][0]<<16;
					IDV_PARM[9][i+1] |= (int)RANKSORT[i][1];
					if ( i > 0 )		IDV_LEN++;
				} else		IDV_PARM[9][4]++;
			}
		}

		IDV_LEN += 11;
	}


	String GetStrNumA(int val, int max)
	{
		STRBUF.delete(0,STRBUF.length());
		STRBUF.append("");

		int i;
		int[] num = new int[5];
		int[] num2 = zeroSap(val, max);

		// 1000 and above always prints "1.000". Below that, a dot is followed by the first max
		// entries from zeroSap, and max above 3 overruns num.
		if ( val >= 1000 ) {
			num[0] = 1;
			num[1] = -2;	// ドット
			num[2] = 0;
			num[3] = 0;
			num[4] = 0;
		} else {
			num[0] = -1;	// 空白
			num[1] = -2;	// ドット
			for ( i = 0; i < max; i++ )	num[2+i] = num2[i];
		}

		for ( i = 0; i < 5; i++ ) {
			if ( num[i] == -1 )	continue;
			else if ( num[i] == -2 )	STRBUF.append(".");
			else if ( num[i] >= 0 )	STRBUF.append(num[i]);
		}
		String wStr = "";
		try{
			wStr = new String(STRBUF);
		}catch(Exception e){
			;
		}
		return wStr;
	}

	String GetStrNumB(int val, int max)
	{
		STRBUF.delete(0,STRBUF.length());
		STRBUF.append("");

		int i;
		int[] num = new int[5];
		int[] num2 = zeroSap(val, max);

		// Needs four entries from zeroSap; with entries a, b, c, d it prints "ab.cd", dropping a
		// below 1000.
		if ( val >= 1000 ) {
			num[0] = num2[0];
			num[1] = num2[1];
			num[2] = -2;	// ドット
			num[3] = num2[2];
			num[4] = num2[3];
		} else {
			num[0] = -1;	// 空白
			num[1] = num2[1];
			num[2] = -2;	// ドット
			num[3] = num2[2];
			num[4] = num2[3];
		}

		for ( i = 0; i < 5; i++ ) {
			if ( num[i] == -1 )	continue;
			else if ( num[i] == -2 )	STRBUF.append(".");
			else if ( num[i] >= 0 )	STRBUF.append(num[i]);
		}
		String wStr = "";
		try{
			wStr = new String(STRBUF);
		}catch(Exception e){
			;
		}
		return wStr;
	}

	
	int GetBTId(int val, int bas)
	{
		if ( val >= bas ) {
			val = (int) (m_System[59112 + ((val - bas) * 169)] - 1);
		}
		return val;
	}

	int GetPTID(int val)
	{
		if ( val < 12 )	{
			val = (int) (m_System[val+41] - 1);
		}

		return val;
	}

	boolean AsianTeam(int id)
	{
		return false;
	}
	int GetHomeStadium(int id)
	{
		return (id==1)?1:
			(id==2)?1:
			(id==3)?0:
			(id==4)?1:
			(id==5)?1:
			(id==6)?1:
			(id==7)?1:
			(id==8)?1:
			(id==9)?1:
			(id==10)?1:
			(id==11)?1:
			(id==12)?1:
			(id==13)?0:
			(id==14)?1:
			(id==15)?1:
			(id==16)?1:
			(id==17)?1:
			(id==18)?1:
			(id==19)?1:
			(id==20)?1:
			(id==21)?1:
			(id==22)?0:
			(id==23)?1:
			(id==24)?0:
			(id==25)?1:
			(id==26)?1:
			(id==27)?1:
			(id==28)?1:
			(id==29)?1:
			(id==30)?0:
			1;
	}

	String ConvYMD(String dd)
	{
		byte[] data= dd.getBytes();
		String wStr = "";
		// Expects at least 12 bytes; on a shorter string the exception is swallowed and the text
		// built so far is returned.
		try{
			wStr = "@[ ";
			wStr += new String(data,0,4,"SJIS");
			wStr += "年";
			wStr += new String(data,4,2,"SJIS");
			wStr += "月";
			wStr += new String(data,6,2,"SJIS");
			wStr += "日 ";
			wStr += new String(data,8,2,"SJIS");
			wStr += ":";
			wStr += new String(data,10,2,"SJIS");
			wStr += " ]";
		}catch(Exception e){
			;
		}
		return wStr;
	}

	void InitialPenant()
	{
		int i, j;

		for ( i = 0; i < 30; i++ ) {
			for ( j = 0; j < 25; j++ ) {
				// Each of the 30 team blocks is 1350 bytes with 25 records of 54 bytes, the layout
				// GetRESULT reads with code as the byte offset inside a record.
				shortToByte(m_System, i*1350+228+j*54, (short)(j));
				shortToByte(m_System, i*1350+278+j*54, (short)(100));
			}
		}
	}

	void SetRESULT(int tid, int pno, int code, int val)
	{
		int pc = SM_PARM[4];
		if ( tid == MENU_PM[4] )	pc = SM_PARM[4] ^1;
		// Codes 230 to 274 map to RES_PARM slots 0 to 22; for example, 254 gives 12. A code below
		// 230 gives a negative index.
		if ( code < 276 )	RES_PARM[pc][pno][(code-230)/2]	+= val;

		if ( code == 246 || code == 244 || code == 250 )	setUpdateBsBoxPlt(2);
		else if ( code == 262 || code == 264 || code == 254 || code == 256 )	setUpdateBsBoxPlt(4);

		if ( MENU_PM[1] != 0 && MENU_PM[1] != 2) {
			if ( code == 276 || m_System[83]<=0 ) {
				int tno = ChgTeamNo(tid);
				short wk = byteToShort(m_System, tno*1350+code+pno*54);
				// Short compound addition wraps past 32767 without error; only a negative result
				// is clamped to 0.
				wk += (val);
				if ( wk < 0 )	wk = 0;
				shortToByte(m_System, tno*1350+code+pno*54, wk);
			}
		}
	}
	void SetRESULT2(int tid, int pno, int code, int val)
	{
		if ( MENU_PM[1] != 0 && MENU_PM[1] != 2) {
			// Code 278 is written even when m_System[83] is positive; the value read first is
			// replaced, not added to.
			if ( AsianTeam(tid) == false && (m_System[83]<=0 || code == 278) ) {
				int tno = ChgTeamNo(tid);
				short wk = byteToShort(m_System, tno*1350+code+pno*54);
				wk = (short)val;
				shortToByte(m_System, tno*1350+code+pno*54, wk);
			}
		}
	}

	int GetERA(int tid, int pno)
	{
		int ing, ten, era;
		if ( MENU_PM[1] == 0 ) {
			return 0;
		} else if ( MENU_PM[1] == 2 ) {
			return 0;
		} else if ( AsianTeam(tid) ) {
			return 0;
		} else {
			ing = GetRESULT(tid, pno, 244);
			ten = GetRESULT(tid, pno, 246);
			if ( ing <= 0 )		era = (ten > 0) ? 9999 : 0;
			else {
				// Example: 3 for code 246 and 27 for code 244 give 300. The result is capped at
				// 9999, and a positive 246 with no 244 also gives 9999.
				era = (ten * 9 * 3 * 100 / ing);
				if ( era > 9999 )		   era = 9999;
			}
		}
		return era;
	}
	int GetRESULT(int team, int pno, int code)
	{
		short s;
		if ( MENU_PM[1] == 0 ) {
			s = 0;
		} else if ( MENU_PM[1] == 2 ) {
			s = 0;
		} else if ( AsianTeam(team) ) {
			s = 0;
		} else {
			int tno = ChgTeamNo(team);
			s = byteToShort(m_System, tno*1350+code+pno*54);
		}
		return (int) s;
	}


	int GetBRA(int tid, int pno)
	{
		int dasu, hit, bra;
		if ( MENU_PM[1] == 0 ) {
			return 0;
		} else if ( MENU_PM[1] == 2 ) {
			return 0;
		} else if ( AsianTeam(tid) ) {
			return 0;
		} else {
			dasu = GetRESULT(tid, pno, 254);
			hit  = GetRESULT(tid, pno, 256);
			if ( dasu <= 0 )		bra = 0;
			else			bra = hit*1000/dasu;
		}
		return bra;
	}

}
