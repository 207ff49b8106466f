package com.landezo;

public class GameCanvas {
    static byte[][] TEAM_DATA;
    static byte[][] HTTP_DATA;

    static int[] MENU_PM = new int[20];
    static int[] TMD_SETDATA;
    static String[][] MEM_NAME;
    static int[][][] MEM_PARA;
    static int[][][] MEM_ORDER;
    static int[][][] MEM_PSUB;
    static int[][][] MEM_BSUB;

    static int[][][] RES_PARM;
    static int[][] RANKSORT;

    static int[][] ORDER_DH;
    static int[][] ORDER_POS;
    static byte[] m_System = new byte[78308];
    static int[][] AR_PARA; // 25+dh3人(++pit/batの番号,ポジション)
    static int[][] AR2_PARA; // 25+dh3人(++pit/batの番号,ポジション)
    static int[][] AR3_PARA; // 25+dh3人(++pit/batの番号,ポジション)
    static String TMD_NAME;

    static int[][] GAME_TOUBAN;

    int DOF;

	byte[] g_nm;

    boolean skipGame;

    int[][] WorkSort;

    String[] PosName;


    /**
     * Fills RANKSORT with one row per player of the given side, 14 columns each, ready for Sort.
     * Column 0 holds the team number, or -1 for an empty row; column 1 holds the player number;
     * column 2 holds the derived rate.
     */
    void RankingSort(int cd,int home){ // cd=1:投手成績,それ以外:打撃成績
        int i,l,fl;
        // All 30 rows are cleared and marked empty first, so rows left over from an earlier call
        // are never ranked.
        for(i=0;i<30;i++){
            for(l=0;l<14;l++)RANKSORT[i][l]=0;
            RANKSORT[i][0]=-1;
        }
        int team;
        if(home==DOF) team=MENU_PM[3];
        else team=MENU_PM[4];
        if(cd==1){
            fl=0;
            for(i=0;i<12;i++){
                RANKSORT[i][0]=-1;
                if(RES_PARM[home][i][0]>0){
                    // A pitcher's row goes at his index in GAME_TOUBAN. If he is not found there,
                    // fl keeps its previous value.
                    for(int n=0;n<12;n++)if(i==GAME_TOUBAN[home][n]){
                        fl=n;
                        break;
                    }
                    RANKSORT[fl][0]=team;
                    RANKSORT[fl][1]=i;

                    // 防御率
                    int ing=RES_PARM[home][i][7];
                    int ten=RES_PARM[home][i][8];

                    // No outs but runs allowed ranks as the worst value, 9999. No outs and no runs
                    // ranks as 0.
                    if(ing<=0){
                        if(ten>0)RANKSORT[fl][2]=9999;
                        else RANKSORT[fl][2]=0;
                    }else{
                        // The multiplier 3 suggests ing counts outs, and the result is scaled by
                        // 100. For example, 3 runs over 27 outs gives 3*2700/27 = 300, shown as
                        // 3.00. The result is capped at 9999.
                        RANKSORT[fl][2]=(ten*9*3*100)/ing;
                        if(RANKSORT[fl][2]>9999)RANKSORT[fl][2]=9999;
                    }
                    RANKSORT[fl][8]=RES_PARM[home][i][0];
                    RANKSORT[fl][10]=RES_PARM[home][i][1];
                    RANKSORT[fl][9]=RES_PARM[home][i][2];
                    RANKSORT[fl][4]=RES_PARM[home][i][3];
                    RANKSORT[fl][5]=RES_PARM[home][i][4];
                    RANKSORT[fl][6]=RES_PARM[home][i][5];
                    RANKSORT[fl][7]=RES_PARM[home][i][6];
                    RANKSORT[fl][3]=RES_PARM[home][i][7];
                    RANKSORT[fl][13]=RES_PARM[home][i][8];
                    RANKSORT[fl][11]=RES_PARM[home][i][10];
                    RANKSORT[fl][12]=RES_PARM[home][i][9];
                    fl++;
                }
            }
        }else{
            // スタメン
            fl=0;
            // With DH off (flag byte 0), ten order slots are read and only seven bench batters.
            int max=9,max2=8;
            if(MENU_PM[1]==1){
                //リーグ
                if(m_System[32]==0) { // dhやめ
                    max=10; max2=7;
                }
            }else{
                //トーナメント
                if(m_System[59000]==0) { // dhやめ
                    max=10; max2=7;
                }
            }
            for(i=0;i<max;i++){
                RANKSORT[fl][0]=-1;
                int pno=MEM_ORDER[home][i][2];
                if(home==DOF) RANKSORT[fl][0]=MENU_PM[3];
                else RANKSORT[fl][0]=MENU_PM[4];
                RANKSORT[fl][1]=pno;

                // 打率
                int dasu=RES_PARM[home][pno][12];
                int hit=RES_PARM[home][pno][13];
                if(dasu<=0)RANKSORT[fl][2]=0;
                else RANKSORT[fl][2]=(hit*1000)/dasu;

                RANKSORT[fl][3]=RES_PARM[home][pno][12];
                RANKSORT[fl][8]=RES_PARM[home][pno][17];
                RANKSORT[fl][4]=RES_PARM[home][pno][13];
                RANKSORT[fl][5]=RES_PARM[home][pno][14];
                RANKSORT[fl][6]=RES_PARM[home][pno][15];
                RANKSORT[fl][7]=RES_PARM[home][pno][16];
                RANKSORT[fl][9]=RES_PARM[home][pno][18];
                RANKSORT[fl][10]=RES_PARM[home][pno][19];
                RANKSORT[fl][11]=RES_PARM[home][pno][20];
                RANKSORT[fl][12]=RES_PARM[home][pno][21];
                RANKSORT[fl][13]=RES_PARM[home][pno][22];
                fl++;
            }
            // リリーフ投手
            int flg=fl;
            for(i=0;i<13-2;i++){
                RANKSORT[flg+i][0]=-1;
                // Only bench entries whose column 77 is 1 are listed.
                if(MEM_PSUB[home][i][77]==1){
                    int pno=MEM_PSUB[home][i][2];
                    RANKSORT[fl][0]=team;
                    RANKSORT[fl][1]=pno;

// 打率
                    int dasu=RES_PARM[home][pno][12];
                    int hit=RES_PARM[home][pno][13];
                    if(dasu<=0)RANKSORT[fl][2]=0;
                    else RANKSORT[fl][2]=(hit*1000)/dasu;

                    RANKSORT[fl][3]=RES_PARM[home][pno][12];
                    RANKSORT[fl][8]=RES_PARM[home][pno][17];
                    RANKSORT[fl][4]=RES_PARM[home][pno][13];
                    RANKSORT[fl][5]=RES_PARM[home][pno][14];
                    RANKSORT[fl][6]=RES_PARM[home][pno][15];
                    RANKSORT[fl][7]=RES_PARM[home][pno][16];
                    RANKSORT[fl][9]=RES_PARM[home][pno][18];
                    RANKSORT[fl][10]=RES_PARM[home][pno][19];
                    RANKSORT[fl][11]=RES_PARM[home][pno][20];
                    RANKSORT[fl][12]=RES_PARM[home][pno][21];
                    RANKSORT[fl][13]=RES_PARM[home][pno][22];
                    fl++;
                }
            }
            // 野手
            flg=fl;
            for(i=0;i<max2;i++){
                RANKSORT[flg+i][0]=-1;
                if(MEM_BSUB[home][i][77]==1){
                    int pno=MEM_BSUB[home][i][2];
                    RANKSORT[fl][0]=team;
                    RANKSORT[fl][1]=pno;

// 打率
                    int dasu=RES_PARM[home][pno][12];
                    int hit=RES_PARM[home][pno][13];
                    if(dasu<=0)RANKSORT[fl][2]=0;
                    else RANKSORT[fl][2]=(hit*1000)/dasu;

                    RANKSORT[fl][3]=RES_PARM[home][pno][12];
                    RANKSORT[fl][8]=RES_PARM[home][pno][17];
                    RANKSORT[fl][4]=RES_PARM[home][pno][13];
                    RANKSORT[fl][5]=RES_PARM[home][pno][14];
                    RANKSORT[fl][6]=RES_PARM[home][pno][15];
                    RANKSORT[fl][7]=RES_PARM[home][pno][16];
                    RANKSORT[fl][9]=RES_PARM[home][pno][18];
                    RANKSORT[fl][10]=RES_PARM[home][pno][19];
                    RANKSORT[fl][11]=RES_PARM[home][pno][20];
                    RANKSORT[fl][12]=RES_PARM[home][pno][21];
                    RANKSORT[fl][13]=RES_PARM[home][pno][22];
                    fl++;
                }
            }
        }
    }
    /**
     * Insertion sort of the first 25 RANKSORT rows on column i_cd. ord 0 sorts ascending and any
     * other value sorts descending. The comparisons are strict, so tied rows keep their input
     * order.
     */
    void Sort(int i_cd,int ord){
        int sort,i,j;
        // The sentinel must lose to every real value. 999999 is above the ERA cap of 9999, and -1
        // is below any rate.
        if(ord==0){
            for(i=0;i<25;i++){
                WorkSort[i][0]=-1;
                WorkSort[i][i_cd]=999999;
            }
        }else{
            for(i=0;i<25;i++){
                WorkSort[i][0]=-1;
                WorkSort[i][i_cd]=-1;
            }
        }
        for(i=0;i<25;i++){
            sort=-1;
            // Rows marked empty are skipped, so they end up after the filled rows.
            if(RANKSORT[i][0]>=0){
                for(j=0;j<25;j++){
                    if(ord==0){
                        if(RANKSORT[i][i_cd]<WorkSort[j][i_cd]){
                            sort=j;
                            break;
                        }
                    }else{
                        if(RANKSORT[i][i_cd]>WorkSort[j][i_cd]){
                            sort=j;
                            break;
                        }
                    }
                }
                if(sort>=0){
                    // Shifts down from row 23, so the row in slot 24 is dropped.
                    for(j=25-2;j>=sort;j--){
                        for(int n=0;n<14;n++)WorkSort[j+1][n]=WorkSort[j][n];
                    }
                    for(int n=0;n<14;n++)WorkSort[sort][n]=RANKSORT[i][n];
                }
            }
        }
        // Rows 25 to 29 of RANKSORT are left untouched.
        for(i=0;i<25;i++){
            for(j=0;j<14;j++)RANKSORT[i][j]=WorkSort[i][j];
        }
    }
    void SetTeamData(int team,int no){
        for(int i=0;i<77;i++)TMD_SETDATA[i]=0;
        // team is 1-based with 25 records per team. For example, team 2, no 3 reads TEAM_DATA[28].
        // Teams above 30 read HTTP_DATA by no alone.
        int id=(team-1)*25+no;
        if(team>30)SetTeamDataH(no);
        else SetTmdData(TEAM_DATA[id]);
    }
    /**
     * Unpacks one player record into TMD_SETDATA. The record must be at least 100 bytes, and g_nm
     * must hold at least 15 bytes.
     */
    void SetTmdData(byte[] data){
        TMD_SETDATA[0]=byteToShort(data,0);
        TMD_SETDATA[1]=data[2]&0xff;
        TMD_SETDATA[2]=data[3]&0xff;
        int fl=0;
        byte[] nm=g_nm;
        // Bytes 4 to 18 are the name. Every 0x20 byte is dropped, including ones inside the name.
        // The rest is decoded as Shift_JIS.
        for(int i=0;i<15;i++){
            if((data[i+4]&0xff)!=0x20) {
                nm[fl]=(byte)((data[i+4]&0xff));
                fl++;
            }
        }
        // When skipGame is set, TMD_NAME keeps the name of the previous record.
        if(!skipGame){
            try{
                TMD_NAME=new String(nm,0,fl,"SJIS");
            }catch(Exception e){
                TMD_NAME="";
            }
        }
        // Three 4-bit fields come from bytes 19, 20 and 21, in the nibble layout that CNamePos and
        // CNameStr read. Bytes that are zero or negative as signed values are left out.
        TMD_SETDATA[3]=0;
        if(data[19]>0)TMD_SETDATA[3]|=data[19]&0xff;
        if(data[20]>0)TMD_SETDATA[3]|=(data[20]&0xff)<<4;
        if(data[21]>0)TMD_SETDATA[3]|=(data[21]&0xff)<<8;
        TMD_SETDATA[4]=data[22]&0xff;
        TMD_SETDATA[4]|=(data[23]&0xff)<<4;
        TMD_SETDATA[5]=data[24]&0xff;
        TMD_SETDATA[5]|=(data[25]&0xff)<<4;
        TMD_SETDATA[76]=data[26]&0xff;
        TMD_SETDATA[6]=data[28]&0xff;
        TMD_SETDATA[7]=data[29]&0xff;
        TMD_SETDATA[8]=data[30]&0xff;
        TMD_SETDATA[9]=data[31]&0xff;
        TMD_SETDATA[10]=data[32]&0xff;
        TMD_SETDATA[11]=data[33]&0xff;
        TMD_SETDATA[12]=data[34]&0xff;
        TMD_SETDATA[13]=data[35]&0xff;
        TMD_SETDATA[14]=data[36]&0xff;
        TMD_SETDATA[15]=data[37]&0xff;
        TMD_SETDATA[16]=data[38]&0xff;
        TMD_SETDATA[17]=data[39]&0xff;
        TMD_SETDATA[18]=data[40]&0xff;
        TMD_SETDATA[19]=data[41]&0xff;
        TMD_SETDATA[20]=data[42]&0xff;
        TMD_SETDATA[21]=data[43]&0xff;
        // Slots 22 and 23 take bytes 45 and 44, in swapped order.
        TMD_SETDATA[22]=data[45]&0xff;
        TMD_SETDATA[23]=data[44]&0xff;
        TMD_SETDATA[24]=data[46]&0xff;
        TMD_SETDATA[25]=data[47]&0xff;
        TMD_SETDATA[26]=byteToShort(data,48);
        TMD_SETDATA[27]=byteToShort(data,50);
        TMD_SETDATA[28]=data[52]&0xff;
        TMD_SETDATA[29]=data[53]&0xff;
        // 46 bytes, from 54 to 99, go into slots 30 to 75. Slot 76 was filled earlier from byte
        // 26.
        for(int i=0;i<47-1;i++){
            TMD_SETDATA[30+i]=data[i+54]&0xff;
        }
    }
    /**
     * sno is a 1-based serial. Values of 760 and above select HTTP_DATA[sno-760].
     */
    void SetTeamDataS(int sno){
        for(int i=0;i<77;i++)TMD_SETDATA[i]=0;
        int id=sno-1;
        if(sno>=760)SetTeamDataH(sno-760);
        else SetTmdData(TEAM_DATA[id]);
    }
    void SetTeamDataH(int id){
        for(int i=0;i<77;i++)TMD_SETDATA[i]=0;
        SetTmdData(HTTP_DATA[id]);
    }
    void SetArrangeData(int team, int set){
        for(int st=0;st<25;st++){
            SetTeamData(team,st);
            MEM_NAME[set][st]=TMD_NAME;
            for(int i=0;i<77;i++){
                if(set==0) AR_PARA[st][i]=TMD_SETDATA[i];
                else AR2_PARA[st][i]=TMD_SETDATA[i];
            }
        }
    }
    void SetArrangeData2(){
        for(int st=0;st<25;st++){
            // Reloads each slot from the serial stored in column 0 but keeps columns 1 and 2.
            SetTeamDataS(AR_PARA[st][0]);
            MEM_NAME[0][st]=TMD_NAME;
            for(int i=0;i<77;i++){
                if(i!=1 && i!=2) AR_PARA[st][i]=TMD_SETDATA[i];
            }
        }
    }
    void SetArrangeData3(int team){
        for(int st=0;st<25;st++){
            // A saved slot is 169 bytes: one team-ID byte followed by 28 entries of 6 bytes. Each
            // entry holds a 2-byte serial, two bytes for columns 1 and 2, and two packed order
            // bytes.
            SetTeamDataS(byteToShort(m_System,59113+team*169+st*6));
            MEM_NAME[0][st]=TMD_NAME;
            for(int i=0;i<77;i++){
                if(i==1){
                    AR_PARA[st][i]=(int)(m_System[59115+team*169+st*6]);
                }else if(i==2){
                    AR_PARA[st][i]=(int)(m_System[59116+team*169+st*6]);
                }else if(i==4){
                    AR_PARA[st][i]=(int)(m_System[59117+team*169+st*6]&255);
                    // The low nibble is the 1-based batting order and the high nibble is the
                    // position. A low nibble of 0 means the player is not in this order.
                    if((AR_PARA[st][i]&0xf)>0)ORDER_POS[0][(AR_PARA[st][i]&0xf)-1]=(m_System[59117+team*169+st*6]>>4)&0xf;
                }else if(i==5){
                    AR_PARA[st][i]=(int)(m_System[59118+team*169+st*6]&255);
                    if((AR_PARA[st][i]&0xf)>0)ORDER_POS[1][(AR_PARA[st][i]&0xf)-1]=(m_System[59118+team*169+st*6]>>4)&0xf;
                }else AR_PARA[st][i]=TMD_SETDATA[i];
            }
        }
    }
    void SetArrangeData4(int flg){
        for(int st=0;st<28;st++){
            SetTeamDataH(st);
            MEM_NAME[flg][st]=TMD_NAME;
            for(int i=0;i<77;i++){
                if(i==1){
                    // Entries from HTTP_DATA are tagged 99 in column 1, with their own index in
                    // column 2.
                    if(flg==0)AR3_PARA[st][i]=99;
                    else AR2_PARA[st][i]=99;
                }else if(i==2){
                    if(flg==0)AR3_PARA[st][i]=st;
                    else AR2_PARA[st][i]=st;
                }else{
                    if(flg==0) AR3_PARA[st][i]=TMD_SETDATA[i];
                    else AR2_PARA[st][i]=TMD_SETDATA[i];
                }
            }
        }
    }
    void SaveArrange(int i_slot, int teamID){
        int i, j;
        int toff = i_slot * 169;
        // 未登録ならチームIDを登録
        if (m_System[59112 + toff] == 0) m_System[59112 + toff] = (byte)(teamID + 1); // チームID登録

        for(i=0;i<28;i++){
            shortToByte(m_System,59113+toff+i*6,(short)(AR_PARA[i][0])); // 選手番号
            m_System[59115+toff+i*6]=0;
            m_System[59116+toff+i*6]=(byte)(i);
            m_System[59117+toff+i*6]=0;
            m_System[59118+toff+i*6]=0;
            // 上位4bit:守備位置, 下位4bit:打順
            for(j=0;j<10;j++){
                if(AR_PARA[i][0]==ORDER_DH[0][j]){
                    // For example, batting 3rd at position 5 packs to (5<<4)|3 = 0x53.
                    // SetArrangeData3 unpacks it with &0xf and >>4.
                    m_System[59117+toff+i*6]=(byte)((ORDER_POS[0][j]<<4)|(j+1));
                    break;
                }
            }
            for(j=0;j<10;j++){
                if(AR_PARA[i][0]==ORDER_DH[1][j]){
                    m_System[59118+toff+i*6]=(byte)((ORDER_POS[1][j]<<4)|(j+1));
                    break;
                }
            }
        }

        // The whole 1088-byte area from 59112 is written, whatever the slot.
        boolean wFl=writeScratchPad(m_System, 59112, 1088, 59112);
        if(!wFl) {
        }
    }
    void DelArrange(int i_slot){
        int i;
        int toff = i_slot * 169;
        m_System[59112 + toff] = 0;             // チームID = 0
        for (i = 0; i < 25; i++) {
            shortToByte(m_System, 59113 + toff + i * 6, (short)0);
            m_System[59115 + toff + i * 6] = 0x0;
            m_System[59116 + toff + i * 6] = 0x0;
            m_System[59117+toff+i*6]=0;
            m_System[59118+toff+i*6]=0;
            m_System[59119+toff+i*6]=0;
            m_System[59120+toff+i*6]=0;
        }

        boolean wFl=writeScratchPad(m_System, 59112, 1088, 59112);
        if(!wFl) {

        }
    }
    /**
     * Maps to a grade from 0 to 6. For example, 4 gives 7-2 = 5 and 14 gives 0. Values above 15
     * give negative results.
     */
    int changeMeet(int parm){
        if(parm<=3)return 6;
        else return (7-(parm/2));
    }
    /**
     * Grade 0 is the highest band. The thresholds are checked from the top down.
     */
    int changeMpower(int parm){
        if(parm>=140)return 0;
        else if(parm>=110)return 1;
        else if(parm>=95)return 2;
        else if(parm>=80)return 3;
        else if(parm>=65)return 4;
        else if(parm>=20)return 5;
        else return 6;
    }
    int changeEpower(int parm){
        if(parm<=3)return 6;
        else return (7-(parm/2));
    }
    int changeSTpower(int parm){
        if(parm>=150)return 0;
        else if(parm>=110)return 1;
        else if(parm>=80)return 2;
        else if(parm>=60)return 3;
        else if(parm>=30)return 4;
        else if(parm>=15)return 5;
        else return 6;
    }
    int changeCTpower(int parm){
        if(parm>=180)return 0;
        else if(parm>=155)return 1;
        else if(parm>=135)return 2;
        else if(parm>=120)return 3;
        else if(parm>=110)return 4;
        else if(parm>=100)return 5;
        else return 6;
    }
    /**
     * Checks bit 0, then bit 1, then bit 6. The first set bit decides the result, and no match
     * gives 2.
     */
    int changePosC(int parm){
        if((parm&1)!=0) return 0;
        if((parm&2)!=0) return 1;
        if((parm&(1<<6))!=0) return 3;
        return 2;
    }
    /**
     * Reads three 4-bit position fields. The first field is tested for 1, 2 and 7 or more, and the
     * later fields for 0, 2 and 7 or more. Other values are handled alike. A 2 combined with a
     * value of 7 or more in a later field gives 10.
     */
    int CNamePos(int parm){
        if((parm&0xf)==1) return 0;
        if((parm&0xf)==2){
            if(((parm>>4)&0xf)==0)return 1;
            else if(((parm>>4)&0xf)>=7){
                if(((parm>>8)&0xf)==0)return 5;
                else return 10;
            }else{
                if(((parm>>8)&0xf)==0)return 4;
                else if(((parm>>8)&0xf)>=7)return 10;
                else return 4;
            }
        }
        if((parm&0xf)>=7){
            if(((parm>>4)&0xf)==0)return 3;
            else if(((parm>>4)&0xf)==2){
                if(((parm>>8)&0xf)==0)return 5;
                else return 10;
            }else{
                if(((parm>>8)&0xf)==0)return 7;
                else if(((parm>>8)&0xf)==2)return 10;
                else return 7;
            }
        }
        if(((parm>>4)&0xf)==0)return 2;
        else if(((parm>>4)&0xf)==2){
            if(((parm>>8)&0xf)==0)return 4;
            else if(((parm>>8)&0xf)>=7)return 10;
            else return 4;
        }else if(((parm>>4)&0xf)>=7){
            if(((parm>>8)&0xf)==0)return 7;
            else if(((parm>>8)&0xf)==2)return 10;
            else return 7;
        }else{
            if(((parm>>8)&0xf)==2)return 4;
            else if(((parm>>8)&0xf)>=7)return 7;
            else return 2;
        }
    }
    /**
     * A field value n appends PosName[n-1], and 0 appends nothing. Fields must not exceed the
     * length of PosName.
     */
    String CNameStr(int parm){
        int pos;
        String wStr="";
        pos=parm&0xf;
        if(pos>0)wStr+=PosName[pos-1];
        pos=(parm>>4)&0xf;
        if(pos>0)wStr+=PosName[pos-1];
        pos=(parm>>8)&0xf;
        if(pos>0)wStr+=PosName[pos-1];
        return wStr;
    }
    /**
     * Uses the same DH flags as RankingSort.
     */
    int CDHCnt(){
        //リーグ
        if(MENU_PM[1]==1){
            if(m_System[32]==0) return 4;
        }else{
            //トーナメント
            if(m_System[59000]==0) return 4; //dhやめ
        }
        return 5;
    }

