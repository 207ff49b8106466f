package com.landezo;
import android.graphics.Canvas;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

//
// Mainメイン処理
//
public class GameCanvas {
	int BGMLIST;
	int SELIST;

	//
	// Main変数
	//
	long	SS_START;							// スレッド再生開始時間
	long	SS_END;								// スレッド再生終了時間(スリープ時間)
	long	SS_FRMTIME;							// フレーム(経過)時間
	int		SDCHECK;							// SDアクセス
	int		SDINIT;
	int		SDMODE;
	int		UPDATE_MODE;

	int		ms_x, ms_y;							// 画面サイズのボーダー部の幅
	int		msg_scr_x;

	Graphics	g;
	Font	DFONT = new Font(3, false);
	static	Calendar	SYSDATE = Calendar.getInstance();			// 現在の日付・時刻を保存
	static	int[]		m_Integer = new int[23];	// 整数ワーク
	static	boolean[]	m_BOOL    = new boolean[4];// ブール型フラグ郡
	static	byte[]		m_System  = new byte[78308];	// システムバッファ
	
	int[]		SS_PARM  = new int[16];						// ワーク、パラメータ格納
	boolean[]	SS_FLAG  = new boolean[3];

	int		ANIME_FRAME;						// 最低アニメーションフレーム
	
	int				httpleng;							// HTTP転送したバイト数
	
	int Mloop = 0;
	int Mloop2= 0;
	int MloopAnim = 0;
	
	//---------
	// 汎用ワーク
	//---------
	static	int		MENU_PM[] = new int[20];		// メニュー画面Geneパラメータ
	static	int		Temp_Work[] = new int[5];

	//BGM,SEリスト
	int[] PLAY_PORT;
	
	//バイブレーションカウント
	int VIBCOUNT;
	
	static	Image[] loadImage;
	static	String	MessageText;
	
	static	Image[]	menuImage;							// メニュー画像ワーク
	static	Image[]	numImage;							// 数字画像ワーク
	static	Image[]	workImage;							// 画像ワーク
	static	Image[]	workImage2;							// 画像ワーク2
	
	//
	// Timer変数
	//
	boolean g_Timer_Flg;
	
	
	//
	// 汎用ワーク宣言
	//
	static int loopCount;
	int	loopSwich;
	
	//
	// errトラップへ
	//
	int		err_st, err_code;

	//--------------------------------------------------
	// タッチパネルバンク
	//--------------------------------------------------
	int		touch_no;
	
	boolean isErrDisp = false;
	
	//--------------------------------------------------
	// 戻り受け取り
	//--------------------------------------------------
	static String returnData[] = null;
	Canvas c;
	int returnData_cnt;
	int isLoadCnt = 0;
	
