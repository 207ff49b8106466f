package com.landezo;

import android.graphics.Bitmap;

public class GameCanvas {
	/**************************************************/

	static Image[] menuImage;
	static Image imgBG;

	Graphics g;
	Graphics g2;

	Font DFONT = new Font(3, false);
	Font SFONT = null;

	final static int B_FINGER = 0;
	public final static int B_POINT = 1;

	/**************************************************/
	final static int RANK_LC = 0;
	final static int PLAYER_LC = 1;
	int SH_DATA_LENGTH;

	private final static byte IMG_MENU_WIN22 = 37;

	static byte[][] SCH_DATA;

	private final static int OS_WIDTH = 240;

	/*************************************************/
	boolean isErrDisp;

	static int[][] RNK_WK;

	static String[] STR_ETC;

	/**************************************************/
	int CreateBgParam;

	static int[] m_Integer = new int[23];

	long next_scr_time;

	int name_scr_x, msg_scr_x;
	int touch_no;

	String[] strDraw;

	String[] strSelect;

	int strSelectNo;

	/**************************************************/
	/* for Tnavi */
	short[] tnavi_no;
	boolean tnavi_enable;

	DrawLayout[] tnaviDle;
	DrawAreaMap[] tnaviDam;
	Image[] tnaviImage;
	Image[] capImage;

	static byte[] m_System = new byte[78308];
	static int[] G_PARM;

	/**************************************************/
	int OFFSCR_SIZEW, OFFSCR_SIZEH;
	int OFFSCR_OFFSETX, OFFSCR_OFFSETY;

	int screen_type;

	int[] SS_PARM = new int[16];
	float ms_magni;
	int ms_x, ms_y;

	/**************************************************/
	int TyokusetuVS(int team_home, int team_visitor) {
		int i, ii;
		int _vs = 0;
		int cnt1 = 0;
		int cnt2 = 0;

		/* 1~*/
		team_home++;
		team_visitor++;

		/* 星取チェック */

		for (i = 0; i < SH_DATA_LENGTH; i++) {
			for (ii = 0; ii < 5 * 3; ii++) {
				// Each row holds 15 five-byte slots from offset 2: home team and visitor team at
				// +0/+1, their values at +3/+4. So a row needs at least 77 bytes. Only the first
				// matching slot in a row is counted.
				if (SCH_DATA[i][2 + 5 * ii] == team_home && SCH_DATA[i][3 + 5 * ii] == team_visitor) {
					// A value that is not strictly greater, including a tie, counts for the other
					// side.
					if (SCH_DATA[i][5 + 5 * ii] > SCH_DATA[i][6 + 5 * ii])
						cnt1++;
					else
						cnt2++;

					break;
				} else if (SCH_DATA[i][3 + 5 * ii] == team_home && SCH_DATA[i][2 + 5 * ii] == team_visitor) {
					if (SCH_DATA[i][5 + 5 * ii] > SCH_DATA[i][6 + 5 * ii])
						cnt2++;
					else
						cnt1++;

					break;
				}
			}
		}

		if (cnt1 > cnt2)
			_vs = 1;
		else if (cnt1 == cnt2)
			_vs = 2;

		// 1 if team_home leads, 2 on a tie (including no meetings at all), otherwise 0.
		return (_vs);
	}

