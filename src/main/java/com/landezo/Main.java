/*
 * Hosts the game on a SurfaceView and runs it on a worker thread that surface creation starts. The
 * thread spins until the surface is live and the view has a size. It then builds the file, input,
 * media and library subsystems, creates the static GameCanvas on the first run or hands this view
 * to the existing one later, and runs the game loop to its end. Afterwards it saves storage and
 * tears down through delete(). Key, touch and trackball events from the UI thread reach
 * InputSystem once it reports success, and pause or resume requests are flags acted on by
 * suspendProcess() and resumeProcess().
 */
package com.landezo;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class Main extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	private SurfaceHolder holder = null;
	private Thread thread = null;
	private Context context = null;
	landezo parent = null;
	/**
	 * Static so it outlives this view: a later Main in the same process resumes this GameCanvas
	 * instead of creating a new one.
	 */
	static GameCanvas gameMain = null;
	
	/**
	 * Request flags set by suspend() and resume() and cleared by suspendProcess() and
	 * resumeProcess(); fActive tells whether media and input are currently running.
	 */
	boolean suspend = false;
	boolean resume = false;
	boolean fActive = true;
	boolean sizeChange = false;
	/**
	 * Volatile because the worker thread spins on these until the UI thread's surfaceCreated() and
	 * size callbacks set them; -1 means no size has been read yet.
	 */
	volatile boolean surfaceOn = false;
	volatile int render_scr_w = -1;
	volatile int render_scr_h = -1;
	/**
	 * Set once the first GameCanvas exists; it makes run() resume instead of create, and makes
	 * delete() take the suspend-and-finish path.
	 */
	static boolean isResumeEnd = false;
	/**
	 * Guards the full teardown in delete() so it runs at most once.
	 */
	boolean deleteExe = false;
	
	public Main(Context context)
	{
		super(context);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
		setFocusableInTouchMode(true);
		setFocusable(true);
		surfaceOn = false;
		deleteExe = false;
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}
	
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The thread starts before the size is read and surfaceOn is set, but run() waits for
		// surfaceOn, so initialization cannot begin early.
		thread = new Thread(this);
		thread.start();
		settingDeviceScreenSize();
		surfaceOn = true;
	}
	
	/**
	 * Only raises Library.m_fAliveEndReserve; the worker thread is not stopped or joined here.
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	// SurfaceView削除	
		Library.m_fAliveEndReserve = true;
	}
	
	// キーが押された時に呼ばれる
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Keys pressed before initialize() has constructed InputSystem are dropped, but the event
		// still goes to the default handler.
		if(InputSystem.successful)
			InputSystem.setKeypadState(keyCode, true);
		return super.onKeyDown(keyCode, event);
	}
	
	// キーが離された時に呼ばれる
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if(InputSystem.successful)
			InputSystem.setKeypadState(keyCode, false);
		return super.onKeyUp(keyCode, event);
	}
	
	// タッチされた時に呼ばれる
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returns true for every touch so the view keeps receiving the rest of the gesture, even
		// while input is not ready.
		if(InputSystem.successful){
			InputSystem.getTouchEvent(event);
			InputSystem.setSoftkeyTouch(event);
		}
	return true;
	}
	
	// トラックボールが動かされた時に呼ばれる
	public boolean onTrackballEvent(MotionEvent event)
	{
		if(InputSystem.successful)
			InputSystem.getTrackballEvent(event);
		return true;
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// A new size is recorded only while Library.firstBoot is set, and it is applied only when
		// setSizeChange() next runs.
		if(Library.firstBoot)
		{
			settingDeviceScreenSize();
			sizeChange = true;
		}
	}
	
	void settingDeviceScreenSize()
	{
		render_scr_w = getWidth();
		render_scr_h = getHeight();
	}
	
	void setSizeChange()
	{
		// The flag is cleared before rebuilding, so one size change causes exactly one
		// reinitialization of touch and Library.
		if(sizeChange)
		{
			sizeChange = false;
			InputSystem.initTouchSystem(render_scr_w, render_scr_h, render_scr_w, render_scr_h);
			Library.initialize(holder, render_scr_w, render_scr_h, getWidth(), getHeight(), false);
			InputSystem.setGeometricTransformation();
		}
	}
	
	/**
	 * Blocks until settingDeviceScreenSize() has stored a real width and height, then brings up
	 * FileSystem, InputSystem, the touch mapping, Library and the geometric transformation in that
	 * order.
	 */
	void initialize()
	{
		while(render_scr_w == -1 || render_scr_h == -1);
		
		new FileSystem(context);
		new InputSystem(context);
		InputSystem.initTouchSystem(render_scr_w, render_scr_h, render_scr_w, render_scr_h);
		Library.initialize(holder, render_scr_w, render_scr_h, getWidth(), getHeight(), false);
		InputSystem.setGeometricTransformation();
		// On a later boot MediaSystem keeps its static players; only the holder is swapped and any
		// pending resume is carried out. The first boot clears the flags, builds MediaSystem and
		// prepares a black fade.
		if(Library.bootCount > 1)	// 2回目以降の起動の場合
		{
			MediaSystem.reset(holder);
			resumeProcess();
		}
		else
		{
			suspend = false;
			resume = false;
			fActive = true;
			sizeChange = false;
			new MediaSystem(context, holder);
			Library.setFade(Library.FADE_OUT_READY, Graphics.getColorOfRGB(0, 0, 0), 0);
		}

	}
	
	void delete()
	{
		// Once a GameCanvas exists, leaving suspends media and input if they are active and
		// finishes the activity. gameMain, Library and the players stay alive for the next Main.
		if(isResumeEnd)
		{
			if(fActive)
			{
				suspend = true;
				suspendProcess();
			}
			thread = null;
			if(parent != null)
				parent.finish();
		}
		else
		{
			// Full teardown: closes the game, then Library, InputSystem and MediaSystem, and drops
			// gameMain.
			if(deleteExe == false){
				deleteExe = true;
				gameMain.close();
				gameMain = null;
				Library.close();
				InputSystem.close();
				MediaSystem.close();
				System.gc();
				thread = null;
				if(parent != null)
					parent.finish();

			}
		}
	}
	
	void setParent(landezo par)
	{
		parent = par;
	}
	
	void suspend()
	{
		suspend = true;
	}
	
	void resume()
	{
		resume = true;
	}
	
	void suspendProcess()
	{
		// Acts only on a pending request, so a call with none, or a second call, does nothing.
		if(suspend)
		{
			suspend = false;
			MediaSystem.suspend();
			InputSystem.suspend();
			fActive = false;
			System.gc();
		}
	}
	void resumeProcess()
	{
		if(resume)
		{
			resume = false;
			System.gc();
			MediaSystem.resume();
			InputSystem.resume();
			fActive = true;
		}
	}
	
	void timerProcess()
	{
		if(gameMain != null)
			gameMain.TimerDraw();		
	}
	
	
	/**
	 * スレッドを動かす
	 * @see java.lang.Runnable#run()
	 */

	public void run()
	{
		while(!surfaceOn);
		// initialize() waits for the surface size; run() itself has already waited for surfaceOn
		// above.
		initialize();
		Library.changeFps(30);
		if(!isResumeEnd)
		{
			gameMain = new GameCanvas(Main.this);
			isResumeEnd = true;
		}
		else
		{
			gameMain.resume(Main.this);
		}
		// Returns when the game loop ends; storage is saved before delete() tears anything down.
		gameMain.execute();
		Library.savedStorageData(true);
		delete();
	}
}
