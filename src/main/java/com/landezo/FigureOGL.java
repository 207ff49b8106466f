/*
 * Loads a binary model into vertex, normal, texel, index, material and bone arrays, then draws it
 * with OpenGL ES 1.x fixed-function calls. createInstance walks the byte stream section by section
 * with one running offset and returns a filled instance or null. The setters adjust per-instance
 * options and take effect only while the load flag is set. Each draw copies the rest-pose
 * coordinates and normals into shared OpenGLSystem buffers, deforms them bone by bone when an
 * action is set, and issues draws group by group with that group's material state. The static
 * matrices and sibling stack are scratch shared by every instance, so draw calls must not overlap.
 */
package com.landezo;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds one loaded model; instances come from createInstance, which builds them as the
 * FigureOGLCreate subclass.
 */
class FigureOGL {
	/**
	 * Blend selectors; the low two bits of a material flag byte hold one of these, and
	 * setBlendMode can override them for the whole model in draw.
	 */
	static final byte BLEND_NORMAL	= 0;
	static final byte BLEND_ADD		= 1;
	static final byte BLEND_SUB		= 2;
	static final byte BLEND_HALF	= 3;

	/**
	 * Capacity of the sibling stack used while walking bones in draw; at most this many siblings
	 * may be waiting at once.
	 */
	static final int BONE_BROTHER_MAX = 50;
	// 変換行列計算用作業変数/////////////////
	static byte hasParent = -1;
	/**
	 * Depth of the sibling stack held in indexBrother, matrixBrother and matrixBrotherNormal; draw
	 * pushes when a bone has the sibling flag and pops when no parent is pending.
	 */
	static byte hasBrother = 0;
	static byte[] indexBrother = new byte[BONE_BROTHER_MAX];
	/**
	 * Working matrix for the current bone's vertex transform; matrixNormal carries only its
	 * rotations, and matrixParent and matrixParentNormal hold what the next child inherits.
	 */
	static Matrix4f matrixVertics = new Matrix4f();
	static Matrix4f matrixNormal = new Matrix4f();
	static Matrix4f matrixRotate = new Matrix4f();
	static Matrix4f matrixParent = new Matrix4f();
	static Matrix4f matrixParentNormal = new Matrix4f();
	static Matrix4f[] matrixBrother = new Matrix4f[BONE_BROTHER_MAX];
	static Matrix4f[] matrixBrotherNormal = new Matrix4f[BONE_BROTHER_MAX];
	//////////////////////////////////////

	final float[] defaultColor = {0.5f, 0.5f, 0.5f, 1.0f} ;// マテリアルカラーが設定されていなければこの色を使う。

	/**
	 * Set only at the end of a complete parse and cleared by dispose; draw and every setter except
	 * setTime check it.
	 */
	boolean successful = false;
	byte version = -1;// データのバージョン

	/**
	 * Vertex count read from the data; Coords and Normals hold three floats per vertex, Texels
	 * two.
	 */
	int VerticsCount = 0;
	TextureOGL[] texture = null;

	/**
	 * Two unsigned bytes per texture entry, kept as parsed; texture holds the matching TextureOGL
	 * slots, all null until set.
	 */
	short[][]	Textures = null;
	float[][]	Colors = null;
	Material[] Materials = null;
	boolean disableVC = false;		// trueなら頂点変形を行わない
	boolean light = false;
	/**
	 * One flag byte per polygon group: bits 0-5 are the material index and bits 6-7 the corner
	 * count minus three.
	 */
	byte[] polyGroup = null;
	/**
	 * Per-group int whose low 16 bits are the number of polygons in that group.
	 */
	int[] polyGroup2 = null;
	// Indices Data
	short[] Indices = null;
	/**
	 * Per-vertex u/v pairs built from the polygon texel links; vertices no polygon references keep
	 * -1000.
	 */
	FloatBuffer Texels = null;
	float[] Normals = null;
	float[] Coords = null;
	/**
	 * Bones in file order; their hasChild and hasBrother flags encode the tree, and each owns a
	 * consecutive run of vertices.
	 */
	Bone[] Bones = null;
	/**
	 * One slot per bone, null after loading; draw stores each bone's vertex matrix object here
	 * when an action is set.
	 */
	Matrix4f[] boneMatrix = null;
	ActionOGL currentAction = null;
	/**
	 * Clamped to 0..1 by setTransparency.
	 */
	float transparency = 1.0f;
	byte blendMode = BLEND_NORMAL;

