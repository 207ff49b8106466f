/*
 * Parses a binary action buffer tagged TRA or tra into per-bone keyframe tracks, then for any
 * frame given in 16.16 fixed point writes an interpolated pose into each bone. createInstance must
 * run first: it fills totalFrame and the bone array. Each TraBone entry holds three translate,
 * three scale and three rotate channels plus one roll channel, each as parallel arrays of key
 * frame numbers and values. setActionFrame reads those arrays and overwrites each bone's
 * translate, scale, rotate and roll in place, so callers read the pose from bone after each call.
 */
package com.landezo;

// アクション用
class ActionOGL {
    
    // アクションステータス
    static final int ACTION_ST_OFF      = 0;// 待機
    static final int ACTION_ST_PLAY     = 1;// 再生中
    static final int ACTION_ST_END      = 2;// 再生終了
    static final int ACTION_ST_STOP     = 3;// 停止
    static final int ACTION_ST_REVERSE  = 4;// 巻き戻し再生
    static final int ACTION_ST_LOOP     = 5;// ループ
    static final int ACTION_ST_END_STOP = 6;// 再生終了
    
    /**
     * Digit taken from header byte 3 minus '0'; stays -1 until createInstance sets it.
     */
    byte version;
    /**
     * Length of the action in whole frames; getMaxFrame turns it into 16.16 fixed point.
     */
    short totalFrame;
    /**
     * One entry per animated bone, counted by an unsigned header byte (0 to 255); null before
     * loading and after dispose, which makes setActionFrame do nothing.
     */
    TraBone[] bone;
    
    /**
     * 変数の初期化
     */
    ActionOGL(){
        bone = null;
        version = -1;
    }
    
    /**
     * 実体生成
     * @param data アクションデータ
     * @return 生成した実体 (失敗時はnull)
     */
    static ActionOGL createInstance(final byte[] data){
        ActionOGL ret;
        // A null buffer, one shorter than the 10-byte header, or one without the TRA/tra tag
        // yields null rather than an exception.
        if(data == null){ ret = null; }
        else if(data.length < 10){ ret = null; }
        else{
            int addr = 0;
            // Only the all-uppercase or all-lowercase tag is accepted; mixed case such as 'Tra'
            // falls to the null branch.
            if((data[addr] == 'T'&&data[addr +1] == 'R'&&data[addr +2] == 'A') || (data[addr] == 't'&&data[addr +1] == 'r'&&data[addr +2] == 'a')){
                // The result is built as the ActionOGLCreate subclass but is filled through the
                // ActionOGL fields.
                ret = new ActionOGLCreate();
                
                // Byte 3 is read as an ASCII digit, so '2' gives version 2; header bytes 4 to 9
                // are skipped by the jump to offset 10.
                ret.version = (byte) (data[addr + 3] - '0');
                addr += 10;
                
                // Offset 10 holds the frame count, offset 12 the bone count, and bone records
                // start at offset 13.
                ret.totalFrame = (short) LibraryOGL.SHORT_DATA(data, addr);
                addr += 2;
                
                // Masking with 0xFF reads the byte unsigned, so 0xC8 gives 200 bones instead of
                // -56.
                ret.bone = new TraBone[(int)data[addr] & 0xFF];
                addr++;
                
                // Each channel is stored as a 16-bit key count n, then n 16-bit frame numbers,
                // then n 32-bit values; the translate channels come in x, y, z order, followed the
                // same way by scale, then rotate, then a single roll channel.
                for(int i=0;i<ret.bone.length;i++){
                    ret.bone[i] = new TraBone();
                    ret.bone[i].translateKF = new short[3][];
                    ret.bone[i].translateAdd = new float[3][];
                    for(int j=0;j<3;j++){
                        int length = LibraryOGL.SHORT_DATA(data, addr);
                        addr += 2;
                        
                        ret.bone[i].translateKF[j] = new short[length]; 
                        ret.bone[i].translateAdd[j] = new float[length]; 
                        for(int k=0;k<length;k++){
                            ret.bone[i].translateKF[j][k] = (short) LibraryOGL.SHORT_DATA(data, addr);
                            addr += 2;
                        }
                        for(int k=0;k<length;k++){
                            // Values are 16.16 fixed point: 0x18000 divided by 0x10000 gives 1.5.
                            ret.bone[i].translateAdd[j][k] = (float) LibraryOGL.INT_DATA(data, addr) / (float) 0x10000;
                            addr += 4;
                        }
                    }
                    
                    ret.bone[i].scaleKF = new short[3][];
                    ret.bone[i].scaleAdd = new float[3][];
                    for(int j=0;j<3;j++){
                        int length = LibraryOGL.SHORT_DATA(data, addr);
                        addr += 2;
                        
                        ret.bone[i].scaleKF[j] = new short[length]; 
                        ret.bone[i].scaleAdd[j] = new float[length]; 
                        for(int k=0;k<length;k++){
                            ret.bone[i].scaleKF[j][k] = (short) LibraryOGL.SHORT_DATA(data, addr);
                            addr += 2;
                        }
                        for(int k=0;k<length;k++){
                            ret.bone[i].scaleAdd[j][k] = (float) LibraryOGL.INT_DATA(data, addr) / (float) 0x10000;
                            addr += 4;
                        }
                    }
                    
                    ret.bone[i].rotateKF = new short[3][];
                    ret.bone[i].rotateAdd = new float[3][];
                    for(int j=0;j<3;j++){
                        int length = LibraryOGL.SHORT_DATA(data, addr);
                        addr += 2;
                        
                        ret.bone[i].rotateKF[j] = new short[length]; 
                        ret.bone[i].rotateAdd[j] = new float[length]; 
                        for(int k=0;k<length;k++){
                            ret.bone[i].rotateKF[j][k] = (short) LibraryOGL.SHORT_DATA(data, addr);
                            addr += 2;
                        }
                        for(int k=0;k<length;k++){
                            ret.bone[i].rotateAdd[j][k] = (float) LibraryOGL.INT_DATA(data, addr) / (float) 0x10000;
                            addr += 4;
                        }
                    }
                    
                    // Roll is one channel rather than three, so its arrays are one-dimensional.
                    int length = LibraryOGL.SHORT_DATA(data, addr);
                    addr += 2;
                    
                    ret.bone[i].rollKF = new short[length];
                    ret.bone[i].rollAdd = new float[length];
                    for(int k=0;k<length;k++){
                        ret.bone[i].rollKF[k] = (short) LibraryOGL.SHORT_DATA(data, addr);
                        addr += 2;
                    }
                    for(int k=0;k<length;k++){
                        ret.bone[i].rollAdd[k] = (float) LibraryOGL.INT_DATA(data, addr) / (float) 0x10000;
                        addr += 4;
                    }
                    
                    // Pose fields start at zero and then hold whatever setActionFrame last wrote.
                    ret.bone[i].translate = new Vector3f(0.0f, 0.0f, 0.0f);
                    ret.bone[i].scale = new Vector3f(0.0f, 0.0f, 0.0f);
                    ret.bone[i].rotate = new Vector3f(0.0f, 0.0f, 0.0f);
                    ret.bone[i].roll = 0.0f;
                }
                
                // Requests a garbage collection once parsing is done; the JVM is free to ignore
                // the request.
                System.gc();
            }
            else{ ret = null; }
        }
        return ret;
    }
    
