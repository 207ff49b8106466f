/*
 * Turns an indexed polygon mesh into flat, unshared triangle arrays in open(): positions,
 * optionally smoothed normals, normalized texture coordinates and RGBA colors. execute() then
 * draws that one mesh once per instance. Each instance has its own transform, lighting, alpha
 * test, blending, texture and position set, all held in parallel arrays of length obj_cnt. Setters
 * change an instance and raise a dirty flag in the high nibble of draw_obj_on, and execute()
 * rebuilds that instance's matrix on its next pass. The instance setters and execute() do nothing
 * until open() has succeeded, and close() drops every array again. Mesh data is copied into shared
 * OpenGLSystem buffers before drawing.
 */
package com.landezo;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

class Object3DOGL {
	/**
	 * Ambient material colour set on front and back faces at the start of every execute() call.
	 */
	final float[] defaultColor = new float[] {0.5f, 0.5f, 0.5f, 1};
	boolean successful = false;
	/**
	 * Equals face_cnt*prim_cnt after triangulation; execute() divides it by 3 to count drawn
	 * triangles.
	 */
	int index_length;
	int face_cnt = 0;
	/**
	 * Vertices per face; taken from link[1] and forced to 3 once faces are split into triangles.
	 */
	short prim_cnt = 0;
	/**
	 * Texture pattern chosen per instance; execute() uses pattern 0 when the value is below 0 or
	 * not below texPattNumMax.
	 */
	int[] texPattNum = null;
	int texPattNumMax = 0;
	/**
	 * Floats in one texture pattern, two (u, v) per face-vertex; pattern k starts at
	 * texPattNumOffset*k.
	 */
	int texPattNumOffset = 0;
	/**
	 * Stored as a byte, so it matches the array lengths only for counts up to 127; -1 marks the
	 * closed state.
	 */
	byte obj_cnt = -1;
	/**
	 * Global switch: execute() returns at once while this is 0.
	 */
	byte draw_on = 0;
	// 下位4ビット: 描画フラグ / 上位4ビット: 行列更新フラグ
	byte[] draw_obj_on = null;
	/**
	 * Per instance: -1 turns blending off, -2 selects additive blending, and any other value
	 * selects source-alpha blending.
	 */
	byte[] halfblend = null;
	Matrix4f[] matrix = null;
	Vector3f[] translate = null;
	Vector3f[] rotate = null;
	Vector3f[] scale = null;
	boolean[] light = null;
	boolean[] cameraLock = null;
	boolean[] transparent = null;
	static final int OGL_COLOR_MODE1 = 0;
	static final int OGL_COLOR_MODE2 = 1;
	static final int OGL_TEXTURE_MODE1 = 2;
	static final int OGL_TEXTURE_MODE2 = 3;
	boolean textureShift = false;
	/**
	 * Length of one instance's block in baseTexels when textureShift is on.
	 */
	int textureShiftOffset = 0;
	/**
	 * Number of alternative position sets stored back to back in ver and in Coords.
	 */
	int sub_coord_count = 0;
	
	TextureOGL[] texture = null;
	/**
	 * Floats in one position set; CoodsOffsetSub[i] is instance i's start in Coords, a multiple of
	 * this.
	 */
	int CoodsLength = 0;
	int[] CoodsOffsetSub = null;
	
	short[] Indices = null;
	FloatBuffer Texels = null;
	float[] Normals = null;
	float[] Coords = null;
	FloatBuffer Colors = null;
	