	//////////////////////////////////////////////////////////////////////////////
	// 概要:			モデルデータを作成する
	// 引数:			byte[] data													モデルデータ
	// 戻り値:			作成したモデル(失敗時はnull)
	//////////////////////////////////////////////////////////////////////////////
	static FigureOGL createInstance(byte data[]) {
		// create and ret refer to the same object once the header passes; on any early exit create
		// is still null, which is the failure result.
		FigureOGL create = null;
		FigureOGL ret = null;
		// check null
		if(data == null)
		{
			return create;
		}

		// check length of data
		if(data.length < 10)
		{
			return create;
		}
		// The 10-byte header is the only part checked against the array length; every later
		// section relies on its own counts, so the data must hold all the bytes they promise.
		int addr = 0;
		// Accepts only data whose first three bytes match one of two fixed signatures; anything
		// else returns null.
		if(((data[addr] == 0x42 && data[addr + 1] == 0x41 && data[addr + 2] == 0x43) || (data[addr] == 0x62 && data[addr + 1] == 0x61 && data[addr + 2] == 0x63)) == false)
		{
			return create;
		}
		create = new FigureOGLCreate();
		// Subtracting 0x30 turns a digit character into its value, e.g. byte 0x32 gives version 2.
		create.version = (byte)(data[addr + 3] - 0x30);
			// skip the header
		addr += 10;
			// get texture count
		ret = create;
		// Counts here are single unsigned bytes (mask 0xff), so a byte of 0x80 gives 128 entries,
		// not -128.
		ret.Textures = new short[data[addr] & 0xff][2];
		addr++;

		// Slots stay null until setTexture or setTextures fills them; draw reads the slot a
		// material names, so it must be set before drawing.
		ret.texture = new TextureOGL[ret.Textures.length];
		for(int cnt = 0;cnt < ret.texture.length;cnt++)
		{
			ret.texture[cnt] = null;			// テクスチャを初期化
		}
		for(int cnt = 0;cnt < ret.Textures.length;cnt++)
		{
			ret.Textures[cnt][0] = (short)(data[addr] & 0xff);
			addr++;
			ret.Textures[cnt][1] = (short)(data[addr] & 0xff);
			addr++;	// Textures Data
		}
		
		
		
			// get color count

		ret.Colors = new float[data[addr] & 0xff][4];
		addr++;
		
			// get color
		for(int colorNo = 0;colorNo < ret.Colors.length;colorNo++)
		{
			// Values are 16.16 fixed point: dividing by 65536 turns 98304 into 1.5 and 32768 into
			// 0.5. Each color uses 12 bytes; alpha is not stored and is set to 1.
			ret.Colors[colorNo][0] = ((float)LibraryOGL.INT_DATA(data, addr)) / 65536.f;
			addr += 4;
			ret.Colors[colorNo][1] = ((float)LibraryOGL.INT_DATA(data, addr)) / 65536.f;
			addr += 4;
			ret.Colors[colorNo][2] = ((float)LibraryOGL.INT_DATA(data, addr)) / 65536.f;
			addr += 4;
			ret.Colors[colorNo][3] = 1.f;	// Colors Data
		}
		
		
		
			// get material count

		
		ret.Materials = new Material[(data[addr] & 0xff)];
		addr++;
		for(int materialNo = 0;materialNo < ret.Materials.length;materialNo++)
		{
			ret.Materials[materialNo] = new Material();
		}
		for(int materialNo = 0;materialNo < ret.Materials.length;materialNo++)
		{
			// Flag byte layout: bits 0-1 blend mode, bit 2 double sided, bit 3 alpha tested, bit 4
			// lit; e.g. 0x1D gives blend 1 with all three flags on.
			int val = data[addr] & 0xff;
			ret.Materials[materialNo].blendMode = (byte)(val & 0x03);
			ret.Materials[materialNo].doubleFace = ((val >> 2) & 0x01) != 0;
			ret.Materials[materialNo].transparent = ((val >> 3) & 0x01) != 0;
			ret.Materials[materialNo].lighting = ((val >> 4) & 0x01) != 0;
			addr++;
			// Each material takes 15 bytes: the flag byte, texture and color indices, then three
			// 16.16 values. A texture or color index of 255 means none in draw.
			ret.Materials[materialNo].textureIndex = (short)(data[addr] & 0xff);
			addr++;
			ret.Materials[materialNo].colorIndex = (short)(data[addr] & 0xff);
			addr++;
			ret.Materials[materialNo].specular = ((float)LibraryOGL.INT_DATA(data, addr)) / 65536.f;
			addr += 4;
			ret.Materials[materialNo].alpha = ((float)LibraryOGL.INT_DATA(data, addr)) / 65536.f;
			addr += 4;
			ret.Materials[materialNo].shininess = ((float)LibraryOGL.INT_DATA(data, addr)) / 65536.f;	// Material
			addr += 4;
		}

		
			// get the vertics count
		ret.VerticsCount = LibraryOGL.SHORT_DATA(data, addr);
		addr += 2;
		
		
		
			// get the coords/normals
		int addr1 = addr;
		float[] Coords = new float[ret.VerticsCount*3];
		float[] Normals = new float[ret.VerticsCount*3];
		for(int vertexNo = 0;vertexNo < ret.VerticsCount;vertexNo++)
		{
			Coords[vertexNo*3+0] = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			Coords[vertexNo*3+1] = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			Coords[vertexNo*3+2] = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;// 3SINT
		}
		for(int vertexNo = 0;vertexNo < ret.VerticsCount;vertexNo++)
		{
			Normals[vertexNo*3+0] = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			Normals[vertexNo*3+1] = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			Normals[vertexNo*3+2] = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;// 3SINT
		}
		
		
		
			// get the bone
		ret.Bones = new Bone[LibraryOGL.SHORT_DATA(data, addr1)];
		addr1 += 2;
		ret.boneMatrix = new Matrix4f[ret.Bones.length];
		for(int cntBone = 0;cntBone < ret.boneMatrix.length;cntBone++)
		{
			ret.boneMatrix[cntBone] = null;
		}
		int v_addr_cnt = 0;	// ボーン情報
		for(int cntBone = 0;cntBone < ret.Bones.length;cntBone++)
		{
			ret.Bones[cntBone] = new Bone();
			int val = data[addr1]&0xff;
			// Bit 0 marks that the next bone is a child, bit 1 that a sibling follows later; draw
			// walks the bones in this order using these flags.
			ret.Bones[cntBone].hasChild = (val & 0x01) != 0;
			ret.Bones[cntBone].hasBrother = ((val >> 1) & 0x01) != 0;
			addr1++;
			// get trans,rot,handle
			float x,y,z;
			float rotateX,rotateY,rotateZ;
			x = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			y = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			z = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			ret.Bones[cntBone].translate = new Vector3f(x,y,z);
			rotateX = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			rotateY = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			rotateZ = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			ret.Bones[cntBone].rotate = new Vector3f(rotateX,rotateY,rotateZ);
			float handleX,handleY,handleZ;
			handleX = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			handleY = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			handleZ = ((float)LibraryOGL.INT_DATA(data, addr1)) / 65536.f;
			addr1 += 4;
			ret.Bones[cntBone].handle = new Vector3f(handleX,handleY,handleZ);
			// get vertex range
			ret.Bones[cntBone].vertexIndexCount = LibraryOGL.SHORT_DATA(data, addr1);
			addr1 += 2;
			// Offsets accumulate, so bones own consecutive vertex runs in file order; counts 10
			// and 5 give offsets 0 and 10.
			ret.Bones[cntBone].vertexOffset = v_addr_cnt;
			v_addr_cnt += ret.Bones[cntBone].vertexIndexCount;	// 頂点範囲を設定
		}
		
		
		
			// get the texel	texel_cnt
		float[] TextureCoords = new float[LibraryOGL.SHORT_DATA(data, addr1) << 1];
		addr1 += 2;
			for(int texelNo = 0;texelNo < TextureCoords.length;texelNo++)
			{
				// Two divisions by 1000 scale the stored integer by one millionth: 500000 becomes
				// 0.5.
				TextureCoords[texelNo] = ((float)LibraryOGL.INT_DATA(data, addr1)) / 1000.0f;
				TextureCoords[texelNo] = TextureCoords[texelNo] / 1000.0f;
				if((TextureCoords[texelNo]) < 0.f)
				{
					TextureCoords[texelNo] = 0.f;
				}// 負の値は0に補正
				addr1 += 4;
			}
		
			// polygon all count	polygon_cnt
		ret.polyGroup = new byte[LibraryOGL.SHORT_DATA(data, addr1)];
		ret.polyGroup2 = new int[LibraryOGL.SHORT_DATA(data, addr1)];
		addr1 += 2;
		
		int poly_cnt = 0;
		for(int cntPoly = 0;cntPoly < ret.polyGroup.length;cntPoly++)
		{
			ret.polyGroup[cntPoly] = data[addr1];
			addr1++;
			ret.polyGroup2[cntPoly] = LibraryOGL.INT_DATA(data, addr1);
			addr1 += 4;
			// The sum of the low 16 bits over all groups is the polygon count; groups of 2 and 3
			// give 5 polygons.
			poly_cnt += ((ret.polyGroup2[cntPoly] & 0xffff));
		}
		
		


			// set the polygon
		Polygon[] Polygons = new Polygon[poly_cnt];
		int index_cnt = 0;

		int index_max = 0,poly_current = 0;
		// poly_addr is the index of the first polygon of the next group. With group sizes 2 and 3
		// it starts at 2; polygon 2 moves poly_current to 1 and poly_addr to 5.
		int poly_addr =(ret.polyGroup2[0] & 0xffff);
		for(int polyNO = 0;polyNO < Polygons.length;polyNO++)
		{
			if(poly_addr == polyNO)
			{
				poly_current++;
				poly_addr += (ret.polyGroup2[poly_current] & 0xffff);
			}
			Polygons[polyNO] = new Polygon();
			Polygons[polyNO].materialIndex = (byte)((ret.polyGroup[poly_current] & 0x3f));
			// Corner count is bits 6-7 plus three, so 3 to 6; a flag byte of 0x41 gives material 1
			// with 4 corners.
			Polygons[polyNO].face = (byte)(((ret.polyGroup[poly_current] >> 6) & 0x03)+3);
			index_max += Polygons[polyNO].face;
			Polygons[polyNO].vertexLink = new short[Polygons[polyNO].face];
			Polygons[polyNO].texelLink = new short[Polygons[polyNO].face];
			// Per polygon the stream holds all vertex indices, then all texel indices, two bytes
			// each.
			for(int faceNO = 0;faceNO < Polygons[polyNO].face;faceNO++)
			{
				Polygons[polyNO].vertexLink[faceNO] = (short)LibraryOGL.SHORT_DATA(data, addr1);
				addr1 += 2;
			}
			for(int faceNO = 0;faceNO < Polygons[polyNO].face;faceNO++)
			{
				Polygons[polyNO].texelLink[faceNO] = (short)LibraryOGL.SHORT_DATA(data, addr1);
				addr1 += 2;
			}// vertexLink
		}// ポリゴンデータの取得ここまで
		// index_max totals the corners of every polygon, so _indices holds each polygon's vertex
		// indices back to back in group order, which draw relies on when it steps el_offset.
		short[] _indices = new short[index_max];
		float[] _texels = new float[ret.VerticsCount<<1];
		for(int cnt = 0;cnt < _texels.length;cnt++)
		{
			_texels[cnt] = -1000.0f;	// 頂点Texel初期化
		}
		index_cnt = 0;		// ポリゴン位置を格納

		for(int polyNO = 0;polyNO < Polygons.length;polyNO++)
		{
			for(int faceNO = 0;faceNO < Polygons[polyNO].face;faceNO++)
			{
				// Texels are stored per vertex, not per corner: a vertex shared by polygons with
				// different texel links keeps the pair from the last polygon that uses it.
				_indices[index_cnt+faceNO] = Polygons[polyNO].vertexLink[faceNO];
				_texels[(_indices[index_cnt+faceNO]<<1)] = TextureCoords[Polygons[polyNO].texelLink[faceNO]<<1];
				_texels[((_indices[index_cnt+faceNO]<<1)+1)] = TextureCoords[(Polygons[polyNO].texelLink[faceNO]<<1)+1];
			}// インデックスを退避
			index_cnt += Polygons[polyNO].face;		// ポリゴンアドレスを加算
		}
		// allocate gives a heap buffer of two floats per vertex; put then fills it from _texels.
		ret.Texels = FloatBuffer.allocate(_texels.length);
		// ポリゴンデータを読み終わったので、Drawに最適な形にTexelバッファを生成
		ret.Texels.put(_texels);
		// ExtractData
		ret.Normals = Normals;
		ret.Coords = Coords;
		
		ret.Indices = _indices;
		
		
		ret.successful = true;
		ret.light = false;
		create = ret;
		System.gc();
		
		return create;
	}

