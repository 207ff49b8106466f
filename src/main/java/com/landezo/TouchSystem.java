/*
 * Keeps global touch state for two mechanisms: a bank of up to 50 numbered hit rectangles and a
 * single swipe area that yields a movement vector. A rectangle is registered by calling
 * setTouchBankNo, optionally with a grid split, and then setTouchBank, which uses up that number.
 * chkTouchBank then reports, through InputSystem.getTouchInfo, which number in a range is being
 * touched. The swipe area is set with setSrideRect, and procSride is called each frame to read
 * press, move and release positions from InputSystem. getSrideSpeed turns the latest vector into
 * per-axis speeds. Both paths scale stored rectangles by touch_scale when testing.
 */
package com.landezo;

//******************************************************************
//
//      タッチシステム
//
//******************************************************************
class TouchSystem
{
	// タッチエリアバンク
	final static int TOUCH_RECT_LEN = 50;
	/**
	 * Each row stores x, y, width, height and the area number; only the first touch_rect_len rows
	 * are live.
	 */
	static short[][] touch_rect_bank = new short[TOUCH_RECT_LEN][5];
	static int touch_rect_len; // 数
	/**
	 * -1 means no number is pending, which makes setTouchBank ignore calls.
	 */
	static int touch_set_no = -1; // タッチエリア登録番号
	static float touch_scale = 1; // サイズ変更
	static int touch_offX = 0; // Ｘオフセット
	static int touch_offY = 0; // Ｙオフセット
	/**
	 * Grid counts used by the next setTouchBank call to split its rectangle; they are reset to 1
	 * after each registration.
	 */
	static int touch_chW = 1; // 多分割Ｘ
	static int touch_chH = 1; // 多分割Ｙ

	// さすりスクロール
	static boolean enableTouch = true; // タッチ有効
	static short[] srideRect = null; // [0]x,[1]y,[2]w,[3]h,[4]offX,[5]offY
	/**
	 * -1000 marks no tracked position, matching the value InputSystem fields are tested against
	 * for no press or release.
	 */
	static short srideX = -1000, srideY = -1000; // タッチ位置
	static boolean srideTouch = false; // タッチ中
	static float srideVecX = 0, srideVecY = 0, srideVecZ = 0; // ベクトル

	/***********************************************************************
	 * タッチエリアバンク
	 ***********************************************************************/
	// タッチ有効/無効設定(flg:true ON,false OFF)
	static void setTouchEnabled(boolean flg)
	{
		enableTouch = flg;
	}

	// タッチバンク初期化
	static void clearTouchBank()
	{
		// Only the count is reset; old rows are overwritten by later registrations.
		touch_rect_len = 0;
		touch_set_no = -1;
	}

	// タッチランクＩＤ設定
	static void setTouchBankNo(int no)
	{
		touch_set_no = no;
	}

	// タッチランクＩＤ設定
	static void setTouchBankNo(int no, int chW, int chH)
	{
		touch_set_no = no;
		touch_chW = chW;
		touch_chH = chH;
	}

	// タッチエリアサイズ変更設定
	static void setTouchScale(float scale)
	{
		touch_scale = scale;
	}

	// タッチエリアオフセット設定
	static void setTouchOffset(int x, int y)
	{
		touch_offX = x;
		touch_offY = y;
	}

	// タッチバンク登録
	static void setTouchBank(Graphics g, int x, int y, int w, int h)
	{
		int touch_originX, touch_originY;

		// Registration happens at most once per setTouchBankNo call, because the number and grid
		// are reset at the end even when no cell was stored.
		if (touch_set_no >= 0)
		{
			if (touch_chW > 0 && touch_chH > 0)
			{
				int cnt = 0;

				touch_originX = 0;
				touch_originY = 0;
				if (g != null)
				{
					// Stored coordinates include the Graphics origin, so areas drawn under a
					// translated origin are hit-tested at screen positions.
					touch_originX = g.originX;
					touch_originY = g.originY;
				}
				// The rectangle is split into equal cells numbered row by row from touch_set_no; x
				// 10, width 100 and chW 2 give cells at x 10 and 60, each 50 wide, numbered no and
				// no+1. Integer division drops any remainder, and cells past the 50-entry limit
				// are skipped.
				w /= touch_chW;
				h /= touch_chH;
				for (int ny = 0; ny < touch_chH; ny++)
				{
					for (int nx = 0; nx < touch_chW && TOUCH_RECT_LEN > touch_rect_len; nx++)
					{
						touch_rect_bank[touch_rect_len][0] = (short) (x + touch_originX + w * nx);
						touch_rect_bank[touch_rect_len][1] = (short) (y + touch_originY + h * ny);
						touch_rect_bank[touch_rect_len][2] = (short) w;
						touch_rect_bank[touch_rect_len][3] = (short) h;
						touch_rect_bank[touch_rect_len][4] = (short) (touch_set_no + cnt);
						touch_rect_len++;
						cnt++;
					}
				}
			}
			touch_set_no = -1;
			touch_chW = touch_chH = 1;
		}
	}

