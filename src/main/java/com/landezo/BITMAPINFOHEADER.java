/*
 * Holds the 40-byte information header of a bitmap: image size, bit depth, compression, resolution
 * and palette counts. It is filled either with defaults or by reading from a byte array at an
 * offset through Library helpers. getBuffer writes it back into a static array that all instances
 * share.
 */
package com.landezo;

class BITMAPINFOHEADER
{
	int biSize;							//ヘッダサイズ
	int biWidth;						//幅
	int biHeight;						//高さ
	short biPlanes;						//プレーン数
	short biBitCount;					//1ピクセルあたりのbit数(1/2/4/8/16/24/32)
	int biCompression;					//圧縮形式
	int biSizeImage;					//イメージサイズ（オプション） or 0
	int biXPelsPerMeter;				//イメージの水平方向の解像度（オプション）
	int biYPelsPerMeter;				//イメージの垂直方向の解像度（オプション）
	int biClrUsed;						//パレット数
	int biClrImportant;				//重要なパレット数
	/**
	 * Shared by every instance, so each getBuffer call overwrites what an earlier call returned.
	 */
	static byte[] buff = null;
	static
	{
		buff = new byte[ 40 ];	//BitmapInfoHeaderの全長 40byte
	}
	public BITMAPINFOHEADER()
	{
		// The default header length equals the 40-byte buffer size. Planes defaults to 1, while
		// width, height and bit count stay 0 until they are set.
		biSize = 40;
		biWidth = 0;
		biHeight = 0;
		biPlanes = 1;
		biBitCount = 0;
		biCompression = 0;
		biSizeImage = 0;
		biXPelsPerMeter = 0;
		biYPelsPerMeter = 0;
		biClrUsed = 0;
		biClrImportant = 0;
	}
	/**
	 * Reads the fields in order at offset, +4, +8, +12 (planes), +14 (bit count), then six 4-byte
	 * fields from +16 to +36, so the array needs at least 40 bytes from offset.
	 */
	public BITMAPINFOHEADER( byte[] b, int offset )
	{
		int ofs = offset;
		biSize = Library.INT_DATA( b, ofs );
		ofs += 4;
		biWidth = Library.INT_DATA( b, ofs );
		ofs += 4;
		biHeight = Library.INT_DATA( b, ofs );
		ofs += 4;
		biPlanes = Library.SHORT_DATA( b, ofs );
		ofs += 2;
		biBitCount = Library.SHORT_DATA( b, ofs );
		ofs += 2;
		biCompression = Library.INT_DATA( b, ofs );
		ofs += 4;
		biSizeImage = Library.INT_DATA( b, ofs );
		ofs += 4;
		biXPelsPerMeter = Library.INT_DATA( b, ofs );
		ofs += 4;
		biYPelsPerMeter = Library.INT_DATA( b, ofs );
		ofs += 4;
		biClrUsed = Library.INT_DATA( b, ofs );
		ofs += 4;
		biClrImportant = Library.INT_DATA( b, ofs );
	}

	/**
	 * Writes each field low byte first: three 4-byte values, two 2-byte values and six 4-byte
	 * values, 12+4+24 = 40 bytes, exactly filling the shared buffer.
	 */
	byte[] getBuffer()
	{
		int ofs = 0;
		int witem;
		witem = (int)biSize;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		witem = (int)biWidth;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		witem = (int)biHeight;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		witem = (int)biPlanes;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		// The short is widened to int before shifting, and only its low two bytes are kept, so a
		// negative value still writes its own two bytes.
		witem = (int)biBitCount;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		witem = (int)biCompression;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		witem = (int)biSizeImage;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		witem = (int)biXPelsPerMeter;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		witem = (int)biYPelsPerMeter;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		witem = (int)biClrUsed;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		witem = (int)biClrImportant;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		return buff;
	}
}
