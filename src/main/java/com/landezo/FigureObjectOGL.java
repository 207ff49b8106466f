/*
 * Keeps a fixed number of slots, each pairing a figure with an optional animation, a texture list
 * and a model transform, and draws them through OpenGL ES. open must run first: it sizes every
 * per-slot array, and most methods return without effect until it has succeeded. Setters change a
 * slot's translate, rotate or scale and mark its transform stale. execute then advances frames in
 * 16.16 fixed point from elapsed time, rebuilds or borrows the transform, and draws. A slot can
 * instead follow a bone of another object through that object's getStatusMatrix.
 */
package com.landezo;

import javax.microedition.khronos.opengles.GL10;

class FigureObjectOGL {
	static final int ST_NONE = 0;
	static final int ST_PLAY = 1;
	static final int ST_STOP = 2;
	static final int ST_END = 3;
	/**
	 * These flags share bPlayAction with a state kept in the low nibble; execute advances frames
	 * only while that nibble equals ST_PLAY.
	 */
	static final int ST_REVERSE = 0x10;
	static final int ST_LOOP = 0x20;
	static final int ST_END_STOP = 0x40;
	boolean successful = false;
	byte obj_cnt;
	byte draw_on;
	/**
	 * Per slot, 0 hides the slot. The low nibble is the visible flag and the high nibble marks a
	 * transform that execute must rebuild, so setters write 17 (0x11) and execute masks the value
	 * back to 0x0f.
	 */
	byte[] draw_obj_on;
	FigureOGL figure[];
	ActionOGL action[];
	TextureOGL texture[][];

	byte[] chr_pat_no;
	/**
	 * Per slot, -1 gives blend mode 0, -2 gives mode 1 and any other value gives mode 3; the value
	 * itself is not passed on.
	 */
	byte[] halfblend;
	int[] bPlayAction;
	int[] act_idx;
	/**
	 * end_frame and act_frame are in 16.16 fixed point, so frame 5 is 5 << 16 = 327680; an
	 * end_frame of -1 is unset until playAction fills it.
	 */
	int[] end_frame;
	int[] act_frame;
	int[] old_time;

	Matrix4f[] trans;
	Vector3f[] translate;
	Vector3f[] rotate;
	Vector3f[] scale;
	boolean light[];

	/**
	 * While esmObj holds an object, the slot's transform follows bone esm_bone_num of slot
	 * esm_src_num in that object.
	 */
	byte esm_src_num[];
	byte esm_bone_num[];
	FigureObjectOGL esmObj[];

	FigureObjectOGL() {
		obj_cnt = -1;
		figure = null;
		action = null;
		texture = null;
		draw_obj_on = null;
		chr_pat_no = null;
		bPlayAction = null;
		act_frame = null;
		end_frame = null;
		act_idx = null;
		old_time = null;
		translate = null;
		rotate = null;
		scale = null;
		trans = null;
		light = null;
		halfblend = null;
		esm_src_num = null;
		esm_bone_num = null;
		esmObj = null;
	}

