/*
 * Plays sound effects, music and one video through static state shared by every caller. Sounds
 * live in 400 numbered ports. setSound() sends RIFF WAVE data to a shared SoundPool and anything
 * else to a per-port MediaPlayer. play(), setVolume() and stopSound() pick the engine by whether
 * the port holds a SoundPool sample. The constructor must run first, and the port methods return
 * early until successful is set. suspend() and resume() pause and restart only what was playing,
 * and close() releases everything and clears successful.
 */
package com.landezo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.RandomAccessFile;

public class MediaSystem
{
	/**
	 * Steps chosen by volume_sel (0 to 4); the default 4 plays at 1.0, and 0 mutes.
	 */
	final static float[] volume = { 0.0f, 0.4f, 0.6f, 0.8f, 1.0f };
	static int volume_sel = 4;
	private static Context context = null;
	
	/*
	 * SEを再生するメインオブジェクト。
	 */
	
	static SoundPool sp = null;
	
	/**
	 * Per-port SoundPool sample ID and the ID of its last started stream, -1 meaning none; a port
	 * whose soundID is -1 is treated as a MediaPlayer port.
	 */
	static int[] soundID = null;
	static int[] streamID = null;
	
	/*
	 * BGMを再生するメインオブジェクト
	 */
	 
	static MediaPlayer[] mp = null;
	/**
	 * Records which players suspend() paused, so resume() restarts only those.
	 */
	private static boolean[] playing = null;
	
    private static MediaPlayer video = null;
    private static boolean videoPlaying = false;
    /**
     * False after setVideo() or stopVideo(); playVideo() prepares the player while it is false,
     * since a new or stopped MediaPlayer must be prepared before start().
     */
    private static boolean videoPrepared = false;
    /* resume();, suspend();時のビデオの状態を保存する*/
    
	private static SurfaceHolder holder = null;
	static boolean successful = false;
	
	public MediaSystem(Context cont, SurfaceHolder h)
	{
		context = cont;
		holder = h;
		volume_sel = 4;
		
		sp = new SoundPool(400, AudioManager.STREAM_MUSIC, 0);
		soundID = new int[400];
		streamID = new int[400];
		for(int i = 0;i < 400;i++)
		{
			soundID[i] = -1;
			streamID[i] = -1;
		}
		
		mp = new MediaPlayer[400];
		playing = new boolean[400];
		for(int i = 0;i < 400;i++)
		{
			mp[i] = null;
			playing[i] = false;
		}
		
		videoPlaying = false;
		
		successful = true;
	}
	
	/**
	 *  SurfaceHolderを再設定する
	 */
	static void reset(SurfaceHolder h)
	{
		holder = h;
	}
	
	/**
	 * サウンドの後処理を行う(解放すべき領域を一括して解放する)
	 * @param kind 	使用されない
	 */
	static void cleanUp(int kind)
	{
		if(successful == false)
			return;
		
		// Unloading also clears the stream ID, so the port reads as empty afterwards.
		for(int i = 0;i < 400;i++)
		{
			if(soundID[i] != -1)
			{
				sp.unload(soundID[i]);
				soundID[i] = -1;
				streamID[i] = -1;
			}
		}
		if(mp != null)
		{
			for(int i = 0;i < mp.length;i++)
			{
				if(mp[i] != null)
				{
					// Only a playing player is stopped and reset before release; an idle one is
					// simply released.
					if(mp[i].isPlaying())
					{
						mp[i].stop();
						mp[i].reset();
					}
					mp[i].release();
					mp[i] = null;
				}
			}
		}
		if(video != null)
		{
            if(video.isPlaying())
            {
            	video.stop();
            	video.reset();
            }
            video.release();
		}
	}
	
	/**
	 * リソース等の開放
	 */
	static void close()
	{
		// cleanUp() still needs the pool and arrays, so it runs before sp is released; clearing
		// successful then makes the port methods return early until a new MediaSystem is built.
		if(successful)
		{
			MediaSystem.cleanUp(0);
			sp.release();
			sp = null;
			mp = null;
			video = null;
			
			successful = false;
		}
	}
	
	/**
	 * 中断処理
	 */
	static void suspend()
	{
		for(int i = 0;i < 400;i++)
		{
			// A port is paused only if it has both a loaded sample and a started stream.
			if(soundID[i] != -1 && streamID[i] != -1)
			{
				sp.pause(streamID[i]);
			}
		}
		if(mp != null)
		{
			for(int i = 0;i < mp.length;i++)
			{
				if(mp[i] != null)
				{
					// The state is recorded before pausing, so a player that was idle stays idle
					// after resume().
					playing[i] = mp[i].isPlaying();
					if(playing[i])
					{
						mp[i].pause();
					}
				}
			}
		}
        if(video != null)
        {
            videoPlaying = video.isPlaying();
            if(videoPlaying)
            {
                video.pause();
            }
        }
	}
	
