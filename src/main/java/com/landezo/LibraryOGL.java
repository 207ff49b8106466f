/*
 * Static 3D helpers: rotation builders that align base axes or vectors, a table-driven arc cosine
 * in degrees, and big-endian integer readers. Both rotation builders truncate ACOS angles to whole
 * degrees and turn NaN results into zero, so nearly parallel vectors give no rotation.
 */
package com.landezo;

class LibraryOGL {

	final static float RADIAN = 0.017453289f;
	final static int DIV_LEVEL = 100;
	/**
	 * Filled on the first successful ACOS call and shared by every later call.
	 */
	static int acos_tbl[] = null;

	/**
	 * Rotates base Z onto z, carrying base Y along, then rotates the carried Y onto y; the result
	 * is the Y rotation times the Z rotation. At exactly 180 degrees the cross product gives no
	 * axis, so Y or Z stands in.
	 */
	static Matrix4f getLocalMatrix(Vector3f z, Vector3f y) {
		Matrix4f matrix = new Matrix4f();
		matrix.setIdentity();

		Vector3f Z = new Vector3f(z.x, z.y, z.z);
		Vector3f Y = new Vector3f(y.x, y.y, y.z);
		Vector3f axisZ = new Vector3f();
		Vector3f axisY = new Vector3f();
		Z.normalize();
		Y.normalize();

		Vector3f baseZ = new Vector3f(0.0f, 0.0f, 1.0f);
		axisZ.cross(baseZ, Z);
		if (Float.isNaN(axisZ.x))
			axisZ.x = 0.0f;
		if (Float.isNaN(axisZ.y))
			axisZ.y = 0.0f;
		if (Float.isNaN(axisZ.z))
			axisZ.z = 0.0f;

		float dot = baseZ.dot(Z);
		if (Float.isNaN(dot))
			dot = 0.0f;
		float angleZ = ACOS(dot);
		if (Float.isNaN(angleZ))
			angleZ = 0.0f;
		angleZ = (int) angleZ;

		Vector3f baseY = new Vector3f(0.0f, 1.0f, 0.0f);
		dot = baseY.dot(Y);
		if (Float.isNaN(dot))
			dot = 0.0f;
		float angleY = ACOS(dot);
		if (Float.isNaN(angleY))
			angleY = 0.0f;
		angleY = (int) angleY;

		// The unrotated base Y serves only this early identity return; the angle is measured again
		// after the Z rotation.
		if (angleZ == 0.0f && angleY == 0.0f)
			return matrix;

		Matrix4f matrix2 = new Matrix4f();
		matrix2.setIdentity();
		if (angleZ != 0.0f) {
			if (angleZ == 180.0f) {
				axisZ = new Vector3f(Y.x, Y.y, Y.z);
			}
			axisZ.normalize();

			matrix2.rotate(angleZ, axisZ.x, axisZ.y, axisZ.z);

			matrix2.transform(baseY);

		}

		dot = baseY.dot(Y);
		if (Float.isNaN(dot))
			dot = 0.0f;
		angleY = ACOS(dot);
		if (Float.isNaN(angleY))
			angleY = 0.0f;
		angleY = (int) angleY;
		axisY.cross(baseY, Y);
		if (Float.isNaN(axisY.x))
			axisY.x = 0.0f;
		if (Float.isNaN(axisY.y))
			axisY.y = 0.0f;
		if (Float.isNaN(axisY.z))
			axisY.z = 0.0f;

		if (angleY != 0.0f) {
			if (angleY == 180.0f) {
				axisY = new Vector3f(Z.x, Z.y, Z.z);
			}
			axisY.normalize();

			matrix.rotate(angleY, axisY.x, axisY.y, axisY.z);

		}

		matrix.mul(matrix2);

		return matrix;
	}

	/**
	 * Rotates mat in place by the angle from v1 to v2 about their cross product. When the vectors
	 * are opposite, that product is zero and axisOP supplies the axis.
	 */
	static void getRotationMatrix(Matrix4f mat, Vector3f v1, Vector3f v2, Vector3f axisOP) {
		Vector3f V1 = new Vector3f(v1.x, v1.y, v1.z);
		Vector3f V2 = new Vector3f(v2.x, v2.y, v2.z);

		V1.normalize();
		V2.normalize();

		float dot = V1.dot(V2);
		if (Float.isNaN(dot))
			dot = 0.0f;
		float angle = ACOS(dot);
		if (Float.isNaN(angle))
			angle = 0.0f;
		angle = (int) angle;

		if (angle != 0.0f) {
			Vector3f axis = new Vector3f();
			axis.cross(V1, V2);
			if (Float.isNaN(axis.x))
				axis.x = 0.0f;
			if (Float.isNaN(axis.y))
				axis.y = 0.0f;
			if (Float.isNaN(axis.z))
				axis.z = 0.0f;

			if (axis.x == 0.0f && axis.y == 0.0f && axis.z == 0.0f) {
				axis = new Vector3f(axisOP.x, axisOP.y, axisOP.z);
				axis.normalize();
			}
			mat.rotate(angle, axis.x, axis.y, axis.z);
		}
	}

	/**
	 * Returns the arc cosine in degrees from a 200-entry 16.16 radian table, linearly
	 * interpolated. Input outside -1..1 is clamped to that range; a table that cannot be read
	 * yields 0.
	 */
	static float ACOS(float val) {
		float ret;
		float num, num3;
		int num2;
		int add;
		if (val < -1)
			val = -1;
		if (val > 1)
			val = 1;

		// A failed load returns 0 and leaves the table null, so the next call tries again.
		if (acos_tbl == null) {
			if (FileSystem.beginReadFromResource(R.raw.acos_tbl) == false)
				return 0.0f;
			byte buff[] = new byte[200 * 4];
			FileSystem.read(buff);
			FileSystem.endRead();
			if (buff == null)
				return 0.0f;
			acos_tbl = new int[200];
			for (int i = 0; i < 200; i++) {
				acos_tbl[i] = FileSystem.readIntLittle(buff, i << 2);
			}
		}

		// Maps -1..1 onto table position 0..199. For val 0 this gives 99.5, so entry 99 is used
		// plus half the step to entry 100.
		num = (1.0f + val) / 2;
		num *= 199;
		num2 = (int) num;
		num3 = num - num2;
		add = 0;
		if (num3 > 0) {
			if (num2 + 1 < 200)
				add = (int) ((float) (acos_tbl[num2 + 1] - acos_tbl[num2]) * num3);
		} else {
			if (num2 - 1 >= 0)
				add = (int) ((float) (acos_tbl[num2 - 1] - acos_tbl[num2]) * -num3);
		}
		ret = (acos_tbl[num2] + add);
		ret /= RADIAN;
		ret /= 65536;

		if (ret - 180 < (0.1f) && ret - 180 > (-0.1f)) {
			ret = 180;
		}
		if (ret < (0.1f) && ret > (-0.1f)) {
			ret = 0;
		}

		return ret;
	}

	/**
	 * Big-endian signed int at offset b; the bytes 00 00 01 00 give 256.
	 */
	static int INT_DATA(byte a[], int b) {
		return (a[0 + b] & 0xFF) << 24 | (a[1 + b] & 0xFF) << 16 | (a[2 + b] & 0xFF) << 8 | (a[3 + b] & 0xFF) << 0;
	}

	/**
	 * Big-endian with no sign extension, so FF FF gives 65535.
	 */
	static int SHORT_DATA(byte a[], int b) {
		return (a[0 + b] & 0xFF) << 8 | (a[1 + b] & 0xFF) << 0;
	}
}
