/*
 * Hosts the game as a full-screen Android activity: it creates the Main view, drives it with a
 * repeating Handler-based timer and asks for confirmation before quitting on the back key. The
 * timer follows the activity lifecycle: setTimer starts it in onCreate, onPause removes pending
 * ticks, onResume builds a fresh handler and onDestroy stops it for good. Each tick calls
 * Main.timerProcess unless the activity is suspended.
 */
package com.landezo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class landezo extends Activity
{
    Main m_Main = null;
    /**
     * Set in onPause and cleared in onResume; ticks are skipped while it is true.
     */
    boolean suspend = false;
    private TimerHandler timerHandler = null;
    /**
     * Records that a timer was requested, so resumeTimer restarts it only after setTimer and never
     * after killTimer.
     */
    private boolean timerOn = false;
    private int time_backup = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // フルスクリーン
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features have to be requested before setContentView, which comes last here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 諸システム初期化
        Library.initVibrator((Vibrator) getSystemService(VIBRATOR_SERVICE));
        Library.initAM((ActivityManager) getSystemService(ACTIVITY_SERVICE));

        if (m_Main == null){
            m_Main = new Main(this);
            m_Main.setParent(this);
            // 200 ms between ticks, five per second.
            setTimer(1000 / 5);
        }
        setContentView(m_Main);
    }

    public void onResume() {
        super.onResume();
        // Right after onCreate this replaces the handler made by setTimer, so only one chain of
        // messages runs.
        resumeTimer();
        m_Main.resume();
        suspend = false;
        System.out.println("onResume");
    }

    public void onPause() {
        super.onPause();
        suspendTimer();
        m_Main.suspend();
        suspend = true;
        System.out.println("onPause");
    }

    public void onDestroy() {
        super.onDestroy();
        killTimer();
        m_Main = null;
        System.out.println("onDestroy");
    }

    // バックスイッチ中断
    public boolean dispatchKeyEvent(KeyEvent event) {
        System.out.println("dispatchKeyEvent action:" + event.getAction() + " code=" + event.getKeyCode());

        if (Library.m_fAliveThis) {
            int keyCode = event.getKeyCode();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK: {
                        System.out.println("BackCode");

                        // The flag stays set while the dialog is open, and both buttons clear it.
                        Library.m_fDialog = true;

                        // ダイアログ作成
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog
                                .setTitle("")
                                .setMessage("Do you want to quit the game")
                                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        Library.m_fDialog = false;

                                        if (m_Main != null) {
                                            // Quitting is only signalled through these flags; the
                                            // activity itself is not finished here.
                                            Library.m_fAliveThis = false;
                                            Main.isResumeEnd = false;
                                        }
                                    }
                                });
                        alertDialog.setNegativeButton("no",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Library.m_fDialog = false;
                                    }
                                });

                        alertDialog.create();
                        alertDialog.show();

                        // Returning true consumes the back key, so the default handling, which
                        // would close the activity, does not run.
                        return true;
                    }
                }
            }
        }

        // Other keys, key-up events and any key while m_fAliveThis is false go to the default
        // handling.
        return (super.dispatchKeyEvent(event));
    }

    void setTimer(int time) {
        // タイマーセット
        timerHandler = new TimerHandler(time);
        time_backup = time;
        timerOn = true;
    }

    void resumeTimer() {
        if (timerOn) {
            suspendTimer();
            timerHandler = new TimerHandler(time_backup);
        }
    }

    void suspendTimer() {
        if (timerHandler != null)
            timerHandler.removeMessages(0);
        // Removing the pending message and dropping the handler stops the chain, because each tick
        // is rescheduled only from handleMessage.
        timerHandler = null;
    }

    void killTimer() {
        suspendTimer();
        timerOn = false;
    }

    public class TimerHandler extends Handler {
        private int waitTime = 0;

        public TimerHandler(int time) {
            waitTime = time;
            // Schedules the first tick at once; the handler is bound to the looper of the thread
            // that creates it.
            sleep(0);
        }

        @Override
        public void handleMessage(Message msg) {
            // タイマーメソッドの実行
            if (m_Main != null && !suspend){
                m_Main.timerProcess();
            }
            // Reschedules even while suspended, so ticks keep arriving until removeMessages is
            // called.
            sleep(waitTime);
        }

        public void sleep(long delayMills) {
            // Removing message 0 first keeps at most one tick pending.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMills);
        }
    }

}
