package com.landezo;
import android.media.MediaPlayer;
import java.util.Random;

/**
 * Game-wide state lives in static arrays. m_System is the byte image written to the scratch pad,
 * and the save and load methods below depend on its fixed offsets.
 */
public class GameCanvas {
	static Random RDM = new Random();
	static int[] m_Integer = new int[23];
	// 6:(タッチNo)
	static byte[] m_System = new byte[78308];
	static byte[][] TEAM_DATA = null;
	static long DATASIZE = 0;
	static String FILENAME;
	int SH_DATA_LENGTH = 0;
	int SCH_DATA_CNT = 0;
	// ・画像表示用
	static Image[] menuImage = null;
	static byte[] resdata;
	int[] SS_PARM = new int[16];
	int SDMODE = 0;
	int UPDATE_MODE = 0;
	int SDCHECK = 0;
	int SDERROR;
	int SELIST = 0;
	int skipSize = 0;
	int isLoadCnt = 0;
	static int[] spTopall = new int[233];
	static byte[][] SCH_DATA = null;
	static int[] MENU_PM = new int[20];
	static int[] B_PARM;
	static int[] T_PARM;
	static byte[][] HTTP_DATA;
	int kutibuecnt = 0;
	int ResumeFlg;
	int touch_no;
	byte DEFSND_CHECK[];
	boolean sound_disable;
	int[] PLAY_PORT;

	/**
	 * Returns this frame's key flags. Bits below 0x80 and 0x200000/0x400000 are keys newly pressed
	 * since the last poll. 0x20, 0x40, 0x80, 0x100 and 0x8000000 are keys still held.
	 */
	int getKey() {
		int keyCode = 0;
		SS_PARM[4] = InputSystem.getKeypadState();
		// After a resume, all input is ignored until every key is released. SS_PARM[3] is not
		// updated meanwhile, so a key held across the resume never counts as a new press.
		if (ResumeFlg > 0) {
			if (SS_PARM[4] == 0) {
				ResumeFlg = 0;
			}
		} else {
			// 今回新たに押されたキー
			SS_PARM[2] = (SS_PARM[4] & SS_PARM[3]) ^ SS_PARM[4];
			SS_PARM[3] = SS_PARM[4];
			if ((SS_PARM[2] & 0x20000) != 0) {
				keyCode = keyCode | 0x1;
			}
			if ((SS_PARM[2] & 0x80000) != 0) {
				keyCode = keyCode | 0x2;
			}
			if ((SS_PARM[2] & 0x10000) != 0) {
				keyCode = keyCode | 0x4;
			}
			if ((SS_PARM[2] & 0x40000) != 0) {
				keyCode = keyCode | 0x8;
			}
			if ((SS_PARM[2] & 0x100000) != 0) {
				keyCode = keyCode | 0x10;
			}
			if ((SS_PARM[2] & 0x200000) != 0) {
				keyCode = keyCode | 0x200;
			}
			if ((SS_PARM[2] & 0x400000) != 0) {
				keyCode = keyCode | 0x400;
			}
			if ((SS_PARM[2] & 0x400) != 0) {
				keyCode = keyCode | 0x200000;
			}
			if ((SS_PARM[2] & 0x800) != 0) {
				keyCode = keyCode | 0x400000;
			}
			// 押し続けているキー
			if ((SS_PARM[3] & 0x10000) != 0) {
				keyCode = keyCode | 0x80;
			}
			if ((SS_PARM[3] & 0x40000) != 0) {
				keyCode = keyCode | 0x100;
			}
			if ((SS_PARM[3] & 0x20000) != 0) {
				keyCode = keyCode | 0x20;
			}
			if ((SS_PARM[3] & 0x80000) != 0) {
				keyCode = keyCode | 0x40;
			}
			if (B_PARM[0] == 3 && T_PARM[4] < 135 && m_Integer[2] == 1 || B_PARM[0] != 5 || m_Integer[2] == 1) {
			}
			// Holding either 0x400 or 0x800 yields the same 0x8000000 flag.
			if ((SS_PARM[3] & 0x400) != 0) {
				keyCode = keyCode | 0x8000000;
			}
			if ((SS_PARM[3] & 0x800) != 0) {
				keyCode = keyCode | 0x8000000;
			}
		}
		return keyCode;
	}