	/* RNK_WK を地区で絞り込み、該当するものを前詰めする */
	void TikuSort2(int index) {
		int i;
		int cnt = 0;

		/*前半*/
		if (index < 3) {
			for (i = 0; i < 30; i++) {
				if (TikuBangou(RNK_WK[i][1], B_FINGER) == index && RNK_WK[i][0] < 14) {
					RNK_WK[cnt][0] = RNK_WK[i][0];
					RNK_WK[cnt][1] = RNK_WK[i][1];

					// When cnt == i the row was copied onto itself, and clearing it would erase
					// the entry just kept.
					if (cnt != i) {
						RNK_WK[i][PLAYER_LC] = RNK_WK[i][RANK_LC] = -1;
					}
					cnt++;
				} else
					RNK_WK[i][PLAYER_LC] = RNK_WK[i][RANK_LC] = -1;

			}
		} else if (index == 3) {
			for (i = 0; i < 30; i++) {
				if (RNK_WK[i][0] < 14) {
					RNK_WK[cnt][0] = RNK_WK[i][0];
					RNK_WK[cnt][1] = RNK_WK[i][1];

					if (cnt != i) {
						RNK_WK[i][RANK_LC] = RNK_WK[i][PLAYER_LC] = -1;
					}
					cnt++;
				} else
					RNK_WK[i][RANK_LC] = RNK_WK[i][PLAYER_LC] = -1;
			}
		}
		/*後半*/
		else if (index < 7) {
			for (i = 0; i < 30; i++) {
				if (TikuBangou(RNK_WK[i][1], B_POINT) == index - 4 && RNK_WK[i][0] >= 14) {
					RNK_WK[cnt][0] = RNK_WK[i][0];
					RNK_WK[cnt][1] = RNK_WK[i][1];

					if (cnt != i) {
						RNK_WK[i][RANK_LC] = RNK_WK[i][PLAYER_LC] = -1;
					}
					cnt++;
				} else
					RNK_WK[i][RANK_LC] = RNK_WK[i][PLAYER_LC] = -1;

			}
		} else if (index == 7) {
			for (i = 0; i < 30; i++) {
				if (RNK_WK[i][0] >= 14) {
					RNK_WK[cnt][0] = RNK_WK[i][0];
					RNK_WK[cnt][1] = RNK_WK[i][1];

					if (cnt != i) {
						RNK_WK[i][RANK_LC] = RNK_WK[i][PLAYER_LC] = -1;
					}
					cnt++;
				} else
					RNK_WK[i][RANK_LC] = RNK_WK[i][PLAYER_LC] = -1;

			}

		}
	}

	/* チーム番号(1~)から地区番号(0~2)を求める */
	int TikuBangou(int multiteam_playernum, int type_info) {
		// Returns a 0-based group. Without B_POINT: 0-4 gives 0, 5-9 gives 1, 10 and up gives 2.
		// With B_POINT, num is first reduced by 14 and the groups are 5, 6 and the rest wide. Team
		// 20 gives num 5, which is group 1. Team numbers of 15 and above force B_POINT whatever
		// the caller passes.
		int[] select = new int[2];
		int num = multiteam_playernum - 1;

		if (num >= 14) {
			type_info = B_POINT;
		}

		/* 30以降はシステムデータに記録されたチーム番号を使う */
		if (num >= 30) {
			// Team numbers 31 and up are looked up in m_System at a 169-byte stride, and the
			// stored value is 1-based. Team 31 reads m_System[59112]. With 78308 bytes, num up to
			// 143 stays in range.
			num = m_System[59112 + (num - 30) * 169] - 1;
			if (num >= 14) {
				type_info = B_POINT;
			} else {
				type_info = B_FINGER;
			}
		}

		if (type_info == B_FINGER) {
			select[1] = 5;
			select[0] = 5;
		} else {
			num -= 14;
			select[1] = 6;
			select[0] = 5;
		}

		if (num < select[0]) {
			return 0;
		} else if (num >= select[0] && num < (select[0] + select[1])) {
			return 1;
		} else {
			return 2;
		}
	}

	int getTikuMaxTeamNum(int TikuTipe) {
		int _team_max;

		// Sizes match the TikuBangou split: 14 = 5+5+4 in the first half and 16 = 5+6+5 in the
		// second. So 2 gives 4 (first-half group 2) and 5 gives 6 (second-half group 1).
		if (TikuTipe == 8)
			_team_max = 30;
		else if (TikuTipe == 3)
			_team_max = 14;
		else if (TikuTipe == 7)
			_team_max = 16;
		else if (TikuTipe == 2)
			_team_max = 4;
		else if (TikuTipe == 5)
			_team_max = 6;
		else
			_team_max = 5;

		return _team_max;
	}

