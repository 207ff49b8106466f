package com.landezo;

public class GameCanvas  {

	static byte[] m_System = new byte[78308];
	static String TMD_NAME;
	static int[] TMD_SETDATA;
	static int[][] AR3_PARA;
	static int[] MENU_PM=new int[20];
	
	static String[][] MEM_NAME;
	static byte[][] HTTP_DATA;
	static String[] httpStr;
	
    /**
     * Fetches one record, stores it in the first free slot of its range, mirrors it into MEM_NAME
     * and AR3_PARA, and saves all slots. A parse failure or a short response ends in the catch and
     * returns false.
     */
    boolean HttpDataGet(){
    	try {
	        byte[] ret = connectPost(DATSERVER[MENU_PM[8]]);
	        byte[] code = {0x0a};
	        int i,j;
	        int st=-1;
	        int wl=0;
	        int sl=0;
	        int l,pek;
	        int[] inPower = {0x00,0x04,0x01,0x02,0x03};
	        int[] inBase = {0x00,0x02,0x03,0x05,0x04};
	        // wl shifts every field index by one for the comma format (MENU_PM[8]==1). sl pulls
	        // fields 19 and up back by one for MENU_PM[8]==0. Example: field 20+wl-sl is index 21
	        // for mode 1, 19 for mode 0 and 20 for any other mode.
	        if(MENU_PM[8]==0) sl=1;
	        if(MENU_PM[8]==1) wl=1;
	        httpStr = null;
	        if(ret !=null) {
	            String retString = new String(ret, 0, ret.length, "SJIS");
	            if(MENU_PM[8]==1) {
	            	httpStr=split(retString, ",");
		            for(i=0;i<httpStr.length;i++) {
		                httpStr[i]=httpStr[i].trim();
		            }
	            }
	            else {
	            	httpStr=split(retString, new String(code, 0, code.length, "SJIS"));
	            }
	            // Any status other than "0" returns false and leaves the split response in httpStr
	            // for the caller.
	            if(httpStr[0].compareTo("0")==0) {
	            
		            // 空きスロットを探す
		            l=Integer.parseInt(httpStr[14+wl]);
		            if(l==1) {
		                for(i=0;i<12;i++) {
		                	if(byteToShort(HTTP_DATA[i], 0)==0) {
		                        st=i;
		                        break;
		                	}
		                }
		                if(st<0) {
			                httpStr[0]="900";
			                return false;
		                }
		            }
		            else {
		                for(i=12;i<28;i++) {
		                	if(byteToShort(HTTP_DATA[i], 0)==0) {
		                        st=i;
		                        break;
		                	}
		                }
		                if(st<0) {
			                httpStr[0]="901";
			                return false;
		                }
		            }
		            // Writing 760+st (for example 763 for slot 3) marks the slot as used, so the
		            // next search skips it.
		            shortToByte(HTTP_DATA[st], 0, (short) (760+st));
		        	HTTP_DATA[st][2] = 99;
		            HTTP_DATA[st][3] = (byte) st;
                    for(i=0;i<8;i++) HTTP_DATA[st][4+i] = 0x20;
		            // These are the name's bytes in the platform default charset, cut at 8 and
		            // padded with spaces. A multibyte character can be split at byte 8.
		            byte[] bName = httpStr[1+wl].getBytes();
                    for(i=0;i<bName.length && i<8;i++) HTTP_DATA[st][4+i] = bName[i];
                    
		        	// The byte cast keeps only the low 8 bits, so a field above 127 turns negative
		        	// and skips the later "> 0" bonuses.
		        	HTTP_DATA[st][19] = (byte) Integer.parseInt(httpStr[14+wl]);
		        	HTTP_DATA[st][20] = (byte) Integer.parseInt(httpStr[15+wl]);
		        	HTTP_DATA[st][21] = (byte) Integer.parseInt(httpStr[16+wl]);
		            HTTP_DATA[st][22] = 0;
		            HTTP_DATA[st][23] = 0;
		            HTTP_DATA[st][24] = 0;
		            HTTP_DATA[st][25] = 0;
		            HTTP_DATA[st][26] = 0;
		            
		            HTTP_DATA[st][28] = (byte) Integer.parseInt(httpStr[5+wl]);
                    // Codes 2 and 3 are swapped. All other values are kept as read.
                    if(HTTP_DATA[st][28]==2) {
                        HTTP_DATA[st][28]=3;
                    }
                    else if(HTTP_DATA[st][28]==3) {
                        HTTP_DATA[st][28]=2;
                    }
                    
		            HTTP_DATA[st][29] = (byte) Integer.parseInt(httpStr[3+wl]);
		            HTTP_DATA[st][30] = (byte) Integer.parseInt(httpStr[4+wl]);
                    // The field is halved and then mapped through inPower, with anything outside
                    // 0..4 mapped through index 0. Example: 7 gives 3, which maps to 2. 10 gives
                    // 5, which is out of range, so 0.
                    pek = Integer.parseInt(httpStr[20+wl-sl])/2;
                    if(pek>4 || pek<0) pek=0;
		            HTTP_DATA[st][31] = (byte) inPower[pek];
		            
                    // Map 1 to 2, 2 to 3, 3 to 5 and 4 to 4. Values outside 0..4 give 0.
                    pek = Integer.parseInt(httpStr[13+wl]);
                    if(pek > 4 || pek < 0) pek=0;
		            HTTP_DATA[st][32] = (byte) inBase[pek];
                    
		            HTTP_DATA[st][33] = (byte) Integer.parseInt(httpStr[19+wl-sl]);
		            HTTP_DATA[st][34] = (byte) Integer.parseInt(httpStr[21+wl-sl]);
		            HTTP_DATA[st][35] = (byte) Integer.parseInt(httpStr[22+wl-sl]);
		            HTTP_DATA[st][36] = (byte) Integer.parseInt(httpStr[23+wl-sl]);
		            if(HTTP_DATA[st][36]>0) HTTP_DATA[st][36]+=10;
		            HTTP_DATA[st][37] = (byte) Integer.parseInt(httpStr[24+wl-sl]);
		            if(HTTP_DATA[st][37]>0) HTTP_DATA[st][37]+=10;
		            HTTP_DATA[st][38] = (byte) Integer.parseInt(httpStr[25+wl-sl]);
		            if(HTTP_DATA[st][38]>0) HTTP_DATA[st][38]+=10;
		            HTTP_DATA[st][39] = (byte) Integer.parseInt(httpStr[26+wl-sl]);
		            // Bonus of 30 when byte 29 is 1, otherwise 10.
		            if(HTTP_DATA[st][39]>0) {
		                if(HTTP_DATA[st][29]==1) {
		                    HTTP_DATA[st][39]+=30;
		                }
		                else {
                            HTTP_DATA[st][39]+=10;
		                }
		            }
		            HTTP_DATA[st][40] = (byte) Integer.parseInt(httpStr[27+wl-sl]);
		            if(HTTP_DATA[st][40]>0) HTTP_DATA[st][40]+=10;
		            
		            // The bonuses below apply only to bytes already above zero. Example: byte 38
		            // read as 5 becomes 15, and a low nibble of 2 then makes it 55.
		            pek = Integer.parseInt(httpStr[28+wl-sl]);
		            if((pek&0x20)!=0) {
		            	if(HTTP_DATA[st][36]>0) HTTP_DATA[st][36]+=10;
		            }
		            if((pek&0x10)!=0) {
		            	if(HTTP_DATA[st][37]>0) HTTP_DATA[st][37]+=10;
		            }
		            if((pek&0x0f)==0x01) {
		            	if(HTTP_DATA[st][38]>0) HTTP_DATA[st][38]+=30;
		            }
		            if((pek&0x0f)==0x02) {
		            	if(HTTP_DATA[st][38]>0) HTTP_DATA[st][38]+=40;
		            }
		            if((pek&0x0f)==0x03) {
		            	if(HTTP_DATA[st][38]>0) HTTP_DATA[st][38]+=50;
		            }
		            if((pek&0x0f)==0x04) {
		            	if(HTTP_DATA[st][38]>0) HTTP_DATA[st][38]+=10;
		            }
		            if((pek&0x0f)==0x05) {
		            	if(HTTP_DATA[st][38]>0) HTTP_DATA[st][38]+=20;
		            }
		            HTTP_DATA[st][41] = (byte) 0;
		            
		            HTTP_DATA[st][42] = (byte) Integer.parseInt(httpStr[7+wl]);
		            HTTP_DATA[st][43] = (byte) Integer.parseInt(httpStr[8+wl]);
		            HTTP_DATA[st][45] = (byte) Integer.parseInt(httpStr[10+wl]);
                    HTTP_DATA[st][44] = (byte) Integer.parseInt(httpStr[9+wl]);
		            HTTP_DATA[st][46] = (byte) Integer.parseInt(httpStr[11+wl]);
		            HTTP_DATA[st][47] = (byte) Integer.parseInt(httpStr[12+wl]);
		            HTTP_DATA[st][48] = 0;
		            HTTP_DATA[st][50] = 0;
		            HTTP_DATA[st][52] = 0;
		            HTTP_DATA[st][53] = 0;
		            
		            // hp1, hp2 and pek are bit sets. The three-way bytes default to 3, and one bit
		            // sets 4 and another sets 2. When both bits are set, the later check wins.
		            int hp1=Integer.parseInt(httpStr[17+wl]);
		            int hp2=Integer.parseInt(httpStr[18+wl]);
		            pek = Integer.parseInt(httpStr[29+wl-sl]);
		            HTTP_DATA[st][54] = 3;
		            HTTP_DATA[st][55] = 3;
		            if((pek&0x0001)!=0) HTTP_DATA[st][55] = 4;
		            if((pek&0x0002)!=0) HTTP_DATA[st][55] = 2;
		            
		            HTTP_DATA[st][56] = 3;
		            if((pek&0x40000)!=0) HTTP_DATA[st][56] = 4;
		            if((pek&0x80000)!=0) HTTP_DATA[st][56] = 2;
            	           
		            HTTP_DATA[st][57] = 3;
		            if((pek&0x0008)!=0) HTTP_DATA[st][57] = 2;
		            
		            HTTP_DATA[st][58] = 3;
		            if((hp1&0x1000000)!=0) HTTP_DATA[st][58] = 4;
		            if((hp1&0x2000000)!=0) HTTP_DATA[st][58] = 2;
		            
		            HTTP_DATA[st][59] = 3;
		            
		            HTTP_DATA[st][60] = 3;
		            if((pek&0x0080)!=0) HTTP_DATA[st][60] = 4;
		            if((pek&0x0100)!=0) HTTP_DATA[st][60] = 2;
		            
		            HTTP_DATA[st][61] = 3;
		            if((pek&0x20000)!=0) HTTP_DATA[st][61] = 4;
		            if((pek&0x0200)!=0) HTTP_DATA[st][61] = 2;
		            
		            HTTP_DATA[st][62] = 3;
		            if((hp1&0x0002)!=0) HTTP_DATA[st][62] = 4;
		            if((hp1&0x0004)!=0) HTTP_DATA[st][62] = 2;
		            
		            HTTP_DATA[st][63] = 3;
		            if((hp1&0x0008)!=0) HTTP_DATA[st][63] = 4;
		            if((hp1&0x0010)!=0) HTTP_DATA[st][63] = 2;
		            
		            HTTP_DATA[st][64] = 3;
		            if((hp1&0x20000)!=0) HTTP_DATA[st][64] = 4;
		            if((hp1&0x0001)!=0) HTTP_DATA[st][64] = 2;
		            
		            HTTP_DATA[st][65] = 3;
		            
		            HTTP_DATA[st][66] = 3;
		            if((hp1&0x80000)!=0) HTTP_DATA[st][66] = 4;
		            if((hp2&0x0010)!=0) HTTP_DATA[st][66] = 2;
		            
		            HTTP_DATA[st][67] = 3;
		            if((hp2&0x0020)!=0) HTTP_DATA[st][67] = 4;
		            if((hp1&0x4000000)!=0) HTTP_DATA[st][67] = 2;
		            
		            HTTP_DATA[st][68] = 0;
		            if((hp1&0x2000)!=0) HTTP_DATA[st][68] = 1;
		            
		            HTTP_DATA[st][69] = 0;
		            if((hp1&0x400000)!=0) HTTP_DATA[st][69] = 1;
		            
		            HTTP_DATA[st][70] = 0;
		            if((hp1&0x800000)!=0) HTTP_DATA[st][70] = 1;
		            
		            HTTP_DATA[st][71] = 0;
		            if((pek&0x200000)!=0) HTTP_DATA[st][71] = 1;
		            
		            HTTP_DATA[st][72] = 0;
		            if((pek&0x0020)!=0) HTTP_DATA[st][72] = 1;
		            
		            HTTP_DATA[st][73] = 0;
		            if((pek&0x10000)!=0) HTTP_DATA[st][73] = 1;
		            
		            HTTP_DATA[st][74] = 0;
		            if((pek&0x4000)!=0) HTTP_DATA[st][74] = 1;
		            
		            HTTP_DATA[st][75] = 0;
		            if((pek&0x40)!=0) HTTP_DATA[st][75] = 1;
		            
		            HTTP_DATA[st][76] = 0;
		            if((pek&0x2000)!=0) HTTP_DATA[st][76] = 1;
		            
		            HTTP_DATA[st][77] = 0;
		            HTTP_DATA[st][78] = 0;
		            HTTP_DATA[st][79] = 0;
		            HTTP_DATA[st][80] = 0;
		            if((pek&0x0800)!=0) HTTP_DATA[st][80] = 1;
		            
		            HTTP_DATA[st][81] = 0;
		            if((pek&0x0004)!=0) HTTP_DATA[st][81] = 1;
		            
		            HTTP_DATA[st][82] = 0;
		            if((pek&0x0400)!=0) HTTP_DATA[st][82] = 1;
		            
		            HTTP_DATA[st][83] = 0;
		            if((pek&0x100000)!=0) HTTP_DATA[st][83] = 1;
		            
		            HTTP_DATA[st][84] = 0;
		            if((hp1&0x0020)!=0) HTTP_DATA[st][84] = 1;
		            
		            HTTP_DATA[st][85] = 0;
		            if((hp1&0x40000)!=0) HTTP_DATA[st][85] = 1;
		            
		            HTTP_DATA[st][86] = 0;
		            HTTP_DATA[st][87] = 0;
		            if((hp1&0x8000)!=0) HTTP_DATA[st][87] = 1;
		            
		            HTTP_DATA[st][88] = 0;
		            if((hp2&0x0004)!=0) HTTP_DATA[st][88] = 1;
		            
		            HTTP_DATA[st][89] = 0;
		            if((hp1&0x0800)!=0) HTTP_DATA[st][89] = 1;
		            
		            HTTP_DATA[st][90] = 0;
		            if((hp1&0x1000)!=0) HTTP_DATA[st][90] = 1;
		            
		            HTTP_DATA[st][91] = 0;
		            if((hp1&0x0040)!=0) HTTP_DATA[st][91] = 1;
		            
		            HTTP_DATA[st][92] = 0;
		            if((hp1&0x0080)!=0) HTTP_DATA[st][92] = 1;
		            
		            HTTP_DATA[st][93] = 0;
		            if((hp1&0x0200)!=0) HTTP_DATA[st][93] = 1;
		            
		            HTTP_DATA[st][94] = 0;
		            if((hp1&0x0400)!=0) HTTP_DATA[st][94] = 1;
		            
		            HTTP_DATA[st][95] = 0;
		            if((hp2&0x0001)!=0) HTTP_DATA[st][95] = 1;
		            
		            HTTP_DATA[st][96] = 0;
		            if((hp2&0x0002)!=0) HTTP_DATA[st][96] = 1;
		            
		            HTTP_DATA[st][97] = 0;
		            if((hp1&0x0100)!=0) HTTP_DATA[st][97] = 1;
		            
		            HTTP_DATA[st][98] = 0;
		            if((hp2&0x0008)!=0) HTTP_DATA[st][98] = 1;
		            
		            HTTP_DATA[st][99] = 0;
		            if((hp1&0x200000)!=0) HTTP_DATA[st][99] = 1;
		            
                    // Byte 41 was zeroed above and is set here from byte 43 read unsigned. A
                    // result of 0 gives 4, 1-2 gives 3, 3-4 gives 2, and anything higher gives 1.
                    int mp = changeMpower(HTTP_DATA[st][43]&0xFF);
                    if(mp==0) HTTP_DATA[st][41] = 4;
                    else if (mp <= 2) HTTP_DATA[st][41] = 3;
                    else if (mp <= 4) HTTP_DATA[st][41] = 2;
                    else HTTP_DATA[st][41] = 1;
                    
                    
                    // TMD_NAME and TMD_SETDATA are read right after this call, so it must stay
                    // before that copy.
                    SetTeamDataH( st );
                    
                    MEM_NAME[0][st]=TMD_NAME;
                    // Entries 1 and 2 take the same values as record bytes 2 and 3: 99 and the
                    // slot index.
                    for(i=0;i<77;i++) {
                        if(i==1) AR3_PARA[st][i]=99;
                        else if(i==2) AR3_PARA[st][i]=st;
                        else AR3_PARA[st][i]=TMD_SETDATA[i];
                    }
                    
                    // 全スロットをスクラッチパッドへ保存
                    st=0;
                    // All 28 slots of 100 bytes are packed from m_System[60200], 2800 bytes in
                    // all. The write covers 2920 bytes, so the 120 bytes after the slots are
                    // written back unchanged.
                    for(i=0;i<28;i++) {
                        for(j=0;j<100;j++) {
                            m_System[60200+st]=HTTP_DATA[i][j];
                            st++;
                        }
                    }
		            return writeScratchPad(m_System, 60200, 2920, 60200);
	            }
	            return false;
            }
            // A null response still leaves a status, "999", in httpStr[0].
            httpStr = new String[5];
            httpStr[0]="999";
        } catch (Exception e) {
        }
        return false;
    }
}