	/**
	 * Drops every reference and resets the flags so draw and the setters become no-ops;
	 * transparency and disableVC keep their values. Does nothing on an instance that never loaded
	 * or was already disposed.
	 */
	void dispose()
	{
		if(successful)
		{
			Indices = null;
			Texels = null;
			Normals = null;
			Coords = null;
			Bones = null;
			Colors = null;
			texture = null;
			Textures = null;
			Materials = null;
			polyGroup = null;
			polyGroup2 = null;
			currentAction = null;
			boneMatrix = null;
			version = -1;
			VerticsCount = 0;
			blendMode = BLEND_NORMAL;
			successful = false;
			light = false;
			System.gc();
		}
	}
	
	
	/**
	 * Model-wide lighting switch; draw enables lighting for a group when either this or the
	 * material's lighting flag is set.
	 */
	void setLight(boolean light)
	{
		if(successful)
		{
			this.light = light;
		}
	}

	/**
	 * Keeps the value within 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
	 */
	void setTransparency(float a)
	{
		if(successful)
		{
			transparency = a;
			if(transparency > 1.0f)
			{
				transparency = 1.0f;
			}
			if(transparency < 0.0f)
			{
				transparency = 0.0f;
			}
		}
	}

	/**
	 * Any value other than BLEND_NORMAL replaces each material's own blend mode in draw; the int
	 * is narrowed to a byte.
	 */
	void setBlendMode(int blendMode)
	{
		if(successful)
		{
			this.blendMode = (byte)blendMode;
		}
	}

