/*
 * Holds a bone's rotate, scale, translate and roll values with backup copies, short keyframe
 * arrays and float arrays for each of them.
 */
package com.landezo;

class TraBone
{
	Vector3f rotate;
	Vector3f scale;
	Vector3f translate;
	float    roll;
	Vector3f rotate_bak;
	Vector3f scale_bak;
	Vector3f translate_bak;
	float    roll_bak;
	boolean  change_vertices = false;

	short[][] rotateKF;
	short[][] scaleKF;
	short[][] translateKF;
	short[]   rollKF;

	float[][] rotateAdd;
	float[][] scaleAdd;
	float[][] translateAdd;
	float[]   rollAdd;
}