	/**
	 * Discards earlier arrays through close, then sizes every per-slot array to obj_cnt. Each slot
	 * starts visible and unanimated, at the origin with unit scale and an identity transform, with
	 * no light or blending.
	 */
	void open(int obj_cnt) {
		close();

		this.obj_cnt = (byte) obj_cnt;
		draw_on = 1;

		figure = new FigureOGL[obj_cnt];
		action = new ActionOGL[obj_cnt];
		texture = new TextureOGL[obj_cnt][];
		draw_obj_on = new byte[obj_cnt];
		chr_pat_no = new byte[obj_cnt];
		bPlayAction = new int[obj_cnt];
		act_frame = new int[obj_cnt];
		end_frame = new int[obj_cnt];
		act_idx = new int[obj_cnt];
		old_time = new int[obj_cnt];
		translate = new Vector3f[obj_cnt];
		rotate = new Vector3f[obj_cnt];
		scale = new Vector3f[obj_cnt];
		trans = new Matrix4f[obj_cnt];
		light = new boolean[obj_cnt];
		halfblend = new byte[obj_cnt];
		esm_src_num = new byte[obj_cnt];
		esm_bone_num = new byte[obj_cnt];
		esmObj = new FigureObjectOGL[obj_cnt];

		for (int i = 0; i < obj_cnt; i++) {
			esmObj[i] = null;
			figure[i] = null;
			action[i] = null;
			texture[i] = null;
			draw_obj_on[i] = 1;
			chr_pat_no[i] = 0;
			bPlayAction[i] = 0;
			act_frame[i] = 0;
			end_frame[i] = -1;
			act_idx[i] = 0;
			old_time[i] = 0;
			translate[i] = new Vector3f(0.0f, 0.0f, 0.0f);
			rotate[i] = new Vector3f(0.0f, 0.0f, 0.0f);
			scale[i] = new Vector3f(1.0f, 1.0f, 1.0f);
			trans[i] = new Matrix4f();
			trans[i].setIdentity();
			trans[i].scale(scale[i].x, scale[i].y, scale[i].z);
			light[i] = false;
			halfblend[i] = -1;
		}
		successful = true;
	}

	void close() {
		if (successful) {
			figure = null;
			action = null;
			texture = null;
			draw_obj_on = null;
			chr_pat_no = null;
			bPlayAction = null;
			act_frame = null;
			end_frame = null;
			act_idx = null;
			old_time = null;
			translate = null;
			rotate = null;
			scale = null;
			trans = null;
			light = null;
			halfblend = null;
			esmObj = null;
			obj_cnt = -1;
			successful = false;
			System.gc();
		}
	}

	void LightOnOff(int obj_l_no, boolean flag) {
		if (successful)
			light[obj_l_no] = flag;
	}

	void BlendHalfOnOff(int obj_l_no, int pow) {
		if (successful)
			halfblend[obj_l_no] = (byte) pow;
	}

	/**
	 * Stores the position only when it differs, so an unchanged value does not make execute
	 * rebuild the transform.
	 */
	void setTranslate(int num, Vector3f vec) {
		if (successful && num < obj_cnt) {
			if (vec.x != translate[num].x || vec.y != translate[num].y || vec.z != translate[num].z) {
				translate[num].x = vec.x;
				translate[num].y = vec.y;
				translate[num].z = vec.z;
				draw_obj_on[num] = 17;
			}
		}
	}

	/**
	 * A zero offset is ignored, so the slot is not marked for a rebuild.
	 */
	void addTranslate(int num, Vector3f vec) {
		if (successful && num < obj_cnt)
			if (vec.x != 0.0f || vec.y != 0.0f || vec.z != 0.0f) {
				translate[num].x += vec.x;
				translate[num].y += vec.y;
				translate[num].z += vec.z;
				draw_obj_on[num] = 17;
			}
	}

	void setRotate(int num, Vector3f vec) {
		if (successful && num < obj_cnt) {
			if (vec.x != rotate[num].x || vec.y != rotate[num].y || vec.z != rotate[num].z) {
				rotate[num].x = vec.x;
				rotate[num].y = vec.y;
				rotate[num].z = vec.z;
				draw_obj_on[num] = 17;
			}
		}
	}

	void addRotate(int num, Vector3f vec) {
		if (successful && num < obj_cnt)
			if (vec.x != 0.0f || vec.y != 0.0f || vec.z != 0.0f) {
				rotate[num].x += vec.x;
				rotate[num].y += vec.y;
				rotate[num].z += vec.z;
				draw_obj_on[num] = 17;
			}
	}

	void setScale(int num, Vector3f vec) {
		if (successful && num < obj_cnt) {
			if (vec.x != scale[num].x || vec.y != scale[num].y || vec.z != scale[num].z) {
				scale[num].x = vec.x;
				scale[num].y = vec.y;
				scale[num].z = vec.z;
				draw_obj_on[num] = 17;
			}
		}
	}

	void addScale(int num, Vector3f vec) {
		if (successful && num < obj_cnt)
			if (vec.x != 0.0f || vec.y != 0.0f || vec.z != 0.0f) {
				scale[num].x += vec.x;
				scale[num].y += vec.y;
				scale[num].z += vec.z;
				draw_obj_on[num] = 17;
			}
	}

