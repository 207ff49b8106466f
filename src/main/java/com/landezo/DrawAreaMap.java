/*
 * Parses a table of image regions and selects one, optionally shifted to an animation frame, for
 * drawing. selectTarget must run before draw, because draw skips while the width or height is
 * still -1.
 */
package com.landezo;

class DrawAreaMap
{
	short count = -1;
	short x  = -1;
	short y  = -1;
	short w  = -1;
	short h  = -1;
	short[][] data = (short[][])null;
	public DrawAreaMap( byte[] buff )
	{
		count = -1;
		if( buff == null )
		{
			return;
		}

		int ofs = 0;
		count = Library.SHORT_DATA( buff, ofs );
		ofs += 2;
		// Each entry takes five bytes: x, y, width-1, height-1, then one byte split into two
		// nibbles, each stored minus one.
		data = new short[count][6];

		for( int i=0; i < count; i++ )
		{
			data[i][0] = (short)(buff[ofs++] & 0xFF);
			data[i][1] = (short)(buff[ofs++] & 0xFF);
			data[i][2] = (short)((buff[ofs++] & 0xFF)+1);
			data[i][3] = (short)((buff[ofs++] & 0xFF)+1);
			data[i][4] = (short)(((buff[ofs] & 0xF0) >> 4)+1);
			data[i][5] = (short)((buff[ofs++] & 0x0F)+1);
		}
		x  = -1;
		y  = -1;
		w  = -1;
		h  = -1;
	}
	
	void selectTarget( int pic, int animef )
	{
		// An out-of-range index, or any index when no table was loaded (count -1), leaves the
		// previous selection unchanged.
		if( pic < 0 || pic >= count )
		{
			return;
		}

		x  = data[pic][0];
		y  = data[pic][1];
		w  = data[pic][2];
		h  = data[pic][3];
		if( animef > 0 )
		{
			if( data[pic][4]==1 && data[pic][5]==1 )
			{
				//--  anime none --//
			}
			else if( data[pic][4] == 1 )
			{
				//--  anime down  --//
				y += ( h * animef );
			}
			else if( data[pic][5] == 1 )
			{
				//--  anime right  --//
				x += ( w * animef );
			}
			else
			{
				//--  anime pattern  --//
				x = (short)( x + ((animef % data[pic][4]) * w) );
				// Frames run row by row, with data[pic][4] frames per row. For example, with 3 per
				// row and animef 4, x moves 1*w and y moves 1*h.
				y = (short)( y + ((animef / data[pic][4]) * h) );
			}
		}
	}
	
	void draw( Graphics g, Image img, int sx, int sy )
	{
		if( img == null )
		{
			return;
		}

		if( w == -1 || h == -1 )
		{
			return;
		}

		g.setAlpha( 255 );
		g.drawImage( img, x, y, sx, sy, (int)w, (int)h );
	}

	void close()
	{
		data = (short[][])null;
	}
}