	// タッチエリア判定(a:開始エリアＮｏ　b:終了エリアＮｏ)
	static int chkTouchBank(int a, int b)
	{
		int i;

		if (enableTouch)
		{
			// The range is inclusive and accepted in either order.
			if (a > b)
			{
				int tmp = a;
				a = b;
				b = tmp;
			}
			// Scans in registration order and returns on the first touched area in range; with
			// areas numbered 5 and 6, chkTouchBank(5, 6) gives 1 when the second is touched.
			for (i = 0; i < touch_rect_len; i++)
			{
				if (touch_rect_bank[i][4] >= a && touch_rect_bank[i][4] <= b)
				{
					int ret = InputSystem.getTouchInfo(0, 0, false, false,
							(int) (touch_rect_bank[i][0] * touch_scale), (int) (touch_rect_bank[i][1] * touch_scale),
							(int) (touch_rect_bank[i][2] * touch_scale), (int) (touch_rect_bank[i][3] * touch_scale));
					if (ret > 0)
						return touch_rect_bank[i][4] - a; // タッチ中だったらその値(タッチエリア番号-開始エリアＮｏ)を返す
				}
			}
		}
		return -1;
	}

	/***********************************************************************
	 * さすりスクロール
	 ***********************************************************************/
	// 初期化
	static void clearSride(boolean flg)
	{
		srideX = srideY = -1000;
		srideTouch = false;
		srideVecX = srideVecY = srideVecZ = 0;
		if (flg)
			srideRect = null;
	}

	// rect設定（絶対座標）
	static void setSrideRect(int px, int py, int xw, int yh, int xx, int yy)
	{
		// Setting a new area clears any swipe in progress.
		clearSride(true);
		srideRect = new short[6];
		// The first two entries store the position with the offset already added, so the offset
		// can be swapped later.
		srideRect[0] = (short) (px + xx);
		srideRect[1] = (short) (py + yy);
		srideRect[2] = (short) xw;
		srideRect[3] = (short) yh;
		srideRect[4] = (short) xx;
		srideRect[5] = (short) yy;
	}

	// rectオフセット設定
	static void setSrideRect(int xx, int yy)
	{
		if (srideRect != null)
		{
			// Removes the old offset and adds the new one: base 100 with offset 20 is stored as
			// 120, and setSrideRect(50, yy) makes it 100 + 50 = 150.
			srideRect[0] = (short) (srideRect[0] - srideRect[4] + xx);
			srideRect[1] = (short) (srideRect[1] - srideRect[5] + yy);
			srideRect[4] = (short) (xx);
			srideRect[5] = (short) (yy);
		}
	}