	void setAction(ActionOGL anime,int num)
	{
		if(successful)
		{
			if(anime != null)
			{
				currentAction = anime;
			}
		}
	}

	/**
	 * Stores the action draw uses for bone deformation; null leaves the current one in place. The
	 * action needs a bone entry for every bone of the model.
	 */
	void setAction(ActionOGL anime)
	{
		if(successful)
		{
			if(anime != null)
			{
				currentAction = anime;
			}
		}
	}

	/**
	 * Fills only slot 0, and only when the model has at least one texture entry.
	 */
	void setTexture(TextureOGL texture)
	{
		if(successful)
		{
			if(texture != null)
			{
				if(this.texture.length > 0)
				{
					this.texture[0] = texture;
				}
			}
		}
	}
	
	/**
	 * Ignores num at or past the slot count.
	 */
	void setTexture(int num,TextureOGL texture)
	{
		if(successful)
		{
			if(texture != null)
			{
				if(this.texture != null)
				{
					if(num < this.texture.length)
					{
						this.texture[num] = texture;
					}
				}
			}
		}
	}
	
	/**
	 * When true, draw still computes bone matrices but leaves the copied rest-pose coordinates and
	 * normals unchanged.
	 */
	void disableVertexChange(boolean disableVC)
	{
		if(successful)
		{
			this.disableVC = disableVC;
		}
	}
	