	void clearKey() {
		InputSystem.keyCode = 0;
	}

	/**
	 * Folds held flags into one code. 0x20 or 0x40 combined with 0x80 or 0x100 gives a distinct
	 * combined code, e.g. 0x20|0x80 gives 0x800000. Once any of these four bits is set, all other
	 * bits are dropped. Input is returned unchanged only when none of them is set.
	 */
	int ChangeKeyCode(int keyCode) {
		return (keyCode & 0x20) != 0 ?
				(keyCode & 0x80) != 0 ?
						0x800000 : (keyCode & 0x100) != 0 ?
						0x1000000 : 0x20 :
				(keyCode & 0x40) != 0 ?
						(keyCode & 0x80) != 0 ?
								0x2000000 : (keyCode & 0x100) != 0 ?
								0x4000000 : 0x40 :
						(keyCode & 0x80) != 0 ?
								0x80 : (keyCode & 0x100) != 0 ?
								0x100 : keyCode;
	}

	/**
	 * Same folding for newly pressed flags 0x1, 0x2, 0x4 and 0x8. Example: 0x2|0x8 gives 0x100000.
	 */
	int ChangeKeyCode2(int keyCode) {
		return (keyCode & 0x1) != 0 ?
				(keyCode & 0x4) != 0 ?
						0x1000 : (keyCode & 0x8) != 0 ?
						0x4000 : 0x1 :
				(keyCode & 0x2) != 0 ?
						(keyCode & 0x4) != 0 ?
								0x40000 : (keyCode & 0x8) != 0 ?
								0x100000 : 0x2 :
						(keyCode & 0x4) != 0 ?
								0x4 : (keyCode & 0x8) != 0 ?
								0x8 : keyCode;
	}

