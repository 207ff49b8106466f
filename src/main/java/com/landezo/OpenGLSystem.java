/*
 * Wraps EGL and OpenGL ES 1.x behind static state so the program can draw 3D objects into either
 * an off-screen bitmap or a window surface. ready() picks an EGL config and creates a context.
 * initialize() then allocates the fixed 50-slot banks and builds a surface. Each frame, update()
 * runs beginOpenGL(), the camera, the two draw lists and endOpenGL(). In window mode a surface is
 * created when a frame begins and released when it ends, while a bitmap surface lives until it is
 * released. Textures are uploaded from images kept in a bank, so resume() can rebuild them after
 * suspend() has torn EGL down.
 */
package com.landezo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.FloatMath;
import android.view.SurfaceHolder;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Every member is static and the constructor only records the Android context, so all instances
 * and callers share one set of EGL handles, banks and lists.
 */
public class OpenGLSystem
{
    /**
     * Surface modes held in gl_mode: nothing yet, an off-screen pixmap backed by surfaceImage, or
     * a window surface made from holder.
     */
    static final byte GL_MODE_NONE = 0;
    static final byte GL_MODE_BITMAP = 1;
    static final byte GL_MODE_WINDOW = 2;
	static int screen_w;
	static int screen_h;
	static int OGL_X;
	static int OGL_Y;
	/**
	 * Arguments accepted by setRenderQuarity; any value other than RENDER_FASTEST is treated as
	 * RENDER_NICEST.
	 */
	static final int RENDER_FASTEST = 0;
	static final int RENDER_NICEST = 1;
	static int total_polygon = 0;
	/**
	 * GL hint value last chosen by setRenderQuarity; setFog reuses it for the fog hint.
	 */
	static int renderQuarity = GL10.GL_FASTEST;
	static Context context = null;
	static SurfaceHolder holder = null;
	static EGL10 egl = null;
	static EGLDisplay eglDisplay = null;
	static EGLContext eglContext = null;
	static EGLSurface eglSurface = null;
	static GL10 gl = null;
	static EGLConfig eglConfig = null;
	/**
	 * Chosen by createEGLSurface. release, close and suspend reset it to GL_MODE_NONE, and so does
	 * releaseEGLSurface when it drops a bitmap surface. beginOpenGL refuses to draw while it is
	 * GL_MODE_NONE.
	 */
	static byte gl_mode = GL_MODE_NONE;
	/**
	 * Set by ready() once setupEGL succeeds; close, reset, suspend, resume and resumeTexture do
	 * nothing while it is false.
	 */
	static boolean systemOpen = false;
	/**
	 * GL pixel type matching the colour depth of the chosen EGL config; createEGLSurface uses it
	 * to pick the bitmap format. It stays -1 until setupEGL finds a config.
	 */
	static int rgb_scheme = -1;		//イメージ形式
	static Image surfaceImage = null;	//仮想スクリーン
	static Graphics gSurface = null;	//仮想スクリーン描画オブジェクト
	static float camera_len;

	/**
	 * In bitmap mode, true means the pixmap surface is current and ready. In window mode it marks
	 * a frame whose surface beginOpenGL has already created, and endOpenGL only tears a surface
	 * down when it is true.
	 */
	static boolean successful;	//処理成功？　フラグ
	static Vector3f up;
	static Vector3f position;
	static Vector3f look;
	static Vector3f camera;
	static Vector3f camera_angle;
	static Vector3f light_dir;
	/**
	 * Non-zero means setCamera or changeCamera ran since the last frame. cameraWorkBegin rebuilds
	 * ModelViewMatrix only then, and cameraWorkEnd clears the flag.
	 */
	static byte camera_chg = 0;
	static Matrix4f ModelViewMatrix = null;
	static Fog fog;
	static Light Ambient;
	static Light Directional;
	static Light Spot;
	static Light Omni;

	/**
	 * Resource banks, each sized 50 by createObject and indexed by slot number; a null entry is a
	 * free slot.
	 */
	static TextureOGL[] texture;
	static ActionOGL[] action;
	static FigureOGL[] figure;

	static FigureObjectOGL[] f_obj;
	static FigureObjectOGL[] executeFigureObj;
	/**
	 * Layer of each entry in executeFigureObj, kept at the same index so that removal shifts both
	 * arrays together.
	 */
	static int[] executeFigureObjLayer;
	static int executeFigureObjCount;
	
	/**
	 * obj is the owning bank that releaseObject closes. executeObj holds the objects update()
	 * draws, in insertion order, with executeObjCount live entries packed at the front.
	 */
	static Object3DOGL[] obj;
	static Object3DOGL[] executeObj;
	static int[] executeObjLayer;
	static int executeObjCount;
	static SubTexture[] subTex;

	static float[] buffNormals = new float[9000];	//法線バッファ
	static float[] buffCoords = new float[9000];	//オブジェクトバッファ
    static FloatBuffer workCoords = FloatBuffer.allocate(9000);
    static FloatBuffer workNormals = FloatBuffer.allocate(9000);
    static ShortBuffer workIndices = ShortBuffer.allocate(6000);
    
    /**
     * GL texture name for each bank slot, or -1 when no texture has been generated for that slot.
     */
    static int[] textureID = null;				//テクスチャ用OpenGLID番号
    /**
     * Source images are kept after upload so resumeTexture can re-create each texture with the
     * same scheme and transparency once the EGL context is rebuilt. A slot is free for
     * createTexture when its image is null.
     */
    static Image[] textureImageBank = null;		//テクスチャはここで消すー＞その後復元不可
    static int[] schemeBank = null;				//テクスチャはここで消すー＞その後復元不可
    static float[] transparencyBank = null;		//テクスチャはここで消すー＞その後復元不可    
    
    static final float[] defaultColor = new float[]{0.5f, 0.5f, 0.5f, 1};
	/**
	 * GL texture name last bound by setSubTexture, so a repeated target skips glBindTexture; -1
	 * means nothing has been recorded.
	 */
	static int currentBindTexture = -1;
	/**
	 * True between suspend() and resume(); beginOpenGL, endOpenGL and swapBuffer return at once
	 * while it is set.
	 */
	static boolean suspend = false;
	/**
	 * Guards createObject and releaseObject so the banks are allocated and released once per
	 * cycle.
	 */
	static boolean objectCreated = false;

	/**
	 * コンストラクタ
	 */
	public OpenGLSystem(Context cont)
	{
		// Stored in a static field, so the context of the most recently constructed instance
		// applies to all callers.
		context = cont;
	}
	
	/**
	 * オブジェクトを作成する（１度限り）
	 */
	static void createObject()
	{
		// A second call while objects exist keeps every bank, list, light and camera value as it
		// is; only releaseObject resets the flag.
		if(objectCreated == false)
		{
			textureID = new int[50];
		    textureImageBank = new Image[50];
		    schemeBank = new int[50];
		    transparencyBank = new float[50];
		    // -1 marks "no GL texture" for deleteBindBuffer and deleteTexture.
		    for(int i = 0; i < 50; i++) {textureID[i] = -1; textureImageBank[i] = null;}
			texture = new TextureOGL[50];
			for(int i = 0; i < 50; i++) texture[i] = null;
			action = new ActionOGL[50];
			for(int i = 0; i < 50; i++) action[i] = null;
			figure = new FigureOGL[50];
			for(int i = 0; i < 50; i++) figure[i] = null;
			subTex = new SubTexture[50];
			for(int i = 0; i < 50; i++) subTex[i] = null;
			obj = new Object3DOGL[50];
			executeObj = new Object3DOGL[50];
			executeObjLayer = new int[50];
			executeObjCount = 0;
			for(int i = 0; i < 50; i++) {obj[i] = null; executeObj[i] = null; executeObjLayer[i] = 0;}
			f_obj = new FigureObjectOGL[50];
			executeFigureObj = new FigureObjectOGL[50];
			executeFigureObjLayer = new int[50];
			executeFigureObjCount = 0;
			for(int i = 0; i < 50; i++) {f_obj[i] = null; executeFigureObj[i] = null; executeFigureObjLayer[i] = 0;}
			// Default fog is colour 0xff0000ff with a linear range of 5.5 to 150; it only takes
			// effect when passed to setFog.
			fog = new Fog();
			fog.setColor(0xff0000ff);
			fog.setLinear(5.5f, 150f);
			// An ambient light (mode 0) and a directional light (mode 1); setupGL installs both on
			// GL light 0.
			Ambient = new Light();
			Ambient.setMode(0);
			Ambient.setIntensity(0.8f);
			Ambient.setColor(0xffffffff);
			// Directional light vector. addLight negates it into a GL position, so (0, -1, 0.3)
			// becomes (0, 1, -0.3, 0).
			light_dir = new Vector3f(0, -1, 0.3f);
			Directional = new Light();
			Directional.setMode(1);
			Directional.setIntensity(0.76f);
			Directional.setColor(0xffffffff);
			Directional.setVector(light_dir);

			// The camera starts at (0,0,30) with no rotation. camera_len is the distance from the
			// camera to the look point that cameraWorkBegin builds.
			camera_len = 2;
			camera = new Vector3f(0,0,30);
			camera_angle = new Vector3f(0,0,0);
			camera_chg = 0;
			look = new Vector3f(0, 0, 0);
			position = new Vector3f(0, 0, 0);
			up = new Vector3f(0, 1, 0);
			ModelViewMatrix = new Matrix4f();

			objectCreated = true;
		}
	}
	
