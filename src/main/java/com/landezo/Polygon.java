/*
 * Plain record of one face's material index and texel and vertex links.
 */
package com.landezo;

class Polygon {
	byte face;
	byte materialIndex;
	short[] texelLink;
	short[] vertexLink;	
}