	/**
	 * UTF8文字の文字幅チェック
	 *
	 * @param str
	 * @return true if 半角文字
	 */
	boolean isCharHalf(byte[] str) {
		if (str == null)
			return true;

		/* UTF8文字チェック 2・3 byte coding */
		if (str[0] < 128 || str[0] > 224) {
			return true;
		}
		return false;
	}

	/**
	 * UTF8文字からShift JIS文字への変換
	 *
	 * @param str
	 * @return
	 */
	int cnvUTFtoSJIS(byte[] str) {
		int sjis;
		int wk;
		int low;

		if (str == null)
			return 0;
		/* SJIS文字チェック */
		sjis = (int) str[0] & 0xff;

		/* 文字数チェック */
		if (str.length < 3)  //3byte UTF8
			return sjis;

		/* UTF8文字チェック 2・3 byte coding */
		if (sjis == 0xef) {

			wk = (int) str[1] & 0xff;
			low = (int) str[2] & 0xff;
			if (wk == 0xbd && low >= 0xa5 && low <= 0xbf) {
				sjis = low;
				return sjis;
			} else if (wk == 0xbe && low >= 0x80 && low <= 0x9f) {
				sjis = ((low - 128) + 0xc0) & 0xff;
				return sjis;
			}
		}

		return 0;

	}

	void initCharTable() {

	}

	/**
	 * プレーヤ名表示時のスクロール処理
	 *
	 * @param now_time 現在時刻
	 */
	void procScrollStr(long now_time) {
		if (now_time > next_scr_time) {
			name_scr_x += 2;
			// The reset to 0 catches the counter wrapping negative after running a long time. A
			// negative value would break the modulo in the draw code.
			if (name_scr_x < 0) {
				name_scr_x = 0;
			}
			msg_scr_x += 2;
			if (msg_scr_x < 0) {
				msg_scr_x = 0;
			}

			next_scr_time = now_time + 300;
		}
	}

	/**
	 * メッセージウィンドウの表示
	 *
	 * @param gc
	 * @param str    表示文字列
	 * @param y      表示Y座標
	 * @param mc     文字色
	 * @param offset 0:メモリイメージに直接描画 1:画面オフセットを考慮して描画
	 */
	void DrawMessageWindow(Graphics gc, String str, int y, int mc, int offset) {
		if (str != null) {
			int x = 0, str_x, str_y, str_w, add_w, scr_x, scr_w;

			str_w = DFONT.stringWidth(str);

			if (offset == 1) {
				x += SS_PARM[5];
				y += SS_PARM[6];
			}

			gc.drawImage(menuImage[IMG_MENU_WIN22], x, y);

			str_x = x + 5;
			str_y = (y - DFONT.getDescent()) + (SS_PARM[7] + 5);

			gc.setColor(Graphics.getColorOfRGB((mc >> 16) & 255, (mc >> 8) & 255, mc & 255));

			if (str_w <= 230)    //空幅確認
			{
				gc.drawString(str, str_x, str_y);
			} else {
				setClip(gc, x + 5, y, 230, 23, 0, 0);

				// Rounds the width up to even (235 becomes 236) so the cycle length stays even and
				// matches the 2-pixel scroll step.
				if ((str_w % 2) != 0) {
					str_w += 2 - (str_w % 2);
				}

				scr_w = str_w - 230;
				add_w = 6;
				// The cycle holds for add_w steps, slides scr_w pixels, then holds again. With
				// str_w 250: scr_w 20, period 32. scr_x 0-5 shows no shift, 6-25 shifts by 0-19,
				// and 26-31 shifts by the full 20.
				scr_x = (msg_scr_x % ((scr_w + (add_w << 1))));

				if (scr_x >= (scr_w + add_w)) {
					str_x -= scr_w;
				} else if (scr_x >= add_w)      //スクロール表示
				{
					str_x -= (scr_x - add_w);
				}

				gc.drawString(str, str_x, str_y);

				setClipMainScr();
			}
		}
	}