	/**
	 * SS_PARM[7] is incremented, not set, so repeated calls add up. An ID that cannot be decoded
	 * returns without change. An ID one byte long that is not P, D or N fails the two-byte read
	 * silently.
	 */
	void SetMachine() {
		String msn = GetMachineID();
		SS_PARM[15] = 0;
		byte[] data = msn.getBytes();
		try {
			String cn = null;
			try {
				cn = new String(data, 0, 1, "SJIS");
			} catch (Exception e) {
				return;
			}
			if (cn.equals("P")) {
				SS_PARM[7]++;
			} else if (cn.equals("D")) {
				SS_PARM[7]++;
			} else if (cn.equals("N")) {
				SS_PARM[7]++;
				SS_PARM[15] = 1;
			}
			else {
				String s = null;
				try {
					s = new String(data, 0, 2, "SJIS");
					if (s.equals("SH")) {
						SS_PARM[7]++;
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	// -------------------------------------------------------------
	// SD
	// -------------------------------------------------------------
	static byte[] sdData = null;

	/**
	 * SDCARDのチェック
	 *
	 * @param key
	 */
	void CheckSdCard(int key, int msg) {
		if (msg == 0) {
			switch (SDCHECK) {
				case 0:
					SDCHECK = 12;
					startDownLoadSoundData(1);
					break;
				case 1:
				case 2:
					// Touching the already selected item twice counts as confirm, the same as key
					// 0x10.
					touch_no = TouchSystem.chkTouchBank(0, 1);
					if (touch_no == m_Integer[6]) {
						key = key | 0x10;
					} else if (touch_no >= 0) {
						m_Integer[6] = touch_no;
					}
					if ((key & 0x10) != 0) {
						if (m_Integer[6] == 1) {
							SDCHECK = 9;
							SDMODE = 0;
						} else {
							// Not enough free space goes to state 8 (continue without data) or,
							// when SDERROR is set, state 6.
							if (checkSDMemory() < DATASIZE) {
								if (SDERROR == 0) {
									SDCHECK = 8;
								} else {
									SDCHECK = 6;
								}
							} else {
								// State 2 deletes the existing file before downloading. A failed
								// delete ends in state 6.
								if (SDCHECK == 2) {
									SDCHECK = 4;
									if (!deleteSDCard(FILENAME)) {
										SDCHECK = 6;
									}
								} else {
									SDCHECK = 4;
								}
							}
						}
					} else {
						if ((key & 0x4) != 0) {
							m_Integer[6] = 0;
						} else if ((key & 0x8) != 0) {
							m_Integer[6] = 1;
						}
					}
					break;
				case 4:
					SS_PARM[10]++;
					// Fetches one part per call, parts 1 and 2, then moves to state 12.
					if (SS_PARM[9] <= 2) {
						byte[] data = connectGet("http://sounddata.example/pawamlb/android/pawamj_s" + SS_PARM[9]);
						if (data != null) {
							if (SS_PARM[9] == 1) {
								// DATASIZE must cover both parts together, or the copy of part 2
								// overruns the buffer.
								sdData = new byte[(int) DATASIZE];
								for (int s = 0; s < data.length; s++) {
									sdData[s] = data[s];
								}
								skipSize = data.length;
							} else {
								for (int s = 0; s < data.length; s++) {
									sdData[skipSize + s] = data[s];
								}
								skipSize += data.length;
								// The file is written only after part 2. The buffer is then
								// released on both success and failure.
								if (SS_PARM[9] == 2) {
									if (!writeSDCard(sdData, 0, skipSize, FILENAME)) {
										SDCHECK = 6;
									}
									sdData = null;
								}
							}
						} else {
							// Network failure leaves state 4, so no further parts are fetched.
							SDCHECK = 7;
						}
						SS_PARM[9]++;
					} else {
						SDCHECK = 12;
						startDownLoadSoundData(1);
					}
					break;
				case 5://SDCARD内のデータを全て読み込み
					SDCHECK = 9;
					SDMODE = 1;
					break;
				case 6:
				case 7:
					if ((key & 0x10) != 0) {
						// Confirming on an error screen stops the app.
						Library.m_fAliveThis = false;
					}
					break;
				case 8:
					if ((key & 0x10) != 0) {
						SDCHECK = 9;
						SDMODE = 0;
					}
					break;
				case 9:
					TimerCreate(100);
					checkNowFreeMemory(20);
					SoundInitial();
					checkNowFreeMemory(21);
					if (!loadSdData()) {
						SDMODE = 0;
					}
					checkNowFreeMemory(22);
					menuImage = null;
					menuImage = new Image[134];
					// The state advances only when the first image load succeeds; otherwise state
					// 9 repeats on the next call.
					if (loadImageData(menuImage, 0, 0, 65)) {
						loadImageData(menuImage, 133, 223);
						checkNowFreeMemory(23);
						TimerDelete();
						SdObjClear();
						m_Integer[0] = 6;
					}
					break;
				case 10:
					if ((key & 0x10) != 0
							|| TouchSystem.chkTouchBank(0, 0) >= 0) {
						// With SDMODE 0 the SD data is loaded here, on first confirm. A failure
						// goes to state 6.
						if (SDMODE == 0) {
							SDMODE = 1;
							if (!loadSdData()) {
								SDCHECK = 6;
								break;
							}
						}
						SdObjClear();
						MENU_PM[0] = 0;
						SetSoftKey(m_Integer[0]);
					}
					break;
				case 11:
					if (SDMODE == 1) {
						if (!loadSdData()) {
							SDCHECK = 6;
							break;
						}
					}
					SdObjClear();
					MENU_PM[0] = 0;
					SetSoftKey(m_Integer[0]);
					break;
				case 12:
					// Polled every call until the download reports completion.
					if (DownLoadSoundData()) {
						SDCHECK = 5;
					}
					break;
			}
		}
	}

	void setResidingSound(int id, byte[] snd_data) {
		// DEFSND_CHECK decides the port: the first marker gives 0 (no port). Data with the second
		// header or longer than 4096 bytes gives 0xff (shared track port), unless bytes 8..11
		// match the third tag. All other data gives 1 (own port). Data shorter than 12 bytes can
		// throw; the flag then stays unchanged.
		if (id >= 0 && id < 245 && snd_data != null) {
			try {
				if (snd_data[0] == 0x44 && snd_data[1] == 0x55 && snd_data[2] == 0x4d && snd_data[3] == 0x59) {
					DEFSND_CHECK[id] = 0;
				} else if ((snd_data[0] == 0x4d && snd_data[1] == 0x54 && snd_data[2] == 0x68 && snd_data[3] == 0x64
						|| snd_data.length > 4096)
						&& (snd_data[8] != 0x57 || snd_data[9] != 0x41 || snd_data[10] != 0x56 || snd_data[11] != 0x45)) {
					DEFSND_CHECK[id] = (byte) 0xff;
				} else {
					DEFSND_CHECK[id] = 1;
				}
			} catch (Exception e) {
				System.out.println("setResidingSound[" + id + "]:Err" + e.toString());
			}
		}
	}

	/**
	 * Ports 0..244 belong to individual sounds, 245 and up to tracks. Example: shared sound on
	 * track 2 gives 247.
	 */
	int getSoundPort(int track, int id) {
		return DEFSND_CHECK[id] == 1 ? id : DEFSND_CHECK[id] == 0 ? -1 : track + 245;
	}

	void SoundInitial() {
		sound_disable = false;
	}

	boolean isTrackPlaying(int track) {
		MediaPlayer[] mp = MediaSystem.mp;
		if (mp == null) {
			return false;
		} else {
			return PLAY_PORT[track] >= 0 && PLAY_PORT[track] < mp.length ?
					mp[PLAY_PORT[track]].isPlaying() : false;
		}
	}


	/**
	 * A lower SELIST rank means higher priority. While track 2 plays, a sound may start only if
	 * the current rank is not lower than its own. Unranked ids reset the rank to 99, so any ranked
	 * sound can follow them.
	 */
	boolean CheckPriority(int id) {
		boolean check = true;
		switch (id) {
			case 8:
			case 10:
				if (SELIST < 4 && isTrackPlaying(2)) {
					check = false;
				} else {
					SELIST = 4;
				}
				break;
			case 9:
			case 29:
			case 30:
			case 31:
				if (SELIST < 5 && isTrackPlaying(2)) {
					check = false;
				} else {
					SELIST = 5;
				}
				break;
			case 12:
			case 13:
			case 14:
				if (SELIST < 3 && isTrackPlaying(2)) {
					check = false;
				} else {
					SELIST = 3;
				}
				break;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 32:
				if (SELIST < 2 && isTrackPlaying(2)) {
					check = false;
				} else {
					SELIST = 2;
				}
				break;
			case 34:
				if (SELIST < 7 && isTrackPlaying(2)) {
					kutibuecnt = 50;
					check = false;
				} else {
					SELIST = 7;
				}
				break;
			case 36:
			case 37:
			case 38:
				if (SELIST < 6 && isTrackPlaying(2)) {
					check = false;
				} else {
					SELIST = 6;
				}
				break;
			default:
				SELIST = 99;
				break;
		}
		return check;
	}

	void SetDefault() {
		m_System[0] = 0x51;
		// These two fields are written even in updater mode.
		intToByte(m_System, 10, 0x1000);
		if (UPDATE_MODE == 0) {//アップデーターモード以外
			m_System[1] = 4;
			m_System[2] = 0;
			m_System[3] = 2;
			m_System[4] = 2;
			m_System[5] = 2;
			m_System[6] = 0;
			m_System[7] = 0;
			m_System[8] = 0;
			m_System[59000] = 0;
			m_System[59001] = 2;
			m_System[59002] = 0;
			m_System[59003] = 3;
			m_System[59004] = 0;
			m_System[59005] = 0;
			m_System[59006] = 0;
			m_System[59007] = 0;
		}
		readDownLoadSoundInfo();
		deleteAllSoundFile(1);
		deleteAllSoundFile(0);
	}

	boolean loadZipData() {
		try {
			int no = 220;
			// Resource 220 spans spTopall[220] to spTopall[221], excluding its last 4 bytes.
			byte[] packed = new byte[spTopall[no + 1] - spTopall[no] - 4];
			for (int i = 0; i < spTopall[no + 1] - spTopall[no] - 4; i++) {
				packed[i] = resdata[spTopall[no] + i];
			}
			int pos = 0;
			// unzip
			byte[] unpacked = inflateBuffer("teamdata", packed);
			pos = 0;
			// 100-byte team records; any trailing remainder is dropped.
			TEAM_DATA = new byte[unpacked.length / 100][100];
			for (int i = 0; i < TEAM_DATA.length; i++) {
				for (int j = 0; j < 100; j++) {
					TEAM_DATA[i][j] = unpacked[pos];
					pos++;
				}
			}
			pos = 0;
			// Each HTTP_DATA row needs at least 100 bytes; otherwise the exception makes this
			// return false.
			for (int i = 0; i < HTTP_DATA.length; i++) {
				for (int j = 0; j < 100; j++) {
					HTTP_DATA[i][j] = m_System[60200 + pos];
					pos++;
				}
			}
			return true;

		} catch (Exception e) {
			System.out.println(e);
			System.out.println("ERROR_AT1");
		}

		return false;

	}

	boolean loadScheduleData(int type) {
		try {
			int no = 217 + type;
			byte[] packed = new byte[spTopall[no + 1] - spTopall[no] - 4];
			for (int i = 0; i < spTopall[no + 1] - spTopall[no] - 4; i++) {
				packed[i] = resdata[spTopall[no] + i];
			}
			int pos = 0;
			// unzip
			byte[] unpacked = inflateBuffer("schdata" + type, packed);
			pos = 0;
			// Each 47-byte packed record fills bytes 0..4 and three bytes at 7, 12, ..., 72 of a
			// 77-byte row. The skipped bytes stay zero.
			SH_DATA_LENGTH = unpacked.length / 47;
			SCH_DATA = new byte[SH_DATA_LENGTH][77];
			SCH_DATA_CNT = SH_DATA_LENGTH;
			for (int i = 0; i < SH_DATA_LENGTH; i++)
			{
				SCH_DATA[i][0] = unpacked[pos];
				pos++;
				SCH_DATA[i][1] = unpacked[pos];
				pos++;
				SCH_DATA[i][2] = unpacked[pos];
				pos++;
				SCH_DATA[i][3] = unpacked[pos];
				pos++;
				SCH_DATA[i][4] = unpacked[pos];
				pos++;
				SCH_DATA[i][7] = unpacked[pos];
				pos++;
				SCH_DATA[i][8] = unpacked[pos];
				pos++;
				SCH_DATA[i][9] = unpacked[pos];
				pos++;
				SCH_DATA[i][12] = unpacked[pos];
				pos++;
				SCH_DATA[i][13] = unpacked[pos];
				pos++;
				SCH_DATA[i][14] = unpacked[pos];
				pos++;
				SCH_DATA[i][17] = unpacked[pos];
				pos++;
				SCH_DATA[i][18] = unpacked[pos];
				pos++;
				SCH_DATA[i][19] = unpacked[pos];
				pos++;
				SCH_DATA[i][22] = unpacked[pos];
				pos++;
				SCH_DATA[i][23] = unpacked[pos];
				pos++;
				SCH_DATA[i][24] = unpacked[pos];
				pos++;
				SCH_DATA[i][27] = unpacked[pos];
				pos++;
				SCH_DATA[i][28] = unpacked[pos];
				pos++;
				SCH_DATA[i][29] = unpacked[pos];
				pos++;
				SCH_DATA[i][32] = unpacked[pos];
				pos++;
				SCH_DATA[i][33] = unpacked[pos];
				pos++;
				SCH_DATA[i][34] = unpacked[pos];
				pos++;
				SCH_DATA[i][37] = unpacked[pos];
				pos++;
				SCH_DATA[i][38] = unpacked[pos];
				pos++;
				SCH_DATA[i][39] = unpacked[pos];
				pos++;
				SCH_DATA[i][42] = unpacked[pos];
				pos++;
				SCH_DATA[i][43] = unpacked[pos];
				pos++;
				SCH_DATA[i][44] = unpacked[pos];
				pos++;
				SCH_DATA[i][47] = unpacked[pos];
				pos++;
				SCH_DATA[i][48] = unpacked[pos];
				pos++;
				SCH_DATA[i][49] = unpacked[pos];
				pos++;
				SCH_DATA[i][52] = unpacked[pos];
				pos++;
				SCH_DATA[i][53] = unpacked[pos];
				pos++;
				SCH_DATA[i][54] = unpacked[pos];
				pos++;
				SCH_DATA[i][57] = unpacked[pos];
				pos++;
				SCH_DATA[i][58] = unpacked[pos];
				pos++;
				SCH_DATA[i][59] = unpacked[pos];
				pos++;
				SCH_DATA[i][62] = unpacked[pos];
				pos++;
				SCH_DATA[i][63] = unpacked[pos];
				pos++;
				SCH_DATA[i][64] = unpacked[pos];
				pos++;
				SCH_DATA[i][67] = unpacked[pos];
				pos++;
				SCH_DATA[i][68] = unpacked[pos];
				pos++;
				SCH_DATA[i][69] = unpacked[pos];
				pos++;
				SCH_DATA[i][72] = unpacked[pos];
				pos++;
				SCH_DATA[i][73] = unpacked[pos];
				pos++;
				SCH_DATA[i][74] = unpacked[pos];
				pos++;
			}
			return true;
		} catch (Exception e) {
			System.out.println("ERROR_AT2");
		}

		return false;
	}

	void SavePenant() {
		int pos = 0;
		int[][] choshi = new int[][]{
				{0, 15},
				{5, 10},
				{7, 7},
				{10, 5},
				{15, 0}
		};
		// choshi[c] gives two thresholds for condition c (0..4). Per below the first lowers it;
		// per below the second raises it. Example: c=0 rises 15% of the time, c=2 only falls (7%).
		for (int team = 0; team < 30; team++) {//チーム毎ループ
			int Team = m_System[41 + team] - 1;
			for (int play = 0; play < 25; play++) {//選手毎ループ
				int Cho = GetRESULT(Team, play, 280);
				// Always 0..99. A stored condition outside 0..4 throws at choshi[Cho].
				int Per = Math.abs(RDM.nextInt() % 100);
				if (Per < choshi[Cho][0]) {
					if (Cho > 0) {
						Cho--;
					} else {
						Cho = 0;
					}
				} else if (Per < choshi[Cho][1]) {
					if (Cho < 4) {
						Cho++;
					} else {
						Cho = 4;
					}
				}
				int TNO = ChgTeamNo(Team);
				shortToByte(m_System, TNO * 1350 + 280 + play * 54, (short) Cho);
			}
		}

		m_System[14] = 1;

		// The count is stored in one byte and read back unsigned, 0..255.
		m_System[40960] = (byte) SCH_DATA_CNT;
		for (int i = 0; i < SCH_DATA_CNT; i++) {
			for (int l = 0; l < 77; l++) {
				m_System[40961 + pos] = SCH_DATA[i][l];
				pos++;
			}
		}

		// The resume flag at 70288 is cleared and written separately, and only after the main
		// block saves.
		if (writeScratchPad(m_System, 0, 63120, 0)) {
			m_System[70288] = 0;
			if (writeScratchPad(m_System, 70288, 1, 70288)) {
			}
		}
	}

	boolean LoadPenant() {
		int pos = 0;
		try {
			// Schedule rows are restored when m_System[73] is zero or a resume is pending.
			if ((m_System[73] & 0x000000ff) <= 0
					|| m_System[70288] == 1) {

				SH_DATA_LENGTH = (m_System[40960] & 0x000000ff);
				SCH_DATA = new byte[m_System[40960] & 0x000000ff][77];
				SCH_DATA_CNT = SH_DATA_LENGTH;
				for (int i = 0; i < SH_DATA_LENGTH; i++) {
					for (int l = 0; l < 77; l++) {
						SCH_DATA[i][l] = m_System[40961 + pos];
						pos++;
					}
				}
			}
			if (m_System[70288] == 1) {
				LoadGame();
				m_Integer[0] = 12;
				isLoadCnt = 0;
				m_Integer[4] = 1;
				SetSoftKey(0);
				TimerCreate(100);
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}
}