	/**
	 * Keeps every texel pattern, and every instance copy when shifted, so execute() can copy the
	 * needed block into Texels.
	 */
	float[] baseTexels = null;
	/**
	 * Cross product of edges (v2-v1) and (v3-v2), normalized; e.g. (0,0,0),(1,0,0),(1,1,0) gives
	 * edges (1,0,0),(0,1,0) and normal (0,0,1).
	 */
	static Vector3f getFNormalVertics(Vector3f ver1, Vector3f ver2, Vector3f ver3)
	{
		Vector3f VerN = new Vector3f();
		VerN.x = (ver2.y-ver1.y)*(ver3.z-ver2.z) - (ver2.z-ver1.z)*(ver3.y-ver2.y);
		VerN.y = (ver2.z-ver1.z)*(ver3.x-ver2.x) - (ver2.x-ver1.x)*(ver3.z-ver2.z);
		VerN.z = (ver2.x-ver1.x)*(ver3.y-ver2.y) - (ver2.y-ver1.y)*(ver3.x-ver2.x);
		VerN.normalize();
		return VerN;
	}
	
	/**
	 * link[0] holds the face count, link[1] the vertices per face, then one vertex index per
	 * face-vertex. ver holds xyz per index, tex holds u,v in texel units per face-vertex for each
	 * pattern, and col holds 0-255 RGBA per vertex index. Always returns true.
	 */
	boolean open(int PrimitiveParam, boolean sub_ver, int[] ver, short[] link, short[] tex, int tex_width, int tex_height, int[] col, int obj_cnt)
	{
		// Releases the arrays of any earlier open so the object can be rebuilt in place.
		close();
		
		float[] _texels = null;
		float[] Normals = null;
		float[] Colors = null;
		this.obj_cnt = (byte) obj_cnt;
		draw_on = 1;

		face_cnt = (int) link[0];
		prim_cnt = (short) link[1];
		// The stride between position sets in ver uses the size before triangulation, so the
		// original counts are kept.
		int face_cnt_bak = face_cnt;
		int prim_cnt_bak = prim_cnt;
		if (sub_ver) {
			// e.g. 2 triangles (face_cnt 2, prim_cnt 3) and ver.length 36 give 36/18 = 2 position
			// sets.
			sub_coord_count = ver.length/(face_cnt*prim_cnt*3);
		} else {
			sub_coord_count = 1;
		}

		texPattNumOffset = (face_cnt*prim_cnt)<<1;
		texPattNumMax = 1;
		// e.g. 2 quads give 8 face-vertices and an offset of 16; tex.length 48 yields 3 patterns,
		// while 40 is not a multiple and yields 1.
		if ((tex.length % texPattNumOffset) == 0) {
			texPattNumMax = tex.length/texPattNumOffset;
		}
		
		// Fan triangulation: an n-gon (a,b,c,d,...) becomes n-2 triangles (a,b,c),(a,c,d)..., and
		// its tex pairs are copied into tex2, one block per pattern.
		if(prim_cnt > 3) {
			// ポリゴン構成を三角形リスト形式に変換
			int face_cnt2 = face_cnt*(prim_cnt-2);
			short[] link2 = new short[face_cnt2*3+2];
			short[] tex2 = new short[(face_cnt2*3<<1)*texPattNumMax];
			link2[0] = link[0];
			link2[1] = link[1];
			int face = 0;
			for(int i=0;i<face_cnt;i++) {
				for(int j=0;j<prim_cnt-2;j++) {
					link2[face+2] = link[prim_cnt*i+2];
					for(int l=0;l<texPattNumMax;l++) {
						tex2[(face_cnt2*3<<1)*l+(face<<1)] = tex[texPattNumOffset*l+(prim_cnt*i<<1)];
						tex2[(face_cnt2*3<<1)*l+(face<<1)+1] = tex[texPattNumOffset*l+(prim_cnt*i<<1)+1];
					}
					face++;
					for(int k=0;k<2;k++) {
						link2[face+2] = link[prim_cnt*i+2+1+j+k];
						for(int l=0;l<texPattNumMax;l++) {
							tex2[(face_cnt2*3<<1)*l+(face<<1)] = tex[texPattNumOffset*l+(prim_cnt*i+1+j+k<<1)];
							tex2[(face_cnt2*3<<1)*l+(face<<1)+1] = tex[texPattNumOffset*l+(prim_cnt*i+1+j+k<<1)+1];
						}
						face++;
					}
				}
			}
			prim_cnt = 3;
			face_cnt = face_cnt2;
			link = link2;
			tex = tex2;
		}

        // Recomputed because triangulation may have changed face_cnt and prim_cnt.
        texPattNumOffset = (face_cnt*prim_cnt)<<1;
		// Every face-vertex gets its own slot in Coords, so the indices are simply 0..n-1.
		short[] _indices = new short[face_cnt*prim_cnt];
		int i;
		for(i=0;i<_indices.length;i++) _indices[i] = (short)i;
		
		CoodsLength = face_cnt*prim_cnt*3;
		float[] Coords = new float[face_cnt*prim_cnt*3*sub_coord_count];
		draw_obj_on = new byte[obj_cnt];
		translate = new Vector3f[obj_cnt];
		rotate = new Vector3f[obj_cnt];
		scale = new Vector3f[obj_cnt];
		matrix = new Matrix4f[obj_cnt];
		cameraLock = new boolean[obj_cnt];
		transparent = new boolean[obj_cnt];
		light = new boolean[obj_cnt];
		halfblend = new byte[obj_cnt];
		CoodsOffsetSub = new int[obj_cnt];
		texture = new TextureOGL[obj_cnt];
        texPattNum = new int[obj_cnt];
        
        // Default state per instance: visible, position 0, rotation 0, scale 1, no lighting,
        // camera lock or alpha test, blending off (-1), pattern 0, first position set.
        for(i=0;i<obj_cnt;i++) {
        	texPattNum[i] = 0;
        	draw_obj_on[i] = 1;
        	texture[i] = null;
        	translate[i] = new Vector3f(0, 0, 0);
        	rotate[i] = new Vector3f(0, 0, 0);
        	scale[i] = new Vector3f(1, 1, 1);
        	matrix[i] = new Matrix4f();
			matrix[i].setIdentity();
			matrix[i].scale(scale[i].x, scale[i].y, scale[i].z);
			light[i] = false;
			cameraLock[i] = false;
			transparent[i] = false;
			halfblend[i] = -1;
			CoodsOffsetSub[i] = 0;
        }
        
        Vector3f lver = new Vector3f();
        Vector3f[] facenormals = null;
        // Only the MODE1 variants build normals; vertex positions are normalized before each face
        // normal is taken.
        if(PrimitiveParam == OGL_COLOR_MODE1 || PrimitiveParam == OGL_TEXTURE_MODE1) {
		    facenormals = new Vector3f[face_cnt*prim_cnt];
		    Vector3f[] v = new Vector3f[3];
			for (i=0; i<face_cnt; ++i) {
			    for (int j=0; j<3; j++) {
				    v[j]=new Vector3f(
						    ver[link[prim_cnt*i+2+j]*3],
						    ver[link[prim_cnt*i+2+j]*3+1],
						    ver[link[prim_cnt*i+2+j]*3+2]);
				    v[j].normalize();
			    }
    			facenormals[i]=getFNormalVertics(v[0], v[1], v[2]);
		    }
		    Normals = new float[face_cnt*prim_cnt*3];
	    }
        
        if(PrimitiveParam==OGL_TEXTURE_MODE1 || PrimitiveParam==OGL_TEXTURE_MODE2) {
        	_texels = new float[texPattNumOffset*texPattNumMax];
        }
        if(PrimitiveParam==OGL_COLOR_MODE1 || PrimitiveParam==OGL_COLOR_MODE2) {
	    	Colors = new float[(face_cnt*prim_cnt)<<2];
	    }
	    
	   for(i=0;i<face_cnt;i++) {
   			for(int j=0;j<prim_cnt;j++) {
				
   				// Copies position set 0 out of ver through the face's vertex index.
   				Coords[(prim_cnt*i+j)*3+0] = ver[link[prim_cnt*i+2+j]*3];
   				Coords[(prim_cnt*i+j)*3+1] = ver[link[prim_cnt*i+2+j]*3+1];
				Coords[(prim_cnt*i+j)*3+2] = ver[link[prim_cnt*i+2+j]*3+2];
				if(sub_coord_count > 1) {
					for (int l = 1; l < sub_coord_count; ++l)	{
						// Position set l starts at l*face_cnt_bak*prim_cnt_bak*3 in ver and is
						// written to block l of Coords.
						Coords[(face_cnt*prim_cnt*l+prim_cnt*i+j)*3+0] = ver[face_cnt_bak*prim_cnt_bak*3*l+link[prim_cnt*i+2+j]*3];
						Coords[(face_cnt*prim_cnt*l+prim_cnt*i+j)*3+1] = ver[face_cnt_bak*prim_cnt_bak*3*l+link[prim_cnt*i+2+j]*3+1];
						Coords[(face_cnt*prim_cnt*l+prim_cnt*i+j)*3+2] = ver[face_cnt_bak*prim_cnt_bak*3*l+link[prim_cnt*i+2+j]*3+2];
					}
				}
				if(PrimitiveParam==OGL_TEXTURE_MODE1 || PrimitiveParam==OGL_TEXTURE_MODE2) {
					for(int k=0;k<texPattNumMax;k++) {
						// Texel units become 0..1; e.g. u=128 with tex_width 256 gives 0.5.
						_texels[texPattNumOffset*k+((prim_cnt*i+j)<<1)] = ((float)tex[texPattNumOffset*k+((prim_cnt*i+j)<<1)])/((float)tex_width);
						_texels[texPattNumOffset*k+((prim_cnt*i+j)<<1)+1] = ((float)tex[texPattNumOffset*k+((prim_cnt*i+j)<<1)+1])/((float)tex_height);
					}
				}
				if(PrimitiveParam==OGL_COLOR_MODE1 || PrimitiveParam==OGL_COLOR_MODE2) {
					for(int k=0;k<4;k++) {
						// Colour comes from the vertex index, so face-vertices that share an index
						// share a colour; 255 maps to 1.0.
						Colors[((prim_cnt*i+j)<<2)+k] = ((float)(col[(link[prim_cnt*i+2+j]<<2)+k]))/255;
					}
				}
				// Smoothed normal: averages the face normals of every face-vertex slot whose
				// vertex index matches, then normalizes; e.g. (0,0,1) and (1,0,0) give
				// (0.707,0,0.707).
				if(PrimitiveParam==OGL_COLOR_MODE1 || PrimitiveParam==OGL_TEXTURE_MODE1) {
					int k=0;
					int cnt = 0;
					lver.z = lver.y = lver.x = 0;
					for(;k<prim_cnt*face_cnt;k++) {
    					if(link[k+2] == link[prim_cnt*i+2+j]) {
    						lver.x += facenormals[k/prim_cnt].x;
    						lver.y += facenormals[k/prim_cnt].y;
    						lver.z += facenormals[k/prim_cnt].z;
    						cnt++;
    					}
    				}
    				lver.x /= cnt;
    				lver.y /= cnt;
    				lver.z /= cnt;
    				lver.normalize();
    				Normals[(prim_cnt*i+j)*3] = lver.x;
    				Normals[(prim_cnt*i+j)*3+1] = lver.y;
    				Normals[(prim_cnt*i+j)*3+2] = lver.z;
				}
	   		}
		}
	
		Texels = null;
		if(_texels != null) {
			textureShiftOffset = _texels.length;
		    // Holds a single pattern; execute() copies the active block into it.
		    Texels = java.nio.FloatBuffer.allocate(texPattNumOffset);
		    // For a 256x256 texture shared by several instances, each instance gets a copy of all
		    // texels moved to its own tile. tmx/tmy are the largest u/v in tex, raised by one
		    // unless they divide the texture size. e.g. tile 64x64 gives pw=4, and instance 5 gets
		    // ox=1, oy=1, an offset of (+0.25,+0.25).
		    if(tex_width == 256 && tex_height == 256 && obj_cnt > 1) {
		    	// テクスチャシフトを行って共用を可能とする
		    	int tmx=0;
				int tmy=0;
		    	for(i=0; i<tex.length>>1; i++) {
					if(tmx < tex[i<<1]) tmx = tex[i<<1];
					if(tmy < tex[(i<<1)+1]) tmy = tex[(i<<1)+1];
		    	}
		    	tmx += (tex_width%tmx==0)?0:1;
		    	tmy += (tex_height%tmy==0)?0:1;
		    	textureShift = true;
		    	float[] texel_s = new float[_texels.length*obj_cnt];
		    	int pw = tex_width/tmx;
		    	for(i=0; i<obj_cnt; i++) {
		    		int ox = i%pw;
		    		int oy = i/pw;
		    		for(int j=0; j<_texels.length>>1; j++) {
		    			texel_s[_texels.length*i+(j<<1)] = _texels[(j<<1)] + ((float)(ox*tmx))/((float)tex_width);
		    			texel_s[_texels.length*i+(j<<1)+1] = _texels[(j<<1)+1] + ((float)(oy*tmy))/((float)tex_height);
		    		}
		    	}
		    	_texels = texel_s;
		    	baseTexels = texel_s;
		    } else if(texPattNumMax > 1) {
		    	baseTexels = _texels;
		    }
		    // Starts with the first block: pattern 0, and instance 0 when shifted.
		    Texels.put(_texels, 0, texPattNumOffset);
		}
	    
	    this.Colors = null;
	    if(Colors != null) {
	    	this.Colors = java.nio.FloatBuffer.allocate(Colors.length);
	    	this.Colors.put(Colors);
	    }
	    	    
	    this.Normals = Normals;
	    this.Coords = Coords;
	    Indices = _indices;
	    index_length = _indices.length;
        
	    // Gates the setters and execute().
	    successful = true;

		return true;
	}
	