	/**
	 * 幅が48を超える場合は横スクロールを行う
	 *
	 * @param gr
	 * @param str         文字列
	 * @param x           X座標
	 * @param y           Y座標
	 * @param center_flag 0:左詰 1:センタリング
	 * @param offset      0:メモリイメージに直接描画 1:画面オフセットを考慮して描画
	 * @return 常にtrue
	 */
	boolean DrawKANA(Graphics gr, String str, int x, int y, int center_flag, int offset) {
		int col = 0xffffff;
		int str_w = 0;
		boolean main_loop = true;

		if (str != null) {
			str_w = DFONT.stringWidth(str);
			if (str_w <= 48) {
				if (center_flag == 1)
					DrawString(str, x - (str_w >> 1), y, col, 393285, 1, offset);
				else
					DrawString(str, x, y, col, 393285, 1, offset);

			} else {
				setClip(gr, x - 26, 0, 50, OFFSCR_SIZEH, offset, 1);

				if ((str_w % 2) != 0) {
					str_w += 2 - (str_w % 2);
				}

				int scr_w = str_w - (3 * 16);
				int add_w = 6;
				int scr_x = (name_scr_x % ((scr_w + (add_w << 1))));

				if (scr_x >= (scr_w + add_w)) {
					x -= scr_w;
				} else if (scr_x >= add_w) {
					x -= (scr_x - add_w);
				}

				if (center_flag == 1)
					DrawString(gr, str, x - 24, y, col, 393285, 1, offset);
				else
					DrawString(gr, str, x, y, col, 393285, 1, offset);

				setClipMainScr();
			}
		}

		return main_loop;
	}

	boolean DrawKANA2(Graphics gr, String str, int x, int y, int center_flag, int offset) {
		return DrawKANA(gr, str, x, y, center_flag, offset);
	}

	/**************************************************/
	int ABSS(int x) {
		return (x >= 0) ? x : -x;
	}

	int KmhtoMph(int x) {
		// Truncating integer division: 150 km/h gives 1500000/16093, which is 93.
		return ((x * 10000) / 16093);
	}

	/**
	 * テキストを改行・コンマで区切って配列に格納
	 *
	 * @param txt テキスト
	 * @param dim 格納先の配列
	 * @return 格納した要素数
	 */
	int parseCode(String txt, String[] dim) {
		String str = cnvCrCode(txt);
		int len = str.length();
		int dlen = dim.length;
		int wp = 0;
		int bidx = 0;

		// Splits on LF or comma. Adjacent separators store "", and a trailing separator adds no
		// empty last element. "a,b\nc" gives 3 entries. Returns dim.length as soon as dim is full.
		for (int i = 0; i < len; i++) {
			String chr = str.substring(i, i + 1);
			if (chr.equals("\n") || chr.equals(",")) {
				if (bidx >= 0) {
					dim[bidx] = str.substring(wp, i);
				}
				bidx++;
				wp = i + 1;
				if (bidx >= dlen) {
					return bidx;
				}
			}
		}

		/* 文字列が上限を超えていたときの予防 */
		if (bidx < 0) bidx = 0;

		if (wp < len) {
			dim[bidx] = str.substring(wp, len);
			bidx++;
		}

		return bidx;
	}

	/**
	 * CR,CR+LF,LF→LFに変換
	 *
	 * @param txt
	 * @return
	 */
	String cnvCrCode(String txt) {
		StringBuffer strb = new StringBuffer(txt);
		StringBuffer strTmp = new StringBuffer();

		for (int i = 0; i < strb.length(); i++) {
			if (strb.charAt(i) == '\r') {
				strTmp.append('\n');

				// CR+LF は LF 1文字にまとめる
				try {
					// A CR at the very end makes charAt(i + 1) throw, and the catch below swallows
					// that.
					if (strb.charAt(i + 1) == '\n') {
						i++;
					}
				} catch (IndexOutOfBoundsException e) {//end of String
				}

			} else {
				strTmp.append(strb.charAt(i));
			}
		}
		return strTmp.toString();
	}