	Main pwpo;

	
	//--------------------------------------------------
	// メイン処理スレッド
	//--------------------------------------------------
	void execute() {
		
		// アプリケーションスレッドループ
		while ( !SS_FLAG[0] ) {
			// Reset every frame, so the error log shows the stage reached in the current frame
			// only.
			err_st   = -1;
			err_code = 0;
			
			// 死んだ場合こいつも終了する
			if ( !Library.m_fAliveThis )
				break;
			
			/*
			 * ダイアログ表示中は処理を停止
			 */
			if ( Library.m_fDialog ) {
				continue;
			}
			
			/*
			 * 終了フラグ発生時
			 */
			if (Library.m_fAliveEndReserve) {
				Library.m_fAliveThis = false;
				Library.m_fAliveEndReserve = false;
				break;
			}

			// When the app is not active, the thread resumes straight away and skips the frame.
			this.pwpo.suspendProcess();// 処理一時停止
			if ( !this.pwpo.fActive ) {
				this.pwpo.resumeProcess();
				continue;
			}
			
			pwpo.setSizeChange();
			
			try {
				/*
				 * 入力
				 */
				err_code = 1;
				InputSystem.beginTouch();
				InputSystem.update();
				
				/*
				 * タッチパネルの状態更新
				 */
				err_code = 2;
				TouchSystem.procSride();
				setTnaviEnabled(!InputSystem.virtualKey);
				
				/*
				 * 画面回転の実現
				 */
				err_code = 3;
				checkScreenMode();
				
				/*
				 * 仮想キーの状態により、画面上のタッチの有効・無効を切り替える
				 */
				if (InputSystem.virtualKeyStatus == 0 && (InputSystem.virtualKeyProcNum-1)>>1 != 0) {
					TouchSystem.setTouchEnabled(true);
				} else {
					TouchSystem.setTouchEnabled(false);
				}
				
				//-----------------------------------------
				// ウェイト調整
				//-----------------------------------------
				err_code = 4;
				
				// Measured frame time runs from the end of the last sleep to now. A value of 0 or
				// less means no frame has run yet, so this frame counts as 0 ms.
				if ( SS_START <= 0 )
					SS_FRMTIME = 0;
				else
					SS_FRMTIME = System.currentTimeMillis() - SS_START;
					
					// Sleep for the rest of a 30 ms frame, and count the frame as at least 30 ms.
					// For example, 12 ms of work gives an 18 ms sleep and a 30 ms frame, while 45
					// ms of work gives no sleep and a 45 ms frame.
					SS_END  = 30 - SS_FRMTIME;
				if  ( (int)SS_END < 0 )
					SS_END = 0;
				SS_FRMTIME +=  SS_END;
					
				/* 経過時間調整 */
				int max_frame = 90;
				// A long stall, such as a resume, counts as at most 90 ms, so timers advance by at
				// most three frames at once.
				if (SS_FRMTIME>max_frame)
					SS_FRMTIME = max_frame;

				// ANIME_FRAME counts whole 30 ms steps, kept within 1..3. For example, 45 ms gives
				// 1 and 90 ms gives 3.
				ANIME_FRAME = (int)(SS_FRMTIME/30);
				if (ANIME_FRAME<=0) {
					ANIME_FRAME=1;
				}
				if (ANIME_FRAME>3) {
					ANIME_FRAME=3;
				}
					
				// ウェイト
				ThreadSleep((int)SS_END);
				// Taken after the sleep, so the next frame's measured time covers only its own
				// work.
				SS_START = System.currentTimeMillis();
	
				/*
				 * テロップ文字列のスクロール可否チェック
				 */
				err_code = 5;
				procScrollStr(SS_START);

				
				/*
				 * 処理分岐・入力キーチェック
				 */
				err_code = 6;
				int key = getKey();
				err_code = 7;
				
				// エラー表示中は表示だけを行い別処理は行わない
				if ( !isErrDisp || m_Integer[0] == 0 ) {
				err_st = m_Integer[0];
				err_code = 10;
				switch (m_Integer[0]){
//-----------------------------------------------------------------------------------------
// タイトル
//-----------------------------------------------------------------------------------------
					case 0 :	//START
						/*
						 * オフスクリーンのイメージを生成する
						 */
						if ( !createOffScreenImage() ) {
							// State 254 stops the timer and moves to 255, which the default case
							// leaves idle.
							m_Integer[0] = 254;
							break;
						}
						SS_PARM[7] = Library.FONT_SIZE_H;
						m_BOOL[3]   = false;

						m_System = this.readScratchPad(0, 78308);
						
						SS_PARM[10] = 0;
						SS_FLAG[2]      = false;
						SS_FLAG[1]      = true;				// 画面表示有効フラグ
						SS_PARM[8]   = 78316;
						GameCanvas.SYSDATE.setTime(new Date());
						SS_PARM[0] = SYSDATE.get(Calendar.MONTH);
						
						// 設定画像格納ワークの解放
						loadImage = null;
						loadImage = new Image[1];
						resImageData(loadImage);
						
						m_Integer[0] = 1;
						SetSoftKey( m_Integer[0]);
						
						SDCHECK       = 0;
						SS_PARM[12] = 0;
						SetMachine();			// 端末種別をセットする
						int idt       = 0;
						// Counts the zero-terminated text stored at 77456, at most 240 bytes. This
						// is the same block that state 1 writes.
						for ( int i = 0 ; i < 240 ; i++ ) {
							if (m_System[77456+i] == 0)
								break;
							idt++;
						}
						
						SS_PARM[1] = 2;

						m_Integer[0] = 2;
						SetSoftKey( m_Integer[0]);
						BGMLIST = -1;
						Library.setSoftKeyCenter(null);

						break;

					case 1	:
						if ( SS_PARM[1] == 0 ) {
							httpleng = 0;
							returnData_cnt = 3;
							returnData = new String[returnData_cnt];
							returnData[0] = "0";
							returnData[1] = "パワプロ";
							returnData[2] = returnData[0];

							if ( returnData[2].equals("0")) {
								m_System[0]  &= 0x0F;
								m_System[0]  |= 0x50;
								if (this.writeScratchPad(m_System, 0, 14, 0))
									SS_PARM[1] = 1;
								else return;
							} else
								SS_PARM[1] = 2;
							} 
						else
						if ( SS_PARM[1] == 1 ) {	// 初期設定
							MessageText = "デバッグバージョンです。";
							
							// 下記からテキストデータの格納-----------------------------------
							byte[] txtData2 = new byte[240];
							byte[] txtData3 = MessageText.getBytes();
							for ( int i = 0; i < txtData3.length; i++ )
								{txtData2[i] = txtData3[i];}
							// Text longer than 240 bytes overruns txtData2. The exception that
							// follows is caught below and sends the state to 254.
							if ( !this.writeScratchPad(txtData2, 0, txtData2.length, 77456))
								return;
							//---------------------------------------------------ここまで
							m_Integer[0]   = 2;
							SetSoftKey( m_Integer[0]);
						} 
						else
						if (key == 16 ) {
							Library.m_fAliveThis = false;
							return;
						}
						break;
					
					case 2	:
						int bcc = 0;
						// The & 0xFF keeps a byte of 0x80 or more from sign-extending. Without it
						// the upper nibble would come out negative and be forced to 0.
						bcc  = (m_System[0] & 0xFF) >> 4;
						bcc--;
						if ( bcc < 0 )
							bcc = 0;
						
						// Only the upper nibble changes. For example, 0x53 becomes 0x43, and an
						// upper nibble of 0 stays 0.
						m_System[0] &= 0x0F;
						m_System[0] |= ((bcc << 4) & 0xFF);
						
						if (this.writeScratchPad(m_System, 0, 14, 0)){
							m_Integer[0] = 3;
							SetSoftKey( m_Integer[0]);
							SS_PARM[10] = 0;
							SS_PARM[9] = 1;
							SS_PARM[8]        = 78316;
							UPDATE_MODE = 0;
							// If the lower nibble is set but the int at offset 10 is not 0x1000,
							// byte 0 is cleared. That makes SDINIT 0 below and sends state 3 down
							// the SetDefault path.
							if ( (m_System[0] & 0x0F) != 0 && byteToInt(m_System, 10) != 0x1000 ) {
								m_System[0] = 0;
								UPDATE_MODE = 1;
							}
							SDINIT = 1;
							if ( (m_System[0] & 0x0F) == 0) {
								SDINIT = 0;
							}						
						} else return;
						break;
					
					case 3	:	// リソース読み込み
						if ( SS_PARM[12] == 0 ) {
							SS_PARM[10] ++;
							SS_FLAG[2]   = true;
							// With the lower nibble clear, SS_PARM[9] counts from 1 past 11 before
							// defaults are written. A failed write sets SS_PARM[12], and after
							// that only key 0x10 is handled, and it ends the app.
							if ( (m_System[0] & 0x0F) == 0 ) {
								SS_PARM[9]++;
								if (SS_PARM[9] > 11) {
									SetDefault();
									if (!writeScratchPad(m_System, 0, 63120, 0)) {
										SS_PARM[12] = 1;
									}
								}
							} else {
								// Loading is split over frames: step 12, then 13, then 14, which
								// moves to the sound download. Any failed load returns from
								// execute, which ends the main loop.
								if ( SS_PARM[9] == 12 ) {	
									checkNowFreeMemory(0);
									resByteData();
									checkNowFreeMemory(1);
									if (!loadSpTopAll())
										return;
									
								} else if ( SS_PARM[9] == 13 ) {
									checkNowFreeMemory(2);
									if (!loadZipData())
										return;
									checkNowFreeMemory(3);
									if (!CreatePallette())
										return;
									checkNowFreeMemory(4);
									workImage2 = null;
									workImage2 = new Image[1];
									if (!loadImageData(workImage2,0,141))
										return;
									checkNowFreeMemory(5);
									numImage   = null;
									numImage   = new Image[1];
									if (!loadImageData(numImage,0,222)) 
										return;
									checkNowFreeMemory(6);
									//---------------- Res Loadここまで
									
								} else if ( SS_PARM[9] == 14 ) {
									m_Integer[0] = 20;
								}
								SS_PARM[9]++;
							}
							SS_FLAG[2]          = false;
						} else {
							SS_FLAG[2] = false;
							if ( (key & 0x10) != 0 ) {
								Library.m_fAliveThis = false;
								return;
							}
						}
						break;

					case 4		:	// ＳＤ確認の初期化
						m_Integer[6] = 0;
						SS_PARM[10]  = 0;
						SS_PARM[9]   = 1;
						m_Integer[0]      = 5;
						SDCHECK       = 0;
						SDMODE    = 0;
						SetSoftKey( m_Integer[0]);
						break;
					
					case 5	:
						CheckSdCard(key, 0);
						break;
					
					case 6	:
						// 設定画像格納ワークの解放
						if ( loadImage != null ) {
							for ( int i = loadImage.length - 1; i >= 0; i-- ) {
								if ( loadImage[i] != null ) {
									loadImage[i].dispose();
								}
								loadImage[i] = null;
							}
							loadImage = null;
						}
						m_Integer[0] = 7;
						m_Integer[6] = 0;
						SS_PARM[10] = 0;
						// The first phase lasts 5440 ms and each later phase 2880 ms, timed by
						// SS_FRMTIME. State 264 follows after three phases, 11200 ms in all.
						SS_PARM[11] = 5440;
						SetSoftKey( m_Integer[0]);
						break;
					
					case 7	:
						// After the first phase, key 0x10 forces the current phase to time out
						// with m_Integer[6] at 2. The next frame then moves on to 264.
						if ( m_Integer[6] > 0 && (key & 0x10) != 0 ) {
							SS_PARM[10] = SS_PARM[11];
							m_Integer[6] = 2;
						}
						SS_PARM[10] += SS_FRMTIME;
						if ( SS_PARM[10] > SS_PARM[11] ) {
							m_Integer[6]++;
							SS_PARM[10] = 0;
							SS_PARM[11] = 2880;
							if ( m_Integer[6] > 2 ) {
								m_Integer[0] = 264;
							}
						}
						break;
						
					case 12 :
						BaseBallPre();
						break;
						
					case 13 :
						BaseBallMain(key);
						break;
						
					case 14 :
						// Timer drawing starts only when isLoadCnt is 0. It is stopped once
						// BaseSimuPre has moved on to state 15.
						if ( isLoadCnt == 0 )
							TimerCreate(100);
					
						BaseSimuPre();
						
						if ( m_Integer[0] == 15 )
							TimerDelete();
						
						break;
						
					case 15 :
						BaseSimuMain(Mloop, 4);
						break;
						
					// 表彰式の準備
					case 16		:
						ResRelease(1);
						CreateEndingImage();
						SS_PARM[10] = 0;
						m_Integer[0]     = 17;
						SetSoftKey( m_Integer[0]);
						m_Integer[6] = 0;
						m_Integer[7]   = 0;
						if ( m_System[40]==0) {
							RankSort(0);
							TikuSort(0);
						} else {
							RankSort(1);
							TikuSort(1);
						}

						// With SS_PARM[14] at 0 or less, music starts here and m_Integer[6] is set
						// to 1. The first key press in state 17 then goes straight to the menu.
						if (SS_PARM[14] <= 0) {
							MediaStop(0);
							m_Integer[6] = 1;
							if (SS_PARM[13] == 1)
								MediaPlay(7,1);
							else
								MediaPlay(39,1);
						}
						
						setCompVKey();
						break;
						
					case 17		:	// 表彰式
						// Key 0x10 acts in two steps. When m_Integer[6] is 0, music starts and the
						// counter advances; the next press goes to menu state 523.
						if ( (key & 0x10) != 0 ) {
							if ( m_Integer[6] == 0 ) {
								MediaStop(0);
								if (SS_PARM[13] == 1)
									MediaPlay(7, 1);
								else if (SS_PARM[13] == 2) {
									MediaStop(1);
									loadMenuImage(2);
									m_Integer[6]  = 0;
									m_Integer[0] = 523;
									MENU_PM[0]   = 10;
									SetSoftKey( m_Integer[0]);
									SS_PARM[10] = 0;
									MENU_PM[7]      = 0;			
									msg_scr_x = 0;
									MediaPlay(6, 0);
									clearCompVKey();
								}
								else
									MediaPlay(39, 1);

								m_Integer[6]++;
							} else {
								MediaStop(1);
								loadMenuImage(2);
								m_Integer[6]  = 0;
								m_Integer[0] = 523;
								MENU_PM[0]   = 10;
								SetSoftKey( m_Integer[0]);
								SS_PARM[10] = 0;
								MENU_PM[7]      = 0;	
								msg_scr_x = 0;
								MediaPlay(6, 0);
								workImage = null;
								clearCompVKey();
							}
							break;
						}
						else
						if ( m_Integer[6] == 0 ) {
							touch_no = TouchSystem.chkTouchBank(0,1);
							if ( touch_no == 0 || (key & 1)!=0 ) {
								if ( m_Integer[7] > 0 ) {
									m_Integer[7]--;
									MediaPlay(16, 1);
								}
							} else	
							if ( touch_no == 1 || (key & 2)!=0 ) {
								// The top index stays between 0 and t_max-5.
								int t_max = getTikuMaxTeamNum(m_System[40]==0 ? 3:7);
								if ( m_Integer[7] < t_max-5 ) {
									m_Integer[7]++;
									MediaPlay(16, 1);
								}
							}
						}
						
						break;

//----------------------------------------------------------------------------------------------------
// サウンドデータＤＬ
//----------------------------------------------------------------------------------------------------
					case 20 :
						startDownLoadSoundData(0);
						m_Integer[0] = 21;
						break;

					case 21 :
						if ( DownLoadSoundData() ) {
							System.out.println("End DownLoadSoundData");
							m_Integer[0]   = 4;
						}
						break;
							
					case 254		:	// エラー終了
						TimerDelete();
						Main.isResumeEnd = false;
						m_Integer[0] = 255;
						break;
						
					case 264 :
						CreateBackImage(12);
						m_Integer[0] = 265;
						m_Integer[6] = 0;
						m_Integer[5] = 0;
						m_Integer[2] = 0;
						SS_PARM[10] = 0;
						Temp_Work[0] = 0;
						Temp_Work[1] = 0;
						break;
						
					case 265 :
						if ( Temp_Work[0] == 0 ) {
							// Any touch in bank 0 counts as key 0x10.
							if ( TouchSystem.chkTouchBank(0,0) >= 0 )
								key |= 0x10;
							if ( (key & 0x10) != 0 ) {
								Temp_Work[0] = 1;
								SS_PARM[10] = 0;
								MediaPlay(14, 3);
							}
						} else
						if ( Temp_Work[0] == 1 ) {
							SS_PARM[10] += ANIME_FRAME;
							if ( SS_PARM[10] > 60 ) {
								SS_PARM[10] = 0;
								m_Integer[0] = 522;
							}
						}
						break;
						
					case 522 :
						// Expects menuImage to hold at least five entries.
						for ( int i = 4; i >= 0; i-- ) {
							if ( menuImage[i] != null ) {
								menuImage[i].dispose();
								menuImage[i] = null;
							}
						}
						m_Integer[0] = 523;
						m_Integer[6] = 0;
						for ( int i = 0; i < 20; i++ ) {
							MENU_PM[i] = 0;
						}
						loopCount = 10;
						Library.setSoftKeyCenter("VK-OFF");
						InputSystem.setVirtualKeyEnabled(true);
						SS_PARM[10] = 0;
						MediaPlay(2, 0);
						break;
					
					case 523		:
						MainMenu(key);
						break;
						
					default :
						break;
				}
				}
				err_code = 10000;
				
				if ( VIBCOUNT > 0 ) {
					VIBCOUNT--;
					if ( VIBCOUNT <= 0 ) {
						VibRator(0);
					}
				}
					
				err_code = 10001;
				// SELIST becomes 99 once the sound on port 2 has finished.
				if ( PLAY_PORT[2]  >= 0 && !isTrackPlaying(2) ) {
					SELIST = 99;
				}
				
				//-----------------------------------------------------------------------------------------------------
				// メイン共通処理
				//-----------------------------------------------------------------------------------------------------
				err_code = 10002;
				MloopAnim += ANIME_FRAME;
				Mloop++;
				
				m_Integer[10] = 0xFF0000;
				if ( Mloop%2 == 0 )
					m_Integer[10] = 0x0000FF;
				
				loopSwich = 0;
				if ( !isLoopEnd(MloopAnim, 16, 8, ANIME_FRAME, true) )
					loopSwich = 1;

				err_code = 10003;
				if ( Mloop%500 == 0 ) {
				}
				err_code = 10004;
				
			} catch ( Exception e ) {
				System.out.println("Error:" + e);
				System.out.println("STPARM:" + Integer.toHexString(m_Integer[0]));
				System.out.println("err_code="+err_code + " err_st=" + err_st);
				m_Integer[0] = 254;
			}

			err_code = 10005;
			if (Library.m_fAliveEndReserve) {
				Library.m_fAliveThis = false;
				Library.m_fAliveEndReserve = false;
				break;
			} else
			if ( g_Timer_Flg ) { 
				err_code = 10006;
				if ( !Library.m_fAliveThis )
					break;
			} else {
				err_code = 10007;
				//-----------------------------------------------------------------------------------------------------
				// 画面描画
				//-----------------------------------------------------------------------------------------------------
				if ( SS_FLAG[1] ) {
					err_code = 20000;
					try {
						// The canvas is locked here, and the finally block always posts it even
						// when drawing throws. c is cleared afterwards so the next frame locks it
						// again.
						if (c == null) {
							c = Library.holder.lockCanvas();
						}
						Graphics gDevice = new Graphics(c, Library.getDeviceWidth(), Library.getDeviceHeight());
							
						err_code = 20001;
						/*
						 * オフイメージが生成されている場合
						 */
						if ( Library.offscrGraphics != null ) {
							this.g = Library.offscrGraphics;
							Library.ClrVBuf(g);
						} else {
							this.g = gDevice;
							Library.ClrDeviceScreen(g, 0xFF000000);
						}
							
						err_code = 20002;
						g.setFont(this.DFONT);
						err_code = 20003;
						DrawMain();
							
						err_code = 20004;
						if ( !isErrDisp ) {
							err_code = 20005;
							/*
							 * オフイメージが生成されている場合は、
							 * 描画後にオフイメージをdrawImage
							 */
							if ( Library.offscrGraphics != null ) {
								err_code = 20006;
								// Soft keys are drawn with the geometric transform switched off,
								// and virtual keys with it switched back on.
								Graphics.setGeometricTransEnable(false, true);
								Library.drawSoftKey(g);
								Graphics.setGeometricTransEnable(true, true);
								InputSystem.drawVirtualKey(g);
								err_code = 20007;
								// The offscreen image is copied to the border offsets ms_x and
								// ms_y at the offscreen magnification.
								gDevice.drawImage(Library.offscrImage, ms_x, ms_y, 0, 0, 0, Library.offscreenMagni);
								err_code = 20008;
							} else {
								err_code = 20009;
								Graphics.setGeometricTransEnable(false, true);
								Library.drawSoftKey(gDevice);
								Graphics.setGeometricTransEnable(true, true);
								InputSystem.drawVirtualKey(gDevice);
							}
						}
							
						err_code = 20010;
						gDevice.dispose();
						err_code = 20011;
					} catch ( Exception e ) {
					} finally {
						if (c != null) {
							Library.holder.unlockCanvasAndPost(c);
						}
					}
					c = null;
				}
				err_code = 20012;
				InputSystem.endTouch();
				err_code = 20013;
				if ( !Library.m_fAliveThis )
					break;
				if ( Library.m_fAliveEndReserve ) {
					Library.m_fAliveThis       = false;
					Library.m_fAliveEndReserve = false;
					break;
				}
			}
		} 
	}
	