	/**
	 * Replaces all slots at once, but only when the given array has exactly as many entries;
	 * otherwise nothing changes.
	 */
	void setTextures(TextureOGL[] texture)
	{
		if(successful)
		{
			if(texture != null)
			{
				if(this.texture != null)
				{
					if(this.texture.length == texture.length)
					{
						System.arraycopy(texture, 0, this.texture, 0, this.texture.length);
					}
				}
			}
		}
	}
	
	/**
	 * Forwards the frame to the current action; it skips the load-flag check, but dispose clears
	 * currentAction, so it then does nothing.
	 */
	void setTime(int time)
	{
		if(currentAction != null)
		{
			currentAction.setActionFrame(time);
		}
	}
	
	/**
	 * Draws the model under the given transform, or with identity when trans is null.
	 * OpenGLSystem's shared arrays and buffers must hold at least as many floats and indices as
	 * this model.
	 */
	void draw(GL10 gl,Matrix4f trans)
	{
		if(gl != null && polyGroup != null && successful)
		{
			gl.glPushMatrix();
			// Identity times trans yields trans itself, or identity when trans is null.
			Matrix4f ModelGlobalMatrix = new Matrix4f();
			ModelGlobalMatrix.setIdentity();
			if(trans != null)
			{
				ModelGlobalMatrix.mul(trans);
			}
			gl.glMultMatrixf(ModelGlobalMatrix.m, 0);
			
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			// Copying the rest pose each frame keeps bone transforms from accumulating across
			// frames.
			System.arraycopy(Normals, 0, OpenGLSystem.buffNormals, 0, Normals.length);
			System.arraycopy(Coords, 0, OpenGLSystem.buffCoords, 0, Coords.length);
			
			
			// アクションがあれば
			if(currentAction != null)
			{
				// Resets traversal state left by the previous draw of any instance, since these
				// fields are static.
				hasParent = -1;
				hasBrother = 0;
				matrixParent.setIdentity();
				matrixParentNormal.setIdentity();
				// i counts up while j counts down, so bones are visited in file order 0..n-1, with
				// a child directly after a bone flagged hasChild.
				for(int cntBone,i = 0,j = Bones.length-1;j >= 0;j--)
				{
					cntBone = i;
					// rotate minus translate gives the bone axis vector, which also serves as the
					// roll axis below.
					Vector3f LocalRotate = new Vector3f(Bones[cntBone].rotate.x-Bones[cntBone].translate.x,Bones[cntBone].rotate.y-Bones[cntBone].translate.y,Bones[cntBone].rotate.z-Bones[cntBone].translate.z);	// ｜ローカルからボーン座標へのベクトル	
					Matrix4f LocalSpaceMatrix;			// ローカルスペース
					LocalSpaceMatrix = LibraryOGL.getLocalMatrix(LocalRotate, new Vector3f(Bones[cntBone].handle.x-Bones[cntBone].translate.x,Bones[cntBone].handle.y-Bones[cntBone].translate.y,Bones[cntBone].handle.z-Bones[cntBone].translate.z));	// アニメーションの回転はローカル座標系を基準とする

					Vector3f rotateBaseZ;				// 基準Ｚ
					rotateBaseZ = new Vector3f(0,0,1);
					LocalSpaceMatrix.transform(rotateBaseZ);	// ローカル空間へ変換
					Vector3f rotateBaseY;				// 基準Ｙ
					rotateBaseY = new Vector3f(0,1,0);
					LocalSpaceMatrix.transform(rotateBaseY);	// ローカル空間へ変換
					Vector3f rotateAfter;		// 指定場所
					rotateAfter = new Vector3f(currentAction.bone[cntBone].rotate.x,currentAction.bone[cntBone].rotate.y,currentAction.bone[cntBone].rotate.z);		// アクション時の回転
					LocalSpaceMatrix.transform(rotateAfter);	// ローカル空間へ変換
					// 基準ベクトルからアクション時のベクトルへの回転行列を算出
					matrixRotate.setIdentity();
					LibraryOGL.getRotationMatrix(matrixRotate, rotateBaseZ, rotateAfter, rotateBaseY);
					if(currentAction.bone[cntBone].roll != 0.f)
					{
						// ロールが指定されていればボーン軸回りに回転
						matrixRotate.rotate(currentAction.bone[cntBone].roll, LocalRotate.x, LocalRotate.y, LocalRotate.z);
					}
					
					Vector3f LocalTranslate;				// ｜ローカル移動
					LocalTranslate = new Vector3f(currentAction.bone[cntBone].translate.x,currentAction.bone[cntBone].translate.y,currentAction.bone[cntBone].translate.z);
					LocalSpaceMatrix.transform(LocalTranslate);	// ローカル空間へ変換
					// Inheritance order: a pending parent wins; otherwise the most recent saved
					// sibling is popped and its parent matrices restored; otherwise the bone
					// starts from identity.
					if(hasParent != -1)		// 親が指定されている場合
					{
						matrixVertics = new Matrix4f(matrixParent);	// 親の変形行列の継承
						matrixNormal = new Matrix4f(matrixParentNormal);	// 親の変形行列の継承
					}
					else if(hasBrother > 0)				// 親を持たない兄弟
					{
						hasBrother--;
						hasParent = indexBrother[hasBrother];
						matrixVertics = new Matrix4f(matrixBrother[hasBrother]);	// 親の変形行列の継承
						matrixNormal = new Matrix4f(matrixBrotherNormal[hasBrother]);	// 親の変形行列の継承
						matrixParent = new Matrix4f(matrixBrother[hasBrother]);	// 親の変形行列の継承
						matrixParentNormal = new Matrix4f(matrixBrotherNormal[hasBrother]);	// 親の変形行列の継承
					}
					else
					{
						matrixVertics.setIdentity();
						matrixNormal.setIdentity();
					}// ボーン継承の確認
		
					matrixNormal.mul(matrixRotate);			// 親の変形行列に追加(moveはnormalの変形に必要ない)
		
					// The action's translation is applied first; the rotation is then applied
					// about the bone's origin by moving to translate, rotating and moving back;
					// scale comes last.
					matrixVertics.translate(LocalTranslate.x, LocalTranslate.y, LocalTranslate.z);
					// ここから最終行列に追加処理開始
					// 各ＸＹＺの回転を起点に適用可能にするため、ずらす
					matrixVertics.translate(Bones[cntBone].translate.x,Bones[cntBone].translate.y,Bones[cntBone].translate.z);
					// 移動を終えたので、変形処理行列を起点部分に適用
					matrixVertics.mul(matrixRotate);
					// 変形処理を終えたので、各軸回転の前に補正した座標をもとに戻す
					matrixVertics.translate(-Bones[cntBone].translate.x,-Bones[cntBone].translate.y,-Bones[cntBone].translate.z);
					// アニメーション用スケーリング
					matrixVertics.scale(currentAction.bone[cntBone].scale.x, currentAction.bone[cntBone].scale.y, currentAction.bone[cntBone].scale.z);
		
					// ここまでで、最終行列に適用したアニメーション行列(移動、回転)を一構造体にセットし、buffNormalsとbuffCoordsを変形させる
		
					if(Bones[cntBone].hasBrother)	// 兄弟がいれば兄弟キューにセット
					{
						// Saves the parent this bone inherited, so the sibling that follows this
						// bone's subtree starts from the same parent.
						indexBrother[hasBrother] = hasParent;
						matrixBrother[hasBrother] = new Matrix4f(matrixParent);	// 親の変形行列を追加
						matrixBrotherNormal[hasBrother] = new Matrix4f(matrixParentNormal);
						hasBrother++;
					}
					// Stores the working matrix object itself, not a new one.
					boneMatrix[cntBone] = matrixVertics;	// 出力行列
					// Cleared before the child check so a leaf leaves no parent pending, which
					// lets the next bone pop a sibling.
					hasParent = -1;
		
					if(Bones[cntBone].hasChild)		// 親はhasParent
					{
						// The next bone inherits this bone's full transform as its parent.
						matrixParent = new Matrix4f(matrixVertics);	// 親の変形行列を追加
						matrixParentNormal = new Matrix4f(matrixNormal);	// 親の変形行列を追加
						hasParent = (byte)cntBone;				// 次の親は自分
					}
					else
					{
						// A leaf resets the parent matrices so a later bone with nothing to pop
						// starts from identity.
						matrixParent.setIdentity();		// 親の変形行列を初期化
						matrixParentNormal.setIdentity();		// 親の変形行列を初期化
					}// 自分からボーン伸びてるかどうか
		
					
					
					
					// Only the bone's own vertex run, given by vertexOffset and vertexIndexCount,
					// is deformed; normals use the rotation-only matrix.
					if(Bones[cntBone].vertexIndexCount > 0 && !disableVC)
					{
						// buffNormals、buffCoordsを変形開始
		
						matrixNormal.transform(OpenGLSystem.buffNormals, Bones[cntBone].vertexOffset, Bones[cntBone].vertexIndexCount);
					}
					if(Bones[cntBone].vertexIndexCount > 0 && !disableVC)
					{
		
						matrixVertics.transform(OpenGLSystem.buffCoords, Bones[cntBone].vertexOffset, Bones[cntBone].vertexIndexCount);
					}
					
					i++;
				}
			}
			((Buffer)OpenGLSystem.workCoords).position(0);
			// Position is reset first so put writes from the start of the shared buffer.
			OpenGLSystem.workCoords.put(OpenGLSystem.buffCoords, 0, Coords.length);
			// Only the first Coords.length floats belong to this model; glVertexPointer reads
			// three per vertex.
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, OpenGLSystem.workCoords);

			
			((Buffer)OpenGLSystem.workNormals).position(0);
			OpenGLSystem.workNormals.put(OpenGLSystem.buffNormals, 0, Normals.length);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, OpenGLSystem.workNormals);
			