	/**************************************************/
	boolean setStrSelect(String txt, int no) {
		int pos;

		/* 前回と同じ場合はセットしない*/
		if (strSelectNo == no)
			return true;

		if (txt == null)
			return false;

		clearStrSelect();

		if ((pos = txt.indexOf("/")) < 0)
			return false;

		strSelect[0] = txt.substring(0, pos);
		strSelect[1] = txt.substring(pos + 1);

		/* step 番号記録 */
		strSelectNo = no;

		return true;
	}

	void clearStrSelect() {
		for (int i = 1; i >= 0; i--) {
			strSelect[i] = null;
		}
		strSelectNo = -1;
	}

	/**
	 * 選択バーの表示
	 *
	 * @param g
	 * @param str     表示する文字列
	 * @param str_col 表示する文字列の色
	 * @param x       X座標
	 * @param y       Y座標
	 * @param w       選択バーの幅
	 * @param h       選択バーの高さ
	 * @param sel_no  選択対象
	 * @param col     選択バーの色
	 * @param t_no
	 * @param no
	 */
	void drawSelectCursor(Graphics g, String str, int str_col, int x, int y, int w, int h, int sel_no, int col, int t_no, int no) {
		if (str == null)
			return;

		if (setStrSelect(str, no)) {
			int str_w1 = DFONT.stringWidth(strSelect[0]);
			int str_w2 = DFONT.stringWidth(strSelect[1]);

			/*サイズリサイズ(サイズを大きいほうに合わせる)*/
			if (w < str_w1) w = str_w1;
			if (w < str_w2) w = str_w2;

			// The left option is centred in x-w..x and the right in x..x+w. sel_no must be 0 or 1
			// because of the ^1 below.
			DrawString(strSelect[0], ((w - str_w1) >> 1) + (x - w), y + 4, str_col, 0, 0, 1);    //選択肢表示
			DrawString(strSelect[1], (x + ((w - str_w2) >> 1)), y + 4, str_col, 0, 0, 1);
			TouchSystem.setTouchBankNo(t_no + sel_no);
			DrawRect(g, (x - w) + (w * sel_no), y, w, h, col, 1);

			TouchSystem.setTouchBankNo(t_no + (sel_no ^ 1));
			// Only the unselected option gets a touch area, offset by the screen origin.
			TouchSystem.setTouchBank(g, (x - w) + ((sel_no ^ 1) * w) + SS_PARM[5], y + SS_PARM[6], w, h);

		}
	}

	void drawConfirmChangePlayer(Graphics g) {
		//選手交代メッセージ表示
		if (G_PARM[5] <= 0) {
			int w1 = DrawCenter(strDraw[239], 240);
			int w2 = DrawCenter(strDraw[240], 240);

			int win_w = (120 - (w1 > w2 ? w1 : w2)) << 1; //長い方を基準とする
			win_w += 32;        //32はマージン

			int win_h = 72;
			int win_x = (240 - win_w) >> 1;
			int win_y = (240 - win_h) >> 1;


			//テクスチャ背景フィルタ
			FillRectARF(g, win_x, win_y, win_w, win_h, 255, 170, 1);

			//四方の枠を描画
			DrawRect(g, win_x - 3, win_y - 3, win_w + 6, win_h + 6, 255, 1);
			DrawRect(g, win_x - 2, win_y - 2, win_w + 4, win_h + 4, 255, 1);
			DrawRect(g, win_x - 1, win_y - 1, win_w + 2, win_h + 2, 255, 1);
			DrawRect(g, win_x, win_y, win_w, win_h, 255, 1);

			DrawString(strDraw[239], w1, win_y + 8, 0xffffff, 0, 0, 1);
			DrawString(strDraw[240], w2, win_y + 8 + 16, 0xffffff, 0, 0, 1);

			/*選択肢*/
			drawSelectCursor(g, STR_ETC[14], 0xffffff, (240 >> 1), win_y + 48, 54, 18, m_Integer[22], 0xff0000, 0, 0);
		}
	}