	/**
	 * ウェイト
	 * @param vTime
	 */
	void ThreadSleep(int vTime) {
		if ( vTime > 0 )
			try {
				// Sleeps at most 30 ms, whatever value is passed in.
				Thread.sleep(vTime > 30 ? 30 : vTime);
			} catch ( Exception ee ) {}
	}

	public void timerExpired	(Timer source) {
		Mloop2++;
		if ( SS_FLAG[1] )
			DrawMain();
	}

	// Timer処理
	void TimerCreate(int mseconds) {
		g_Timer_Flg  = true;

		// 初期化
		Mloop2    = 0;
		
		SS_FLAG[1] = true;
	}
	void TimerDraw() {
		if ( !g_Timer_Flg )
			return;
		Mloop2++;
		boolean canvas_del = false;
		if ( SS_FLAG[1] ) {
			try {
				if (c == null) {
					c = Library.holder.lockCanvas();
					// canvas_del records whether this call locked the canvas. Only then does this
					// method post the canvas and clear c; a canvas already held is left to its
					// owner.
					canvas_del = true;
				}
				Graphics gDevice = new Graphics(c, Library.getDeviceWidth(), Library.getDeviceHeight());
					
				/*
				 * オフスクリーンを使うフラグが立っている場合
				 * オフスクリーンイメージを生成して、それに描画を行い、最後にオフスクリーンを
				 * お気楽デバイススクリーンにdrawImageする
				 */
				if ( Library.offscrGraphics != null ) {
					this.g = Library.offscrGraphics;
					Library.ClrVBuf(g);
				} else {
					this.g = gDevice;
					Library.ClrDeviceScreen(g, 0xFF000000);
				}
					
				g.setFont(this.DFONT);
				DrawMain();
					
				/*
				 * オフスクリーンを使う場合のみ描画する
				 */
				if ( Library.offscrGraphics != null ) {
					gDevice.drawImage(Library.offscrImage, ms_x, ms_y, 0, 0, 0, Library.offscreenMagni);
				}
				
				gDevice.dispose();
				// This return still runs the finally block, which posts the canvas when this call
				// locked it.
				if (!canvas_del)
					return;
			} catch ( Exception e ) {
			} finally {
				if (canvas_del) {
					if (c != null) {
						Library.holder.unlockCanvasAndPost(c);
					}
					c = null;
				}
			}
		}
	}
	void TimerDelete() {
		g_Timer_Flg = false;
		SS_FLAG[1] = true;
		
		// Waits 1200 ms after the timer stops, unless an end has been reserved.
		if (!Library.m_fAliveEndReserve)
			Library.wait(1200);
	}
}