	/**
	 * バインドバッファを解放する
	 */
	static void deleteBindBuffer()
	{
		// GL texture names can only be deleted while a frame can be opened; when beginOpenGL
		// refuses, the names in textureID stay as they are.
		if(beginOpenGL(false))
		{
			if(textureID != null)
			{
				for(int i = 0; i < textureID.length; i++)
				{
					if(textureID[i] != -1)
					{
						// glDeleteTextures takes an array, so each name is wrapped on its own;
						// resetting the slot to -1 prevents deleting the same name twice.
						int[] id = new int[]{textureID[i]};
						gl.glDeleteTextures(1, id, 0);
						textureID[i] = -1;
					}
				}
			}
			endOpenGL(false);
		}
	}
	
	
	/**
	 * オブジェクトを解放する
	 */
	static void releaseObject()
	{
		if(objectCreated)
		{
			// Runs before textureID is dropped because it needs the IDs to delete the GL textures.
			deleteBindBuffer();	//バインドバッファを開放する

			textureID = null;
			up = null;
			position = null;
			look = null;
			camera = null;
			camera_angle = null;
			light_dir = null;
			ModelViewMatrix = null;
			fog = null;
			Ambient = null;
			Directional = null;
			Spot = null;
			Omni = null;

			if(f_obj != null)
			{
				for(int i = 0; i < f_obj.length; i++)
				{
					// Objects in the owning bank are closed; the execute list only holds
					// references, so it is just cleared.
					if(f_obj[i] != null) {f_obj[i].close(); f_obj[i] = null;} 
					executeFigureObj[i] = null;
				}
				f_obj = null;
				executeFigureObj = null;
				executeFigureObjLayer = null;
			}
			executeFigureObjCount = 0;

			if(obj != null)
			{
				for(int i = 0; i < obj.length; i++)
				{
					if(obj[i] != null) {obj[i].close(); obj[i] = null;} 
					executeObj[i] = null;
				}
				obj = null;
				executeObj = null;
				executeObjLayer = null;
			}
			executeObjCount = 0;
			
			if(subTex != null)
			{
				for(int i = 0; i < subTex.length; i++) {if(subTex[i] != null) {subTex[i].close(); subTex[i] = null;}}
			}
			subTex = null;

			if(action != null)
			{
				// Actions, figures and textures are each disposed from slot 49 down to slot 0.
				for(int i = 49; i >= 0; i--)
				{
					if(action[i] != null) action[i].dispose();
					action[i] = null;
				}
			}
			
			action = null;
			
			if(figure != null)
			{
				for(int i = 49; i >= 0; i--)
				{
				if(figure[i] != null) figure[i].dispose();
				figure[i] = null;
				}
			}
			
			figure = null;
			
			if(texture != null)
			{
				for(int i = 49; i >= 0; i--)
				{
					if(texture[i] != null) texture[i].dispose();
					texture[i] = null;
				}
			}
			
			texture = null;
			
			if(textureImageBank != null)
			{
				for(int i = 49; i >= 0; i--)
				{
					if(textureImageBank[i] != null) {textureImageBank[i].dispose(); textureImageBank[i] = null;}
				}
				textureImageBank = null;
			}
			
			schemeBank = null;
			transparencyBank = null;
			
			// Requests a collection so the bitmap memory released above can be reclaimed.
			System.gc();
			objectCreated = false;
		}
	}

	/**
	 * EGLを準備する
	 */
	static void ready()
	{
		// Cleared so that no frame counts as in progress until a surface is made current.
		successful = false;
		// If setupEGL fails, systemOpen keeps its previous value.
		if(setupEGL()) systemOpen = true;
	}

	/**
	 * エラーステータス（デバッグ用）
	 * @param config
	 */
	 static void checkEGLStatus(EGLConfig  config)
	 {
		 // One-element array reused as the output slot for every eglGetConfigAttrib call; each
		 // value is printed to standard output.
		 int[] num_config = new int[1];
        egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_BUFFER_SIZE, num_config);
        System.out.println("EGL_BUFFER_SIZE:" + num_config[0]);

        egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_RED_SIZE, num_config);
        System.out.println("EGL_RED_SIZE:" + num_config[0]);
        egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_GREEN_SIZE, num_config);
        System.out.println("EGL_GREEN_SIZE:" + num_config[0]);
        egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_BLUE_SIZE, num_config);
        System.out.println("EGL_BLUE_SIZE:" + num_config[0]);
        egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_ALPHA_SIZE, num_config);
        System.out.println("EGL_ALPHA_SIZE:" + num_config[0]);

        egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_DEPTH_SIZE, num_config);
        System.out.println("EGL_DEPTH_SIZE:" + num_config[0]);
        egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_STENCIL_SIZE, num_config);
        System.out.println("EGL_STENCIL_SIZE:" + num_config[0]);

        egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_NATIVE_RENDERABLE, num_config);
        System.out.println("EGL_NATIVE_RENDERABLE:" + num_config[0]);

        egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_CONFIG_CAVEAT, num_config);
        System.out.println("EGL_CONFIG_CAVEAT:" + num_config[0]);
        System.out.println("      ");
	 }
	 
	/**
	 * EGLを作成する
	 */
	static boolean setupEGL()
	{
		egl = (EGL10)EGLContext.getEGL();
		if(egl == null) return false;

        // Each failure path returns false and leaves the handles obtained so far in the static
        // fields.
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if(eglDisplay == null) return false;
        int[] version = new int[2];
        egl.eglInitialize(eglDisplay, version);
        
        //コンフィグを取得する
        int[][] config_list =
        {
    		{
	            EGL10.EGL_BUFFER_SIZE, 16,	//EGL_BUFFER_SIZE...EGL_RED_SIZE + EGL_GREEN_SIZE + EGL_BLUE_SIZE
	            EGL10.EGL_RED_SIZE, 5,		//EGL_RED_SIZE...フレームバッファのRの色ビット数
	            EGL10.EGL_GREEN_SIZE, 6,	//EGL_GREEN_SIZE...フレームバッファのGの色ビット数
	            EGL10.EGL_BLUE_SIZE, 5,		//EGL_BLUE_SIZE...フレームバッファのBの色ビット数
	            EGL10.EGL_ALPHA_SIZE,-1,	//EGL_ALPHA_SIZE...フレームバッファのAビット数
	            EGL10.EGL_DEPTH_SIZE, 8,	//EGL_DEPTH_SIZE...ZBufferのビット数
	            EGL10.EGL_STENCIL_SIZE,-1,	//EGL_STENCIL_SIZE...ステンシルバッファのビット数、使用しません
	            EGL10.EGL_SAMPLE_BUFFERS,0,	//EGL_SAMPLE_BUFFERS...マルチサンプルバッファ数
	            EGL10.EGL_NONE
	        },

    		{
	            EGL10.EGL_BUFFER_SIZE, 16,	//EGL_BUFFER_SIZE...EGL_RED_SIZE + EGL_GREEN_SIZE + EGL_BLUE_SIZE
	            EGL10.EGL_RED_SIZE, 5,		//EGL_RED_SIZE...フレームバッファのRの色ビット数
	            EGL10.EGL_GREEN_SIZE, 5,	//EGL_GREEN_SIZE...フレームバッファのGの色ビット数
	            EGL10.EGL_BLUE_SIZE, 5,		//EGL_BLUE_SIZE...フレームバッファのBの色ビット数
	            EGL10.EGL_ALPHA_SIZE,1,		//EGL_ALPHA_SIZE...フレームバッファのAビット数
	            EGL10.EGL_DEPTH_SIZE, 8,	//EGL_DEPTH_SIZE...ZBufferのビット数
	            EGL10.EGL_STENCIL_SIZE,-1,	//EGL_STENCIL_SIZE...ステンシルバッファのビット数、使用しません
	            EGL10.EGL_SAMPLE_BUFFERS,0,	//EGL_SAMPLE_BUFFERS...マルチサンプルバッファ数
	            EGL10.EGL_NONE
	        },

    		{
	            EGL10.EGL_BUFFER_SIZE, 16,	//EGL_BUFFER_SIZE...EGL_RED_SIZE + EGL_GREEN_SIZE + EGL_BLUE_SIZE
	            EGL10.EGL_RED_SIZE, 4,		//EGL_RED_SIZE...フレームバッファのRの色ビット数
	            EGL10.EGL_GREEN_SIZE, 4,	//EGL_GREEN_SIZE...フレームバッファのGの色ビット数
	            EGL10.EGL_BLUE_SIZE, 4,		//EGL_BLUE_SIZE...フレームバッファのBの色ビット数
	            EGL10.EGL_ALPHA_SIZE,4,		//EGL_ALPHA_SIZE...フレームバッファのAビット数
	            EGL10.EGL_DEPTH_SIZE, 8,	//EGL_DEPTH_SIZE...ZBufferのビット数
	            EGL10.EGL_STENCIL_SIZE,-1,	//EGL_STENCIL_SIZE...ステンシルバッファのビット数、使用しません
	            EGL10.EGL_SAMPLE_BUFFERS,0,	//EGL_SAMPLE_BUFFERS...マルチサンプルバッファ数
	            EGL10.EGL_NONE
	        }
    	};
        
		// The attribute lists are tried in order: 565 with alpha don't-care (-1), then 5551, then
		// 4444. Each asks for at least 8 depth bits, and up to 20 matches are read back per list.
		EGLConfig[] configs = new EGLConfig [20];
		int[] num_config = new int[1];
		for(int i = 0; i < config_list.length; i++)
		{
			egl.eglChooseConfig(eglDisplay, config_list[i], configs, configs.length, num_config);
			if(num_config[0] > 0)
			{
				int conf_cnt = num_config[0];
				// Falls back to the first match. The inner loop replaces it with a config that
				// reports exactly 5/6/5 colour bits and a 16-bit depth buffer, if there is one.
				eglConfig = configs[0];
				for(int j = 0; j < conf_cnt; j++)
				{
					egl.eglGetConfigAttrib(eglDisplay, configs[j], EGL10.EGL_RED_SIZE, num_config);
					int r1 = num_config[0];
					egl.eglGetConfigAttrib(eglDisplay, configs[j], EGL10.EGL_GREEN_SIZE, num_config);
					int r2 = num_config[0];
					egl.eglGetConfigAttrib(eglDisplay, configs[j], EGL10.EGL_BLUE_SIZE, num_config);
					int r3 = num_config[0];
					egl.eglGetConfigAttrib(eglDisplay, configs[j], EGL10.EGL_DEPTH_SIZE, num_config);
					int r4 = num_config[0];
					if(r1 == 5 && r2 == 6 && r3 == 5 && r4 == 16)
					{
						eglConfig = configs[j];
						System.out.println("configs:" + j);
						break;
					}
				}
				
				// Re-reads the colour bits of the config actually chosen to derive rgb_scheme:
				// 5/5/5 gives 5551, 5/6/5 gives 565, and anything else, including 4/4/4, gives
				// 4444.
				int r1;
				egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_RED_SIZE, num_config);
				r1 = num_config[0];
				egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_GREEN_SIZE, num_config);
				int r2 = num_config[0];
				egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_BLUE_SIZE, num_config);
				int r3 = num_config[0];
				if(r1 == 5 && r2 == 5 && r3 == 5) rgb_scheme = GL10.GL_UNSIGNED_SHORT_5_5_5_1;
				else if(r1 == 5 && r2 == 6 && r3 == 5) rgb_scheme = GL10.GL_UNSIGNED_SHORT_5_6_5;
				else if(r1 == 4 && r2 == 4 && r3 == 4) rgb_scheme = GL10.GL_UNSIGNED_SHORT_4_4_4_4;
				else rgb_scheme = GL10.GL_UNSIGNED_SHORT_4_4_4_4;
				// The first list that yields any config ends the search, so later lists are never
				// tried.
				break;
			}
		}
		// Created with no shared context and no attributes; if no list matched, eglConfig keeps
		// whatever value it had before this call.
		eglContext = ((EGL10)egl).eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, null);
        if(eglContext == null) return false;
        
		return true;
	}
	
	/**
	 * EGL関連を開放する
	 */
	static void closeEGL()
	{
		if(egl != null)
		{
			// The context is destroyed while the display is still initialized, and only then is
			// the display terminated.
			if(eglDisplay != null && eglContext != null)
			{
				egl.eglDestroyContext(eglDisplay, eglContext);
				eglContext = null;
			}

			if(eglDisplay != null)
			{
				egl.eglTerminate(eglDisplay);	//EGLを閉じる
				eglDisplay = null;
			}
			
			eglConfig = null;
			egl = null;
		}
	}
	
	/**
	 * EGLサーフェイスを作成する
	 * @return　true:成功
	 */
	static boolean createEGLSurface()
	{
		if(egl == null) return false;
		
		// Bitmap path, tried only when no mode is set yet. The pixmap is sized from
		// Library.getWidth/getHeight. Only the 4444 and 565 schemes produce a bitmap; with 5551,
		// surfaceImage stays null and control falls through to the window path below.
		if(gl_mode == GL_MODE_NONE)
		{
			// An existing bitmap with no mode set returns success without making anything current.
			if(surfaceImage != null) return true;
			else
			{
				int w = Library.getWidth();
				int h = Library.getHeight();
				System.gc();
				switch(rgb_scheme)
				{
				case GL10.GL_UNSIGNED_SHORT_4_4_4_4:
					surfaceImage = Image.createImage(w, h, Bitmap.Config.ARGB_4444);
					break;
				case GL10.GL_UNSIGNED_SHORT_5_6_5:
					surfaceImage = Image.createImage(w, h, Bitmap.Config.RGB_565);
					break;
		        default: break;
				}
				if(surfaceImage != null)
				{
					boolean create_surface = false;
					// A surface that already exists is kept rather than replaced.
					if(eglSurface == null && eglDisplay != null && eglConfig != null && surfaceImage.bmp != null)
					{
						eglSurface = egl.eglCreatePixmapSurface(eglDisplay, eglConfig, surfaceImage.bmp, null);
					}
				
					// Success needs both a clean EGL error state and a surface. On failure the
					// surface and bitmap are destroyed and the window path below is tried instead.
					if(egl.eglGetError() == EGL10.EGL_SUCCESS && eglSurface != null) create_surface = true;
					else
					{
						//サーフェイス関連を破壊する
						if(eglSurface != null) egl.eglDestroySurface(eglDisplay, eglSurface);
						eglSurface = null;
						surfaceImage.dispose();
						surfaceImage = null;
						System.gc();
					}
				
					if(create_surface == true)
					{
						if(eglDisplay != null && eglSurface != null && eglContext != null)
						{
							egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
						}
					
						if(eglContext != null)
						{
							gl = (GL10)eglContext.getGL();			
							if(gl == null)
							{
								successful = false;	//失敗
								return false;
							}
						}
					
						// Viewport and projection follow the bitmap size. successful is set only
						// after GL setup passes, and gSurface gives 2D drawing access to the same
						// bitmap.
						if(setupGL(surfaceImage.getWidth(), surfaceImage.getHeight()) == false) return false;
						successful = true;	//成功
						gSurface = surfaceImage.getGraphics();
						gl_mode = GL_MODE_BITMAP;
						return true;
					}
				}
			}
		}
		
		// Window path, reached whenever there is no bitmap, including after a failed bitmap
		// attempt. It needs the holder stored by initialize.
		if(surfaceImage == null) 
		{
			if(holder == null) return false;
			
			//作成サーフェイスコンフィグ作成
			if(eglSurface == null && eglDisplay != null && eglConfig != null && holder != null)
			{
				eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, holder, null);
				if(eglSurface == null) return false;
			}
			// successful stays false here so that beginOpenGL finishes opening the frame and sets
			// it.
			gl_mode = GL_MODE_WINDOW;	
			successful = false;
		}
		
		// In bitmap mode, every call after the first re-binds the existing pixmap surface and
		// refreshes gl.
		if(eglDisplay != null && eglSurface != null && eglContext != null)
		{
			egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);	//OpenGLを有効にする
		}
		
		if(eglContext != null)
		{
			gl = (GL10)eglContext.getGL();		//OpenGL座標を得る	
			if(gl == null)
			{
				successful = false;	//失敗
				return false;
			}
		}
			
		return true;
	}

	/**
	 * EGLサーフェイスを開放する
	 */
	static void releaseEGLSurface()
	{
		if(egl != null)
		{
			// gl is dropped first; callers must not use it until createEGLSurface returns true
			// again.
			gl = null;
			if(eglDisplay != null)
			{
				// Unbinds the context from the thread before the surface it was drawing to is
				// destroyed.
				egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			}
			
			//サーフェイス関連を破壊する
			if(eglDisplay != null && eglSurface != null)
			{
				egl.eglDestroySurface(eglDisplay, eglSurface);
				eglSurface = null;
			}
			
			// Only a bitmap surface also releases its image and resets the mode. A window surface
			// keeps GL_MODE_WINDOW so the next beginOpenGL can rebuild it.
			if(gl_mode == GL_MODE_BITMAP)
			{
				if(gSurface != null) {gSurface.dispose(); gSurface = null;}
				if(surfaceImage != null) {surfaceImage.dispose(); surfaceImage = null;}
				System.gc();
				gl_mode = GL_MODE_NONE;
			}
			successful = false;
		}
	}
	
	/**
	 * グラフィックスを得る
	 */
	static Graphics getGraphics()
	{
		// Null unless the bitmap path succeeded.
		return gSurface;
	}

	/**
	 * イメージを得る
	 */
	static Image getImage()
	{
		return surfaceImage;
	}
	
	/*
	 * GLを設定する
	 * @param w：OpenGLビューポートの横サイズ
	 * @param h：OpenGLビューポートの縦サイズ
	 */
	static boolean setupGL(int w, int h)
	{
		// Sets fixed state for every surface: nicest hints, a black clear colour, smooth shading,
		// depth test, no face culling and dither. The alpha test passes only alpha above 0.7, so a
		// 4444 alpha nibble of 10 (about 0.67) is dropped while 11 (about 0.73) is drawn.
		if(gl == null) return false;
		if(setRenderQuarity(OpenGLSystem.RENDER_NICEST) == false) return false;
		if(setClearColor(0x000000) == false) return false;
		gl.glShadeModel(GL10.GL_SMOOTH);	//SMOOTHにしました
		gl.glEnable(GL10.GL_DEPTH_TEST);	//デプスバッファ
		gl.glDisable(GL10.GL_CULL_FACE);	//裏面カリングを無効にする
		gl.glEnable(GL10.GL_DITHER);		//色を滑らか
		gl.glEnable(GL10.GL_ALPHA_TEST);	//アルファテストを有効にする
		gl.glAlphaFunc(GL10.GL_GREATER, 0.7f);	//アルファが0.7より大きい部分だけ書き込む

        gl.glViewport(0, 0, w, h);
        // Each step returns false at the first GL error, leaving the later steps undone.
        if(gl.glGetError() != 0) return false;
        // Near plane 1 and far plane 8000, with the aspect ratio taken from the surface size.
        if(setPerspectiveView(1.0f, 8000, w, h) == false) return false;
		// Both lights go to GL light 0: the ambient light sets its ambient term, and the
		// directional light sets its diffuse term and position.
		if(addLight(0, Ambient, null) == false) return false;		//アンビエント
		if(addLight(0, Directional, null) == false) return false;	//平行光源
      
		return true;
	}
	
	/**
	 * テスト用の頂点ポインタを設定する
	 */
	static void setTestVertexPointer()
	{
		if(beginOpenGL(false) == true)
		{
			// Installs a throwaway three-float vertex array while a frame is open.
			FloatBuffer work = FloatBuffer.allocate(3);
	        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, work);
	        // Reading glGetError clears any pending error, so later error checks start clean.
	        if(gl.glGetError() != 0) {}
	        endOpenGL(false);
		}
	}

	/**
	 * OpenGLシステムを閉じる
	 */
	static void close()
	{
		if(systemOpen == true)
		{
			// Objects and textures go first while EGL is still alive, then the surface, then the
			// context and display.
			releaseObject();
			releaseEGLSurface();	//EGLサーフェイスを開放する
			closeEGL();
		    // Also frees a bitmap and its graphics object that the surface release above did not
		    // handle.
		    if(gSurface != null) {gSurface.dispose(); gSurface = null;}
		    if(surfaceImage != null) {surfaceImage.dispose(); surfaceImage = null;}
			gl_mode = GL_MODE_NONE;
			systemOpen = false;
			suspend = false;
			holder = null;
		}
	}
	
	/**
	 * 描画面子初期化する度に、ＧＬのサーフェイスを作成する場合
	 * @param hold サーフェイス面子
	 * @return true:成功
	 */
	static boolean initialize(SurfaceHolder hold)
	{
		// Requires ready() to have created egl. The method returns true even if the surface or
		// screen setup below fails.
		if(hold == null || egl == null) return false;
		holder = hold;
		createObject();	//オブジェクトを初期化
		// Forces createEGLSurface to try the bitmap path first.
		gl_mode = GL_MODE_NONE;
		successful = false;
		createEGLSurface();
		if(gl_mode == GL_MODE_WINDOW) endOpenGL(false);
		screen_w = Library.getDeviceWidth();
		screen_h = Library.getDeviceHeight();	
		// In window mode this applies viewport, projection and lights at the device size; in
		// bitmap mode it does nothing.
		setupGLScreen();
		setTestVertexPointer();	
		return true;
	}
	
	/**
	 * リリースを行う　initializeと対になる
	 */
	static void release()
	{
		// Unlike close, this leaves EGL initialized, so initialize can be called again with a new
		// holder.
		releaseObject();		//オブジェクトを開放
		releaseEGLSurface();	//EGLサーフェイスを開放する
		gl_mode = GL_MODE_NONE;
	}

	/**
	 * 画面に必要なOpenGL設定を行う
	 */
	static boolean setupGLScreen()
	{
		//ウィンドウのみ
		if(gl_mode == GL_MODE_WINDOW && egl != null)
		{
			// Makes the window surface current just long enough to configure GL state, which stays
			// in the context for later frames.
			if(createEGLSurface() == false) return false;	//スクリーンサイズのサーフェイスを作成
			if(setupGL(screen_w, screen_h) == false) return false;	//ＧＬを設定
			releaseEGLSurface();	//サーフェイスを開放
			System.gc();
			return true;	//成功
		}
		
		return false;	//失敗
	}
	
	/**
	 * 画面サイズを再設定する
	 */
	static void reset()
	{
		if(systemOpen == false) return;
		// Window mode re-reads the device size and reapplies GL setup. Bitmap mode rebuilds the
		// pixmap at the current Library size, because releaseEGLSurface returns the mode to none.
		if(gl_mode == GL_MODE_WINDOW)
		{
			screen_w = Library.getDeviceWidth();
			screen_h = Library.getDeviceHeight();	
			setupGLScreen();
		}
		else if(gl_mode == GL_MODE_BITMAP)
		{
			//作り直し
			releaseEGLSurface();
			if(createEGLSurface() == false) {}
		}
	}

	/**
	 * サスペンド処理 TEXTUREメモリーブロックを開放します。
	 */
	static void suspend()
	{
		if(systemOpen == false) return;
		// Set before anything else so that no new frame can begin.
		suspend = true;	//サスペンドｏｎ
		deleteBindBuffer();	//テクスチャを解放する
		releaseEGLSurface();	//EGLサーフェイスを開放する
		// The whole EGL display and context are torn down, so every GL texture name is lost; the
		// image bank survives for resumeTexture.
		closeEGL();
		gl_mode = GL_MODE_NONE;		//ＧＬ無効
	}
		
	/**
	 * レジューム処理 TEXTUREメモリーブロックを復元します。
	 * @param hold
	 */
	static void resume(SurfaceHolder hold)
	{
		if(systemOpen == false) return;
		if(hold == null) return;
		// Rebuilds the EGL context from scratch before any surface can be made.
		ready();
		suspend = false;	//サスペンドｏｆｆ
		// Without created objects there is no bank to restore, and no surface is built here.
		if(objectCreated == true) initialize(hold);	//GL環境を整える
		resumeTexture();	//テクスチャを復元する
	}

	/**
	 * OpenGL描画を開始する
	 * @param clear true:画面クリアする
	 * @return true:描画開始成功
	 */
	static boolean beginOpenGL(boolean clear)
	{
		// Returns false when no mode is set or while suspended.
		if(gl_mode == GL_MODE_NONE || suspend == true) return false;
		if(gl_mode == GL_MODE_BITMAP)
		{
			// Bitmap mode: the surface persists, so a frame begins by waiting for native drawing
			// on the bitmap. Only depth is cleared, which keeps what is already in the bitmap.
			if(successful == false)
			{
				return false;
			}
			egl.eglWaitNative(EGL10.EGL_CORE_NATIVE_ENGINE, null);
			if(gl != null && clear == true)
			{
				gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
			}
			return true;
		}
		else
		{
			// Window mode: a second call inside the same frame returns true without clearing
			// again.
			if(successful == true)
			{
				return true;
			}
			// Creates the window surface and makes it current for this frame.
			if(createEGLSurface() == false)
			{
				return false;
			}
			egl.eglWaitNative(EGL10.EGL_CORE_NATIVE_ENGINE, null);
			
			if(gl != null && clear == true)
			{
				// Window frames clear colour and depth together.
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			}
			successful = true;
		}
		
		return true;
	}

	/**
	 * OpengGL描画を終了する
	 * @param finish true:終了命令を送る
	 */
	static void endOpenGL(boolean finish)
	{
		// Does nothing unless a frame is open with a live surface.
		if(gl_mode == GL_MODE_NONE || suspend == true) return;
		if(eglSurface == null) return;
		if(successful == false) return;

		if(gl != null && egl != null && finish == true)
		{
			// glFinish followed by eglWaitGL blocks until GL rendering is complete.
			gl.glFinish();
			egl.eglWaitGL();
			
			if(egl.eglGetError() == EGL11.EGL_CONTEXT_LOST)
			{
			}
		}
		// Window surfaces last for one frame only. Releasing here resets successful, so the next
		// beginOpenGL builds a new surface.
		if(gl_mode == GL_MODE_WINDOW) releaseEGLSurface();
	}
	
	/**
	 * バッファを画面に転送する
	 */
	static void swapBuffer()
	{
		// Only window surfaces are presented; bitmap output is read through getImage.
		if(gl_mode != GL_MODE_WINDOW || suspend == true) return;
		egl.eglSwapBuffers(eglDisplay, eglSurface);
	}
	
	/**
	 * フラッシュを行う
	 */
	static void flushBuffer()
	{
		// Requires a non-null gl. Only depth is cleared, so the colour already drawn stays.
		gl.glFlush();
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
	}
	
	/**
	 * 背景色を設定する
	 * @param color
	 * @return 成功:true
	 */
	static boolean setClearColor(int color)
	{
		if(gl == null) return false;
		// Splits 0xAARRGGBB into floats. For example, 0xff336699 gives red 0.2, green 0.4, blue
		// 0.6 and alpha 1; the 0x000000 used by setupGL gives alpha 0.
		gl.glClearColor(((float)((color >> 16) & 0xff)) / 255,
			((float)((color >> 8) & 0xff)) / 255,
			((float)((color >> 0) & 0xff)) / 255,
			((float)((color >> 24) & 0xff)) / 255);			//クリアカラー設定
		if(gl.glGetError() != 0) return false;
		return true;
	}
	
	/**
	 * 描画クウォリティを設定する
	 * @param quarity OpenGLSystem.RENDER_FASTEST or OpenGLSystem.RENDER_NICEST
	 */
	static boolean setRenderQuarity(int quarity)
	{
		if(gl == null) return false;
		if(quarity == OpenGLSystem.RENDER_FASTEST) renderQuarity = GL10.GL_FASTEST;
		else renderQuarity = GL10.GL_NICEST;
		
	    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, renderQuarity);
	    gl.glHint(GL10.GL_FOG_HINT, renderQuarity);			//霧
	    // Nicest also turns on line antialiasing, though with the fastest line hint.
	    if(quarity == OpenGLSystem.RENDER_NICEST)
	    {
	    	gl.glEnable(GL10.GL_LINE_SMOOTH);					//ラインアンチエリアス
	    	gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_FASTEST);
	    }
	    else
	    {
	    	gl.glDisable(GL10.GL_LINE_SMOOTH);
	    }
		if(gl.glGetError() != 0) return false;
		return true;
	}
	
	/**
	 * 射影変換を設定する
	 * @param zNear
	 * @param zFar
	 * @param w
	 * @param h
	 * @return
	 */
	static boolean setPerspectiveView(float zNear, float zFar, int w, int h)
	{
		if (gl == null) return false;
		gl.glMatrixMode(GL10.GL_PROJECTION);          
		gl.glLoadIdentity();
		// The frustum is zNear tall at the near plane, with its width scaled by the aspect ratio.
		// With zNear 1 and a 480 by 800 surface, ratio is 0.6, giving left -0.3, right 0.3, bottom
		// -0.5 and top 0.5.
		float ratio = (float) w / h;
		gl.glFrustumf(-zNear/2 * ratio, zNear/2 * ratio, -zNear/2, zNear/2, zNear, zFar);   
		if(gl.glGetError() != 0) return false;
		return true;
	}
	
	/**
	 * 光源を設定する
	 * @param light_num
	 * @param light
	 * @param mat
	 * @return
	 */
	static boolean addLight(int light_num, Light light, Matrix4f mat)
	{
		if(light != null && gl != null)
		{
			int[] light_no = new int[]{
					GL10.GL_LIGHT0, GL10.GL_LIGHT1, GL10.GL_LIGHT2, GL10.GL_LIGHT3,
					GL10.GL_LIGHT4, GL10.GL_LIGHT5, GL10.GL_LIGHT6, GL10.GL_LIGHT7
			};
			//0～7までです
			if (light_num >= light_no.length) return false;
			
			// RGB is scaled by intensity while alpha is kept as is; a channel of 1.0 at intensity
			// 0.8 becomes 0.8.
			float[] color = new float[]{
						light.LightColor[0] * light.intensity,
						light.LightColor[1] * light.intensity,
						light.LightColor[2] * light.intensity,
						light.LightColor[3]
			};
			
			//光源の種類ごとに設定する
	        switch (light.mode)
	        {
	        // Mode 0 sets only the ambient term.
	        case 0:
	        	gl.glLightfv(light_no[light_num], GL10.GL_AMBIENT, color, 0);
	        	break;
	        // Mode 1 uses a w of 0, which makes GL treat the position as a direction; the stored
	        // vector is negated so the position points back toward the light.
	        case 1:
	        	float[] vector = new float[]
	        			                 {
	        							0 - light.vector.x,
	        							0 - light.vector.y,
	        							0 - light.vector.z,
	        							0					//平行光源は0
	        			                 };
	        	gl.glLightfv(light_no[light_num], GL10.GL_DIFFUSE, color, 0);
	        	gl.glLightfv(light_no[light_num], GL10.GL_POSITION, vector, 0);
	        	break;
	        // Mode 2 is a point light: w is 1, plus the three attenuation factors.
	        case 2:
	        	float[] position = new float[]
	        			                    {
	    									light.position.x,
	    									light.position.y,
	    									light.position.z,
	    									1					//点光源は1	
	        			                    };
	        	gl.glLightfv(light_no[light_num], GL10.GL_DIFFUSE, color, 0);
	        	gl.glLightfv(light_no[light_num], GL10.GL_POSITION, position, 0);
	            gl.glLightf(light_no[light_num], GL10.GL_CONSTANT_ATTENUATION, light.constant);
	            gl.glLightf(light_no[light_num], GL10.GL_LINEAR_ATTENUATION, light.linear);
	            gl.glLightf(light_no[light_num], GL10.GL_QUADRATIC_ATTENUATION, light.quadratic);
	        	break;
	        // Mode 3 adds a spot cutoff, a direction (not negated) and an exponent to the
	        // point-light settings.
	        case 3:
	        	float[] position2 = new float[]
	        			                    {
	    									light.position.x,
	    									light.position.y,
	    									light.position.z,
	    									1//点光源は1	
	        			                    };
	        	gl.glLightfv(light_no[light_num], GL10.GL_DIFFUSE, color, 0);
	        	gl.glLightfv(light_no[light_num], GL10.GL_POSITION, position2, 0);
	        	gl.glLightf(light_no[light_num], GL10.GL_SPOT_CUTOFF, light.spotAngle);
	        	float[] vector2 = new float[]
    			                 {
	        								light.vector.x,
	        								light.vector.y,
	        								light.vector.z
    			                 };
	        	gl.glLightfv(light_no[light_num], GL10.GL_SPOT_DIRECTION, vector2, 0);  
	        	gl.glLightf(light_no[light_num], GL10.GL_SPOT_EXPONENT, light.spotExponent);
	        	gl.glLightf(light_no[light_num], GL10.GL_CONSTANT_ATTENUATION, light.constant);
	            gl.glLightf(light_no[light_num], GL10.GL_LINEAR_ATTENUATION, light.linear);
	            gl.glLightf(light_no[light_num], GL10.GL_QUADRATIC_ATTENUATION, light.quadratic);
	        	break;
	        default:
	        	break;
	        }
	        
			// An unknown mode still enables the light, without changing any of its parameters.
			gl.glEnable(light_no[light_num]);
			if(gl.glGetError() != 0) return false;
			return true;
		}
		else return false;
	}
	
	/**
	 * 光源を無効にする
	 * @param light_num 無効にする光源の番号
	 */
	static void resetLights(int light_num)
	{
		// A light number of 0 is ignored, so the light set up by setupGL stays on.
		if(light_num > 0 && gl != null)
		{
			int[] light_no = new int[]{
					GL10.GL_LIGHT0, GL10.GL_LIGHT1, GL10.GL_LIGHT2, GL10.GL_LIGHT3,
					GL10.GL_LIGHT4, GL10.GL_LIGHT5, GL10.GL_LIGHT6, GL10.GL_LIGHT7
			};
			gl.glDisable(light_no[light_num]);
		}
	}
	
	/**
	 * 霧を設定する
	 * @param fog	霧クラス
	 * @return	成功：true
	 */
	static boolean setFog(Fog fog)
	{
	    if (gl == null) return false;
	    // A null fog turns fog off; otherwise every fog parameter is pushed from the Fog object.
	    if (fog == null)
	    {
	    	gl.glDisable(GL10.GL_FOG);
	    }
	    else
	    {
	    	gl.glHint(GL10.GL_FOG_HINT, renderQuarity);
	    	gl.glEnable(GL10.GL_FOG);
	    	gl.glFogf(GL10.GL_FOG_MODE, fog.mode);
	    	gl.glFogf(GL10.GL_FOG_DENSITY, fog.density);
		    gl.glFogf(GL10.GL_FOG_START, fog.near);
		    gl.glFogf(GL10.GL_FOG_END, fog.far);
		    gl.glFogfv(GL10.GL_FOG_COLOR, fog.FogColor, 0);
	    }
	    
	    if(gl.glGetError() != 0) return false;
	    return true;
	}

	/**
	 * カメラ向きからベクターを取得する
	 * @param vec
	 * @param angle
	 * @return
	 */
	static Vector3f getRotationVector(Vector3f vec, Vector3f angle)
	{
		// Rotations are added to a fresh identity matrix in the order y, x, z. The input vector is
		// copied first, so the caller's vector is not modified.
		Matrix4f mat = new Matrix4f();
		mat.setIdentity();
		mat.rotate(angle.y, 0, 1, 0);
		mat.rotate(angle.x, 1, 0, 0);
		mat.rotate(angle.z, 0, 0, 1);
		Vector3f ret = new Vector3f(vec.x, vec.y, vec.z);
		mat.transform(ret);
		return ret;
	}
	
	/**
	 * カメラを設定する
	 * @param pos	位置
	 * @param ang	角度
	 */
	static void setCamera(Vector3f pos, Vector3f ang)
	{
		// Sets absolute values; a null argument leaves that part unchanged, and the change flag is
		// raised either way.
		if (pos != null)
		{
		    camera.x = pos.x;
		    camera.y = pos.y;
		    camera.z = pos.z;
		}
		
		if (ang != null)
		{
		    camera_angle.x = ang.x;
		    camera_angle.y = ang.y;
		    camera_angle.z = ang.z;
		}
		
		camera_chg = 1;
	}
	
	/**
	 * カメラを相対的に変更する
	 * @param pos	位置
	 * @param ang	角度
	 */
	static void changeCamera(Vector3f pos, Vector3f ang)
	{
		// Adds to the current values; for example, changing by (0,0,-1) from (0,0,30) moves the
		// camera to (0,0,29).
		if (pos != null)
		{
		    camera.x += pos.x;
		    camera.y += pos.y;
		    camera.z += pos.z;
		}
		
		if (ang != null)
		{
		    camera_angle.x += ang.x;
		    camera_angle.y += ang.y;
		    camera_angle.z += ang.z;
		}
		
		camera_chg = 1;
	}

	/**
	 * カメラ仕事を開始する
	 * @return	カメラが設定されていたらtrue
	 */
	static boolean cameraWorkBegin()
	{
		// When nothing changed, returns false and leaves ModelViewMatrix as it was, so update()
		// reloads the previous view.
		if (camera_chg == 0) return false;
		
		up = new Vector3f(0, 1, 0);
	    position = new Vector3f(camera.x, camera.y, camera.z);
		
		if (camera_chg == 1)
		{
		    Vector3f vec;
		    {
		      // The look point lies camera_len units ahead along the rotated -z axis. With no
		      // rotation and the default camera at (0,0,30), the look point is (0,0,28).
		      vec = getRotationVector(new Vector3f(0, 0, 0 - camera_len), camera_angle);
		    }
		    look = new Vector3f(camera.x + vec.x,
		    		                camera.y + vec.y,
		    		                camera.z + vec.z);
		  }
		
		ModelViewMatrix.lookAt(position, look, up);
		return true;
	}
	
	/**
	 * カメラ仕事を終了する
	 */
	static void cameraWorkEnd()
	{
		camera_chg = 0;
	}

	/**
	 * イメージをGLテクスチャ用のピクセル配列に変換する
	 * @param img
	 * @param type
	 * @param color 透明色
	 * @param transparency 透明度 0.0～1.0
	 * @return
	 */
	static short[] CnvImgForGLTex(Image img, int type, int color, float transparency)
	{
		// Returns null for a null image, an ALPHA_8 bitmap, an unknown type, or any exception
		// while reading pixels.
		if(img == null) return null;
	    int w = img.getWidth();
	    int h = img.getHeight();
		short[] data = null;
	    int[] buff = new int[w * h];
	    if(img.bmp.getConfig() == Bitmap.Config.ALPHA_8) return null;
	    
	    try
	    {
	    	// Pixels arrive as 0xAARRGGBB ints; all three conversions ignore the source alpha.
	    	img.bmp.getPixels(buff, 0, w, 0, 0, w, h);
	    	switch(type)
	    	{
	    	case GL10.GL_UNSIGNED_SHORT_5_5_5_1:
			    data = new short[buff.length];
			    for(int i = buff.length - 1; i >= 0; i--)
			    {
				    // Keeps the top bits of each channel: red in bits 15-11, green in 10-6, blue
				    // in 5-1. Pure red 0xFFFF0000 becomes 0xF801. The key colour gets alpha bit 0,
				    // which the alpha test then drops.
				    data[i] = (short)( ((buff[i] >> 8) & 0xF800) | ((buff[i] >> 5) & 0x07C0) | ((buff[i] >> 2) & 0x003E) );
				    if((buff[i] & 0xffffff) != color) data[i] |= 1;
			    }
	    		break;
	    	case GL10.GL_UNSIGNED_SHORT_5_6_5:
			    data = new short[buff.length];
			    for(int i = buff.length - 1; i >= 0; i--)
			    {
				    // Red goes in bits 15-11, green in 10-5 and blue in 4-0. There is no alpha, so
				    // the key colour and transparency have no effect.
				    data[i] = (short)( ((buff[i] >> 8) & 0xF800) | ((buff[i] >> 5) & 0x07E0) | ((buff[i] >> 3) & 0x001F) );
			    }
	    		break;
	    	case GL10.GL_UNSIGNED_SHORT_4_4_4_4:
			    // One alpha nibble covers the whole image; transparency 0.5 gives (int)7.5 = 7.
			    int alpha = ((int)(15f * transparency)) & 0x000f;
			    data = new short[buff.length];
			    for(int i = buff.length - 1; i >= 0; i--)
			    {
				    // The top four bits of red, green and blue fill the upper three nibbles;
				    // pixels matching the key colour get alpha 0.
				    data[i] = (short)( ((buff[i] >> 8) & 0xF000) | ((buff[i] >> 4) & 0x0F00) | (buff[i] & 0x00F0) | alpha );
				    if((buff[i] & 0xffffff) == color) data[i] &= 0xfff0;
			    }
	    		break;
	        }
	    }
	    catch(Exception e)
	    {
	    	return null;
	    }
	    
	    System.gc();
	    
	    return data;
	}

	/**
	 * GLテクスチャを設定する、透明色、透明度も変換時にビットマップに適用する
	 * @param img
	 * @param texture_num
	 * @param scheme
	 * @param transparency
	 * @return
	 */
	static boolean setupGLTexture(Image img, int texture_num, int scheme, float transparency)
	{
		if(img == null) return false;

		// The key colour is fixed at pure green 0x00FF00 and is compared against each pixel's RGB
		// only.
		short[] buff = CnvImgForGLTex(img, scheme, 0x0000ff00, transparency);
		if(buff == null) return false;
	    ShortBuffer sb = ShortBuffer.allocate(buff.length);
	    sb.put(buff);
	    sb.position(0);
		
	    if(sb == null) return false;
	    // A frame is opened here, and every exit after this point calls endOpenGL to close it.
	    if(beginOpenGL(false) == false) return false;
		
		//IDを取得
		int[] id = new int[1];
		// A new name is generated on each call and overwrites whatever name the slot held.
		gl.glGenTextures(1, id, 0);
		textureID[texture_num] = id[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID[texture_num]);	//bind
		if(gl.glGetError() != 0)
		{
			endOpenGL(false);
			return false;
		}	
		
		//テクスチャを拡大・縮小する方法の指定
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		// Linear filtering without mipmaps, and repeat wrapping on both axes, so coordinates
		// outside 0..1 tile.
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		//テクスチャ繰り返しを有効にする
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		if(gl.glGetError() != 0)
		{
			endOpenGL(false);
			return false;
		}
		
	    //テクスチャの基本カラーを指定
	    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
	    if(gl.glGetError() != 0)
		{
			endOpenGL(false);
			return false;
		}
	    
	    // Rows are unpacked with 4-byte alignment; a power-of-two width of at least 4 gives 16-bit
	    // rows that are a multiple of 8 bytes.
	    gl.glPixelStorei(GL10.GL_UNPACK_ALIGNMENT, 4);
	    if(gl.glGetError() != 0)
		{
			endOpenGL(false);
			return false;
		}
	    
		int texuteFormat = GL10.GL_RGBA;
		// 565 data carries no alpha, so it is uploaded as RGB; the other schemes are uploaded as
		// RGBA.
		if(scheme == GL10.GL_UNSIGNED_SHORT_5_6_5) texuteFormat = GL10.GL_RGB;
	    //画像をテクスチャに
	    gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, texuteFormat, img.getWidth(), img.getHeight(), 0,
	    		                   texuteFormat, scheme, sb);
	    if(gl.glGetError() != 0)
		{
			endOpenGL(false);
			return false;
		}
	    
		System.gc();
	    endOpenGL(false);
	    return true;
	}
	
	/**
	 * テクスチャ登録する
	 * @param img
	 * @param scheme
	 * @param transparency
	 * @return
	 */
	static int createTexture(Image img, int scheme, float transparency)
	{
		if(img == null) return -1;	//パラメータがおかしいね・・・
		// The slot is the first null entry in the image bank.
		int num = getFreeTexture();
		if(num == -1) return -1;	//ファイルバンクが満杯だね・・・。
		//２のＮ乗にする(OpenGLの場合のみ)
		int w = img.getWidth();
		int h = img.getHeight();
		// Sides that are already a power of two from 4 to 256 are used as is. Otherwise each side
		// rounds up to the next power of two in that range; for example, 100 by 30 becomes 128 by
		// 32. A side above 256 keeps its size.
		if((w == 4 || w == 8 || w == 16 || w == 32 || w == 64 || w == 128 || w == 256) &&
				(h == 4 || h == 8 || h == 16 || h == 32 || h == 64 || h == 128 || h == 256))
		{
		}
		else
		{
			//紙作成
			for(int i = 2; i < 9; i++)
			{
				if(w <= (1 << i)) {w = 1 << i; break;}
			}
			for(int i = 2; i < 9; i++)
			{
				if(h <= (1 << i)) {h = 1 << i; break;}
			}
			// The original is drawn into the top-left corner of a blank image with the same config
			// and then disposed, so the caller's image must not be used afterwards.
			Image tmp = Image.createImage(w, h, img.bmp.getConfig());
			Graphics g = tmp.getGraphics();
			g.drawImage(img, 0, 0);	//元画像を貼り付け
			img.dispose();
			System.gc();
			img = tmp;
		}

		// From here the bank owns the image until deleteTexture or releaseObject disposes it.
		textureImageBank[num] = img;	//イメージをバンクに保管する
		schemeBank[num] = scheme;
		transparencyBank[num] = transparency;
		if(setupGLTexture(img, num, scheme, transparency) == false) {textureImageBank[num] = null; return -1;}

		// The slot number is the handle later passed to deleteTexture and setSubTexture.
		return num;
	}
	
	/**
	 * テクスチャを復元する
	 * @return 成功:ture
	 */
	static boolean resumeTexture()
	{
		if(systemOpen == false) return false;
		if(textureImageBank == null) return false;
		//GL待ち
		if(gl_mode == GL_MODE_WINDOW)
		{
			// In window mode nothing is restored unless a frame can be opened; in bitmap mode a
			// current gl is enough.
			if(beginOpenGL(false) == false) return false;	
		}
		else
		{
			if(gl == null) return false;
		}
		
		for(int i = 0; i < 50; i++)
		{
			if(textureImageBank[i] != null)
			{
				// Each stored image is re-uploaded into its own slot with its original scheme and
				// transparency; the first failure stops the loop and returns false.
				if(setupGLTexture(textureImageBank[i], i, schemeBank[i], transparencyBank[i]) == false)
				{
					return false;
				}
			}
		}
		if(gl_mode == GL_MODE_WINDOW) endOpenGL(false);
		return true;
	}
	
	/**
	 * 空きのあるテクスチャ登録バンクを調査する（テクスチャ登録用）
	 * @return
	 */
	static int getFreeTexture()
	{
		// Assumes createObject has already allocated the bank.
		for(int i = 0; i < 50; i++)
		{
			if(textureImageBank[i] == null) return i;
		}
		return -1;
	}
	
	/**
	 * テクスチャを削除する
	 * @param img
	 */
	static void deleteTexture(Image img)
	{
		if(img == null || textureImageBank == null) return;
		
		//バンクからイメージを削除する
		int num = -1;
		// Matches the image by reference, not by pixel content.
		for(int i = 0; i < 50; i++) {if(textureImageBank[i] == img) {num = i; break;}}
		if(num != -1) deleteTexture(num);
	}
	
	/**
	 * テクスチャを削除する
	 * @param num
	 */
	static void deleteTexture(int num)
	{
		if(num < 0 || num >= 50) return;
		if(textureImageBank == null) return;
		if(textureImageBank[num] == null) return;
	
		// The image is disposed even when no frame can be opened to delete the GL texture.
		textureImageBank[num].dispose();
		textureImageBank[num] = null;		//イメージをバンクから削除する
		if(textureID == null) return;
		if(beginOpenGL(false) == true)
		{
			if(textureID[num] != -1)
			{
				int[] id = new int[]{textureID[num]};
				gl.glDeleteTextures(1, id, 0);
				textureID[num] = -1;
			}
			endOpenGL(false);
		}
	}

	/**
	 * OpenGL実行オブジェクトを追加する（2DGL,3DGLのオブジェクト用）
	 * @param obj
	 * @param layer
	 */
	static void addExecuteObj(Object3DOGL obj, int layer)
	{
		if(obj == null) return;
		// At most 49 entries are kept, one fewer than the array size. Further adds are ignored,
		// and so is an object that is already listed.
		if(executeObjCount + 1 >= 50) return;
		for(int i = 0; i < executeObjCount; i++) {if(executeObj[i] == obj) return;}	//すでに存在している
		executeObj[executeObjCount] = obj;
		executeObjLayer[executeObjCount] = layer;
		executeObjCount++;
		return;
	}
	
	/**
	 * オブジェクトを実行するリストから削除する
	 */
	static void subExecuteObj(Object3DOGL obj)
	{
		if(obj == null) return;
		if(executeObjCount <= 0) return;
		for(int i = 0; i < executeObjCount; i++)
		{
			if(executeObj[i] == obj)
			{
				executeObj[i] = null;
				// Later entries and their layers slide down one place, so the list stays packed
				// and keeps its order.
				for(int j = i; j < executeObjCount; j++)
				{
					if((j + 1) < executeObjCount)
					{executeObj[j] = executeObj[j + 1]; executeObjLayer[j] = executeObjLayer[j + 1];}
				}
				executeObjCount--;
				return;
			}
		}
	}
	
	/**
	 * オブジェクトを実行するリストから削除する
	 */
	static void subExecuteObj(int obj_num)
	{
		if(obj == null) return;
		if(executeObjCount <= 0) return;
		// The number is an index into the execute list, not into the obj bank.
		if(obj_num < 0 || obj_num >= executeObjCount) return;
		executeObj[obj_num] = null;
		for(int j = obj_num; j < executeObjCount; j++)
		{
			if((j + 1) < executeObjCount)
			{executeObj[j] = executeObj[j + 1]; executeObjLayer[j] = executeObjLayer[j + 1];}
		}
		executeObjCount--;
	}
	
	/**
	 * 実行リストをクリアする
	 */
	static void flushExecuteObj()
	{
		// Clears references only; the objects themselves are not closed.
		for(int i = 0; i < executeObjCount; i++) executeObj[i] = null;
		executeObjCount = 0;
	}

	/**
	 * ＧＬオブジェクトを描画する
	 */
	static void drawExecuteObj(int layer)
	{
		//同一ＧＬのみのはず
		int j = 0;
		// i only counts the entries while j walks them from index 0 upward, so objects draw in the
		// order they were added.
		for(int i = executeObjCount - 1; i >= 0; i--, j++)
		{
			if(executeObjLayer[j] == layer)
			{
				// Objects whose draw_on is 0 stay in the list but are skipped.
				if(executeObj[j].draw_on != 0)
				{
					executeObj[j].execute(gl);
				}
			}
		}
	}
	
	/**
	 * OpenGL実行オブジェクトを追加する（2DGL,3DGLのオブジェクト用）
	 * @param obj
	 * @param layer
	 */
	static void addExecuteFigureObj(FigureObjectOGL obj, int layer)
	{
		if(obj == null) return;
		// Same 49-entry limit and duplicate check as addExecuteObj.
		if(executeFigureObjCount + 1 >= 50) return;
		for(int i = 0; i < executeFigureObjCount; i++) {if(executeFigureObj[i] == obj) return;}	//すでに存在している
		executeFigureObj[executeFigureObjCount] = obj;
		executeFigureObjLayer[executeFigureObjCount] = layer;
		executeFigureObjCount++;
		return;
	}
	
	/**
	 * オブジェクトを実行するリストから削除する
	 */
	static void subExecuteFigureObj(FigureObjectOGL obj)
	{
		if(obj == null) return;
		if(executeFigureObjCount <= 0) return;
		for(int i = 0; i < executeFigureObjCount; i++)
		{
			if(executeFigureObj[i] == obj)
			{
				executeFigureObj[i] = null;
				for(int j = i; j < executeFigureObjCount; j++)
				{
					if((j + 1) < executeFigureObjCount)
					{executeFigureObj[j] = executeFigureObj[j + 1]; executeFigureObjLayer[j] = executeFigureObjLayer[j + 1];}
				}
				executeFigureObjCount--;
				return;
			}
		}
	}
	
	/**
	 * オブジェクトを実行するリストから削除する
	 */
	static void subExecuteFigureObj(int obj_num)
	{
		if(obj == null) return;
		if(executeFigureObjCount <= 0) return;
		if(obj_num < 0 || obj_num >= executeFigureObjCount) return;
		executeFigureObj[obj_num] = null;
		for(int j = obj_num; j < executeFigureObjCount; j++)
		{
			if((j + 1) < executeFigureObjCount)
			{executeFigureObj[j] = executeFigureObj[j + 1]; executeFigureObjLayer[j] = executeFigureObjLayer[j + 1];}
		}
		executeFigureObjCount--;
	}
	
	/**
	 * 実行リストをクリアする
	 */
	static void flushExecuteFigureObj()
	{
		for(int i = 0; i < executeFigureObjCount; i++) executeFigureObj[i] = null;
		executeFigureObjCount = 0;
	}

	/**
	 * ＧＬオブジェクトを描画する
	 */
	static void drawExecuteFigureObj(int layer)
	{
		//同一ＧＬのみのはず
		int j = 0;
		// Walks the list in the same order as drawExecuteObj; each figure also receives the last
		// game-step time as an int.
		for(int i = executeFigureObjCount - 1; i >= 0; i--, j++)
		{
			if(executeFigureObjLayer[j] == layer)
			{
				if(executeFigureObj[j].draw_on != 0)
				{
					executeFigureObj[j].execute(gl, (int)Library.lastGameProcTime);
				}
			}
		}
	}
	
	/**
	 * スカイドームを作成する
	 * @param obj_no	オブジェクト番号
	 * @param TEX_WIDTH	テクスチャの一部のサイズ
	 * @param TEX_HEIGHT	 同上
	 * @param tex_no	テクスチャ番号
	 * @param CIR_CNT	円の基準値、１２とか８とか
	 * @param CIR_R		半径・円柱の半径となる
	 * @param CIR_LEN	長さ
	 * @param SCW	横幅拡大
	 * @param SCH		縦幅拡大
	 */
	static void createSKYDome(int obj_no, int TEX_WIDTH, int TEX_HEIGHT, int tex_no,
		                               int CIR_CNT, int CIR_R, int CIR_LEN, float SCW, float SCH)
	{
		// For a CIR_CNT of 8 this gives 16 faces, 18 vertices (54 ints), 66 link entries and 128
		// texture shorts.
		short[] tex = new short[((CIR_CNT << 1)) * 8];
		int[] ver = new int[((CIR_CNT << 1) + 2) * 3];
		short[] link = new short[(CIR_CNT << 1) * 4 + 2];
		int cnt;
		float angle = 0.0f;
		
		//頂点を作成(座標を作成)
		ver[(CIR_CNT << 1) * 3 + 0] = 0;
		// Vertex 2*CIR_CNT is the top cap centre, a quarter further out than the rings; a CIR_LEN
		// of 40 puts it at 50, and vertex 2*CIR_CNT+1 mirrors it at -50.
		ver[(CIR_CNT << 1) * 3 + 1] = 0;
		ver[(CIR_CNT << 1) * 3 + 2] = CIR_LEN + (CIR_LEN >> 2);
		
		ver[((CIR_CNT << 1) + 1) * 3 + 0] = 0;
		ver[((CIR_CNT << 1) + 1) * 3 + 1] = 0;
		ver[((CIR_CNT << 1) + 1) * 3 + 2] = -(CIR_LEN + (CIR_LEN >> 2));
		
		// Vertices 0 to CIR_CNT-1 form a ring of radius CIR_R at z = CIR_LEN, and vertices CIR_CNT
		// to 2*CIR_CNT-1 copy it at -CIR_LEN. Angles step by 360/CIR_CNT degrees and are converted
		// to radians with pi/180; coordinates are truncated to ints.
		for(int i = 0; i < CIR_CNT; i++)
		{
			ver[i * 3 + 0] = (int)((0 - CIR_R) * FloatMath.sin(angle * 0.017453289f));
			ver[i * 3 + 1] = (int)((0 - CIR_R) * FloatMath.cos(angle * 0.017453289f));
			ver[i * 3 + 2] = CIR_LEN;

			ver[(CIR_CNT * 3) + i * 3 + 0] = ver[i * 3 + 0];
			ver[(CIR_CNT * 3) + i * 3 + 1] = ver[i * 3 + 1];
			ver[(CIR_CNT * 3) + i * 3 + 2] = -(CIR_LEN);
			angle += 360f / CIR_CNT;
		}
		
		//リンクを作成(面の貼り方の情報)
		link[0] = (short)(CIR_CNT << 1);
		// Header holds the face count 2*CIR_CNT and 4 vertices per face; one quad per face
		// follows.
		link[1] = 4;
		// Each side quad joins ring vertex i, its neighbour (wrapping to 0), the neighbour's copy
		// and i's copy; for a CIR_CNT of 8 and i of 7 that is 7, 0, 8, 15.
		for(int i = 0; i < CIR_CNT; i++)
		{
			link[(i << 2) + 2 + 0] = (short)i;
			link[(i << 2) + 2 + 3] = (short)(i + CIR_CNT);
			cnt = i + 1;
			if(cnt >= CIR_CNT) cnt = 0;
			link[(i << 2) + 2 + 1] = (short)cnt;
			cnt += CIR_CNT;
			link[(i << 2) + 2 + 2] = (short)cnt;
		}
		
		//上部
		for(int i = 0; i < CIR_CNT >> 1; i++)
		{
			// Top cap: CIR_CNT/2 quads, each joining the centre to three consecutive ring
			// vertices; with a CIR_CNT of 8 the last quad is 16, 6, 7, 0.
			link[((i + CIR_CNT) << 2) + 2 + 0] = (short)(CIR_CNT << 1);
			cnt = (i << 1) + 0;
			if(cnt >= CIR_CNT) cnt = 0;
			link[((i + CIR_CNT) << 2) + 2 + 1] = (short)cnt;
			cnt++;
			if(cnt >= CIR_CNT) cnt = 0;
			link[((i + CIR_CNT) << 2) + 2 + 2] = (short)cnt;
			cnt++;
			if(cnt >= CIR_CNT) cnt = 0;
			link[((i + CIR_CNT) << 2) + 2 + 3] = (short)cnt;
		}
		
		//下部
		for(int i = 0; i < CIR_CNT >> 1; i++)
		{
			// The bottom cap does the same on the far ring around vertex 2*CIR_CNT+1, wrapping
			// back to CIR_CNT; with a CIR_CNT of 8 the last quad is 17, 14, 15, 8.
			link[((i + (CIR_CNT >> 1) + CIR_CNT) << 2) + 2 + 0] = (short)((CIR_CNT << 1) + 1);
			cnt = (i << 1) + CIR_CNT;
			if(cnt >= (CIR_CNT << 1)) cnt = CIR_CNT;
			link[((i + (CIR_CNT >> 1) + CIR_CNT) << 2) + 2 + 1] = (short)cnt;
			cnt++;
			if(cnt >= (CIR_CNT << 1)) cnt = CIR_CNT;
			link[((i + (CIR_CNT >> 1) + CIR_CNT) << 2) + 2 + 2] = (short)cnt;
			cnt++;
			if(cnt >= (CIR_CNT << 1)) cnt = CIR_CNT;
			link[((i + (CIR_CNT >> 1) + CIR_CNT) << 2) + 2 + 3] = (short)cnt;
		}
		
		short[] tex_b = new short[8];
		short[] tex_c;
		int cir = CIR_CNT >> 1;
		// Horizontal step per face in 16.16 fixed point, so half the ring spans TEX_WIDTH once;
		// with a TEX_WIDTH of 128 and a CIR_CNT of 8, faces start at u 0, 32, 64 and 96.
		int add = (TEX_WIDTH << 16) / cir;
		int c_cnt = 0;
		//テクスチャを作成(1面の貼り方)
		int xx;
		for(int i = 0; i < CIR_CNT; i++)
		{
			xx = 0;
			// The first half of the side faces uses texture rows 0 to TEX_HEIGHT-1, and the second
			// half uses the next TEX_HEIGHT rows.
			if(i >= (CIR_CNT >> 1)) xx = 1;
			tex_b[1] = tex_b[3] = (short)(TEX_HEIGHT * xx);
			tex_b[7] = tex_b[5] = (short)((TEX_HEIGHT - 1) + (TEX_HEIGHT * xx));
			tex_b[0] = tex_b[6] = (short)((c_cnt * add >> 16) & 255);
			// The right edge adds TEX_WIDTH/(CIR_CNT/2); both u values are masked into 0..255.
			tex_b[2] = tex_b[4] = (short)((((c_cnt * add >> 16) + (TEX_WIDTH / (CIR_CNT >> 1))) & 255));
			for(int j = 0; j < 8; j++)
			{
				tex[i * 8 + j] = tex_b[j];
			}
			c_cnt++;
			// c_cnt restarts, so the second half of the ring repeats the same horizontal strip.
			if(c_cnt == (CIR_CNT >> 1)) c_cnt = 0;
		}
		
		//上部下部テクスチャ
		tex_c = new short[]{0, 1,
				                   1, 1,
				                   1, 2,
				                   0, 2};
		int i;
		for(i = 0; i < (CIR_CNT >> 1); i++)
		{
			// Top cap faces sample the fixed texel block at u 0-1, v 1-2.
			System.arraycopy(tex_c, 0, tex, (i + CIR_CNT) * 8, 8);
		}
		tex_c = new short[]{0, 126,
                1, 126,
                1, 127,
                0, 127};
		for(i = 0; i < (CIR_CNT >> 1); i++)
		{
			// Bottom cap faces sample the fixed texel block at u 0-1, v 126-127.
			System.arraycopy(tex_c, 0, tex, (i + (CIR_CNT >> 1) + CIR_CNT) * 8, 8);
		}
		
		// The finished mesh goes into obj[obj_no] with texture bank slot tex_no and lighting off.
		// It is translated up by 40*SCH, given rotation (-90,0,0), scaled, and added to layer 0,
		// which update() draws first.
		obj[obj_no] = new Object3DOGL();
		obj[obj_no].open(3, false, ver, link, 
		                          tex, 256, 256, null, 1);
		obj[obj_no].setTexture(0, texture[tex_no]);
		obj[obj_no].LightOnOff(0, false);
		obj[obj_no].BlendHalfOnOff(0, -1);
		obj[obj_no].setTranslate(0, new Vector3f(0, 40.0f * SCH, 0));
		obj[obj_no].setRotate(0, new Vector3f(-90, 0, 0));
		obj[obj_no].setScale(0, new Vector3f(SCW, SCH, SCW));
		addExecuteObj(obj[obj_no], 0);
	}
	
	/**
	 * 小テクスチャを作成する
	 * @param tex_num　元テクスチャ
	 * @param ox　小テクスチャ座標
	 * @param oy　小テクスチャ座標
	 * @param subTex　小テクスチャ
	 * @param sel_num　選択するチップ番号
	 * @return
	 */
	static boolean setSubTexture(int tex_num, int ox, int oy, SubTexture subTex, int sel_num)
	{
	    if(subTex == null) return false;
	    if(subTex.successful == false) return false;

	    subTex.selectChip(sel_num);
	    if(subTex.sel_number == -1) return false;
	    // Records whether this call opens the window frame itself, so it closes only a frame it
	    // opened and leaves a caller's frame running.
	    boolean began = (gl_mode == GL_MODE_WINDOW && successful == false);
	    if(gl_mode == GL_MODE_WINDOW && beginOpenGL(false) == false) return false;

		// Binding is skipped when the cached name already matches.
		if(currentBindTexture != textureID[tex_num])
		{
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID[tex_num]);	//bind
			currentBindTexture = textureID[tex_num];
		}

	    gl.glPixelStorei(GL10.GL_UNPACK_ALIGNMENT, 4);
	
		int texuteFormat = GL10.GL_RGBA;
		if(subTex.scheme == GL10.GL_UNSIGNED_SHORT_5_6_5) texuteFormat = GL10.GL_RGB;
	    // Overwrites a w by h region at (ox, oy) of the bound texture with the chip's pixels in
	    // the chip's scheme; the region must fit inside the texture.
	    gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, ox, oy, subTex.w, subTex.h,
	    		                texuteFormat, subTex.scheme, subTex.s_buff);

	    // The error is read before endOpenGL, so the result reflects the upload.
	    boolean ok = (gl.glGetError() == 0);
	    if(began) endOpenGL(false);
	    return ok;
	}

	/**
	 * 画面を更新する
	 */
	static synchronized void update()
	{
		// synchronized, so only one thread runs a frame at a time; returns quietly if no frame can
		// be opened.
		if(beginOpenGL(true) == false) return;
		cameraWorkBegin();
		gl.glMatrixMode(GL10.GL_MODELVIEW);	//モデルビュー行列対象
		// Loads the camera's view matrix as the model-view matrix.
		gl.glLoadMatrixf(ModelViewMatrix.m, 0);
		gl.glPushMatrix();
		total_polygon = 0;
		// Layer 0 draws before layer 1, and within each layer 3D objects draw before figures.
		for(int i = 0; i <= 1; i++)
		{
			drawExecuteObj(i);
			drawExecuteFigureObj(i);
		}

		gl.glPopMatrix();
		if(gl.glGetError() != 0)
		{
		}
		// Waits for GL to finish before closing the frame.
		endOpenGL(true);
		// Clears camera_chg, so the next frame reuses the same matrix unless the camera moves
		// again.
		cameraWorkEnd();
	}
}