	// さすり処理
	static void procSride()
	{
		if (srideRect != null)
		{
			int ret, x, y, w, h, x1, y1;

			// The vector is reset on each call, so it is non-zero only in the frame where a move
			// or release is seen.
			srideVecX = srideVecY = srideVecZ = 0;

			if (InputSystem.virtualKey)
			{ // タッチ不可
				srideTouch = false;
			}
			else
			{
				if (InputSystem.TouchPressedX != -1000 && InputSystem.TouchPressedY != -1000)
				{
					// A new press restarts tracking from scratch.
					if (srideTouch)
						clearSride(false);

					ret = InputSystem.getTouchInfo(0, 0, false, false,
							(int) (srideRect[0] * touch_scale), (int) (srideRect[1] * touch_scale),
							(int) (srideRect[2] * touch_scale), (int) (srideRect[3] * touch_scale));
					if (ret > 0)
					{
						srideTouch = true;
						// Seeding TouchMovedX/Y with the press point makes the first move measured
						// from the press.
						srideX = (short) InputSystem.TouchPressedX;
						srideY = (short) InputSystem.TouchPressedY;

						// 初期値代入
						InputSystem.TouchMovedX = srideX;
						InputSystem.TouchMovedY = srideY;
					}
				}

				int TouchMovedX = InputSystem.TouchMovedX;
				int TouchMovedY = InputSystem.TouchMovedY;
				x = (int) (srideRect[0] * touch_scale);
				y = (int) (srideRect[1] * touch_scale);
				w = (int) (srideRect[2] * touch_scale);
				h = (int) (srideRect[3] * touch_scale);
				// In VGA mode the moved coordinates are multiplied by ConversionMagniSrc over
				// 65536, only for the bounds tests; the vectors below still use the unscaled
				// InputSystem values.
				if (InputSystem.VGA_COORDINATES)
				{
					TouchMovedX = (TouchMovedX * InputSystem.ConversionMagniSrc) >> 16;
					TouchMovedY = (TouchMovedY * InputSystem.ConversionMagniSrc) >> 16;
				}
				// A drag that enters the area without a press inside it also starts tracking; zero
				// in both moved coordinates counts as no movement.
				if (!srideTouch && (InputSystem.TouchMovedX != 0 || InputSystem.TouchMovedY != 0))
				{
					if (TouchMovedX > x && TouchMovedX < x + w && TouchMovedY > y && TouchMovedY < y + h)
					{
						srideTouch = true;
						srideX = (short) InputSystem.TouchMovedX;
						srideY = (short) InputSystem.TouchMovedY;
					}
				}

				// On release the vector is the release point minus the last tracked point, and
				// then the moved position and tracking are cleared.
				if (InputSystem.TouchReleaseX != -1000 && InputSystem.TouchReleaseY != -1000)
				{
					if (srideTouch && srideX != -1000 && srideY != -1000)
					{ // ベクトル求める
						srideVecX = (InputSystem.TouchReleaseX - srideX) * 1.0f;
						srideVecY = (InputSystem.TouchReleaseY - srideY) * 1.0f;
						srideVecZ = 0;

						System.out.println("srideVector2=" + srideVecX + " " + srideVecY);
					}
					InputSystem.TouchMovedX = InputSystem.TouchMovedY = 0;
					clearSride(false);
				}
				if (srideTouch)
				{
					// Leaving the area ends tracking, but this frame's vector is still computed.
					if (!(TouchMovedX > x && TouchMovedX < x + w && TouchMovedY > y && TouchMovedY < y + h))
						srideTouch = false;

					x1 = InputSystem.TouchMovedX;
					y1 = InputSystem.TouchMovedY;
					// The vector is the step since the last frame, and the last point then
					// advances to the current one.
					if (x1 != srideX || y1 != srideY)
					{ // ベクトル求める
						srideVecX = (x1 - srideX) * 1.0f;
						srideVecY = (y1 - srideY) * 1.0f;
						srideVecZ = 0;

						System.out.println("srideVector1=" + srideVecX + " " + srideVecY);

						srideX = (short) x1;
						srideY = (short) y1;
					}
				}
			}
		}
	}

	// speedを自前の解像度に合わせ、ベクトル単位化
	static boolean getSrideSpeed(float spd, float[] pos)
	{
		if (pos == null)
			return false;

		// A zero vector means no swipe this frame, and pos is left untouched.
		if (srideVecX != 0 || srideVecY != 0)
		{
			float x, y;
			Vector3f vec = new Vector3f(srideVecX, srideVecY, 0);

			vec.normalize();

			x = vec.x;
			y = vec.y;

			System.out.println("getSrideSpeed x=" + x + " y=" + y);

			// Each axis keeps its raw pixel delta only if its share of the normalized direction
			// exceeds 0.1, so near-axis swipes snap to one axis; (30, 2) normalizes to y ≈ 0.066,
			// giving x 30 and y 0.
			if (x < -0.1f || x > 0.1f)
				x = srideVecX;
			else
				x = 0;
			if (y < -0.1f || y > 0.1f)
				y = srideVecY;
			else
				y = 0;

			// A positive spd divides by spd times touch_scale, so with spd 2 and scale 1, 30
			// becomes 15; a spd of zero or less leaves the raw deltas.
			if (spd > 0)
			{ // 値を解像度に合わせる
				x = x / (spd * touch_scale);
				y = y / (spd * touch_scale);
			}

			pos[0] = x;
			pos[1] = y;

			System.out.println("getSrideSpeed Cnv x=" + x + " y=" + y);

			return true;
		}
		return false;
	}
}