	/*<--------------------------------------------************/
	/**
	 * 選手交代が確定されたかのチェック
	 *
	 * @param key
	 * @return
	 */
	boolean selectConfirmChgPlayer(int key) {
		touch_no = TouchSystem.chkTouchBank(0, 1);
		// Touching the already selected option confirms (0x10), and touching the other one
		// switches (4).
		if (touch_no >= 0) {
			if (touch_no == m_Integer[22])
				key |= 0x10;
			else
				key |= 4;
		}

		if ((key & 0x10) != 0) {
			//確定
			MediaPlay(15, 1);
			return true;
		} else if (((key & 4) != 0)
				|| ((key & 8) != 0)) {
			//選択切替
			MediaPlay(16, 1);
			m_Integer[22] ^= 1;
		}

		return false;
	}

	/**************************************************/
	void setScreenMode() {
		int wdt, hgt;

		wdt = Library.getDeviceWidth();
		hgt = Library.getDeviceHeight();

		// After the swap wdt is the shorter side, so the result does not depend on orientation.
		if (wdt > hgt) {
			wdt = Library.getDeviceHeight();
			hgt = Library.getDeviceWidth();
		}


		if (wdt > 0)/*縦横が決定していれば実行*/
		{
			// Bits 8 and up hold the scale type. The low nibble holds the orientation (0 portrait,
			// 1 landscape), or 0x08 when no off-screen image exists.
			screen_type &= 0xff;    //タイプ情報クリア

			/* 倍率判別 */
			if ((wdt % OS_WIDTH) == 0) {
				if (wdt >= (OS_WIDTH << 1) && hgt >= (OS_WIDTH << 1)) {
					screen_type |= 0x100;        //整数倍
				}
			} else {
				screen_type |= 0x200;    //変則
			}

			float scale = (float) OS_WIDTH / (float) wdt;
			screen_type &= 0xf0f;    //拡大情報クリア
			// The height scaled to a 240-pixel width must reach 428: 480x960 sets 0x10, 480x854
			// does not.
			if (scale > 0 && (hgt * scale) >= OS_WIDTH + 188) {
				screen_type |= 0x10;
			}

			DFONT = new Font(3, false);

			SFONT = new Font(4, false);

			if ((screen_type & 0x100) != 0) {
			}

		}
	}

	/**************************************************/
	byte getNowScreenType() {
		return (getWidth() > getHeight()) ? (byte) 1 : (byte) 0;
	}

	/**************************************************/
	void checkScreenMode() {
		//サスペンドしていた場合と縦横を切り替えた場合
		if (((screen_type & 0x08) == 0)
				&& ((screen_type & 0x0f) != getNowScreenType())) {
			if (!createOffScreenImage()) {
				System.out.println("CreateOffScreen Error");
				m_Integer[0] = 254;
			}
		}

	}

	/**************************************************/
	void settingGCanvasScreen() {
		ms_x = 0;
		ms_y = 0;
		ms_magni = 1.0f;

		OFFSCR_SIZEW = getWidth();
		OFFSCR_SIZEH = getHeight();

		/*縦長のモバイルへの対応*/
		//表示サイズの幅が高さより小さい場合はエラー表示フラグを立てる
		if (OFFSCR_SIZEW < OFFSCR_SIZEH) {
			isErrDisp = true;
		} else {
			isErrDisp = false;
		}

		// Centres the 240-pixel square. An 800x480 view gives 280, 120.
		SS_PARM[5] = (getWidth() - OS_WIDTH) >> 1;
		SS_PARM[6] = (getHeight() - OS_WIDTH) >> 1;

		OFFSCR_OFFSETX = (OFFSCR_SIZEW - OS_WIDTH) >> 1;
		OFFSCR_OFFSETY = (OFFSCR_SIZEH - OS_WIDTH) >> 1;

		// サイズと倍率を変更
		ms_x = (getWidth() - OFFSCR_SIZEW) >> 1;  //基準
		ms_y = (getHeight() - OFFSCR_SIZEH) >> 1; //基準


		TouchSystem.setTouchScale(ms_magni);     //基準
		TouchSystem.setTouchOffset(ms_x, ms_y); //基準

	}