	/**
	 * 中断から復帰したとき
	 */
	static void resume()
	{
		for(int i = 0;i < 400;i++)
		{
			if(soundID[i] != -1 && streamID[i] != -1)
			{
				sp.resume(streamID[i]);
			}
		}
		if(mp != null)
		{
			for(int i = 0;i < mp.length;i++)
			{
				if(mp[i] != null)
				{
					// The flag is cleared after restarting, so a second resume() without a
					// suspend() does not start the player again.
					if(playing[i])
					{
						mp[i].start();
						playing[i] = false;
					}
				}
			}
		}
        if(video != null)
        {
            if(videoPlaying)
            {
                video.start();
                videoPlaying = false;
            }
        }
	}
	
	/**
	 * サウンドの読み込み設定
	 */
	static boolean setSound(int port, int id)
	{
		if(successful == false)
			return false;
		
		try
		{
			// Bytes 8 to 11 of a RIFF WAVE file read "WAVE", so WAV data goes to SoundPool and any
			// other format to MediaPlayer; data under 12 bytes throws and returns false.
			byte[] data = FileSystem.readResFile(id);
			if(data[8] == 'W' && data[9] == 'A' && data[10] == 'V' && data[11] == 'E')		// 「WAVE」
			{
				System.gc();
				if(port >= soundID.length || port < 0)
					return false;
				
				if(soundID[port] != -1)
				{
					sp.unload(soundID[port]);
					soundID[port] = -1;
				}
				streamID[port] = -1;
				
				// SoundPool loads by resource ID at priority 1; the bytes read above serve only
				// the format check.
				soundID[port] = sp.load(context, id, 1);
			}
			else	// データが"WAVE"ではない時
			{
				System.gc();
				
				if(mp[port] != null)
				{
					if(mp[port].isPlaying())
					{
						mp[port].stop();
						mp[port].reset();
					}
					mp[port].release();
					mp[port] = null;
				}
				if(soundID[port] != -1)
				{
					sp.unload(soundID[port]);
					soundID[port] = -1;
				}
				streamID[port] = -1;
				// Any SoundPool sample was unloaded first, so play() now treats this port as a
				// MediaPlayer port.
				mp[port] = MediaPlayer.create(context, id);
			}

			return true;
		}
		catch(Exception e)
		{
		}

		return false;
	}
	
	static boolean setSound(int port, String filename)
	{
		if(successful == false)
			return false;
		
		RandomAccessFile raf = null;
		try
		{
			byte[] data = FileSystem.readFile(filename);
			if(data[8] == 'W' && data[9] == 'A' && data[10] == 'V' && data[11] == 'E')		// 「WAVE」
			{
				System.gc();
				
				if(port >= soundID.length || port < 0)
					return false;
				
				if(soundID[port] != -1)
				{
					sp.unload(soundID[port]);
					soundID[port] = -1;
				}
				streamID[port] = -1;
				
				// The file is opened from the app's private files directory, and its descriptor
				// goes to SoundPool with offset 0 and the whole length.
				File f = new File(context.getFilesDir().getAbsolutePath()+"/"+filename);
				raf = new RandomAccessFile(f, "r");
				soundID[port] = sp.load(raf.getFD(), 0, raf.length(), 1);
			}
			else	// データが"WAVE"ではない時
			{
				System.gc();
				
				if(mp[port] != null)
				{
					if(mp[port].isPlaying())
					{
						mp[port].stop();
						mp[port].reset();
					}
					mp[port].release();
					mp[port] = null;
				}
				if(soundID[port] != -1)
				{
					sp.unload(soundID[port]);
					soundID[port] = -1;
				}
				streamID[port] = -1;
				mp[port] = new MediaPlayer();
				File f = new File(context.getFilesDir().getAbsolutePath()+"/"+filename);
				raf = new RandomAccessFile(f, "r");
				mp[port].setDataSource(raf.getFD());
				// Prepared synchronously so play() can start it directly; setDataSource() keeps
				// its own reference, so closing raf in finally is allowed.
				mp[port].prepare();
			}
			return true;
		}
		catch(Exception e)
		{
			// Any failure leaves the port empty in both engines, so later calls treat it as
			// unloaded.
			soundID[port] = -1;
			streamID[port] = -1;
			if(mp[port] != null)
				mp[port].release();
			mp[port] = null;
		}
		finally
		{
			try
			{
				if(raf != null)
					raf.close();
			}
			catch(Exception e){}
		}
		
		return false;
	}
	