	/**
	 * Only acts after a successful open(); nulls every array, resets obj_cnt to -1 and then calls
	 * System.gc().
	 */
	void close()
	{
		if(successful) {
		    Indices = null;
		    Texels = null;
		    Normals = null;
		    Coords = null;
		    Colors = null;
		    baseTexels = null;
		    
		    draw_obj_on = null;
		    halfblend = null;
			matrix = null;
			translate = null;
			rotate = null;
			scale = null;
			light = null;
		    texPattNum = null;
		    CoodsOffsetSub = null;
		    cameraLock = null;
		    transparent = null;
		    texture = null;
		    
			obj_cnt = -1;
			successful = false;
			System.gc();
		}
	}
	
	void LightOnOff(int obj_l_no, boolean flag)
	{
		if(successful) {
			// obj_l_no must lie in 0..obj_cnt-1; there is no range check here, so other values
			// throw ArrayIndexOutOfBoundsException.
			light[obj_l_no] = flag;
		}
	}
	
	void BlendHalfOnOff(int obj_l_no, int pow)
	{
		if(successful) {
			// pow is cut to a byte; -1 and -2 have the meanings given on halfblend.
			halfblend[obj_l_no] = (byte) pow;
		}
	}
	
	void setTransparent(int obj_l_no, boolean flag)
	{
		if(successful) {
			transparent[obj_l_no] = flag	;
		}
	}
	