	/**************************************************/
	boolean createOffScreenImage() {
		// 倍率と表示サイズ、ワーク領域などを作成


		byte make_type;

		checkNowFreeMemory(300);

		make_type = getNowScreenType();

		ms_x = 0;
		ms_y = 0;
		ms_magni = 1.0f;

		// 0x08 means nothing has been created yet. Otherwise the image is kept only if the
		// orientation is unchanged.
		if ((screen_type & 0xf) != 0x08) {
			if ((screen_type & 0x0f) == make_type) {
				//既に作成済
				return true;
			} else {
				clearOffScreenImage();
			}
		}

		checkNowFreeMemory(301);

		// Clears the old orientation before make_type is ORed in below.
		screen_type &= 0xff0;

		settingGCanvasScreen();

		checkNowFreeMemory(302);

		screen_type |= make_type;


		imgBG = Image.createImage(OFFSCR_SIZEW, OFFSCR_SIZEH);
		if (imgBG == null) {
			return false;
		}

		// Pure green pixels in the background are drawn as transparent.
		imgBG.setTransparentColor(0x00ff00);
		imgBG.setTransparentEnabled(true);

		g2 = imgBG.getGraphics();

		checkNowFreeMemory(303);

		g2.setOrigin(OFFSCR_OFFSETX, OFFSCR_OFFSETY);
		g2.setFont(DFONT);

		// 背景を作り直す
		if (CreateBgParam >= 0) {
			CreateBackImage(CreateBgParam);
		}

		InputSystem.setTouchOrigin(ms_x, ms_y);

		if (Library.offscrGraphics == null) {
			TouchSystem.setSrideRect(SS_PARM[5], SS_PARM[6]);
		} else {
			TouchSystem.setSrideRect(OFFSCR_OFFSETX, OFFSCR_OFFSETY);
		}
		checkNowFreeMemory(304);

		return true;
	}

	/**************************************************/
	void clearOffScreenImage() {
		if (imgBG != null) {
			if (g2 != null) {
				// The graphics is released before the image it draws on.
				g2.dispose();
				g2 = null;
			}

			imgBG.dispose();
			imgBG = null;
		}
	}

	/**************************************************/
	void setClipMainScr() {
		setClip(g, (getWidth() - OFFSCR_SIZEW) >> 1, (getHeight() - OFFSCR_SIZEH) >> 1, OFFSCR_SIZEW, OFFSCR_SIZEH, 0, 0);
	}

	/**************************************************/
	void setClip(Graphics g, int x, int y, int w, int h, int flag, int toori) {
		if (g != null) {
			if (flag != 0) {
				x += SS_PARM[5]; // オフセットを考慮
				y += SS_PARM[6];

			}
			if (toori != 0)                //Origin Offset対応
			{
				x += g.originX;
				y += g.originY;
			}

			g.setClip(x, y, w, h);
		}
	}

	/**************************************************/
	void setTnaviEnabled(boolean x) {
		tnavi_enable = x;
	}