	static void setVideo(String filename)
	{
		// Without a holder there is no surface to draw on, so nothing changes and any earlier
		// video remains.
		if(holder == null)
		{
			return;
		}

		RandomAccessFile raf = null;
		try
		{
	        if(video != null)
	        {
	            if(video.isPlaying())
	            {
	            	video.stop();
	            	video.reset();
	            }
	            video.release();
	            video = null;
	        }
		    // The new player gets its source and display but is not prepared here; playVideo()
		    // prepares it on first start.
		    video = new MediaPlayer();
		    videoPrepared = false;
			File f = new File(context.getFilesDir().getAbsolutePath()+"/"+filename);
			raf = new RandomAccessFile(f, "r");
	        video.setDataSource(raf.getFD());
		    video.setDisplay(holder);
		    System.out.println("setVideo OK");
		}
		catch(Exception e)
		{
			System.out.println("setVideo NG");
			video = null;
		}
		finally
		{
			try
			{
				if(raf != null)
					raf.close();
			}
			catch(Exception e){}
		}
	}
	
	static void playVideo(int seek, boolean sw)
	{
		if(video != null)
		{
			try
			{
				if(!video.isPlaying())
				{
					// Prepares if needed, starts, then seeks and sets looping. It does nothing while the
					// video is already playing.
					if(!videoPrepared)
						video.prepare();
					videoPrepared = true;
		            video.start();
		            video.seekTo(seek);
					video.setLooping(sw);
				}
		    }
		    catch(Exception e)
		    {
		    }
		}
	}
	
	static void stopVideo()
	{
		if(video != null)
		{
			try
			{
	            if(video != null)
	            {
	                if(video.isPlaying())
	                {
	                    // stop() leaves the player needing prepare(), hence the flag reset; a
	                    // paused or idle video is left as it is.
	                    video.stop();
	                    videoPrepared = false;
	                    System.out.println("STOP VIDEO");
	                }
	            }
		    }
		    catch(Exception e)
		    {
		    }
		}
	}
	
	/**
	 * 音を再生する
	 * @param port	ポート
	 * @param seek	最初から再生しない時の音の再生する位置
	 * @param sw	繰り返し再生するなら true
	 */
	static void play(int port, int seek, boolean sw)
	{
		if(successful == false)
			return;
		
		if(port >= 400 || port < 0)
			return;
		
		try
		{
			if(soundID[port] != -1)		// SoundPoolを使用
			{
				stopSound(port);
				
				// The port's previous stream is stopped first. Loop -1 repeats until stopped and 0
				// plays once; seek is not used on this path.
				streamID[port] = sp.play(soundID[port], volume[volume_sel], volume[volume_sel], 1, (sw == true ? -1 : 0), 1.0f);
			}
			else	// MediaPlayerを使用
			{
				// A player that is already playing is left alone, so repeated play() calls do not
				// restart the music.
				if(mp[port] != null && !mp[port].isPlaying())
				{
					stopSound(port);
					mp[port].seekTo(seek);
					mp[port].start();
					mp[port].setLooping(sw);
					setVolume(port, volume[volume_sel]);
				}
			}
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * 音量の設定
	 * @param port	ポート
	 * @param vol	音量
	 */
	static void setVolume(int port, float vol)
	{
		if(successful == false)
			return;
		
		if(port >= 400 || port < 0)
			return;
		
		try
		{
			// SoundPool volume applies only to the current stream; with no started stream the call
			// has no effect.
			if(soundID[port] != -1)
			{
				if(streamID[port] != -1)
					sp.setVolume(streamID[port], vol, vol);
			}
			else
			{
				if(mp[port] != null)
				{
					mp[port].setVolume(vol, vol);
				}
			}
		}
		catch(Exception e)
		{
		}
	}
	
	
	/**
	 * 再生している音を停止させる
	 * @param port	ポート
	 */
	static void stopSound(int port)
	{
		if(successful == false)
			return;
		
		if(port >= 400 || port < 0)
			return;
		
		try
		{
			if(soundID[port] != -1)		// SoundPoolを使用
			{
				if(streamID[port] != -1)
				{
					sp.stop(streamID[port]);
					streamID[port] = -1;
				}
			}
			else	// MediaPlayerを使用
			{
				if(mp[port] != null)
				{
					// Pausing and rewinding instead of stop() keeps the player prepared, so play()
					// can start it again without prepare().
					if(mp[port].isPlaying())
					{
						mp[port].pause();
						mp[port].seekTo(0);
					}
				}
			}
		}
		catch(Exception e)
		{
		}
	}
	
} //Class