    /**
     * Positive values give 0. Each further step of 5 below -10 adds one, and anything below -35
     * gives 7.
     */
    int changeTired(int parm){
        if(parm > 0)return 0;
        else if(parm >= -10)return 1;
        else if(parm >= -15)return 2;
        else if(parm >= -20)return 3;
        else if(parm >= -25)return 4;
        else if(parm >= -30)return 5;
        else if(parm >= -35)return 6;
        else return 7;
    }
    /**
     * Returns the index of the lowest set bit among bits 0 to 5, or 6 if none is set.
     */
    int changePosN(int parm){
        if((parm&1)!=0) return 0;
        if((parm&2)!=0) return 1;
        if((parm&4)!=0) return 2;
        if((parm&8)!=0) return 3;
        if((parm&16)!=0) return 4;
        if((parm&32)!=0) return 5;
        return 6;
    }

    int ChgArg(int team,int code,int pno){
        // チーム位置
        int TOFF=(team-31)*169+pno*6;
        // The serial at 59113 is 2 bytes wide. Every other field is read as an unsigned byte.
        if(code==59113)return (int)(byteToShort(m_System,code+TOFF));
        else return (m_System[code+TOFF]&255);
    }
    int ChgTeamNo(int team){
        int fl,i;
        if(team>=30){
            fl=0;
            for(i=0;i<30;i++){
                // m_System[41..70] holds team numbers plus 1. If none matches, the result falls
                // back to 0.
                if(m_System[41+i]-1==team){
                    fl=i;
                    break;
                }
            }
        }else fl=team;
        return fl;
    }

    void ChangePlayer(int ord_no, int p_no, int fl, int team){
        int s_pitno;

        // Both player numbers are read before the copy loop overwrites column 2.
        int ord_i=MEM_ORDER[team][ord_no][2];
        if(fl==0)s_pitno=MEM_PSUB[team][p_no][2];
        else s_pitno=MEM_BSUB[team][p_no][2];

        int temp;
        // Columns 78 and 79 are swapped first, because the loop below copies only columns 0 to 76.
        temp=MEM_ORDER[team][ord_no][79];
        if(fl==0){
            MEM_ORDER[team][ord_no][79]=MEM_PSUB[team][p_no][78];
            MEM_PSUB[team][p_no][78]=temp;
        }else{
            MEM_ORDER[team][ord_no][79]=MEM_BSUB[team][p_no][78];
            MEM_BSUB[team][p_no][78]=temp;
        }
        for(int i=0;i<77;i++){
            MEM_ORDER[team][ord_no][i]=MEM_PARA[team][s_pitno][i];
            if(fl==0){
                MEM_PSUB[team][p_no][i]=MEM_PARA[team][ord_i][i];
            }else{
                MEM_BSUB[team][p_no][i]=MEM_PARA[team][ord_i][i];
            }
        }
    }

}
