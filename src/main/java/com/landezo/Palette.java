/*
 * Holds a color palette as a byte array with four bytes per entry and converts entries to and from
 * 0xRRGGBB integers. Constructors build it from a count, another palette, a byte range or an int
 * array. getEntry() and setEntry() read and write single entries.
 */
package com.landezo;

class Palette
{
	/** B(1byte) G(1byte) R(1byte) - (1byte)の順で格納 */
	byte[] rgb = null;
	
	/** n個のカラーをもとにパレットを生成する */
	public Palette(int n)
	{
		// Four bytes per entry, all zero, so every entry starts black.
		rgb = new byte[(n << 2)];
	}
	
	/** 別のパレットのコピーを生成する */
	public Palette(Palette pal)
	{
		if(pal == null || pal.rgb == null)
			return;
		
		// rgb is always null in a fresh object, so the copy is as long as the source.
		if(rgb == null)
			rgb = new byte[pal.rgb.length];
		System.arraycopy(pal.rgb, 0, this.rgb, 0, this.rgb.length);
	}
	
	/** 別のパレットの指定したインデックスのカラーを生成する */
	public Palette(Palette pal, int index, int count)
	{
		if(pal == null || pal.rgb == null)
			return;
		
		if(rgb == null)
			rgb = new byte[pal.rgb.length];
		// Copies only when (index+count)*4 does not exceed the length. For a 16-entry palette
		// (64 bytes), index 12 with count 4 gives 64, so the last four entries are copied.
		if(((index+count)<<2) <= this.rgb.length)
			System.arraycopy(pal.rgb, (index<<2), this.rgb, (index<<2), (count<<2));
	}
	
	/** RGB値から生成する */
	public Palette(byte[] data, int index, int count)
	{
		if(data == null)
			return;
		
		rgb = new byte[(count << 2)];
		// index is a byte offset into data, not an entry number; count entries take count*4 bytes.
		System.arraycopy(data, index, this.rgb, 0, (count<<2));
	}

	/** RGB値から生成する */
	public Palette(int[] pal)
	{
		rgb = new byte[(pal.length << 2)];
		
		for(int i = 0;i < pal.length;i++)
		{
			// Packs 0xRRGGBB as B, G, R, 0: 0x112233 becomes 0x33, 0x22, 0x11, 0, and any top byte
			// is dropped.
			rgb[(i<<2)+0] = (byte)(0xff & (pal[i] >> 0));
			rgb[(i<<2)+1] = (byte)(0xff & (pal[i] >> 8));
			rgb[(i<<2)+2] = (byte)(0xff & (pal[i] >> 16));
			rgb[(i<<2)+3] = 0;
		}
	}

	/** RGB値から生成する */
	public Palette(int[] pal, int size)
	{
		// size entries are read from pal, which must hold at least that many.
		rgb = new byte[(size << 2)];
		
		for(int i = 0;i < size;i++)
		{
			rgb[(i<<2)+0] = (byte)(0xff & (pal[i] >> 0));
			rgb[(i<<2)+1] = (byte)(0xff & (pal[i] >> 8));
			rgb[(i<<2)+2] = (byte)(0xff & (pal[i] >> 16));
			rgb[(i<<2)+3] = 0;
		}
	}
	/**指定したエントリに格納されているカラーを取得*/
	int getEntry(int idx)
	{
		if(rgb == null)
			return -1;
		
		// -1 marks an index past the last entry; a stored color is at most 0xFFFFFF, so -1 cannot
		// be confused with one.
		if(idx >= (rgb.length >> 2))
			return -1;
			
		int red = 0;
		int green = 0;
		int blue = 0;
		
		red = 0;
		red |= (rgb[(idx<<2) + 2] & 0xff);
		
		green = 0;
		green |= (rgb[(idx<<2) + 1] & 0xff);
		
		blue = 0;
		blue |= (rgb[(idx<<2) + 0] & 0xff);
		
		// Reverses the storage order: bytes 0x33, 0x22, 0x11 give 0x112233.
		return ((red << 16) | (green << 8) | blue);
	}
	
	/**パレットのエントリ数を返す*/
	int getEntryCount()
	{
		if(rgb == null)
			return 0;
		return (rgb.length >> 2);
	}
	/**エントリ値を設定する*/
	void setEntry(int idx, int value)
	{
		if(rgb == null)
			return;
		// Out-of-range writes are ignored, and the fourth byte is always cleared.
		if(idx >= (rgb.length >> 2))
			return;
		
		rgb[(idx<<2) + 0] = (byte)(0xff & (value >> 0));
		rgb[(idx<<2) + 1] = (byte)(0xff & (value >> 8));
		rgb[(idx<<2) + 2] = (byte)(0xff & (value >> 16));
		rgb[(idx<<2) + 3] = 0;
	}
}
