/*
 * Wraps an Android Paint set to one of five fixed text sizes and measures text with it.
 */
package com.landezo;

import android.graphics.Paint;

class Font {

	static final int SIZE_LARGE	= 0;
	static final int SIZE_MEDIUM	= 1;
	static final int SIZE_SMALL	= 2;
	static final int SIZE_TINY	= 3;
	static final int SIZE_SP		= 4;
	Paint paint;

	/**
	 * One buffer shared by every Font; text longer than 1000 characters does not fit in it.
	 */
	static  float[] widths = new float[ 1000 ];

	public Font( int type, boolean antiAlias ){
		paint = new Paint();
		paint.setAntiAlias( antiAlias );
		// LARGE and MEDIUM both give 24; an unknown type keeps Paint's default size.
		switch( type ){
		case SIZE_LARGE:
			paint.setTextSize( 24 );
			break;
		case SIZE_MEDIUM:
			paint.setTextSize( 24 );
			break;
		case SIZE_SMALL:
			paint.setTextSize( 16 );
			break;
		case SIZE_TINY:
			paint.setTextSize( 12 );
			break;
		case SIZE_SP:
			paint.setTextSize( 8 );
			break;
		}
	}

	int getHeight(){
		return (int)paint.getTextSize();
	}
	
	int stringWidth( String text ){
		if( text == null )return 0;
		
		int len = text.length();
		paint.getTextWidths( text, 0, text.length(), widths );
		float length = 0;
		for( int i = 0; i < len; i++ ) length += widths[ i ];
		
		// 端数分として1を加算して切り捨て
		length++;
		return (int)length;
	}
	int getBBoxWidth( String text ){
		return stringWidth( text );
	}
	
	/**
	 * Paint.ascent is negative above the baseline, so this returns a negative value.
	 */
	int getAscent(){
		return (int)paint.ascent();
	}

	int getDescent(){
		return (int)paint.descent();
	}
	
}