	void setTexture(int num, TextureOGL tex)
	{
		// Ignored for a null texture or an index past the array.
		if(successful && tex != null && texture != null && num < texture.length) {
			texture[num] = tex;
		}
	}
	void setCameraLock(int num, boolean flag)
	{
		if(successful) {
			cameraLock[num] = flag;
			// Sets both the visible bit and the dirty bit, so the billboard matrix is rebuilt on
			// the next execute().
			draw_obj_on[num] = 0x10|0x01;
		}
	}
    void setVertexPointer(int num, int p_num) {
        if(successful && p_num < sub_coord_count) {
        	// Selects position set p_num; e.g. CoodsLength 18 and p_num 2 give offset 36. Values
        	// not below sub_coord_count are ignored.
        	CoodsOffsetSub[num] = CoodsLength * p_num;
        }
    }

	void setTranslate(int num, Vector3f vec) {
		// The dirty bit is raised only when the value actually changes, which avoids needless
		// matrix rebuilds.
		if(successful && num < obj_cnt && (vec.x != translate[num].x || vec.y != translate[num].y || vec.z != translate[num].z)) {
			translate[num].x = vec.x;
			translate[num].y = vec.y;
			translate[num].z = vec.z;
			draw_obj_on[num] |= 0x10;
		}
	}
	void addTranslate(int num, Vector3f vec) {
		// A zero delta is ignored.
		if(successful && num < obj_cnt && (vec.x != 0 || vec.y != 0 || vec.z != 0)) {
			translate[num].x += vec.x;
			translate[num].y += vec.y;
			translate[num].z += vec.z;
			draw_obj_on[num] |= 0x10;
		}
	}
	void setRotate(int num, Vector3f vec) {
		if(successful && num < obj_cnt && (vec.x != rotate[num].x || vec.y != rotate[num].y || vec.z != rotate[num].z)) {
			rotate[num].x = vec.x;
			rotate[num].y = vec.y;
			rotate[num].z = vec.z;
			draw_obj_on[num] |= 0x10;
		}
	}
	void addRotate(int num, Vector3f vec) {
		if(successful && num < obj_cnt && (vec.x != 0 || vec.y != 0 || vec.z != 0)) {
			rotate[num].x += vec.x;
			rotate[num].y += vec.y;
			rotate[num].z += vec.z;
			draw_obj_on[num] |= 0x10;
		}
	}
	void setScale(int num, Vector3f vec) {
		if(successful && num < obj_cnt && (vec.x != scale[num].x || vec.y != scale[num].y || vec.z != scale[num].z)) {
			scale[num].x = vec.x;
			scale[num].y = vec.y;
			scale[num].z = vec.z;
			draw_obj_on[num] |= 0x10;
		}
	}
	void addScale(int num, Vector3f vec) {
		if(successful && num < obj_cnt && (vec.x != 0 || vec.y != 0 || vec.z != 0)) {
			scale[num].x += vec.x;
			scale[num].y += vec.y;
			scale[num].z += vec.z;
			draw_obj_on[num] |= 0x10;
		}
	}