			// -2 never equals a material's 0-255 index, so the first group always sets texture
			// state; later groups skip it when their texture index repeats.
			short textureIndex = -2;	// unbind texture
			// インデクス配列に沿ってポリゴンを描画
			int el_offset = 0;
			int i = 0;
			// Groups are drawn in file order, matching the order their indices were packed into
			// Indices.
			for(int polyNO,j = polyGroup.length-1;j >= 0;j--)
			{
				polyNO = i;
				Material mat = Materials[polyGroup[polyNO]&0x3f];
				// Alpha-tested materials discard fragments with alpha at or below 0.7.
				if(mat.transparent)
				{
					gl.glEnable(GL10.GL_ALPHA_TEST);
					gl.glAlphaFunc(GL10.GL_GREATER, 0.7f);
				}
				else
				{
					gl.glDisable(GL10.GL_ALPHA_TEST);
				}
				int blend = mat.blendMode;
				// A model-wide mode other than BLEND_NORMAL overrides the material's.
				if(this.blendMode != BLEND_NORMAL)
				{
					blend = this.blendMode;
				}
				switch (blend) {
				case BLEND_NORMAL:
					gl.glDisable(GL10.GL_BLEND);
					break;
				case BLEND_ADD:
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					break;
				case BLEND_SUB:
					gl.glDisable(GL10.GL_BLEND);
					break;
				case BLEND_HALF:
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					break;
				}
				// SHININESS
				gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, mat.shininess);
				if(mat.colorIndex != 0xff)
				{
					// Materials with specular of 0.25 or more send their color as the specular
					// term, others as ambient.
					if(mat.specular >= 0.25f)
					{
						gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, Colors[mat.colorIndex], 0);
					}
					else
					{
						gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, Colors[mat.colorIndex], 0);
					}
				}
				else
				{
					// マテリアル無しなら仮の色(グレー)
					gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, defaultColor, 0);
				}
				// ライティング　各マテリアルに設定されたライティング設定値とglobalLightの論理和
				if(mat.lighting == false && light == false)
				{
					gl.glDisable(GL10.GL_LIGHTING);
				}
				else
				{
					gl.glEnable(GL10.GL_LIGHTING);
				}
				// カリング
				if(mat.doubleFace)
				{
					gl.glDisable(GL10.GL_CULL_FACE);
				}
				else
				{
					gl.glEnable(GL10.GL_CULL_FACE);
					// Single-sided materials cull front-facing polygons.
					gl.glCullFace(GL10.GL_FRONT);
				}
				// テクスチャ
				if(mat.textureIndex != textureIndex)
				{
					if(mat.textureIndex != 0xff)
					{
						// An index past the slot count draws the group untextured.
						if(mat.textureIndex < texture.length)
						{
							gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
							gl.glEnable(GL10.GL_TEXTURE_2D);
							// Binding is skipped when the shared current-binding record already
							// holds this texture.
							if(OpenGLSystem.currentBindTexture != OpenGLSystem.textureID[texture[mat.textureIndex].ID])
							{
								gl.glBindTexture(GL10.GL_TEXTURE_2D, OpenGLSystem.textureID[texture[mat.textureIndex].ID]);// MUST BIND TEXTURE
								OpenGLSystem.currentBindTexture = OpenGLSystem.textureID[texture[mat.textureIndex].ID];
							}
							gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Texels);
						}
						else
						{
							gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
							gl.glDisable(GL10.GL_TEXTURE_2D);
						}
					}
					else
					{
						gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
						gl.glDisable(GL10.GL_TEXTURE_2D);
					}
					textureIndex = mat.textureIndex;
				}
				// polyGroupは3,4の選択をbit6-7、マテリアルindexがbit0-5から取得
				int corners = (((polyGroup[polyNO]>>6)&0x03)+3);
				int elementCount = (polyGroup2[polyNO]&0xffff) * corners;
				// FaceCount=elementCount÷3
				if(corners == 3)
				{
					((Buffer)OpenGLSystem.workIndices).position(0);
					OpenGLSystem.workIndices.put(Indices, el_offset, elementCount);
					gl.glDrawElements(GL10.GL_TRIANGLES, elementCount, GL10.GL_UNSIGNED_SHORT, OpenGLSystem.workIndices);
				}
				else
				{
					// Polygons with more than three corners are drawn one at a time as triangle fans.
					for(int cnt = 0;cnt < elementCount;cnt += corners)
					{
						((Buffer)OpenGLSystem.workIndices).position(0);
						OpenGLSystem.workIndices.put(Indices, el_offset + cnt, corners);
						gl.glDrawElements(GL10.GL_TRIANGLE_FAN, corners, GL10.GL_UNSIGNED_SHORT, OpenGLSystem.workIndices);
					}
				}
				// 次のＯｂｊｅｃｔの位置へ
				el_offset += elementCount;//エレメントインデックスを進める
				// Adds the index count divided by three, so a group of 3 quads adds 12/3 = 4.
				OpenGLSystem.total_polygon+=(elementCount/3);//トータルポリゴン数を加算

				i++;
			}
			
					
			// Resets GL state the groups may have changed so later drawing starts from a known
			// state; the pop matches the push at the start.
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisable(GL10.GL_LINE_SMOOTH);
			gl.glDisable(GL10.GL_ALPHA_TEST);
			gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 0.f);
			gl.glDisable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glPopMatrix();
		}
	}

}