	void setActionTable(int num, ActionOGL act) {
		if (successful && num < action.length) {
			action[num] = act;
		}
	}

	void setFigure(int num, FigureOGL fig) {
		if (successful && num < figure.length) {
			figure[num] = fig;
		}
	}

	/**
	 * Appends tex to the slot's list, growing it by one entry. The first call creates a one-entry
	 * array, and later calls copy the old entries into a longer one; a null tex is ignored.
	 */
	void setTexture(int num, TextureOGL tex) {
		if (successful && tex != null) {
			if (texture[num] == null) {
				texture[num] = new TextureOGL[1];
			} else {
				TextureOGL tmp[] = new TextureOGL[texture[num].length];
				int i;
				for (i = 0; i < texture[num].length; i++) {
					tmp[i] = texture[num][i];
				}
				texture[num] = new TextureOGL[tmp.length + 1];
				for (i = 0; i < tmp.length; i++) {
					texture[num][i] = tmp[i];
				}
			}
			texture[num][texture[num].length - 1] = tex;
		}
	}

	/**
	 * execute skips a slot with no textures, so the slot is not drawn until a texture is added
	 * again.
	 */
	void clearTexture(int num) {
		texture[num] = null;
	}

	/**
	 * Replaces an existing entry only; an index outside the list, or a slot with no list, leaves
	 * everything unchanged.
	 */
	void setTexture(int num, int tex_num, TextureOGL tex) {
		if (successful && tex != null && texture[num] != null) {
			if (tex_num < 0 || tex_num >= texture[num].length)
				return;
			texture[num][tex_num] = tex;
		}
	}

	/**
	 * Builds a new matrix from the figure's current bone matrix and, when flag is set, applies the
	 * bone's own translate. Returns null before open, for an index past the end, or when the
	 * figure or bone matrix is missing.
	 */
	Matrix4f getBoneMatrix(int num, int bone_num, boolean flag) {
		if (!successful)
			return null;

		if (num >= figure.length)
			return null;
		if (figure[num] == null)
			return null;

		if (bone_num >= figure[num].boneMatrix.length)
			return null;
		if (figure[num].boneMatrix[bone_num] == null)
			return null;
		Matrix4f mat = new Matrix4f(figure[num].boneMatrix[bone_num]);
		if (flag) {
			mat.translate(figure[num].Bones[bone_num].translate.x, figure[num].Bones[bone_num].translate.y,
					figure[num].Bones[bone_num].translate.z);
		}
		return mat;
	}

	Vector3f getBoneTranslate(int num, int bone_num) {
		if (!successful)
			return null;

		if (num >= figure.length)
			return null;
		if (figure[num] == null)
			return null;

		if (bone_num >= figure[num].boneMatrix.length)
			return null;
		if (figure[num].boneMatrix[bone_num] == null)
			return null;
		// Elements 12 to 14 of the bone matrix, each multiplied by the slot's scale on the same
		// axis.
		Vector3f vec = new Vector3f(figure[num].boneMatrix[bone_num].m[12] * scale[num].x,
				figure[num].boneMatrix[bone_num].m[13] * scale[num].y,
				figure[num].boneMatrix[bone_num].m[14] * scale[num].z);
		return vec;
	}

	Matrix4f getStatusMatrix(int num, int bone_num) {
		if (!successful)
			return null;

		Matrix4f matB = getBoneMatrix(num, bone_num, true);
		if (matB == null)
			return null;
		Matrix4f mat = new Matrix4f(trans[num]);

		// The slot's trans is multiplied by the bone matrix, with the bone translate included.
		mat.mul(matB);

		return mat;
	}

