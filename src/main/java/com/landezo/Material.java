/*
 * Plain data record of material fields, with no methods.
 */
package com.landezo;

class Material {
	float shininess;
	float specular;

	short textureIndex;
	short colorIndex;
	boolean lighting;
	boolean transparent;
	float alpha;
	boolean doubleFace;
	byte blendMode;
}
