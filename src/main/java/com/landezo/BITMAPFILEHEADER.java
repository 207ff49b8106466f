/*
 * Holds the 14-byte file header of a bitmap, filled either with defaults or by reading fields from
 * a byte array at an offset through Library helpers. getBuffer serializes it into one static array
 * that every instance shares.
 */
package com.landezo;

class BITMAPFILEHEADER
{
	short bfType;						//ファイルタイプ
	int bfSize;							//ファイルサイズ
	short bfReserved1;					//予約
	short bfReserved2;					//予約
	int bfOffBits;						//イメージデータの開始ポイントのオフセット
	static byte[] buff = null;
	static
	{
		buff = new byte[ 14 ];	//BitmapFileHeaderの全長 14byte
	}
	public BITMAPFILEHEADER()
	{
		bfType = ( short )0x4D42;
		bfSize = 0;
		bfReserved1 = 0;
		bfReserved2 = 0;
		bfOffBits = 0;
	}
	public BITMAPFILEHEADER( byte[] b, int offset )
	{
		int ofs = offset;
		bfType = Library.SHORT_DATA( b, ofs );
		ofs += 2;
		bfSize = Library.INT_DATA( b, ofs );
		ofs += 4;
		bfReserved1 = Library.SHORT_DATA( b, ofs );
		ofs += 2;
		bfReserved2 = Library.SHORT_DATA( b, ofs );
		ofs += 2;
		bfOffBits = Library.INT_DATA( b, ofs );
	}
	
	/**
	 * Writes each field low byte first, in declaration order: 2+4+2+2+4 = 14 bytes, which fill the
	 * shared array exactly. The returned array is the same on every call, so the next call on any
	 * instance overwrites it.
	 */
	byte[] getBuffer()
	{
		int ofs = 0;
		int witem = (int)bfType;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		witem = (int)bfSize;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		witem = (int)bfReserved1;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		witem = (int)bfReserved2;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		witem = (int)bfOffBits;
		buff[ofs++] = (byte)(witem & 0xFF);
		buff[ofs++] = (byte)((witem >> 8) & 0xFF);
		buff[ofs++] = (byte)((witem >> 16) & 0xFF);
		buff[ofs++] = (byte)((witem >> 24) & 0xFF);
		return buff;
	}
}