	/**
	 * Sets trans to the given parent matrix multiplied by this slot's own translate, rotate and
	 * scale, so local offsets still apply on top of a followed bone. A null matrix keeps the old
	 * trans, and clearing the high nibble cancels any pending rebuild.
	 */
	void setStatusMatrix(int num, Matrix4f mat) {
		if (!successful)
			return;

		if (mat != null) {
			Matrix4f mat1 = new Matrix4f(mat);
			Matrix4f mat2 = Object3DOGL.getRotationTransform(translate[num], rotate[num], null);
			mat2.scale(scale[num].x, scale[num].y, scale[num].z);
			mat1.mul(mat2);
			trans[num] = new Matrix4f(mat1);
			draw_obj_on[num] &= 0x0f;
		}
	}

	void setStatusMatrixMode(int num, FigureObjectOGL obj, int src_num, int bone_num) {
		if (successful) {
			esmObj[num] = obj;
			esm_src_num[num] = (byte) src_num;
			esm_bone_num[num] = (byte) bone_num;
		}
	}

	/**
	 * Restarts from frame 0 with end_frame at the full length; with totalFrame 30 that is 30 << 16
	 * = 1966080. ST_PLAY stores state 1 and ST_END stores 2. Status 4 plays in reverse from the
	 * last frame, 5 loops and 6 end-stops, each with state 2 until playAction runs. ST_STOP
	 * changes nothing.
	 */
	void setAction(int num, int status) {
		if (!successful)
			return;

		if (action[num] == null)
			return;

		if (status == ST_STOP)
			return;

		act_frame[num] = 0;
		act_idx[num] = 0;
		switch (status) {
		case ST_PLAY:
			bPlayAction[num] = 0x1;
			break;
		case ST_END:
			bPlayAction[num] = 0x2;
			break;
		case 4:
			bPlayAction[num] = 0x12;
			act_frame[num] = action[num].totalFrame << 16;
			break;
		case 5:
			bPlayAction[num] = 0x22;
			break;
		case 6:
			bPlayAction[num] = 0x42;
			break;
		}
		end_frame[num] = action[num].totalFrame << 16;

		return;
	}

	/**
	 * Keeps the current frame. ST_PLAY and ST_END replace only the state nibble, 4 adds reverse
	 * and jumps to the last frame, and 5 and 6 switch between loop and end-stop, which exclude
	 * each other.
	 */
	void setStatus(int num, int status) {
		if (!successful)
			return;

		if (action[num] == null)
			return;

		if (status == ST_PLAY) {
			bPlayAction[num] &= 0xf0;
			bPlayAction[num] |= 0x1;
		} else if (status == ST_END) {
			bPlayAction[num] &= 0xf0;
			bPlayAction[num] |= 0x2;
		} else if (status == 4) {
			bPlayAction[num] |= ST_REVERSE;
			act_frame[num] = action[num].totalFrame << 16;
		} else if (status == 5) {
			bPlayAction[num] &= ~ST_END_STOP;
			bPlayAction[num] |= ST_LOOP;
		} else if (status == 6) {
			bPlayAction[num] &= ~ST_LOOP;
			bPlayAction[num] |= ST_END_STOP;
		}

		return;
	}

	void setStartFrame(int num, int frame) {
		if (!successful)
			return;

		if (action[num] == null)
			return;

		// Expects 16.16 fixed point, like act_frame.
		act_frame[num] = frame;
		return;
	}

	void setEndFrame(int num, int frame) {
		if (!successful)
			return;

		if (action[num] == null)
			return;

		end_frame[num] = frame;
		return;
	}

	/**
	 * Sets the running state and keeps the flags. An end_frame still at -1 becomes 0 when
	 * reversed, and the full length otherwise.
	 */
	void playAction(int num) {
		if (!successful)
			return;

		if (action[num] == null)
			return;

		bPlayAction[num] &= 0xf0;
		bPlayAction[num] |= ST_PLAY;
		if (end_frame[num] == -1) {
			if ((bPlayAction[num] & ST_REVERSE) != 0) {
				end_frame[num] = 0;
			} else {
				end_frame[num] = action[num].totalFrame << 16;
			}
		}
	}

	void stopAction(int num) {
		if (!successful)
			return;

		if (action[num] == null)
			return;

		bPlayAction[num] &= 0xf0;
		bPlayAction[num] |= ST_STOP;
	}