	/**************************************************/
	boolean initGameTnavi(int tiv1, int tiv2) {
		// Tnavi の読み込み

		int ii;
		boolean res = true;
		try {
			// Pairs of (image index, area map index) per layout. Layout 0 uses image 0 with map 0,
			// and layout 1 uses image 1 with map 1 and image 2 with map 2.
			short[][] tnavi_tbl = {
					{0, 0},
					{1, 1, 2, 2},
			};
			byte[][] temp1;
			byte[][] temp2;

			// Loads only once. Later calls ignore tiv1/tiv2 until clearGameTnavi runs.
			if (tnaviImage == null) {
				// リソースオープン
				FileSystem.beginReadFromResource(R.raw.tnavi);

				// ヘッダ取得
				temp1 = FileSystem.readBinFixerData();
				FileSystem.endRead();

				FileSystem.beginReadFromByteArray(temp1[0]);
				temp2 = FileSystem.readBinFixerData();
				FileSystem.endRead();

				tnaviImage = new Image[3];

				for (ii = 0; ii < 3; ii++) {
					tnaviImage[ii] = Image.createImage(temp2[ii], Bitmap.Config.RGB_565);
				}

				FileSystem.beginReadFromByteArray(temp1[1]);
				temp2 = FileSystem.readBinFixerData();
				FileSystem.endRead();

				tnaviDam = new DrawAreaMap[3];

				for (ii = 0; ii < 3; ii++) {
					tnaviDam[ii] = new DrawAreaMap(temp2[ii]);
				}

				FileSystem.beginReadFromByteArray(temp1[2]);
				temp2 = FileSystem.readBinFixerData();
				FileSystem.endRead();

				tnaviDle = new DrawLayout[2];

				for (ii = 0; ii < 2; ii++) {
					tnaviDle[ii] = new DrawLayout(temp2[ii]);
					int cnt = tnavi_tbl[ii].length >> 1;
					int idx = 0;

					for (int i = 0; i < cnt; i++) {
						tnaviDle[ii].setImage(i, tnaviImage[tnavi_tbl[ii][idx]]);
						tnaviDle[ii].setDrawAreaMap(i, tnaviDam[tnavi_tbl[ii][idx + 1]]);
						idx += 2;
					}
				}

				FileSystem.beginReadFromByteArray(temp1[3]);
				temp2 = FileSystem.readBinFixerData();
				FileSystem.endRead();

				byte[] tbl = temp2[0];
				capImage = new Image[2];

				ii = tbl[GetBTId(tiv1, 30) + 4];
				// Entry 0 of temp2 is the lookup table, so the images start at index 1.
				capImage[0] = Image.createImage(temp2[ii + 1], Bitmap.Config.RGB_565);

				ii = tbl[GetBTId(tiv2, 30) + 4];
				capImage[1] = Image.createImage(temp2[ii + 1], Bitmap.Config.RGB_565);

				tnavi_no = new short[10];
			}

			System.gc();
		} catch (Exception e) {
			System.out.println("initGameTnavi Err:" + e.toString());
			// A failure releases whatever was partly loaded and leaves tnaviImage null, so the
			// next call loads again.
			clearGameTnavi();
			res = false;
		}

		return res;
	}

	/**************************************************/
	void clearGameTnavi() {
		tnavi_no = null;


		if (capImage != null) {
			// The loop bounds 1 and 2 match the array sizes of 2 and 3 created in initGameTnavi.
			for (int ii = 1; ii >= 0; ii--) {
				if (capImage[ii] != null) {
					capImage[ii].dispose();
					capImage[ii] = null;
				}
			}
			capImage = null;
		}

		if (tnaviDle != null) {
			for (int ii = 1; ii >= 0; ii--) {
				if (tnaviDle[ii] != null) {
					tnaviDle[ii].close();
					tnaviDle[ii] = null;
				}
			}
			tnaviDle = null;
		}
		if (tnaviDam != null) {
			for (int ii = 2; ii >= 0; ii--) {
				if (tnaviDam[ii] != null) {
					tnaviDam[ii].close();
					tnaviDam[ii] = null;
				}
			}
			tnaviDam = null;
		}
		if (tnaviImage != null) {
			for (int ii = 2; ii >= 0; ii--) {
				if (tnaviImage[ii] != null) {
					tnaviImage[ii].dispose();
					tnaviImage[ii] = null;
				}
			}
			tnaviImage = null;
		}
	}
}
