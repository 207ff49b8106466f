package com.landezo;

import android.graphics.Bitmap;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class GameCanvas{
	static int[] CHL_PARM;
	static int[][] PLT_RUNNER;
	static byte[] resdata;
	static String[] returnData;
	static Image[] runnImage;
	static Image[] workImage;
	static Calendar SYSDATE = Calendar.getInstance();
	static Random RDM = new Random();
	static byte[] m_System = new byte[78308];
	static int[] spTopall = new int[233];
	static int[] MENU_PM = new int[20];
	static int[] M_PARM;
	static int[][] M_STATE;
	static int[][][] RES_PARM;
	int DOF;
	int PLT_RUNNER_CNT2;
	int SDERROR;
	int runnImage_cnt;
	int workImage_cnt;
	Font DFONT = new Font(3, false);
	int[] SS_PARM = new int[16];
	byte[] sd_data;

	// big-endian 16-bit read
	short byteToShort(byte[] data, int top){
		short hi = (short)((data[top] & 0xff) << 8);
		short lo = (short)(data[top + 1] & 0xff);
		return (short)(hi | lo);
	}
	// little-endian 16-bit read
	short byteToShort2(byte[] data, int top){
		short lo = (short)(data[top] & 0xff);
		short hi = (short)((data[top + 1] & 0xff) << 8);
		return (short)(hi | lo);
	}
	void shortToByte(byte[] data, int top, short value){
		data[top] = (byte)(value >> 8 & 0xff);
		data[top + 1] = (byte)(value & 0xff);
	}
	// writes a 24-bit RGB palette entry
	void pltToByte(byte[] data, int top, int value){
		data[top] = (byte)(value >> 16 & 0xff);
		data[top + 1] = (byte)(value >> 8 & 0xff);
		data[top + 2] = (byte)(value & 0xff);
	}
	// fixed-point sine (8 fractional bits) from a Taylor series, angle in degrees
	int SIN(int ag){
		int pai = 804;
		int i = (ag << 8) * 804 / 46080 % (pai * 2);
		int sn;
		if(i > -pai && i <= pai){
			sn = 1;
		}else{
			sn = -1;
			i %= pai;
		}
		int ag2 = i * i >> 8;
		int ag3 = ag2 * i >> 8;
		int ag5 = ag3 * ag2 >> 8;
		int ag7 = ag5 * ag2 >> 8;
		return (i - ag3 / 6 + ag5 / 120 - ag7 / 5040) * sn;
	}
	int COS(int ag){
		return SIN(90 - ag);
	}
	int fontPos(int value){
		return (value - SS_PARM[7]) / 2 + SS_PARM[7];
	}
	String[] split(String strTarget, String strDelimiter){
		String s = strTarget + strDelimiter;
		int intDelimiterLen = strDelimiter.length();
		int intStart = 0;
		int SPLIT_MAX_NUM = 10;
		String[] split_array = new String[SPLIT_MAX_NUM];
		int split_num = 0;
		while(true){
			int intEnd = s.indexOf(strDelimiter, intStart);
			if(intEnd < 0){
				break;
			}
			if(split_num >= SPLIT_MAX_NUM){
				SPLIT_MAX_NUM += 10;
				String[] tmp_split_array = new String[SPLIT_MAX_NUM];
				System.arraycopy(split_array, 0, tmp_split_array, 0, split_num);
				split_array = tmp_split_array;
			}
			split_array[split_num] = s.substring(intStart, intEnd);
			intStart = intEnd + intDelimiterLen;
			split_num++;
		}
		String[] strResult = new String[split_num];
		System.arraycopy(split_array, 0, strResult, 0, split_num);
		return strResult;
	}
	int DrawCenter(String str, int val){
		return str == null ? 0 : val - DFONT.stringWidth(str) >> 1;
	}
	int GetPersent(){
		return Math.abs(RDM.nextInt() % 101);
	}
	int MinMaxCheck(int val, int min, int max){
		return val < min ? min : val > max ? max : val;
	}
	String GetMachineID(){
		return "android";
	}
	void initChallenge(){
		if(MENU_PM[1] != 2){
			// restore the settings saved when the challenge started
			if(m_System[59009] > 0){
				m_System[59000] = m_System[59010];
				m_System[59001] = m_System[59011];
				m_System[59003] = m_System[59013];
				m_System[59004] = m_System[59014];
				m_System[59005] = m_System[59015];
				m_System[59006] = m_System[59016];
				m_System[59009] = 0;
				if(!writeScratchPad(m_System, 59000, 20, 59000)){}
			}
		}else{
			CHL_PARM = new int[4];
			CHL_PARM[0] = 360;
			CHL_PARM[1] = byteToShort(m_System, 77900) * 10;
			CHL_PARM[1] -= byteToShort(m_System, 77902) * 10;
			if(CHL_PARM[1] > 1000){
				CHL_PARM[1] = 1000;
			}
			// save the current settings before forcing the challenge ones
			if(m_System[59009] <= 0){
				m_System[59010] = m_System[59000];
				m_System[59011] = m_System[59001];
				m_System[59013] = m_System[59003];
				m_System[59014] = m_System[59004];
				m_System[59015] = m_System[59005];
				m_System[59016] = m_System[59006];
				m_System[59009] = 1;
			}
			m_System[59000] = 1;
			m_System[59001] = 2;
			m_System[59003] = 2;
			m_System[59004] = 1;
			m_System[59005] = 0;
			m_System[59006] = 1;
			if(!writeScratchPad(m_System, 59000, 20, 59000)){}
		}
	}
	void endChallenge(){
		int[] score = new int[10];
		int[] yy = new int[10];
		int[] mm = new int[10];
		int[] dd = new int[10];
		if(MENU_PM[1] != 2) return;
		if(workImage != null){
			for(int i = 0; i < workImage_cnt; i++){
				if(workImage[i] != null){
					workImage[i].dispose();
					workImage[i] = null;
				}
			}
			workImage_cnt = 0;
		}
		workImage = null;
		workImage = new Image[5];workImage_cnt = 5;
		if(loadImageData(workImage, 0, 224) == false) return;
		if(loadImageData(workImage, 1, 135) == false) return;
		if(loadImageData(workImage, 2, 136) == false) return;
		if(loadImageData(workImage, 3, 225) == false) return;
		if(loadImageData(workImage, 4, 226) == false) return;
		try{
			if(runnImage != null){
				for(int i = 0; i < runnImage_cnt; i++){
					if(runnImage[i] != null){
						runnImage[i].dispose();
						runnImage[i] = null;
					}
				}
				runnImage_cnt = 0;
			}
			runnImage = null;
			runnImage = new Image[1];runnImage_cnt = 1;
			byte[] data = new byte[(spTopall[228]-spTopall[227]) - 4];
			for(int i = 0; i < (spTopall[228]-spTopall[227]) - 4; i++)data[i] = resdata[spTopall[227]+i];
			int index = MENU_PM[3];
			if(index >= 30){
				index = m_System[59112 + (index-30) * 169] - 1;
			}
			int home = (DOF ^ 1) * 30;
			for(int i = 0; i < PLT_RUNNER_CNT2; i++)
				pltToByte(data, i * 3 + 13, PLT_RUNNER[index + home][i]);
			if(createPalettedImage(runnImage, 0, data, Bitmap.Config.RGB_565) == false) return;
		}catch(Exception se){

		}
		int perfect = 0;
		for(int i = 0; i < 28; i++){
			CHL_PARM[2] += (RES_PARM[DOF][i][13] - RES_PARM[DOF][i][14] - RES_PARM[DOF][i][15]
					- RES_PARM[DOF][i][16]) * 41;
			CHL_PARM[2] += RES_PARM[DOF][i][14] * 51;
			CHL_PARM[2] += RES_PARM[DOF][i][15] * 61;
			CHL_PARM[2] += RES_PARM[DOF][i][16] * 81;
			CHL_PARM[2] += RES_PARM[DOF][i][19] * 9;
			CHL_PARM[2] += RES_PARM[DOF][i][20] * 30;
			CHL_PARM[2] += RES_PARM[DOF][i][21] * 20;
			CHL_PARM[2] += RES_PARM[DOF][i][6] * 21;
			CHL_PARM[2] += RES_PARM[DOF][i][5] * 31;
			CHL_PARM[2] += RES_PARM[DOF][i][1] * 50;
			CHL_PARM[2] += RES_PARM[DOF][i][2] * 300;
			CHL_PARM[2] += RES_PARM[DOF][i][3] * 40;
			CHL_PARM[2] -= RES_PARM[DOF ^ 1][i][13] * 9;
			CHL_PARM[2] += RES_PARM[DOF ^ 1][i][18] * 9;
			CHL_PARM[2] -= RES_PARM[DOF ^ 1][i][19] * 20;
			if(RES_PARM[DOF ^ 1][i][13] > 0) perfect = 1;
			if(RES_PARM[DOF ^ 1][i][19] > 0) perfect = 1;
			if(RES_PARM[DOF][i][22] > 0) perfect = 1;
		}
		CHL_PARM[2] += M_STATE[DOF][0] * 100;
		CHL_PARM[2] -= M_STATE[DOF ^ 1][0] * 20;
		if(M_STATE[DOF ^ 1][0] > 0) perfect = 1;
		if(perfect == 0) CHL_PARM[2] += 1000;
		CHL_PARM[0] += CHL_PARM[1];
		CHL_PARM[0] += CHL_PARM[2];
		if(CHL_PARM[0] < 0) CHL_PARM[0] = 0;
		// 2 = draw, otherwise the winning side
		int win = 2;
		if(M_STATE[1][0] > M_STATE[0][0]) win = 1;
		if(M_STATE[1][0] < M_STATE[0][0]) win = 0;
		if(win == 2){
			int cc = byteToShort(m_System, 77904);
			cc++;
			shortToByte(m_System, 77904, (short)cc);
		}else if(win == DOF){
			int cc = byteToShort(m_System, 77900);
			cc++;
			shortToByte(m_System, 77900, (short)cc);
		}else{
			int cc = byteToShort(m_System, 77902);
			cc++;
			shortToByte(m_System, 77902, (short)cc);
		}
		for(int i = 0; i < 10; i++){
			yy[i] = byteToShort(m_System, 77906 + i * 6);
			mm[i] = m_System[77908 + i * 6];
			dd[i] = m_System[77909 + i * 6];
			score[i] = byteToShort(m_System, 77910 + i * 6);
		}
		int chk = -1;
		for(int i = 0; i < 10; i++){
			if(score[i] < CHL_PARM[0]){
				chk = i;
				break;
			}
		}
		// insert the new score into the top-10 table, shifting lower entries down
		if(chk >= 0){
			SYSDATE.setTime(new Date());
			for(int i = 0; i < 10; i++){
				if(chk == i){
					shortToByte(m_System, 77906 + i * 6, (short)SYSDATE.get(Calendar.YEAR));
					m_System[77908 + i * 6] = (byte)(SYSDATE.get(Calendar.MONTH) + 1);
					m_System[77909 + i * 6] = (byte)SYSDATE.get(Calendar.DAY_OF_MONTH);
					shortToByte(m_System, 77910 + i * 6, (short)CHL_PARM[0]);
				}else if(chk < i){
					shortToByte(m_System, 77906 + i * 6, (short)yy[i - 1]);
					m_System[77908 + i * 6] = (byte)mm[i - 1];
					m_System[77909 + i * 6] = (byte)dd[i - 1];
					shortToByte(m_System, 77910 + i * 6, (short)score[i - 1]);
				}
			}
		}
		if(!writeScratchPad(m_System, 77900, 66, 77900)) return;
	}
	void setChallenge(){
		int pt = 0;
		int bp = M_PARM[1];
		if(MENU_PM[1] == 2){
			if(M_PARM[4] - CHL_PARM[3] == 2){
				System.out.println("\u4f75\u6bba\u8a55\u4fa1");
				if(bp == DOF) pt -= 30;
				if(bp != DOF) pt += 30;
			}
			if(M_PARM[4] - CHL_PARM[3] >= 3){
				System.out.println("\u4e09\u91cd\u6bba\u8a55\u4fa1");
				if(bp == DOF) pt -= 60;
				if(bp != DOF) pt += 60;
			}
			CHL_PARM[2] += pt;
		}
	}
	void getZenRank(int mode){
		if(mode == 2){
			for(int i = 0; i < 20; i++){
				if(Integer.parseInt(returnData[2]) > i){
					shortToByte(m_System, 77972 + (i + 1) * 14, (short)Integer.parseInt(returnData[i * 4 + 3]));
					byte[] nm = returnData[i * 4 + 3 + 1].getBytes();
					for(int j = 0; j < 10; j++) m_System[(i + 1) * 14 + 77974 + j] = 32;
					for(int j = 0; j < nm.length && j < 10; j++) m_System[(i + 1) * 14 + 77974 + j] = nm[j];
					shortToByte(m_System, 77984 + (i + 1) * 14, (short)Integer.parseInt(returnData[i * 4 + 3 + 2]));
				}else{
					shortToByte(m_System, 77972 + (i + 1) * 14, (short)0);
					for(int j = 0; j < 10; j++) m_System[(i + 1) * 14 + 77974 + j] = 32;
					shortToByte(m_System, 77984 + (i + 1) * 14, (short)0);
				}
			}
			// timestamp formatted as yyyyMMddHHmm
			shortToByte(m_System, 77966, (short)Integer.parseInt(returnData[1].substring(0, 4)));
			m_System[77968] = (byte)Integer.parseInt(returnData[1].substring(4, 6));
			m_System[77969] = (byte)Integer.parseInt(returnData[1].substring(6, 8));
			m_System[77970] = (byte)Integer.parseInt(returnData[1].substring(8, 10));
			m_System[77971] = (byte)Integer.parseInt(returnData[1].substring(10, 12));
		}else if(mode == 3){
			shortToByte(m_System, 78266, (short)Integer.parseInt(returnData[2]));
			shortToByte(m_System, 78278, (short)Integer.parseInt(returnData[3]));
		}else{
			shortToByte(m_System, 77972, (short)0);
			byte[] nm = returnData[2].getBytes();
			for(int j = 0; j < 10; j++) m_System[77974 + j] = 32;
			for(int j = 0; j < nm.length && j < 10; j++) m_System[77974 + j] = nm[j];
			shortToByte(m_System, 77984, (short)Integer.parseInt(returnData[3]));
		}
		if(!writeScratchPad(m_System, 77966, 314, 77966)){}
	}
	void commonhttp(int mode){
		String conurl = "http://ranking.example/rankif";
		conurl = conurl + "?uid=NULLGWDOCOMO&cid=CONTENT_ID&do=";
		if(mode == 1){
			conurl = conurl + "regist&auth=true&kind=6&type=2&score=" + CHL_PARM[0];
		}else if(mode == 2){
			conurl = conurl + "get&auth=true&kind=6&term=month&history=0&start=1&end=20";
		}else if(mode == 3){
			conurl = conurl + "mget&auth=true&kind=6&term=month";
		}else{
			conurl = conurl + "tget&auth=true&kind=6";
		}
		byte[] data = connectGet(conurl);
		if(data != null){
			System.out.println("data.length=" + data.length);
			try{
				returnData = split(new String(data, "SJIS"), "\n");
			}catch(Exception se){
				System.out.println("commonhttp e=" + se);
			}
			System.out.println("returnData.length=" + returnData.length);
			for(int i = 0; i < returnData.length; i++){
				returnData[i] = returnData[i].trim();
			}
		}else{
			returnData = new String[1];
			returnData[0] = "999";
		}
	}
	boolean initSDCard(){
		if(sd_data == null){
			sd_data = FileSystem.readResFile(R.raw.resdat2);
		}
		return true;
	}
	boolean writeSDCard(byte[] data, int top, int size, String fname){
		SDERROR = 0;
		return true;
	}
	byte[] readSDCard(int top, int size, String fname){
		byte[] buf = null;
		SDERROR = 0;
		if(!initSDCard()){
			buf = null;
		}else if(sd_data != null){
			if(top >= 0 && top + size <= sd_data.length){
				buf = new byte[size];
				if(buf != null){
					System.arraycopy(sd_data, top, buf, 0, size);
				}
			}else{
				buf = null;
			}
		}
		return buf;
	}
	boolean deleteSDCard(String fname){
		SDERROR = 0;
		return true;
	}
	void checkSDState(String fname){
		SDERROR = 0;
		if(SDERROR == 0){
			for(int i = 71; i < 245; i++){
				if(!checkSoundFile(i, false)){
					SDERROR = 4;
					return;
				}
			}
			return;
		}
	}
	long checkSDMemory(){
		SDERROR = 0;
		return 10240000L;
	}
	void SdObjClear(){
		sd_data = null;
	}
}
