/*
 * Decodes a palette-indexed image buffer into 16-bit colours: byte 0 picks the GL pixel format,
 * then come a little-endian palette, a chip grid size, a chip size in pixels and padded index
 * rows. The rows are expanded through the palette into data and copied into s_buff. Chips lie one
 * after another as blocks of w*h pixels. selectChip later swaps s_buff to one chip's block, and
 * close drops both arrays.
 */
package com.landezo;

import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

class SubTexture
{
	boolean       successful;
	short[]       data;
	ShortBuffer   s_buff;
	byte          data_dim;
	int           w, h, pixel_count;
	int           chipW, chipH, chip_count;
	int           scheme;
	int           sel_number;

	public SubTexture(byte[] buff)
	{
		successful = false;
		data       = null;
		s_buff     = null;
		data_dim   = 0;
		w = h = pixel_count = 0;
		chipW = chipH = chip_count = 0;
		scheme     = 0;
		sel_number = -1;

		if(buff == null) return;

		// Codes 1 to 3 map to GL packed formats; any other code leaves scheme at 0.
		switch(buff[0])
		{
		  case 1:  scheme = GL10.GL_UNSIGNED_SHORT_4_4_4_4; break;
		  case 2:  scheme = GL10.GL_UNSIGNED_SHORT_5_6_5; break;
		  case 3:  scheme = GL10.GL_UNSIGNED_SHORT_5_5_5_1; break;
		  default: break;
		}

		sel_number = -1;
		// Palette entry count is a little-endian 16-bit value; bytes 0x10, 0x00 give 16.
		int palette_cnt = (buff[1] & 0xff) | ((buff[2] & 0xff) << 8);
		int offset      = 3;

		short[] palette = new short[palette_cnt];
		for(int i=0; i<palette_cnt; i++, offset+=2)
		{
			palette[i] = (short)((buff[offset+1] & 0xff) << 8 | (buff[offset] & 0xff));
		}

		data_dim = buff[offset++];
		// Only layout 1 is decoded; otherwise successful stays false and data stays null.
		if(data_dim != 1) return;

		chipW      = (buff[offset++] & 0xff);
		chipH      = (buff[offset++] & 0xff);
		chip_count = chipW * chipH;
		w          = (((int)buff[offset+1] & 0xff) << 8) | (buff[offset] & 0xff); offset += 2;
		h          = (((int)buff[offset+1] & 0xff) << 8) | (buff[offset] & 0xff); offset += 2;
		pixel_count = w * h;

		//2, 4bppの場合は4, 8bitの整数倍にする
		int _w        = w;
		int pitch     = w;
		// Chips are stacked as rows of width w; for 16x16 chips in a 2x2 grid this gives 64 rows.
		int height    = h * chipH * chipW;
		if(data_dim == 2)
		{
			pitch  = w * chipW;
			_w     = w * chipW;
			height = h * chipH;
		}

		if(palette_cnt == 16)
		{
			// With 16 colours, two pixels share a byte, so rows are padded to 8 pixels and halved
			// into bytes; a width of 10 gives 8 bytes.
			pitch = ((pitch >> 3) + ((pitch % 8 != 0)? 1 : 0)) << 3;
			pitch = pitch >> 1;
		}
		else
		{
			// Other palettes use one byte per pixel, padded to 4 bytes; a width of 10 gives 12.
			pitch = ((pitch >> 2) + ((pitch % 4 != 0)? 1 : 0)) << 2;
		}

		int pos        = 0;
		int pixel_size = w * h * chipW * chipH;
		data           = new short[pixel_size];
		if(palette_cnt == 16)
		{
			for(int y=height-1; y>=0; y--)
			{
				for(int x=0, pos2=0; pos2<_w; pos2++)
				{
					int   i = x >> 1;
					byte  b = buff[offset+i];
					// Even x takes the high nibble (shift 4), and odd x takes the low nibble
					// (shift 0).
					short s = palette[(((int)b & 0xff) >> ((((x++ & 1) ^ 1) << 2))) & 0x0f];
					data[pos++] = s;
				}
				offset += pitch;
			}
		}
		else
		{
			for(int y=height-1; y>=0; y--)
			{
				for(int x=0; x<_w; x++)
				{
					data[pos++] = palette[(int)buff[offset+x] & 0xff];
				}
				offset += pitch;
			}
		}

		s_buff = ShortBuffer.allocate(data.length);
		s_buff.put(data);

		if(s_buff != null)
		{
			System.gc();
			successful = true;
		}
	}

	/**
	 * Returns false when num is out of range or already selected. Chip num starts at
	 * pixel_count*num in data.
	 */
	boolean selectChip(int num)
	{
		if(num < 0 || num >= chip_count) return false;
		if(sel_number == num) return false;
		sel_number = -1;
		s_buff     = null;
		s_buff     = ShortBuffer.allocate(pixel_count);
		short[] p_data = new short[pixel_count];
		System.arraycopy(data, pixel_count * num, p_data, 0, pixel_count);
		s_buff.put(p_data);
		if(s_buff == null) return false;
		sel_number = num;
		return true;
	}

	void close()
	{
		data       = null;
		s_buff     = null;
		successful = false;
		System.gc();
	}
}
