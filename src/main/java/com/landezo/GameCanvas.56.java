package com.landezo;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class GameCanvas {

    static String FILENAME; // to read the ram data
    static byte resdata[], sdBin[];

    static Image loadImage[];
    static Image menuImage[];
    Graphics g;
    int ms_x, ms_y;
    int sd_bin_size;
    Font DFONT = new Font(3, false);
    boolean SS_FLAG[] = new boolean[3];
    static int m_Integer[] = new int[23];
    static byte m_System[] = new byte[78308];
    static int spTopall[] = new int[233];
    int Mloop2 = 0;
    static int sdTopall[];
    Canvas c;
    String strDraw[];
    static int RNK_WK[][];
    static int RNK_AN[][];
    int SDMODE;

    int SND_DL_STATE;
    int SND_DL_MAX;
    byte SND_DL_TYPE;
    byte SND_DL_FILENO;
    short SND_DL_PACKNO;
    byte SND_DL_SAVE[];
    byte SND_DL_FILEDATA[][];
    float SND_DL_BAR_MAX;
    float SND_DL_BAR_MIN;
    float SND_DL_BAR_W;
    float SND_DL_BAR_ADD;

    boolean loadImageData2(Image img[], int idx, int id, int img_cnt) {
        int i, size;

        try {
            // the first image is always loaded, even when img_cnt is not positive
            i = 0;
            do {
                // Stops as soon as the app is no longer alive; images already loaded in this call
                // stay in img.
                if (!Library.m_fAliveThis) return false;
                if (img[idx] != null) {
                    img[idx].dispose();
                    img[idx] = null;
                }
                // Offsets in sdTopall point just past each entry's 4-byte length prefix, so the
                // next offset minus this one minus 4 is the entry's size: offsets 4 and 108 give
                // 100 bytes.
                size = sdTopall[id + i + 1] - sdTopall[id + i] - 4;
                img[idx] = Image
                        .createImage(sdBin, sdTopall[id + i], size, Bitmap.Config.RGB_565);
                idx++;
            } while (++i < img_cnt);
        } catch (Exception e) {
            System.out.println("loadImageData2 Err=" + e.toString());
            return false;
        }

        return true;
    }

    boolean createPalettedImage(Image img[], int idx, byte[] img_data, int offset, int len, android.graphics.Bitmap.Config data_type) {

        if (!Library.m_fAliveThis) return false;
        img[idx] = Image.createImage(img_data, offset, len, data_type);
        return true;
    }

    // --------------------------------------------------------------------
    // パレットイメージ作成
    // --------------------------------------------------------------------
    boolean createPalettedImage(Image img[], int idx, byte[] img_data, android.graphics.Bitmap.Config data_type) {

        if (!Library.m_fAliveThis) return false;

        img[idx] = Image.createImage(img_data, data_type);

        return true;
    }

    boolean loadMenuImage(int state) {
        int i;
        System.out.println("loadMenuImage");
        // Slots 65 to 132 are freed on every call; slots 60 to 64 are freed only by state 5, so
        // the state 0 images survive the other states.
        for (i = 60 + 72; i >= 60 + 5; i--) {
            if (menuImage[i] != null) {
                menuImage[i].dispose();
                menuImage[i] = null;
            }
        }
        switch (state) {
            case 0:
                System.out.println("loadMenu");
                return (loadImageData(menuImage, 60, 60, 5));
            case 1:
                System.out.println("loadArg");
                return (loadImageData(menuImage, 65, 65, 18));
            case 2:
                System.out.println("loadPnt");
                if (!loadImageData(menuImage, 83, 83, 24))
                    return (false);
                // on success the Pg images are loaded as well
            case 3:
                System.out.println("loadPg");
                return (loadImageData(menuImage, 107, 107, 15));
            case 4:
                System.out.println("loadSim");
                return (loadImageData(menuImage, 122, 122, 1));
            case 5:
                for (i = 60 + 4; i >= 60; i--) {
                    if (menuImage[i] != null) {
                        menuImage[i].dispose();
                        menuImage[i] = null;
                    }
                }
                System.out.println("loadGame");
                return (loadImageData(menuImage, 123, 123, 6));
            case 6:
                System.out.println("loadEnd");
                return (loadImageData(menuImage, 129, 129, 1));
            case 7:
                System.out.println("loadEg");
                return (loadImageData(menuImage, 130, 130, 3));
        }
        // An unknown state loads nothing and returns false.
        return (false);
    }

    void startDownLoadSoundData(int type) {
        SND_DL_TYPE = (byte) type;
        SND_DL_STATE = 0;

        readDownLoadSoundInfo();
        if ((type & 1) == 0) {
            deleteAllSoundFile(0);
            SND_DL_FILENO = 0;
            SND_DL_MAX = 1;
        } else {
            deleteAllSoundFile(1);
            SND_DL_FILENO = 1;
            SND_DL_MAX = 5;
        }

        SND_DL_BAR_MAX = 160;
        // Each file gets an equal share of SND_DL_BAR_MAX: half of it (SND_DL_BAR_MIN) while packs
        // are written, the other half once the file is finished. Set 0 has one file, so MIN is 160
        // / 1 / 2 = 80; set 1 has five, so MIN is 160 / 5 / 2 = 16.
        SND_DL_BAR_MIN = SND_DL_BAR_MAX / SND_DL_MAX / 2;
        if (SND_DL_BAR_MIN <= 0)
            SND_DL_BAR_MIN = 1;
        SND_DL_BAR_W = 0;
        SND_DL_BAR_ADD = 0;
    }

    boolean DownLoadSoundData() {
        int i;
        byte[] filedata;

        if (SND_DL_STATE < 0)
            return true;

        switch (SND_DL_STATE) {
            case 0:
                SND_DL_STATE = 1;
                break;
            case 1:
                // File and pack numbers come from the saved block rather than the fields, so a
                // restarted download resumes at the first pack not yet written.
                SND_DL_FILENO = SND_DL_SAVE[0 + (SND_DL_TYPE & 1)];
                SND_DL_PACKNO = byteToShort(SND_DL_SAVE, 4 + ((SND_DL_TYPE & 1) << 1));
                if (SND_DL_FILENO >= SND_DL_MAX) {
                    SND_DL_BAR_W = SND_DL_BAR_MAX;
                    DownLoadDraw();
                    return true;
                }

                filedata = readSoundFile(SND_DL_FILENO, true);
                if (filedata == null) {
                    m_Integer[0] = 254;
                    break;
                }
                FileSystem.beginReadFromByteArray(filedata);
                SND_DL_FILEDATA = FileSystem.readBinFixerData();
                FileSystem.endRead();
                System.gc();
                if (SND_DL_FILEDATA == null) {
                    m_Integer[0] = 254;
                    break;
                }
                SND_DL_BAR_ADD = SND_DL_BAR_MIN;
                checkNowFreeMemory(10);

                SND_DL_STATE = 2;

            // Reached by fall-through from case 1 after a file has been read, and directly on
            // later calls while packs remain.
            case 2:

                // All packs of this file are written: move on to the next file, reset the pack
                // index and put the bar at the end of this file's share, e.g. set 1 after file 2
                // gives 16 * 2 * 3 = 96.
                if (SND_DL_FILEDATA.length <= SND_DL_SAVE[2 + (SND_DL_TYPE & 1)]) {
                    SND_DL_SAVE[2 + (SND_DL_TYPE & 1)] = 0;
                    SND_DL_SAVE[0 + (SND_DL_TYPE & 1)]++;
                    SND_DL_FILEDATA = null;
                    System.gc();

                    writeDownLoadSoundInfo();
                    SND_DL_BAR_ADD = 0;
                    SND_DL_BAR_W = SND_DL_BAR_MIN * 2 * (SND_DL_FILENO + 1);
                    checkNowFreeMemory(11);

                    SND_DL_STATE = 1;
                    break;
                }

                writeSoundFile(SND_DL_PACKNO, SND_DL_FILEDATA[SND_DL_SAVE[2 + (SND_DL_TYPE & 1)]], false);
                setResidingSound(SND_DL_PACKNO, SND_DL_FILEDATA[SND_DL_SAVE[2 + (SND_DL_TYPE & 1)]]);
                if (getSoundPort(0, SND_DL_PACKNO) == SND_DL_PACKNO) {
                    System.out.println("setSound[" + SND_DL_PACKNO + "]");
                    if (!MediaSystem.setSound(SND_DL_PACKNO, getSoundFileName(SND_DL_PACKNO, false, true))) {
                        System.out.println("Error setSound");
                    }
                }
                SND_DL_SAVE[2 + (SND_DL_TYPE & 1)]++;
                SND_DL_PACKNO++;
                shortToByte(SND_DL_SAVE, 4 + ((SND_DL_TYPE & 1) << 1), SND_DL_PACKNO);
                // Progress is saved after every pack, so at most one pack is repeated after an
                // interruption.
                writeDownLoadSoundInfo();
                // Runs from MIN up to 2 * MIN over one file; with MIN 16 and 3 of 8 packs written
                // the extra width is 16 + 3 * 16 / 8 = 22.
                SND_DL_BAR_ADD = SND_DL_BAR_MIN + ((SND_DL_SAVE[2 + (SND_DL_TYPE & 1)] * SND_DL_BAR_MIN) / SND_DL_FILEDATA.length);
                break;

            case 3:
                String fileNo = getSoundFileName(SND_DL_FILENO, true, false);
                String url = "http://content.example/sound/android/" + fileNo + ".out";
                int file_length, total_file_length, w_length;
                long total_length;
                byte file_data[] = new byte[2];
                byte data[];
                int data_size;

                if (!Library.openHttp(url, true)) {
                    Library.closeHttp();
                    SND_DL_STATE = 10;
                    return false;
                }
                Library.getHttpBuffer(file_data);
                // The header holds a 2-byte big-endian part count followed by one 4-byte
                // big-endian length per entry.
                file_length = (file_data[0] & 0xff) << 8 | (file_data[1] & 0xff);
                file_data = new byte[4];
                total_length = 0;
                for (i = 0; i < file_length; i++) {
                    Library.getHttpBuffer(file_data);
                    total_length += ((file_data[0] & 0xff) << 24
                            | (file_data[1] & 0xff) << 16
                            | (file_data[2] & 0xff) << 8
                            | (file_data[3] & 0xff)) & 0xffffffffL;
                }
                // The total includes the header itself: two entries of 1000 and 500 bytes give
                // 1500 + 2 * 4 + 2 = 1510.
                total_length += (file_length << 2) + 2;
                Library.closeHttp();

                // Leaves room for the 4-byte size prefix added to the buffer below.
                if (total_length > Integer.MAX_VALUE - 4) {
                    SND_DL_STATE = 10;
                    return false;
                }
                total_file_length = (int) total_length;

                try {
                    data = new byte[total_file_length + 4];
                } catch (OutOfMemoryError e) {
                    SND_DL_STATE = 10;
                    return false;
                }
                data[0] = (byte) ((total_file_length >> 24) & 0xff);
                data[1] = (byte) ((total_file_length >> 16) & 0xff);
                data[2] = (byte) ((total_file_length >> 8) & 0xff);
                data[3] = (byte) (total_file_length & 0xff);
                data_size = 4;

                byte w_data[] = new byte[1024];

                try {
                    i = 0;
                    do {
                        if (!Library.m_fAliveThis) return false;
                        url = "http://content.example/sound/android/"
                                + fileNo
                                + "_"
                                + i
                                + ".out";
                        if (!Library.openHttp(url, true)) {
                            SND_DL_STATE = 10;
                            return false;
                        }

                        file_length = 0;
                        while (true) {
                            w_length = Library.getHttpBuffer(w_data);
                            if (w_length == -1)
                                break;
                            // A read of -1 ends the part; any other negative length, or one that
                            // would run past the buffer, stops the download.
                            if (w_length < 0 || w_length > data.length - data_size) {
                                SND_DL_STATE = 10;
                                return false;
                            }
                            file_length += w_length;
                            System.arraycopy(w_data, 0, data, data_size, w_length);
                            data_size += w_length;
                        }
                        Library.closeHttp();

                        SND_DL_BAR_ADD = (data_size * SND_DL_BAR_MIN) / total_file_length;
                        DownLoadDraw();

                        // A part whose length is a whole multiple of 1024 is taken to continue in
                        // the next part; a shorter tail ends the file.
                        if (((file_length & 1) != 0) || ((file_length % 1024) != 0)) {
                            break;
                        }
                        i++;
                    } while (true);

                } catch (Exception e) {
                    SND_DL_STATE = 10;
                    return false;
                } finally {
                    Library.closeHttp();
                }

                writeSoundFile(SND_DL_FILENO, data, true);
                SND_DL_SAVE[2 + (SND_DL_TYPE & 1)] = 0;
                writeDownLoadSoundInfo();
                SND_DL_STATE = 1;
                break;
        }

        return false;
    }

    void DownLoadDraw() {
        boolean canvas_del;
        Mloop2++;


        canvas_del = false;

        // Mloop2 counts every call, including frames skipped because SS_FLAG[1] is off.
        if (!SS_FLAG[1]) return;

        try {
            // Locks the canvas only when none is held, and posts only a canvas locked here.
            if (c == null) {
                c = Library.holder.lockCanvas();
                canvas_del = true;
            }

            Graphics g2 = new Graphics(c,
                    Library.getDeviceWidth(),
                    Library.getDeviceHeight());
            if (Library.offscrGraphics != null) {
                g = Library.offscrGraphics;
                Library.ClrVBuf(g);
            } else {
                g = g2;
                Library.ClrDeviceScreen(g, 0xff000000);
            }

            g.setFont(DFONT);
            DrawMain();

            // The off-screen image is copied to the device at ms_x, ms_y, scaled by
            // offscreenMagni.
            if (Library.offscrGraphics != null)
                g2.drawImage(Library.offscrImage, ms_x, ms_y, 0, 0, 0, Library.offscreenMagni);
            g2.dispose();
        } catch (Exception e) {
            // a frame that fails to draw is skipped
        } finally {
            if (canvas_del) {
                if (c != null) {
                    Library.holder.unlockCanvasAndPost(c);
                }
                c = null;
            }
        }
    }

    void DrawSoundDL() {
        String downMsg[];
        int i, bar;

        FillRect(g, 0, 0, getWidth(), getHeight(), 0xffffffff, 0);
        DrawImage(g, loadImage[0], 60, 42, 1);

        bar = (int) (SND_DL_BAR_W + SND_DL_BAR_ADD);
        // The frame is SND_DL_BAR_MAX wide at x 40 and the fill starts at x 41, so capping at MAX
        // - 1 keeps the fill inside the frame.
        if (bar >= SND_DL_BAR_MAX)
            bar = (int) (SND_DL_BAR_MAX - 1);

        if (SND_DL_TYPE == 0) {
            String wStr = strDraw[28];

            FillRect(g, 40, 185, (int) SND_DL_BAR_MAX, 10, 0x808080, 1);
            DrawRect(g, 40, 185, (int) SND_DL_BAR_MAX, 10, 0, 1);
            DrawString(wStr, DrawCenter(wStr, 240), 170, 0, 0, 0, 1);

            FillRect(g, 41, 186, bar, 9, 0xff0000, 1);
        } else {
            downMsg = new String[2];

            downMsg[0] = strDraw[224];
            downMsg[1] = strDraw[36];
            downMsg[1] = strDraw[225];
            FillRectARF(g, 9, 79, 221, 81, 255, 170, 1);
            DrawRect(g, 6, 76, 227, 87, 255, 1);
            DrawRect(g, 7, 77, 225, 85, 255, 1);
            DrawRect(g, 8, 78, 223, 83, 255, 1);
            DrawRect(g, 9, 79, 221, 81, 255, 1);
            for (i = 0; i < downMsg.length; i++)
                DrawString(downMsg[i], DrawCenter(downMsg[i], 240), 100 + (16 * i), 0xffffff, 0, 0, 1);
            FillRect(g, 40, 134, (int) SND_DL_BAR_MAX, 10, 0x808080, 1);
            DrawRect(g, 40, 134, (int) SND_DL_BAR_MAX, 10, 0, 1);

            FillRect(g, 41, 135, bar, 9, 0xff0000, 1);
        }
    }

    String getSoundFileName(int fileNo, boolean src, boolean ext) {
        // For example (3, true, true) gives "sound3.dat" and (71, false, true) gives "71.dat".
        String str = Integer.toString(fileNo);
        if (src)
            str = "sound" + str;
        if (ext)
            str += ".dat";
        return str;
    }

    byte[] readSoundFile(int fileNo, boolean src) {
        byte[] file_data;
        String file_name;
        byte zip_data[];

        file_name = getSoundFileName(fileNo, src, true);
        try {
            if (src) {
                // The sound sources are raw resources whose ids are taken as consecutive from
                // R.raw.sound0, so file n is R.raw.sound0 + n.
                zip_data = FileSystem.readResFile(R.raw.sound0 + fileNo);
                return zip_data;
            } else
                file_data = FileSystem.readFile(file_name);
        } catch (Exception e) {
            System.out.println("ReadSoundFile Error() " + e.toString());
            file_data = null;
        }
        return (file_data);
    }

    void writeSoundFile(int fileNo, byte[] data, boolean src) {
        String file_name;

        if (data == null)
            return;

        // Source files are never written; only pack files named by pack number go to storage.
        if (src)
            return;

        file_name = getSoundFileName(fileNo, src, true);
        FileSystem.writeFile(file_name, data);
    }

    void deleteAllSoundFile(int type) {
        if (SND_DL_SAVE == null)
            return;

        if ((type & 1) == 0) {
            for (int i = 70; i >= 0; i--)
                deleteSoundFile(i, false);
            SND_DL_SAVE[0] = 0;
            SND_DL_SAVE[2] = 0;
            shortToByte(SND_DL_SAVE, 4, (short) 0);
        } else {
            // Pack numbers 0 to 70 belong to set 0 and 71 to 244 to set 1; each reset deletes only
            // its own set's packs and restarts its counters, set 1 at file 1 and pack 71.
            for (int i = 244; i >= 71; i--)
                deleteSoundFile(i, false);
            SND_DL_SAVE[1] = 1;
            SND_DL_SAVE[3] = 0;
            shortToByte(SND_DL_SAVE, 6, (short) 71);
        }
        writeDownLoadSoundInfo();
    }

    void deleteSoundFile(int fileNo, boolean src) {
        String file_name;

        file_name = getSoundFileName(fileNo, src, true);

        if (FileSystem.checkFile(file_name))
            FileSystem.deleteFile(file_name);
    }

    boolean checkSoundFile(int fileNo, boolean src) {
        String file_name = getSoundFileName(fileNo, src, true);
        return (FileSystem.checkFile(file_name));
    }

    void readDownLoadSoundInfo() {
        if (SND_DL_SAVE == null) {
            // SND_DL_SAVE is 8 bytes, two per field, with the set (SND_DL_TYPE & 1) picking the
            // byte: [0..1] next file number, [2..3] next pack index inside that file, [4..7] next
            // pack number as two shorts. It is read from save_data only once; later calls keep the
            // copy in memory.
            SND_DL_SAVE = new byte[8];
            System.arraycopy(Library.save_data, 78308, SND_DL_SAVE, 0, SND_DL_SAVE.length);
        }
    }

    void writeDownLoadSoundInfo() {
        if (SND_DL_SAVE == null)
            return;
        // The block sits at offset 78308 in save_data, the same as the length of m_System, so it
        // follows that block.
        System.arraycopy(SND_DL_SAVE, 0, Library.save_data, 78308, 8);
    }

    boolean loadSoundData() {
        return true;
    }

    /**
     * All read of SD card-related
     */
    boolean loadSdData() {
        try {
            // With SDMODE 0 nothing is read and loading counts as successful.
            if (SDMODE == 0) return true;
            int file_size;
            //読み込み
            byte[] sz = readSDCard(0, 4, (FILENAME));
            file_size = byteToInt(sz, 0);
            sdBin = readSDCard(4, file_size, FILENAME);
            sd_bin_size = file_size;
            // A null body skips building the offset table but still reports success.
            if (sdBin != null) {
                if (!loadSdTopAll()) return false;
            }

            file_size = 0 + 4 + file_size;

            return true;
        } catch (Exception e) {
            System.out.println(e);
            System.out.println("SD_ERROR");
        }
        return false;
    }

    boolean loadSdTopAll() {
        int idx = 0;
        int cnt = 0;
        try {
            // Each record is a 4-byte size followed by that many bytes. sdTopall[cnt] gets the
            // offset of the data, not of the size.
            while (idx < sd_bin_size) {
                int size = byteToInt(sdBin, idx);
                idx += 4;
                sdTopall[cnt] = idx;
                idx += size;
                cnt++;
            }
            // Adds one more offset past the end so the last record's size can be derived like the
            // others. sdTopall must hold one more entry than there are records.
            idx += 4;
            sdTopall[cnt] = idx;
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    Image loadTextureData(int no) {
        try {
            // Same layout as sdTopall: each entry is preceded by a 4-byte size, and spTopall needs
            // a closing entry after the last.
            byte[] data = new byte[spTopall[no + 1] - spTopall[no] - 4];

            for (int i = 0; i < spTopall[no + 1] - spTopall[no] - 4; i++)
                data[i] = resdata[spTopall[no] + i];
            return Image.createImage(data);
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    void TikuSort(int irai) {
        int wc = -1;
        int chk_sz;
        int i, tmax;
        int rnk[] = new int[2];

        // Ranks left unfilled stay -1.
        for (i = 0; i < 4; i++) {
            RNK_AN[i][0] = -1;
            RNK_AN[i][1] = -1;
        }
        if (irai == 0) {
            tmax = 14;
        } else {
            tmax = 16;
        }

        RNK_AN[0][0] = RNK_WK[0][0];
        RNK_AN[0][1] = RNK_WK[0][1];
        rnk[0] = RNK_AN[0][1];

        // The second rank is the first later entry whose TikuBangou differs from the first rank's.
        // Entries that share the first rank's m_System value at index * 3 + 84 may replace it when
        // TyokusetuVS returns 0.
        for (i = 1; i < tmax; i++) {
            if (TikuBangou(RNK_WK[i][1], irai) != TikuBangou(rnk[0], irai)) {
                RNK_AN[1][0] = RNK_WK[i][0];// 第2位を設定
                RNK_AN[1][1] = RNK_WK[i][1];
                rnk[1] = RNK_AN[1][1];
                break;
            }
            if ((m_System[RNK_AN[0][0] * 3 + 84] & 0xff) ==
                    (m_System[RNK_WK[i][0] * 3 + 84] & 0xff))
            {
                if (TyokusetuVS(RNK_AN[0][0], RNK_WK[i][0]) == 0) {
                    RNK_AN[0][0] = RNK_WK[i][0];
                    RNK_AN[0][1] = RNK_WK[i][1];
                    rnk[0] = RNK_AN[0][0];
                    wc = 0;
                    continue;
                }
            }
            if (wc < 0) wc = i;
        }

        chk_sz = 2;        // 次のチェックは、2つ目から

        // The third rank needs a TikuBangou different from both earlier ranks. A tie with the
        // following entry is settled by TyokusetuVS, so RNK_WK must hold more than tmax rows.
        for (i = chk_sz; i < tmax; i++) {
            if (TikuBangou(RNK_WK[i][1], irai) != TikuBangou(rnk[0], irai) &&
                    TikuBangou(RNK_WK[i][1], irai) != TikuBangou(rnk[1], irai)) {
                RNK_AN[2][0] = RNK_WK[i][0];// 第3位を設定
                RNK_AN[2][1] = RNK_WK[i][1];
                if ((m_System[RNK_AN[2][0] * 3 + 84] & 0xff) ==
                        (m_System[RNK_WK[i+1][0] * 3 + 84] & 0xff)) {
                    if (TikuBangou(RNK_WK[i][1], irai) == TikuBangou(RNK_WK[i+1][1], irai)) {
                        if (TyokusetuVS(RNK_AN[2][0], RNK_WK[i+1][0]) == 0) {
                            RNK_AN[2][0] = RNK_WK[i+1][0];
                            RNK_AN[2][1] = RNK_WK[i+1][1];
                            if (wc < 0) wc = i;
                        } else if (wc < 0) {
                            wc = i + 1;
                        }
                    }
                }
                break;
            }

            if ((m_System[RNK_AN[1][0] * 3 + 84] & 0xff) ==
                    (m_System[RNK_WK[i][0] * 3 + 84] & 0xff))
            {
                if (TikuBangou(RNK_WK[i][1], irai) == TikuBangou(rnk[1], irai))
                {
                    if (TyokusetuVS(RNK_AN[1][0], RNK_WK[i][0]) == 0) {
                        RNK_AN[1][0] = RNK_WK[i][0];
                        RNK_AN[1][1] = RNK_WK[i][1];
                        rnk[1] = RNK_AN[1][0];
                        if (wc < 0) wc = 1;
                        continue;
                    }
                }
            }
            if (wc < 0) wc = i;
        }    // 3位設定

        // wc picks the entry for the fourth rank and defaults to index 3 when no other position
        // was recorded.
        if (wc < 0) wc = 3;

        RNK_AN[3][0] = RNK_WK[wc][0];
        RNK_AN[3][1] = RNK_WK[wc][1];
    }
}