	/**
	 * Builds translation × base orientation × rotations about X, then Y, then Z. The translation
	 * of trn is cleared in place, so the caller's matrix changes.
	 */
	static Matrix4f getRotationTransform(Vector3f vec, Vector3f angle, Matrix4f trn) {
		Matrix4f m_trans = new Matrix4f();
		m_trans.setIdentity();
		m_trans.translate(vec.x, vec.y, vec.z);

		if(trn != null) {
			trn.m[12] = 0.0f;
			trn.m[13] = 0.0f;
			trn.m[14] = 0.0f;
			trn.scale(1, 1, 1);
			m_trans.mul(trn);
		}

		m_trans.rotate(angle.x, 1.0f, 0.0f, 0.0f);
		m_trans.rotate(angle.y, 0.0f, 1.0f, 0.0f);
		m_trans.rotate(angle.z, 0.0f, 0.0f, 1.0f);
		
		return m_trans;
	}
	
	void execute(GL10 OGL)
	{
		if(OGL == null || !successful || draw_on == 0) return;
		
		int i;
		OGL.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		OGL.glDisableClientState(GL10.GL_COLOR_ARRAY);
		OGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		// A single position set is uploaded once here; with several sets, the loop re-uploads only
		// when an instance's offset differs from the last one.
		if(sub_coord_count == 1) {
			OpenGLSystem.workCoords.position(0);
			OpenGLSystem.workCoords.put(Coords, 0, CoodsLength);
			OGL.glVertexPointer(3, GL10.GL_FLOAT, 0, OpenGLSystem.workCoords);
		}
		
		if(Normals != null) {
			OGL.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			OpenGLSystem.workNormals.position(0);
			OpenGLSystem.workNormals.put(Normals, 0, Normals.length);
			OGL.glNormalPointer(GL10.GL_FLOAT, 0, OpenGLSystem.workNormals);
		}

		OpenGLSystem.workIndices.position(0);
		// Indices are uploaded once and shared by every instance.
		OpenGLSystem.workIndices.put(Indices);
		
		OGL.glDisable(GL10.GL_CULL_FACE);
        
		OGL.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 0.0f);
		OGL.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, defaultColor, 0);
		
		int texOffNum = -1;
		int CoordOffNum = -1;
		// Instances are drawn from last to first; the low nibble of draw_obj_on is the visibility
		// bit.
		for(i = obj_cnt-1; i >= 0; i--) {
			if((draw_obj_on[i] & 0x0F) != 0) {
				if(sub_coord_count > 1 && CoordOffNum != CoodsOffsetSub[i]) {
					CoordOffNum = CoodsOffsetSub[i];
					OpenGLSystem.workCoords.position(0);
					OpenGLSystem.workCoords.put(Coords, CoodsOffsetSub[i], CoodsLength);
					OGL.glVertexPointer(3, GL10.GL_FLOAT, 0, OpenGLSystem.workCoords);
				}
				// Billboard: rebuilt when dirty or when the camera changed. It turns about Y
				// toward the camera in the XZ plane, then tilts by the angle between that heading
				// and the true direction. rotate[i] is not used.
				if(cameraLock[i]) {
					if((draw_obj_on[i] & 0xF0) != 0 || OpenGLSystem.camera_chg != 0) {
						Vector3f vecZ = new Vector3f(
							OpenGLSystem.camera.x - translate[i].x,
							OpenGLSystem.camera.y - translate[i].y,
							OpenGLSystem.camera.z - translate[i].z);
						vecZ.normalize();
						matrix[i].setIdentity();
						matrix[i].translate(translate[i].x, translate[i].y, translate[i].z);
						Matrix4f matXZ = new Matrix4f();
						matXZ.setIdentity();
						LibraryOGL.getRotationMatrix(matXZ, new Vector3f(0.0f, 0.0f, 1.0f),
								new Vector3f(vecZ.x, 0.0f, vecZ.z),
								new Vector3f(0.0f, 1.0f, 0.0f));
						Vector3f axis = new Vector3f(-1.0f, 0.0f, 0.0f);
						matXZ.transform(axis);
						Vector3f vec = new Vector3f(0.0f, 0.0f, 1.0f);
						matXZ.transform(vec);
						float angle = LibraryOGL.ACOS(vec.dot(vecZ));
						// The angle is forced to 0 when ACOS yields NaN, so no rotation is
						// applied.
						if(Float.isNaN(angle)) angle = 0.0f;
						if(angle != 0.0f) matrix[i].rotate(angle, axis.x, axis.y, axis.z);
						matrix[i].mul(matXZ);
						matrix[i].scale(scale[i].x, scale[i].y, scale[i].z);
						// Clears the dirty bits and keeps the visibility bit.
						draw_obj_on[i] &= 0x0F;
					}
				} else if((draw_obj_on[i] & 0xF0) != 0) {
					matrix[i] = getRotationTransform(translate[i], rotate[i], null);
					matrix[i].scale(scale[i].x, scale[i].y, scale[i].z);
					draw_obj_on[i] &= 0x0F;
				}
				// The push/pop pair keeps each instance's matrix from accumulating onto the next.
				OGL.glPushMatrix();
				OGL.glMultMatrixf(matrix[i].m, 0);
				if(light[i]) OGL.glEnable(GL10.GL_LIGHTING);
				else OGL.glDisable(GL10.GL_LIGHTING);
				
				if(transparent[i]) {
				    OGL.glEnable(GL10.GL_ALPHA_TEST);
				    OGL.glAlphaFunc(GL10.GL_GREATER, 0.7f);
				} else
				    OGL.glDisable(GL10.GL_ALPHA_TEST);
			
				if(halfblend[i] == -2) {
				    // ポリゴンブレンドオン! 加算合成
				    OGL.glEnable(GL10.GL_BLEND);
				    OGL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				} else if(halfblend[i] != -1) {
				    // ポリゴンブレンドオン! 半透明
				    OGL.glEnable(GL10.GL_BLEND);
				    OGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				} else OGL.glDisable(GL10.GL_BLEND);
				
				if(texture[i] != null) {
				    if(Texels != null) {
				        OGL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				        OGL.glEnable(GL10.GL_TEXTURE_2D);
						// The bound texture ID is cached in OpenGLSystem so repeated binds are
						// skipped.
						if(OpenGLSystem.currentBindTexture != OpenGLSystem.textureID[texture[i].ID]) {
							OGL.glBindTexture(GL10.GL_TEXTURE_2D, OpenGLSystem.textureID[texture[i].ID]);
							OpenGLSystem.currentBindTexture = OpenGLSystem.textureID[texture[i].ID];
						}
						int texOff = 0;
						if(texPattNum[i] >= 0 && texPattNum[i] < texPattNumMax) {
							texOff = texPattNumOffset*texPattNum[i];
						}
						if(textureShift) {
							// テクスチャシフト
							Texels.position(0);
							// Instance i's shifted block starts at textureShiftOffset*i, plus the
							// pattern offset.
							Texels.put(baseTexels, textureShiftOffset*i+texOff, texPattNumOffset);
							OGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Texels);
						}
				        else {
				        	// texOffNum starts at -1 and remembers the pattern last copied during
				        	// this call, so instances that follow with the same pattern skip the
				        	// copy.
				        	if(texPattNumMax > 1 && texOffNum != texPattNum[i]) {
				        		// 現在のテクスチャパターンと異なる場合のみ更新
				        		texOffNum = texPattNum[i];
				        		Texels.position(0);
				        		Texels.put(baseTexels, texOff, texPattNumOffset);
				        	}
							OGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Texels);
				        }
				    }
				    else {
				        OGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				        OGL.glDisable(GL10.GL_TEXTURE_2D);
				    }
				} else {
				    OGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				    OGL.glDisable(GL10.GL_TEXTURE_2D);
				}
				if(Colors != null) {
				    OGL.glEnableClientState(GL10.GL_COLOR_ARRAY);
					OGL.glColorPointer(4, GL10.GL_FLOAT, 0, Colors);
				} else {
				    OGL.glDisableClientState(GL10.GL_COLOR_ARRAY);
				}
				OGL.glDrawElements(GL10.GL_TRIANGLES, Indices.length, GL10.GL_UNSIGNED_SHORT, OpenGLSystem.workIndices);
				OpenGLSystem.total_polygon += index_length/3;
				OGL.glPopMatrix();
			}
		}
		    
		// Resets the client arrays and render state touched by the loop.
		OGL.glDisableClientState(GL10.GL_COLOR_ARRAY);
		OGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		OGL.glDisable(GL10.GL_TEXTURE_2D);
		OGL.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		OGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		OGL.glDisable(GL10.GL_LINE_SMOOTH);
		OGL.glDisable(GL10.GL_ALPHA_TEST);
		OGL.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 0.0f);
		OGL.glDisable(GL10.GL_LIGHTING);
		OGL.glDisable(GL10.GL_BLEND);
		
	}	
}