	/**
	 * Judges the frame position only, not whether the slot is running. Once act_frame reaches
	 * end_frame or the full length, it returns ST_END_STOP if that flag is set and ST_STOP
	 * otherwise.
	 */
	int getActionStatus(int num) {
		if (!successful)
			return -1;

		if (action[num] == null)
			return -1;

		if ((bPlayAction[num] & ST_END_STOP) != 0) {
			if ((act_frame[num] >= end_frame[num]) || (act_frame[num] >= (action[num].totalFrame << 16))) {
				return ST_END_STOP;
			}
		} else {
			if ((act_frame[num] >= end_frame[num]) || (act_frame[num] >= (action[num].totalFrame << 16)))
				return ST_STOP;
		}
		return ST_PLAY;
	}

	/**
	 * Draws slots from the last index down to 0, skipping hidden ones and those without a figure
	 * or textures. For each slot it advances the animation, settles the transform, then sets
	 * textures, light and blend mode before drawing.
	 */
	void execute(GL10 OGL, int new_time) {
		if (draw_on == 0)
			return;

		for (int j = obj_cnt - 1; j >= 0; j--) {
			if (draw_obj_on[j] == 0)
				continue;

			if (figure[j] == null)
				continue;
			if (texture[j] == null)
				continue;

			if (action[j] != null) {
				// Clamping to 0..200 means a pause or a clock that goes backwards moves the
				// animation by at most about three frames.
				int ft = new_time - old_time[j];
				if (ft < 0)
					ft = 0;
				if (ft >= 200)
					ft = 200;
				old_time[j] = new_time;
				int playdir;

				if ((bPlayAction[j] & 0x0f) != 0) {
					playdir = 0x10000;
					if ((bPlayAction[j] & ST_REVERSE) != 0) {
						playdir = -playdir;
					}
					if ((bPlayAction[j] & 0x0f) == ST_PLAY) {
						// base_time is 66 or -66, so one frame passes per 66 time units; with ft
						// 33 going forward, addFrame is (33 << 16) / 66 = 32768, half a frame.
						int base_time = (playdir * 66) >> 16;
						int addFrame = ((ft << 16) / base_time);

						act_frame[j] += addFrame;
						// Looping wraps forward play to 0 once the whole frame reaches totalFrame,
						// and wraps reverse play to the last frame once the whole part is 0.
						if ((bPlayAction[j] & ST_LOOP) != 0) {
							if ((bPlayAction[j] & ST_REVERSE) != 0) {
								if ((act_frame[j] >> 16) == 0) {
									act_frame[j] = action[j].totalFrame << 16;
								}
							} else {
								if ((act_frame[j] >> 16) >= action[j].totalFrame)
									act_frame[j] = 0;
							}
						}
						if ((act_frame[j] >> 16) >= action[j].totalFrame)
							act_frame[j] = action[j].totalFrame << 16;
						else if ((act_frame[j] >> 16) < 0)
							act_frame[j] = 0;
					}
				}
				action[j].setActionFrame(act_frame[j]);
			}

			figure[j].setAction(action[j]);

			// A followed bone overrides the slot's own values, and the transform is recomputed on
			// every call.
			if (esmObj[j] != null) {
				setStatusMatrix(j, esmObj[j].getStatusMatrix(esm_src_num[j], esm_bone_num[j]));
			} else {
				// Otherwise trans is rebuilt only after a setter has marked it.
				if ((draw_obj_on[j] & 0xf0) != 0) {
					trans[j] = Object3DOGL.getRotationTransform(translate[j], rotate[j], null);
					trans[j].scale(scale[j].x, scale[j].y, scale[j].z);
					draw_obj_on[j] &= 0x0f;
				}
			}

			figure[j].setTextures(texture[j]);
			figure[j].setLight(light[j]);
			if (halfblend[j] == -2) {
				figure[j].setBlendMode(1);
			} else if (halfblend[j] != -1) {
				figure[j].setBlendMode(3);
			} else {
				figure[j].setBlendMode(0);
			}

			figure[j].draw(OGL, trans[j]);
		}
	}
};