    /**
     * リソースの解放
     */
    void dispose(){
        // Drops the keyframe arrays; later setActionFrame calls return without touching anything.
        bone = null;
    }
    
    /**
     * MAXフレーム数の取得
     * @return MAXフレーム数<<16
     */
    int getMaxFrame(int skel){
        // The skel argument does not affect the result; 30 frames give 30 << 16 = 1966080.
        return totalFrame << 16;
    }
    
    /**
     * アクションフレームの設定
     * @param masterFrame フレーム番号<<16
     */
    void setActionFrame(final int masterFrame){
        // Skips all work until createInstance has filled bone, and again after dispose.
        if(bone != null){
            float val = 0.0f;
            int per,kf;
            // i walks the bones forward while l only counts the remaining iterations.
            for(int i=0,l=bone.length-1;l>=0;l--,i++){
                
                for(int j=0;j<3;j++){
                    val = 0.0f;
                    // With one key its value is used at every frame; with zero keys the scan below
                    // runs no times and the default set above stays.
                    if(bone[i].translateKF[j].length != 1){
                        // Scanning from the last key down finds the latest key at or before
                        // masterFrame; before the first key nothing matches and val keeps its
                        // default.
                        for(int k=bone[i].translateKF[j].length-1;k>=0;k--){
                            if(masterFrame >= (int)bone[i].translateKF[j][k] << 16){
                                // At or past the last key the value is held rather than
                                // extrapolated.
                                if(k == bone[i].translateKF[j].length - 1){ val = bone[i].translateAdd[j][k]; break; }
                                else{
                                    // kf is the key spacing in whole frames; duplicate frame
                                    // numbers give 0, which is raised to 1 to avoid division by
                                    // zero.
                                    kf = (int)bone[i].translateKF[j][k+1] - (int)bone[i].translateKF[j][k];
                                    if(kf == 0){ kf = 1; }
                                    // per is the 16.16 fraction of the way to the next key: keys
                                    // at frames 10 and 20 with values 0 and 50 and masterFrame 15
                                    // << 16 give per = (983040 - 655360) / 10 = 32768 and val = 0
                                    // + 50 * 32768 / 65536 = 25.
                                    per = ( masterFrame - ((int)bone[i].translateKF[j][k] << 16) ) / kf;
                                    val = (float)    bone[i].translateAdd[j][k] +
                                          (float)    (bone[i].translateAdd[j][k+1] - bone[i].translateAdd[j][k]) * per / (float) 0x10000;
                                    break;
                                }
                            }
                        }
                    }
                    else{ val = bone[i].translateAdd[j][0]; }
                    
                    switch(j){
                        case 0:bone[i].translate.x = val;break;
                        case 1:bone[i].translate.y = val;break;
                        case 2:bone[i].translate.z = val;break;
                    }
                }
                
                for(int j=0;j<3;j++){
                    // Scale defaults to 100 and is divided by 100 below, so stored values are
                    // percentages: 150 becomes 1.5 and a channel with no match gives 1.0.
                    val = 100.0f;
                    if(bone[i].scaleKF[j].length != 1){
                        for(int k=bone[i].scaleKF[j].length-1;k>=0;k--){
                            if(masterFrame >= (int)bone[i].scaleKF[j][k] << 16){
                                
                                if(k == bone[i].scaleKF[j].length - 1){ val = bone[i].scaleAdd[j][k]; break; }
                                else{
                                    kf = (int)bone[i].scaleKF[j][k+1] - (int)bone[i].scaleKF[j][k];
                                    if(kf == 0){ kf = 1; }
                                    per = ( masterFrame - ((int)bone[i].scaleKF[j][k] << 16) ) / kf;
                                    val = (float)    bone[i].scaleAdd[j][k] +
                                          (float)    (bone[i].scaleAdd[j][k+1] - bone[i].scaleAdd[j][k]) * per / (float) 0x10000;
                                    break;
                                }
                            }
                        }
                    }
                    else{ val = bone[i].scaleAdd[j][0]; }
                    
                    switch(j){
                        case 0:bone[i].scale.x = val / 100.0f;break;
                        case 1:bone[i].scale.y = val / 100.0f;break;
                        case 2:bone[i].scale.z = val / 100.0f;break;
                    }
                }
                
                for(int j=0;j<3;j++){
                    // (j >> 1) & 1 gives 0 for x and y and 1 for z, the defaults used before the
                    // first key.
                    val = (j>>1) & 1;
                    if(bone[i].rotateKF[j].length != 1){
                        for(int k=bone[i].rotateKF[j].length-1;k>=0;k--){
                            if(masterFrame >= (int)bone[i].rotateKF[j][k] << 16){
                                if(k == bone[i].rotateKF[j].length - 1){ val = bone[i].rotateAdd[j][k]; break; }
                                else{
                                    kf = (int)bone[i].rotateKF[j][k+1] - (int)bone[i].rotateKF[j][k];
                                    if(kf == 0){ kf = 1; }
                                    per = ( masterFrame - ((int)bone[i].rotateKF[j][k] << 16) ) / kf;
                                    val = (float)    bone[i].rotateAdd[j][k] +
                                          (float)    (bone[i].rotateAdd[j][k+1] - bone[i].rotateAdd[j][k]) * per / (float) 0x10000;
                                    break;
                                }
                            }
                        }
                    }
                    else{ val = bone[i].rotateAdd[j][0]; }
                    
                    switch(j){
                        case 0:bone[i].rotate.x = val;break;
                        case 1:bone[i].rotate.y = val;break;
                        case 2:bone[i].rotate.z = val;break;
                    }
                }
                
                // Roll uses the same lookup as the other channels, defaulting to 0.
                val = 0.0f;
                if(bone[i].rollKF.length != 1){
                    for(int k=bone[i].rollKF.length-1;k>=0;k--){
                        if(masterFrame >= (int)bone[i].rollKF[k] << 16){
                            if(k == bone[i].rollKF.length - 1){ val = bone[i].rollAdd[k]; break; }
                            else{
                                kf = (int)bone[i].rollKF[k+1] - (int)bone[i].rollKF[k];
                                if(kf == 0){ kf = 1; }
                                per = ( masterFrame - ((int)bone[i].rollKF[k] << 16) ) / kf;
                                val = (float)    bone[i].rollAdd[k] +
                                      (float)    (bone[i].rollAdd[k+1] - bone[i].rollAdd[k]) * per / (float) 0x10000;
                                break;
                            }
                        }
                    }
                }
                else{ val = bone[i].rollAdd[0]; }
                
                bone[i].roll = val;
            }
        }
    }
    
}
